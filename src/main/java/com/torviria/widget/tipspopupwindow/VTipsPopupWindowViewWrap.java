/*
 * Holds references to the views of a tips popup plus one integer, all filled and read through
 * plain setters and getters, so one object can carry the parts of an inflated layout from the code
 * that builds it to the code that uses it.
 */
package com.torviria.widget.tipspopupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VTipsPopupWindowViewWrap {
    /**
     * Every view reference starts null until its setter runs, so a getter returns null for any
     * part that was never set.
     */
    private ImageView closeImage;

    private ImageView iconImage;

    private TextView titleTv;

    private TextView textTv;

    /**
     * Typed only as View, so callers get no scroll-specific methods without a cast.
     */
    private View scrollView;

    private TextView mainButtonTv;

    private TextView secondaryButtonTv;

    private LinearLayout buttonLayout;

    /**
     * Stored and returned unchanged. Nothing here computes or checks it, and it stays zero until
     * setWidthUsed is called.
     */
    private int widthUsed;

    public LinearLayout getButtonLayout() {
        return buttonLayout;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public TextView getMainButtonTv() {
        return mainButtonTv;
    }

    public View getScrollView() {
        return scrollView;
    }

    public TextView getSecondaryButtonTv() {
        return secondaryButtonTv;
    }

    public TextView getTextTv() {
        return textTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public int getWidthUsed() {
        return widthUsed;
    }

    public void setButtonLayout(LinearLayout buttonLayout) {
        this.buttonLayout = buttonLayout;
    }

    public void setCloseImage(ImageView closeImage) {
        this.closeImage = closeImage;
    }

    public void setIconImage(ImageView iconImage) {
        this.iconImage = iconImage;
    }

    public void setMainButtonTv(TextView mainButtonTv) {
        this.mainButtonTv = mainButtonTv;
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public void setSecondaryButtonTv(TextView secondaryButtonTv) {
        this.secondaryButtonTv = secondaryButtonTv;
    }

    public void setTextTv(TextView textTv) {
        this.textTv = textTv;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    public void setWidthUsed(int widthUsed) {
        this.widthUsed = widthUsed;
    }
}
