/*
 * Implemented by the host activity so fragments can read and set status text.
 */
package app.devicelist;

public interface FragmentHost {
    String getStatusText();

    void setStatus(int status, String statusText);
}
