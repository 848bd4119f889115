/*
 * On click, asks the given TipsJumperActivity to load content again, reading the URL from getUrl()
 * at click time.
 */
package com.vivo.tipshelper.ui;

import android.view.View;

/**
 * 重新加载点击监听
 */
class ReloadClickListener implements View.OnClickListener {
    final TipsJumperActivity activity;
    public ReloadClickListener(TipsJumperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.loadContent(activity.getUrl());
    }
}
