/*
 * Posts form parameters to a URL and turns the JSON reply into a typed Result. requestData calls
 * postForm, which URL-encodes the map, writes it over an HttpURLConnection and reads the body as
 * UTF-8 on HTTP 200. parseResponse then checks the reply's stat and deserializes its data object
 * with a Gson built around the reply's baseUrl. applyMeta copies stat, msg and baseUrl onto
 * BaseBody results. Transport, status and parse failures come back as a failed Result.
 */
package com.vivo.tipshelper.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.tipshelper.data.bean.BaseBody;
import com.vivo.tipshelper.data.bean.Result;
import com.vivo.tipshelper.util.common.SLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetDataTransfer {

    /**
     * json解析器只需要创建一次。
     */
    private static final JsonParser jsonParser = new JsonParser();

    /**
     * 创建注册了 baseUrl 补全反序列化器的 gson 实例。
     */
    private static <T> Gson createGson(String baseUrl, Class<T> tClass) {
        // A new Gson is built on each call because the adapter registered for tClass is
        // constructed with this reply's baseUrl.
        return new GsonBuilder().registerTypeAdapter(tClass, new BaseUrlDeserializer(baseUrl)).create();
    }

    /**
     * json解析方法
     */
    private static <T> Result<T> parseResponse(final String response, Class<T> tClass) {
        // The reply must be a JSON object with string stat and msg members; if one is missing, get
        // returns null and getAsString throws, and requestData turns that into a failed Result.
        final JsonObject jsonParserObject = jsonParser.parse(response).getAsJsonObject();

        String stat = jsonParserObject.get("stat").getAsString();
        String msg = jsonParserObject.get("msg").getAsString();

        if (!"200".equals(stat)) {
            return Result.failure(new IllegalArgumentException("stat is " + stat + ",with msg is " + msg));
        }
        // This is read only after stat is "200", so error replies need not carry baseUrl.
        String baseUrl = jsonParserObject.get("baseUrl").getAsString();
        JsonElement data = jsonParserObject.get("data");

        // Only an absent data member is caught here; a JSON null value is not Java null and fails
        // later in getAsJsonObject instead.
        if (data == null) {
            return Result.failure(new IllegalArgumentException("data is empty"));
        }
        JsonObject j = data.getAsJsonObject();
        Gson gson = createGson(baseUrl, tClass);
        T result = gson.fromJson(j, tClass);
        applyMeta(stat, msg, baseUrl, result);

        return Result.success(result);
    }

    /**
     * 网络请求  搭配结果处理方法使用
     * **/
    public static <T> Result<T> requestData(final Map<String, String> origin_params,
                                            final String serverKey,
                                            final String url,
                                            final Class<T> tClass) {
        Result<String> raw = postForm(origin_params, serverKey, url);
        // This default outcome is kept when the body is empty, e.g. an HTTP 200 with no content.
        Result<T> result = Result.failure(new IllegalArgumentException("response is empty..."));

        if (!raw.isSuccess()) {
            return Result.failure(raw.getError());
        }

        String response = raw.getValue();
        if (!TextUtils.isEmpty(response)) {
            try {
                result = parseResponse(response, tClass);
                // A non-200 stat or missing data arrives as a failure, and rethrowing its error
                // sends it through the same logging and wrapping below.
                if (!result.isSuccess()) {
                    throw result.getError();
                }
            } catch (final Exception e) {
                SLog.e("NetDataTransfer", "error : " + e.getMessage(), e);
                result = Result.failure(e);
            } catch (final Throwable e) {
                result = Result.failure(e);
            }
        }
        return result;
    }

    /**
     * 网络请求
     **/
    private static Result<String> postForm(final Map<String, String> origin_params,
                                           final String serverKey,
                                           final String url,
                                           final String... saveKey) {
        Result<String> result;

        SLog.d("NetDataTransfer", serverKey + "_url:" + url);
        try {

            // 操作命令
            final StringBuffer params = new StringBuffer();
            // 转换参数
            SLog.d("NetDataTransfer", "origin_params = " + origin_params);
            // Builds key=value pairs joined by '&' in the map's iteration order, e.g. {a="1 2",
            // b="x"} gives a=1+2&b=x; a null key or value makes URLEncoder throw and the call
            // fails.
            for (Map.Entry<String, String> entry : origin_params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String temp_k = URLEncoder.encode(key, "utf-8");
                String temp_v = URLEncoder.encode(value, "utf-8");
                params.append(temp_k).append("=").append(temp_v).append("&");
            }
            // Drops the trailing '&'; with an empty map the buffer is empty, so this throws and
            // the catch below returns a failure.
            params.deleteCharAt(params.length() - 1);
            SLog.d("NetDataTransfer", "url = " + params.toString());

            // 将字符串变成 byte[]
            final byte[] dataCmd = params.toString().getBytes();
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            // 是否写
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(dataCmd.length));
            // 写数据
            OutputStream os = connection.getOutputStream();
            os.write(dataCmd);

            // 根据response code来判断
            final int code = connection.getResponseCode();
            SLog.d("NetDataTransfer", "code = " + code);
            // Any status other than 200, including other 2xx codes, is reported with the same
            // message as an empty reply.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                String sData = readStream(is);
                result = Result.success(sData);
                SLog.d("NetDataTransfer", serverKey + "_response = " + sData);
            } else {
                result = Result.failure(new IllegalArgumentException("response is empty..."));
            }
        } catch (final Exception e) {
            result = Result.failure(e);
        }
        return result;
    }

    /**
     * Reads the stream in 1024-byte chunks until end of stream and decodes the bytes as UTF-8. A
     * null stream yields an empty string. Both streams are closed even if a read throws.
     */
    private static String readStream(InputStream is) throws IOException {
        String result = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        if (is != null) {
            try {
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                result = new String(baos.toByteArray(),"utf-8");
            } finally {
                baos.close();
                is.close();
            }
        }
        return result;
    }

    /**
     * Does nothing for result types that are not BaseBody, so their stat, msg and baseUrl are
     * dropped.
     */
    private static <T> void applyMeta(String stat, String msg, String baseUrl, T data) {
        if (data instanceof BaseBody) {
            ((BaseBody) data).setStat(stat);
            ((BaseBody) data).setMsg(msg);
            ((BaseBody) data).setBaseUrl(baseUrl);
        }
    }

}
