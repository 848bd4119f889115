package com.vivo.ic.webkit;

import android.webkit.CookieManager;

/**
 * Static helpers. Each one reads WebCoreConfig.coreType before touching CookieManager.
 */
public final class CookieHelper {

    /**
     * @anchor enableFileScheme
     * @description 浏览器Cookie管理器 实现FileScheme设置
     **/
     public static void enableFileSchemeCookies() {
         // reading the field loads the core config class first
         int coreType = WebCoreConfig.coreType;
         // The returned instance is not used; the call is made only so the manager exists first.
         android.webkit.CookieManager.getInstance();
         android.webkit.CookieManager.setAcceptFileSchemeCookies(true);
     }

    /**
     * @anchor flush
     * @description 浏览器Cookie管理器 刷新cookie
     **/
     public static void flushCookies() {
         // reading the field loads the core config class first
         int coreType = WebCoreConfig.coreType;
         // Writes the in-memory cookies to persistent storage.
         CookieManager.getInstance().flush();
     }

    /**
     * @anchor setCookie2
     * @description 浏览器Cookie管理器 设置Cookie
     **/
     public static void setCookie2(String url, String value) {
         // reading the field loads the core config class first
         int coreType = WebCoreConfig.coreType;
         CookieManager.getInstance().setCookie(url, value);
     }
}
