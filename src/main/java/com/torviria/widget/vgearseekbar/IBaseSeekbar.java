/*
 * Declares the full set of seekbar operations as default methods with empty bodies, so an
 * implementing widget overrides only what it supports and callers can invoke any method without
 * checking support first. Non-overridden setters do nothing, and non-overridden getters return
 * fixed values: 0 for counts and offsets, false for isContinuous, null for getThumb, and true for
 * the setProgressInternal variants. Progress events go to an OnInternalSeekbarChangeListener, and
 * toast text comes from one of three listener types.
 */
package com.torviria.widget.vgearseekbar;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.List;

public interface IBaseSeekbar {

    default void setOnSeekBarChangeListener(OnInternalSeekbarChangeListener l){}
    default void setAnimDistance(int rightPadding){}
    default void enableClickAnim(boolean enable){}
    default void setTouchable(boolean enable){}
    default void setFollowSystemColor(boolean enable){}
    default void setAllowRefreshColorWhenAttach(boolean enable){}
    /**
     * Returns 0 unless overridden, so a stepping calculation that uses it on a non-overriding
     * implementation moves by zero.
     */
    default int getKeyProgressIncrement(){return 0;}
    default void setKeyProgressIncrement(int incrementValue){}
    default int getThumbOffset(){return 0;}
    default void setThumbOffset(int thumbOffset){}
    default void setSeekBarTalkCallback(SeekbarTalkbackCallback callback){}
    default void setTalkbackCallback(SeekbarTalkbackCallback callback){}
    default void enableStrengthRound(boolean enable){}
    default void setProgressChangeImmediately(boolean enable){}
    default void setBroadcastComponentName(String packageName){}
    default void setVigourStyle(boolean enable){}
    default void setCalculateMode(int mode){}
    /**
     * Reports true even though the default changes nothing, so a true result does not show that
     * progress was applied.
     */
    default boolean setProgressInternalThroughMode(int progress, boolean fromUser, boolean animate, boolean enable){return true;}
    default void setMinSlidingValue(int minSlidingValue){};
    default void setContinuous(boolean enable){}
    default boolean isContinuous(){return false;}
    default void setNeedMinSlidingValue(boolean enable){};
    default void setForceSeekbarChangeCallback(boolean enable){};
    default void setUseDisableAlpha(boolean enable){};
    default void setEnableHighlightProgress(boolean enable){};
    default void setProgressColor(int colorType, int color, int nightColor){}
    default void setThumbColor(int colorType, int color, int nightColor){}
    default void setEnableBackgroundCorner(boolean enable){}
    default void setTickCount(int tickCount){}
    default void setTickContentDes(List<String> tickContentDes){}
    default int getTickCount(){return 0;}
    default void setTickMark(Drawable drawable){}
    default void setTickMarkColor(int color){}
    default void changeTickMarkColor(int color, int thickness){}
    default void setShowTickMark(boolean enable){}
    default void setTickProgress(int progress[]){}
    default void setCustomLogicListener(CustomLogicListener customLogicListener){}
    default void setNeedRadius(boolean enable){}
    default void setEnableStick(boolean enable){}
    default void enableStick(boolean enable){}
    default void refreshTrackAndThumb(){}
    default void enableTrackAndThumbAnim(boolean enable){}
    default void setupVigourTheme(){}
    default void setThumb(Drawable thumb){}
    /**
     * Null by default, so callers must handle a missing thumb before drawing or measuring with it.
     */
    default Drawable getThumb(){return null;}
    default void restoreOriginThumb(){}
    default void enableVibrator(boolean enable){}
    default void setCurrentTickLevel(int tickLevel){}
    default void setCustomAnchor(ViewGroup customAnchor){}
    default void setToastListener(OnCommonToastListener toastListener){}
    default void enableToast(boolean enableToast){}
    default void dismissToast(){}


    /**
     * This overload does not call the one-argument setCurrentTickLevel, so an implementation that
     * overrides only one of them leaves the other as a no-op.
     */
    default void setCurrentTickLevel(int index, boolean animate){

    }


    default void setToastLeftPadding(int leftPadding){}

    default void setToastRightPadding(int rightPadding){}

    default void setToastColor(int color) {

    }

    default void setToastTextColor(int color) {

    }

    default void setCustomAnchor(ViewGroup customAnchor, boolean showAnimateImmediately){

    }

    /**
     * Returns 0 by default even after setCurrentTickLevel is called, because neither default
     * stores the level.
     */
    default int getCurrentTickLevel() {return 0;}

    default void setUseAllCallbackForAccessibility(boolean isUse) {

    }


    /**
     * Three setToastListener overloads take different listener types, so a bare null argument
     * needs a cast to select one.
     */
    default void setToastListener(OnInternalToastListener toastListener){}

    default void setToastListener(VProgressSeekbarCompat.OnToastListener toastListener){}

    default void setFollowSystemTalkback(boolean enable){}
    default boolean setProgressInternal(int progress, boolean fromUser, boolean animate){return true;}

    /**
     * Returns true on its own rather than calling the three-argument overload, so each overload
     * must be overridden separately.
     */
    default boolean setProgressInternal(int progress, boolean fromUser, boolean animate, boolean notify) {
        return true;
    }

    /**
     * Separate from the three-argument setThumbColor, with no night colour and no delegation
     * between the two.
     */
    default void setThumbColor(int colorType, int color) {

    }

    default void restoreOriginProgressDrawable() {

    }

    /**
     * Per-index overload of setTickMarkColor, and it does not fall back to the single-colour
     * version.
     */
    default void setTickMarkColor(int index, int color) {

    }
}
