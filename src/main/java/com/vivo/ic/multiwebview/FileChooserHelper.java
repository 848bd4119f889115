package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system file picker (or the camera) for a page's file input and hands the picked
 * files to the page's callback.
 */
public class FileChooserHelper {
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x1001;
    /** The file provider of the app's manifest, which serves its cache folders. */
    private static final String FILE_PROVIDER_AUTHORITY = "com.example.webviewdemo.fileprovider";

    public final Context context;
    /** The page's pending callback; answered once, then cleared. */
    public ValueCallback<Uri[]> filePathCallback;
    /** Where the camera writes the photo of a pending capture request; null for a file pick. */
    private Uri cameraUri;

    public FileChooserHelper(Context context) {
        this.context = context;
    }

    public void showFileChooser(String[] acceptTypes, boolean capture) {
        if (!(context instanceof Activity)) {
            onFileChosen(null);
            return;
        }
        Intent intent;
        cameraUri = null;
        if (capture) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an output Uri the camera hands back no data Uri, only a thumbnail.
            File photo = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                    : context.getCacheDir(), "web_capture_" + System.currentTimeMillis() + ".jpg");
            cameraUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String type = "*/*";
            if (acceptTypes != null && acceptTypes.length > 0 && !TextUtils.isEmpty(acceptTypes[0])) {
                type = acceptTypes[0];
            }
            intent.setType(type);
        }
        try {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
        } catch (Exception e) {
            onFileChosen(null);
        }
    }

    /** Delivers the picker's result (from the activity's onActivityResult) to the page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER) {
            return;
        }
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (uri == null && resultCode == Activity.RESULT_OK) {
            // A photo is written to the output Uri that the capture request gave the camera.
            uri = cameraUri;
        }
        onFileChosen(uri == null ? null : new Uri[]{uri});
    }

    public void onFileChosen(Uri[] uris) {
        ValueCallback<Uri[]> callback = filePathCallback;
        filePathCallback = null;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
    }
}
