package com.vivo.connect.center.utils;

import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;
import accessibility.LogMessageUtils;

public final class DigestUtils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final ConcurrentHashMap<String, String> digestCache = new ConcurrentHashMap<>();

    /**
     * With the flag off the input is returned unchanged; empty input is also returned as is.
     */
    public static String hashDeviceId(String str) {
        String hashed;
        if (!TextUtils.isEmpty(str)) {
            if (!FeatureFlags.isOverseas) {
                return str;
            }
            // Results are cached per input for the process lifetime; the map is never cleared.
            if (digestCache.containsKey(str)) {
                return digestCache.get(str);
            }
            String str2 = null;
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                LogUtils2.errorWithException("DigitalUtils", "[deviceId2MD5Hex], e = ", e);
            }
            if (messageDigest != null) {
                // getBytes uses the platform default charset, so the hash depends on it for
                // non-ASCII ids.
                byte[] digest = messageDigest.digest(str.getBytes());
                if (digest != null) {
                    // Upper-case hex encoding of the digest
                    char[] cArr = new char[(digest.length << 1)];
                    int i = 0;
                    for (int i2 = 0; i2 < digest.length; i2++) {
                        int i3 = i + 1;
                        cArr[i] = HEX_DIGITS[(digest[i2] & 240) >>> 4];
                        i = i3 + 1;
                        cArr[i3] = HEX_DIGITS[digest[i2] & 15];
                    }
                    str2 = new String(cArr);
                }
                // Ids longer than 8 characters keep their first 8 characters as a readable prefix,
                // so a 12-character id yields 8 + 64 = 72 characters.
                if (str.length() > 8) {
                    hashed = LogMessageUtils.concat2(str.substring(0, 8), str2);
                } else {
                    hashed = LogMessageUtils.concat2("", str2);
                }
                if (!TextUtils.isEmpty(hashed)) {
                    digestCache.put(str, hashed);
                    return hashed;
                }
            }
        }
        return str;
    }
}
