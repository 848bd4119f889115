/*
 * Click handler for one sound option row on a device card. It reads the row's tag as the option
 * index and, through the SoundOptionView behind the layout's listener, either applies that option
 * directly or first asks the card to connect, with SpatialAudioResultCallback receiving the
 * result. Clicks are dropped when no card is attached, while a request is running, when the option
 * list is null or empty, or when the row is already the checked one.
 */
package app.devicecard;

import android.view.View;

import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connect.center.view.SoundItemLayout;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devicecontrol.SoundOptionView;
import app.devicecontrol.SpatialAudioResultCallback;


public final class SoundItemClickListener implements View.OnClickListener {
    public final SoundItemLayout layout;

    public SoundItemClickListener(SoundItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        SoundItemLayout layout = this.layout;
        if (layout.clickListener != null) {
            SoundItemCallback listener = layout.clickListener;
            // Only a SoundOptionView works as the layout's listener here, because its fields are
            // read after this cast.
            SoundOptionView options = (SoundOptionView) listener;
            CommonDeviceCardView card = options.cardView;
            if (card == null) {
                LogUtils2.warn("OptionControlManager", "mTwsDeviceCardView is null");
            } else if (options.requesting) {
                LogUtils2.warn("OptionControlManager", "mRequesting");
            } else {
                // The row's tag must hold an Integer index: rows tagged 0, 1 and 2 select the
                // matching option.
                int tag = (Integer) this.layout.getTag();
                if (options.soundItems != null && options.soundItems.size() != 0) {
                    // The checked index is recomputed from the options before the comparison, and
                    // the result is stored back into checkedIndex.
                    options.checkedIndex = options.getCheckedIndex();
                    LogUtils2.info("OptionControlManager", "mCheckedIndex = " + options.checkedIndex + " TAG = " + tag);
                    if (options.checkedIndex != tag) {
                        // A device with a non-zero secondary type whose connect state is not 7 is
                        // connected first, instead of having its option switched now.
                        if (options.device.getSecondaryType() != 0 && options.device.getConnectState() != 7) {
                            card.requestConnect(true, null, new SpatialAudioResultCallback(options));
                        } else {
                            // Only indices 0 to 2 are handled, and each one only when the list is
                            // long enough; for example, tag 2 with two options does nothing.
                            switch (tag) {
                                case 0:
                                    if (options.soundItems.size() > 0) {
                                        options.invokeSoundItem(0);
                                    }
                                    break;
                                case 1:
                                    if (options.soundItems.size() > 1) {
                                        options.invokeSoundItem(1);
                                    }
                                    break;
                                case 2:
                                    if (options.soundItems.size() > 2) {
                                        options.invokeSoundItem(2);
                                    }
                                    break;}
                        }
                    } else {
                        LogUtils2.info("OptionControlManager", " old checked  index  is same ");
                    }
                } else {
                    LogUtils2.info("OptionControlManager", " mSoundItems is null ");
                }
            }
        }
    }
}
