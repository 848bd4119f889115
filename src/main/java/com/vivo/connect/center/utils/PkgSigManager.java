/*
 * Looks up a package's expected signature string from a JSON asset. The first call that finds the
 * static map empty reads and parses the asset into it. Later calls are plain map lookups, and an
 * unknown package gives null.
 */
package com.vivo.connect.center.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PkgSigManager {
    public static final HashMap appSignatureWhiteList = new HashMap();

    public static String getAppSignature(Context context, String pkgName) {
        HashMap hashMap = appSignatureWhiteList;
        // An empty map means the data isn't loaded yet, so a missing, empty or entry-less asset
        // makes every call retry the read and parse.
        if (hashMap.size() == 0) {
            AssetManager assets = context.getAssets();
            String content = null;
            InputStreamReader inputStreamReader = null;
            try {
                InputStream inputStream = assets.open("app_sig_white_list.json");
                StringWriter stringWriter = new StringWriter();
                inputStreamReader = new InputStreamReader(inputStream);
                // Reads in 4096-character chunks until read returns -1 at the end of the stream.
                // The reader uses the platform default charset.
                char[] buffer = new char[4096];
                while (true) {
                    int read = inputStreamReader.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    stringWriter.write(buffer, 0, read);
                }
                content = stringWriter.toString();
            } catch (IOException e) {
                Log.e("PkgSigManager", "readAsset:" + e);
            } finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Exception e) {
                    }
                }
            }
            try {
                if (!TextUtils.isEmpty(content)) {
                    // Expects an object with an app_white_list array of objects holding pkg and
                    // sig. A missing array or an element that isn't an object is skipped.
                    JSONArray entries = new JSONObject(content).optJSONArray("app_white_list");
                    if (entries != null) {
                        for (int i = 0; i < entries.length(); i++) {
                            JSONObject entry = entries.optJSONObject(i);
                            if (entry != null) {
                                // optString returns "" for an absent field, so an entry lacking
                                // pkg or sig is stored with an empty string.
                                String pkg = entry.optString("pkg");
                                String sig = entry.optString("sig");
                                if (pkg != null && sig != null) {
                                    hashMap.put(pkg, sig);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so malformed text leaves the map
                // empty.
                Log.e("PkgSigManager", "parsePkgSigList: Json parse error");
            }
        }
        return (String) hashMap.get(pkgName);
    }
}
