/*
 * Lays out a list section heading: a title on the start side, with an optional summary, loading
 * indicator, right arrow or one custom widget on the end side. When isDomesticStyle returns false,
 * the constructor builds a VListHeadingCompatEx, and most methods forward to it and return, so the
 * code below runs only in the other style. Child views are created lazily and start out GONE.
 * onMeasure splits the free width between title and summary. onLayout places the end-side views
 * first, so the title and loading indicator can be positioned against their edges, and updateColor
 * picks colors from resources, the global theme or VThemeIconUtils callbacks.
 */
package com.torviria.widget.listitem;

import accessibility.HighTextManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

import java.util.HashMap;

/**
 * Widget type codes ARROW_BLUE through TEXT (16 to 19) are built here by getWidgetView and
 * installed as a type-4 custom widget. Any other code is handed to the base class unchanged.
 */
public class VListHeading extends VListBase {

    /**
     * 蓝色箭头
     */
    public static final int ARROW_BLUE = 16;

    /**
     * 箭头向上
     */
    public static final int ARROW_UP = 17;

    /**
     * 箭头向下
     */
    public static final int ARROW_DOWN = 18;

    /**
     * 文本内容
     */
    public static final int TEXT = 19;

    //标题文字距顶部边距
    private int mTitlePaddingTop;
    //箭头距顶部边距
    private int mArrowPaddingTop;
    //loading view距顶部边距
    private int mLoadingPaddingTop;
    //蓝色arrow控件距顶部边距
    private int mArrowBlueWidgetPaddingTop;

    /**
     * Created only by getWidgetView for ARROW_UP. It is kept so onConfigurationChanged can reload
     * and retint it when the UI mode changes.
     */
    private ImageView mArrowUpImage;
    /**
     * Created only by getWidgetView for ARROW_DOWN. It is kept for the same UI-mode redraw as the
     * up arrow.
     */
    private ImageView mArrowDownImage;
    /**
     * Created only by getWidgetView for ARROW_BLUE. It is also the target of
     * updateArrowBlueWidgetColor, which does nothing while this is null.
     */
    private ImageView mArrowBlueImage;
    /**
     * Button view made through VComponentProxy for the TEXT type. The text setters below reach it
     * through mCustomWidget, not through this field.
     */
    private View mTextWidget;

    /**
     * Written by getWidgetView for any type passed in, not only the four built here.
     * layoutCustomWidget reads it to choose the end offset and vertical shift for the current
     * custom widget.
     */
    private int customWidgetType;//自定义View控件的类型标识
    private boolean isContentHeading = false;//内容title

    /**
     * Set once in the constructor from isGreaterThanVos6_0. For the down arrow it selects both the
     * accessibility tint and the vector fill path.
     */
    private boolean isVOS70 = false;
    /**
     * The default arrow drawable ids are remembered so onConfigurationChanged can rebuild the same
     * images after a UI mode change.
     */
    private int mDefaultArrowUpResId;
    private int mDefaultArrowDownResId;
    private int mDefaultArrowBlueResId;
    /**
     * Tint that setViewDefaultColor applies to the blue arrow. It starts as the theme main color
     * and is replaced through setArrowBlueWidgetColor.
     */
    private ColorStateList mDefaultArrowBlueWidgetColor;
    /**
     * Reused fill-color map for the down-arrow vector. It is cleared before each put, so it holds
     * one entry at a time.
     */
    private HashMap<String, Integer> arrowFillMap = new HashMap<String, Integer>();

    /**
     * The sizes below are read once in the constructor in domestic style. Until then they stay
     * zero, because the compat branch returns before reading them.
     */
    private int mMinHeight;
    private int mArrowSize;
    private int mLoadingSize;
    private int mSummaryMaxWidth;
    private int mMinHeightPaddingTop;
    private int mMinHeightPaddingBottom;

    public VListHeading(Context context) {
        this(context, null);
    }

    public VListHeading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Each shorter constructor chains here with null attributes and zero style values. The compat
     * branch returns right after creating mVListHeadingCompatEx, so none of the fields below are
     * set in that style.
     */
    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isDomesticStyle(context)) {
            // mVListBaseCompatEX is given the same object, so base-class code and this class talk
            // to one compat instance.
            mVListHeadingCompatEx = new VListHeadingCompatEx(context, attrs, defStyleAttr, defStyleRes, this);
            mVListBaseCompatEX = mVListHeadingCompatEx;
            return;
        }

        isVOS70 = VRomVersionUtils.isGreaterThanVos6_0(mContext);

        // Pads use a separate minimum-height dimension. The value is also the height of every
        // arrow widget built in getWidgetView.
        mMinHeight = VResUtils.getDimensionPixelSize(mContext, sIsPad ? R.dimen.torviria_vlistitem_heading_min_height_pad_rom13_5 : R.dimen.torviria_vlistitem_heading_min_height_rom13_5);
        mArrowSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_size_rom13_5);
        mLoadingSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_loading_size_rom13_5);
        mSummaryMaxWidth = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_summary_max_width_rom13_5);
        mMinHeightPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_min_height_padding_top_rom13_5);
        mMinHeightPaddingBottom = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_min_height_padding_bottom_rom13_5);

        // Applied before any child exists. onMeasure later raises or replaces this minimum from
        // the measured title, summary and widget heights.
        setMinimumHeight(mMinHeight);

        // Only the defStyleAttr is passed as a default style. The TypedArray must stay open until
        // the widget type is handled, because getWidgetView reads textWidgetStr from it, and it is
        // recycled at the end.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VListHeading, defStyleAttr, 0);
        if (typedArray.hasValue(R.styleable.VListHeading_title)) {
            setTitle(typedArray.getString(R.styleable.VListHeading_title));
        }
        if (typedArray.hasValue(R.styleable.VListHeading_showLoading)) {
            setLoadingVisible(typedArray.getBoolean(R.styleable.VListHeading_showLoading, false));
        }
        if (typedArray.hasValue(R.styleable.VListHeading_summary)) {
            setSummary(typedArray.getString(R.styleable.VListHeading_summary));
        }
        // getWidgetView runs first with the TypedArray, so a TEXT button can take its label from
        // XML. If it returns a view, the view is installed as type 4. Type 4 without a view needs
        // widgetLayout, and any other value goes through the single-argument setWidgetType.
        if (typedArray.hasValue(R.styleable.VListHeading_headWidgetType)) {
            int widgetType = typedArray.getInt(R.styleable.VListHeading_headWidgetType, 1);
            View customWidget = getWidgetView(widgetType, typedArray);
            if (customWidget != null) {
                setWidgetType(4, customWidget);
            } else if (widgetType == 4) {
                if (typedArray.hasValue(R.styleable.VListHeading_widgetLayout)) {
                    setWidgetType(widgetType, typedArray.getResourceId(R.styleable.VListHeading_widgetLayout, 0));
                }
            } else {
                setWidgetType(widgetType);
            }
        }
        //设置内容标题
        if (typedArray.hasValue(R.styleable.VListHeading_isContentHeading)) {
            isContentHeading = typedArray.getBoolean(R.styleable.VListHeading_isContentHeading, false);
        }
        mDefaultArrowBlueWidgetColor = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContext));
        // Marks the whole row as a heading for accessibility services. The arrow widgets
        // themselves are excluded from accessibility in getWidgetView.
        setAccessibilityHeading(true);
        typedArray.recycle();
    }

    /**
     * Creates the title view once; later calls do nothing while mTitleView is set. It starts GONE
     * and is sized to 14sp overseas, 12sp on pads and 13sp otherwise.
     */
    private void addTitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.addTitleView();
            return;
        }
        if (mTitleView == null) {
            mTitleView = new ClickableSpanTextView(mContext);
            // The id depends on isNativeID, so code that looks up the title by id must check the
            // same condition.
            if (isNativeID(mContext)) {
                mTitleView.setId(android.R.id.title);
            } else {
                mTitleView.setId(R.id.title);
            }
            mTitleView.setVisibility(GONE);
            if (VReflectionUtils.isOverSeas()) {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 12f : 13f);
            }
            if (!isEnabled()) {
                setSubViewEnable(mTitleView, false);
            }
            // The shown color always comes from resId. mDefaultTitleResId keeps the global-theme
            // id, which setViewDefaultColor uses to reset the title color overseas.
            int resId = R.color.torviria_vlistitem_heading_title_color_rom13_0;
            if (isOS6_0(mContext)) {
                resId = R.color.torviria_vlistitem_heading_title_color_rom15_0;
            }
            mDefaultTitleResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, resId, mIsGlobalTheme, "vigour_text_color_primary_light", "color", "vivo");
            mTitleView.setTextColor(VResUtils.getColor(mContext, resId));
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleView, 500);
            } else {
                VTextWeightUtils.setTextWeight65(mTitleView);
            }
            mTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // The zero width in these params is not the final width. onMeasure measures the title
            // and then caps it with setMaxWidth and measureTextView.
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            params.width = 0;
            addView(mTitleView, params);
            // Under isOS6_0 the title wraps to at most two lines and ends with an ellipsis.
            // onMeasure's width split counts on this two-line allowance.
            if (isOS6_0(mContext)) {
                mTitleView.setMaxLines(2);
                mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Creates the summary view once. It is right-aligned and capped at mSummaryMaxWidth before
     * onMeasure applies its own tighter cap.
     */
    @Override
    public void addSummaryView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.addSummaryView();
            return;
        }
        if (mSummaryView == null) {
            mSummaryView = new ClickableSpanTextView(mContext);
            mSummaryView.setId(R.id.summary);
            mSummaryView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mSummaryView, false);
            }
            // The summary size and default color both switch on isGreaterThanVos6_0: 13sp with one
            // color resource above that version, 12sp with the other below it.
            mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, VRomVersionUtils.isGreaterThanVos6_0(mContext) ? 13f : 12f);
            int defaultSummarySystemResId = VRomVersionUtils.isGreaterThanVos6_0(mContext) ? R.color.torviria_vlistitem_summary_color_vos7_0 : R.color.torviria_vlistitem_summary_color_rom13_0;
            mDefaultSummaryResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, defaultSummarySystemResId, mIsGlobalTheme, "preference_summary_text_color", "color", "vivo");
            mSummaryView.setTextColor(VResUtils.getColor(mContext, mDefaultSummaryResId));
            VTextWeightUtils.setTextWeight55(mSummaryView);
            mSummaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mSummaryView.setMaxWidth(mSummaryMaxWidth);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(mSummaryView, params);
            if (isOS6_0(mContext)) {
                mSummaryView.setMaxLines(2);
                mSummaryView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Creates the end-side arrow once. The drawable depends on the version: the vos7_0 icon when
     * isGreaterThanVos6_0, otherwise the rom14_0 or rom13_0 icon chosen by sIsRom14.
     */
    private void addArrowView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.addArrowView();
            return;
        }
        if (mArrowView == null) {
            mArrowView = new ImageView(mContext);
            mArrowView.setId(R.id.arrow);
            mArrowView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mArrowView, false);
            }

            int defaultArrorResId = R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0;

            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                defaultArrorResId = R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0;
            } else {
                if (sIsRom14) {
                    defaultArrorResId = R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0;
                } else {
                    defaultArrorResId = R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
                }
            }
            // Without a global theme on a merged version of 13.0 or above, or above 6.0, the arrow
            // is tinted with SRC_IN to the list arrow color. Otherwise the drawable id is resolved
            // through the global theme and set untinted.
            if (!mIsGlobalTheme && (VRomVersionUtils.getMergedRomVersion(mContext) >= 13.0f || VRomVersionUtils.isGreaterThanVos6_0(mContext))) {
                mDefaultArrowResId = defaultArrorResId;
                Drawable drawable = VResUtils.getDrawable(mContext, defaultArrorResId);
                mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                mArrowView.setImageDrawable(drawable);
            } else {
                mDefaultArrowResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, defaultArrorResId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                mArrowView.setImageResource(mDefaultArrowResId);
            }
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(mArrowView, params);
        }
    }

    /**
     * Created only when setLoadingVisible(true) first runs. The indicator is a square of
     * mLoadingSize on each side.
     */
    private void addLoadingView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.addLoadingView();
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = VComponentProxy.createVProgressBar(mContext);
            mLoadingView.setId(R.id.loading);
            mLoadingView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mLoadingView, false);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mLoadingSize, mLoadingSize);
            addView(mLoadingView, params);
        }
    }

    /**
     * Returns a new view for ARROW_DOWN, ARROW_UP, ARROW_BLUE or TEXT, and null for any other type
     * so callers fall back to the base class. Each call replaces the matching field and resets
     * customWidgetType. typedArray may be null, in which case a TEXT button gets no label.
     */
    private View getWidgetView(int type, TypedArray typedArray) {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getWidgetView(type, typedArray);
        }
        ViewGroup.LayoutParams params = generateDefaultLayoutParams();
        // Written before the switch, so a type that returns null still changes how
        // layoutCustomWidget treats the current widget.
        customWidgetType = type;
        switch (type) {
            case ARROW_DOWN:
                mArrowDownImage = new ImageView(mContext);
                mArrowDownImage.setClickable(true);
                mArrowDownImage.setScaleType(ImageView.ScaleType.CENTER);
                // The down arrow always uses the vos7_0 icon above 6.0. Its tint switches to the
                // accessibility color only when isVOS70 and high-contrast text are both on.
                mDefaultArrowDownResId = VRomVersionUtils.isGreaterThanVos6_0(mContext) ? R.drawable.torviria_vlistitem_icon_arrow_down_normal_vos7_0 : R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom13_5;
                boolean isLargerText = HighTextManager.getInstance().isHighTextEnabled(mContext);
                mDefaultArrowColorTintResId = isVOS70 && isLargerText ? R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0 : R.color.torviria_vlistitem_arrow_color_rom13_0;
                Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowDownResId);
                // Above 6.0 with isVOS70, the vector's fill is rewritten through arrowFillMap
                // rather than tinted. Above 6.0 without isVOS70, the drawable is set as loaded.
                // Below 6.0 it is tinted with SRC_IN.
                if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                    if (isVOS70) {
                        if (null != arrowFillMap) {
                            arrowFillMap.clear();
                            arrowFillMap.put("ARROW_DOWN_NORMAL", mContext.getResources().getColor(mDefaultArrowColorTintResId));
                        }
                        drawable = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, arrowFillMap);
                        mArrowDownImage.setImageDrawable(drawable);
                    } else {
                        mArrowDownImage.setImageDrawable(drawable);
                    }
                } else {
                    drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                    mArrowDownImage.setImageDrawable(drawable);
                }
                // Arrows take the full minimum row height and mArrowSize width, with the image
                // centered. They are kept out of focus and accessibility, so the row heading stays
                // the single accessible element.
                params.height = mMinHeight;
                params.width = mArrowSize;
                mArrowDownImage.setLayoutParams(params);
                mArrowDownImage.setFocusableInTouchMode(false);
                mArrowDownImage.setFocusable(false);
                mArrowDownImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                return mArrowDownImage;
            case ARROW_UP:
                mArrowUpImage = new ImageView(mContext);
                mArrowUpImage.setScaleType(ImageView.ScaleType.CENTER);
                mDefaultArrowUpResId = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom13_5;
                mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                // drawable here is the variable declared in the ARROW_DOWN case. Java switch cases
                // share one scope, so the later cases reuse it.
                drawable = VResUtils.getDrawable(mContext, mDefaultArrowUpResId);
                drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                mArrowUpImage.setImageDrawable(drawable);
                mArrowUpImage.setClickable(true);
                params.height = mMinHeight;
                params.width = mArrowSize;
                mArrowUpImage.setLayoutParams(params);
                mArrowUpImage.setFocusableInTouchMode(false);
                mArrowUpImage.setFocusable(false);
                mArrowUpImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                return mArrowUpImage;
            case ARROW_BLUE:
                mArrowBlueImage = new ImageView(mContext);
                mDefaultArrowBlueResId = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5;
                drawable = VResUtils.getDrawable(mContext, mDefaultArrowBlueResId);
                mArrowBlueImage.setImageDrawable(drawable);
                mArrowBlueImage.setClickable(true);
                // Only the blue arrow gets the touch click animation. Its drawable is left
                // untinted here, and updateColor tints it later through
                // updateArrowBlueWidgetColor.
                VViewUtils.setClickAnimByTouchListener(mArrowBlueImage);
                mArrowBlueImage.setScaleType(ImageView.ScaleType.CENTER);
                params.height = mMinHeight;
                params.width = mArrowSize;
                mArrowBlueImage.setLayoutParams(params);
                mArrowBlueImage.setFocusableInTouchMode(false);
                mArrowBlueImage.setFocusable(false);
                mArrowBlueImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                return mArrowBlueImage;
            case TEXT:
                mTextWidget = VComponentProxy.createVButton(mContext);
                mTextWidget.setClickable(true);
                // A label is read only from XML. When setWidgetType(int) calls this method with a
                // null TypedArray, the button stays empty until setTextWidgetStr.
                if (typedArray != null && typedArray.hasValue(R.styleable.VListHeading_textWidgetStr)) {
                    VComponentProxy.setVButtonText(mTextWidget, typedArray.getString(R.styleable.VListHeading_textWidgetStr));
                }
                mTextWidget.setLayoutParams(params);
                return mTextWidget;
        }
        return null;
    }

    /**
     * super runs before the compat check, so the base class always sees the change and can set
     * mUIModeChanged before it is read here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.onConfigurationChanged(newConfig);
            return;
        }
        // The flag is cleared first, so one UI mode change redraws the arrows only once. Only
        // arrows that are currently VISIBLE are rebuilt from their stored resource ids.
        if (mUIModeChanged) {
            mUIModeChanged = false;
            if (!mDisableUIModeChange) {
                if (mArrowBlueImage != null && mArrowBlueImage.getVisibility() == View.VISIBLE) {
                    // The blue arrow is reset to its plain resource here, without any tint.
                    mArrowBlueImage.setImageResource(mDefaultArrowBlueResId);
                }
                if (mArrowUpImage != null && mArrowUpImage.getVisibility() == View.VISIBLE) {
                    Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowUpResId);
                    // Up and down arrows are retinted with mDefaultArrowColorTintResId unless a
                    // global theme is active. That field holds whichever tint the latest
                    // getWidgetView or addArrowView call chose.
                    if (!mIsGlobalTheme) {
                        drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                        mArrowUpImage.setImageDrawable(drawable);
                    } else {
                        mArrowUpImage.setImageDrawable(drawable);
                    }
                }
                if (mArrowDownImage != null && mArrowDownImage.getVisibility() == View.VISIBLE) {
                    Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowDownResId);
                    if (!mIsGlobalTheme) {
                        drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                        mArrowDownImage.setImageDrawable(drawable);
                    } else {
                        mArrowDownImage.setImageDrawable(drawable);
                    }
                }
            }
        }
    }

    /**
     * Children are placed in dependency order. The arrow and custom widget sit at the end edge
     * first, the summary is placed against them, the title against the summary or widget, and the
     * loading view against the title's edge.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.onLayout(changed, l, t, r, b);
            return;
        }
        if (mArrowView != null && mArrowView.getVisibility() != GONE) {
            layoutArrowView();
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            layoutCustomWidget();
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            layoutSummaryView();
        }
        if (mTitleView != null && mTitleView.getVisibility() != GONE) {
            layoutTitleView();
        }
        if (mLoadingView != null && mLoadingView.getVisibility() != GONE) {
            layoutLoadingView();
        }
    }

    /**
     * The arrow sits flush at the end edge, inset by padding and mItemMarginEnd. In RTL that edge
     * is the left side, so left is computed first and right follows from the measured width.
     */
    private void layoutArrowView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutArrowView();
            return;
        }
        int right, left;
        if (isLayoutRtl()) {
            left = getPaddingEnd() + mItemMarginEnd;
            right = left + mArrowView.getMeasuredWidth();
            layoutChild(mArrowView, left, right, getMeasuredHeight(), mArrowPaddingTop);
        } else {
            right = getWidth() - getPaddingEnd() - mItemMarginEnd;
            left = right - mArrowView.getMeasuredWidth();
            layoutChild(mArrowView, left, right, getMeasuredHeight(), mArrowPaddingTop);
        }
    }

    /**
     * The title starts at the start edge and is clipped so it never overlaps the summary, which it
     * keeps MIDDLE_MARGIN away from. With no summary it keeps mMarginIconTitle12 away from the
     * custom widget. Those views must already be laid out, which onLayout's order ensures.
     */
    private void layoutTitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutTitleView();
            return;
        }
        int left, right;
        if (isLayoutRtl()) {
            //标题在基准线的左侧，summary在右侧
            right = getWidth() - getPaddingStart() - mItemMarginStart;
            left = right - mTitleView.getMeasuredWidth();
            if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
                int realLeft = mSummaryView.getRight() + MIDDLE_MARGIN;
                // Only shrinks the title. Example: right is 900, measured width 500 gives left
                // 400; a summary ending at 420 with MIDDLE_MARGIN 20 pushes left to 440.
                if (left < realLeft) {
                    left = realLeft;
                }
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                int realLeft = mCustomWidget.getRight() + mMarginIconTitle12;
                if (left < realLeft) {
                    left = realLeft;
                }
            }
            layoutChild(mTitleView, left, right, getMeasuredHeight(), mTitlePaddingTop);
        } else {
            //标题在基准线的右侧，summary在左侧
            left = getPaddingStart() + mItemMarginStart;
            // The title is first clamped to the row's end inset, then pulled in further by a
            // visible summary or custom widget.
            right = Math.min(mTitleView.getMeasuredWidth() + left, getWidth() - getPaddingEnd() - mItemMarginEnd);
            if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
                int realRight = mSummaryView.getLeft() - MIDDLE_MARGIN;
                if (right > realRight) {
                    right = realRight;
                }
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                int realLeft = mCustomWidget.getLeft() - mMarginIconTitle12;
                if (right > realLeft) {
                    right = realLeft;
                }
            }
            layoutChild(mTitleView, left, right, getMeasuredHeight(), mTitlePaddingTop);
        }
    }

    /**
     * The summary sits before the arrow or custom widget with SUMMARY_WIDGET_MARGIN_10 between
     * them. When neither is visible, it sits at the end padding with mItemMarginEnd. It is shifted
     * vertically by the same offset as the title, so both texts line up.
     */
    private void layoutSummaryView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutSummaryView();
            return;
        }
        int right, left;
        // In RTL the end side is the left, so the anchor is the arrow's or widget's right edge,
        // and the summary extends rightward from anchor plus margin.
        if (isLayoutRtl()) {
            left = getPaddingEnd();
            int margin = mItemMarginEnd;
            if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                left = mArrowView.getRight();
                margin = SUMMARY_WIDGET_MARGIN_10;
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                left = mCustomWidget.getRight();
                margin = SUMMARY_WIDGET_MARGIN_10;
            }
            left = left + margin;
            right = left + mSummaryView.getMeasuredWidth();
            layoutChild(mSummaryView, left, right, getMeasuredHeight(), mTitlePaddingTop);
        } else {
            right = getWidth() - getPaddingEnd();
            int margin = mItemMarginEnd;
            if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                right = mArrowView.getLeft();
                margin = SUMMARY_WIDGET_MARGIN_10;
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                right = mCustomWidget.getLeft();
                margin = SUMMARY_WIDGET_MARGIN_10;
            }
            right = right - margin;
            left = right - mSummaryView.getMeasuredWidth();
            layoutChild(mSummaryView, left, right, getMeasuredHeight(), mTitlePaddingTop);
        }
    }

    /**
     * Places the custom widget at the end edge. The arrow types shrink the end margin by dp2Px(14)
     * for ARROW_BLUE or dp2Px(18) for up and down, floored at zero. Example: mItemMarginEnd 60
     * with dp2Px(18) returning 54 leaves a 6-pixel inset. If dp2Px(18) were 70, the inset would be
     * 0.
     */
    private void layoutCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutCustomWidget();
            return;
        }
        int right, left;
        if (isLayoutRtl()) {
            int marginEnd = getPaddingEnd();
            int reset = 0;
            left = marginEnd + mItemMarginEnd;
            // The vertical offset is mArrowBlueWidgetPaddingTop for the blue arrow and
            // mTitlePaddingTop for the text button. Other types get no offset and are centered.
            if (customWidgetType == ARROW_BLUE) {
                left = marginEnd + Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(14));
                reset = mArrowBlueWidgetPaddingTop;
            } else if (customWidgetType == ARROW_DOWN) {
                left = marginEnd + Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(18));
            } else if (customWidgetType == ARROW_UP) {
                left = marginEnd + Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(18));
            } else if (customWidgetType == TEXT) {
                reset = mTitlePaddingTop;
            }
            right = left + mCustomWidget.getMeasuredWidth();
            layoutChild(mCustomWidget, left, right, getMeasuredHeight(), reset);
        } else {
            right = getWidth() - getPaddingEnd() - mItemMarginEnd;
            int reset = 0;
            if (customWidgetType == ARROW_BLUE) {
                right = getWidth() - getPaddingEnd() - Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(14));
                reset = mArrowBlueWidgetPaddingTop;
            } else if (customWidgetType == ARROW_DOWN) {
                right = getWidth() - getPaddingEnd() - Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(18));
            } else if (customWidgetType == ARROW_UP) {
                right = getWidth() - getPaddingEnd() - Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(18));
            } else if (customWidgetType == TEXT) {
                reset = mTitlePaddingTop;
            }
            left = right - mCustomWidget.getMeasuredWidth();
            layoutChild(mCustomWidget, left, right, getMeasuredHeight(), reset);
        }
    }

    /**
     * Without sIsRom14 the loading view follows the title with SUMMARY_WIDGET_MARGIN_10 between
     * them, so the title must already be laid out. With sIsRom14 it sits at the end edge like the
     * arrow.
     */
    private void layoutLoadingView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutLoadingView();
            return;
        }

        int right, left;
        if (isLayoutRtl()) {
            if (!sIsRom14) {
                right = mTitleView.getLeft() - SUMMARY_WIDGET_MARGIN_10;
                left = right - mLoadingView.getMeasuredWidth();
            } else {
                left = getPaddingEnd() + mItemMarginEnd;
                right = left + mLoadingView.getMeasuredWidth();
            }
            layoutChild(mLoadingView, left, right, getMeasuredHeight(), mLoadingPaddingTop);
        } else {
            if (!sIsRom14) {
                left = mTitleView.getRight() + SUMMARY_WIDGET_MARGIN_10;
                right = left + mLoadingView.getMeasuredWidth();
            } else {
                right = getWidth() - getPaddingEnd() - mItemMarginEnd;
                left = right - mLoadingView.getMeasuredWidth();
            }
            layoutChild(mLoadingView, left, right, getMeasuredHeight(), mLoadingPaddingTop);
        }
    }

    /**
     * Centers the child in the height left after the increase paddings and topPadding, then shifts
     * it down by topPadding. Example: bottom 160, child 40, increase paddings 0, topPadding 20
     * gives 0 + (160 - 40 - 20) / 2 + 20 = 70. The return value is the measured width; the compat
     * path returns its own result.
     */
    private int layoutChild(View view, int left, int right, int bottom, int topPadding) {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.layoutChild(view, left, right, bottom);
        }
        int childWidth = view.getMeasuredWidth();
        int childHeight = view.getMeasuredHeight();
        int top = mItemIncreasePaddingTop + (bottom - childHeight - mItemIncreasePaddingTop - mItemIncreasePaddingBottom - topPadding) / 2 + topPadding;
        view.layout(left, top, right, top + childHeight);
        return childWidth;
    }

    @Override
    public void updateColor() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.updateColor();
            return;
        }
        // Content headings, meaning type 2, ARROW_BLUE or isContentHeading set, use the base color
        // logic. Other headings let VThemeIconUtils.setSystemColorOS4 pick one of the callbacks
        // below.
        if (isContentHeading(getWidgetType())) {
            super.updateColor();
        } else {
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {

                @Override
                public void setSystemColorRom13AndLess(float romVersion) {
                    // Each system-color callback builds a pressed and normal list from one color
                    // and retints the blue arrow. Day mode reads colors[2] and night mode reads
                    // colors[1].
                    int alphaColor = VThemeIconUtils.getSystemPrimaryColor();
                    ColorStateList colorList = getSystemColorStateList(alphaColor);
                    updateArrowBlueWidgetColor(colorList);
                }

                @Override
                public void setSystemColorByDayModeRom14(int[] colors) {
                    ColorStateList colorList = getSystemColorStateList(colors[2]);
                    updateArrowBlueWidgetColor(colorList);
                }

                @Override
                public void setSystemColorNightModeRom14(int[] colors) {
                    ColorStateList colorList = getSystemColorStateList(colors[1]);
                    updateArrowBlueWidgetColor(colorList);
                }

                // The dynamic-color callbacks change only the title text, using neutral index 70
                // by day and 50 at night. The blue arrow keeps its current tint.
                @Override
                public void setMyDynamicColor() {
                    mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                }

                @Override
                public void setViewDefaultColor() {
                    // Restores the stored blue-arrow tint. The title color is reset to
                    // mDefaultTitleResId only in the overseas build.
                    updateArrowBlueWidgetColor(mDefaultArrowBlueWidgetColor);
                    if (VReflectionUtils.isOverSeas()) {
                        mTitleView.setTextColor(mContext.getResources().getColor(mDefaultTitleResId));
                    }
                }
            });
        }
    }

    @Override
    public void updateTitlePosition() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.updateTitlePosition();
            return;
        }
    }

    /**
     * Two-entry list: the first entry matches only when the view is both enabled and pressed and
     * gets the color with its alpha set to 77 out of 255. The empty state array matches every
     * other state and gets the color itself.
     */
    private ColorStateList getSystemColorStateList(int color) {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getSystemColorStateList(color);
        }
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, new int[0]};
        int pressedColor = VResUtils.setAlphaComponent(color, 77);
        int[] colors = new int[]{pressedColor, color};
        return new ColorStateList(states, colors);
    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList tintColor) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setArrowBlueWidgetColor(tintColor);
            return;
        }
        if (mArrowBlueImage != null) {
            mDefaultArrowBlueWidgetColor = null != tintColor ? tintColor : ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContext));
            updateColor();
        }
    }

    /**
     * Retints the drawable the blue arrow currently shows, using SRC_IN, and sets the result back
     * on the view.
     */
    private void updateArrowBlueWidgetColor(ColorStateList tintColor) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.updateArrowBlueWidgetColor(tintColor);
            return;
        }
        if (mArrowBlueImage != null) {
            Drawable drawable = mArrowBlueImage.getDrawable();
            drawable = VViewUtils.tintDrawableColor(drawable, tintColor, PorterDuff.Mode.SRC_IN);
            mArrowBlueImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void setCardStyle(int style) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setCardStyle(style);
            return;
        }
        if (style == 500) {
            if (VListBase.enableShowCardStyle(mContext)) {
                setMarginStartAndEnd(0);
            } else {
                setMarginStartAndEnd(mDefaultItemMargin);
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean show) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setLoadingVisible(show);
            return;
        }
        if (show) {
            addLoadingView();
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSubTitleColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setSubTitleColorResId(colorResId);
            return;
        }
        super.setSubTitleColorResId(colorResId);
    }

    @Override
    @Deprecated
    public void setTitleAndColor(CharSequence title, ColorStateList color) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTitleAndColor(title, color);
            return;
        }
        super.setTitleAndColor(title, color);
    }

    @Override
    public void setTitle(CharSequence text) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTitle(text);
            return;
        }
        super.setTitle(text);
    }

    @Override
    public TextView getTitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getTitleView();
        }
        return super.getTitleView();
    }

    @Override
    public void setTitleColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTitleColorResId(colorResId);
            return;
        }
        super.setTitleColorResId(colorResId);
    }

    @Override
    public void setSummary(CharSequence text) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setSummary(text);
            return;
        }
        super.setSummary(text);
    }

    @Override
    public TextView getSummaryView() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getSummaryView();
        }
        return super.getSummaryView();
    }

    @Override
    public TextView getSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getSubtitleView();
        }
        return super.getSubtitleView();
    }

    @Override
    public void setSummaryColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setSummaryColorResId(colorResId);
            return;
        }
        super.setSummaryColorResId(colorResId);
    }

    @Override
    public void setTextWidgetColor(ColorStateList color) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTextWidgetColor(color);
            return;
        }
        if (mCustomWidget != null) {
            VComponentProxy.setVButtonTextColor(mCustomWidget, color);
        }
    }

    @Override
    public void setTextWidgetStr(String text) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTextWidgetStr(text);
            return;
        }
        if (mCustomWidget != null) {
            VComponentProxy.setVButtonText(mCustomWidget, text);
        }
    }

    @Override
    public void setWidgetType(int type) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setWidgetType(type);
            return;
        }
        View customWidget = getWidgetView(type, null);
        if (customWidget != null) {
            super.setWidgetType(4, customWidget);
        } else {
            super.setWidgetType(type);
        }
        if ((type == 2 || type == ARROW_BLUE || isContentHeading) && mTitleView != null) {
            if (!mIsGlobalTheme) {
                mTitleView.setTextColor(VResUtils.getColor(mContext, R.color.torviria_vlistitem_heading_content_title_color_rom13_0));
                // While disabled, the custom widget's alpha is set to the disabled look again
                // after the widget has changed.
                if (!isEnabled()) {
                    setViewAlpha(mCustomWidget, false);
                }
            }
        }
    }

    @Override
    public void setWidgetType(int type, View widgetView) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setWidgetType(type, widgetView);
            return;
        }
        super.setWidgetType(type, widgetView);
    }

    @Override
    public ImageView getArrowView() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getArrowView();
        }
        return super.getArrowView();
    }

    @Override
    public View getCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getCustomWidget();
        }
        return super.getCustomWidget();
    }

    /**
     * This path has no isDomesticStyle check. It stores the flag and, when the title exists and no
     * global theme is active, applies the content-title color and disabled alpha straight away.
     */
    public void setIsContentHeading(boolean isContentHeading) {
        this.isContentHeading = isContentHeading;
        if (mTitleView != null && !mIsGlobalTheme) {
            mTitleView.setTextColor(VResUtils.getColor(mContext, R.color.torviria_vlistitem_heading_content_title_color_rom13_0));
            if (!isEnabled()) {
                setViewAlpha(mCustomWidget, false);
            }
        }
    }

    /**
     * Same rule as setWidgetType uses for the title color. updateColor calls it to decide whether
     * the base class picks colors.
     */
    private boolean isContentHeading(int type) {
        return type == 2 || type == ARROW_BLUE || isContentHeading;
    }

    @Override
    public void initView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.initView();
            return;
        }

        mTitlePaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_title_padding_top);
        mArrowPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_padding_top);
        mLoadingPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_load_padding_top);
        mArrowBlueWidgetPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_blue_padding_top);
        addTitleView();
        addArrowView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setEnabled(enabled);
            return;
        }
        int widgetType = getWidgetType();
        if (mCustomWidget != null && (widgetType == 2 || widgetType == ARROW_BLUE || widgetType == ARROW_UP || widgetType == ARROW_DOWN)) {
            setViewAlpha(mCustomWidget, enabled);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        int mContentMaxWidth;

        if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
            childMeasure(mSummaryView, widthMeasureSpec, heightMeasureSpec);
        }

        if (mArrowView != null && mArrowView.getVisibility() == VISIBLE) {
            childMeasure(mArrowView, widthMeasureSpec, heightMeasureSpec);
        }

        // The custom widget is limited to half the content width. Example: a measured width of
        // 1000 with MIDDLE_MARGIN plus both item margins of 100 gives an AT_MOST spec of 450.
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            //自定义控件最多占内容宽度的一半
            mContentMaxWidth = (int) (0.5F * (getMeasuredWidth() - (MIDDLE_MARGIN + mItemMarginStart + mItemMarginEnd)));
            int customWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mContentMaxWidth, MeasureSpec.AT_MOST);
            childMeasure(mCustomWidget, customWidthMeasureSpec, heightMeasureSpec);
        }
        if (mLoadingView != null && mLoadingView.getVisibility() != GONE) {
            childMeasure(mLoadingView, widthMeasureSpec, heightMeasureSpec);
        }

        if (mTitleView != null && mTitleView.getVisibility() != GONE) {
            childMeasure(mTitleView, widthMeasureSpec, heightMeasureSpec);
        }

        // These are the natural single-line text widths from measureTextWidth, not the measured
        // view widths. A hidden view counts as 0.
        int leftTextWidth = mTitleView != null && mTitleView.getVisibility() != GONE ? (int) measureTextWidth(mTitleView) : 0;
        int summaryWidth = mSummaryView != null && mSummaryView.getVisibility() != GONE ? (int) measureTextWidth(mSummaryView) : 0;
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.0.0.3", " leftTextWidth:" + leftTextWidth + " summaryWidth:" + summaryWidth + " text:" + mTitleView.getText());
        }
        //loading状态下需要计算出loading占的宽度并加上横向边距
        int loadingViewWidth = (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE) ? !sIsRom14 ? (mLoadingView.getMeasuredWidth() + SUMMARY_WIDGET_MARGIN_10) : mLoadingView.getMeasuredWidth() : 0;
        int lateralSpace = mItemMarginStart + mItemMarginEnd + loadingViewWidth;
        // Width already used by everything other than the two texts: the widget width, margins and
        // loading width, plus a summary-to-widget gap unless mWidgetType is 1, plus one
        // MIDDLE_MARGIN when a loading view, custom widget or summary is visible.
        int listContentWidth = getWidgetWidth() + lateralSpace;
        if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
            listContentWidth += (mWidgetType == 1) ? 0 : SUMMARY_WIDGET_MARGIN_10;
        }
        if (mLoadingView != null && mLoadingView.getVisibility() != GONE) {
            listContentWidth = listContentWidth + MIDDLE_MARGIN;
        } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            listContentWidth = listContentWidth + MIDDLE_MARGIN;
        } else if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            listContentWidth = listContentWidth + MIDDLE_MARGIN;
        }

        int availableWidth = getMeasuredWidth() - listContentWidth;
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.0.0.3", "usedWidth:" + listContentWidth + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:" + mTitleView.getText());
        }

        // A 35 percent share used when the longer text needs more than two lines. Example: an
        // availableWidth of 600 gives 210.
        int averageDistribution = Math.round(0.35F * availableWidth);
        // This branch handles the case where the texts do not fit together and at least one alone
        // fills the whole available width. All other cases, including both texts fitting, go to
        // the 50 percent split further down.
        if ((leftTextWidth + summaryWidth > availableWidth) && ((leftTextWidth >= availableWidth) || (summaryWidth >= availableWidth))) {
            // Both texts are at least as wide as the space, so each gets half. Example:
            // availableWidth 600 caps both at 300.
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                //两边都超过可用宽度，平分
                int halfWidth = Math.round(0.5F * availableWidth);
                mTitleView.setMaxWidth(halfWidth);
                measureTextView(mTitleView, halfWidth);
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(halfWidth);
                    measureTextView(mSummaryView, halfWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "divide equally:" + halfWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else if (leftTextWidth >= availableWidth) {
                //左边按照行数分配,右边字数较少
                int maxWidth = availableWidth - summaryWidth;
                int line = leftTextWidth / maxWidth;
                int mod = leftTextWidth % maxWidth;
                if (line <= 2 && (line != 2 || mod == 0)) {
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                } else if (summaryWidth > averageDistribution) {
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(averageDistribution);
                        measureTextView(mSummaryView, averageDistribution);
                    }
                    maxWidth = availableWidth - averageDistribution;
                } else {
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + averageDistribution + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else {
                //根据summary的较大的宽度,按照行数去分配合适的宽度。
                int maxWidth = availableWidth - leftTextWidth;
                int line = summaryWidth / maxWidth;
                int mod = summaryWidth % maxWidth;
                if (line <= 2 && (line != 2 || mod == 0)) {
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                } else if (leftTextWidth > averageDistribution) {
                    mTitleView.setMaxWidth(averageDistribution);
                    measureTextView(mTitleView, averageDistribution);
                    maxWidth = availableWidth - averageDistribution;
                } else {
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + averageDistribution + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            }
        } else {
            //有一方文字较多，按照较少来分配
            boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
            int maxContentWidth = Math.round(0.5F * availableWidth);
            int maxWidth;
            if (isTitleLayoutLonger) {
                if (summaryWidth > maxContentWidth) {
                    //右边超过50%那么按照50%可用去分配
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(maxContentWidth);
                        measureTextView(mSummaryView, maxContentWidth);
                    }
                    maxWidth = availableWidth - maxContentWidth;
                } else {
                    //右边没有超过50%那么按照左边较长的文本去分配右边
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                    maxWidth = availableWidth - summaryWidth;
                }
                //左边去分配剩余可用宽度
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + maxContentWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else {
                if (leftTextWidth > maxContentWidth) {
                    //左边超过50%那么按照50%可用去分配
                    mTitleView.setMaxWidth(maxContentWidth);
                    measureTextView(mTitleView, maxContentWidth);
                    maxWidth = availableWidth - maxContentWidth;
                } else {
                    //如果没有超过50%,那么按照右边较长的文本去分配左边
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                    maxWidth = availableWidth - leftTextWidth;
                }
                //右边去分配剩余宽度
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + maxContentWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText() + " titleWidth:" + mTitleView.getMeasuredWidth());
                }
            }
        }

        // Extra top and bottom padding raises the base minimum by their sum. A visible title below
        // replaces that minimum outright.
        if (mItemIncreasePaddingTop != 0 || mItemIncreasePaddingBottom != 0) {
            setMinimumHeight(mMinHeight +mItemIncreasePaddingTop + mItemIncreasePaddingBottom);
            if (LIST_DEBUG) {
                VLogUtils.i("vlistitem_6.0.0.3", "increasePaddingTop: " + VPixelUtils.px2dp(mItemIncreasePaddingTop) + "mItemIncreasePaddingBottom: " + VPixelUtils.px2dp(mItemIncreasePaddingBottom)
                        + " getMinimumHeight:" + VPixelUtils.px2dp(getMinimumHeight()));
            }
        }
        // The row's minimum height is at least the title's measured height plus the view's own
        // padding, the increase paddings and the two min-height paddings. The summary and custom
        // widget can then only raise this value through Math.max.
        if (mTitleView.getVisibility() != GONE) {
            int titleHeight = mTitleView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() + mItemIncreasePaddingTop + mItemIncreasePaddingBottom + mMinHeightPaddingTop + mMinHeightPaddingBottom;
            VLogUtils.d("vlistitem_6.0.0.3", "titleHeight=" + titleHeight + ",mTitleView.getMeasuredHeight()=" + mTitleView.getMeasuredHeight());
            setMinimumHeight(titleHeight);
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            setMinimumHeight(Math.max(mSummaryView.getMeasuredHeight() + mItemIncreasePaddingTop + mItemIncreasePaddingBottom + mMinHeightPaddingTop + mMinHeightPaddingBottom, getMinimumHeight()));
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            setMinimumHeight(Math.max(mCustomWidget.getMeasuredHeight() + mItemIncreasePaddingTop + mItemIncreasePaddingBottom + mMinHeightPaddingTop + mMinHeightPaddingBottom, getMinimumHeight()));
        }
        // The height comes from the suggested minimum built above rather than from
        // heightMeasureSpec, so the row grows with a wrapped title or summary.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.onVisibilityChanged(changedView, visibility);
            return;
        }
        if (visibility == VISIBLE) {
            updateColor();
        }
    }
}
