/*
 * Public seekbar API in which every method is a default. By default setters do nothing and getters
 * return 0 or null, so an implementing class overrides only what it supports. Callers cannot tell
 * an unsupported setter from a supported one: both return without error.
 */
package com.torviria.widget.vgearseekbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.List;

/**
 * Seekbar的对外接口能力
 *
 **/

public interface VBaseSeekbarCompat {
    /**
     * 设置刻度总个数
     *
     * @param tickCount
     */
    default void setTickCount(int tickCount) {
    }

    /**
     * 设置当前tick位置
     *
     * @param tick
     */
    default void setCurrentTickLevel(int tick) {
    }

    /**
     * Animated variant of the tick setter. By default it ignores both arguments.
     */
    default void setCurrentTickLevel(int tick, boolean animated) {
    }

    /**
     * 获取当前tick位置
     */
    default int getCurrentTickLevel() {
        // Default tick level is 0 whether or not a tick was set.
        return 0;
    }

    default void setProgress(int progress) {
    }

    /**
     * Animated progress setter, a no-op unless overridden.
     */
    default void setProgress(int progress, boolean animated) {
    }

    /**
     * Returns 0 by default, and getMin and getMax do the same. A default range therefore reads as
     * 0 to 0.
     */
    default int getProgress() {
        return 0;
    }

    default void setMax(int max) {
    }

    default void setMin(int min) {
    }

    default void setMinMax(int min, int max) {
    }

    /**
     * Range setter that also takes a step. The default ignores all three values.
     */
    default void setMinMax(int min, int max, int step) {
    }

    default int getMin() {
        return 0;
    }

    default int getMax() {
        return 0;
    }

    /**
     * Null by default, so callers must check before using the returned bar.
     */
    default ProgressBar getProgressBar() {
        return null;
    }

    default void dismissToast() {
    }

    /**
     * 自定义颜色时需要调用此接口
     */
    default void setVigourStyle(boolean newStyle) {
    }

    /**
     * setThumbAllColor and setThumbAllColorInt are separate overload pairs. The defaults give none
     * of the ints any meaning, so each implementation decides how they are read.
     */
    default void setThumbAllColor(int color, int disabledColor) {
    }

    default void setThumbAllColor(int normalColor, int pressedColor, int disabledColor) {
    }

    default void setThumbAllColorInt(int colorInt, int disabledColorInt) {
    }

    default void setThumbAllColorInt(int normalColor, int pressedColor, int disabledColor) {
    }

    /**
     * 设置滑块颜色
     *
     * @param color 未按压
     * @param alpha 颜色 透明度
     */
    default void setThumbColor(int color, int alpha) {
    }

    /**
     * Single-colour thumb setters, next to the colour-plus-alpha forms. All are no-ops by default.
     */
    default void setThumbColor(int color) {
    }

    default void setThumbColorInt(int colorInt) {
    }

    default void setThumbColorInt(int colorInt, int alpha) {
    }

    /**
     * 设置进度条颜色
     *
     * @param progressColor          正常情况下已划过的进度条（左边）颜色
     * @param progressDisabledColor  禁用状态下的划过的进度条（左边）颜色
     * @param progressSecondaryColor 未划过的进度条（右边）颜色
     */
    default void setProgressColor(int progressColor, int progressDisabledColor, int progressSecondaryColor) {
    }

    /**
     * Int counterpart of setProgressColor with the same three roles.
     */
    default void setProgressColorInt(int progressColorInt, int progressDisableColorInt, int progressSecondaryColorInt) {
    }

    /**
     * Two-colour form for checked and unchecked marks, beside a one-colour form.
     */
    default void setTickMarkColor(int checkedColor, int UncheckColor) {
    }

    default void setTickMarkColor(int tickMarkColor) {
    }

    /**
     * Views passed here and to setEndStretchView are ignored unless an implementation uses them.
     */
    default void setStartStretchView(View view) {
    }

    default void setEndStretchView(View view) {
    }


    default void setCustomAnchor(ViewGroup viewGroup) {
    }

    /**
     * Anchor setter with an extra noAnchor flag, a no-op by default.
     */
    default void setCustomAnchor(ViewGroup viewGroup, boolean noAnchor) {
    }

    default void setToastTextColor(int color) {
    }

    default void setToastColor(int color) {
    }

    /**
     * Toast offset and padding setters for left and right, all no-ops by default.
     */
    default void setToastLeftOverSeekbar(int left) {
    }

    default void setToastLeftPadding(int padding) {
    }

    default void setToastRightOverSeekbar(int right) {
    }

    default void setToastRightPadding(int padding) {
    }

    default void enableClickAnim(boolean enable) {
    }

    /**
     * 设置滑块drawable
     *
     * @param drawable
     */
    default void setThumb(Drawable drawable) {
    }

    default void enableToast(boolean enable) {
    }

    default void enableVibrator(boolean enable) {
    }

    default void enableStrengthRound(boolean enable) {
    }

    default void enableStick(boolean enable) {
    }


    /**
     * Returns 0 by default, independent of any setTickCount call.
     */
    default int getTickCount() {
        return 0;
    }

    /**
     * 获取Thumb的drawable
     *
     * @return
     */
    default Drawable getThumb() {
        // Null by default, even after setThumb.
        return null;
    }

    /**
     * 设置是否连续，连续模式降低灵敏度
     *
     * @param isContinuous
     */
    default void setContinuous(boolean isContinuous) {
    }

    default void setTickMark(Drawable tickMark) {
    }

    /**
     * 是否显示刻度线
     *
     * @param showTickMark
     */
    default void setShowTickMark(boolean showTickMark) {
    }

    default void setThumbOffset(int offset) {
    }

    /**
     * Returns 0 by default regardless of setThumbOffset.
     */
    default int getThumbOffset() {
        return 0;
    }

    default void setToastListener(OnCommonToastListener toastListener) {
    }


    /**
     * Takes an array of tick progress values that the default ignores.
     */
    default void setTickProgress(int[] progress) {
    }

    /**
     * Default no-op. Overriding classes may validate the list size against the tick count.
     */
    default void setTickContentDes(List<String> tickContentDes) {
    }

    default void setFollowSystemColor(boolean enable) {
    }


    /**
     * 设置是否跟随系统强调色
     *
     * @param enable 是否跟随
     */
    @Deprecated
    default void enableFollowSystemColor(boolean enable) {
    }

    /**
     * 设置跟随系统颜色需要调用方设置
     *
     * @param enable true 开启跟随
     */
    default void setFollowSystemCallback(boolean enable) {
    }

    /**
     * 是否支持拉伸动画
     *
     * @param has true 支持
     */
    default void setAllowStretchAnimator(boolean has) {
    }

    /**
     * 是否存在圆角
     *
     * @param has true 有圆角
     */
    default void setNeedRadius(boolean has) {

    }

    /*设置进度变化监听*/
    default void setOnSeekBarChangeListener(OnCommonSeekBarChangeListener onSeekBarChangeListener) {
    }

    /*设置talkback*/
    default void setSeekbarTalkbackCallback(SeekbarTalkbackCallback talkbackCallback) {
    }

    /**
     * No-argument method, separate from setSeekbarTalkbackCallback above. Both do nothing by
     * default.
     */
    default void setSeekBarTalkCallback() {
    }
}
