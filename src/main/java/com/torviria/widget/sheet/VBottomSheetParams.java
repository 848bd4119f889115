/*
 * Plain data holder like VBottomSheetDialogParams, minus the transparency and split settings, plus
 * a footer view, with View.OnClickListener for the buttons.
 */
package com.torviria.widget.sheet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class VBottomSheetParams {
    public CharSequence mTitle;
    public CharSequence mDescription;
    public Drawable mIcon;
    public int mIconId = 0;
    public View mTitleLayout;
    public View mSubTitleLayout;

    public Drawable mMainButtonIcon;
    public int mMainButtonIconId = 0;
    public View.OnClickListener mMainButtonListener;
    public Drawable mSecondaryButtonIcon;
    public int mSecondaryButtonIconId = 0;

    public View.OnClickListener mSecondaryButtonListener;
    public View mContentView;
    public ViewGroup.LayoutParams mContentViewParams;
    public View mFooterView;

    public String mHandlebarDescription;
    /**
     * Left unset, this int stays 0, which equals Gravity.NO_GRAVITY.
     */
    public int titleLayoutGravity;
}
