/*
 * When run, shows the stored key string itself as toast text through ToastUtils.showToastText, so
 * the caller must pass the final display text rather than a lookup key.
 */
package com.vivo.connect.center.utils;

import android.content.Context;

import com.vivo.connect.center.ConnectCenterApp;

/**
* 执行时以 Toast 显示传入的文字
*/
public final class ContextKeyRunnable implements Runnable {
    public final Context mContext;
    public final String mKey;
    public ContextKeyRunnable(ConnectCenterApp app, String keyConstantContent) {
        mContext = app;
        mKey = keyConstantContent;
    }

    @Override
    public final void run() {
        ToastUtils.showToastText(mKey);
    }
}
