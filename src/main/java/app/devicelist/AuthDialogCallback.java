/*
 * Handles the result of the authorization dialog request made from the no-device page. On success
 * it flags the dialog as showing, so resume won't request it again; on failure it finishes the
 * hosting activity.
 */
package app.devicelist;

import android.app.Activity;
import android.content.Context;

import widget.callback.ResultCallback;
import app.connect.CallbackResult;

public final class AuthDialogCallback implements ResultCallback<Boolean> {

    public final NoDeviceFragment fragment;

    public AuthDialogCallback(NoDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(CallbackResult callbackResult) {
        if (!callbackResult.isSuccess()) {
            Context c = fragment.context;
            if (null != c && c instanceof Activity) {
                ((Activity) c).finish();
            }
        } else {
            fragment.authDialogShowing = true;
        }
    }
}
