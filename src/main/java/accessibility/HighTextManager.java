/*
 * Caches whether the high-text-contrast accessibility setting is on and keeps that cache current.
 * The first call to isHighTextEnabled with a usable context reads the setting once and registers a
 * ContentObserver on its secure-settings URI. After that, every call returns the cached flag, and
 * the observer's onChange refreshes it whenever the setting changes.
 */
package accessibility;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VLogUtils;

public final class HighTextManager {
    public static volatile HighTextManager mInstance;

    public boolean mHighTextEnabled;

    public Context mContext;

    public ContentObserver mAccessObserver;

    public boolean mInitAccessObserver = false;

    public static HighTextManager getInstance() {
        if (mInstance == null) {
            synchronized (HighTextManager.class) {
                if (mInstance == null) {
                    mInstance = new HighTextManager();
                }
            }
        }
        return mInstance;
    }

    public final boolean isHighTextEnabled(Context context) {
        // A null context returns false without touching the init flag, so a later call with a real
        // context still sets up the observer.
        if (context == null || context.getApplicationContext() == null) {
            VLogUtils.d("VAccessHighTextManager", "context is null");
            return false;
        }
        // Only the first successful call initializes; later calls ignore their context argument
        // and just return the cached flag.
        if (!mInitAccessObserver) {
            mInitAccessObserver = true;
            mContext = context.getApplicationContext();
            mHighTextEnabled = VAccessibilityUtils.isHighTextContrastEnabled(mContext);
            VLogUtils.d("VAccessHighTextManager", "isAccessOpen isAccessHighTextOpen:" + mHighTextEnabled);

            // new Handler() binds to the calling thread's Looper, so onChange runs on that thread
            // and the first call must come from a thread that has one.
            mAccessObserver = new ContentObserver(new Handler()) {
                @Override
                public final void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    boolean highTextContrastEnabled = VAccessibilityUtils.isHighTextContrastEnabled(mContext);
                    LogMessageUtils.logBool("isAccessOpen:", highTextContrastEnabled, "VAccessHighTextManager");
                    if (mHighTextEnabled != highTextContrastEnabled) {
                        mHighTextEnabled = highTextContrastEnabled;
                    }
                }
            };

            mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("high_text_contrast_enabled"), false, mAccessObserver);
        }
        return mHighTextEnabled;
    }
}
