/*
 * Shows the spatial-audio notice dialog when a plugin result arrives, whatever its code or bundle.
 * The dialog reference is static on SoundOptionView, so an older dialog from any instance is
 * dismissed first and only the newest one is tracked.
 */
package app.devicecontrol;

import android.app.Dialog;
import android.os.Bundle;

import app.devicepanel.DialogHelper;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.plugins.IResult;

public final class SpatialAudioResultCallback implements IResult {
    public final SoundOptionView optionControlManager;

    public SpatialAudioResultCallback(SoundOptionView optionControlManager) {
        this.optionControlManager = optionControlManager;
    }

    @Override // com.vivo.connect.center.plugins.IResult
    public final void onResult(int i, Bundle bundle) {
        Dialog dialog = SoundOptionView.dialog;
        SoundOptionView soundOptionView = this.optionControlManager;
        soundOptionView.getClass();
        if (dialog != null) {
            dialog.dismiss();
        }
        SoundOptionView.dialog = DialogHelper.showNoticeDialog(soundOptionView.context, soundOptionView.context.getString(R.string.headset_spatial_audio_dialog_title), soundOptionView.context.getString(R.string.headset_spatial_audio_dialog_content));
    }
}
