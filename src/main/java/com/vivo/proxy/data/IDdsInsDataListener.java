package com.vivo.proxy.data;

import android.os.Bundle;

/**
 * Callbacks for data sent over the dds network. Every method has an empty default body, so an
 * implementer overrides only the events it needs.
 */
public interface IDdsInsDataListener {
    /**
     * 通过dds网络发送数据的结果回调
     *
     * @param tag
     * @param result
     */
    default void onSendResult(String tag, int result, Bundle bundle) {

    }

    /**
     * 接收到通过Dds网络发送数据的回调
     *
     * @param tag
     * @param bundle
     */
    default void onReceive(String tag, Bundle bundle) {

    }

    /**
     * 云空间异常回调
     */
    default void onCloudServerStatus(int status, Bundle bundle) {

    }

    /**
     * 收发流量达到阈值限制时的回调
     *
     */
    default void onTrafficLimit(int status,Bundle bundle) {

    }

}
