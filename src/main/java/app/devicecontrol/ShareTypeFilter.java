/*
 * Predicate that keeps any share type string except the four listed vdfs share types.
 */
package app.devicecontrol;

import android.text.TextUtils;

import java.util.function.Predicate;

public final class ShareTypeFilter implements Predicate {
    @Override
    public final boolean test(Object item) {
        String shareType = (String) item;
        boolean keep;
        // TextUtils.equals treats null safely, so a null item matches none of the four and is
        // kept.
        if (!TextUtils.equals(shareType, "vdfs_comm_share") && !TextUtils.equals(shareType, "vdfs_tel_share") && !TextUtils.equals(shareType, "vdfs_mms_share") && !TextUtils.equals(shareType, "vdfs_net_share")) {
            keep = true;
        } else {
            keep = false;
        }

        return keep;
    }
}
