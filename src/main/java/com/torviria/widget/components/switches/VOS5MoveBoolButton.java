/*
 * Draws a switch as a pill-shaped track with a round thumb, blending colours and thumb radius
 * between begin and end values by the field ratio. The colours flow in stages: initColors or
 * setSwitchColors fill ColorStateLists, setupColors resolves them for the current drawable state
 * (or replaces them with resource and theme colours while mDefaultColor is true),
 * computerParametersForOS2_0 blends them into the cur_ fields, and drawThumbAndTrackForOS2_0
 * paints those. init must run before onMeasure, which reads mWidth and mHeight, or the
 * on-background drawable when mMaxHandWidth is 0. The two dynamic-colour methods write the begin
 * and end ints directly, and a later setupColors overwrites them.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.R;

import vivo.util.VLog;

public class VOS5MoveBoolButton extends VMoveBoolButton {
    private static final String TAG = "VOS5MoveBoolButton";
    /**
     * Track colour blended for the current ratio; computerParametersForOS2_0 writes it and
     * drawThumbAndTrackForOS2_0 reads it.
     */
    private int cur_bg_color;
    /**
     * Content size loaded from dimensions in init; onMeasure uses it unless mMaxHandWidth is 0.
     */
    private int mHeight;
    private int mWidth;

    public VOS5MoveBoolButton(Context context) {
        super(context);
    }

    /**
     * Blends ring, thumb and track colours by the raw ratio, but blends the ring radius by ratio
     * clamped to [0, 1], then calls invalidate so the view redraws with the new values.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void computerParametersForOS2_0() {
        this.cur_ring_color = computerColor(this.ratio, this.ring_beginColor, this.ring_endColor);
        // ratio limited to [0, 1]
        float clampedRatio = this.ratio < 0.0f ? 0.0f : (this.ratio > 1.0f ? 1.0f : this.ratio);
        // Example: ring_off_r 10, ring_on_r 14, ratio 0.5 gives 10 + 4 * 0.5 = 12, and ratio 1.3
        // clamps to 1 and gives 14; init sets both radii to mHeight / 2, so in that path the
        // radius stays constant.
        this.cur_ring_r = this.ring_off_r + ((this.ring_on_r - this.ring_off_r) * clampedRatio);
        this.cur_thumb_color = computerColor(this.ratio, this.thumb_beginColor, this.thumb_endColor);
        this.cur_bg_color = computerColor(this.ratio, this.bg_beginColor, this.bg_endColor);
        invalidate();
    }

    /**
     * Reloads the track height and width from resources on every draw, then paints the track
     * centred vertically and the thumb on top of it.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void drawThumbAndTrackForOS2_0(Canvas canvas) {
        bg_on_height = getResources().getDimensionPixelSize(R.dimen.torviria_vcomponents_vos5moveboolbutton_bg_height_vos5_0);
        bg_width = getResources().getDimensionPixelOffset(R.dimen.torviria_vcomponents_vos5moveboolbutton_bg_width_vos5_0);
        bg_radio = this.ratio < 0.0f ? 0.0f : (this.ratio > 1.0f ? 1.0f : this.ratio);
        // getHeight() / 2 is integer division before widening to float, so a height of 41 gives a
        // centre of 20.
        float height = getHeight() / 2;
        float halfHeight = bg_on_height / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.cur_bg_color);
        // Corner radius equal to half the track height rounds both ends into semicircles.
        canvas.drawRoundRect(new RectF(this.mPaddingLeft, height - halfHeight, this.mPaddingLeft + bg_width, height + halfHeight), halfHeight, halfHeight, paint);
        // thumb centre moves from the left end of the track to the right end as ratio goes from 0 to 1
        float thumbX = ((bg_width - this.ring_off_r) - this.ring_on_r) * this.ratio + (this.mPaddingLeft + this.ring_off_r);
        int thumbColor = this.cur_thumb_color;
        paint.setColor(thumbColor);
        // FILL_AND_STROKE draws the paint's current stroke width beyond cur_ring_r as well.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(thumbX, height, this.cur_ring_r, paint);
    }

    /**
     * Sets sizes, animation duration and interpolator, and a touch slop 1.5 times the system value
     * (for example 8 becomes 12 after the int cast), then takes one of two branches based on
     * mMaxHandWidth.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void init(Context context) {
        this.mWidth = getResources().getDimensionPixelOffset(R.dimen.torviria_vcomponents_vos5moveboolbutton_bg_width_vos5_0);
        this.mHeight = getResources().getDimensionPixelOffset(R.dimen.torviria_vcomponents_vos5moveboolbutton_height_vos5_0);
        this.anim_Duration = 350;
        this.interpolator = VPathInterpolatorCompat.create(0.28f, 0.4f, 0.2f, 1.0f);
        this.mTouchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 1.5f);
        this.density = getContext().getResources().getDisplayMetrics().density;
        // With mMaxHandWidth 0 the setup is delegated to init_globaltheme and the padding, line
        // widths and radii below are skipped.
        if (this.mMaxHandWidth == 0) {
            super.init_globaltheme(context);
            return;
        }
        // density * 0.0f makes every padding 0 on this branch, so the track starts at the view's
        // left edge.
        this.mPaddingLeft = (int) (this.density * 0.0f);
        this.mPaddingRight = this.mPaddingLeft;
        this.mPaddingTop = (int) (this.density * 0.0f);
        this.mPaddingBottom = this.mPaddingTop;
        setPadding(this.mPaddingLeft, this.mPaddingTop, this.mPaddingRight, this.mPaddingBottom);
        this.bg_off_line_width = getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos6_0);
        this.ring_line_width = getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_ring_line_width_vos6_0);
        this.bg_off_height_os2 = getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_bg_off_height_vos6_0);
        int height = this.mHeight;
        // Both radii are mHeight / 2 in integer division, for example 25 gives 12, so the thumb is
        // as tall as the view's content height.
        this.ring_on_r = height / 2;
        this.ring_off_r = height / 2;
        setImageState(new int[]{android.R.attr.state_checked}, true);
        initOS11Style();
    }

    /**
     * Wraps fixed resource colours in single-colour lists, so getColorForState returns the same
     * value in every state, and sets mDefaultColor so that setupColors goes on to take the
     * resource and theme colours instead.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void initColors() {
        this.bg_beginColor_List = ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_bg_beginColor_vos5_0));
        this.bg_endColor_List = ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_bg_endColor_vos5_0));
        this.thumb_beginColor_List = ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_thumb_beginColor_vos5_0));
        this.thumb_endColor_List = ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_thumb_endColor_vos5_0));
        this.ring_beginColor_List = ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_ring_beginColor_vos5_0));
        this.ring_endColor_List = ColorStateList.valueOf(this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_ring_endColor_vos5_0));
        this.mDefaultColor = true;
    }

    /**
     * Ignores both measure specs and reports content size plus padding, then snaps ratio to 1 or 0
     * from mChecked so that a remeasure leaves the thumb at a resting end.
     */
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.mWidth;
        int height = this.mHeight;
        if (this.mMaxHandWidth == 0) {
            width = this.mOnBgDrawable.getIntrinsicWidth();
            height = this.mOnBgDrawable.getIntrinsicHeight();
        }
        setMeasuredDimension(width + this.mPaddingLeft + this.mPaddingRight, height + this.mPaddingTop + this.mPaddingBottom);
        // Must come before computerParametersForOS2_0 so the blended colours and radius match the
        // snapped ratio.
        this.ratio = this.mChecked ? 1.0f : 0.0f;
        if (this.isOs2_0) {
            computerParametersForOS2_0();
        }
        this.isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Sets begin and end colours from dynamic theme colours and re-blends them; a later
     * setupColors call replaces these values from the colour lists.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void setMyDynamicColor() {
        this.thumb_endColor = VThemeIconUtils.getMyDynamicColorByType(this.mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        // track end colour: thumb end colour with its alpha scaled to 20%
        this.bg_endColor = ((int) (Color.alpha(this.thumb_endColor) * 0.2f)) << 24;
        // MEASURED_SIZE_MASK is 0x00FFFFFF, so only the RGB part is kept; for example thumb end
        // 0xFF3366CC gives alpha 255 * 0.2 = 51, which is 0x33, and a result of 0x333366CC.
        this.bg_endColor |= ViewCompat.MEASURED_SIZE_MASK & this.thumb_endColor;
        this.thumb_beginColor = VThemeIconUtils.getMyDynamicColorByType(this.mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_90);
        this.bg_beginColor = VThemeIconUtils.getMyDynamicColorByType(this.mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70);
        computerParametersForOS2_0();
    }

    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void setMyDynamicColorNightMode() {
        this.thumb_endColor = VThemeIconUtils.getMyDynamicColorByType(this.mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        // track end colour: thumb end colour with its alpha scaled to 40%
        this.bg_endColor = ((int) (Color.alpha(this.thumb_endColor) * 0.4f)) << 24;
        // Example: thumb end 0xFF3366CC gives alpha 255 * 0.4 = 102, which is 0x66, and a result
        // of 0x663366CC.
        this.bg_endColor |= ViewCompat.MEASURED_SIZE_MASK & this.thumb_endColor;
        this.thumb_beginColor = VThemeIconUtils.getMyDynamicColorByType(this.mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_90);
        this.bg_beginColor = VThemeIconUtils.getMyDynamicColorByType(this.mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70);
        computerParametersForOS2_0();
    }

    /**
     * Has an effect only when isOS11Style is set; each null argument keeps the current list, and
     * the ring lists are taken from the thumb arguments, so the ring always follows the thumb
     * colours.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void setSwitchColors(ColorStateList bgBeginColors, ColorStateList bgEndColors, ColorStateList thumbBeginColors, ColorStateList thumbEndColors, ColorStateList ringBeginColors, ColorStateList ringEndColors) {
        if (!this.isOS11Style) {
            return;
        }
        if (bgBeginColors != null) {
            this.bg_beginColor_List = bgBeginColors;
        }
        if (bgEndColors != null) {
            this.bg_endColor_List = bgEndColors;
        }
        if (thumbBeginColors != null) {
            this.thumb_beginColor_List = thumbBeginColors;
        }
        if (thumbEndColors != null) {
            this.thumb_endColor_List = thumbEndColors;
        }
        if (thumbBeginColors != null) {
            this.ring_beginColor_List = thumbBeginColors;
        }
        if (thumbEndColors != null) {
            this.ring_endColor_List = thumbEndColors;
        }
        // Clearing mDefaultColor makes setupColors keep the list colours rather than replacing
        // them with resource and theme colours.
        this.mDefaultColor = false;
        VLog.d("VOS5MoveBoolButton", "-->setSwitchColors(), mDefaultColor=" + this.mDefaultColor);
        refreshState();
    }

    /**
     * Only logs and refreshes the state; mDefaultColor is left as it is, so colours set earlier
     * through setSwitchColors stay in use.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void setViewDefaultColor() {
        MoveBoolButtonUtil.log("VOS5MoveBoolButton", "-->setViewDefaultColor()");
        refreshState();
    }

    /**
     * Applies colours only when exactly six are passed, mapping 0 to the track begin, 1 to the
     * track end, 2 to the thumb and ring begin, and 3 to the thumb and ring end; entries 4 and 5
     * are not read.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void setSwitchColors(ColorStateList... colors) {
        if (!this.isOS11Style) {
            return;
        }
        // A null varargs array throws here, because length is read without a check.
        int length = colors.length;
        if (length == 6) {
            if (colors[0] != null) {
                this.bg_beginColor_List = colors[0];
            }
            if (colors[1] != null) {
                this.bg_endColor_List = colors[1];
            }
            if (colors[2] != null) {
                this.thumb_beginColor_List = colors[2];
            }
            if (colors[3] != null) {
                this.thumb_endColor_List = colors[3];
            }
            if (colors[2] != null) {
                this.ring_beginColor_List = colors[2];
            }
            if (colors[3] != null) {
                this.ring_endColor_List = colors[3];
            }
        }
        // Runs for any length, so a call with the wrong count changes no list yet still clears
        // mDefaultColor and refreshes.
        this.mDefaultColor = false;
        VLog.d("VOS5MoveBoolButton", "-->setSwitchColors(), mDefaultColor=" + this.mDefaultColor + " colorsLength=" + length);
        refreshState();
    }

    /**
     * Resolves each list for the current drawable state, falling back to 0 (fully transparent)
     * when no state matches, then returns early unless mDefaultColor is set.
     */
    @Override // com.torviria.widget.components.switches.VMoveBoolButton
    public void setupColors() {
        this.bg_beginColor = this.bg_beginColor_List.getColorForState(getDrawableState(), 0);
        this.bg_endColor = this.bg_endColor_List.getColorForState(getDrawableState(), 0);
        this.thumb_beginColor = this.thumb_beginColor_List.getColorForState(getDrawableState(), 0);
        this.thumb_endColor = this.thumb_endColor_List.getColorForState(getDrawableState(), 0);
        this.ring_beginColor = this.ring_beginColor_List.getColorForState(getDrawableState(), 0);
        this.ring_endColor = this.ring_endColor_List.getColorForState(getDrawableState(), 0);
        StringBuilder sb = new StringBuilder();
        sb.append("-->setupColors(), (1): mDefaultColor=");
        sb.append(this.mDefaultColor);
        sb.append(" bg_beginColor=");
        sb.append(Integer.toHexString(this.bg_beginColor)).append(" bg_endColor=");
        sb.append(Integer.toHexString(this.bg_endColor)).append(" thumb_beginColor=");
        sb.append(Integer.toHexString(this.thumb_beginColor)).append(" thumb_endColor=");
        sb.append(Integer.toHexString(this.thumb_endColor)).append(" ring_beginColor=");
        sb.append(Integer.toHexString(this.ring_beginColor)).append(" ring_endColor=");
        sb.append(Integer.toHexString(this.ring_endColor));
        MoveBoolButtonUtil.log("VOS5MoveBoolButton", sb.toString());
        if (!this.mDefaultColor) {
            return;
        }
        // Each colour starts from its resource value and is then passed to getThemeColor under a
        // named key, with the resource value as the fallback argument.
        this.bg_beginColor_os4 = this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_bg_beginColor_vos5_0);
        this.bg_beginColor_os4 = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.bg_beginColor", this.bg_beginColor_os4);
        this.bg_endColor_os4 = this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_bg_endColor_vos5_0);
        this.bg_endColor_os4 = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.bg_endColor", this.bg_endColor_os4);
        this.thumb_beginColor_os4 = this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_thumb_beginColor_vos5_0);
        // The thumb and ring colours use the same theme keys, so on this path they resolve from
        // identical names.
        this.thumb_beginColor_os4 = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.ring_beginColor", this.thumb_beginColor_os4);
        this.thumb_endColor_os4 = this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_thumb_endColor_vos5_0);
        // The end-colour lookups use the overload that takes mContext, while the begin-colour
        // lookups do not.
        this.thumb_endColor_os4 = VThemeIconUtils.getThemeColor(this.mContext, "torviria.moveboolbutton.ring_endColor", this.thumb_endColor_os4);
        this.ring_beginColor_os4 = this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_ring_beginColor_vos5_0);
        this.ring_beginColor_os4 = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.ring_beginColor", this.ring_beginColor_os4);
        this.ring_endColor_os4 = this.mContext.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_ring_endColor_vos5_0);
        this.ring_endColor_os4 = VThemeIconUtils.getThemeColor(this.mContext, "torviria.moveboolbutton.ring_endColor", this.ring_endColor_os4);
        // These overwrite the state-resolved values from the first half, so the colour lists have
        // no effect while mDefaultColor is true.
        this.bg_beginColor = this.bg_beginColor_os4;
        this.bg_endColor = this.bg_endColor_os4;
        this.thumb_beginColor = this.thumb_beginColor_os4;
        this.thumb_endColor = this.thumb_endColor_os4;
        this.ring_beginColor = this.ring_beginColor_os4;
        this.ring_endColor = this.ring_endColor_os4;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("-->setupColors(), (2): bg_beginColor=");
        sb2.append(Integer.toHexString(this.bg_beginColor)).append(" bg_endColor=");
        sb2.append(Integer.toHexString(this.bg_endColor)).append(" thumb_beginColor=");
        sb2.append(Integer.toHexString(this.thumb_beginColor)).append(" thumb_endColor=");
        sb2.append(Integer.toHexString(this.thumb_endColor)).append(" ring_beginColor=");
        sb2.append(Integer.toHexString(this.ring_beginColor)).append(" ring_endColor=");
        sb2.append(Integer.toHexString(this.ring_endColor));
        MoveBoolButtonUtil.log("VOS5MoveBoolButton", sb2.toString());
    }
}
