/*
 * Holds one view's collapse settings and the current collapsing percent, and derives in-between
 * values from them. These settings are expanded and collapsed sizes, text sizes, symbol font
 * sizes, auto-size presets, offsets and follow direction. The percent is 0 when expanded and -1
 * when collapsed. Above 0 means over-expanded, below -1 over-collapsed, and UNDEFINED means not
 * set. Callers set the pairs and the view, then set the percent on each change and read either
 * getLerp* values (interpolated sizes or scale ratios) or getClose* values (the end state the
 * percent is near). All interpolation goes through lerpVarOverStartEnd, which damps the
 * over-expanded range with a slow-down interpolator.
 */
package com.torviria.widget.vcoordinatorbase.collapsing;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;

import com.torviria.core.utils.VAnimationUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.vcoordinatorbase.annotation.VCollapseDirection;
import com.torviria.widget.vcoordinatorbase.interpolator.SlowDownInterpolator;

/**
 * 能用于折叠布局属性的实体，用来描述textView、imageView、view 等折叠布局中的动效;<br/>
 * 包括：折叠垂直偏移、文字大小/指示符字体大小、view宽高/通用icon的宽 的联动
 */
public class VCollapseItem {
    /**
     * Sentinel for "not set". Because it is below -1, an unset percent also satisfies
     * isOverCollapsed, which is why the getClose* methods test for it first.
     */
    public static final int UNDEFINED = -9999;//未定义
    private View mView;
    /**
     * Only stored and returned through getCollapseState and setCollapseState; nothing else here
     * reads it.
     */
    private int mCollapseState = 2;
    /**
     * 是否需要处理折叠逻辑；true:可折叠；false：不可折叠。默认false；
     */
    private boolean isCollapsingEnable = false;
    /**
     * 是否处理字体大小；默认true；
     * 注意：透明度动效可以通过 mCollapseTextAlphaEnable 开启处理。
     */
    private boolean collapseTextSizeEnable = true;

    /**
     * 是否处理宽高；默认true；
     */
    private boolean collapseViewWidthHeightEnable = true;
    /**
     * Stays UNDEFINED until setCollapsingPercent is called, and until then getLerpValue yields
     * UNDEFINED for every slot.
     */
    private float mCollapsingPercent = UNDEFINED;
    /**
     * 折叠/展开的跟随方向；
     */
    @VCollapseDirection
    private int collapseDirection = 0;
    /**
     * 视图折叠状态下的文字（如：标题）,其他值可以不赋值；
     */
    private CharSequence titleTextToDrawCollapsed;
    /**
     * 折叠的宽高；
     */
    private float[] collapsedWidthHeightView = {UNDEFINED, UNDEFINED};
    /**
     * 展开的宽高；
     */
    private float[] expandedWidthHeightView = {UNDEFINED, UNDEFINED};
    /**
     * 折叠的icon大小；
     * 注意：只适用于 图标、头像等icon大小的控制
     * 此方法只作用于宽/高，不涉及size
     */
    private float[] collapsedIconWidthHeight = {UNDEFINED, UNDEFINED};
    /**
     * 展开的icon大小；
     * 注意：适用于 图标、头像大小的控制
     * 此方法只作用于宽/高，不涉及size
     */
    private float[] expandedIconWidthHeight = {UNDEFINED, UNDEFINED};
    /**
     * Stays UNDEFINED until setViewTextSize, in which case getLerpScaleValue returns 1 and
     * getLerpTextSize returns UNDEFINED.
     */
    private float collapsedTextSize = UNDEFINED;
    private float expandedTextSize = UNDEFINED;
    /**
     * Shared by setViewTextSize and setAutoSizeTextTypeUniformWithPresetSizes, so whichever is
     * called last decides what getTextSizeUnit reports.
     */
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_PX;
    /**
     * 折叠的符号字体大小；
     */
    private float collapsedSymbolFontSize = UNDEFINED;
    /**
     * 展开的符号字体大小；
     */
    private float expandedSymbolFontSize = UNDEFINED;
    /**
     * 折叠时的标题偏移距离，如：subTitle;
     */
    private int mCollapseTextHeight = 0;
    /**
     * 子文案的上下偏移，如：副文案；
     */
    private int mSubTitleTextOffsetY = 0;
    /**
     * Only stored and returned; no method here branches on it.
     */
    private int textCollapseMode;
    /**
     * 视图折叠状态下是否支持透明动效；
     */
    private boolean mCollapseTextAlphaEnable;
    /**
     * TextView 自动尺寸的预设值（展开/折叠）
     */
    private float[] autoPresetSizeExpanded = new float[]{};
    /**
     * Paired with autoPresetSizeExpanded index by index; auto-size counts as enabled only when
     * both arrays are non-empty.
     */
    private float[] autoPresetSizesCollapsed = new float[]{};
    /**
     * Used only in the over-expanded branch of lerpVarOverStartEnd to ease the small fraction
     * range.
     */
    public static final TimeInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new SlowDownInterpolator();

    public VCollapseItem() {

    }

    /**
     * 按折叠百分比在起止值之间插值；展开越界（百分比 > 0）时只在很小的区间内做减速插值
     */
    private static float lerpVarOverStartEnd(float start, float end, float collapsingPercent, boolean isNeedAdjust) {
        float fraction;
        if (collapsingPercent > 0.0f) {
            // Scales the overshoot by 0.08000004 and caps it at 1. For example, percent 0.5 gives
            // 0.04000002, while any percent from about 12.5 up gives 1, so pulling further past
            // expanded has no more effect.
            float fractionMinmus = Math.min(collapsingPercent * 0.08000004f, 1.0f);
            // The capped value picks a point between 0 and 0.08000004 through the slow-down
            // interpolator, so the fraction stays in that small positive range.
            fraction = VAnimationUtils.lerp(0.0f, 0.08000004f, fractionMinmus, LINEAR_OUT_SLOW_IN_INTERPOLATOR);
            if (VCollapseUtils.DEBUG_LOG) {
                VLogUtils.d("VCollapseItem",
                        "lerpVarOverStartEnd: [collapsingPercent,fractionMinmus,fraction] = \u3010" + collapsingPercent
                                + ", " + fractionMinmus + ", " + fraction + "\u3011;");
            }
        } else {
            // In the normal range and beyond collapsed, the percent is used unchanged as the
            // fraction.
            fraction = collapsingPercent;
        }
        // The fraction goes to VAnimationUtils.lerp with the percent range 0 to -1; callers pass
        // the expanded value as start and the collapsed value as end.
        return VAnimationUtils.lerp(start, end, 0.0f, -1.0f, fraction, false);
    }

    /**
     * 设置和展开、折叠联动的文字预设大小；
     *
     * @param expandedAutoPresetSizes  展开的预设值，与 collapsedAutoPresetSizes 一一对应
     * @param collapsedAutoPresetSizes 折叠的预设值
     * @param textSizeUnit             The desired dimension unit as one of the
     *                                 {@code TypedValue.COMPLEX_UNIT_*} constants. 取值{@link TypedValue}
     */
    public void setAutoSizeTextTypeUniformWithPresetSizes(float[] expandedAutoPresetSizes, float[] collapsedAutoPresetSizes, int textSizeUnit) {
        this.textSizeUnit = textSizeUnit;
        // Arrays are stored by reference, so later changes the caller makes to them show up here.
        this.autoPresetSizeExpanded = expandedAutoPresetSizes;
        this.autoPresetSizesCollapsed = collapsedAutoPresetSizes;
    }

    public float[] getAutoPresetSizeExpanded() {
        return autoPresetSizeExpanded;
    }

    public float[] getAutoPresetSizesCollapsed() {
        return autoPresetSizesCollapsed;
    }

    public boolean isAutoSizeEnabled() {
        // An empty array on either side turns off the preset path in getLerpTextSizeScaleRadio.
        return VCollectionUtils.size(this.autoPresetSizeExpanded) > 0 && VCollectionUtils.size(this.autoPresetSizesCollapsed) > 0;
    }

    /**
     * 设置symbol 字体大小
     *
     * @param expanded  展开字体大小
     * @param collapsed 折叠字体大小
     */
    public void setSymbolFontSize(float expanded, float collapsed) {
        this.collapsedSymbolFontSize = collapsed;
        this.expandedSymbolFontSize = expanded;
    }

    public void setViewTextSize(float expandedTextSize, float collapsedTextSize, int textSizeUnit) {
        this.collapsedTextSize = collapsedTextSize;
        this.expandedTextSize = expandedTextSize;
        this.textSizeUnit = textSizeUnit;
    }

    /**
     * 获取动效过程中的value 值
     *
     * @param expanded  展开值
     * @param collapsed 折叠值
     * @return 处理后的数据，两数组长度不一致时返回 null
     */
    public float[] getLerpValue(float[] expanded, float[] collapsed, boolean isNeedAdjust) {
        // Arrays of different lengths cannot be paired element by element, so null is returned
        // instead of a result.
        if (VCollectionUtils.size(expanded) != VCollectionUtils.size(collapsed)) {
            return null;
        }
        float[] values = new float[expanded.length];
        float collapsingPercent = getCollapsingPercent();
        for (int i = 0; i < expanded.length; i++) {
            float expandedValue = expanded[i];
            float collapsedValue = collapsed[i];
            // An unset input or an unset percent marks only that slot as UNDEFINED, so the other
            // slot can still be interpolated.
            if (expandedValue == UNDEFINED || collapsedValue == UNDEFINED || collapsingPercent == UNDEFINED) {
                values[i] = UNDEFINED;
            } else if (expandedValue == -2 || expandedValue == -1 || collapsedValue == -2 || collapsedValue == -1) {
                values[i] = collapsedValue;
            } else {
                values[i] = lerpVarOverStartEnd(expandedValue, collapsedValue, collapsingPercent, isNeedAdjust);
            }
        }
        return values;
    }

    /**
     * symbol字体 过程值
     *
     * @return 字体过程值
     */
    public float getLerpSymbolFontSize() {
        float expandedSize = this.expandedSymbolFontSize;
        float collapsedSize = this.collapsedSymbolFontSize;
        // Equal sizes, including both still UNDEFINED, return 0 instead of that size.
        if (expandedSize == collapsedSize) {
            return 0;
        }
        float symbolFont = getLerpValue(new float[]{expandedSize}, new float[]{collapsedSize}, false)[0];
        // Rounds to a whole number by formatting with "%.0f" and parsing back, so 13.6 becomes
        // 14.0.
        return VStringUtils.parseFloat(VStringUtils.format("%.0f", symbolFont));
    }

    public float getExpandedTextSize() {
        return expandedTextSize;
    }

    public float getCollapsedTextSize() {
        return collapsedTextSize;
    }

    public float getLerpTextSize() {
        // Same rounding as getLerpSymbolFontSize but without the equal-size shortcut, so an unset
        // pair comes back as UNDEFINED.
        return VStringUtils.parseFloat(VStringUtils.format("%.0f", getLerpValue(new float[]{getExpandedTextSize()}, new float[]{getCollapsedTextSize()}, false)[0]));
    }

    /**
     * 设置展开的宽高值
     *
     * @param expandedWidthHeight 展开宽高值
     */
    public void setExpandedWidthHeightView(float[] expandedWidthHeight) {
        // Write-once: the value is taken only while both slots are still UNDEFINED, and later
        // calls are ignored. The argument needs at least two elements.
        if (this.expandedWidthHeightView[0] == UNDEFINED && this.expandedWidthHeightView[1] == UNDEFINED) {
            this.expandedWidthHeightView[0] = expandedWidthHeight[0];
            this.expandedWidthHeightView[1] = expandedWidthHeight[1];
        }
    }

    /**
     * 展开宽高
     *
     * @return 数组{宽、高}
     */
    public float[] getExpandedWidthHeightView() {
        return expandedWidthHeightView;
    }

    public void setCollapsedWidthHeightView(float[] collapsedWidthHeight) {
        // Same write-once rule as setExpandedWidthHeightView.
        if (this.collapsedWidthHeightView[0] == UNDEFINED && this.collapsedWidthHeightView[1] == UNDEFINED) {
            this.collapsedWidthHeightView[0] = collapsedWidthHeight[0];
            this.collapsedWidthHeightView[1] = collapsedWidthHeight[1];
        }
    }

    public float[] getCollapsedWidthHeightView() {
        return collapsedWidthHeightView;
    }

    public float[] getLerpViewWidthHeight() {
        // Both arrays always have two elements, so getLerpValue does not return null here.
        float[] widthHeight = getLerpValue(getExpandedWidthHeightView(), getCollapsedWidthHeightView(), false);
        View view = this.mView;
        // When the view has layout params, each unset dimension falls back to the current params
        // value. For example, {UNDEFINED, 56} with params width MATCH_PARENT gives {-1, 56}.
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            float[] defaultWidthHeight = {params.width, params.height};
            if (widthHeight[0] != UNDEFINED) {
                defaultWidthHeight[0] = widthHeight[0];
            }
            if (widthHeight[1] != UNDEFINED) {
                defaultWidthHeight[1] = widthHeight[1];
            }
            return defaultWidthHeight;
        }
        // Without a view or params, unset entries stay UNDEFINED.
        return widthHeight;
    }

    /**
     * 设置展开icon的宽高
     *
     * @param expandedWidthHeight 展开的宽高值
     */
    public void setExpandedIconSize(float[] expandedWidthHeight) {
        // Same write-once rule as the view size setters.
        if (this.expandedIconWidthHeight[0] == UNDEFINED && this.expandedIconWidthHeight[1] == UNDEFINED) {
            this.expandedIconWidthHeight[0] = expandedWidthHeight[0];
            this.expandedIconWidthHeight[1] = expandedWidthHeight[1];
        }
    }

    /**
     * 展开icon的宽高度
     *
     * @return 数组{宽、高}
     */
    public float[] getExpandedIconWidthHeight() {
        return expandedIconWidthHeight;
    }

    /**
     * 设置折叠icon的宽高
     *
     * @param collapsedWidthHeight 折叠的宽高值
     */
    public void setCollapsedIconWidthHeight(float[] collapsedWidthHeight) {
        // Same write-once rule as setExpandedIconSize.
        if (this.collapsedIconWidthHeight[0] == UNDEFINED && this.collapsedIconWidthHeight[1] == UNDEFINED) {
            this.collapsedIconWidthHeight[0] = collapsedWidthHeight[0];
            this.collapsedIconWidthHeight[1] = collapsedWidthHeight[1];
        }
    }

    /**
     * 获取折叠的icon的大小
     *
     * @return 数组{宽、高}
     */
    public float[] getCollapsedIconWidthHeight() {
        return collapsedIconWidthHeight;
    }

    /**
     * 获取展开与折叠过程中的icon大小比例值
     *
     * @return 比例值
     */
    public float getLerpIconSizeScaleRadio() {
        // Fast mode is off, so this ratio keeps interpolating near collapsed instead of snapping
        // to 1.
        return getLerpIconSizeScaleRadio(false);
    }

    public float getLerpIconSizeScaleRadio(boolean fastCollapsedMode) {
        // Only the width is used. The ratio runs from 1 at expanded to collapsed/expanded at
        // collapsed; for example, 48 and 24 end at 0.5.
        float expandedSize = getExpandedIconWidthHeight()[0];
        float collapsedSize = getCollapsedIconWidthHeight()[0];
        if (expandedSize == UNDEFINED || collapsedSize == UNDEFINED) {
            return 1.0f;
        }
        // In fast collapsed mode the ratio returns to 1 near or past collapsed, where
        // getCloseIconSize reports the collapsed size itself.
        if (fastCollapsedMode && isCloseCollapsed()) {
            return 1.0f;
        }
        return lerpVarOverStartEnd(1.0f, collapsedSize / expandedSize, getCollapsingPercent(), true);
    }

    /**
     * 获取展开与折叠过程中的icon的大小
     *
     * @return 数组{宽、高}
     */
    public float[] getLerpIconWidthHeight() {
        float[] expandedWH = getExpandedIconWidthHeight();
        float[] collapseWH = getCollapsedIconWidthHeight();
        // Each dimension is interpolated on its own under getLerpValue's rules for UNDEFINED, -1
        // and -2 entries.
        return getLerpValue(expandedWH, collapseWH, true);
    }

    /**
     * 获取展开与折叠过程中的字体大小比例值
     *
     * @return 比例值
     */
    public float getLerpTextSizeScaleRadio(float commonTextSizeExpanded) {
        // Uses the given expanded size rather than the stored one, with the stored collapsed size
        // as the target.
        return getLerpScaleValue(commonTextSizeExpanded, getCollapsedTextSize());
    }

    /**
     * 获取（折叠symbol）文字字体大小比例
     *
     * @return 比例值
     */
    public float getLerpSymbolFontSizeScaleRadio() {
        float expandedSize = this.expandedSymbolFontSize;
        float collapsedSize = this.collapsedSymbolFontSize;
        // Unlike getLerpScaleValue, this does not snap to 1 near collapsed.
        if (expandedSize == UNDEFINED || collapsedSize == UNDEFINED) {
            return 1.0f;
        }
        return lerpVarOverStartEnd(1.0f, collapsedSize / expandedSize, getCollapsingPercent(), true);
    }

    public float getLerpScaleValue(float expanded, float collapsed) {
        if (expanded == UNDEFINED || collapsed == UNDEFINED) {
            return 1.0f;
        }
        // Near or past collapsed the scale returns to 1, while getCloseTextSize and
        // getCloseAutoSizePreset report the collapsed values at that point.
        if (isCloseCollapsed()) {
            return 1.0f;
        }
        // For example, expanded 20 and collapsed 16 scale from 1 toward 0.8.
        return lerpVarOverStartEnd(1.0f, collapsed / expanded, getCollapsingPercent(), true);

    }

    /**
     * 获取（文字字体大小）缩放动效过程中 的大小比例值
     *
     * @return scale值
     */
    @SuppressLint("RestrictedApi")
    public float getLerpTextSizeScaleRadio() {
        View view = this.mView;
        // The preset path needs a TextView that supports auto-sizing and both preset arrays
        // non-empty; otherwise the stored expanded text size is used.
        if (view instanceof AutoSizeableTextView && view instanceof TextView && isAutoSizeEnabled()) {
            int[] autoSizeTextAvailableSizes = ((AutoSizeableTextView) view).getAutoSizeTextAvailableSizes();
            int lastSize = (int) ((TextView) view).getPaint().getTextSize();
            int sizeIndex = 0;
            // 找出当前字号对应的预设档位
            for (int i = 0; i < autoSizeTextAvailableSizes.length; i++) {
                // The first available size within VCollapseUtils.isClose of the drawn size
                // (truncated to int) gives the index. With no match, index 0 is used.
                if (VCollapseUtils.isClose(lastSize, autoSizeTextAvailableSizes[i])) {
                    sizeIndex = i;
                    break;
                }
            }
            // Each lookup passes the array's first entry as default for an out-of-range index, and
            // UNDEFINED as default behind that, which makes getLerpScaleValue return 1.
            return getLerpScaleValue(
                    VCollectionUtils.getItem(getAutoPresetSizeExpanded(), sizeIndex, VCollectionUtils.getItem(getAutoPresetSizeExpanded(), 0, UNDEFINED)),
                    VCollectionUtils.getItem(getAutoPresetSizesCollapsed(), sizeIndex, VCollectionUtils.getItem(getAutoPresetSizesCollapsed(), 0, UNDEFINED))
            );
        }
        return getLerpTextSizeScaleRadio(getExpandedTextSize());
    }

    /**
     * @param collapsingPercent 折叠百分比
     */
    public void setCollapsingPercent(float collapsingPercent) {
        this.mCollapsingPercent = collapsingPercent;
    }

    public float getCollapsingPercent() {
        // NaN is reported as UNDEFINED, so interpolation treats it as unset.
        if (Float.isNaN(mCollapsingPercent)) {
            return UNDEFINED;
        }
        return mCollapsingPercent;
    }

    public CharSequence getTitleTextToDrawCollapsed() {
        return titleTextToDrawCollapsed;
    }

    /**
     * 设置文案的折叠显示文案
     *
     * @param textToDraw 完整文案
     * @param length     长度标识
     */
    public void setTitleTextToDrawCollapsed(CharSequence textToDraw, int length) {
        // Compares the string forms, so text with the same characters leaves the stored instance
        // in place.
        if (VStringUtils.equals(titleTextToDrawCollapsed + "", textToDraw + "")) {
            return;
        }
        this.titleTextToDrawCollapsed = textToDraw;
    }


    public View getView() {
        return mView;
    }

    public void setView(View mView) {
        this.mView = mView;
    }

    /**
     * 是否跟随折叠动效
     * collapseWidthHeightEnable:是否处理宽高
     * collapseTextSizeEnable:是否处理字体大小
     *
     * @return true:可折叠；false：不可折叠
     */
    public boolean isCollapsingEnable() {
        return isCollapsingEnable;
    }

    public void setCollapsingEnable(boolean collapsingEnable) {
        isCollapsingEnable = collapsingEnable;
    }

    /**
     * 判断文字是否需要折叠
     *
     * @return true：需要折叠；false：不需要折叠
     */
    public boolean isCollapseTextSizeEnable() {
        // Both flags must be true; the text-size flag alone has no effect while collapsing is
        // disabled.
        return isCollapsingEnable && collapseTextSizeEnable;
    }

    public void setCollapseTextSizeEnable(boolean collapseTextSizeEnable) {
        this.collapseTextSizeEnable = collapseTextSizeEnable;
    }

    public boolean isCollapseViewWidthHeightEnable() {
        // Same two-flag rule as isCollapseTextSizeEnable.
        return isCollapsingEnable && collapseViewWidthHeightEnable;
    }

    public void setCollapseViewWidthHeightEnable(boolean collapseViewWidthHeightEnable) {
        this.collapseViewWidthHeightEnable = collapseViewWidthHeightEnable;
    }

    /**
     * 获取折叠状态
     *
     * @return 状态值
     */
    public int getCollapseState() {
        return mCollapseState;
    }

    /**
     * 设置折叠状态
     *
     * @param collapseState 折叠状态
     */
    public void setCollapseState(int collapseState) {
        this.mCollapseState = collapseState;
    }

    /**
     * 折叠/展开的跟随方向
     *
     * @return 对齐方式 0:左对齐、1:居中对齐、2:右对齐
     */
    @VCollapseDirection
    public int getCollapseDirection() {
        return collapseDirection;
    }

    /**
     * 设置折叠、展开的跟随方向
     *
     * @param collapseDirection 对齐方式 0:左对齐、1:居中对齐、2:右对齐
     */
    public void setCollapseDirection(@VCollapseDirection int collapseDirection) {
        this.collapseDirection = collapseDirection;
    }

    public boolean isOverExpanded() {
        return mCollapsingPercent > 0;
    }

    public boolean isOverCollapsed() {
        // Reads the raw field, so an unset percent (UNDEFINED) counts as over-collapsed here.
        return mCollapsingPercent < -1;
    }

    public boolean isCloseExpanded() {
        if (isOverExpanded()) {
            return true;
        }
        // Uses the VCollapseUtils.isClose tolerance around 0.
        return VCollapseUtils.isClose(mCollapsingPercent, 0.0f);
    }

    public boolean isCloseCollapsed() {
        if (isOverCollapsed()) {
            return true;
        }
        // Uses the VCollapseUtils.isClose tolerance around -1.
        return VCollapseUtils.isClose(mCollapsingPercent, -1.0f);
    }

    /**
     * 设置折叠的文字偏移量
     *
     * @param collapseTextOffsetY 文字偏移量
     */
    public void setCollapseTextOffsetY(int collapseTextOffsetY) {
        mCollapseTextHeight = collapseTextOffsetY;
    }

    /**
     * 获取折叠时的文字偏移量
     *
     * @return 值
     */
    public int getCollapseTextOffsetY() {
        return mCollapseTextHeight;
    }

    public void setSubTitleTextOffsetY(int subTitleOffsetY) {
        this.mSubTitleTextOffsetY = subTitleOffsetY;
    }

    /**
     * Computes the scale pivot inside the view. x follows collapseDirection and layout direction;
     * y is the vertical middle of the text or view.
     */
    public float[] getPivotXY() {
        View view = getView();
        float[] xy = new float[2];
        if (view == null) {
            // Without a view the pivot is {0, 0}.
            return xy;
        }
        float x = 0;
        float y = 0;
        int collapseDirection = getCollapseDirection();
        float paddingStart;
        float paddingEnd;
        int[] viewWidthHeight = VViewUtils.getViewWidthHeight(view);
        // For a laid-out TextView with text, the horizontal bounds come from the first line's left
        // and right edges instead of padding.
        if (view instanceof TextView && VStringUtils.isNotEmpty(((TextView) view).getText() + "") && ((TextView) view).getLayout() != null) {
            TextView textView = (TextView) view;
            Layout tempLayout = textView.getLayout();
            paddingStart = tempLayout.getLineLeft(0);
            paddingEnd = tempLayout.getLineRight(0);
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            if (fontMetricsInt != null) {
                // Half the font height from bottom to top, computed in int, so odd heights round
                // down; 29 gives 14.
                y = (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            } else {
                y = viewWidthHeight[1] * 1.0f / 2;
            }
        } else {
            paddingStart = view.getPaddingLeft();
            // For example, width 200 with 16 padding on each side gives start 16 and end 184.
            paddingEnd = viewWidthHeight[0] - view.getPaddingRight();
            y = viewWidthHeight[1] * 1.0f / 2;
        }
        // Direction 0 pins the start edge, mirrored for RTL. Direction 1 uses the center (100 in
        // the example above), and 2 pins the end edge. Any other value leaves x at 0.
        if (collapseDirection == 0) {
            if (mView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                x = paddingStart;
            } else {
                x = paddingEnd;
            }
        } else if (collapseDirection == 1) {
            x = viewWidthHeight[0] * 1.0f / 2;
        } else if (collapseDirection == 2) {
            if (mView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                x = paddingEnd;
            } else {
                x = paddingStart;
            }
        }
        xy[0] = x;
        xy[1] = y;
        return xy;
    }

    public void setCollapseTextAlphaEnable(boolean collapseTextAlphaEnable) {
        mCollapseTextAlphaEnable = collapseTextAlphaEnable;
    }

    public boolean isCollapseTextAlphaEnable() {
        return mCollapseTextAlphaEnable;
    }

    public void setCollapseTextAlpha(float alpha) {
        // Does nothing unless alpha handling was enabled; mView must be set before this is called.
        if (!mCollapseTextAlphaEnable) {
            return;
        }
        if (isCloseCollapsed()) {
            // Near or past collapsed the view is set to GONE, so it takes no layout space whatever
            // alpha is given.
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
        mView.setAlpha(alpha);
    }

    public int getSubTitleTextOffsetY() {
        return mSubTitleTextOffsetY;
    }

    public void setTextCollapseMode(int textCollapseMode) {
        this.textCollapseMode = textCollapseMode;
    }

    public int getTextCollapseMode() {
        return textCollapseMode;
    }

    public int getTextSizeUnit() {
        return textSizeUnit;
    }

    public float[] getCloseAutoSizePreset() {
        // An unset percent gives the expanded presets. This check must come first, because
        // UNDEFINED would otherwise count as collapsed.
        if (mCollapsingPercent == UNDEFINED) {
            return getAutoPresetSizeExpanded();
        }
        if (isCloseCollapsed()) {
            return getAutoPresetSizesCollapsed();
        } else if (isCloseExpanded()) {
            return getAutoPresetSizeExpanded();
        }
        // Any percent between the two ends also gives the expanded presets; only near or past
        // collapsed switches.
        return getAutoPresetSizeExpanded();
    }

    public float[] getCloseIconSize() {
        float[] defaultValue = {UNDEFINED, UNDEFINED};
        // Returns a new UNDEFINED pair. The other branches return the stored arrays themselves, so
        // writing into their result changes this item.
        if (mCollapsingPercent == UNDEFINED) {
            return defaultValue;
        }
        if (isCloseCollapsed()) {
            return getCollapsedIconWidthHeight();
        } else if (isCloseExpanded()) {
            return getExpandedIconWidthHeight();
        }
        return getExpandedIconWidthHeight();
    }

    public float getCloseTextSize() {
        if (mCollapsingPercent == UNDEFINED) {
            return UNDEFINED;
        }
        // Near or past collapsed gives the collapsed size; every other set percent gives the
        // expanded size.
        if (isCloseCollapsed()) {
            return getCollapsedTextSize();
        } else if (isCloseExpanded()) {
            return getExpandedTextSize();
        }
        return getExpandedTextSize();
    }
}
