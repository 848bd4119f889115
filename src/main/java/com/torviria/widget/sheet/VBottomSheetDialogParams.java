/*
 * Plain data holder for a bottom sheet dialog's title, icon, buttons, content view and layout
 * options; it has no methods, so every field keeps its default until a caller sets it.
 */
package com.torviria.widget.sheet;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class VBottomSheetDialogParams {
    public boolean mTransparent = false;
    public CharSequence mTitle;
    public CharSequence mDescription;
    public Drawable mIcon;
    public int mIconId = 0;
    public View mTitleLayout;
    public View mSubTitleLayout;

    public Drawable mMainButtonIcon;
    public int mMainButtonIconId = 0;
    /**
     * Button callbacks use VBottomSheetInterface, whose onClick receives the dialog itself rather
     * than the clicked View.
     */
    public VBottomSheetInterface mMainButtonListener;
    public Drawable mSecondaryButtonIcon;
    public int mSecondaryButtonIconId = 0;

    public VBottomSheetInterface mSecondaryButtonListener;
    public View mContentView;
    public ViewGroup.LayoutParams mContentViewParams;
    public int splitGravity = Gravity.CENTER_HORIZONTAL;
    /**
     * Defaults to MATCH_PARENT, which is -1, not a pixel width.
     */
    public int splitWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public String mHandlebarDescription;
    public int titleLayoutGravity;
}
