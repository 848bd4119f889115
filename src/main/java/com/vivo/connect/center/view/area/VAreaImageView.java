/*
 * Image view that picks its drawable at construction from the VAreaImageView attributes, by device
 * type and build region. Tablets use global (index 2) in the overseas build and br (index 0)
 * otherwise. Phones use beta (index 3) in the overseas build and defaultSrc (index 1) otherwise. A
 * missing drawable for the chosen case leaves the image from the base attributes unchanged.
 */
package com.vivo.connect.center.view.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.connect.center.R;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;

@SuppressLint("AppCompatCustomView")
public class VAreaImageView extends ImageView {
    public VAreaImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VAreaImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.VAreaImageView);

        // All four drawables are read up front, although only one of them is applied.
        Drawable defaultSrc = typedArray.getDrawable(1);
        Drawable beta = typedArray.getDrawable(3);
        Drawable br = typedArray.getDrawable(0);
        Drawable global = typedArray.getDrawable(2);

        // Device type is checked before region here, unlike the area text views, which check
        // region first.
        if (DeviceUtils.isTablet()) {
            if (FeatureFlags.isOverseas) {
                if (global != null) {
                    setImageDrawable(global);
                }
            } else if (br != null) {
                setImageDrawable(br);
            }
        } else if (FeatureFlags.isOverseas) {
            if (beta != null) {
                setImageDrawable(beta);
            }
        } else if (defaultSrc != null) {
            setImageDrawable(defaultSrc);
        }
        // Recycled after all four drawables have been read and applied.
        typedArray.recycle();
    }
}
