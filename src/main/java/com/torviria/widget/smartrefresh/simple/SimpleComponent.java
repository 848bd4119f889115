package com.torviria.widget.smartrefresh.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torviria.widget.smartrefresh.api.RefreshComponent;
import com.torviria.widget.smartrefresh.api.RefreshKernel;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.constant.SpinnerStyle;

/**
 * Base view of a refresh header or footer: every callback does nothing until a subclass
 * overrides it.
 */
public abstract class SimpleComponent extends RelativeLayout implements RefreshComponent {

    /**
     * Starting style. Subclasses may assign another one.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    /**
     * The only constructor. Subclasses pass their attributes and style through it.
     */
    public SimpleComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * 0 hides the finished state with no delay, unless a subclass returns a longer time.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success, boolean refreshOrLoadMore) {
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    /**
     * Ignored here, like the two setters below. A subclass overrides the ones it supports.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void setClassicsStyle(int style) {
    }

    @Override
    public void setEnableVibrate(boolean enableVibrate) {
    }
}
