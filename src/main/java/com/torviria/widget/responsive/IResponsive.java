package com.torviria.widget.responsive;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Something that adapts to the window it is shown in. A BaseStateManager computes the window's
 * state from the subject activity and hands it over.
 */
public interface IResponsive {
    /** The activity whose window is measured. */
    Activity getResponsiveSubject();

    /** The first state, when bound. */
    void onBindResponsive(ResponsiveState responsiveState);

    /** The state after a configuration change; changed: it differs from the previous one. */
    void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean changed);
}
