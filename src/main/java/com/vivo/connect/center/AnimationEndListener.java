/*
 * Delivers a device list to the activity's data listeners once an animation ends. MainHandler
 * creates it when it shows tab 0 for a null or empty list. Delivery happens only if tab 0 is still
 * current and the live device list is still null or empty when the animation finishes.
 */
package com.vivo.connect.center;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;
import com.vivo.connectcenter.common.utils.AdbLogConfig;


public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final MainHandler handler;
    public final List list;

    public AnimationEndListener(MainHandler handler, List list) {
        this.handler = handler;
        this.list = list;
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        final MainActivity mainActivity = this.handler.activity;
        // Both conditions are checked again at end time, not at creation. If the user switched
        // tabs or devices arrived during the animation, the held list is dropped instead of
        // overwriting newer data.
        if (mainActivity.tabManager.currentTab == 0 && AdbLogConfig.isNullOrEmpty(mainActivity.deviceController.deviceInfoLiveData.getValue())) {
            Iterator it = this.handler.activity.dataListeners.iterator();
            while (it.hasNext()) {
                Observer observer = (Observer) it.next();
                // Null entries in dataListeners are skipped, so a cleared slot does not throw.
                if (observer != null) {
                    observer.onChanged(this.list);
                }
            }
        }
    }
}
