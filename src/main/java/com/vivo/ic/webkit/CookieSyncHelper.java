package com.vivo.ic.webkit;

import android.content.Context;
import android.webkit.CookieSyncManager;

public final class CookieSyncHelper {

    /**
     * @anchor createCookieSync
     * @description 浏览器CookieSync管理器创建
     **/
     @SuppressWarnings("deprecation")
     public static void createCookieSync(Context context) {
         // reading the field loads the core config class first
         int coreType = WebCoreConfig.coreType;
         // CookieSyncManager.getInstance throws until createInstance has been called once.
         CookieSyncManager.createInstance(context);
     }
}
