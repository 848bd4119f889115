/*
 * Wraps the engine's WebView so that its view callbacks can still reach the base class's own
 * handling. The nested Forwarder is an EventInterceptor, and each of its callbacks calls the
 * matching base class method through WebViewQd.super, so a chain of interceptors can end in
 * default behaviour. Most calls go to the base class's Compat variants. handleDrag calls
 * onDragEvent directly instead, and onOverScroll is reached by reflection on the inner view
 * returned by getWebView. Forwarder is an inner, non-static class, so each instance must be
 * created from an existing WebViewQd and is bound to it.
 */
package com.vivo.ic.multiwebview.multi.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.vivo.ic.multiwebview.util.Reflector;
import com.vivo.ic.webkit.EventInterceptor;
import com.vivo.v5.webkit.WebView;

public class WebViewQd extends WebView {
    /**
     * Chains to the three-argument constructor with the platform webViewStyle attribute as the
     * default style.
     */
    public WebViewQd(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewQd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Forwards every event to the parent implementation
    public final class Forwarder extends EventInterceptor {

        /**
         * WebViewQd.super calls the base class implementation without virtual dispatch. A subclass
         * that overrides the same method therefore cannot pull the forwarder back into its own
         * override and loop.
         */
        @Override
        public final void onComputeScroll() {
            WebViewQd.super.computeScrollCompat();
        }

        @Override
        public final void drawOverContent(Canvas canvas) {
            WebViewQd.super.dispatchDrawCompat(canvas);
        }

        @Override
        public final void onAttached() {
            WebViewQd.super.onAttachedToWindowCompat();
        }

        @Override
        public final void onConfigChanged(Configuration configuration) {
            WebViewQd.super.onConfigurationChangedCompat(configuration);
        }

        @Override
        public final InputConnection createInputConnection(EditorInfo editorInfo) {
            return WebViewQd.super.onCreateInputConnectionCompat(editorInfo);
        }

        @Override
        public final void onDetached() {
            WebViewQd.super.onDetachedFromWindowCompat();
        }

        @Override
        public final boolean handleDrag(DragEvent dragEvent) {
            // This is the only forwarded callback that uses the plain base method rather than a
            // Compat one.
            return WebViewQd.super.onDragEvent(dragEvent);
        }

        @Override
        public final void drawContent(Canvas canvas) {
            WebViewQd.super.onDrawCompat(canvas);
        }

        @Override
        public final void onFocusChange(boolean focused, int direction, Rect previouslyFocusedRect) {
            WebViewQd.super.onFocusChangedCompat(focused, direction, previouslyFocusedRect);
        }

        @Override
        public final boolean onTouchIntercept(MotionEvent ev) {
            return WebViewQd.super.onInterceptTouchEventCompat(ev);
        }

        @Override
        public final boolean onKeyDown2(int keyCode, KeyEvent event) {
            return WebViewQd.super.onKeyDownCompat(keyCode, event);
        }

        @Override
        public final boolean onKeyUp2(int keyCode, KeyEvent event) {
            return WebViewQd.super.onKeyUpCompat(keyCode, event);
        }

        // The engine view exposes its parent's onOverScrolled only through reflection
        @Override
        public final void onOverScroll(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            // When the resolution fails, isInvalid is true and the over-scroll is dropped without
            // any error. The same view returned by getWebView is used both for the lookup and as
            // the target of the call.
            WebViewQd qd = WebViewQd.this;
            Reflector.SafeReflector invoker = Reflector.SafeReflector.forObject(qd.getWebView());
            // The lookup matches both the name and the exact parameter list of int, int, boolean,
            // boolean. Boxed arguments in the call below must line up with this order.
            invoker.resolve("super_onOverScrolled", new Class[]{int.class, int.class, boolean.class, boolean.class});
            if (!invoker.isInvalid()) {
                ViewGroup engineView = qd.getWebView();
                invoker.invoke(new Object[]{scrollX, scrollY, clampedX, clampedY}, engineView);
            }
        }

        @Override
        public final void onScrollChange(int l, int t, int oldl, int oldt) {
            WebViewQd.super.onScrollChangedCompat(l, t, oldl, oldt);
        }

        @Override
        public final void onSizeChange(int w, int h, int ow, int oh) {
            WebViewQd.super.onSizeChangedCompat(w, h, ow, oh);
        }

        @Override
        public final boolean onTouch(MotionEvent ev) {
            return WebViewQd.super.onTouchEventCompat(ev);
        }

        @Override
        public final void onVisibilityChange(View changedView, int visibility) {
            WebViewQd.super.onVisibilityChangedCompat(changedView, visibility);
        }

        @Override
        public final boolean onDispatchEvent(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                          int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The base class's boolean result is passed straight back, so callers up the chain see
            // it unchanged.
            return WebViewQd.super.overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }
}
