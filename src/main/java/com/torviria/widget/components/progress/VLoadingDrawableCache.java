/*
 * Plain mutable holder for a drawable, a CustomAnimatedVectorDrawableCompat and two loading
 * colors; it does no work itself, and each getter returns what the matching setter last stored, or
 * null or 0 if that setter was never called.
 */
package com.torviria.widget.components.progress;

import android.graphics.drawable.Drawable;

class VLoadingDrawableCache {
    private Drawable mDrawableCache;
    private int loadingPointColor;
    private int loadingCircleColor;
    private CustomAnimatedVectorDrawableCompat customAnimatedVectorDrawableCompat;

    public VLoadingDrawableCache() {
    }

    public CustomAnimatedVectorDrawableCompat getCustomAnimatedVectorDrawableCompat() {
        return customAnimatedVectorDrawableCompat;
    }

    public Drawable getDrawableCache() {
        return mDrawableCache;
    }

    public int getLoadingCircleColor() {
        return loadingCircleColor;
    }

    public int getLoadingPointColor() {
        return loadingPointColor;
    }


    public void setCustomAnimatedVectorDrawableCompat(CustomAnimatedVectorDrawableCompat customAnimatedVectorDrawableCompat) {
        this.customAnimatedVectorDrawableCompat = customAnimatedVectorDrawableCompat;
    }

    /**
     * getDrawableCache returns this same reference, not a copy.
     */
    public void setDrawable(Drawable mDrawable) {
        this.mDrawableCache = mDrawable;
    }

    public void setLoadingCircleColor(int loadingCircleColor) {
        this.loadingCircleColor = loadingCircleColor;
    }

    public void setLoadingPointColor(int loadingPointColor) {
        this.loadingPointColor = loadingPointColor;
    }
}
