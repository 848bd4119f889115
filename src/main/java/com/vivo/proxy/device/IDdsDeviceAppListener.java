package com.vivo.proxy.device;

import android.os.Bundle;

/**
 * Callbacks for local and peer state, processes, and privacy or authorization dialogs. All methods
 * default to no-ops, so adding a method here does not break existing implementers.
 */
public interface IDdsDeviceAppListener {
    /**
     * 本地状态属性变化的回调
     *
     * @param property 本地状态属性code
     * @param bundle   本地属性结果
     */
    default void onLocalPropertyChanged(int property, Bundle bundle) {

    }

    /**
     * 对端状态发生变化的回调
     *
     * @param deviceId
     * @param property
     * @param bundle
     */
    default void onPeerPropertyChanged(String deviceId, int property, Bundle bundle) {

    }

    /**
     * 本地进程状态变化回调
     *
     * @param processName
     * @param state
     */
    default void onLocalProcessStateChanged(String processName, int state) {

    }

    /**
     * 对端进程状态变化的回调
     *
     * @param deviceId
     * @param processName
     * @param state
     */
    default void onPeerProcessStateChanged(String deviceId, String processName, int state) {

    }

    /**
     * 隐私弹窗状态回调
     *
     * @param status
     */
    default void onPrivacyDialogStatus(int status, int securityLevel) {

    }

    /**
     * Reports the authorization dialog status with no security level, unlike the privacy
     * callbacks, which also pass one.
     */
    default void onAuthorDialogStatus(int status) {

    }

    /**
     * 用户授权或拒绝后，会通知授权状态
     *
     * @param state
     */
    default void onAppAuthorStatus(int state) {

    }

    /**
     * 用户授权或拒绝后，会通知隐私状态
     *
     * @param state
     */
    default void onAppPrivacyStatus(int state, int securityLevel) {

    }

}
