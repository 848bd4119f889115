/*
 * Tracks whether the system setting "user_experience_improve_plan" equals 1. The value is read
 * once when the single shared instance is created, and again through a ContentObserver each time
 * the setting changes. The observer only begins receiving changes after registerObserver has been
 * called.
 */
package app.userexperience;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

/**
 * 用户体验改进计划开关状态监听
 **/
public final class UserExperienceObserver {
    public static final String TAG = RuleUtil.genTag("UserEipObserver");
    public final Context context;
    public final SettingsObserver observer;
    /**
     * Marked volatile because onChange writes it on the observer's callback thread while other
     * threads read it; it defaults to false when the setting is absent.
     */
    public volatile boolean eipEnabled;
    public final ContentResolver resolver;
    public boolean registered = false;

    public UserExperienceObserver() {
        this.context = TrackerConfigImpl.getInstance().getContext();
        observer = new SettingsObserver();
        resolver = context.getContentResolver();
        eipEnabled = Settings.System.getInt(context.getContentResolver(), "user_experience_improve_plan", 0) == 1;

    }

    public final class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            // With a null Handler, onChange is delivered on a binder thread, not the main thread.
            super(null);
        }

        @Override
        public final void onChange(boolean selfChange) {
            eipEnabled = Settings.System.getInt(context.getContentResolver(), "user_experience_improve_plan", 0) == 1;
            LogUtil.i(TAG, "onChange:" + eipEnabled);
        }
    }

    public static final class Holder {
        /**
         * The instance is created on the first access to Holder.INSTANCE, and class initialisation
         * guarantees this happens exactly once.
         */
        @SuppressLint("StaticFieldLeak")
        public static final UserExperienceObserver INSTANCE = new UserExperienceObserver();
    }

    public final synchronized void registerObserver() {
        // Repeated calls register the observer only once, and synchronized stops two threads from
        // both registering. Any setting change that happens between construction and registration
        // is not seen until the next change.
        if (!registered) {
            //注册监听
            Uri uri = Settings.System.getUriFor("user_experience_improve_plan");
            context.getContentResolver().registerContentObserver(uri, false, observer);
            registered = true;
        }
    }
}
