/*
 * Implements the JavaScript-facing bridge methods for a CommonWebView. Each method takes a JSON
 * string of arguments and usually a callback name, and acts on the Android context, the window,
 * the package manager, MediaStore or the web view's fields. Results go back through sendResult or
 * a direct invokeJsCallback on host, which must therefore be a CommonWebView. Subclasses must
 * supply share and login and must set context, webView, host and backPressCallbacks before any
 * bridge call arrives. Most methods first check their arguments with ensureNotEmpty and let
 * JSONException from missing keys propagate to the caller.
 */
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.webview.util.WebViewScripts;
import com.vivo.connectcenter.common.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonJsBridge implements CommonJsInterface {
    /**
     * Used for system services and for starting activities. Several methods also need it to be an
     * Activity and check with instanceof first.
     */
    public Context context;
    public CommonWebView webView;
    /**
     * Must be the CommonWebView itself, because every reply casts it to that type.
     */
    public BridgeHost host;
    public InputMethodManager inputMethodManager;
    
    /**
     * 后退事件回调
     */
    public ArrayList<String> backPressCallbacks;

    @Override
    @JavascriptInterface
    public abstract void share(String args, String callback);

    @Override
    @JavascriptInterface
    public abstract void login(String args, String callback);

    @Override
    public final void copy(final String args, String callback) throws JSONException {
        ensureNotEmpty(args);
        // A missing "text" key throws JSONException to the caller and nothing is copied. A missing
        // clipboard service is skipped silently.
        String data = new JSONObject(args).getString("text");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("LIB_CLIP_KEY_MAIN", data);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Throws for null and for an empty string. Other types are only checked for null, so an empty
     * JSON object passes.
     */
    public static void ensureNotEmpty(Object value){
        boolean ok = value != null;
        if (value instanceof String) {
            ok &= !TextUtils.isEmpty((String)value);
        }
        if (!ok) throw new RuntimeException("object can't be null");
    }

    /**
     * Replies with {"result":..,"value":..}. A null value leaves the "value" key out, as
     * getNetType shows when no network is connected.
     */
    public final void sendResult(boolean result, String value, String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((CommonWebView) host).invokeJsCallback(callback, jsonObject.toString());
    }

    @Override
    public final void download(String args, String callback) throws JSONException {
        ensureNotEmpty(args);
        JSONObject object = new JSONObject(args);
        String url = object.getString("url");
        // Tries three steps in order: a first fixed browser package, then on
        // ActivityNotFoundException a second fixed package, then, if that also fails, a plain VIEW
        // intent for any handler. If no handler exists, it only logs. No callback is ever sent.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                intent.setData(Uri.parse(url));
                intent.setPackage("com.vivo.browser");
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setPackage("com.android.browser");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                LogUtils2.debug("CommonJsBridge", "this phone don't has any brower");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public final void registerBack(String args, final String callback) throws JSONException {
        ensureNotEmpty(args);
        JSONObject object = new JSONObject(args);
        final String backPressCallback = object.getString("backPressCallback");
        LogUtils2.debug("CommonJsBridge", "registerBack " + backPressCallback);
        // Registering the same name twice keeps a single entry, so one unregisterBack always
        // removes it fully.
        if (!backPressCallbacks.contains(backPressCallback)) {
            backPressCallbacks.add(backPressCallback);
        }
    }

    @Override
    public final void unregisterBack(final String args, String callback) throws JSONException {
        ensureNotEmpty(args);
        JSONObject object = new JSONObject(args);
        final String backPressCallback = object.getString("backPressCallback");
        LogUtils2.debug("CommonJsBridge", "unregisterBack " + backPressCallback);
        // An unknown name is ignored; ArrayList.remove returns false and nothing changes.
        backPressCallbacks.remove(backPressCallback);
    }

    @Override
    public final void isPackageInstall(String args, String callback) {
        ensureNotEmpty(args);
        PackageInfo info = null;
        try {
            JSONObject object = new JSONObject(args);
            String packageName = object.getString("packageName");
            // Any failure, including a missing "packageName" key, leaves info null and replies
            // false with an empty value rather than throwing.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            // The value joins versionCode and versionName with an underscore; for example code 12
            // and name "1.2" give "12_1.2".
            sendResult(true, info.versionCode + "_" + info.versionName, callback);
        } else {
            sendResult(false, "", callback);
        }
    }

    @Override
    public final void getNetType(String args, String callback) {
        Context context = this.context;
        String type = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only a connected network is reported. Mobile gives extraInfo_subtypeName and Wi-Fi
            // gives the type name. Any other type, no network, or an exception replies true with a
            // null value.
            if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                int nType = activeNetwork.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    type = activeNetwork.getExtraInfo() + "_" + activeNetwork.getSubtypeName();
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    type = activeNetwork.getTypeName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendResult(true, type, callback);
    }

    @Override
    public final void setFontInterceptionParametersAndPaths(String args, String callback) throws JSONException {
        ensureNotEmpty(args);
        JSONObject object = new JSONObject(args);
        String osFontParam = object.getString("osFontParam");
        // Only osFontParam is required. The two values are stored on the web view client's
        // fontUrlKeyword and fontFilePath.
        String osFontValue = JsonParamUtils.optString("osFontValue", object);
        HtmlWebViewClient htmlWebViewClient = webView.htmlWebViewClient;
        htmlWebViewClient.fontUrlKeyword = osFontParam;
        htmlWebViewClient.fontFilePath = osFontValue;
    }

    @Override
    public final void setFontMultiple(String args, String callback) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("code", "-1");
        result.put("msg", "fail");
        String json = new JSONObject(result).toString();
        ((CommonWebView) host).invokeJsCallback(callback, json);
    }

    @Override
    public final void getFontMultiple(String args, String callback) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("code", "-1");
        result.put("msg", "fail");
        String json = new JSONObject(result).toString();
        ((CommonWebView) host).invokeJsCallback(callback, json);
    }

    @Override
    public final void savePictureData(String args, String callback) throws JSONException {
        //picture name
        JSONObject object = new JSONObject(args);
        // Unlike the other methods, args is not checked first. A missing "data", "fileName" or
        // "content" key throws JSONException before any reply is sent.
        JSONObject pictureData = (JSONObject) object.get("data");
        String fileName = pictureData.getString("fileName");
        String strContent = pictureData.getString("content");
        // An empty name becomes "picture" followed by the current time in the form
        // yyyyMMdd-HHmmss.
        if (TextUtils.isEmpty(fileName)) {
            long now = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
            String strDate = sdf.format(new Date(now));
            fileName = "picture" + strDate;
        }
        if (TextUtils.isEmpty(strContent)) {
            LogUtils2.debug("CommonJsBridgeExpand", "strContent is NULL");
            return;
        }
        Context context = this.context;
        //开始URL解码
        try {
            // If decoding fails, the content is used as received.
            strContent = URLDecoder.decode(strContent, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获得图片后缀
        String imageType = "URL_ERROR";
        try {
            // Takes the text between "image/" and ";base64,". For example
            // "data:image/png;base64,AAAA" gives "png". If there is no match, group() throws, the
            // exception is swallowed and imageType keeps its sentinel.
            Pattern r = Pattern.compile("(?<=image/).*(?=;base64,)");
            Matcher m = r.matcher(strContent);
            m.find();
            imageType = m.group();
        } catch (Exception e) {
        }
        //获得图片的base64主体内容
        String base64Body = "URL_ERROR";
        try {
            // Keeps everything after the first comma. Without a comma indexOf returns -1 and the
            // whole string is kept, so base64Body never keeps its sentinel here.
            int i = strContent.indexOf(",");
            strContent = strContent.substring(i + 1);
            base64Body = strContent;
        } catch (Exception e) {
        }
        // flag: 状态码 1 相册中已保存过 0 存储成功 -1 失败
        // msg: 状态对应的信息 added / success / fail
        int flag = -1;
        String msg = "fail";
        // The reference comparison detects the sentinel because each variable holds that same
        // literal object until it is reassigned with a new string.
        if (imageType == "URL_ERROR" || base64Body == "URL_ERROR") {
            flag = -1;
            msg = "fail";
        } else {
            boolean bSaved = false;
            // 1. 文件名已存在
            if (fileName != null) {
                ArrayList<MediaItem> items = new ArrayList<MediaItem>();
                // Scans every image in external storage to find out whether one with the same base
                // name already exists.
                Cursor imgCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                while (imgCursor.moveToNext()) {
                    String strName = imgCursor.getString(imgCursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    String desc = imgCursor.getString(imgCursor.getColumnIndex(MediaStore.Images.ImageColumns.DESCRIPTION));
                    byte[] data = imgCursor.getBlob(imgCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    // Drops the last byte of the DATA blob when building the path.
                    String path = new String(data, 0, data.length - 1);

                    MediaItem item = new MediaItem();
                    item.name = strName;
                    item.description = desc;
                    item.path = path;
                    items.add(item);
                }
                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        MediaItem item = items.get(i);
                        String name = item.name;
                        if (name != null && name.length() > 0) {
                            // Removes the extension after the last dot before comparing; for
                            // example "cat.png" becomes "cat" and matches fileName "cat", which
                            // gives code 1 and "added".
                            int ipos = name.lastIndexOf('.');
                            if (ipos > -1 && ipos < name.length()) {
                                name = name.substring(0, ipos);
                            }
                        }
                        if (fileName.equals(name)) {
                            bSaved = true;
                        }
                    }
                    if (bSaved) {
                        msg = "added";
                        flag = 1;
                    }
                }
            }
            // 2. 相册中不存在则保存文件
            if (!bSaved) {
                boolean bSucc = true;
                Bitmap bitmap;
                try {
                    byte[] bitmapArray;
                    // Any decoding failure leaves bitmap null, and the reply becomes code -1
                    // "fail".
                    bitmapArray = Base64.decode(base64Body, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                } catch (Exception e) {
                    bitmap = null;
                    e.printStackTrace();
                }
                if (bitmap != null && fileName != null) {
                    // Names of 256 characters or more are rejected without touching MediaStore.
                    if (fileName.length() < 256) {
                        try {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                                    Environment.DIRECTORY_DCIM + File.separator);
                            // The MIME type uses the uppercased data-URL subtype, but the bytes
                            // are always written as PNG at quality 100.
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + imageType.toUpperCase());

                            Uri uri = context.getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            // A null Uri or a null stream still counts as success, because bSucc
                            // changes only on an exception or an over-long name.
                            if (uri != null) {
                                OutputStream outputStream = context.getContentResolver()
                                        .openOutputStream(uri);
                                if (outputStream != null) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bSucc = false;
                        }
                    } else {
                        bSucc = false;
                    }
                    if (bSucc) {
                        flag = 0;
                        msg = "success";
                    } else {
                        flag = -1;
                        msg = "fail";
                    }
                } else {
                    flag = -1;
                    msg = "fail";
                }
            }
        }
        // Replies with code 1 "added", 0 "success" or -1 "fail". Code is an integer here, while
        // the font methods send it as a string.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("code", flag);
        result.put("msg", msg);
        String json = new JSONObject(result).toString();
        ((CommonWebView) host).invokeJsCallback(callback, json);
    }

    @Override
    public final void openAppByDeepLink(String args, String callback) throws JSONException {
        ensureNotEmpty(args);

        JSONObject object = new JSONObject(args);
        String deepLink = object.getString("deepLink");
        String packageName = JsonParamUtils.optString("packageName", object);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(deepLink));
        // Without packageName any app that handles the link may open it. With it, only that
        // package can.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
            // On success the original args string is echoed back as the value. On failure the
            // exception message is sent.
            sendResult(true, args, callback);
        } catch (Exception e) {
            sendResult(false, e.getMessage(), callback);
            e.printStackTrace();
        }
    }

    @Override
    public final void openAppByPackage(String args, final String callback) throws JSONException {
        ensureNotEmpty(args);

        JSONObject object = new JSONObject(args);
        String className = JsonParamUtils.optString("mainClass", object);
        String packageName = object.getString("packageName");

        if (!TextUtils.isEmpty(className)) {
            Intent it = new Intent();
            // The class name is built by appending mainClass to the package. For example "com.a"
            // with "Main" gives "com.a.Main".
            ComponentName componentName = new ComponentName(packageName, packageName+"."+className);
            it.setComponent(componentName);

            String err_msg = "app not found";
            // The component is resolved before starting, so a missing app or class replies false
            // instead of throwing.
            if (it.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(it);
                sendResult(true, args, callback);
            } else {
                LogUtils2.warn("CommonJsBridge", err_msg);
                sendResult(false, err_msg, callback);
            }
        } else {
            String err_msg = "app not found";
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                sendResult(true, args, callback);
            } else {
                LogUtils2.warn("CommonJsBridge", err_msg);
                sendResult(false, err_msg, callback);
            }
        }
    }

    @Override
    public final void toast(String args, String callback) throws JSONException {
        ensureNotEmpty(args);
        JSONObject object = new JSONObject(args);
        String res = object.getString("tips");
        String sec = JsonParamUtils.optString("sec", object);
        if (TextUtils.isEmpty(sec)) {
            android.widget.Toast.makeText(context, res, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            // The "sec" string is parsed and passed as the Toast duration argument. A non-numeric
            // value throws NumberFormatException to the caller.
            android.widget.Toast.makeText(context, res, Integer.valueOf(sec)).show();
        }
    }

    @Override
    public void webViewFull(String args, String callback) {
        ensureNotEmpty(args);
        if (!TextUtils.isEmpty(args)) {
            try {
                JSONObject object = new JSONObject(args);
                String full = object.getString("full");
                // Only the exact string "true" turns full screen on. Anything else turns it off. A
                // non-Activity context fails the cast and is caught.
                if ("true".equals(full)) {
                    FullScreenHelper.setFullScreen((Activity) context, true, null);
                } else {
                    FullScreenHelper.setFullScreen((Activity) context, false, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exit(String args, String callback) {
        ensureNotEmpty(args);
        if (!TextUtils.isEmpty(args)) {
            try {
                JSONObject params = new JSONObject(args);
                String funName = params.getString("funName");
                Callback cb = ((CommonWebView) host).jsCallbacks.get(funName);
                if (cb != null) {
                    // An ExtendedCallback is called twice: first with the function name, then
                    // through the plain onCallBack like any other callback.
                    if (ExtendedCallback.class.isInstance(cb)) {
                        String p = params.getJSONObject("param").toString();
                        ((ExtendedCallback) cb).onCallBack(p, callback, funName);
                    }
                    cb.onCallBack(params.getJSONObject("param").toString(), callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity is finished whether or not a callback was found or threw.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            a.finish();
        }
    }

    @Override
    public final void requestedOrientation(String args, String callback) throws JSONException {
        ensureNotEmpty(args);
        String orientationStr = new JSONObject(args).getString("orientation");
        if (context instanceof Activity) {
            Activity a = (Activity) this.context;
            try {
                int orientation = Integer.parseInt(orientationStr);
                // Accepts only values from SCREEN_ORIENTATION_LANDSCAPE (0) to
                // SCREEN_ORIENTATION_PORTRAIT (1). Other values are logged and ignored.
                if (orientation < ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || orientation > ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    LogUtils2.error("CommonJsBridge", "requestedOrientation orientation err");
                    return;
                }
                a.setRequestedOrientation(orientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils2.error("CommonJsBridge", "requestedOrientation err context");
        }
    }

    @Override
    public final void hideSoftKeyBoard(String args, final String callback) {
        // The manager is fetched lazily and cached. The hide call is posted so it runs on the web
        // view's thread with the view's current window token.
        if (inputMethodManager == null) inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        webView.post(new Runnable() {
            @Override
            public final void run( ) {
                inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            }
        });
    }

    @Override
    public final void enableSoftInputHiden(String args, String callback) {
        ensureNotEmpty(args);
        if (!TextUtils.isEmpty(args)) {
            try {
                JSONObject object = new JSONObject(args);
                String enable = object.getString("enable");
                // Only the exact string "true" enables it. Any other value, including "TRUE",
                // disables it.
                if ("true".equals(enable)) {
                    webView.hideSoftInputEnabled = true;
                } else {
                    webView.hideSoftInputEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void webBackPress(String args, String callback) {
        // Registered page handlers replace the system back action. Each one is called in
        // registration order as name(). With none registered, onBackPressed is posted to the web
        // view's thread.
        if (backPressCallbacks.size() > 0) {
            for (int i=0; i < backPressCallbacks.size(); i++) {

                String scriptCall = "javascript:" + backPressCallbacks.get(i) + "()";
                WebViewScripts.loadJavascript(webView, scriptCall);
            }
        } else {
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    if (context instanceof Activity) {
                        Activity act = (Activity) context;
                        act.onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public final void requestAllowScreenCapture(String args, String callback) {
        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            Window window = activity.getWindow();
            if (window != null) {
                // Clearing FLAG_SECURE allows screenshots and recording. A non-Activity context or
                // a missing window replies false.
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                sendResult(true, "allow screen capture success", callback);
            } else {
                sendResult(false, "allow screen capture fail", callback);
            }
        } else {
            sendResult(false, "allow screen capture fail", callback);
        }
    }

    @Override
    public final void requestShieldScreenCapture(String args, String callback) {
        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            Window window = activity.getWindow();
            if (window != null) {
                // Adding FLAG_SECURE blocks screenshots and recording of the window.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                sendResult(true, "shield screen capture success", callback);
            } else {
                sendResult(false, "shield screen capture fail", callback);
            }
        } else {
            sendResult(false, "shield screen capture fail", callback);
        }
    }

    @JavascriptInterface
    public void enableImmStatusBar(String args, String callback) {
        // Unlike most methods, an empty args returns quietly instead of throwing.
        if (TextUtils.isEmpty(args)) return;
        try {
            JSONObject object = new JSONObject(args);
            String enable = object.getString("enable");
            if ("true".equals(enable)) {
                webView.setImmStatusBarEnabled(true);
            } else {
                webView.setImmStatusBarEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void isImmStatusBarEnabled(String args, String callback) {
        // Reports the web view's current flag as the result, with an empty value.
        sendResult(webView.immStatusBarEnabled, "", callback);
    }

    @JavascriptInterface
    public void getVersionInfo(String args, String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Fixed values that are always sent as a JSON string inside the value field.
            jsonObject.put("versionCode", 41303);
            jsonObject.put("versionName", "4.1.3.3");
            sendResult(true, jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(false, "", callback);
        }
    }

    /**
     * 设置沉浸式状态栏透明度
     */
    @JavascriptInterface
    public void setImmAlpha(final String args, final String callback) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        // All of the Imm setters below do nothing unless the status bar feature has been enabled.
        // A missing key or a bad number is caught and logged.
        if (!webView.immStatusBarEnabled) {
            return;
        }

        try {
            JSONObject object = new JSONObject(args);
            float alpha = (float) object.getDouble("alpha");
            webView.getImmNavigationView().setImmAlpha(alpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置沉浸式状态栏返回图标的透明度
     */
    @JavascriptInterface
    public void setImmBackIconAlpha(final String args, final String callback) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        if (!webView.immStatusBarEnabled) {
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            float alpha = (float) object.getDouble("alpha");
            webView.getImmNavigationView().setImmBackIconAlpha(alpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置沉浸式状态栏返回图标的颜色
     */
    @JavascriptInterface
    public void setImmBackIconColor(final String args, final String callback) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        if (!webView.immStatusBarEnabled) {
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            String color = object.getString("color");
            // Color.parseColor throws IllegalArgumentException for an unknown color string. The
            // catch below swallows it and leaves the color unchanged.
            webView.getImmNavigationView().setImmBackIconColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置沉浸式状态栏颜色
     */
    @JavascriptInterface
    public void setImmColor(final String args, final String callback) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        if (!webView.immStatusBarEnabled) {
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            String color = object.getString("color");
            webView.getImmNavigationView().setImmColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置沉浸式状态栏标题的透明度
     */
    @JavascriptInterface
    public void setImmTitleAlpha(final String args, final String callback) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        if (!webView.immStatusBarEnabled) {
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            float alpha = (float) object.getDouble("alpha");
            webView.getImmNavigationView().setImmTitleAlpha(alpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置沉浸式状态栏标题的颜色
     */
    @JavascriptInterface
    public void setImmTitleColor(final String args, final String callback) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        if (!webView.immStatusBarEnabled) {
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            String color = object.getString("color");
            webView.getImmNavigationView().setImmTitleColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置沉浸式状态栏标题的文字
     */
    @JavascriptInterface
    public void setImmTitleText(final String args, final String callback) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        if (!webView.immStatusBarEnabled) {
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            String title = object.getString("title");
            webView.getImmNavigationView().setImmTitleText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置沉浸式状态栏透明度偏移
     */
    @JavascriptInterface
    public void setImmAlphaOffset(final String args, final String callback) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        if (!webView.immStatusBarEnabled) {
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            // getInt also accepts a numeric string or a double, which it truncates, for example
            // 12.7 becomes 12.
            int offset = object.getInt("offset");
            webView.getImmNavigationView().setImmAlphaOffset(offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
