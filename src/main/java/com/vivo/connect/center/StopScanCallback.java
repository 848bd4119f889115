/*
 * Clears a plugin's cached devices once its stop request answers. Whatever the result code, it
 * removes every pluginDevices entry whose key has this package name, and it notifies no listeners.
 */
package com.vivo.connect.center;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.Iterator;

public final class StopScanCallback implements IResult {

    public final String pkgName;

    public StopScanCallback(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public void onResult(int code, Bundle bundle) {
        LogUtils2.info("ScanDeviceManager", "[stopScan - onResult] result = " + code + ", bundle = " + bundle);
        // 清空本地缓存
        Iterator<ScanDeviceManager.ScanKey> iterator = ScanDeviceManager.pluginDevices.keySet().iterator();
        while (iterator.hasNext()) {
            final ScanDeviceManager.ScanKey key = iterator.next();
            // Only the package part of the key is compared, so entries from other plugins stay.
            if (TextUtils.equals(key.pkgName, pkgName)) {
                iterator.remove();
            }
        }
    }
}
