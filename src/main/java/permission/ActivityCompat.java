/*
 * Validates a permission request and forwards it to the platform's Activity.requestPermissions,
 * passing the caller's request code through.
 */
package permission;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Arrays;

import accessibility.LogMessageUtils;
import androidx.core.content.ContextCompat;

public final class ActivityCompat extends ContextCompat {
    public static final int requestCode;

    static {
        requestCode = 0;
    }

    /**
     * Every entry must be non-null and non-empty, or IllegalArgumentException is thrown before any
     * request is made; for example {"android.permission.CAMERA", ""} fails on the second entry and
     * its message contains the whole array.
     */
    public static void requestPermissions(int code, Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)) {
                continue;
            }
            throw new IllegalArgumentException(LogMessageUtils.appendAndJoin(
                    new StringBuilder("Permission request for permissions "),
                    Arrays.toString(permissions), " must not contain null or empty values"));
        }
        if (activity instanceof PermissionResultCallback) {
            ((PermissionResultCallback) activity).getClass();
        }
        // The platform reports the result to the activity's onRequestPermissionsResult with the
        // same code.
        activity.requestPermissions(permissions, code);
    }

    public interface PermissionResultCallback {
    }
}
