/*
 * Wraps an inner platform web view, held by a WebViewAndroidAdapter, inside an absolute layout,
 * and relays the inner view's events through a chain of EventInterceptor objects. The constructor
 * builds the adapter, hands eventForwarder to the inner view as its interceptor and adds the inner
 * view at full size. setEventInterceptor splices a caller's interceptor into the chain, so events
 * run from eventForwarder to that interceptor and then to the inner view's own forwarder. Most
 * setters and getters check isDestroyed first and fall back to null, an empty string or 0. The
 * framework View callbacks are final and only call super.
 */
package com.vivo.ic.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.vivo.ic.multiwebview.multi.sys.WebViewAndroid;
import com.vivo.ic.multiwebview.multi.sys.WebViewAndroidAdapter;
import com.vivo.ic.multiwebview.util.Reflector;

import webview.DownloadListenerAdapter;
import webview.HitTestResultAdapter;
import webview.WebChromeClientAdapter;
import webview.NoOpFindListener;
import webview.NoOpPictureListener;
import webview.WebSettingsAdapter;
import webview.WebViewClientAdapter;

/**
 * Hosts a {@link WebViewAndroid} and forwards its events to an {@link EventInterceptor}.
 */
public class BaseWebView extends AbsoluteLayout implements AbsWebView {
    /**
     * Owns the inner view (adapter.webView) and keeps the raw client objects given to the setters.
     * It is final and assigned in the constructor.
     */
    public final WebViewAndroidAdapter adapter;
    /**
     * Set on the inner view in the constructor. Each hook passes the event to nextInterceptor when it is
     * set. Without nextInterceptor, boolean hooks return false and void hooks do nothing. Scroll,
     * overscroll, drag, attach, input connection and touch-intercept events go through this view's
     * own methods, which read nextInterceptor themselves. Of those, handleTouchEvent, notifyAttached,
     * handleScrollChange and handleOverScroll are not final, so subclasses can change them.
     */
    public final EventInterceptor eventForwarder = new EventInterceptor() {
        @Override
        public final boolean onKeyDown2(int keyCode, KeyEvent event) {
            boolean result = false;
            // nextInterceptor is read once into a local, so the null check and the call use the same object
            // even if nextInterceptor is reassigned in between.
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                result = next.onKeyDown2(keyCode, event);
            }
            return result;
        }

        @Override
        public final boolean onKeyUp2(int keyCode, KeyEvent event) {
            boolean result = false;
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                result = next.onKeyUp2(keyCode, event);
            }
            return result;
        }

        @Override
        public final void onVisibilityChange(View changedView, int visibility) {
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                next.onVisibilityChange(changedView, visibility);
            }
        }

        @Override
        public final InputConnection createInputConnection(EditorInfo outAttrs) {
            // With no nextInterceptor this ends in the container's default input connection; see
            // createInputConnection.
            return BaseWebView.this.createInputConnection(outAttrs);
        }

        @Override
        public final void onFocusChange(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                next.onFocusChange(focused, direction, previouslyFocusedRect);
            }
        }

        @Override
        public final void onScrollChange(int l, int t, int oldl, int oldt) {
            // Goes through handleScrollChange rather than straight to nextInterceptor, so a
            // subclass override of that method sees every scroll change.
            BaseWebView.this.handleScrollChange(l, t, oldl, oldt);
        }

        @Override
        public final void onOverScroll(int l, int t, boolean changedX, boolean changedY) {
            BaseWebView.this.handleOverScroll(l, t, changedX, changedY);
        }

        @Override
        public final void onSizeChange(int w, int h, int ow, int oh) {
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                next.onSizeChange(w, h, ow, oh);
            }
        }

        @Override
        public final boolean handleDrag(DragEvent event) {
            // With no nextInterceptor this falls back to the container's default drag handling.
            return BaseWebView.this.handleDragEvent(event);
        }

        @Override
        public final void drawContent(Canvas canvas) {
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                next.drawContent(canvas);
            }
        }

        @Override
        public final boolean onTouch(MotionEvent event) {
            boolean result = false;
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                result = next.onTouch(event);
            }
            return result;
        }

        @Override
        public final void drawOverContent(Canvas canvas) {
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                next.drawOverContent(canvas);
            }
        }

        @Override
        public final void onAttached() {
            BaseWebView.this.notifyAttached();
        }

        @Override
        public final void onDetached() {
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                next.onDetached();
            }
        }

        @Override
        public final void onConfigChanged(Configuration config) {
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                next.onConfigChanged(config);
            }
        }

        @Override
        public final boolean onDispatchEvent(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent){
            boolean result = false;
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                result = next.onDispatchEvent(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                        maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
            return result;
        }

        @Override
        public final boolean onTouchIntercept(MotionEvent event) {
            // A subclass that overrides handleTouchEvent changes what this hook returns to the
            // inner view.
            return BaseWebView.this.handleTouchEvent(event);
        }

        @Override
        public final void onComputeScroll() {
            EventInterceptor next = nextInterceptor;
            if (next != null) {
                next.onComputeScroll();
            }
        }
    };

    /**
     * Static: the platform setting applies to all WebView instances in the process, not only to
     * this one.
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        // reading the field loads the core config class first
        int coreType = WebCoreConfig.coreType;
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        // Uses the framework web view style attribute as the default, so themed web view styling
        // applies to this container.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressWarnings("deprecation")
    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // reading the field loads the core config class first
        int coreType = WebCoreConfig.coreType;
        // The inner view gets the same context, attributes and style as this container.
        adapter = new WebViewAndroidAdapter(context, attrs, defStyle);

        // This runs before the inner view is added. At this point eventForwarder has no
        // nextInterceptor, so its hooks return their defaults until setEventInterceptor is called.
        adapter.webView.setEventInterceptor(eventForwarder);
        // MATCH_PARENT in both dimensions makes the inner view fill this layout.
        addView(adapter.webView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The result is true only while adapter is null. Because adapter is final and assigned in the
     * constructor, that can only be seen before the assignment, for example by overridden methods
     * that the superclass constructor calls.
     */
    public final boolean isDestroyed() {
        return adapter == null;
    }

    // ---------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------

    // MUTATORS

    public boolean handleTouchEvent(final MotionEvent ev) {
        // Returns false when no nextInterceptor is set, so this hook consumes no touch.
        EventInterceptor next = eventForwarder.nextInterceptor;
        if (next != null) {
            return next.onTouchIntercept(ev);
        }
        return false;
    }

    @Override
    public final void loadUrl(String url) {
        // Goes through the adapter, not the inner view directly. When isDestroyed is true the URL
        // is dropped with no error.
        if (!isDestroyed()) {
            adapter.loadUrl(url);
        }
    }

    /**
     * Called from eventForwarder.onAttached. It is not final, so a subclass can act on attachment
     * before forwarding or instead of it.
     */
    public void notifyAttached() {
        EventInterceptor next = eventForwarder.nextInterceptor;
        if (next != null) {
            next.onAttached();
        }
    }

    /**
     * Called from eventForwarder.onOverScroll. A subclass override that skips super stops
     * over-scroll events from reaching the linked interceptor.
     */
    public void handleOverScroll(final int l, final int t, final boolean changedX, final boolean changedY) {
        EventInterceptor next = eventForwarder.nextInterceptor;
        if (next != null) {
            next.onOverScroll(l, t, changedX, changedY);
        }
    }

    /**
     * Called from eventForwarder.onScrollChange. A subclass override that skips super stops scroll
     * events from reaching the linked interceptor.
     */
    public void handleScrollChange(final int l, final int t, final int oldl, final int oldt) {
        EventInterceptor next = eventForwarder.nextInterceptor;
        if (next != null) {
            next.onScrollChange(l, t, oldl, oldt);
        }
    }

    /**
     * Final. When an interceptor is linked it supplies the connection; otherwise
     * super.onCreateInputConnection gives the layout's default, which is also what this class's
     * final onCreateInputConnection returns.
     */
    public final InputConnection createInputConnection(EditorInfo outAttrs) {
        EventInterceptor next = eventForwarder.nextInterceptor;
        if (next != null) {
            return next.createInputConnection(outAttrs);
        }
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Final. A linked interceptor decides whether the drag is consumed; otherwise the layout's
     * default super.onDragEvent result is returned.
     */
    public final boolean handleDragEvent(final DragEvent event) {
        EventInterceptor next = eventForwarder.nextInterceptor;
        if (next != null) {
            return next.handleDrag(event);
        }
        return super.onDragEvent(event);
    }

    /**
     * Passed to the inner view unchanged. The value is a percentage, so 150 means 1.5x; the
     * platform treats 0 as its default scale.
     */
    public void setInitialScale(final int scaleInPercent) {
        if (!isDestroyed()) {
            adapter.webView.setInitialScale(scaleInPercent);
        }
    }

    public void setNetworkAvailable(boolean networkUp) {
        if (!isDestroyed()) {
            adapter.webView.setNetworkAvailable(networkUp);
        }
    }

    public void setHorizontalScrollbarOverlay(final boolean overlay) {
        if (!isDestroyed()) {
            adapter.webView.setHorizontalScrollbarOverlay(overlay);
        }
    }
    
    public void setVerticalScrollbarOverlay(final boolean overlay) {
        if (!isDestroyed()) {
            adapter.webView.setVerticalScrollbarOverlay(overlay);
        }
    }

    /**
     * Keeps the raw client on the adapter so getWebViewClient can return it, then gives the inner
     * view a new WebViewClientAdapter wrapping it. A null client stores null and installs null.
     */
    public void setWebViewClient(WebViewClient client) {
        if (!isDestroyed()) {
            adapter.webViewClient = client;
            WebViewClientAdapter clientAdapter;
            if (client == null) {
                clientAdapter = null;
            } else {
                clientAdapter = new WebViewClientAdapter();
                clientAdapter.htmlClient = client;
            }
            adapter.webView.setWebViewClient(clientAdapter);
        }
    }

    /**
     * Same pattern as setWebViewClient: the raw client is stored for getWebChromeClient and a new
     * WebChromeClientAdapter wraps it; null clears both.
     */
    public void setWebChromeClient(WebChromeClient2 client) {
        if (!isDestroyed()) {
            adapter.webChromeClient = client;
            WebChromeClientAdapter chromeClient;
            if (client == null) {
                chromeClient = null;
            } else {
                chromeClient = new WebChromeClientAdapter();
                chromeClient.delegate = client;
            }
            adapter.webView.setWebChromeClient(chromeClient);
        }
    }

    public void setFindListener(FindListener listener) {
        if (!isDestroyed()) {
            adapter.webView.setFindListener(new NoOpFindListener());
        }
    }

    /**
     * Builds a new DownloadListenerAdapter on every call, even when listener is null.
     */
    public void setDownloadListener(DownloadListener2 listener) {
        if (!isDestroyed()) {
            adapter.webView.setDownloadListener(new DownloadListenerAdapter(listener));
        }
    }

    public void setPictureListener(PictureListener listener) {
        if (!isDestroyed()) {
            adapter.webView.setPictureListener(new NoOpPictureListener());
        }
    }

    /**
     * Sets the flag on this container first and then mirrors it onto the inner view, so both
     * report the same focusability.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (!isDestroyed()) {
            adapter.webView.setFocusable(focusable);
        }
    }

    /**
     * The int form takes View.FOCUSABLE, View.NOT_FOCUSABLE or View.FOCUSABLE_AUTO and is mirrored
     * onto the inner view in the same way.
     */
    @Override
    public void setFocusable(int focusable) {
        super.setFocusable(focusable);
        if (!isDestroyed()) {
            adapter.webView.setFocusable(focusable);
        }
    }

    /**
     * Mirrors touch-mode focusability onto the inner view after setting it on this container.
     */
    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        if (!isDestroyed()) {
            adapter.webView.setFocusableInTouchMode(focusableInTouchMode);
        }
    }

    /**
     * Splices interceptor between eventForwarder and the inner view's forwarder field. Its link is
     * set before eventForwarder points at it, so it already has a next step when events arrive. A
     * null interceptor throws NullPointerException. A second call replaces the first interceptor
     * instead of stacking on it. The interceptor must override every hook that can reach it,
     * because EventInterceptor's base methods throw.
     */
    public void setEventInterceptor(EventInterceptor interceptor){
        interceptor.nextInterceptor = adapter.webView.forwarder;
        eventForwarder.nextInterceptor = interceptor;
    }

    public void setCertificate(SslCertificate sslCertificate) {
        if (!isDestroyed()) {
            adapter.webView.setCertificate(sslCertificate);
        }
    }

    // ACCESSORS

    public View getWebView() {
        // Returns the inner web view, or null when isDestroyed is true.
        return isDestroyed() ? null : adapter.webView;
    }

    /**
     * Returns this container, not the inner web view; use getWebView to get the inner view.
     */
    public View getView() {
        return this;
    }

    /**
     * Skips the isDestroyed check, so the result is null exactly when isDestroyed is true.
     */
    public AbsWebView getAbsWebView() {
        return adapter;
    }

    public Bitmap getFavicon() {
        return isDestroyed() ? null : adapter.webView.getFavicon();
    }

    /**
     * Returns an empty string instead of null when isDestroyed is true; getOriginalUrl and
     * getTitle follow the same rule.
     */
    public String getUrl() {
        return isDestroyed() ? "" : adapter.webView.getUrl();
    }

    public int getProgress() {
        return isDestroyed() ? 0 : adapter.webView.getProgress();
    }

    public int getContentHeight() {
        return isDestroyed() ? 0 : adapter.webView.getContentHeight();
    }

    public float getScale() {
        return isDestroyed() ? 0 : adapter.webView.getScale();
    }

    public String getOriginalUrl() {
        return isDestroyed() ? "" : adapter.webView.getOriginalUrl();
    }

    public String getTitle() {
        return isDestroyed() ? "" : adapter.webView.getTitle();
    }

    public SslCertificate getCertificate() {
        return isDestroyed() ? null : adapter.webView.getCertificate();
    }

    /**
     * Each call wraps the inner view's settings in a new WebSettingsAdapter, so two calls give
     * different wrapper objects.
     */
    public WebSettings getSettings() {
        if (!isDestroyed()) {
            android.webkit.WebSettings settings = adapter.webView.getSettings();
            WebSettingsAdapter settingsAdapter = new WebSettingsAdapter();
            settingsAdapter.delegate = settings;
            return settingsAdapter;
        }
        return null;
    }

    /**
     * Returns the client passed to setWebChromeClient, not the WebChromeClientAdapter installed on
     * the inner view.
     */
    public WebChromeClient2 getWebChromeClient() {
        return isDestroyed() ? null : adapter.webChromeClient;
    }

    /**
     * Returns the client passed to setWebViewClient, not the WebViewClientAdapter wrapper.
     */
    public WebViewClient getWebViewClient() {
        return isDestroyed() ? null : adapter.webViewClient;
    }

    /**
     * Returns null when isDestroyed is true or the inner view has no hit test result; otherwise it
     * returns a new HitTestResultAdapter on every call.
     */
    public HitTestResult getHitTestResult() {
        return !isDestroyed() && adapter.webView.getHitTestResult() != null ? new HitTestResultAdapter() : null;
    }

    // The scroll metrics are read from the inner web view by reflection; -1 when that fails.
    @Override
    public final int computeHorizontalScrollOffset() {
        // Reflection is used because these View methods are protected and the inner view is in
        // another package. For example, if the inner method returns 350 the result is 350; a
        // failed lookup or call gives -1; when isDestroyed is true the result is 0.
        if (!isDestroyed()) {
            WebViewAndroid webView = adapter.webView;
            Reflector.SafeReflector reflector = Reflector.SafeReflector.forObject(webView);
            // isInvalid is checked after resolve and again after invoke, and a failure at either
            // step leaves result at -1.
            reflector.resolve("computeHorizontalScrollOffset");
            boolean failed = reflector.isInvalid();
            int result = -1;
            if (!failed) {
                // Invoked with an empty argument array, and the returned object is unboxed as an
                // Integer.
                Integer value = (Integer) reflector.invoke(new Object[0], webView);
                if (!reflector.isInvalid()) {
                    result = value;
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * Same reflective pattern and fallbacks as computeHorizontalScrollOffset, applied to the
     * horizontal range.
     */
    @Override
    public final int computeHorizontalScrollRange() {
        if (!isDestroyed()) {
            WebViewAndroid webView = adapter.webView;
            Reflector.SafeReflector reflector = Reflector.SafeReflector.forObject(webView);
            reflector.resolve("computeHorizontalScrollRange");
            boolean failed = reflector.isInvalid();
            int result = -1;
            if (!failed) {
                Integer value = (Integer) reflector.invoke(new Object[0], webView);
                if (!reflector.isInvalid()) {
                    result = value;
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * Same reflective pattern and fallbacks, applied to the vertical offset.
     */
    @Override
    public final int computeVerticalScrollOffset() {
        if (!isDestroyed()) {
            WebViewAndroid webView = adapter.webView;
            Reflector.SafeReflector reflector = Reflector.SafeReflector.forObject(webView);
            reflector.resolve("computeVerticalScrollOffset");
            boolean failed = reflector.isInvalid();
            int result = -1;
            if (!failed) {
                Integer value = (Integer) reflector.invoke(new Object[0], webView);
                if (!reflector.isInvalid()) {
                    result = value;
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * Same reflective pattern and fallbacks, applied to the vertical extent.
     */
    @Override
    public final int computeVerticalScrollExtent() {
        if (!isDestroyed()) {
            WebViewAndroid webView = adapter.webView;
            Reflector.SafeReflector reflector = Reflector.SafeReflector.forObject(webView);
            reflector.resolve("computeVerticalScrollExtent");
            boolean failed = reflector.isInvalid();
            int result = -1;
            if (!failed) {
                Integer value = (Integer) reflector.invoke(new Object[0], webView);
                if (!reflector.isInvalid()) {
                    result = value;
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * Same reflective pattern and fallbacks, applied to the vertical range.
     */
    @Override
    public final int computeVerticalScrollRange() {
        if (!isDestroyed()) {
            WebViewAndroid webView = adapter.webView;
            Reflector.SafeReflector reflector = Reflector.SafeReflector.forObject(webView);
            reflector.resolve("computeVerticalScrollRange");
            boolean failed = reflector.isInvalid();
            int result = -1;
            if (!failed) {
                Integer value = (Integer) reflector.invoke(new Object[0], webView);
                if (!reflector.isInvalid()) {
                    result = value;
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * This and the View callbacks below are final and only call super, so subclasses cannot
     * override them. Subclasses see events through eventForwarder and the non-final handle and
     * notify methods instead.
     */
    @Override
    public final void computeScroll() {
        super.computeScroll();
    }
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
