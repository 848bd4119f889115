package com.vivo.ic.multiwebview;

/**
 * 定义JS交互事件回调方法
 */
public interface Callback {
    /**
     * onCallBack回调
     * @param jsonData json格式的数据
     * @param callbackStr 回调Id
     */
    void onCallBack(String jsonData, String callbackStr);
}
