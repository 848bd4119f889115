package com.torviria.widget.components.progressindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.R;

/**
 * The look of a progress indicator (VBaseProgressIndicator attributes): size, track, colours,
 * direction and show/hide animation behaviour.
 */
public class BaseProgressIndicatorSpec {
    public int indicatorSize;
    public int indicatorInset;
    public int trackThickness;
    public int trackCornerRadius;
    public int trackColor;
    public int[] indicatorColors = new int[0];
    public boolean indeterminate;
    public int indicatorDirectionLinear;
    public int vindicatorDirectionCircular;
    public int showAnimationBehavior;
    public int hideAnimationBehavior;
    /**
     * Linear indicators draw from the right edge (set from the direction and layout direction).
     */
    public boolean drawHorizontallyInverse;

    public BaseProgressIndicatorSpec(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VBaseProgressIndicator, defStyleAttr, defStyleRes);
        indeterminate = a.getBoolean(R.styleable.VBaseProgressIndicator_android_indeterminate, false);
        // Defaults: a 40dp indicator and a 4dp track.
        indicatorSize = a.getDimensionPixelSize(R.styleable.VBaseProgressIndicator_vindicatorSize, VResUtils.dp2Px(40));
        indicatorInset = a.getDimensionPixelSize(R.styleable.VBaseProgressIndicator_vindicatorInset, 0);
        trackThickness = a.getDimensionPixelSize(R.styleable.VBaseProgressIndicator_vtrackThickness, VResUtils.dp2Px(4));
        // The radius is capped at half the thickness, which makes fully round ends at most. A 4dp
        // track allows a 2dp radius, even if the attribute asks for 6dp.
        trackCornerRadius = Math.min(a.getDimensionPixelSize(R.styleable.VBaseProgressIndicator_vtrackCornerRadius, 0), trackThickness / 2);
        indicatorDirectionLinear = a.getInt(R.styleable.VBaseProgressIndicator_vindicatorDirectionLinear, 0);
        vindicatorDirectionCircular = a.getInt(R.styleable.VBaseProgressIndicator_vindicatorDirectionCircular, 0);
        showAnimationBehavior = a.getInt(R.styleable.VBaseProgressIndicator_vshowAnimationBehavior, 0);
        hideAnimationBehavior = a.getInt(R.styleable.VBaseProgressIndicator_vhideAnimationBehavior, 0);
        int indicatorColor = a.getColor(R.styleable.VBaseProgressIndicator_vindicatorColor, 0xFF456FFF);
        // Only one colour is read, so the array always has exactly one entry.
        indicatorColors = new int[]{indicatorColor};
        // the track defaults to the indicator colour at 20% opacity
        int defaultTrackColor = (indicatorColor & 0x00FFFFFF) | (Math.round(255 * VProgressIndicator.DEFAULT_OPACITY) << 24);
        // Used only when the style sets no vtrackColor; an explicit track colour always wins.
        trackColor = a.getColor(R.styleable.VBaseProgressIndicator_vtrackColor, defaultTrackColor);
        a.recycle();
    }
}
