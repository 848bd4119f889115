/*
 * Declares the settings a radio-button widget can accept: background and frame colors, replacement
 * drawables, whether the native button shows, click animation, following system color and hiding
 * from accessibility services. Every method here has a body that does nothing or returns a fixed
 * value. An implementer therefore overrides only what it supports, and an unsupported call is
 * silently dropped.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public interface BaseRadio {
    /**
     * 独立的设置勾选框背景和边框色
     */
    default void setRadioBackgroundAndFrameColor(int backgroundColor, int frameColor) {

    }

    /**
     * 独立的设置勾选的背景色
     */
    default void setRadioBackgroundColor(int color) {

    }

    /**
     * 独立的设置勾选的边框色
     */
    default void setRadioFrameColor(int color) {

    }

    /**
     * 恢复跟随系统。
     *
     * @param context
     */
    default void resetDefaultColor(Context context, boolean isAutoSwitch, boolean followSystem,
                                   boolean isRadioBtn) {

    }

    /**
     * v之前为支持hios的 按钮颜色
     *
     * @param context
     * @param blendColor   背景色
     */

    @Deprecated
    default void changeRadioButtonColor(Context context, int blendColor) {

    }

    /**
     * 获取单选按钮的drawable
     *
     * @param checkedType 是否为选中状态
     */
    default Drawable getDrawable(boolean checkedType) {
        // Callers get null unless the implementer overrides this, so code drawing the result must
        // check for null first.
        return null;
    }

    /**
     * v之前为支持自定义图标上
     */
    default void setVButtonDrawable(Drawable buttonDrawable) {

    }

    /**
     * v之前为支持hios的上勾选框类
     */
    default void setVBackgroundDrawable(Drawable backgroundDrawable) {

    }

    /**
     * 设置按钮drawable
     *
     * @param buttonDrawable
     * @param isHandleDrawable
     */
    default void setVButtonDrawable(Drawable buttonDrawable, boolean isHandleDrawable) {

    }

    /**
     * 设置背景图片，部分场景需要设置
     *
     * @param backgroundDrawable
     * @param isHandleDrawable
     */
    default void setVBackgroundDrawable(Drawable backgroundDrawable, boolean isHandleDrawable) {

    }
    /**
     * 已不再使用
     */
    @Deprecated
    default void showDrawableSize() {
    }

    /**
     * 是否应该显示原生的单选按钮。
     *
     * @return
     */
    default boolean isShowSysRadioBtn() {
        // The default reports that the native radio button is shown; an implementer that paints
        // its own button has to override this to return false.
        return true;
    }

    /**
     * Being a static interface method, this is not inherited by implementing classes and is
     * reached only as BaseRadio.CreateAnimatedSelector.
     */
    @SuppressLint("RestrictedApi")
    static AnimatedStateListDrawable CreateAnimatedSelector(ArrayList<Drawable> drawables, ArrayList<Drawable> durations) {
        // Both lists are ignored and the result is null for any input, including empty lists.
        return null;
    }

    /**
     * 勾选框被点击是否应该有动画，
     */
    default void allowLoadAnimWithoutFocus(boolean isAllow) {
    }

    /**
     * 是否跟随系统变色
     *
     * @param isSystemColor
     */
    default void setFollowSystemColor(boolean isSystemColor) {

    }

    /**
     * 是否拦截其他应用或者内部的读屏服务通过AccessibilityNodeInfo查找mRadioButton类
     *
     * @param isDisable true: mRadioButton节点对所有读屏服务不可见
     *                  false： mRadioButton节点对读屏服务可见
     * Note：1、disable只可见AccessibilityNodeInfo节点，原控件节点不影响
     *       2、此属性默认为false，不需要手动设置此参数。
     */
    default void disableAccessibilityNodeInfo(boolean isDisable) {
    }
}
