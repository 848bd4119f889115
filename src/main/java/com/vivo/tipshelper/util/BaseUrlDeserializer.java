/*
 * Rewrites a deserialized WebDetail so its link fields are joined to the server base given at
 * construction. Both the H5 jump URL and the rich-text URL then get deviceType and isiqoo query
 * parameters from ThemeUtils. Objects of any other type are left as they are.
 */
package com.vivo.tipshelper.util;

import android.text.TextUtils;

import com.vivo.tipshelper.data.bean.WebDetail;

final class BaseUrlDeserializer extends AbstractGsonDeserializer {

    /**
     * Base passed to ThemeUtils.joinUrl for every link field.
     */
    final String baseUrl;

    public BaseUrlDeserializer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void onDeserialized(Object obj) {
        if (obj instanceof WebDetail) {
            WebDetail detail = (WebDetail) obj;
            detail.setShareLink(ThemeUtils.joinUrl(baseUrl, detail.getShareLink()));
            detail.setShareIconUri(ThemeUtils.joinUrl(baseUrl, detail.getShareIconUri()));
            detail.setVideoUri(ThemeUtils.joinUrl(baseUrl, detail.getVideoUri()));
            detail.setJumpH5Url(ThemeUtils.joinUrl(baseUrl, detail.getJumpH5Url()));
            // The separator depends on whether a query string already exists. ".../page?id=5"
            // becomes ".../page?id=5&deviceType=...&isiqoo=...", while ".../page" gets "?"
            // instead. An empty URL is skipped, so no bare query string is produced.
            if (!TextUtils.isEmpty(detail.getJumpH5Url())) {
                detail.setJumpH5Url(
                        new StringBuilder(detail.getJumpH5Url())
                                .append(detail.getJumpH5Url().contains("?") ? "&" : "?")
                                .append("deviceType=")
                                .append(ThemeUtils.getDeviceType())
                                .append("&isiqoo=").append(ThemeUtils.isIqooSeries())
                                .toString()
                );
            }
            // The rich-text URL gets the same join and parameter suffix as the H5 jump URL.
            detail.setRichTextUrl(ThemeUtils.joinUrl(baseUrl, detail.getRichTextUrl()));
            if (!TextUtils.isEmpty(detail.getRichTextUrl())) {
                detail.setRichTextUrl(
                        new StringBuilder(detail.getRichTextUrl())
                                .append(detail.getRichTextUrl().contains("?") ? "&" : "?")
                                .append("deviceType=")
                                .append(ThemeUtils.getDeviceType())
                                .append("&isiqoo=").append(ThemeUtils.isIqooSeries())
                                .toString()
                );
            }
        }
    }
}
