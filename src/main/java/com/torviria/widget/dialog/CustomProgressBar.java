/*
 * Wraps a progress bar view behind a factory, where createProgressBar returns a
 * VCustomProgressBar. The base constructor stores the context and builds mView through
 * initProgressBar, which here ignores the type and returns a plain ProgressBar. Every styling
 * method, such as track size, loading color and night-mode adaptation, is empty in this base, so
 * calling them on a base instance leaves the view unchanged.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * {@hide}
 */
class CustomProgressBar {

    /**
     * Style codes passed as progressBarType: 0 loading, 1 a fixed horizontal style, 2 the default
     * horizontal style; the base ignores them.
     */
    public static final int Loading_Style = 0;
    public static final int Horizontal_Style = 1;//进度条progresss跟随ui设计规范固定一种样式
    public static final int Default_Horizontal_Style = 2;//进度条progresss为默认样式

    public Context mContext;
    public View mView;

    public static CustomProgressBar createProgressBar(Context context, int progressBarType) {
        return new VCustomProgressBar(context, progressBarType);
    }

    public CustomProgressBar(Context context, int progressBarType) {
        mContext = context;
        mView = initProgressBar(context, progressBarType);
    }

    public View initProgressBar(Context context , int progressBarType) {
        return new ProgressBar(context);
    }

    public View getView() {
        return mView;
    }

    /*
    * 进度条progress更换为动画，progressBar.isIndeterminate()
    */
    public void openRepeat(Context context, int normalFillColor){}

    public void closeRepeat(){}

    public void setIndicatorSize(int indicatorSize){}

    public void setProgressDrawableAlternative() {}

    public void setIndeterminate(boolean val){}

    /*
    * 设置轨道高度
    */
    public void setTrackThickness(int thickness){}

    /*
    * 设置轨道圆角度数
    */
    public void setTrackCornerRadius(int cornerRadius){}


    public void setLoaingColor(int progressStyle, int whichColor) {}

    /**
     * 是否适配黑白模式
     * @param enable 是否适配
     */
    public void setAdaptNightMode(boolean enable) {
    }

    public void enableFollowSystemColor(boolean enable) {
    }
}
