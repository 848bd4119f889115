package com.vivo.ic.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vivo.ic.multiwebview.CommonWebView;

import java.io.File;

/**
 * The chrome client of a CommonWebView: reports progress, titles and full-screen video to the
 * view's WebCallBack, and answers a page's file input with the system picker or the camera.
 * The activity passes its onActivityResult on to onActivityResult here.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    /**
     * Differ from FileChooserHelper's 0x1001, so both can read one activity's onActivityResult.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x1101;
    public static final int REQUEST_CODE_CAMERA = 0x1102;

    public final Context mContext;
    public ValueCallback<Uri[]> filePathCallback;
    /** Where the camera writes the photo it takes for the page. */
    public Uri cameraUri;

    public HtmlWebChromeClient(Context context) {
        this.mContext = context;
    }

    public static WebCallBack getWebCallBack(WebView webView) {
        // Other web views have no callback, so their events reach only the platform.
        return webView instanceof CommonWebView ? ((CommonWebView) webView).webCallBack : null;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        WebCallBack callBack = getWebCallBack(webView);
        if (callBack != null) {
            callBack.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        WebCallBack callBack = getWebCallBack(webView);
        if (callBack != null) {
            callBack.onReceivedTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only a view inside a web view is offered to the screen; true from the screen keeps the
        // platform from showing it.
        if (view != null && view.getParent() instanceof WebView) {
            WebView webView = (WebView) view.getParent();
            WebCallBack callBack = getWebCallBack(webView);
            if (callBack != null && callBack.onVideoStart(webView.getUrl())) {
                return;
            }
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                     FileChooserParams fileChooserParams) {
        if (!(mContext instanceof Activity)) {
            // False tells the web view no chooser was shown; this callback is then not kept.
            return false;
        }
        // One chooser at a time: an earlier callback still open is answered with null first, since
        // an unanswered one keeps the web view from asking again.
        ValueCallback<Uri[]> pending = filePathCallback;
        if (pending != null) {
            pending.onReceiveValue(null);
        }
        filePathCallback = callback;
        Activity activity = (Activity) mContext;
        try {
            if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
                // The camera permission is being asked for: the page gets no file this time.
                if (checkCameraPermission()) {
                    deliver(null);
                    return true;
                }
                // External cache when there is one, else the internal one; the millisecond time in
                // the name keeps photos apart.
                File photo = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir()
                        : mContext.getCacheDir(), "web_capture_" + System.currentTimeMillis() + ".jpg");
                cameraUri = generateFileUri(photo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // Lets the camera app write to cameraUri when it is a content Uri.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                Intent intent = fileChooserParams != null ? fileChooserParams.createIntent()
                        : new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
                activity.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            }
        } catch (Exception e) {
            // A failed start answers null so the page can try again.
            LogUtils.e("HtmlWebChromeClient", "show file chooser error: " + e);
            deliver(null);
        }
        // True even after a failure, since the callback has then already been answered.
        return true;
    }

    /** The Uri the camera writes a photo to; a screen with a file provider gives a content Uri. */
    public Uri generateFileUri(File file) {
        return Uri.fromFile(file);
    }

    /** True while the camera permission is being requested, so no photo can be taken yet. */
    public boolean checkCameraPermission() {
        // Never asking here, so capture always goes ahead.
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the activity can pass every result here.
        if (requestCode == REQUEST_CODE_CAMERA) {
            // The photo comes back through cameraUri, not the intent's data; a cancel gives null.
            deliver(resultCode == Activity.RESULT_OK && cameraUri != null ? new Uri[]{cameraUri} : null);
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // parseResult gives null on a cancel or when no file came back.
            deliver(FileChooserParams.parseResult(resultCode, data));
        }
    }

    private void deliver(Uri[] uris) {
        // Cleared before the call, so each callback is answered at most once.
        ValueCallback<Uri[]> callback = filePathCallback;
        filePathCallback = null;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
    }
}
