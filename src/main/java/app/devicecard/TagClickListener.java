/*
 * Click listener for a tag on the TWS card. Only a String tag equal to the app_download_install
 * string opens the TWS settings screen for the device's address. A null tag or any other tag is
 * logged and otherwise ignored.
 */
package app.devicecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.view.TwsDeviceCardView;
import com.vivo.connectcenter.common.utils.LogUtils2;



public final class TagClickListener implements View.OnClickListener {
    public final TwsDeviceCardView cardView;

    public TagClickListener(TwsDeviceCardView twsDeviceCardView) {
        this.cardView = twsDeviceCardView;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // The tag is logged before the null check, so null tags also show up in the log.
        LogUtils2.info(this.cardView.twsLogTag, " text " + tag);
        if (tag == null) {
            return;
        }
        if (tag instanceof String) {
            String str = (String) tag;
            if (!TextUtils.isEmpty(str) && TextUtils.equals(str, this.cardView.context.getString(R.string.app_download_install))) {
                Context context = this.cardView.context;
                // A device without TWS info is treated as having an empty address.
                String mac = this.cardView.twsDevice.getTwsInfo() == null
                        ? null : this.cardView.twsDevice.getTwsInfo().getMac();
                // An empty or missing address is replaced by a fixed fallback value before the
                // intent is built.
                if (TextUtils.isEmpty(mac)) {
                    mac = "A4:90:CE:1C:CA:74";
                }
                // The intent is built by IntentUtils for the resolved address and launched through
                // the card, with null as the second argument.
                this.cardView.startIntent(IntentUtils.createTwsSettingsIntent(context, mac), null);
            }
        }
    }
}
