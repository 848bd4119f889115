package com.torviria.widget.responsive;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Keeps one IResponsive informed of its window's state: computed from the subject activity when
 * bound, and again after each configuration change.
 */
public class BaseStateManager {
    private IResponsive mResponsive;
    private ResponsiveState mResponsiveState;

    public void bindResponsive(IResponsive responsive) {
        mResponsive = responsive;
        // With no subject activity, nothing is stored and onBindResponsive is not called.
        ResponsiveState state = calculate(responsive);
        if (state != null) {
            mResponsiveState = state;
            responsive.onBindResponsive(state);
        }
    }

    public void afterConfigurationChanged(Configuration configuration) {
        if (mResponsive == null) {
            return;
        }
        ResponsiveState state = calculate(mResponsive);
        // A null state keeps the previous one and tells the listener nothing.
        if (state == null) {
            return;
        }
        ResponsiveState old = mResponsiveState;
        // True for the first state, or when any of these five fields differs; no other field is
        // compared.
        boolean changed = old == null || old.mWindowStatus != state.mWindowStatus || old.mDeviceType != state.mDeviceType
                || old.mWindowWidth != state.mWindowWidth || old.mWindowHeight != state.mWindowHeight
                || old.mOrientation != state.mOrientation;
        mResponsiveState = state;
        // Called after every configuration change, even when nothing differs, with changed telling
        // which case it is.
        mResponsive.onResponsiveLayout(configuration, state, changed);
    }

    public ResponsiveState getResponsiveState() {
        return mResponsiveState;
    }

    private static ResponsiveState calculate(IResponsive responsive) {
        Activity activity = responsive.getResponsiveSubject();
        return activity == null ? null : ResponsiveCalculate.calculateDevice(activity);
    }
}
