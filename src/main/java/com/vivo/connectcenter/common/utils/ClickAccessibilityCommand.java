/*
 * Accessibility command that runs the target view's click listener through callOnClick.
 */
package com.vivo.connectcenter.common.utils;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * 类描述：Click accessibility command.
 */
public final class ClickAccessibilityCommand implements AccessibilityViewCommand {
    @Override
    public boolean perform(View view, CommandArguments commandArguments) {
        view.callOnClick();
        // Returns true even when callOnClick found no listener to run.
        return true;
    }
}
