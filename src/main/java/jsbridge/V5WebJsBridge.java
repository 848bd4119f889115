package jsbridge;

import android.webkit.JavascriptInterface;

import com.vivo.v5.webkit.WebView;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 供基于v5的webView加载h5的场景，使用该类对webview桥接
 */
public final class V5WebJsBridge {

    /**
     * The tag is "V5WebJsManager" even though the class is named V5WebJsBridge.
     */
    public static final String TAG = RuleUtil.genTag("V5WebJsManager");

    public WebView webView;
    /**
     * This must be set before a script calls in; with a non-null webView and a null callable, the
     * FutureTask constructor throws.
     */
    public WebUrlCallable callable;

    /**
     * 开启js并注入report接口
     *
     * @param webView
     */
    public void attachWebView(WebView webView) {
        // A null webView is ignored, so later calls go through packJsParams with a null URL.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Scripts reach this object through the name "report".
            webView.addJavascriptInterface(this, "report"); // 供webview的js调用
            this.webView = webView;
        }
    }

    /**
     * webView的url实现提供类，Callable带返回值，方便线程池提交。
     */
    public static final class WebUrlCallable implements Callable<String> {
        public final V5WebJsBridge bridge;

        public WebUrlCallable(V5WebJsBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public String call() {
            // Runs on the WebView's UI thread, which then reads the URL from the WebView.
            return getWebView(this.bridge).getUrl();
        }
    }

    // called on a worker thread
    @JavascriptInterface
    public String packPostString(final String postEvent, final String jsArgs) {
        if (webView == null) {
            return JsParamsUtil.packJsParams(null, postEvent, jsArgs);
        }
        // The URL is read on the WebView's UI thread while this JS thread blocks in get until it arrives.
        FutureTask<String> mCommonParamsTask = new FutureTask<>(callable);
        webView.post(mCommonParamsTask);
        // get current url
        try {
            String url = mCommonParamsTask.get();
            return JsParamsUtil.packJsParams(url, postEvent, jsArgs);
        } catch (Exception e) {
            LogUtil.e(TAG, " v5 error ", e);
            return JsParamsUtil.packJsParams(null, postEvent, jsArgs);
        }
    }

    public static WebView getWebView(final V5WebJsBridge bridge) {
        return bridge.webView;
    }
}
