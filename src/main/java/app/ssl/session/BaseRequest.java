package app.ssl.session;

import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One POST to the tracking server over HttpURLConnection: the subclass gives the config, the
 * body and the parser; the parsed reply goes to {@link SessionListener#notifyData}, a failure
 * to {@link SessionListener#notifyStatus} with the HTTP code (or -1 when nothing came back).
 */
public abstract class BaseRequest<T> {
    public static final String TAG = RuleUtil.genTag("BaseRequest");
    public static final int STATUS_NO_RESPONSE = -1;
    public static final int STATUS_NO_BODY = -2;
    public static final int STATUS_BAD_RESPONSE = -3;
    private static final int TIMEOUT_MS = 15000;

    public final String sourceTag;
    public final String url;
    public final SessionListener<T> listener;

    public BaseRequest(String sourceTag, String url, SessionListener<T> listener) {
        this.sourceTag = sourceTag;
        this.url = url;
        this.listener = listener;
    }

    public abstract ResponseParser<T> createParser();

    public abstract RequestConfig buildRequestConfig();

    public abstract byte[] buildBody() throws IOException;

    /** The kind of request, for the logs: 1 config, 2 module ids, 3 file upload. */
    public int getRequestType() {
        return 2;
    }

    /** Further attempts after a failed first one. */
    public int getRetryCount() {
        return 0;
    }

    /** The address the request goes to: the config's own, else the one given at creation. */
    public String transformUrl(String url, RequestConfig config) {
        return !TextUtils.isEmpty(config.url) ? config.url : url;
    }

    /**
     * Returns at once. perform, and so the listener, runs on a TaskExecutor thread.
     */
    public void execute() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                perform();
            }
        });
    }

    /** Sends the request on the calling thread and tells the listener the outcome. */
    public void perform() {
        RequestConfig config = buildRequestConfig();
        byte[] body;
        // An IOException from buildBody is treated like a null body: STATUS_NO_BODY is reported
        // and no connection is opened.
        try {
            body = buildBody();
        } catch (IOException e) {
            body = null;
        }
        if (body == null) {
            LogUtil.e(TAG, "no body for request type " + getRequestType());
            notifyStatus(STATUS_NO_BODY, "no body");
            return;
        }
        String target = transformUrl(url, config);
        int code = STATUS_NO_RESPONSE;
        String reply = null;
        String message = "no response";
        // The retry count is read on every pass. A count of 0 gives one attempt, a count of 2
        // gives up to three.
        for (int attempt = 0; attempt <= getRetryCount(); attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setUseCaches(config.needCache);
                if (config.contentType != null) {
                    connection.setRequestProperty("Content-Type", config.contentType);
                }
                if (config.authParams != null) {
                    for (Map.Entry<String, String> entry : config.authParams.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                byte[] payload = body;
                // The header must be set before getOutputStream. Only payload is compressed, so
                // body stays raw for each retry.
                if (config.gzipEnabled) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    payload = gzip(body);
                }
                OutputStream out = connection.getOutputStream();
                out.write(payload);
                out.close();
                // Only HTTP 200 ends the loop. Any other code is kept with its message and the
                // next attempt runs.
                code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    reply = read(connection.getInputStream());
                    break;
                }
                message = connection.getResponseMessage();
            } catch (IOException | RuntimeException e) {
                // A thrown exception resets code to -1, so the listener gets the outcome of the
                // last attempt only.
                code = STATUS_NO_RESPONSE;
                message = String.valueOf(e.getMessage());
                LogUtil.w(TAG, "request type " + getRequestType() + " attempt " + attempt + " failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // reply stays null unless an attempt got a 200. A 200 with an empty body gives "", which
        // fails JSON parsing and yields STATUS_BAD_RESPONSE.
        if (reply == null) {
            notifyStatus(code, message);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(reply);
        } catch (JSONException e) {
            notifyStatus(STATUS_BAD_RESPONSE, "bad response");
            return;
        }
        // The parser's result is passed on unchecked, null included.
        T data = createParser().parse(json);
        if (listener != null) {
            listener.notifyData(data);
        }
    }

    /**
     * With a null listener every outcome is dropped silently.
     */
    private void notifyStatus(int code, String message) {
        if (listener != null) {
            listener.notifyStatus(code, message);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // close writes the gzip trailer. Reading the bytes before it would give a truncated
        // stream.
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(data);
        gzip.close();
        return bytes.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the server declares.
        return bytes.toString("UTF-8");
    }
}
