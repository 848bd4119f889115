/*
 * Implements all callbacks of the scroll-state interface and the list scroll listener with empty
 * bodies, giving a do-nothing listener.
 */
package com.torviria.widget.commonlayout.blur.listener;

import android.view.View;
import android.widget.AbsListView;

import ui.scroll.ScrollStateListener;

/**
 * The class is not final, so a subclass can override just the callbacks it needs and inherit the
 * empty rest.
 */
public class VNestScrollEmptyListener implements ScrollStateListener, AbsListView.OnScrollListener {


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void OnFlingOverScrollStart() {

    }

    @Override
    public void OnFlingOverScrollEnd() {

    }

    @Override
    public void OnTransContent(float v) {

    }

    @Override
    public void OnUserInterruptScroll() {

    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }
}
