/*
 * Gathers plugin devices from a device list and groups their ids by package name. It then posts
 * one listener per distinct package to the DevicePluginManager singleton. When refreshConnect is
 * set, it also adds one ready callback per package. A null or empty list returns at once.
 */
package com.vivo.connect.center.utils;

import android.text.TextUtils;

import accessibility.LogMessageUtils;
import app.connect.ui.DevicePluginManager;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PluginUtils {

    /**
     * 拉取插件信息并刷新插件信息
     */
    public static void loadPluginAndRefreshConnect(List<DeviceInfo> deviceInfoList, boolean refreshConnect) {
        if (AdbLogConfig.isNullOrEmpty(deviceInfoList)) {
            LogUtils2.warn("PluginUtils", "loadPluginAndRefreshConnect deviceInfoList is empty");
            return;
        }
        LogUtils2.info("PluginUtils", "loadPluginAndRefreshConnect");
        ArrayList pkgNames = new ArrayList();
        HashMap deviceIdsByPkg = new HashMap();
        for (BaseDevice baseDevice : deviceInfoList) {
            // Only devices with this item type are handled; all others are skipped.
            if (baseDevice.getItemType() == 9999999) {
                // Package names are kept distinct and in first-seen order, so each package gets
                // one listener and at most one callback however many devices share it.
                if (!TextUtils.isEmpty(baseDevice.getPkgName()) && !pkgNames.contains(baseDevice.getPkgName())) {
                    pkgNames.add(baseDevice.getPkgName());
                }
                LogUtils2.info("PluginUtils", BizLogType.UI_PLUGIN.setDeviceType(baseDevice.getDeviceType()).setStage("execute").logFormat() + "[loadPluginAndRefreshConnect] " + ConnectStateUtils.maskDeviceName(baseDevice.getId()) + " name : " + baseDevice.getName() + " package : " + baseDevice.getPkgName());
                // Unlike pkgNames, the map also takes devices whose package name is empty, and a
                // repeated id is appended again. Example: devices a and b in package p give {p=[a,
                // b]}.
                List list = (List) deviceIdsByPkg.get(baseDevice.getPkgName());
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(baseDevice.getId());
                deviceIdsByPkg.put(baseDevice.getPkgName(), list);
            }
        }
        if (pkgNames.size() > 0) {
            Iterator it = pkgNames.iterator();
            while (it.hasNext()) {
                String pkgName = (String) it.next();
                LogMessageUtils.logStringInfo("addPluginListener pkgName = ", pkgName, "PluginUtils");
                DevicePluginManager.SingletonHolder.INSTANCE.postAddListener(pkgName);
            }
        }
        // Ready callbacks are added only when refreshConnect is true, and only after every listener has
        // been posted above.
        if (refreshConnect && pkgNames.size() > 0) {
            Iterator it2 = pkgNames.iterator();
            while (it2.hasNext()) {
                String pkgName = (String) it2.next();
                LogUtils2.info("PluginUtils", "getPluginAndLoadConnect pkgName = " + pkgName + " \n " + deviceIdsByPkg);
                // Every callback receives the same map holding all packages, not only the ids for
                // its own package.
                DevicePluginManager.SingletonHolder.INSTANCE.addReadyCallback(pkgName, new DeviceListCallback(pkgName, deviceIdsByPkg));
            }
        }
    }
}
