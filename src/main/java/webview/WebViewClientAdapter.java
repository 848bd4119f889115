/*
 * Platform WebViewClient that routes callbacks to the separate client in htmlClient when that
 * field is set and the WebView's direct parent is an AbsWebView; otherwise each callback falls
 * through to the platform default. In the routed case most callbacks are swallowed, and SSL
 * errors, HTTP auth and client certificate requests are cancelled. Form resubmission and redirects
 * are declined, and URL loading is decided by htmlClient. Font requests matching the client's
 * keyword are served from a local file, page finish pushes the current night mode to the page, and
 * unhandled keys are redispatched through the container's view root by reflection.
 */
package webview;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ic.multiwebview.FontLoadedRunnable;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.multiwebview.util.Reflector;
import com.vivo.ic.webkit.AbsWebView;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.lang.reflect.Field;
import java.util.Map;

public final class WebViewClientAdapter extends WebViewClient {

    /**
     * Null sends every callback to the platform default. When set, it is cast to HtmlWebViewClient
     * in onPageFinished and shouldInterceptRequest, so it must be that subtype there.
     */
    public com.vivo.ic.webkit.WebViewClient htmlClient;

    /** 获取父容器AbsWebView实例，父容器不是AbsWebView时返回null */
    public static AbsWebView getParentContainer(WebView view) {
        // Only the direct parent is checked, so a WebView nested deeper inside a container is
        // treated as unmanaged.
        ViewParent parent = view.getParent();
        if (parent instanceof AbsWebView) {
            return (AbsWebView) parent;
        }
        return null;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            return;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            // Sending dontResend declines posting the form data again.
            dontResend.sendToTarget();
            return;
        }
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            return;
        }
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            return;
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        final com.vivo.ic.webkit.WebViewClient c = this.htmlClient;
        if (c != null && getParentContainer(view) != null) {
            // 根据当前深色模式通知页面主题
            HtmlWebViewClient client = (HtmlWebViewClient) c;
            // Masking uiMode keeps only the night bits. UI_MODE_NIGHT_UNDEFINED matches neither
            // case, so no theme is sent.
            int tempUIMode = client.webView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (tempUIMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    client.sendThemeMode(1);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    client.sendThemeMode(0);
                    break;
            }
            // Returns without calling super, so the platform default never runs for managed views.
            return;
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            return;
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        if (this.htmlClient != null && getParentContainer(webView) != null) {
            if (clientCertRequest != null) {
                // Cancelling answers the request without a certificate; a null request is skipped.
                clientCertRequest.cancel();
            }
            return;
        }
        super.onReceivedClientCertRequest(webView, clientCertRequest);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            // Only the error code is logged; the description and URL are dropped.
            LogUtils2.info("HtmlWebViewClient", "onReceivedError, errorCode = " + errorCode);
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        if (this.htmlClient != null && getParentContainer(webView) != null) {
            if (httpAuthHandler != null) {
                // Authentication is refused for managed views, and no credentials are supplied.
                httpAuthHandler.cancel();
            }
            return;
        }
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }

    @Override
    public final void onReceivedHttpError(
            WebView view,
            WebResourceRequest request,
            WebResourceResponse errorResponse) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            if (errorResponse != null) {
                InputStream dataStream = errorResponse.getData();
                // A non-null error body whose stream is a StringBufferInputStream, or a subclass
                // of it, makes this callback throw. Any other body is ignored.
                if (dataStream != null && StringBufferInputStream.class.isAssignableFrom(dataStream.getClass())) {
                    throw new IllegalArgumentException("StringBufferInputStream is deprecated and must not be passed to a WebResourceResponse");
                }
            }
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            return;
        }
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (this.htmlClient != null && getParentContainer(webView) != null) {
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
            return;
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        if (this.htmlClient != null && getParentContainer(webView) != null) {
            // Returning false reports the render process loss as unhandled, which under the
            // platform's contract leaves the app to be terminated.
            return false;
        }
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    @Override
    public final void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse response) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            // 显示拦截页面
            if (response != null) {
                // Passing true lets the interstitial offer reporting to Safe Browsing.
                response.showInterstitial(true);
            }
            return;
        }
        super.onSafeBrowsingHit(view, request, threatType, response);
    }

    @Override
    public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (this.htmlClient != null && getParentContainer(webView) != null) {
            return;
        }
        super.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            // Sending cancelMsg stops following the redirect chain.
            cancelMsg.sendToTarget();
            return;
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    /**
     * 将WebView未处理的按键事件通过ViewRootImpl重新分发
     */
    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (this.htmlClient != null) {
            AbsWebView container = getParentContainer(view);
            if (container != null) {
                // Looks up View.getViewRootImpl reflectively and invokes it on the container, not
                // on the WebView itself.
                Reflector.SafeReflector rootGetter = Reflector.SafeReflector.create(View.class, null);
                rootGetter.resolve("getViewRootImpl");
                Object viewRootImpl = rootGetter.invoke(new Object[0], container);
                if (viewRootImpl != null) {
                    // ViewRootImpl is loaded with the Reflector class's loader. If that loader is
                    // null or the class is missing, the dispatcher is still created, carrying the
                    // caught exception, and resolve and invoke go through it.
                    ClassLoader classLoader = Reflector.class.getClassLoader();
                    Class<?> viewRootClass = null;
                    Reflector.SafeReflector dispatcher;
                    try {
                        if (classLoader == null) {
                            throw new ClassNotFoundException("android.view.ViewRootImpl classloader is null");
                        }
                        viewRootClass = Class.forName("android.view.ViewRootImpl", true, classLoader);
                        dispatcher = Reflector.SafeReflector.create(viewRootClass, null);
                    } catch (ClassNotFoundException e) {
                        dispatcher = Reflector.SafeReflector.create(viewRootClass, e);
                    }
                    dispatcher.resolve("dispatchUnhandledInputEvent", InputEvent.class);
                    // The key event is passed on as an InputEvent to dispatchUnhandledInputEvent.
                    dispatcher.invoke(new Object[]{event}, viewRootImpl);
                }
                // Returns even when the view root was null, so super is skipped for every managed
                // view.
                return;
            }
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (this.htmlClient != null) {
            getParentContainer(webView);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // Returning false leaves the key event with the WebView.
        if (this.htmlClient != null && getParentContainer(view) != null) {
            return false;
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        final com.vivo.ic.webkit.WebViewClient c = this.htmlClient;
        if (c != null && getParentContainer(view) != null) {
            // The decision is left to htmlClient, which is given only the URL string.
            return c.shouldOverrideUrlLoading(url);
        }
        // Unmanaged views get false directly rather than the platform default.
        return false;
    }

    /**
     * Web资源拦截回调：字体请求直接返回本地字体文件
     * 返回：WebResourceResponse 或 null (null=不拦截，继续加载)
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        final com.vivo.ic.webkit.WebViewClient c = this.htmlClient;
        if (c != null && getParentContainer(view) != null) {
            HtmlWebViewClient client = (HtmlWebViewClient) c;
            // A null request maps to Uri.EMPTY, so the keyword check below still has a URI to
            // test.
            Uri url = request != null ? request.getUrl() : Uri.EMPTY;
            com.vivo.ic.webkit.WebResourceResponse2 cached = null;
            // A font response is attempted only if the keyword and file path are both set, and
            // either the URL contains the keyword or the keyword is the literal os_font_param,
            // which matches every request.
            if (url != null && client.fontUrlKeyword != null && client.fontFilePath != null
                    && (url.toString().contains(client.fontUrlKeyword) || client.fontUrlKeyword.equals("os_font_param"))) {
                boolean exists;
                try {
                    // An existence check that throws counts as a missing file.
                    exists = new File(client.fontFilePath).exists();
                } catch (Exception e) {
                    exists = false;
                }
                if (exists) {
                    try {
                        File file = new File(client.fontFilePath);
                        FileInputStream stream = new FileInputStream(file);
                        // FontLoadedRunnable is queued on the WebView's thread before the response
                        // is returned from this callback.
                        client.webView.post(new FontLoadedRunnable());
                        cached = new com.vivo.ic.webkit.WebResourceResponse2(stream);
                    } catch (Exception e) {
                        // A failure to open the file leaves cached null, so the request falls
                        // through to super.
                        e.printStackTrace();
                    }
                }
            }
            if (cached != null) {
                // 完整构造要求合法状态码(非3xx)及非空的ASCII原因短语，否则通过反射写入字段
                final String reasonPhrase = (String) cached.colors;
                // For example, status 200 with phrase OK takes the full constructor, while 302,
                // 600, or a blank or non-ASCII phrase fall to the reflective path below.
                final boolean ok = cached.statusCode >= 100
                        && cached.statusCode < 600
                        && (cached.statusCode <= 299 || cached.statusCode >= 400)
                        && reasonPhrase != null
                        && !reasonPhrase.trim().isEmpty()
                        && reasonPhrase.matches("\\A\\p{ASCII}*\\z");
                if (ok) {
                    return new WebResourceResponse(
                            (String) cached.mimeType,
                            (String) cached.encoding,
                            cached.statusCode,
                            reasonPhrase,
                            (Map) cached.zeroColors,
                            (InputStream) cached.data
                    );
                }
                // The three-argument constructor applies no status checks. Status, phrase and
                // headers are then written straight into its private fields, and each write fails
                // silently, leaving that field at the constructor's value.
                final WebResourceResponse webResourceResponse = new WebResourceResponse(
                        (String) cached.mimeType,
                        (String) cached.encoding,
                        (InputStream) cached.data);
                final Class<WebResourceResponse> type = WebResourceResponse.class;
                try {
                    final Field field = type.getDeclaredField("mReasonPhrase");
                    field.setAccessible(true);
                    field.set(webResourceResponse, reasonPhrase);
                } catch (Exception ignored) {

                }
                try {
                    final Field field = type.getDeclaredField("mStatusCode");
                    field.setAccessible(true);
                    field.set(webResourceResponse, cached.statusCode);
                } catch (Exception ignored) {

                }
                try {
                    final Field field = type.getDeclaredField("mResponseHeaders");
                    field.setAccessible(true);
                    field.set(webResourceResponse, cached.zeroColors);
                } catch (Exception ignored) {

                }
                return webResourceResponse;
            }
        }
        // Unmanaged views, non-font requests and unreadable font files all get the platform
        // default.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        final com.vivo.ic.webkit.WebViewClient c = this.htmlClient;
        if (c != null && getParentContainer(webView) != null) {
            // A null request becomes an empty URI string for htmlClient.
            return c.shouldOverrideUrlLoading((webResourceRequest != null ? webResourceRequest.getUrl() : Uri.EMPTY).toString());
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * 资源加载错误回调，只记录主框架错误
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.htmlClient != null && getParentContainer(view) != null) {
            // Subresource errors are dropped silently, and a null error logs code 0.
            if (request != null && request.isForMainFrame()) {
                int errorCode = (error != null) ? error.getErrorCode() : 0;
                LogUtils2.info("HtmlWebViewClient", "onReceivedError, errorCode = " + errorCode);
            }
            return;
        }
        super.onReceivedError(view, request, error);
    }
}
