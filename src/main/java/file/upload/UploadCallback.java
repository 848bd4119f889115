/*
 * Receives the outcome of one file upload: the returned uri or an error code.
 */
package file.upload;

public interface UploadCallback {
  void onSuccess(String uri);

  void onFailure(int code);
}
