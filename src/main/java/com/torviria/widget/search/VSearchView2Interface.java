/*
 * Contract shared by the search view and its implementations, with a default body for every method
 * so an implementation overrides only what it supports. Void defaults do nothing, boolean defaults
 * return false and object getters return null; setFollowSystemRadius alone forwards, to
 * setFollowSystemFillet. Methods ending in Impl are hooks the host view calls from its Android
 * callbacks after the superclass has run.
 */
package com.torviria.widget.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public interface VSearchView2Interface {
    default void enterSearchStatus(){
    }

    default void exitSearchStatus(){
    }

    /**
     * Return true to mark the key event consumed; the host then skips its own dispatch. The
     * default false lets every event through.
     */
    default boolean dispatchKeyEventImpl(KeyEvent dispatchKeyEventEvent){
        return false;
    }

    default void setSearchListener(SearchListener searchListener){
    }

    default void performSearchBackClick(){
    }

    /**
     * Six independent flags; the default ignores all of them.
     */
    default void resetDefaultRes(boolean resetDefaultColors, boolean resetDefaultRadius, boolean resetDefaultIcon, boolean resetDefaultIconClear,  boolean resetDefaultIconBack, boolean resetDefaultHint){
    }

    default void setSearchEditTextCursorTint(ColorStateList colors, PorterDuff.Mode mode){
    }

    default void setCardStyle(boolean enable){
    }

    default void setSearchBackImageResId(int resId){
    }

    default void setSearchFirstIcon(Drawable drawable){
    }

    default void setSearchFirstIconTint(ColorStateList color, PorterDuff.Mode mode){
    }

    default void setSearchFirstIconOnClickListener(View.OnClickListener listener){
    }

    @Deprecated
    default void setFollowSystemRadius(boolean follow){
        // The call is virtual, so an implementation that overrides only setFollowSystemFillet
        // serves this deprecated name too.
        setFollowSystemFillet(follow);
    }

    @Deprecated
    default void isCardStyle(boolean cardStyle){
    }

    default void disableSearchBackImage(boolean disable){
    }

    default void disableSearchBackClickExitAction(boolean disable){
    }

    default void setSwitchToNormalWithBack(boolean switchToNormalWithBack){
    }

    default void setSearchContentMarginStart(int startMargin){
    }

    default void setSearchContentMarginEnd(int endMargin){
    }

    default void setSearchFirstImageVisible(boolean visible){
    }

    default void setSearchFirstIconResId(int resId){
    }

    default void setBackgroundColorResId(int bgColorResId){
    }

    default void setSearchContentBackgroundTint(ColorStateList colors, PorterDuff.Mode mode){
    }

    default void showSearchCategoryButton(String category, Drawable icon){
    }

    default void showSearchCategoryButton(String category, int resId){
    }

    default void setSearchIndicatorIcon(Drawable icon){
    }

    default void setSearchResultBackground(Drawable background){
    }

    default void setClearIcon(Drawable drawable) {
    }

    default void setClearIconTint(ColorStateList color, PorterDuff.Mode mode){
    }

    default void setFollowSystemFillet(boolean follow){
    }

    default void setFontScaleLevel(int fontScaleLevel){
    }

    default void setSearchContentDisableBackground(Drawable background){
    }

    default void startHintSwitch(){
    }

    default void stopHintSwitch(){
    }

    default void setSearchIndicatorIconTint(ColorStateList color, PorterDuff.Mode mode){
    }

    default void onWindowVisibilityChangedImpl(int visibility){
    }

    default void setSearchTextColor(int textColor){
    }

    default void setClearIconPadding(int left, int right){
    }

    default void setStartAndEndPadding(int start, int end){
    }

    default void setFollowSystemColor(boolean follow){
    }

    default void setSearch2StartFuncIconResId(int resId){
    }

    default void setSearchIconPadding(int left, int right){
    }

    default void setDividerAlpha(float alpha){
    }

    default void setSearchContentBackground(Drawable background){
    }

    default void setSearchContentBackground(Bitmap background){
    }

    default void setSearch2EndFuncIconResId(int resId){
    }

    default void setSearchText(CharSequence text){
    }

    default void setSearchButtonTextColor(ColorStateList color){
    }

    default void onConfigurationChangedImpl(Configuration newConfig){
    }

    default void setSearchHint(String hint){
    }

    default void setEnabledImpl(boolean enabled){
    }

    /**
     * Content-description overloads; the host view does not forward them, so only callers holding
     * an implementation directly reach an override.
     */
    default void setSearchFirstIcon(Drawable drawable, String contentDescription){
    }

    default void setClearIcon(Drawable drawable, String contentDescription){
    }

    default void setSearchIndicatorIcon(Drawable icon, String contentDescription){
    }

    default void setSearchContentBackground(int drawableResId){
    }

    default void setSearchContentDisableBackground(Bitmap background){
    }

    default void setSearchFirstIconContentDescription(String strFirstIconContentDescription){
    }

    default void onDrawImpl(Canvas canvas){
    }

    default void setBlurEnable(boolean enable){
    }

    default void setSearchHintTextColor(int hintTextColor){
    }

    default void setSearchButtonText(int resId){
    }

    default void setSearchButtonVisibility(boolean isVisible){
    }

    default void onLayoutImpl(boolean changed, int left, int top, int right, int bottom){
    }

    default void setHintList(String[] stringArray){
    }

    default void setHintSwitchSpace(long timeMillis){
    }

    default void setHintSwitcherTextView(float size, int color){
    }

    /**
     * The second-icon methods have no forwarding in the host view either, so they act only when
     * called on an implementation.
     */
    default void setSearchSecondImageVisible(boolean isVisible){
    }

    default void setSearchButtonTextSize(int unit, float textSize){
    }

    default void setSearchButtonText(CharSequence text){
    }

    default void setHintSwitcherTextView(int unit, float size, int color){
    }

    default void setSearchTextSize(int unit, float textSize){
    }

    default void setSearchSecondIconOnClickListener(View.OnClickListener listener){
    }

    default void setSearchList(View listView){
    }

    default void setSearchSecondIcon(Drawable drawable){
    }

    default void setSearchSecondIconTint(ColorStateList color, PorterDuff.Mode mode){
    }

    default void setSearchSecondIcon(Drawable drawable, String strSecondIconContentDescription){
    }

    /**
     * Default false, so an implementation that does not override it always reports that the hint
     * switch has not started.
     */
    default boolean isHintSwitchStartState(){
        return false;
    }

    default void switchToSearch(){
    }

    default boolean isInSearch(){
        // Default false: without an override the view always reports that it is not searching.
        return false;
    }

    default ImageView getSearchBackImage(){
        // Getters default to null, so callers must check for null whenever the implementation may
        // not override them.
        return null;
    }

    default void switchToNormal(){
    }

    default void onDetachedFromWindowImpl(){
    }

    default void onAttachedToWindowImpl(){
    }

    @Deprecated
    default EditText getSearchEditor(){
        return null;
    }

    default Button getSearchButton(){
        return null;
    }

    default EditText getSearchEdit(){
        return null;
    }

    default String getSearchText(){
        return null;
    }

    /**
     * Callback type passed to setSearchListener; five methods are abstract and must be
     * implemented, while back click and switch start and end default to empty.
     */
    interface SearchListener {
        void onClick();

        /**
         * The only callback that returns a value.
         */
        boolean onLongClick();

        void onClearButtonClick();

        void onSearchButtonClick();

        default void onSearchBackClick(){
        }

        /**
         * Receives the text as a String, whereas setSearchText accepts a CharSequence.
         */
        void onSearchTextChanged(String text);

        /**
         * Both switch callbacks carry a searching flag and default to empty, so listeners may
         * ignore switch events.
         */
        default void onSwitchEnd(boolean searching) {
        }

        default void onSwitchStart(boolean searching) {
        }
    }
}
