/*
 * Click callback that opens the privacy policy screen. It builds an action intent limited to one
 * package and starts it through IntentUtils.startActivitySafely with the stored context.
 */
package app.devicepanel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import widget.callback.ClickCallback;
import com.vivo.connect.center.utils.IntentUtils;

/**
 * 点击后打开隐私政策页面。
 */
public final class PrivacyPolicyClickListener implements ClickCallback {
    public final Context context;

    public PrivacyPolicyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("vivo.intent.action.ACTION_CONNBASE_PRIVACY_POLICY");
        // Setting the package keeps the intent from resolving to another app.
        intent.setPackage("com.vivo.connbase");
        IntentUtils.startActivitySafely(this.context, intent);
    }
}
