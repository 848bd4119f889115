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
    public static void loadPluginAndRefreshConnect(List<DeviceInfo> deviceInfoList, boolean z) {
        // An empty or absent list returns before any listener or callback is registered.
        if (AdbLogConfig.isNullOrEmpty(deviceInfoList)) {
            LogUtils2.warn("PluginUtils", "loadPluginAndRefreshConnect deviceInfoList is empty");
            return;
        }
        LogUtils2.info("PluginUtils", "loadPluginAndRefreshConnect");
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        // Only entries with item type 9999999 take part; all others are ignored.
        for (BaseDevice baseDevice : deviceInfoList) {
            if (baseDevice.getItemType() == 9999999) {
                // Package names are collected once each, in first-seen order, so each package gets
                // one listener and at most one ready callback.
                if (!TextUtils.isEmpty(baseDevice.getPkgName()) && !arrayList.contains(baseDevice.getPkgName())) {
                    arrayList.add(baseDevice.getPkgName());
                }
                LogUtils2.info("PluginUtils", BizLogType.UI_PLUGIN.setDeviceType(baseDevice.getDeviceType()).setStage("execute").logFormat() + "[loadPluginAndRefreshConnect] " + ConnectStateUtils.maskDeviceName(baseDevice.getId()) + " name : " + baseDevice.getName() + " package : " + baseDevice.getPkgName());
                // Groups device ids by package name; a package with two devices yields one entry
                // holding both ids, in list order.
                List list = (List) hashMap.get(baseDevice.getPkgName());
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(baseDevice.getId());
                hashMap.put(baseDevice.getPkgName(), list);
            }
        }
        if (arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                LogMessageUtils.logStringInfo("addPluginListener pkgName = ", str, "PluginUtils");
                DevicePluginManager.SingletonHolder.INSTANCE.postAddListener(str);
            }
        }
        // Ready callbacks are added only when z is true, and only after every listener has been
        // posted above.
        if (z && arrayList.size() > 0) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                LogUtils2.info("PluginUtils", "getPluginAndLoadConnect pkgName = " + str2 + " \n " + hashMap);
                // Each callback receives the whole package-to-ids map, not just the ids of its own
                // package.
                DevicePluginManager.SingletonHolder.INSTANCE.addReadyCallback(str2, new DeviceListCallback(str2, hashMap));
            }
        }
    }
}
