package com.vivo.v5.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Stand-in for the vendor web engine's WebView (the engine is not available here), built on
 * Android's WebView: this view is its own engine view, and each ...Compat method runs the
 * platform behaviour of the View method it names.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The view that renders the pages: this one. */
    public ViewGroup getWebView() {
        return this;
    }

    public int getScrollXCompat() {
        return getScrollX();
    }

    public int getScrollYCompat() {
        return getScrollY();
    }

    /** The platform's onOverScrolled, which the engine exposes under this name. */
    public void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void computeScrollCompat() {
        super.computeScroll();
    }

    public void dispatchDrawCompat(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void onAttachedToWindowCompat() {
        super.onAttachedToWindow();
    }

    public void onConfigurationChangedCompat(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    public void onDetachedFromWindowCompat() {
        super.onDetachedFromWindow();
    }

    public void onDrawCompat(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void onFocusChangedCompat(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public boolean onInterceptTouchEventCompat(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void onSizeChangedCompat(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    public boolean onTouchEventCompat(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void onVisibilityChangedCompat(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                      int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                      boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
