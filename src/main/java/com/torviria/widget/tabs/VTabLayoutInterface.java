/*
 * Declares the operations a tab layout variant may support, such as adding, removing and selecting
 * tabs, indicator and colour settings, and animation, blur and divider options. Every method is a
 * default, so an implementing class overrides only what it supports. Each default setter does
 * nothing and each default getter returns 0, so a call to a feature a variant lacks is silently
 * ignored rather than failing. ScrollDurationListener is the callback type taken by
 * setScrollDurationChangeListener.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public interface VTabLayoutInterface {

    /**
     * Takes sizes for the main title and the subtitle. The default ignores both.
     */
    default void setTabItemSize(float tabItemSize, float subTabItemSize) {
    }

    /**
     * 设置分割线透明度
     */
    default void disableDivider(float alpha, boolean changeAlpha) {
    }

    /**
     * 设置当前选中的Tab位置
     *
     * @param position 当前选中的tab的角标
     */
    default void setSelectTab(int position) {
    }

    /**
     * 设置当前选中的Tab位置
     */
    default void setSelectTab(int tab, boolean toSelect) {
    }

    //--以下使用默认样式添加tab---------------------------------------------------------------------------------------
    default void addTabItem(CharSequence title) {
    }
    /**
     * The flag is forwarded to variants that draw an extra middle element. Variants that do not
     * override this drop the title entirely.
     */
    default void addTabItem(CharSequence title, boolean isNeedMiddleItem) {
    }

    //--自定义单位效果------------------------------------------------------------------------------------------------
    default void onConfigureCustomTab(VTabLayoutInternal.Tab tab, String title) {

    }

    /**
     * 适配多套view的情况，用于tablayout拓展
     * 对tab单位进行自定义
     */
    default void onConfigureCustomTab(VTabLayoutInternal.Tab tab, CharSequence name, boolean select) {
    }
    /**
     * 适配多套view的情况，用于tablayout拓展
     * 对tab单位进行自定义
     */
    default void onConfigureTab(VTabLayoutInternal.Tab tab, CharSequence title) {
    }
    /**
     * 适配多套view的情况，用于tablayout拓展
     * 对tab单位进行自定义
     */
    default void onConfigureTab(VTabLayoutInternal.Tab tab, CharSequence title, boolean isNeedMiddleItem) {
    }
    /**
     * 适配多套view的情况，用于tablayout拓展
     * 获取用于自定义tab的自定义控件
     */
    default void addCustomTabItem(CharSequence name, boolean select) {
    }
    /**
     * 适配多套view的情况，用于tablayout拓展
     * 获取用于自定义tab的自定义控件
     */
    default void addCustomTabItem(CharSequence name) {
    }
    /**
     * 适配多套view的情况，用于tablayout拓展
     * 添加自定义TAB控件
     */
    default void addCustomSubTitleTabItem(VTabItem customTabItem, boolean isNeedMiddleItem) {
    }

    //-------------------------------------------------------------------------------------------------------------------------
    /**
     * 移除指定index的tabItem
     *
     * @param index tab的在list中的位置
     */
    default void removeTabItem(int index) {
    }

    /**
     * setCardStyle takes the same flag.
     */
    @Deprecated
    default void isCardStyle(boolean isCardStyle) {
    }

    /**
     * 设置指示器颜色
     */
    default void setIndicatorColor(int indicatorColor) {
    }

    default void setIndicatorHeight(int indicatorHeight) {
    }

    /**
     * 获取指定index的tab的高度
     *
     * @param tabPosition tab的index
     * @return tab高度
     */
    default int getTabLayoutHeight(int tabPosition) {
        // A default of 0 cannot be told apart from a real zero height, so callers should know
        // which variant they hold.
        return 0;
    }

    /**
     * 获取tab高度
     *
     * @return tab高度
     */
    default int getTabLayoutHeight() {
        return 0;
    }

    /**
     * 恢复默认资源状态
     */
    default void resetDefaultRes(Context context) {

    }

    /**
     * 获取指示器高度
     *
     * @return 指示器高度
     */
    default int getIndicatorHeight() {
        return 0;
    }

    /**
     * 设置单位部分字体颜色
     */
    default void setTabItemColors(ColorStateList tabItemColor) {
    }

    /**
     * 设置精简按钮模式下的单位颜色
     */
    default void setTabItemColorsButtonStyle(int btnNormalColor, int btnDisableColor, int btnIconNormalColor, int btnIconDisableColor) {
    }

    /**
     * 设置是否跟随系统颜色
     */
    default void setFollowSystemColor(boolean isFollowSystemColor) {
    }

    /**
     * 设置夜间模式下是否跟随系统颜色
     */
    default void setFollowNightSystemColor(boolean isFollowNightSystemColor) {
    }

    /**
     * 设置单位滑动
     */
    default void setScroll(boolean isScroll) {
    }

    /**
     * 禁用UI模式变化的跟随
     */
    default void disableUIModeChange(boolean disable) {
    }

    /**
     * Applies to the tab views only. The divider has its own alpha setters.
     */
    default void setTabViewAlpha(float alpha) {
    }

    default void setTabText(int position, CharSequence title) {
    }

    /**
     * 设置模糊效果
     */
    default void setBlurEnable(boolean smoothBlurEnable) {
    }

    /**
     * The default does nothing with the passed view or the flag.
     */
    default void animateSize(View mTabLayout, boolean enable) {

    }

    default void setTabLayoutPaddingEnd(int length) {
    }

    /**
     * 进行移动动画类型的设置
     */
    default void setAnimationType(int moveType) {
    }

    /**
     * 设置动画时长
     */
    default void setAnimationDuration(int duration) {
    }

    /**
     * 设置tabLayout的背景颜色
     */
    default void setBackgroundColorResId(int bgResId) {
    }

    default void setDividerAlpha(float alpha) {
    }

    default void setFontScaleLevel(int level) {
    }

    default void setIndicatorOffsetY(int offsetY) {
    }

    default void setMoveType(int moveType) {
    }

    /**
     * 设置单位的小卡片样式
     */
    default void setCardStyle(boolean isCardStyle) {
    }

    /**
     * 获取tabLayout的类型
     *
     * @return tab layout的类型
     */
    default int getTabLayoutType() {
        // A variant that does not override this reports type 0.
        return 0;
    }

    /**
     * 设置滑动动画时长变化的监听
     */
    default void setScrollDurationChangeListener(ScrollDurationListener listener) {
    }

    /**
     * Receives the new scroll animation duration as a long value.
     */
    interface ScrollDurationListener {
        void onDurationChange(long duration);
    }
}
