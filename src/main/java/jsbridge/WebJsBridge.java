package jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 桥接，接入了js回调里面使用参数封装
 */
public final class WebJsBridge {

    public static final String TAG = RuleUtil.genTag("WebJsManager");

    public WebView webView;
    /**
     * This must be set before a script calls in; with a non-null webView and a null callable, the
     * FutureTask constructor throws.
     */
    public WebUrlCallable callable;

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
            // Unchecked cast: the raw Callable's result is used as the page URL string.
            String url = mCommonParamsTask.get();
            return JsParamsUtil.packJsParams(url, postEvent, jsArgs);
        } catch (Exception e) {
            LogUtil.e(TAG, " web error ", e);
            return JsParamsUtil.packJsParams(null, postEvent, jsArgs);
        }
    }

    /**
     * webView的url实现提供类，Callable带返回值，方便线程池提交。
     */
    public static final class WebUrlCallable implements Callable {
        public final WebJsBridge bridge;

        public WebUrlCallable(WebJsBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public Object call() {
            // Reads the URL on the WebView's UI thread; if webView is null, the resulting exception
            // reaches the caller through get.
            return this.bridge.webView.getUrl();
        }
    }
}
