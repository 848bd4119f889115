/*
 * Checks an upload's module id and data size, then sends the bytes through FileUploadRequest and
 * turns the session result into one UploadCallback call.
 */
package file.upload;

import com.vivo.vcodecommon.RuleUtil;

import org.json.JSONObject;

import app.ssl.session.SessionListener;

/**
 * 文件上传
 */
public final class UploadHelper {

  public static void upload(String moduleId, String eventId,
                            byte[] data, String fileName, final UploadCallback callback) {
    // Invalid input fails at once with code 6 on the calling thread, before any request is built.
    if (!RuleUtil.isLegalModuleId(moduleId) || data == null
        || !RuleUtil.isLegalFileSize(data.length)) {
      callback.onFailure(6);
      return;
    }
    FileUploadRequest request = new FileUploadRequest(moduleId, eventId, data, fileName,
        new SessionListener() {

      @Override
      public void notifyData(Object obj) {
        JSONObject data = (JSONObject) obj;
        if (data == null) {
          callback.onFailure(-1);
        } else {
          // optString yields an empty string when "data" is absent, and the uri check then routes
          // it to onFailure with code 1. A null response gives -1.
          String uri = data.optString("data");
          if (RuleUtil.isLegalFileUri(uri)) {
            callback.onSuccess(uri);
          } else {
            callback.onFailure(1);
          }
        }
      }

      @Override
      public void notifyStatus(int status, String description) {
          callback.onFailure(status);
      }
    });
    request.execute();
  }
}
