/*
 * Describes one raw file upload for the session layer. The body is the file's bytes as given, sent
 * as application/octet-stream with gzip and encryption off to the configured upload URL, with the
 * encoded file name in the fn query parameter. The parser passes the response through unchanged,
 * so UploadHelper's listener receives the JSONObject itself.
 */
package file.upload;

import com.vivo.vcodeimpl.config.ConfigManager;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.ssl.session.BaseRequest;
import app.ssl.session.RequestConfig;
import app.ssl.session.ResponseParser;
import app.ssl.session.SessionListener;

/**
 * 文件上传请求，响应为 JSONObject
 */
public final class FileUploadRequest extends BaseRequest<JSONObject> {
  public final byte[] body;
  public final String fileName;

  public FileUploadRequest(String moduleId, String eventId, byte[] data, String fileName,
                           SessionListener listener) {
    super(moduleId, eventId, listener);
    this.body = data;
    this.fileName = fileName;
  }

  @Override
  public final ResponseParser<JSONObject> createParser() {
    // Identity parser: the response object is returned as it is.
    return response -> response;
  }

  @Override
  public final RequestConfig buildRequestConfig() {
    // The file name is URL encoded as UTF-8 and appended after the "fn" query key.
    String encodedName;
    try {
      // Every Java platform must support UTF-8, so the catch only satisfies the checked exception.
      // A space in the name, for example, becomes "+".
      encodedName = URLEncoder.encode(fileName, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
    String uri = ConfigManager.getFileUploadUrl().concat("?fn=").concat(encodedName);
    RequestConfig.Builder builder = new RequestConfig.Builder();
    builder.contentType = "application/octet-stream";
    builder.url = uri;
    builder.gzipEnabled = false;
    builder.encryptEnabled = false;
    return builder.build();
  }

  @Override
  public final byte[] buildBody() {
    return body;
  }

  @Override
  public final int getRequestType() {
    return 3;
  }
}
