/*
 * Loads a list of app entries from a remote endpoint, keeps the package names flagged as
 * independent apps or special-tag apps in two static lists, and reports the installed versions of
 * those packages as delimited strings. loadAppPackages must run first: it posts form-encoded base
 * parameters to the getAppPackageInfo path, parses the JSON reply and fills both lists. getAppInfo
 * and getMetaInfo then look each listed package up through PackageManager; before a successful
 * load they return an empty string. The lists are copy-on-write, so one thread can iterate them
 * while another loads them without a ConcurrentModificationException.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.tipshelper.data.bean.DataEntry;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoUtils {

    private static final String TAG = "AppInfoUtils";
    private static List<String> independentAppPackages = new CopyOnWriteArrayList<String>();
    private static List<String> specialTagPackages = new CopyOnWriteArrayList<String>();
    private static List<Object> pendingObjects = new CopyOnWriteArrayList<Object>();

    public static String getMetaInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        PackageManager pm = context.getPackageManager();
        // Builds "pkg,code" pairs joined by ';', for example "a.b,3;c.d,0". The code comes from
        // the application's meta-data key versionCodeForTips and is 0 when that key is absent.
        for (String packageName : specialTagPackages) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (info != null) {
                    int versionCode = info.metaData.getInt("versionCodeForTips", 0);
                    // An empty builder means no package has been written yet, so the ';' separator
                    // goes only between entries.
                    if (TextUtils.isEmpty(sb)) {
                        sb.append(info.packageName);
                    } else {
                        sb.append(";");
                        sb.append(info.packageName);
                    }
                    sb.append(",");
                    sb.append(versionCode);
                }
            } catch (Exception e) {
                SLog.v(TAG, "e = " + e.getMessage());
            }
        }
        SLog.d(TAG, "metainfo = " + sb.toString());
        return sb.toString();
    }


    public static String getAppInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        PackageManager pm = context.getPackageManager();
        // Each installed package adds "name,versionCode,versionName", joined by ';', for example
        // "a.b,12,1.2;c.d,5,2.0".
        for (String packageName : independentAppPackages) {
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
                if (TextUtils.isEmpty(sb)) {
                    sb.append(pi.packageName);
                    sb.append(",");
                    sb.append(pi.versionCode);
                    sb.append(",");
                } else {
                    sb.append(";");
                    sb.append(pi.packageName);
                    sb.append(",");
                    sb.append(pi.versionCode);
                    sb.append(",");
                }
                sb.append(pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                SLog.e(TAG, "e = " + e.getMessage());
            }
        }
        SLog.v(TAG, "appinfo = " + sb.toString());
        return sb.toString();
    }


    /**
     * Returns null for empty input, a "stat" other than "200", or malformed JSON. Otherwise it
     * returns one DataEntry per element of "data", and missing fields take the opt* defaults of 0
     * or "".
     */
    private static List<DataEntry> parseDataEntries(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (TextUtils.equals("200", json.optString("stat"))) {
                JSONArray appListArray = json.getJSONArray("data");
                List<DataEntry> entries = new ArrayList<>();
                for (int i = 0; i < appListArray.length(); i++) {
                    JSONObject dataJson = appListArray.optJSONObject(i);
                    DataEntry entry = new DataEntry();
                    entry.setId(dataJson.optInt("id"));
                    entry.setAppName(dataJson.optString("appName"));
                    entry.setAppPackage(dataJson.optString("appPackage"));
                    entry.setIndependentApp(dataJson.optInt("independentApp"));
                    entry.setSpecialTag(dataJson.optInt("specialTag"));
                    entries.add(entry);
                }
                return entries;
            }
        } catch (JSONException e) {
            SLog.e(TAG, e);
        }
        return null;
    }

    private static List<DataEntry> fetchAppPackageInfo() {
        String host = null;
        if (TipsUtils.isOverseas()) {
            host = ConfigManager.getInstance().
                    getString("VivoTips_DataAPIEX_key", "", "com.vivo.Tips");
            if (!host.startsWith("https://")) {
                host = "https://".concat(host);
            }
        } else {
            host = AppNameHelper.getEnvValue();
        }
        host = accessibility.LogMessageUtils.concat2(host, "/v5/tips/getAppPackageInfo");

        SLog.i(TAG, "host = " + host);
        Map<String, String> origin_url = ThemeUtils.getBaseParams();
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        try {

            SLog.i(TAG, "origin_url = " + origin_url);
            // Joins the URL-encoded base parameters as "k1=v1&k2=v2&". The trailing '&' is removed
            // afterwards.
            StringBuffer urlInfo = new StringBuffer();
            Set<Map.Entry<String, String>> entries = origin_url.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                key = URLEncoder.encode(key, "utf-8");
                value = URLEncoder.encode(value, "utf-8");
                urlInfo.append(key).append("=").append(value).append("&");
            }
            urlInfo.deleteCharAt(urlInfo.length() - 1);
            SLog.i(TAG, "url = " + urlInfo.toString());
            // URLEncoder output is plain ASCII, so the platform default charset yields the same
            // bytes.
            byte[] data = urlInfo.toString().getBytes();
            URL url = new URL(host);
            connection = (HttpURLConnection) url.openConnection();
            // This limits only connection setup, to 5 seconds.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length is the byte count of the encoded form body written below.
            connection.setRequestProperty("Content-Length", String.valueOf
                    (data.length));
            outputStream = connection.getOutputStream();
            outputStream.write(data);
            // Reading the response code completes the request. Any status other than 200 falls
            // through to the null return.
            int code = connection.getResponseCode();
            SLog.i(TAG, "code = " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = connection.getInputStream();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                String response = "";
                if (inptStream != null) {
                    try {
                        // Reads in 1 KB chunks and decodes only after the whole body is buffered,
                        // so UTF-8 characters split across chunks decode correctly.
                        while ((len = inptStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                        response = new String(outStream.toByteArray(), "utf-8");
                    } finally {
                        outStream.close();
                        inptStream.close();
                    }
                }
                SLog.i(TAG, "response = " + response);
                return parseDataEntries(response);
            }
        } catch (IOException e) {
            SLog.e(TAG, e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns false without fetching when the independent list already has entries. Otherwise it
     * fetches and returns true, even when the fetch yields nothing. In that case the lists stay
     * empty and the next call fetches again.
     */
    public static boolean loadAppPackages() {
        // Only the independent list is checked, so a reply that flags packages solely as
        // special-tag leaves this guard open and is fetched again.
        if (independentAppPackages.size() > 0) {
            SLog.v(TAG, "apppackage not null");
            return false;
        }

        List<DataEntry> infos = fetchAppPackageInfo();

        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                String packageName = infos.get(i).getAppPackage();
                // One entry can be added to both lists. The contains checks stop a package that
                // the server repeats from being stored twice.
                if (infos.get(i).getIndependentApp() == 1) {
                    if (!independentAppPackages.contains(packageName)) {
                        independentAppPackages.add(packageName);
                    }
                }

                if (infos.get(i).getSpecialTag() == 1) {
                    if (!specialTagPackages.contains(packageName)) {
                        specialTagPackages.add(packageName);
                    }
                }
            }
        }
        return true;
    }

}
