package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * Every method here has a default body that does nothing or returns a fixed value, so an
 * implementing view only needs to override what it supports. Callers must not assume a setter took
 * effect unless the implementation overrides it.
 */
public interface BaseCheckBox {
    /**
     * 未知状态
     */
    int CHECK_UNKNOWN = -1;
    /**
     * 全选
     */
    int CHECK_ALL = 10;
    /**
     * 部分选中
     */
    int CHECK_PART = 20;
    /**
     * 取消全选
     */
    int CHECK_NONE = 30;

    /**
     * 已不再使用
     */
    @Deprecated
    default void showDrawableSize() {

    }
    /**
     * 勾选框被点击是否应该有动画，
     */
    default void allowLoadAnimWithoutFocus(boolean isAllow){
    }
    /**
     * 独立的设置勾选框背景和边框色
     */
    default void setCheckBackgroundAndFrameColor(int backgroundColor, int frameColor) {
    }
    /**
     * 独立的设置勾选的背景色
     */
    default void setCheckBackgroundColor(int color) {
    }
    /**
     * 独立的设置勾选的边框色
     */
    default void setCheckFrameColor(int color) {
    }
    /**
     * 独立的设置勾选的背景和钩子色
     */
    default void setCheckBackgroundAndTickColor(int backgroundColor, int tickColor) {
    }
    /**
     * 独立的设置勾选的钩子色
     */
    default void setCheckTickColor(int color) {
    }

    /**
     * 设置背景，边框，钩子的色值
     *
     * @param backgroundColor
     * @param frameColor
     * @param tickColor
     */
    default void setCheckBackgroundFrameTickColor(int backgroundColor, int frameColor, int tickColor) {
    }

    /**
     * 恢复跟随系统。
     *
     * @param context
     * @param nightMode 是否是暗黑
     */
    default void resetDefaultColor(Context context, boolean isAutoSwitch, boolean followSystem, boolean isCheckBox, boolean nightMode) {
    }

    /**
     * v之前为支持hios的 按钮颜色
     *
     * @param context
     * @param blendColor   背景色
     * @param textColor    文本颜色
     */
    @Deprecated
    @SuppressLint("RestrictedApi")
    default void changeCheckBoxColor(Context context, int blendColor, int textColor) {
    }

    /**
     * 是否跟随系统变色
     *
     * @param isSystemColor
     */
    default void setFollowSystemColor(boolean isSystemColor) {

    }

	/**
     * 改变勾选框类型
     *
     * @param typeID 勾选框类型
     */
    default void changeCheckBoxType(int typeID) {
    }

    /**
     * 设置davler文件
     *
     * @param checkOn
     * @param checkOff
     * @param allPart  三态
     * @param bg  背景色
     * @param frame 边框
     * @param cb 钩子
     */
    @SuppressLint("RestrictedApi")
    default void setCheckDrawable(Drawable checkOn, Drawable checkOff, Drawable allPart, Drawable bg, Drawable frame, Drawable cb) {
    }

    /**
     * //获取当前的勾选的type
     *
     * @return
     */
    default int getCurrentTypeId() {
        // The default reports 0 as the type even when nothing implements type switching, so 0
        // cannot be told apart from a real type chosen by an implementation.
        return 0;
    }

    /**
     * 获取当前状态
     */
    default int getCurrentCheckMultiStatus() {
        // The default always reports CHECK_UNKNOWN (-1), which lies outside the CHECK_ALL,
        // CHECK_PART and CHECK_NONE values (10, 20, 30), so callers can detect that no
        // multi-status support exists.
        return CHECK_UNKNOWN;
    }

    /**
     * 设置勾选框的多状态状态
     *
     * @param checkMultiStatus {@link #CHECK_ALL} 全选；{@link #CHECK_PART}部分选中；{@link #CHECK_NONE}取消全选
     */
    default boolean setCheckMultiStatus(int checkMultiStatus) {
        // Returns false by default, meaning the status was not applied; callers should read the
        // result rather than assume the box changed.
        return false;
    }

    /**
     * 设置多状态勾选框状态的监听器
     *
     * @param listener
     */
    default void setCheckMultiStatusChangeListener(final BaseCheckBox.OnCheckedMultiStatusChangeListener listener) {
    }


    /**
     * 设置勾选框多状态的监听。
     *
     */
    interface OnCheckedMultiStatusChangeListener {
        /**
         * 勾选框多状态改变。
         *
         * @param buttonView    发生变化的勾选框。
         * @param checkedStatus 勾选框的多状态。from {@link #setCheckMultiStatus}
         */
        void onStatusChanged(CompoundButton buttonView, int checkedStatus);
    }

    /**
     * 获取勾选框的drawable
     *
     * @param checkedType 是否为选中状态
     */
    default Drawable getDrawable(boolean checkedType) {
        // The default returns null, so callers must handle a missing drawable for both checked and
        // unchecked states.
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
     * 判断当前原生的勾选框是否为显示的勾选框。
     *
     * @return true则表示原生的勾选框，否在为自绘的。
     */
    default boolean isShowSysCheckBox() {
        // Defaults to true, so an implementation that does not override this is treated as showing
        // the native check box rather than a self-drawn one.
        return true;
    }

    /**
     * The static helper always returns null here, and static interface methods cannot be
     * overridden, so callers through this interface always get null and must not dereference the
     * result.
     */
    @SuppressLint("RestrictedApi")
    static AnimatedStateListDrawable CreateAnimatedSelector(ArrayList<Drawable> drawables, ArrayList<Drawable> durations) {
        return null;
    }

    /**
     * 是否拦截其他应用或者内部的读屏服务通过AccessibilityNodeInfo查找VCheckBox
     * @param isDisable true: VCheckBox节点对所有读屏服务不可见
     *                  false： VCheckBox节点对读屏服务可见
     * Note：1、disable只可见AccessibilityNodeInfo节点，原控件节点不影响
     *       2、此属性默认为false，不需要手动设置此参数。
     */
    default void disableAccessibilityNodeInfo(boolean isDisable){

    }

    /**
     * 返回适配配置文件matrix\下的值
     * @param type
     * @return
     */
    default Drawable getGlobalThemeScaleDrawable(int type) {
        // The default returns null for every type, so callers must fall back when no scaled
        // drawable is supplied.
        return null;
    }

}
