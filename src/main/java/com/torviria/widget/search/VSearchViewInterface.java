package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

/**
 * @Description : VSearch内部接口
 */
public interface VSearchViewInterface {

    /**
     * Every method in this interface has an empty or neutral default, so an implementation
     * overrides only what it supports; callers must treat the default returns (false, -1, null) as
     * meaning "not supported".
     */
    default void setTitleAndContainer(View mCollapsingTitle, View mLayoutContainer) {
    }

    default void setTitleAndContainer(View mCollapsingTitle, View mLayoutContainer, View mVToolbar) {
    }

    /**
     * The three extra views and layoutStyle let an implementation coordinate more title views than
     * the two- and three-argument overloads; the default does nothing.
     */
    default void setTitleAndContainer(View mCollapsingTitle, View mLayoutContainer, View mCollapsingTitle2, View mCollapsingTitle3, int layoutStyle) {
    }

    default void setTopEnter(boolean mTopEnter) {
    }

    default void topSwitchToSearch() {
    }

    default void topSwitchToSearch(int type) {
    }

    default void setTopSearchLayout(View mSearchLayout) {
    }

    /**
     * The default reports no animation running, so callers that wait on this never block when it
     * is not overridden.
     */
    default boolean isAnimRunning() {
        return false;
    }

    /**
     * Defaults to false, so callers fall back to the non-system search path unless an
     * implementation opts in.
     */
    default boolean isShowSysSearchView() {
        return false;
    }

    /**
     * The methods ending in Impl mirror View callbacks; the host view is expected to forward its
     * own callback here.
     */
    default void onConfigurationChangedImpl(Configuration newConfig) {
    }

    default void setSysScrollLockImp(SearchView.IScrollLock mSearchViewScrollLock) {
    }

    /**
     * Returning false means the event was not consumed, so the host keeps its normal key dispatch.
     */
    default boolean dispatchKeyEventImpl(KeyEvent event) {
        return false;
    }

    default void setSysSearchAnimatorDuration(int mAnimatorDuration) {    }

    default void setSysEnableInnerButtonClickProcess(boolean isEnable) {
    }

    default void setSysAnimationListener(SearchControl.AnimationListener animationLister) {
    }

    default void setSysSearchMarginRight(int sysSearchMarginRight) {
    }

    default void setSysSearchMarginLeft(int sysSearchMarginLeft) {
    }

    default void setSysSearchListener(SearchView.SearchLinstener mLinstener) {
    }

    default void setSysSearchType(int type) {
    }

    default void setSysSearchDisableShadow(Drawable mSysSearchDisableShadow) {
    }

    default void setSysDisableShadowProgess(float mDisableShadowProgess) {
    }

    default void setSysSearchDivider(boolean sysSearchDivider) {
    }

    /**
     * -1 is the default value for the system search state when no implementation supplies one.
     */
    default int getSysSearchState() {
        return -1;
    }

    /**
     * Null by default; callers must null-check before using the system SearchView.
     */
    default SearchView getSysSearchView() {
        return null;
    }

    /**
     * Null by default, like getSysSearchView, so it must be null-checked too.
     */
    default SearchControl getSysSearchControl() {
        return null;
    }

    /**
     * Null by default when no search list has been set or supported.
     */
    default View getSearchList() {
        return null;
    }

    default void replaceSysSearchView(SearchView sysSearchView) {
    }

    /**
     * Switching driven by the VToolbar search menu item is kept apart from switchToSearch, so the
     * toolbar icon can be animated in step.
     */
    default void switchToSearchViaVToolbarSearchMenu() {
    }

    default void switchToNormalViaVToolbarSearchMenu() {
    }

    default void setDividerAlpha(float alpha) {
    }

    default void switchToNormal() {
    }

    /**
     * 切换成搜索状态
     */
    default void switchToSearch() {
    }

    /**
     * 设置SearchListener回调
     *
     * @param listener
     */
    default void setSearchListener(SearchListener listener) {
    }

    /**
     * Default no-op; the visibility has no effect unless an implementation acts on it.
     */
    default void setShowSearchView(boolean isShow) {
    }

    /**
     * <p>设置是否换成卡片样式</p>
     *
     * @param isCard true:卡片样式；false:长条样式
     * @deprecated 推荐使用 {@link #setCardStyle(boolean isCard)}
     */
    @Deprecated
    default void isCardStyle(boolean isCard) {
    }

    /**
     * <p>设置是否换成卡片样式</p>
     *
     * @param isCard true:卡片样式；false:长条样式
     */
    default void setCardStyle(boolean isCard) {
    }

    /**
     * <p>圆角是否跟系统保持一致</p>
     *
     * @param follow true:跟系统保持一致
     */
    @Deprecated
    default void setFollowSystemFillet(boolean follow) {
    }

    /**
     * <p>颜色是否跟系统保持一致</p>
     *
     * @param isImmersionStatusbar true：跟随系统  false：不跟随系统
     */
    default void setFollowSystemColor(boolean isImmersionStatusbar) {
    }

    /**
     * 是否禁用FakeView
     * @param isDisable true：禁用  false ：不禁用
     */
    @Deprecated(since = "OS6.0\u9ed8\u8ba4\u5207\u6362\u81f3\u975eFakeView\u65b9\u6848")
    default void disableFakeView(boolean isDisable) {
    }

    /**
     * 是否禁止搜索列表背景的变化
     */
    default void disableSearchListBgChanged(boolean disable) {
    }

    /**
     * 设置搜索框是否启动模糊效果，true：启动，false：不启动
     *
     * @param mBlurEnable true：启动，false：不启动
     */
    default void setBlurEnable(boolean mBlurEnable) {
    }


    /**
     * Distance in pixels over which the header collapses; the default ignores it.
     */
    default void setCollapseDistance(int distance) {
    }

    default void addTopBlurViews(View[] topViews) {
    }

    default void addSysSearchAlphaChangeView(View sysSearchDefBackgroundLayout) {
    }

    /**
     * 设置搜索框背景的透明度，0f ~ 1.0f
     *
     * @param mTopBlurViewContainerBackgroundAlpha 0f ~ 1.0f
     */
    default void setTopBlurViewContainerBackgroundAlpha(float mTopBlurViewContainerBackgroundAlpha) {
    }

    /**
     * Implementations that hold observers or animators should release them here, since this
     * mirrors the detach callback.
     */
    default void onDetachedFromWindowImpl() {
    }

    default void onWindowVisibilityChangedImpl(int visibility) {
    }

    default void onAttachedToWindowImpl() {
    }

    /**
     * Called from the host's draw pass, so it should not allocate or trigger layout.
     */
    default void onDrawImpl(Canvas canvas) {
    }

    /**
     * The parameters follow View.onLayout: a changed flag, then the left, top, right and bottom
     * edges.
     */
    default void onLayoutImpl(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 设置StartPadding和EndPadding
     *
     * @param padding          开始处的缩进（单位px）
     * @param windowPaddingEnd 尾部的缩进（单位px）
     */
    default void setStartAndEndPadding(int padding, int windowPaddingEnd) {
    }

    /**
     * Mirrors View.setEnabled so an implementation can enable or disable its child controls
     * together.
     */
    default void setEnabledImpl(boolean enabled) {
    }

    /**
     * 设置是否需要动画切换,true需要，false不需要
     *
     * @param animation true：需要动画  false：不需要动画
     */
    default void setSwitchWithAnimator(boolean animation) {
    }

    /**
     * 设置搜索列表
     *
     * @param mListView
     */
    default void setSearchList(View mListView) {
    }

    /**
     * @param drawableEdit 设置搜索框光标的Drawable
     */
    default void setSearchEditTextCursor(Drawable drawableEdit) {
    }

    /**
     * This single-argument overload sets no accessibility description; use setClearIcon(Drawable,
     * String) to give one.
     */
    default void setClearIcon(Drawable drawableEdit) {
    }

    /**
     * <p>
     * 设置resetColor 来恢复(Setting resetColor is used to restore to recover after adding a new color.)
     *
     * @param isForceReset      是否强制刷新
     * @param isResetSearchTextSize   重置搜索文本字体的Size
     * @param isResetSearchTextColor  重置搜索文本的字体颜色
     * @param isResetSearchRightBtnSize   重置搜索确认按钮字体Size
     * @param isResetSearchRightBtnColor  重置搜索确认按钮字体颜色
     * @param isResetSearchLineColor   重置搜索框线颜色
     * @param isResetSearchEdittextCursor 重置搜索框的光标颜色
     */
    default void resetDefaultRes(boolean isForceReset, boolean isResetSearchTextSize, boolean isResetSearchTextColor,
                                 boolean isResetSearchRightBtnSize, boolean isResetSearchRightBtnColor,
                                 boolean isResetSearchLineColor, boolean isResetSearchEdittextCursor) {

    }

    /**
     * The Context overload lets defaults be resolved against a specific theme or configuration
     * context.
     */
    default void resetDefaultRes(Context context, boolean isForceReset, boolean isResetSearchTextSize,
                                 boolean isResetSearchTextColor, boolean isResetSearchRightBtnSize,
                                 boolean isResetSearchRightBtnColor, boolean isResetSearchLineColor,
                                 boolean isResetSearchEdittextCursor) {
    }

    /**
     * 搜索框状态切换及输入的监听
     */
    interface SearchListener {
        /**
         * Called as the input text changes, not only when it is submitted.
         */
        void onSearchTextChanged(String text);

        /**
         * 搜索框返回按钮点击
         */
        default void onSearchBackClick() {
        }

        /**
         * The return value says whether the listener handled the search click itself.
         */
        boolean processSearchClick();

        /**
         * 当正在切换到Normal状态时
         *
         * @param offset 进度回调，值是0f-1f
         */
        default void onSwitchingToNormal(float offset) {
        }

        /**
         * 当正在切换到Search状态时
         *
         * @param offset 进度回调，值是0f-1f
         */
        default void onSwitchingToSearch(float offset) {
        }

        /**
         * 切换Search、Normal状态时执行的回调
         *
         * @param isSearch true：切换至 Search状态执行的回调,false：切换至 Normal 状态执行的回调
         */
        void onSwitchStart(boolean isSearch);

        /**
         * 切换Search、Normal状态完成后的回调
         *
         * @param isSearch true：切换至 Search状态执行的回调,false：切换至 Normal 状态执行的回调
         */
        void onSwitchEnd(boolean isSearch);
    }

    /**
     * 设置搜索状态的marginTop
     *
     * @param marginTop
     */
    default void setSearchStateMarginTop(int marginTop) {
    }

    /**
     * 获取搜索输入框
     *
     * @return 搜索输入框
     */
    default EditText getSearchEdit() {
        // Null by default; callers must not assume an EditText exists.
        return null;
    }

    /**
     * 设置输入框类型
     *
     * @param type 输入框类型
     */
    default void setSearchInputType(int type) {
    }

    /**
     * The level is passed on as given; the default ignores it.
     */
    default void setFontScaleLevel(int level) {
    }

    /**
     * Shows a category button tinted with a color; the overload below takes a background Drawable
     * instead.
     */
    default void showSearchCategoryButton(String text, int rightButtonShowColor) {
    }

    default void showSearchCategoryButton(String text, Drawable background) {
    }

    /**
     * The unit follows the TypedValue.COMPLEX_UNIT_* constants, as in TextView.setTextSize(int,
     * float).
     */
    default void setSearchTextSize(int unit, float textSize) {
    }

    /**
     * The color is a packed ARGB int, not a resource id.
     */
    default void setSearchTextColor(int color) {
    }

    /**
     * 设置搜索框文本
     *
     * @param text 搜索输入框字符
     */
    default void setSearchText(CharSequence text) {
    }

    /**
     * Returns null rather than an empty string by default, so callers must handle null.
     */
    default String getSearchText() {
        return null;
    }

    /**
     * 搜索框提示语（editText的hint）
     *
     * @param searchHint
     */
    default void setSearchHint(String searchHint) {
    }

    /**
     * 搜索框提示语的颜色
     *
     * @param color
     */
    default void setSearchHintTextColor(int color) {
    }

    /**
     * The listener for the right-hand button replaces any previous one in an implementation that
     * supports it.
     */
    default void setRightButtonOnClickListener(View.OnClickListener listener) {
    }

    /**
     * Sets the label shown on the right-hand button.
     */
    default void setRightButtonText(CharSequence rightText) {
    }

    /**
     * 设置右边按钮的字体颜色
     *
     * @param color 字体颜色
     */
    default void setRightButtonTextColor(int color) {
    }

    /**
     * ColorStateList overload, so the text color can change with the pressed and disabled states.
     */
    default void setRightButtonTextColor(ColorStateList textColor) {
    }

    /**
     * The unit follows the TypedValue.COMPLEX_UNIT_* constants.
     */
    default void setRightButtonTextSize(int unit, float textSize) {
    }

    /**
     * 设置搜索状态背景的颜色
     *
     * @param color  搜索功能的背景色值
     */
    default void setBackgroundColorResId(int color) {
    }

    /**
     * 设置搜索状态背景
     *
     * @param background  搜索功能的背景
     */
    default void setSearchResultBackground(Drawable background) {
    }

    /**
     * Alpha for the shadow of the search result area; its range is set by the implementation.
     */
    default void setSearchResultShadowAlpha(int alpha) {
    }


    /**
     * 设置右边按钮线的颜色
     *
     * @param color 线的颜色
     */
    default void setRightButtonLineColor(int color) {
    }

    /**
     * 设置右边按钮背景
     *
     * @param background 按钮背景
     */
    default void setRightButtonBackground(Drawable background) {
    }

    /**
     * 设置第一个搜索按钮的图标
     *
     * @param icon 图标
     */
    @Deprecated
    default void setSearchFirstIcon(Drawable icon) {
    }

    /**
     * 增加Drawable
     *
     * @param icon             Drawable
     * @param description      无障碍描述
     */
    default void setSearchFirstIcon(Drawable icon,
                            String description) {
    }


    /**
     * 设置搜索图标
     *
     * @param icon 图标
     */
    default void setSearchIcon(Drawable icon, String description) {
    }

    /**
     * 设置第一个搜索按钮的图标
     *
     * @param icon 图标
     */
    default void setSearchFirstIcon(int icon) {
    }

    /**
     * 设置搜索图标的色值
     *
     * @param iconTintList 图标色值
     * @param iconTintMode 图标过滤器
     */
    default void setSearchIconTint(ColorStateList iconTintList, PorterDuff.Mode iconTintMode) {
    }

    /**
     * 设置第一个搜索按钮的图标点击事件
     *
     * @param listener 图标点击事件
     */
    default void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
    }

    /**
     * 设置第一个搜索按钮的图标内容描述
     *
     * @param description 图标内容描述,无障碍
     */
    default void setSearchFirstIconContentDescription(String description) {
    }

    /**
     * 设置第二个搜索按钮的图标
     *
     * @param icon 图标
     */
    @Deprecated
    default void setSearchSecondIcon(Drawable icon) {
    }

    /**
     * 设置第二个搜索按钮的图标
     *
     * @param icon 图标
     */
    default void setSearchSecondIcon(Drawable icon,
                             String description) {
    }

    /**
     * 设置第二个搜索按钮的图标
     *
     * @param icon 图标
     */
    default void setSearchSecondIcon(int icon) {
    }

    /**
     * 设置第二个搜索按钮的图标点击事件
     *
     * @param listener 图标点击事件
     */
    default void setSearchSecondIconOnClickListener(View.OnClickListener listener) {
    }

    /**
     * 设置第二个搜索按钮的图标内容描述
     *
     * @param description 图标内容描述,无障碍
     */
    default void setSearchSecondIconContentDescription(String description) {
    }


    /**
     * The description is used as the accessibility label for the clear icon.
     */
    default void setClearIcon(Drawable icon, String description) {
    }

    /**
     * 设置清除图标的色值
     *
     * @param iconTintList 图标色值
     * @param iconTintMode 图标过滤器
     */
    default void setClearIconTint(ColorStateList iconTintList, PorterDuff.Mode iconTintMode, boolean isTwo) {
    }

    /**
     * 搜索顶部线的颜色
     *
     * @param color 搜索顶部线的颜色
     */
    default void setSearchContentLineColor(int color) {
    }

    /**
     * useColorState chooses between a state-dependent color and a flat color.
     */
    default void setSearchContentLineColor(int color, boolean useColorState) {
    }

    /**
     * 搜索的背景
     *
     * @param background 搜索的背景
     */
    default void setSearchContentBackground(Drawable background) {
    }

    /**
     * 是否显示第一个搜索按钮
     *
     * @param visible true 显示 false 不显示
     */
    default void setSearchFirstIconVisible(boolean visible) {
    }

    /**
     * 是否显示第二个搜索按钮
     *
     * @param visible true 显示 false 不显示
     */
    default void setSearchSecondIconVisible(boolean visible) {
    }

    /**
     * 设置搜索框背景
     *
     * @param searchBg 搜索框背景
     */
    default void setSearchContentBackgroundColor(int searchBg) {
    }

    /**
     * 设置清除图标的色值
     *
     * @param readLabelTintList 图标色值
     * @param readLabelTintMode 图标过滤器
     */
    default void setClearIconTint(ColorStateList readLabelTintList, PorterDuff.Mode readLabelTintMode) {
    }

    /**
     * 设置搜索图标
     *
     * @param clear 图标
     */
    default void setSearchIcon(Drawable clear) {
    }

    /**
     * 主动获取VSearchView是否开启了搜索状态
     *
     */
    default boolean isInSearch() {
        // False by default, so without an implementation the view always reports the normal state.
        return false;
    }

    /**
     * Mask view laid over the search list; the getter below returns null by default.
     */
    default void setSearchListMask(View view) {
    }

    /**
     * Null by default, even after setSearchListMask, unless an implementation stores the view.
     */
    default View getSearchListMask() {
        return null;
    }


    /**
     * Null by default; callers must null-check before styling the button.
     */
    default Button getRightButton() {
        return null;
    }

    /**
     * @param searchEditCursorTint 设置搜索框光标的ColorStateList
     */
    default void setSearchEditTextCursorTint(ColorStateList searchEditCursorTint, PorterDuff.Mode searchEditCursorTintMode) {
    }


    /**
     * <p>设置搜索框右边按钮线的颜色
     *
     * @param color 颜色
     */
    default void setRightButtonLineColor(int color, boolean useColorState) {
    }
}
