/*
 * Search bar view that picks one of two implementations of VSearchView2Interface at construction
 * and forwards each public call it overrides to that delegate. VRomVersionUtils.isDomesticStyle
 * decides: true gives VSearchView2Internal, false gives VSearchView2InternalEx, and either one
 * receives this layout as its host ViewGroup. Setters, getters and state queries pass straight
 * through and return the delegate's result. The overridden framework callbacks run the
 * RelativeLayout behaviour first and then the delegate's matching Impl hook, except key dispatch,
 * where the delegate goes first. Interface methods not overridden here, such as the second-icon
 * setters and the overloads taking a content description, keep their empty defaults on this view
 * and never reach the delegate.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VRomVersionUtils;

/**
 * Implements the same interface it delegates to, so callers can hold either this view or the
 * interface type; the delegate reference is its only field.
 */
public class VSearchView2 extends RelativeLayout implements VSearchView2Interface {
    /**
     * Assigned only in the three-argument constructor; every forwarding method dereferences it, so
     * none of them may run before that assignment.
     */
    private VSearchView2Interface mSearchView2;

    /**
     * Passes null attributes down the chain, so styling comes only from the searchViewStyle2
     * default style attribute.
     */
    public VSearchView2(Context context) {
        this(context, null);
    }

    public VSearchView2(Context context, AttributeSet attrs) {
        // Supplies R.attr.searchViewStyle2 as the default style attribute, so theme styling
        // applies where the XML sets no value.
        this(context, attrs, R.attr.searchViewStyle2);
    }

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        // Runs before the delegate exists, so any override invoked from inside the RelativeLayout
        // constructor would still find mSearchView2 null.
        super(context, attrs, defStyleAttr);
        // Pick the implementation that matches the ROM style
        if (VRomVersionUtils.isDomesticStyle(context)) {
            // Both implementations receive the same attrs and defStyleAttr this view was built
            // with, plus this view as their host.
            mSearchView2 = new VSearchView2Internal(context, attrs, defStyleAttr, this);
        } else {
            // With this implementation every forwarded call lands on an interface default: setters
            // do nothing, the boolean queries return false and the getters return null.
            mSearchView2 = new VSearchView2InternalEx(context, attrs, defStyleAttr, this);
        }
    }


    @Override
    public void enterSearchStatus() {
        mSearchView2.enterSearchStatus();
    }

    @Override
    public void exitSearchStatus() {
        mSearchView2.exitSearchStatus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate sees the event first; returning true consumes it and skips the
        // RelativeLayout dispatch to the focused child, while the interface default of false lets
        // every event through.
        if (mSearchView2.dispatchKeyEventImpl(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setSearchListener(SearchListener searchListener) {
        // This view keeps no listener of its own; whether it is stored is up to the delegate.
        mSearchView2.setSearchListener(searchListener);
    }

    @Override
    public void performSearchBackClick() {
        mSearchView2.performSearchBackClick();
    }

    @Override
    public void resetDefaultRes(boolean resetDefaultColors, boolean resetDefaultRadius, boolean resetDefaultIcon, boolean resetDefaultIconClear, boolean resetDefaultIconBack, boolean resetDefaultHint) {
        // The six flags are passed positionally in the interface's order; swapping two booleans
        // still compiles, so keep both signatures in step.
        mSearchView2.resetDefaultRes(resetDefaultColors, resetDefaultRadius, resetDefaultIcon, resetDefaultIconClear, resetDefaultIconBack, resetDefaultHint);
    }

    @Override
    public void setSearchEditTextCursorTint(ColorStateList colors, PorterDuff.Mode mode) {
        mSearchView2.setSearchEditTextCursorTint(colors, mode);
    }

    @Override
    public void setCardStyle(boolean enable) {
        mSearchView2.setCardStyle(enable);
    }

    @Override
    public void setSearchBackImageResId(int resId) {
        mSearchView2.setSearchBackImageResId(resId);
    }

    @Override
    public void setSearchFirstIcon(Drawable drawable) {
        mSearchView2.setSearchFirstIcon(drawable);
    }

    @Override
    public void setSearchFirstIconTint(ColorStateList color, PorterDuff.Mode mode) {
        mSearchView2.setSearchFirstIconTint(color, mode);
    }

    @Override
    public void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
        mSearchView2.setSearchFirstIconOnClickListener(listener);
    }

    @Override
    @Deprecated
    public void setFollowSystemRadius(boolean follow) {
        // Forwarded as is; unless the delegate overrides it, the interface default routes the flag
        // on to the delegate's setFollowSystemFillet.
        mSearchView2.setFollowSystemRadius(follow);
    }

    @Override
    @Deprecated
    public void isCardStyle(boolean cardStyle) {
        // Forwarded unchanged; unlike setFollowSystemRadius, the interface default here does not
        // redirect to setCardStyle, so it has an effect only when the delegate overrides it.
        mSearchView2.isCardStyle(cardStyle);
    }

    @Override
    public void disableSearchBackImage(boolean disable) {
        mSearchView2.disableSearchBackImage(disable);
    }

    @Override
    public void disableSearchBackClickExitAction(boolean disable) {
        mSearchView2.disableSearchBackClickExitAction(disable);
    }

    @Override
    public void setSwitchToNormalWithBack(boolean switchToNormalWithBack) {
        mSearchView2.setSwitchToNormalWithBack(switchToNormalWithBack);
    }

    @Override
    public void setSearchContentMarginStart(int startMargin) {
        mSearchView2.setSearchContentMarginStart(startMargin);
    }

    @Override
    public void setSearchContentMarginEnd(int endMargin) {
        mSearchView2.setSearchContentMarginEnd(endMargin);
    }

    @Override
    public void setSearchFirstImageVisible(boolean visible) {
        mSearchView2.setSearchFirstImageVisible(visible);
    }

    @Override
    public void setSearchFirstIconResId(int resId) {
        mSearchView2.setSearchFirstIconResId(resId);
    }

    @Override
    public void setBackgroundColorResId(int bgColorResId) {
        mSearchView2.setBackgroundColorResId(bgColorResId);
    }

    @Override
    public void setSearchContentBackgroundTint(ColorStateList colors, PorterDuff.Mode mode) {
        mSearchView2.setSearchContentBackgroundTint(colors, mode);
    }

    @Override
    public void showSearchCategoryButton(String category, Drawable icon) {
        mSearchView2.showSearchCategoryButton(category, icon);
    }

    @Override
    public void showSearchCategoryButton(String category, int resId) {
        mSearchView2.showSearchCategoryButton(category, resId);
    }

    @Override
    public void setSearchIndicatorIcon(Drawable icon) {
        mSearchView2.setSearchIndicatorIcon(icon);
    }

    @Override
    public void setSearchResultBackground(Drawable background) {
        mSearchView2.setSearchResultBackground(background);
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        mSearchView2.setClearIcon(drawable);
    }

    @Override
    public void setClearIconTint(ColorStateList color, PorterDuff.Mode mode) {
        mSearchView2.setClearIconTint(color, mode);
    }

    @Override
    public void setFollowSystemFillet(boolean follow) {
        mSearchView2.setFollowSystemFillet(follow);
    }

    @Override
    public void setFontScaleLevel(int fontScaleLevel) {
        mSearchView2.setFontScaleLevel(fontScaleLevel);
    }

    @Override
    public void setSearchContentDisableBackground(Drawable background) {
        mSearchView2.setSearchContentDisableBackground(background);
    }

    @Override
    public void startHintSwitch() {
        mSearchView2.startHintSwitch();
    }

    @Override
    public void stopHintSwitch() {
        mSearchView2.stopHintSwitch();
    }

    @Override
    public void setSearchIndicatorIconTint(ColorStateList color, PorterDuff.Mode mode) {
        mSearchView2.setSearchIndicatorIconTint(color, mode);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Superclass first, then the delegate hook; the configuration, enabled, draw, layout,
        // attach and detach overrides below use the same order.
        super.onWindowVisibilityChanged(visibility);
        mSearchView2.onWindowVisibilityChangedImpl(visibility);
    }

    @Override
    public void setSearchTextColor(int textColor) {
        mSearchView2.setSearchTextColor(textColor);
    }

    @Override
    public void setClearIconPadding(int left, int right) {
        mSearchView2.setClearIconPadding(left, right);
    }

    @Override
    public void setStartAndEndPadding(int start, int end) {
        mSearchView2.setStartAndEndPadding(start, end);
    }

    @Override
    public void setFollowSystemColor(boolean follow) {
        mSearchView2.setFollowSystemColor(follow);
    }

    @Override
    public void setSearch2StartFuncIconResId(int resId) {
        mSearchView2.setSearch2StartFuncIconResId(resId);
    }

    @Override
    public void setSearchIconPadding(int left, int right) {
        mSearchView2.setSearchIconPadding(left, right);
    }

    @Override
    public void setDividerAlpha(float alpha) {
        mSearchView2.setDividerAlpha(alpha);
    }

    @Override
    public void setSearchContentBackground(Drawable background) {
        mSearchView2.setSearchContentBackground(background);
    }

    @Override
    public void setSearchContentBackground(Bitmap background) {
        mSearchView2.setSearchContentBackground(background);
    }

    @Override
    public void setSearch2EndFuncIconResId(int resId) {
        mSearchView2.setSearch2EndFuncIconResId(resId);
    }

    @Override
    public void setSearchText(CharSequence text) {
        mSearchView2.setSearchText(text);
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList color) {
        mSearchView2.setSearchButtonTextColor(color);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate receives the new Configuration after RelativeLayout has handled it; the
        // implementation picked in the constructor is kept.
        mSearchView2.onConfigurationChangedImpl(newConfig);

    }

    @Override
    public void setSearchHint(String hint) {
        mSearchView2.setSearchHint(hint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // View.setEnabled changes only this layout's own flag, so passing the state on to the
        // search controls is left to the delegate hook.
        mSearchView2.setEnabledImpl(enabled);
    }

    @Override
    public void setSearchContentBackground(int drawableResId) {
        mSearchView2.setSearchContentBackground(drawableResId);
    }

    @Override
    public void setSearchContentDisableBackground(Bitmap background) {
        mSearchView2.setSearchContentDisableBackground(background);
    }

    @Override
    public void setSearchFirstIconContentDescription(String strFirstIconContentDescription) {
        mSearchView2.setSearchFirstIconContentDescription(strFirstIconContentDescription);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ViewGroup's onDraw runs only when the view is not flagged will-not-draw, so this hook
        // is reached only then, and it draws over whatever super drew.
        mSearchView2.onDrawImpl(canvas);
    }

    @Override
    public void setBlurEnable(boolean enable) {
        mSearchView2.setBlurEnable(enable);
    }

    @Override
    public void setSearchHintTextColor(int hintTextColor) {
        mSearchView2.setSearchHintTextColor(hintTextColor);
    }

    @Override
    public void setSearchButtonText(int resId) {
        mSearchView2.setSearchButtonText(resId);
    }

    @Override
    public void setSearchButtonVisibility(boolean isVisible) {
        mSearchView2.setSearchButtonVisibility(isVisible);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after RelativeLayout has positioned its children, so the delegate sees their final
        // bounds.
        mSearchView2.onLayoutImpl(changed, left, top, right, bottom);
    }

    @Override
    public void setHintList(String[] stringArray) {
        mSearchView2.setHintList(stringArray);
    }

    @Override
    public void setHintSwitchSpace(long timeMillis) {
        mSearchView2.setHintSwitchSpace(timeMillis);
    }

    @Override
    public void setHintSwitcherTextView(float size, int color) {
        mSearchView2.setHintSwitcherTextView(size, color);
    }

    @Override
    public void setSearchButtonTextSize(int unit, float textSize) {
        mSearchView2.setSearchButtonTextSize(unit, textSize);
    }

    @Override
    public void setSearchButtonText(CharSequence text) {
        mSearchView2.setSearchButtonText(text);
    }

    @Override
    public void setHintSwitcherTextView(int unit, float size, int color) {
        mSearchView2.setHintSwitcherTextView(unit, size, color);
    }

    @Override
    public void setSearchTextSize(int unit, float textSize) {
        mSearchView2.setSearchTextSize(unit, textSize);
    }

    @Override
    public void setSearchList(View listView) {
        mSearchView2.setSearchList(listView);
    }

    @Override
    public boolean isHintSwitchStartState() {
        // Returns the delegate's answer unchanged; with the interface default it reports false, as
        // isInSearch does.
        return mSearchView2.isHintSwitchStartState();
    }

    @Override
    public void switchToSearch() {
        mSearchView2.switchToSearch();
    }

    @Override
    public boolean isInSearch() {
        return mSearchView2.isInSearch();
    }

    @Override
    public ImageView getSearchBackImage() {
        // May be null: the interface default returns null, and the same holds for the editor,
        // button, edit and text getters below.
        return mSearchView2.getSearchBackImage();
    }

    @Override
    public void switchToNormal() {
        mSearchView2.switchToNormal();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSearchView2.onDetachedFromWindowImpl();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mSearchView2.onAttachedToWindowImpl();
    }

    @Override
    @Deprecated
    public EditText getSearchEditor() {
        // Kept separate from getSearchEdit; each is forwarded to its own delegate method, so the
        // two can return different objects if the delegate overrides only one.
        return mSearchView2.getSearchEditor();
    }

    @Override
    public Button getSearchButton() {
        return mSearchView2.getSearchButton();
    }

    @Override
    public EditText getSearchEdit() {
        return mSearchView2.getSearchEdit();
    }

    @Override
    public String getSearchText() {
        return mSearchView2.getSearchText();
    }
}
