/*
 * Turns a list of parameter strings into one URL-encoded value whose number comes from native
 * code. The static initializer loads the native library once and records in libraryLoaded whether
 * that worked. encodeWaveParams sorts the strings, joins each behind a colon and passes the joined
 * text to waveStringNet only when the library loaded. It then URL-encodes the result behind a
 * fixed prefix.
 */
package com.vivo.md5;

import android.content.Context;

import com.evmerel.account.base.utils.FragmentStateListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Wave {
    /**
     * Written only by the static block; when false, encodeWaveParams skips the native call and
     * encodes -1 instead.
     */
    public static boolean libraryLoaded;

    static {
        try {
            System.loadLibrary("vivo_account_wave");
            libraryLoaded = true;
            FragmentStateListener.info("loadvivo_account_wave", "load success");
        } catch (Throwable th) {
            FragmentStateListener.error("loadvivo_account_wave", "", th);
            libraryLoaded = false;
        }
    }

    public static native long waveStringNet(Context context, String str);

    public static String encodeWaveParams(Context context, ArrayList<String> params) {
        String result = "";
        int paramsSize = params.size();
        // An empty list skips all work and returns the empty string.
        if (paramsSize > 0) {
            // Sorts the caller's list in place; nulls compare as empty strings, so ["b", "a",
            // null] becomes [null, "a", "b"] and is joined below as "::a:b".
            Collections.sort(params, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return (a == null ? "" : a).compareTo(b == null ? "" : b);
                }
            });
            String[] paramStrings = new String[params.size()];
            for (int i = 0; i < params.size(); i++) {
                paramStrings[i] = params.get(i);
            }
            try {
                String[] tempStrings = new String[paramsSize];
                for (int i = 0; i < paramsSize; i++) {
                    String str = paramStrings[i];
                    if (str == null) {
                        str = "";
                    }
                    tempStrings[i] = str;
                }
                StringBuffer tempString = new StringBuffer();
                for (int i = 0; i < paramsSize; i++) {
                    String str = tempStrings[i];
                    if (str == null) {
                        str = "";
                    }
                    tempString.append(":");
                    tempString.append(str);
                }
                String tempStr = tempString.toString();
                // Stays -1 without the native library, so the result is then "2|-1", encoded as
                // "2%7C-1".
                long wave = -1;
                if (libraryLoaded) {
                    wave = waveStringNet(context, tempStr);
                }
                result = URLEncoder.encode("2|" + wave, "utf-8");
            } catch (Exception e) {
            }
        }
        return result;
    }
}
