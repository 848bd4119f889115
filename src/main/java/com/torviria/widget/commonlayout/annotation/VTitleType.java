package com.torviria.widget.commonlayout.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE) // 元注解的存在 让注解只做用在源码阶段
public @interface VTitleType {
    /**
     * vtoolbar
     */
    int typeVToolbar = 0;
    /**
     * vappbarlayout
     */
    int typeVAppbarLayout = 1;
    /**
     * vappbarlayout-(vtoolbar and vtoolbar)
     */
    int typeMergeVToolbar_VAppbarLayout = 2;

    /**
     * vtoolbar other mergeHolding vtoolbar and vappbarlayout
     */
    @Deprecated
    int typeMergeVToolbar_HoldingLayout_VToolbar = 3;
    /**
     * vtoolbar other mergeHolding vtoolbar and vtoolbar and vappbarlayout
     */
    @Deprecated
    int typeMergeVToolbar_HoldingLayout_VToolbar_VAppbarLayout = 4;

    /**
     * appbarLayout布局，vtoolbar下面再来一个tablayout
     */
    int typeVTabLayout = 5;

    /**
     * appbarLayout布局，vtoolbar下面再来一个带图标的tablayout
     */
    int typeVTabLayoutIcon = 6;

    /**
     * 自定义顶部布局，由用户自己完成
     */
    int typeCustomTopLayout = -1;

}
