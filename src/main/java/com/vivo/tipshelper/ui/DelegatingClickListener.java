/*
 * Forwards each click to the refresh listener held by the given NetWorkExceptionView, looking it
 * up at click time and doing nothing while it is null.
 */
package com.vivo.tipshelper.ui;

import android.view.View;

/**
 * 点击监听
 */
class DelegatingClickListener implements View.OnClickListener {
    final NetWorkExceptionView outerView;
    public DelegatingClickListener(NetWorkExceptionView view) {
        outerView = view;
    }

    @Override
    public void onClick(View v) {
        if (NetWorkExceptionView.getRefreshClickListener(outerView) != null) {
            NetWorkExceptionView.getRefreshClickListener(outerView).onClick(v);
        }
    }
}
