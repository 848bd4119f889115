/*
 * Turns a page's JSON request into a runtime permission request on the owning Activity. It reads
 * "permissionList" and "requestCode", keeps the non-empty names, records the JS callback and code
 * on the web view's shared PermissionRequestHolder, then calls requestPermissions. The result
 * arrives asynchronously through the Activity, not here. Empty data, a non-Activity owner, no
 * usable permissions and any exception all reply at once with an empty string.
 */
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import permission.PermissionRequestHolder;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class PermissionRequestCallback implements Callback {
    public final CommonWebView webView;

    public PermissionRequestCallback(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onCallBack(String data, String callback) {
        if (TextUtils.isEmpty(data)) {
            webView.invokeJsCallback(callback, "");
            return;
        }
        if (!(webView.ownerContext instanceof Activity)) {
            webView.invokeJsCallback(callback, "");
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            JSONArray permissionArray = object.optJSONArray("permissionList");
            if (permissionArray == null || permissionArray.length() <= 0) {
                webView.invokeJsCallback(callback, "");
                return;
            }
            // optInt falls back to 0 when the key is missing or not numeric, so
            // {"permissionList":["a"]} requests with code 0.
            int requestCode = object.optInt("requestCode");
            int size = permissionArray.length();
            List<String> permissions = new ArrayList<String>(size);
            for (int i = 0; i < size; i++) {
                String permission = permissionArray.optString(i);
                // Empty entries are skipped, so ["", "x"] requests only "x"; a list of only empty
                // names ends in the empty reply below.
                if (TextUtils.isEmpty(permission)) {
                    continue;
                }
                permissions.add(permission);
            }
            if (permissions.isEmpty()) {
                webView.invokeJsCallback(callback, "");
                return;
            }
            // One holder is reused per web view, so a new request overwrites the callback and code
            // of any earlier one still pending.
            if (webView.permissionRequest == null) {
                webView.permissionRequest = new PermissionRequestHolder();
            }
            PermissionRequestHolder request = webView.permissionRequest;
            request.callback = callback;
            request.requestCode = requestCode;
            Activity activity = (Activity) webView.ownerContext;
            activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
        } catch (Exception e) {
            LogUtils2.error("CommonWebView", "applyPermissions error.");
            webView.invokeJsCallback(callback, "");
        }
    }
}
