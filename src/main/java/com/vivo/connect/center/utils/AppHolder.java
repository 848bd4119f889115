/*
 * Exposes the application object ConnectCenterApp.instance2 as a static field, which is read once
 * when the class loads.
 */
package com.vivo.connect.center.utils;

import com.vivo.connect.center.ConnectCenterApp;

public final class AppHolder {

    public static final ConnectCenterApp sApp = ConnectCenterApp.instance2;
}
