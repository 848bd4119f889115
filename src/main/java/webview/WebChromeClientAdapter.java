/*
 * Routes WebView chrome events either to platform defaults or to a FullScreenHelper held in
 * delegate, checking delegate for null on every call. Many callbacks also ask getHostView whether
 * the WebView sits directly in an AbsWebView. Hosted views get helper handling or nothing, while
 * bare views still reach the superclass. Fullscreen video shares state with the helper:
 * onShowCustomView stores the view, a ViewCallbackWrapper and the prior orientation in helper
 * fields, and onHideCustomView reads and clears them, so both must run against the same helper.
 */
package webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.vivo.ic.multiwebview.FileChooserHelper;
import com.vivo.ic.multiwebview.FullScreenHelper;
import com.vivo.ic.webkit.WebChromeClient2;
import com.vivo.ic.webkit.AbsWebView;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * With a delegate set, most callbacks are handled here or suppressed. Without one, every call
 * falls through to the platform defaults. The delegate is always cast to FullScreenHelper.
 */
public final class WebChromeClientAdapter extends WebChromeClient {

    /**
     * Returns the AbsWebView wrapping this WebView, or null if its parent is anything else.
     */
    public static AbsWebView getHostView(WebView webView) {
        // Only the direct parent is checked, so an AbsWebView further up the tree is not found.
        ViewParent parent = webView.getParent();
        return parent instanceof AbsWebView ? (AbsWebView) parent : null;
    }

    /**
     * Carries the platform CustomViewCallback through the helper's listener field, so
     * onHideCustomView can reach it again.
     */
    public static final class ViewCallbackWrapper implements WebChromeClient2.ChromeEventListener {
        /**
         * May be null when the platform passed none, which is why onHideCustomView checks it
         * before calling.
         */
        public final CustomViewCallback callback;

        public ViewCallbackWrapper(CustomViewCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Read afresh by every override, so setting or clearing it changes behaviour from the next
     * callback on. A value that is not a FullScreenHelper fails with ClassCastException at the
     * first callback that casts it.
     */
    public WebChromeClient2 delegate;

    @Override
    public final Bitmap getDefaultVideoPoster() {
        if (delegate != null) {
            return null;
        }

        return super.getDefaultVideoPoster();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        if (delegate != null) {
            return null;
        }

        return super.getVideoLoadingProgressView();
    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> callback) {
        // With a delegate the callback is never invoked, so no history is handed back.
        if (delegate != null) {
            return;
        }

        super.getVisitedHistory(callback);
    }

    @Override
    public final void onCloseWindow(WebView window) {
        if (delegate != null) {
            // Only bare WebViews not hosted in an AbsWebView get the default close handling.
            if (getHostView(window) == null) {
                super.onCloseWindow(window);
            }

            return;
        }

        super.onCloseWindow(window);
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // This older three-argument overload is silenced with a delegate, and the ConsoleMessage
        // overload below does the logging.
        if (delegate != null) {
            return;
        }

        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (delegate != null) {
            // Hosted views refuse new windows. Unhosted ones use the default.
            if (getHostView(view) != null) {
                return false;
            }

            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        if (delegate != null) {
            return;
        }

        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (delegate != null) {
            if (callback != null) {
                // A prompt needs a live Activity. Otherwise the origin is denied at once so the
                // page is not left waiting.
                Context context = ((FullScreenHelper) delegate).context;
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    showGeolocationPrompt((Activity) context, origin, callback);
                } else {
                    callback.invoke(origin, false, false);
                }
            }
            return;
        }

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * Every outcome (OK, cancel button, back or outside cancel) invokes the callback. The choice
     * is never retained.
     */
    private static void showGeolocationPrompt(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog is owned by the given Activity, and its message is the origin followed by a
        // fixed text.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Allow true, retain false: granted for this one request only.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public final void onHideCustomView() {
        if (delegate != null) {
            // Nothing happens unless a custom view is showing, so repeated hide calls are
            // harmless.
            FullScreenHelper helper = (FullScreenHelper) delegate;
            if (helper.customView != null) {
                Context context = helper.context;
                Activity activity = (Activity) context;
                ((FrameLayout) activity.getWindow().getDecorView()).removeView(helper.customView);
                FullScreenHelper.setFullScreen(activity, false, helper.customView);
                // Cleared before the callback runs, so any later hide call, including one made
                // from onCustomViewHidden, finds no view and does nothing.
                helper.customView = null;
                WebChromeClient2.ChromeEventListener listener = helper.customViewListener;
                if (listener != null) {
                    // onShowCustomView stores a ViewCallbackWrapper in this field, and this cast
                    // relies on that.
                    CustomViewCallback callback = ((ViewCallbackWrapper) listener).callback;
                    if (callback != null) {
                        callback.onCustomViewHidden();
                    }
                }
                // restore the orientation saved when the custom view was shown
                activity.setRequestedOrientation(helper.originalOrientation);
            }
            return;
        }

        super.onHideCustomView();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // JS dialogs from hosted views go to the helper. Unhosted ones use platform behaviour.
        if (delegate != null && getHostView(webView) != null) {
            // handleJsDialog takes no arguments, so the url, message and JsResult are not passed
            // on. Only its return value is reported to the platform.
            return ((FullScreenHelper) delegate).handleJsDialog();
        }

        return super.onJsAlert(webView, url, message, result);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
        if (delegate != null && getHostView(webView) != null) {
            return ((FullScreenHelper) delegate).handleJsDialog();
        }

        return super.onJsBeforeUnload(webView, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        if (delegate != null && getHostView(webView) != null) {
            return ((FullScreenHelper) delegate).handleJsDialog();
        }

        return super.onJsConfirm(webView, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        if (delegate != null && getHostView(webView) != null) {
            return ((FullScreenHelper) delegate).handleJsDialog();
        }

        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsTimeout() {
        // Returning true with a delegate set, whatever the page.
        if (delegate != null) {
            return true;
        }

        return super.onJsTimeout();
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        if (delegate != null) {
            if (request != null) {
                // Every web permission request is denied while a delegate is set.
                request.deny();
            }
            return;
        }

        super.onPermissionRequest(request);
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest request) {
        if (delegate != null) {
            return;
        }

        super.onPermissionRequestCanceled(request);
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        if (delegate != null) {
            // Hosted views get no progress callback at all, while bare views still reach the
            // superclass. The icon, title, touch-icon and focus callbacks below split the same
            // way.
            if (getHostView(webView) == null) {
                super.onProgressChanged(webView, progress);
            }
            return;
        }

        super.onProgressChanged(webView, progress);
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap icon) {
        if (delegate != null) {
            if (getHostView(webView) == null) {
                super.onReceivedIcon(webView, icon);
            }
            return;
        }

        super.onReceivedIcon(webView, icon);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        if (delegate != null) {
            if (getHostView(webView) == null) {
                super.onReceivedTitle(webView, title);
            }
            return;
        }

        super.onReceivedTitle(webView, title);
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webView, String url, boolean isPrecomposed) {
        if (delegate != null) {
            if (getHostView(webView) == null) {
                super.onReceivedTouchIconUrl(webView, url, isPrecomposed);
            }
            return;
        }
        super.onReceivedTouchIconUrl(webView, url, isPrecomposed);
    }

    @Override
    public final void onRequestFocus(WebView view) {
        if (delegate != null) {
            if (getHostView(view) == null) {
                super.onRequestFocus(view);
            }
            return;
        }

        super.onRequestFocus(view);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate != null) {
            ViewCallbackWrapper wrapper = new ViewCallbackWrapper(callback);
            FullScreenHelper helper = (FullScreenHelper) delegate;
            // Only one custom view at a time. A second request is ended immediately through its
            // own callback.
            if (helper.customView != null) {
                // a custom view is already showing, dismiss the new one at once
                if (callback != null) {
                    callback.onCustomViewHidden();
                }
            } else {
                Context context = helper.context;
                // A non-Activity context leaves the request unanswered; the callback is not
                // called.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ((FrameLayout) activity.getWindow().getDecorView()).addView(view, FullScreenHelper.fullScreenLayoutParams);
                    helper.customView = view;
                    helper.customViewListener = wrapper;
                    FullScreenHelper.setFullScreen(activity, true, view);
                    // The orientation is saved before it is forced, so onHideCustomView can
                    // restore it.
                    helper.originalOrientation = activity.getRequestedOrientation();
                    // Forced to landscape whatever the video's own shape.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            return;
        }

        super.onShowCustomView(view, callback);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (delegate != null && getHostView(webView) != null) {
            // A new request replaces whatever callback was stored before.
            FileChooserHelper fileChooser = ((FullScreenHelper) delegate).fileChooser;
            fileChooser.filePathCallback = filePathCallback;
            // An empty accept list is used when no params are given.
            String[] acceptTypes = new String[0];
            if (fileChooserParams != null) {
                acceptTypes = fileChooserParams.getAcceptTypes();
            }

            // Both branches end in the same call; the second also covers null params.
            if (fileChooserParams != null && fileChooserParams.getMode() == 1) {
                fileChooser.showFileChooser(acceptTypes, fileChooserParams.isCaptureEnabled());
            } else {
                fileChooser.showFileChooser(acceptTypes, (fileChooserParams != null) && fileChooserParams.isCaptureEnabled());
            }
            // Returning true tells WebView that the request is being handled.
            return true;
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (delegate != null) {
            // consoleMessage is read without a null check.
            final String message = consoleMessage.message();
            final String sourceId = consoleMessage.sourceId();
            final int lineNumber = consoleMessage.lineNumber();
            // Two steps: the platform level is mapped to the library level, then the library level
            // chooses the log method.
            com.vivo.ic.webkit.ConsoleMessage$MessageLevel level;
            // Platform levels map one to one. Any unknown level is logged as LOG.
            switch (consoleMessage.messageLevel()) {
                case DEBUG: {
                    level = com.vivo.ic.webkit.ConsoleMessage$MessageLevel.DEBUG;
                    break;
                }
                case ERROR: {
                    level = com.vivo.ic.webkit.ConsoleMessage$MessageLevel.ERROR;
                    break;
                }
                case LOG: {
                    level = com.vivo.ic.webkit.ConsoleMessage$MessageLevel.LOG;
                    break;
                }
                case TIP: {
                    level = com.vivo.ic.webkit.ConsoleMessage$MessageLevel.TIP;
                    break;
                }
                case WARNING: {
                    level = com.vivo.ic.webkit.ConsoleMessage$MessageLevel.WARNING;
                    break;
                }
                default: {
                    level = com.vivo.ic.webkit.ConsoleMessage$MessageLevel.LOG;
                    break;
                }
            }

            String msg = "Console: " + message + " " + sourceId + ":" + lineNumber;
            // DEBUG, LOG and TIP all go to verbose. Only ERROR and WARNING use the error and warn
            // methods.
            switch (level) {
                case DEBUG: {
                    LogUtils2.verbose("HtmlWebChromeClient", "javacript-console:DEBUG: " + msg);
                    break;
                }
                case ERROR: {
                    LogUtils2.error("HtmlWebChromeClient", "javacript-console:ERROR: " + msg);
                    break;
                }
                case LOG: {
                    LogUtils2.verbose("HtmlWebChromeClient", "javacript-console:LOG: " + msg);
                    break;
                }
                case TIP: {
                    LogUtils2.verbose("HtmlWebChromeClient", "javacript-console:TIP: " + msg);
                    break;
                }
                case WARNING: {
                    LogUtils2.warn("HtmlWebChromeClient", "javacript-console:WARNING: " + msg);
                    break;
                }
                default: {
                    break;
                }
            }
            // Returning true marks the message as handled, so the platform does not log it again.
            return true;
        }

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // This orientation-aware variant is ignored while a delegate is set.
        if (delegate != null) {
            return;
        }

        super.onShowCustomView(view, requestedOrientation, callback);
    }
}
