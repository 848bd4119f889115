/*
 * Opens a fixed page in one specific browser package and checks whether that package is installed.
 * openBrowser pins the intent to that package so that no other browser handles it.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.Base64;

public class BrowserUtils {

    public static void openBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String pkg = "com.vivo.browser";
        intent.setPackage(pkg);
        String url = "aHR0cHM6Ly93d3cudml2by5jb20uY24va2VmdQ==";
        // The address is kept Base64-encoded and is decoded with the URL-safe alphabet before
        // parsing.
        url = new String(Base64.getUrlDecoder().decode(url));
        Uri content_url = Uri.parse(url);

        intent.setData(content_url);
        IntentUtils.safeStartActivity(context, intent);
    }

    public static boolean isBrowserInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Any lookup failure, including a package that is not installed, leaves packageInfo
            // null and yields false.
            packageInfo = context.getPackageManager().getPackageInfo("com.vivo.browser", 0);
        } catch (Exception e) {
        }
        return packageInfo != null;
    }
}
