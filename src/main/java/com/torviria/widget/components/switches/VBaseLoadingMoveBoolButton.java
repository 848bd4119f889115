/*
 * Defines a switch-with-loading contract in which every method has a default body that does
 * nothing or returns a fixed value, so implementers override only what they support. By default
 * the getters return null, isChecked returns true, isEnabled and isLoading return false, and both
 * setLoadingType overloads return false.
 */
package com.torviria.widget.components.switches;

import android.content.res.ColorStateList;
import android.view.View;

import com.torviria.widget.components.progress.VProgressBar;

public interface VBaseLoadingMoveBoolButton {
    /**
     * Default is an empty body, so calling it has no effect unless an implementer overrides it.
     */
    @Deprecated
    default void enableFollowSystemColor(boolean enable) {
    }

    default void endLoading() {
    }

    default void endLoadingDirectly() {
    }

    /**
     * Returns null by default, so callers must null-check it, like the other two view getters,
     * before using the result.
     */
    default View getCompatibleMoveBoolButton() {
        return null;
    }

    default VMoveBoolButton getMoveBoolButton() {
        return null;
    }

    default VProgressBar getProgressBar() {
        return null;
    }

    /**
     * By default an implementation that overrides nothing reports checked as true but enabled as
     * false.
     */
    default boolean isChecked() {
        return true;
    }

    default boolean isEnabled() {
        return false;
    }

    default boolean isLoading() {
        return false;
    }

    default void removeAnimation() {
    }

    default void setAnnounceStatusForAccessibility(boolean announce) {
    }

    default void setCallbackType(int type) {
    }

    default void setChecked(boolean checked) {
    }

    default void setCheckedCallBack(boolean checked) {
    }

    default void setCheckedDirectly(boolean checked) {
    }

    default void setColorFromSystem() {
    }

    default void setCompatCheckedChangedListener(VLoadingMoveBoolButton.CompatCheckedChangedListener compatCheckedChangedListener) {
    }

    default void setComptCheckedChangedListener(VLoadingMoveBoolButton.ComptCheckedChangedListener comptCheckedChangedListener) {
    }

    default void setEnabled(boolean enabled) {
    }

    default void setFollowSystemColor(boolean follow) {
    }

    /**
     * Both overloads report false by default whatever type or style is passed.
     */
    default boolean setLoadingType(int type, int style) {
        return false;
    }

    default boolean setLoadingType(int type) {
        return false;
    }

    default void setNotWait(boolean notWait) {
    }

    default void setOnBBKCheckedChangeListener(Object listener) {
    }

    default void setOnWaitListener(Object listener) {
    }

    default void setSwitchColors(ColorStateList bgBeginColors, ColorStateList bgEndColors, ColorStateList thumbBeginColors, ColorStateList thumbEndColors, ColorStateList ringBeginColors, ColorStateList ringEndColors) {
    }

    /**
     * Varargs counterpart of the six-argument setSwitchColors above; by default it also does
     * nothing.
     */
    default void setSwitchColors(ColorStateList... colors) {
    }

    default void startLoading() {
    }

    default void startLoadingDirectly() {
    }

    default void toggle() {
    }
}
