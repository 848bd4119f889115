package com.torviria.widget.commonlayout.blur.viewpager;

import android.view.View;

/**
 * Gives the blur logic the page view at an index when the viewpager switches pages.
 */
public interface IVCommonLayoutViewpagerSwitchBlurCallback {
    // 根据索引获取对应的 viewpager page 视图
    View getPageItemView(int index);
}
