package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.vcodeimpl.TrackerConfigImpl;

/**
 * The tracking code's own preferences ("vcode_common"), opened from the context the tracker was
 * initialised with when this class is first used.
 */
public final class PreferenceHolder {
    public static final SharedPreferences preferences =
            TrackerConfigImpl.getInstance().getContext().getSharedPreferences("vcode_common", Context.MODE_PRIVATE);

    private PreferenceHolder() {
    }
}
