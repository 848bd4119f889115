package com.vivo.cowork.servicemanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 用于修饰服务行为类型的注释。使用时请参阅{@link ServiceAction}。
 */
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ActionType {
    /**
     * 服务型行为。
     */
    public String invoke = "invoke";
    /**
     * 跳转型行为。
     */
    public String link = "link";
    /**
     * 呼出服务选项行为。
     */
    public String option = "option";
}
