/*
 * Subclasses the platform android.webkit.WebView so that its drawing, scrolling, touch, key,
 * focus, lifecycle and input-connection callbacks can be taken over by a pluggable
 * EventInterceptor. Each final override reads the interceptor field and hands the call to it when
 * one is set; otherwise it runs the platform implementation. The forwarder field is an interceptor
 * whose methods call the platform implementations directly. setEventInterceptor links forwarder as
 * the installed interceptor's nextInterceptor, so a chain can end in default behaviour. Until an
 * interceptor is installed, every overridden callback behaves as in a plain WebView.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.vivo.ic.webkit.EventInterceptor;

public class WebViewAndroid extends WebView {

    /**
     * This is null until an interceptor is assigned. Callbacks that the platform constructor makes
     * before this class's fields exist therefore take the default path. Writing this public field
     * directly skips the nextInterceptor link made by setEventInterceptor.
     */
    public EventInterceptor interceptor;

    //默认调用父类的
    public final EventInterceptor forwarder = new EventInterceptor() {
        // Every method of forwarder uses WebViewAndroid.super, which runs the platform WebView
        // method without virtual dispatch. Calling the plain method instead would re-enter this
        // class's override, reach the installed interceptor again and could recurse without end.
        @Override
        public final void onComputeScroll() {
            WebViewAndroid.super.computeScroll();
        }

        @Override
        public final void drawOverContent(Canvas canvas) {
            // Passing the canvas to the platform dispatchDraw is what draws the child views. An
            // interceptor that never reaches this forwarder method leaves them undrawn.
            WebViewAndroid.super.dispatchDraw(canvas);
        }

        @Override
        public final void onAttached() {
            WebViewAndroid.super.onAttachedToWindow();
        }

        @Override
        public final void onConfigChanged(Configuration configuration) {
            WebViewAndroid.super.onConfigurationChanged(configuration);
        }

        @Override
        public final InputConnection createInputConnection(EditorInfo editorInfo) {
            // The platform result, which may be null when no input connection is offered, is
            // returned unchanged.
            return WebViewAndroid.super.onCreateInputConnection(editorInfo);
        }

        @Override
        public final void onDetached() {
            WebViewAndroid.super.onDetachedFromWindow();
        }

        @Override
        public final boolean handleDrag(DragEvent dragEvent) {
            return WebViewAndroid.super.onDragEvent(dragEvent);
        }

        @Override
        public final void drawContent(Canvas canvas) {
            WebViewAndroid.super.onDraw(canvas);
        }

        @Override
        public final void onFocusChange(boolean focused, int direction, Rect previouslyFocusedRect) {
            WebViewAndroid.super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }

        @Override
        public final boolean onTouchIntercept(MotionEvent ev) {
            // Returning true here lets the WebView take over the touch stream from its children.
            return WebViewAndroid.super.onInterceptTouchEvent(ev);
        }

        @Override
        public final boolean onKeyDown2(int keyCode, KeyEvent event) {
            return WebViewAndroid.super.onKeyDown(keyCode, event);
        }

        @Override
        public final boolean onKeyUp2(int keyCode, KeyEvent event) {
            return WebViewAndroid.super.onKeyUp(keyCode, event);
        }

        @Override
        public final void onOverScroll(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            WebViewAndroid.super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public final void onScrollChange(int l, int t, int oldl, int oldt) {
            WebViewAndroid.super.onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public final void onSizeChange(int w, int h, int ow, int oh) {
            WebViewAndroid.super.onSizeChanged(w, h, ow, oh);
        }

        @Override
        public final boolean onTouch(MotionEvent ev) {
            return WebViewAndroid.super.onTouchEvent(ev);
        }

        @Override
        public final void onVisibilityChange(View changedView, int visibility) {
            WebViewAndroid.super.onVisibilityChanged(changedView, visibility);
        }

        @Override
        public final boolean onDispatchEvent(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                          int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return WebViewAndroid.super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    };

    /**
     * The interceptor must be non-null, because its nextInterceptor is written at once and a null
     * argument throws NullPointerException. Calling this again replaces the installed interceptor.
     * The old one keeps its link to forwarder but is no longer called by this view.
     */
    public void setEventInterceptor(EventInterceptor interceptor) {
        this.interceptor = interceptor;
        interceptor.nextInterceptor = forwarder;
    }

    /**
     * Uses the platform webViewStyle attribute as the default style when the caller supplies none.
     */
    public WebViewAndroid(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewAndroid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void computeScroll() {
        // The field is copied into a local once, so the null check and the call use the same
        // object even if the field is reassigned in between. Every override below follows the same
        // pattern.
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            existedInterceptor.onComputeScroll();
        } else {
            super.computeScroll();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // The interceptor decides whether and when child views are drawn, since only
            // forwarder's drawOverContent reaches the platform dispatchDraw.
            existedInterceptor.drawOverContent(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            existedInterceptor.onAttached();
        } else {
            super.onAttachedToWindow();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            existedInterceptor.onConfigChanged(newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // Whatever the interceptor returns, including null, becomes the input connection the
            // keyboard uses for this view.
            return existedInterceptor.createInputConnection(outAttrs);
        } else {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            existedInterceptor.onDetached();
        } else {
            super.onDetachedFromWindow();
        }
    }


    @Override
    public final boolean onDragEvent(DragEvent event) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // The interceptor's boolean decides whether the platform treats the drag event as
            // handled.
            return existedInterceptor.handleDrag(event);
        } else {
            return super.onDragEvent(event);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // The canvas goes to the interceptor in place of the platform onDraw, so page content
            // is drawn only if the chain reaches forwarder.
            existedInterceptor.drawContent(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            existedInterceptor.onFocusChange(focused, direction, previouslyFocusedRect);
        } else {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // The interceptor's answer alone decides whether touches are intercepted from children
            // while one is installed.
            return existedInterceptor.onTouchIntercept(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // A true result marks the key as consumed. Returning false lets the key go on to other
            // handlers, so both onKeyDown and onKeyUp should agree on which keys they handle.
            return existedInterceptor.onKeyDown2(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            return existedInterceptor.onKeyUp2(keyCode, event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // In the platform View implementation, overScrollBy calls onOverScrolled. A scroll
            // forwarded through onDispatchEvent can therefore pass through the interceptor a
            // second time here.
            existedInterceptor.onOverScroll(scrollX, scrollY, clampedX, clampedY);
        } else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            existedInterceptor.onScrollChange(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // This receives the new width and height followed by the old ones. For example, a
            // rotation might pass 1080, 1920 then 1920, 1080. The order matches the platform
            // signature.
            existedInterceptor.onSizeChange(w, h, ow, oh);
        } else {
            super.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // The returned boolean tells the platform whether the touch was consumed. Returning
            // false on ACTION_DOWN stops later events of that gesture from arriving here.
            return existedInterceptor.onTouch(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            existedInterceptor.onVisibilityChange(changedView, visibility);
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                      int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        EventInterceptor existedInterceptor = interceptor;
        if (existedInterceptor != null) {
            // The platform overScrollBy reports whether the scroll was clamped at an over-scroll
            // bound. The interceptor must return that same meaning, because the result goes back
            // to the scrolling caller unchanged.
            return existedInterceptor.onDispatchEvent(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        } else {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }
}
