package com.torviria.resmap;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torviria.resmap.attr.BaseViewAttr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Watches the application's configuration for the dialogs built with bridged resources: on a
 * change, the resource-backed attributes of their views (see attr/) are applied again, as their
 * active modes say.
 */
public class ConfigMonitor implements ComponentCallbacks {
    private static final ConfigMonitor INSTANCE = new ConfigMonitor();
    /**
     * Weak references, so the list does not keep an otherwise unreachable dialog alive. Cleared
     * ones are dropped on the next configuration change.
     */
    private final List<WeakReference<Dialog>> mDialogs = new ArrayList<>();
    private Configuration mLastConfig;
    private boolean mRegistered;

    private ConfigMonitor() {
    }

    public static ConfigMonitor get() {
        return INSTANCE;
    }

    public synchronized void onDialogCreate(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        mDialogs.add(new WeakReference<>(dialog));
        // Callbacks are registered once, on the application context. If that is null, registration
        // is tried again with the next dialog.
        if (!mRegistered) {
            Context app = dialog.getContext().getApplicationContext();
            if (app != null) {
                // A copy, so the first change is compared against the configuration at
                // registration.
                mLastConfig = new Configuration(app.getResources().getConfiguration());
                app.registerComponentCallbacks(this);
                mRegistered = true;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Dialogs are collected under the lock and their views updated outside it, so
        // onDialogCreate is not blocked while trees are walked.
        List<Dialog> dialogs = new ArrayList<>();
        int changes;
        synchronized (this) {
            // diff gives the ActivityInfo.CONFIG_* bits that differ. It is 0 when nothing it
            // covers changed, and then no view is touched.
            changes = mLastConfig != null ? mLastConfig.diff(newConfig) : 0;
            mLastConfig = new Configuration(newConfig);
            for (Iterator<WeakReference<Dialog>> it = mDialogs.iterator(); it.hasNext(); ) {
                Dialog dialog = it.next().get();
                if (dialog == null) {
                    it.remove();
                } else {
                    dialogs.add(dialog);
                }
            }
        }
        if (changes == 0) {
            return;
        }
        for (Dialog dialog : dialogs) {
            Window window = dialog.getWindow();
            // A window without a decor view yet has no views to update.
            if (window != null && window.peekDecorView() != null) {
                applyViewAttrs(window.peekDecorView(), changes);
            }
        }
    }

    /**
     * Walks the whole tree: a view without attributes is skipped, but its children are still
     * visited.
     */
    private static void applyViewAttrs(View view, int changes) {
        Object tag = view.getTag(R.id.tag_origin_res_map_view_attrs);
        if (tag instanceof BaseViewAttr) {
            ((BaseViewAttr) tag).onConfigurationChanged(view, changes);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyViewAttrs(group.getChildAt(i), changes);
            }
        }
    }

    @Override
    public void onLowMemory() {
    }
}
