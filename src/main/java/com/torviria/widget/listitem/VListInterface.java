/*
 * Shared contract for list item views, given entirely as default methods so that an implementing
 * class overrides only what it supports. By default every setter and action does nothing, every
 * view getter returns null, and both boolean queries, isLayoutRtl and highlightBackgroundInternal,
 * return false. Code that holds only this interface must therefore handle null views and setters
 * that have no effect unless the implementation overrides them.
 */
package com.torviria.widget.listitem;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description : ListBaseCompat的公共方法
 */
public interface VListInterface {

    /**
     * The default always reports left-to-right, so an implementation that mirrors its layout must
     * override this.
     */
    default boolean isLayoutRtl() {
        return false;
    }

    default void disableHeightAdjust(boolean disableHeightAdjust) {

    }

    default void disableUIModeChange(boolean disableUIModeChange) {

    }

    /**
     * 空实现方法区【子类可选择重写】
     */

    default void showListItemSelector() {

    }

    default void showCardListItemSelector() {

    }

    default void setWidgetType(int widgetType) {

    }

    default void setTitleAndColor(CharSequence textWidgetStr, ColorStateList textColor) {

    }

    /**
     * The setWidgetType overloads differ only in their extra argument, a text style or a custom
     * view. Each default ignores its arguments, so overriding one overload does not route the
     * others to it.
     */
    default void setWidgetType(int widgetType, int textWidgetStyle) {

    }

    default void setWidgetType(int widgetType, View customerView) {

    }

    default void showListItemSelector(int activeColor) {
    }

    default void showCardListItemSelector(int activeColor, int defaultColor) {

    }

    /**
     * The four flags name the corners clockwise from top-left. The default applies none of them.
     */
    default void setCornerRadius(float cornerRadius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {

    }

    default void enableCustomWidgetAlpha(boolean enable) {

    }

    default void setFollowFillet(boolean followFillet) {

    }

    default void setTextWidgetStr(String textWidgetStr) {

    }

    default void setTextWidgetColor(ColorStateList textColor) {

    }

    default void setArrowBlueWidgetColor(ColorStateList widgetColor) {

    }

    default void setCardStyle(int position) {

    }

    default void showCardListItemSelector(int type, int position, boolean isSubCardItem) {

    }

    /**
     * Like the other view getters here, including getIconView, getTitleView and getArrowView, this
     * returns null by default, so results need a null check.
     */
    default View getSwitchView() {
        return null;
    }

    default void setIcon(Drawable icon) {

    }

    default void setCustomIconView(ImageView iconView) {

    }

    default void setIconSize(int iconSize) {

    }

    default ImageView getIconView() {
        return null;
    }

    default View getCustomWidget() {
        return null;
    }

    default void setCustomWidgetView(View view) {

    }

    default void setCustomWidgetView(int layoutId) {

    }

    default TextView getTitleView() {
        return null;
    }

    default void setTitleViewEllipsize(TextUtils.TruncateAt atTruncate) {

    }

    default TextView getSubtitleView() {
        return null;
    }

    default void setSubTitleColorResId(int resId) {

    }

    default void setTitleColorResId(int resId) {

    }

    default void setSummaryColorResId(int resId) {

    }

    default TextView getSummaryView() {
        return null;
    }

    default ImageView getBadgeView() {
        return null;
    }

    default void setBadgeVisible(boolean visible) {

    }

    default ImageView getArrowView() {
        return null;
    }

    default void setTitle(CharSequence title) {

    }

    default void setSubtitle(CharSequence subtitle) {

    }

    /**
     * 用于ListRV寻找到焦点项时判断是否高亮背景
     *
     * @return 返回当前ListEx是否自动高亮背景
     */
    default boolean highlightBackgroundInternal() {
        // With this default, a focused item keeps its normal background unless the implementation
        // overrides it.
        return false;
    }

    default void setSummary(CharSequence summarySpannableString) {

    }

    default void disableMinHeight(boolean isMinHeight) {

    }

    default void disablePaddingTopAndBottom(boolean isPaddingTopAndBottom) {

    }

    default void increasePaddingTop(int paddingTop) {

    }

    default void increasePaddingBottom(int paddingBottom) {

    }

    default void setLoadingVisible(boolean show) {

    }

    default void setMarginStart(int margin) {

    }

    default void setMarginEnd(int margin) {

    }

    /**
     * The default does not call setMarginStart or setMarginEnd, so an implementation that wants
     * both edges set at once must override this as well.
     */
    default void setMarginStartAndEnd(int margin) {

    }

    default void showDividerLine(boolean showTop, boolean showBottom) {

    }

    default void setDividerLineColor(int dividerLineColor) {

    }

    default void setFollowSystemColor(boolean status) {

    }

}
