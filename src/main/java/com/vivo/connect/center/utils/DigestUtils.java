/*
 * Derives a log identifier from a device id. Outside isOverseas mode the id is returned as it is.
 * In that mode the id is SHA-256 hashed, hex-encoded and prefixed with its first eight characters,
 * and each result is kept in digestCache, keyed by the raw id.
 */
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

    public static String hashDeviceId(String deviceId) {
        String hashed;
        if (!TextUtils.isEmpty(deviceId)) {
            if (!FeatureFlags.isOverseas) {
                return deviceId;
            }
            if (digestCache.containsKey(deviceId)) {
                return digestCache.get(deviceId);
            }
            String hex = null;
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                // If SHA-256 is unavailable, messageDigest stays null and the raw id is returned
                // without being cached.
                LogUtils2.errorWithException("DigitalUtils", "[deviceId2MD5Hex], e = ", e);
            }
            if (messageDigest != null) {
                // getBytes uses the platform default charset, so the hash of a non-ASCII id
                // depends on that charset.
                byte[] digest = messageDigest.digest(deviceId.getBytes());
                if (digest != null) {
                    // Upper-case hex encoding of the digest
                    char[] hexChars = new char[(digest.length << 1)];
                    int charIndex = 0;
                    for (int byteIndex = 0; byteIndex < digest.length; byteIndex++) {
                        int nextIndex = charIndex + 1;
                        // Masking with 240 and 15 strips the sign extension of negative bytes.
                        // Byte -1 (0xFF) gives indices 15 and 15, so "FF", and 0x3C gives "3C".
                        // The 32-byte digest yields 64 characters.
                        hexChars[charIndex] = HEX_DIGITS[(digest[byteIndex] & 240) >>> 4];
                        charIndex = nextIndex + 1;
                        hexChars[nextIndex] = HEX_DIGITS[digest[byteIndex] & 15];
                    }
                    hex = new String(hexChars);
                }
                // Ids of 8 characters or fewer get no prefix, while a 12-character id contributes
                // its first 8 characters.
                if (deviceId.length() > 8) {
                    hashed = LogMessageUtils.concat2(deviceId.substring(0, 8), hex);
                } else {
                    hashed = LogMessageUtils.concat2("", hex);
                }
                if (!TextUtils.isEmpty(hashed)) {
                    digestCache.put(deviceId, hashed);
                    return hashed;
                }
            }
        }
        return deviceId;
    }
}
