/*
 * Dialog button listener for agreeing to a privacy prompt. It writes 1 to the secure setting
 * key_iphone_privacy_agree, forwards the click to the wrapped DevicePanelDialogListener if there
 * is one, and then has the app's data view model pull devices again.
 */
package app.devicepanel;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import app.devicecard.DevicePanelDialogListener;

import com.vivo.connect.center.ConnectCenterApp;

public final class PrivacyAgreeClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final DialogInterface.OnClickListener clickListener;

    public PrivacyAgreeClickListener(Context context, DevicePanelDialogListener devicePanelDialogListener) {
        this.context = context;
        this.clickListener = devicePanelDialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Written first, so the forwarded listener and the device pull both run after the setting
        // is stored. Writing Settings.Secure needs the WRITE_SECURE_SETTINGS permission.
        Settings.Secure.putInt(this.context.getContentResolver(), "key_iphone_privacy_agree", 1);
        DialogInterface.OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, i);
        }
        // Runs even when no listener was wrapped.
        ConnectCenterApp.instance2.dataViewModel.pullDevices(true, true, false);
    }
}
