/*
 * Integer codes for the connection state of a device or an action, from 0 up to 3, marked on
 * fields, methods and parameters without being checked.
 */
package com.vivo.cowork.servicemanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

    /**
     * 用于修饰设备或行为的连接状态的注释类。
     */
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface ConnectState {

        int notFound = 0;

        int discovery = 1;

        /**
         * 设备处于已连接或行为处于已开启状态。
         */
        int connected = 2;

        /**
         * 设备处于连接中或行为处于开启中的状态。
         */
        int connecting = 3;

    }
