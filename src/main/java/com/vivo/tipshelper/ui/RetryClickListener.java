/*
 * Each click passes the given NetWorkExceptionView and that view's own context to its static
 * openNetworkSettings method.
 */
package com.vivo.tipshelper.ui;

import android.view.View;

/**
 * 跳转网络页面的点击监听
 */
class RetryClickListener implements View.OnClickListener {
    final NetWorkExceptionView outerView;
    public RetryClickListener(NetWorkExceptionView view) {
        outerView = view;
    }

    @Override
    public void onClick(View v) {
        NetWorkExceptionView.openNetworkSettings(outerView,outerView.getContext());
    }
}
