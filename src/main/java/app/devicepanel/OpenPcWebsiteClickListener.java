/*
 * View click listener that opens a PC website with an ACTION_VIEW intent, started through
 * IntentUtils.startActivitySafely. FeatureFlags.isOverseas picks the overseas or the domestic
 * address.
 */
package app.devicepanel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;

public final class OpenPcWebsiteClickListener implements View.OnClickListener {

    public final Context context;

    public OpenPcWebsiteClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The two branches differ only in the URI; the early return keeps only one intent from
        // being started.
        if (FeatureFlags.isOverseas) {
            Uri parse = Uri.parse("https://pc.overseas.example");
            Intent intent = new Intent();
            intent.setData(parse);
            intent.setAction("android.intent.action.VIEW");
            IntentUtils.startActivitySafely(this.context, intent);
            return;
        }
        Uri parse2 = Uri.parse("https://pc.domestic.example");
        Intent intent2 = new Intent();
        intent2.setData(parse2);
        intent2.setAction("android.intent.action.VIEW");
        IntentUtils.startActivitySafely(this.context, intent2);
    }
}
