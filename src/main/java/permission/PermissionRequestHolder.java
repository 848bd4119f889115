package permission;

/**
 * A page's pending permission request: the request code it was made with and the page callback
 * that gets the result.
 */
public final class PermissionRequestHolder {
    public String callback;
    public int requestCode;
}
