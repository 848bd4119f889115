/*
 * Wraps one of two search-view implementations in a RelativeLayout and forwards almost every call
 * to it. The constructor chooses the implementation once, from VRomVersionUtils.isDomesticStyle,
 * and passes the new delegate this layout as its host. After that, public interface calls go
 * straight to the delegate. Several View callbacks first run the RelativeLayout behavior and then
 * call the matching ...Impl method on the delegate. The layout callback also works out whether the
 * view's bounds really changed, using two Rect fields kept across passes. The only interface
 * method that does not reach the delegate is setFollowSystemFillet.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

public class VSearchView extends RelativeLayout implements VSearchViewInterface{
    /**
     * The delegate behind every forwarded call. It is assigned only in the three-argument
     * constructor, which the other two constructors chain to, so every construction path sets it
     * right after the super constructor returns. It is never reassigned, so the implementation
     * chosen at construction stays for the life of the view.
     */
    private VSearchViewInterface mSearchView;
    public VSearchView(Context context) {
        // Chains with a null attribute set, so the delegate choice below still runs for views
        // created in code.
        this(context,null);
    }

    public VSearchView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr -1 on to the full constructor. That constructor gives it to
        // RelativeLayout but not to either delegate, which receive only the context and attrs.
        this(context, attrs,-1);
    }

    public VSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The style check runs once per instance. If the result of isDomesticStyle later differs,
        // an existing view keeps its delegate, and a new view must be created to get the other
        // one.
        if (VRomVersionUtils.isDomesticStyle(context)){
            // The delegate is built after super(), so the host it receives is already a
            // constructed RelativeLayout, though not yet attached to a window.
            mSearchView = new VSearchViewInternal(context,attrs,this);
        } else {
            mSearchView = new VSearchViewInternalEx(context,attrs,this);
        }
    }

    @Override
    public SearchView getSysSearchView() {
        // Getters like this one return the delegate's value directly, with nothing cached in this
        // class, so every call reflects the delegate's current state.
        return mSearchView.getSysSearchView();
    }

    @Override
    public void replaceSysSearchView(SearchView sysSearchView) {
        mSearchView.replaceSysSearchView(sysSearchView);
    }

    @Override
    public SearchControl getSysSearchControl() {
        return mSearchView.getSysSearchControl();
    }

    @Override
    public void setSwitchWithAnimator(boolean switchWithAnimator) {
        mSearchView.setSwitchWithAnimator(switchWithAnimator);
    }

    /**
     * The deprecated isCardStyle forwards to the delegate's own isCardStyle rather than to
     * setCardStyle. Any mapping between the two calls is left to the delegate.
     */
    @Override
    @Deprecated
    public void isCardStyle(boolean enable) {
        mSearchView.isCardStyle(enable);
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        mSearchView.setCardStyle(isCardStyle);
    }

    @Override
    public void setCollapseDistance(int distance) {
        mSearchView.setCollapseDistance(distance);
    }

    @Override
    public void setBlurEnable(boolean enable) {
        mSearchView.setBlurEnable(enable);
    }

    @Override
    public void setTopEnter(boolean set) {
        mSearchView.setTopEnter(set);
    }

    @Override
    public void setTopBlurViewContainerBackgroundAlpha(float alpha) {
        mSearchView.setTopBlurViewContainerBackgroundAlpha(alpha);
    }

    @Override
    public void setShowSearchView(boolean showSearchView) {
        mSearchView.setShowSearchView(showSearchView);
    }

    @Override
    public void setSysSearchType(int searchType) {
        mSearchView.setSysSearchType(searchType);
    }

    @Override
    public int getSysSearchState() {
        // Returns the delegate's int state unchanged; this class adds no meaning to the values.
        return mSearchView.getSysSearchState();
    }

    @Override
    public void setSysEnableInnerButtonClickProcess(boolean enable) {
        mSearchView.setSysEnableInnerButtonClickProcess(enable);
    }

    @Override
    public void setSysDisableShadowProgess(float progress) {
        mSearchView.setSysDisableShadowProgess(progress);
    }

    @Override
    public void setSysSearchDisableShadow(Drawable shadow) {
        mSearchView.setSysSearchDisableShadow(shadow);
    }

    @Override
    public void setSysSearchAnimatorDuration(int duration) {
        mSearchView.setSysSearchAnimatorDuration(duration);
    }

    @Override
    public void setSysAnimationListener(SearchControl.AnimationListener listener) {
        mSearchView.setSysAnimationListener(listener);
    }

    @Override
    public void setSysSearchListener(SearchView.SearchLinstener listener) {
        mSearchView.setSysSearchListener(listener);
    }

    @Override
    public void setSysSearchMarginLeft(int marginLeft) {
        mSearchView.setSysSearchMarginLeft(marginLeft);
    }

    @Override
    public void setSysSearchMarginRight(int marginRight) {
        mSearchView.setSysSearchMarginRight(marginRight);
    }

    @Override
    public void setSysSearchDivider(boolean enable) {
        mSearchView.setSysSearchDivider(enable);
    }

    @Override
    public void setSysScrollLockImp(SearchView.IScrollLock scrollLockImp) {
        mSearchView.setSysScrollLockImp(scrollLockImp);
    }

    @Override
    public void addTopBlurViews(View... view) {
        // The varargs array is passed on as a single array, so the delegate sees the same array
        // object the caller passed, including an empty array when no views are given.
        mSearchView.addTopBlurViews(view);
    }

    @Override
    public void setStartAndEndPadding(int start, int end) {
        mSearchView.setStartAndEndPadding(start, end);
    }

    @Override
    public void setSearchListener(SearchListener searchListener) {
        mSearchView.setSearchListener(searchListener);
    }

    @Override
    public void setSearchIcon(Drawable searchIcon) {
        mSearchView.setSearchIcon(searchIcon);
    }

    @Override
    public void setSearchIcon(Drawable searchIcon, String searchIconDescription) {
        mSearchView.setSearchIcon(searchIcon,searchIconDescription);
    }

    @Override
    public void setSearchIconTint(ColorStateList tint, PorterDuff.Mode tintMode) {
        mSearchView.setSearchIconTint(tint,tintMode);
    }

    @Override
    public void setSearchFirstIcon(Drawable icon) {
        mSearchView.setSearchFirstIcon(icon);
    }

    @Override
    public void setSearchFirstIcon(Drawable icon, String iconDescription) {
        mSearchView.setSearchFirstIcon(icon,iconDescription);
    }

    @Override
    public void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
        mSearchView.setSearchFirstIconOnClickListener(listener);
    }

    @Override
    public void setSearchFirstIconVisible(boolean visible) {
        mSearchView.setSearchFirstIconVisible(visible);
    }

    @Override
    public void setSearchSecondIcon(Drawable icon) {
        mSearchView.setSearchSecondIcon(icon);
    }

    @Override
    public void setSearchSecondIcon(Drawable icon, String iconDescription) {
        mSearchView.setSearchSecondIcon(icon,iconDescription);
    }

    @Override
    public void setSearchSecondIconOnClickListener(View.OnClickListener listener) {
        mSearchView.setSearchSecondIconOnClickListener(listener);
    }

    @Override
    public void setSearchSecondIconVisible(boolean visible) {
        mSearchView.setSearchSecondIconVisible(visible);
    }

    @Override
    public void setSearchText(CharSequence searchText) {
        mSearchView.setSearchText(searchText);
    }

    @Override
    public void setSearchHint(String hint) {
        mSearchView.setSearchHint(hint);
    }

    @Override
    public void setClearIcon(Drawable clearIcon) {
        mSearchView.setClearIcon(clearIcon);
    }

    @Override
    public void setClearIconTint(ColorStateList tint, PorterDuff.Mode tintMode) {
        mSearchView.setClearIconTint(tint,tintMode);
    }

    @Override
    public void setClearIconTint(ColorStateList tint, PorterDuff.Mode tintMode, boolean setTintMode) {
        mSearchView.setClearIconTint(tint,tintMode,setTintMode);
    }

    @Override
    public void setRightButtonText(CharSequence rightButtonText) {
        mSearchView.setRightButtonText(rightButtonText);
    }

    @Override
    public void setRightButtonBackground(Drawable rightButtonBackground) {
        mSearchView.setRightButtonBackground(rightButtonBackground);
    }

    @Override
    public void setRightButtonTextColor(ColorStateList textColor) {
        mSearchView.setRightButtonTextColor(textColor);
    }

    @Override
    public void setRightButtonTextColor(int color) {
        mSearchView.setRightButtonTextColor(color);
    }

    @Override
    public void setRightButtonTextSize(int unit,float size) {
        mSearchView.setRightButtonTextSize(unit,size);
    }

    @Override
    public void setRightButtonLineColor(int color) {
        mSearchView.setRightButtonLineColor(color);
    }

    @Override
    public void setRightButtonLineColor(int alpha, boolean isFollowThemeChanged) {
        mSearchView.setRightButtonLineColor(alpha,isFollowThemeChanged);
    }

    @Override
    public void setRightButtonOnClickListener(View.OnClickListener onClickListener) {
        mSearchView.setRightButtonOnClickListener(onClickListener);
    }

    @Override
    public void setSearchContentBackground(Drawable searchContentBackground) {
        mSearchView.setSearchContentBackground(searchContentBackground);
    }

    @Override
    public void setSearchContentBackgroundColor(int color) {
        mSearchView.setSearchContentBackgroundColor(color);
    }

    @Override
    public void setSearchContentLineColor(int color) {
        mSearchView.setSearchContentLineColor(color);
    }

    @Override
    public void setSearchContentLineColor(int alpha, boolean isFollowThemeChanged) {
        mSearchView.setSearchContentLineColor(alpha,isFollowThemeChanged);
    }

    @Override
    public void setSearchResultBackground(Drawable searchResultBackground) {
        mSearchView.setSearchResultBackground(searchResultBackground);
    }

    @Override
    public void setSearchResultShadowAlpha(int alpha) {
        mSearchView.setSearchResultShadowAlpha(alpha);
    }

    @Override
    public void setSearchTextColor(int color) {
        mSearchView.setSearchTextColor(color);
    }

    @Override
    public void setSearchTextSize(int unit,float size) {
        mSearchView.setSearchTextSize(unit,size);
    }

    @Override
    public void setSearchEditTextCursor(Drawable cursorDrawable) {
        mSearchView.setSearchEditTextCursor(cursorDrawable);
    }

    @Override
    public void setSearchEditTextCursorTint(ColorStateList tintColor, PorterDuff.Mode tintMode) {
        mSearchView.setSearchEditTextCursorTint(tintColor,tintMode);
    }

    @Override
    public void setSearchInputType(int inputType) {
        mSearchView.setSearchInputType(inputType);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        mSearchView.setSearchHintTextColor(color);
    }

    @Override
    public void setSearchFirstIconContentDescription(String contentDescription) {
        mSearchView.setSearchFirstIconContentDescription(contentDescription);
    }

    @Override
    public void setSearchSecondIconContentDescription(String contentDescription) {
        mSearchView.setSearchSecondIconContentDescription(contentDescription);
    }

    @Override
    public void setSearchList(View list) {
        mSearchView.setSearchList(list);
    }

    @Override
    public void disableSearchListBgChanged(boolean disable) {
        mSearchView.disableSearchListBgChanged(disable);
    }

    @Override
    public void disableFakeView(boolean disable) {
        mSearchView.disableFakeView(disable);
    }

    @Override
    public void setSearchListMask(View listMask) {
        mSearchView.setSearchListMask(listMask);
    }

    @Override
    public void addSysSearchAlphaChangeView(View alphaChangeView) {
        mSearchView.addSysSearchAlphaChangeView(alphaChangeView);
    }

    @Override
    public boolean isInSearch() {
        return mSearchView.isInSearch();
    }

    @Override
    public void setSearchStateMarginTop(int marginTop) {
        mSearchView.setSearchStateMarginTop(marginTop);
    }

    @Override
    public void showSearchCategoryButton(String text, Drawable icon) {
        mSearchView.showSearchCategoryButton(text,icon);
    }

    @Override
    public void showSearchCategoryButton(String text, int maxCategoryTextWidth) {
        mSearchView.showSearchCategoryButton(text,maxCategoryTextWidth);
    }

    @Override
    public void setBackgroundColorResId(int colorResId) {
        mSearchView.setBackgroundColorResId(colorResId);
    }

    @Override
    public void topSwitchToSearch() {
        mSearchView.topSwitchToSearch();
    }

    @Override
    public void topSwitchToSearch(int unSearchState) {
        mSearchView.topSwitchToSearch(unSearchState);
    }

    @Override
    public void switchToSearch() {
        mSearchView.switchToSearch();
    }

    @Override
    public void switchToNormal() {
        mSearchView.switchToNormal();
    }

    @Override
    public String getSearchText() {
        return mSearchView.getSearchText();
    }

    /**
     * All seven flags are passed in the same order they arrive. Apart from setFollowSystemColor,
     * this is the only call in this class that hands the delegate a fillet or color following
     * flag.
     */
    @Override
    public void resetDefaultRes(boolean followSystemFillet, boolean isFollowSystemColor, boolean isBlurEnable, boolean isPrivacyThemeChanged, boolean resetFlag5, boolean resetFlag6, boolean resetFlag7) {
        mSearchView.resetDefaultRes(followSystemFillet,isFollowSystemColor,isBlurEnable,isPrivacyThemeChanged,resetFlag5,resetFlag6,resetFlag7);
    }

    /**
     * The delegate never receives this value. In this class, the only way to pass a
     * fillet-following flag through is the first argument of resetDefaultRes.
     */
    @Override
    public void setFollowSystemFillet(boolean followSystemFillet) {
        // Intentionally a no-op.
    }

    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        mSearchView.setFollowSystemColor(followSystemColor);
    }

    @Override
    public EditText getSearchEdit() {
        return mSearchView.getSearchEdit();
    }

    @Override
    public void switchToNormalViaVToolbarSearchMenu() {
        mSearchView.switchToNormalViaVToolbarSearchMenu();
    }

    @Override
    public void switchToSearchViaVToolbarSearchMenu() {
        mSearchView.switchToSearchViaVToolbarSearchMenu();
    }

    @Override
    public void setDividerAlpha(float alpha) {
            // Forwards the alpha as given; no clamping or range check happens here.
            mSearchView.setDividerAlpha(alpha);
    }
    @Override
    public void setTopSearchLayout(View searchEntranceView) {
            mSearchView.setTopSearchLayout(searchEntranceView);
    }

    @Override
    @Deprecated
    public void setTitleAndContainer(View view, View container) {
        // Both deprecated overloads forward their arguments unchanged. The five-argument form at
        // the bottom is the one that also passes noCheckView and dismissAllListType.
        mSearchView.setTitleAndContainer(view,container);
    }

    @Override
    @Deprecated
    public void setTitleAndContainer(View view, View container, View containerContent) {
        mSearchView.setTitleAndContainer(view,container,containerContent);
    }

    @Override
    public void setTitleAndContainer(View view, View container, View containerContent, View noCheckView, int dismissAllListType) {
        mSearchView.setTitleAndContainer(view,container,containerContent,noCheckView,dismissAllListType);
    }

    /**
     * The delegate gets the first chance at every key event. If dispatchKeyEventImpl returns true,
     * the event counts as consumed, and RelativeLayout's normal dispatch to the focused child is
     * skipped. For example, a key the delegate handles while searching never reaches the children,
     * while a false result falls through to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mSearchView.dispatchKeyEventImpl(event)){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Button getRightButton() {
        // Returns the delegate's button, so a caller may get a different Button depending on which
        // implementation the constructor chose.
        return mSearchView.getRightButton();
    }
    /**
     * Enabling is handled only by the delegate's setEnabledImpl. RelativeLayout's own setEnabled
     * is not called from this override, so the layout's enabled flag is left as the delegate's
     * implementation leaves it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mSearchView.setEnabledImpl(enabled);
    }

    @Override
    public boolean isAnimRunning() {
        return mSearchView.isAnimRunning();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the framework's attach handling, so when the delegate's hook runs, this view
        // already counts as attached.
        mSearchView.onAttachedToWindowImpl();
    }

    @Override
    public boolean isShowSysSearchView() {
        return mSearchView.isShowSysSearchView();
    }

    /**
     * The framework's changed argument is passed to super but not to the delegate. The delegate
     * instead gets a flag computed here by comparing the current bounds with those of the previous
     * pass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Stores this pass's bounds in the reused newLayoutRect, so no Rect is allocated on each
        // layout.
        newLayoutRect.set(l,t,r,b);
        // Rect.equals compares all four edges. On the first layout oldLayoutRect is still empty
        // (0,0,0,0), so bounds of (0,0,1080,200) give true. A second pass with those same bounds
        // gives false, even if the framework reported changed as true.
        mSearchView.onLayoutImpl(!oldLayoutRect.equals(newLayoutRect),l,t,r,b);
        // Saved only after the delegate has run, so during onLayoutImpl the two rects still hold
        // the previous and current bounds. Moving this line above the call would make the flag
        // always false.
        oldLayoutRect.set(newLayoutRect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The delegate draws after super.onDraw, so its drawing lands on top of anything the
        // layout itself painted.
        mSearchView.onDrawImpl(canvas);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout processes the new configuration first; the delegate then reacts to the same
        // Configuration object.
        mSearchView.onConfigurationChangedImpl(newConfig);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Forwards the same visibility constant the framework passed, after super has handled it.
        mSearchView.onWindowVisibilityChangedImpl(visibility);
    }

    /**
     * Both rects are created by field initializers, which run after super() and before the
     * constructor body. They therefore exist before any layout pass can read them. oldLayoutRect
     * holds the bounds from the last onLayout, and newLayoutRect is scratch space for the current
     * one.
     */
    private Rect oldLayoutRect = new Rect();
    private Rect newLayoutRect = new Rect();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Super runs first here as well, so the delegate's detach hook runs once the framework has
        // finished its own detach handling.
        mSearchView.onDetachedFromWindowImpl();
    }

    @Override
    public void setFontScaleLevel(int level) {
        // Forwards the level unchanged; any range the level must fall in is left to the delegate.
        mSearchView.setFontScaleLevel(level);
    }
}
