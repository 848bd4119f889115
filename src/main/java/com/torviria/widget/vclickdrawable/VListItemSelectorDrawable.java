/*
 * Draws a list item's background and selector as a two-layer LayerDrawable. Layer 0 holds the card
 * color, a ripple or the mask, and layer 1 is a rounded shape used for highlight flashes.
 * onStateChange turns the selector on or off. draw() paints the layers first, then any exiting
 * selector components, then the active one, all with a paint colored from mColor for the current
 * state. Theme callbacks in updateIndicatorColor choose the selector color through setColor.
 * highlightBackgroundInternal fades layer 1 in and out, or sets and clears it after a delay when
 * every system animation scale is zero.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Two layer slots are addressed by index, not by layer id. The selector itself is not a layer:
 * draw paints it over both layers.
 */
public class VListItemSelectorDrawable extends LayerDrawable {
    /**
     * Index of the background layer: a ColorDrawable, VRoundedCornerDrawable, RippleDrawable or
     * the caller's mask, depending on the constructor.
     */
    private static final int BACKGROUND_DRAWABLE_INDEX = 0;
    /**
     * Index of the highlight layer, which highlightBackgroundInternal recolors and updateDrawable
     * resets to color 0.
     */
    private static final int HIGHLIGHT_DRAWABLE_INDEX = 1;
    /**
     * Fallback that getSelectorPaint uses when mColor has no entry for the current state.
     */
    public static final int DEFAULT_COLOR = 0xFFF2F2F2;
    public static final int CARD_DEFAULT_COLOR = 0xFFFFFFFF;
    /**
     * Capacity of mExitingSelectores. trySelectorEnter does nothing once this many components are
     * still exiting.
     */
    private static final int MAX_SELECTORES = 10;
    /**
     * Passed as the default to Settings.Global.getFloat, so an absent animation setting counts as
     * enabled.
     */
    private static final float ANIMATION_ON_VALUE = 1.0f;
    private static final float ANIMATION_OFF_VALUE = 0.0f;
    /**
     * updateRadiusByType maps the radius types to corner flags. Any value other than the first
     * three leaves all corners square.
     */
    public static final int RADIUS_TYPE_ALL = 1;
    public static final int RADIUS_TYPE_TOP = 2;
    public static final int RADIUS_TYPE_BOTTOM = 3;
    public static final int RADIUS_TYPE_NO = 4;
    /**
     * Set only by the constructor that takes a card color. setCardBackgroundColor recolors it, and
     * only when it is a ColorDrawable.
     */
    private Drawable mBackgroundDrawable;
    /**
     * setViewDefaultColor resolves this as a color resource. When that resolves to 0, the int
     * itself is used as the color, so it may hold either a resource id or a color.
     */
    private int mClickedBackgroundColorResId;
    /**
     * Decoded once in setViewDefaultColor and reused. Its central pixel becomes the selector color
     * under a global theme.
     */
    private Bitmap mGlobalThemeBitmap;
    /**
     * isAnimatorDurationScaleDisable reads all three settings and reports animations off only when
     * none is above zero.
     */
    static final List<String> TOGGLE_ANIMATION_TARGETS = Arrays.asList(Settings.Global.WINDOW_ANIMATION_SCALE, Settings.Global.TRANSITION_ANIMATION_SCALE, Settings.Global.ANIMATOR_DURATION_SCALE);
    /**
     * The ripple built for this instance's background layer, if any. setColor() recolors it.
     */
    private RippleDrawable mRippleDrawable;
    private static final String TAG = "vclickdrawable_6.0.0.4";
    protected boolean isApplyGlobalTheme;
    private static final boolean DEBUG = VLogUtils.sIsDebugOn;
    /**
     * 是否为卡片模式
     */
    protected boolean isCardMode;
    /**
     * Starts at -1 until updateRadiusByType runs. Only the radius-type constructor and
     * setRadiusType assign it.
     */
    private int mDefaultRadius;//内圆角
    private int mRadiusType = -1;//圆角类型
    /**
     * Corner flags shared by draw, createRectangleShape and createHighLightShape, so the layers
     * and the selector use the same corners.
     */
    private boolean mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner;
    private Paint mPaint;
    /**
     * Source of the selector paint color, read per state in getSelectorPaint. setColor or the XML
     * click_color attribute replace it.
     */
    ColorStateList mColor = ColorStateList.valueOf(DEFAULT_COLOR);
    /**
     * Default 0 means no card color. createRectangleShape then returns null and updateDrawable
     * empties the background layer.
     */
    private ColorStateList mCardColorList = ColorStateList.valueOf(0);
    /**
     * Fallback color list that several theme callbacks in updateIndicatorColor pass to setColor.
     */
    private ColorStateList mDefaultColorList;
    /**
     * Alpha of the pressed-state color, computed in setColor. It is also applied to the ripple.
     */
    private int mPressAlpha = 0;
    /**
     * When false, the selected and activated states no longer turn the selector on; only pressed
     * or hovered do.
     */
    private boolean isNeedSelectorStateBg = true;
    /**
     * Static, so every isVos6 call from any instance overwrites it. onStateChange reads whatever
     * the last call left.
     */
    private static Boolean mIsVos6 = false;
    /**
     * Last requested selector state. setSelectorActive acts only when a new value differs from it.
     */
    private boolean mSelectorActive = false;
    private boolean mForceSoftware = false;
    /**
     * Entries [0, mExitingSelectoresCount) of mExitingSelectores are live; the rest are null. The
     * array is allocated on the first exit.
     */
    private int mExitingSelectoresCount = 0;
    private VSelectorComponent[] mExitingSelectores;
    /**
     * Component shown while the selector is on. It is null while off, because trySelectorExit
     * hands it to the exiting array.
     */
    private VSelectorOpacity mVivoSelector;
    private Context mContext;
    /**
     * Custom timing values stay 0 or null until set. They are forwarded unchanged on every enter
     * or exit.
     */
    private int customEnterDuration = 0;
    private int customExitDuration = 0;
    private PathInterpolator customEnterInterpolator;
    private PathInterpolator customExitInterpolator;
    private int customDurationType = 0;
    private boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor(); // 陪伴色
    /**
     * When false, onStateChange leaves the selector state untouched.
     */
    private boolean mIsSelectState = true;
    /**
     * Computed only by the radius-type constructor. Every other instance keeps true, so draw uses
     * the plain path and setViewDefaultColor picks the rom13_5 resource.
     */
    private boolean mIsOS4_0 = true; //rom14及以下
    /**
     * A hovered state counts toward activation only while this is true.
     */
    private boolean isHover = true;

    /**
     * Start and end ARGB colors of the highlight fade, rebuilt on each highlightBackgroundInternal
     * call.
     */
    private int mHighlightColorStart = 0;
    private int mHighlightColorEnd = 0;
    private final long mHighlightInDuration = 350L;
    private final long mHighlightOutDuration = 350L;
    /**
     * Replaced with the current highlight layer at each highlightBackgroundInternal call. The
     * animator and delayed callbacks then recolor it.
     */
    private VRoundedCornerDrawable mColorDrawale = new VRoundedCornerDrawable(0, 0);
    /**
     * Main-looper handler, used to clear the highlight 700 ms later when animations are disabled.
     */
    private Handler mHandler;
    private AnimatorSet hidlightInOut;

    /**
     * Resolves the default color for the current style and version, then builds a ripple-or-mask
     * background with an empty ColorDrawable as mask.
     */
    public VListItemSelectorDrawable(Context context) {
        this(context, VResUtils.getColor(context, getDefaultDrawableColorRes(context)));
    }

    /**
     * This constructor leaves mContext null: highlightBackgroundInternal then counts animations as
     * on and, without a color, finds a default highlight color of 0.
     */
    public VListItemSelectorDrawable(Drawable[] drawables) {
        super(drawables);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The third argument is wrapped directly as a color, not resolved as a resource. Layer 0 is a
     * plain ColorDrawable in the card color, and layer 1 is an empty rounded shape.
     */
    public VListItemSelectorDrawable(Context context, int clickedBackgroundColorResId, int cardColor) {
        super(new Drawable[]{new ColorDrawable(cardColor), new VRoundedCornerDrawable(0, 0)});
        mHandler = new Handler(Looper.getMainLooper());
        // Kept so setCardBackgroundColor can later recolor this ColorDrawable in place.
        mBackgroundDrawable = getDrawable(BACKGROUND_DRAWABLE_INDEX);
        mContext = context;
        mClickedBackgroundColorResId = clickedBackgroundColorResId;
        ColorStateList colorStateList = ColorStateList.valueOf(clickedBackgroundColorResId);
        if (colorStateList == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if (isApplyGlobalTheme) {
            // Passes a resolved color value, which setCardBackgroundColor writes straight into the
            // ColorDrawable.
            setCardBackgroundColor(VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme));
            colorStateList = ColorStateList.valueOf(VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background));
        }
        mDefaultColorList = colorStateList;
        // Card mode widens the day-mode dynamic-color branch in updateIndicatorColor, so it also
        // recolors the background layer.
        isCardMode = true;
        updateIndicatorColor(context);
        mCardColorList = ColorStateList.valueOf(cardColor);
        VLogUtils.d(TAG, TAG);
    }

    /**
     * Wraps a single color so every state gets the same value.
     */
    public VListItemSelectorDrawable(Context context, int color) {
        this(context, ColorStateList.valueOf(color), new ColorDrawable());
    }

    /**
     * Both layers are separate VRoundedCornerDrawable instances from getDrawables, so background
     * and highlight share one corner shape and the card default color.
     */
    public VListItemSelectorDrawable(Context context, int radiusType, boolean isSelectState) {
        super(new Drawable[]{getDrawables(context, radiusType), getDrawables(context, radiusType)});
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mIsSelectState = isSelectState;
        // Default radius from resources. updateRadiusByType then fixes which corners use it.
        mDefaultRadius = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vclickdrawable_radius);
        updateRadiusByType(radiusType);
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        // Example: a domestic merged version of 14.5 gives true and 15.0 gives false; an overseas
        // 6.0 gives true.
        mIsOS4_0 = isRomVersionLessThan15_0(mergedRomVersion);
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mClickedBackgroundColorResId = R.color.torviria_vclickdrawable_card_click_background;
        int backgroundColor = VResUtils.getColor(context, mClickedBackgroundColorResId);
        int cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        if (isApplyGlobalTheme) {
            cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme);
            // A global theme that yields no card color falls back to a color that VCardStyleUtils
            // derives from the theme's primary text color.
            if (cardColor == 0) {
                int titleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", "vivo");
                int themeColor = VResUtils.getColor(context, titleColorResId);
                cardColor = VCardStyleUtils.getCardColor(context, themeColor);
            }
        }
        mCardColorList = ColorStateList.valueOf(cardColor);
        mDefaultColorList = ColorStateList.valueOf(backgroundColor);
        isCardMode = true;
        updateIndicatorColor(context);
        VLogUtils.d(TAG, TAG);
    }

    /**
     * Domestic style picks between two resources by ROM version; the other style picks by isVos6.
     */
    private static int getDefaultDrawableColorRes(Context context) {
        if (isDomesticStyle(context)) {
            return VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context)) ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0;
        } else {
            if (isVos6(context)) {
                return R.color.torviria_vclickdrawable_background_vos6;
            }
            return R.color.torviria_vclickdrawable_background_vos5;
        }
    }

    /**
     * True only when the merged version exceeds 5.0 and the OS name matches case-insensitively.
     * Example: 5.5 with a matching name gives true, and 5.0 gives false.
     */
    private static boolean isVos6(Context context) {
        float vosVersion =VRomVersionUtils.getMergedRomVersion(context);
        String osName =VRomVersionUtils.getCurrentOsName();
        mIsVos6 = vosVersion > 5.0 && "vos".equalsIgnoreCase(osName) ? true : false;
        return mIsVos6;
    }

    /**
     * Builds a new drawable on every call, so the two layers never share one instance. The
     * fallback branch uses radius 0, so its corner flags draw no curve.
     */
    private static Drawable getDrawables(Context context, int radiusType) {
        int mDefaultRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        int cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        if (radiusType == RADIUS_TYPE_ALL) {
            return new VRoundedCornerDrawable(mDefaultRadius, cardColor);
        }
        if (radiusType == RADIUS_TYPE_TOP) {
            VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(mDefaultRadius, cardColor);
            vRoundedCornerDrawable.setCorner(true, true, false, false);
            return vRoundedCornerDrawable;
        } else if (radiusType == RADIUS_TYPE_BOTTOM) {
            VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(mDefaultRadius, cardColor);
            vRoundedCornerDrawable.setCorner(false, false, true, true);
            return vRoundedCornerDrawable;
        } else {
            VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(0, cardColor);
            vRoundedCornerDrawable.setCorner(false, false, true, true);
            return vRoundedCornerDrawable;
        }
    }

    /**
     * Layer 0 is a new RippleDrawable only when the style is not domestic and isVos6 is false.
     * Otherwise it is the mask itself.
     */
    public VListItemSelectorDrawable(Context context, ColorStateList color, Drawable mask) {
        super(new Drawable[]{!isDomesticStyle(context) ? getRippleDrawable(context, color, mask) : mask, new VRoundedCornerDrawable(0, 0)});
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        Drawable backgroundLayer = getDrawable(BACKGROUND_DRAWABLE_INDEX);
        // The identity check keeps mRippleDrawable null when the mask was used directly, even if
        // the mask is itself a RippleDrawable.
        if (backgroundLayer != mask && backgroundLayer instanceof RippleDrawable) {
            mRippleDrawable = (RippleDrawable) backgroundLayer;
        }
        if (color == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }
        mDefaultColorList = color;
        isCardMode = false;
        updateIndicatorColor(context);
        VLogUtils.d(TAG, TAG);
    }

    /**
     * The ripple has no content layer. Its opaque white mask lets it cover the full bounds.
     */
    private static Drawable getRippleDrawable(Context context, ColorStateList color, Drawable mask) {
        if (VListItemSelectorDrawable.isVos6(context)) {
            VLogUtils.d(TAG, "isVos6");
            return mask;
        } else {
            VLogUtils.d(TAG, " not isVos6");
            return new RippleDrawable(color, null, new ColorDrawable(Color.WHITE));
        }
    }

    private void init() {
        VLogUtils.d(TAG, "init");
    }

    /**
     * Overseas builds compare against 6.0 inclusive and domestic builds against 15.0 exclusive.
     */
    private boolean isRomVersionLessThan15_0(float version) {
        boolean isOverSeas = VReflectionUtils.isOverSeas();
        if (isOverSeas && version <= 6.0f) {
            return true;
        } else if ((!isOverSeas && version < 15.0f)) {
            return true;
        } else {
            return false;
        }
    }

    private void updateRadiusByType(int radiusType) {
        this.mRadiusType = radiusType;
        switch (radiusType) {
            case RADIUS_TYPE_ALL:
                mLeftTopCorner = true;
                mRightTopCorner = true;
                mRightBottomCorner = true;
                mLeftBottomCorner = true;
                break;
            case RADIUS_TYPE_TOP:
                mLeftTopCorner = true;
                mRightTopCorner = true;
                mRightBottomCorner = false;
                mLeftBottomCorner = false;
                break;
            case RADIUS_TYPE_BOTTOM:
                mLeftTopCorner = false;
                mRightTopCorner = false;
                mRightBottomCorner = true;
                mLeftBottomCorner = true;
                break;
            default:
                mLeftTopCorner = false;
                mRightTopCorner = false;
                mRightBottomCorner = false;
                mLeftBottomCorner = false;
                break;
        }
    }

    /**
     * Example: an overseas merged version of 5.0 gives false, overseas 6.5 gives true, and any
     * domestic version gives true.
     */
    public static boolean isDomesticStyle(Context context) {
        return !VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6.0f);
    }

    /**
     * Without a theme, attributes are read unthemed. With one, theme attributes in the set resolve
     * as well.
     */
    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return theme == null ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Attributes are read before super.inflate consumes the parser and layers. Padding mode is set
     * first so the inflated layers stack their padding. The array is recycled only after use.
     */
    @Override
    public void inflate(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        final TypedArray a = obtainAttributes(res, theme, attrs, R.styleable.ColorDrawable);
        setPaddingMode(PADDING_MODE_STACK);
        super.inflate(res, parser, attrs, theme);
        updateStateFromTypedArray(a);
        a.recycle();
    }

    /**
     * When the attribute is absent, mColor keeps its current value.
     */
    private void updateStateFromTypedArray(TypedArray a) {
        // Extract the theme attributes, if any.
        ColorStateList color = a.getColorStateList(R.styleable.ColorDrawable_click_color);
        if (color != null) {
            mColor = color;
        }
    }

    /**
     * Translucent because layers may be transparent and the selector is drawn with the state
     * color's alpha.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Always stateful, so the view passes every state change to onStateChange even when no layer
     * needs it.
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * 设置就刷就用这个
     */
    private void updateDrawable() {
        Drawable backgroundDrawable = createRectangleShape();
        setDrawable(BACKGROUND_DRAWABLE_INDEX, backgroundDrawable);

        Drawable highDrawable = createHighLightShape();
        setDrawable(HIGHLIGHT_DRAWABLE_INDEX, highDrawable);
        invalidateSelf();
    }

    /**
     * 高亮
     */
    private Drawable createHighLightShape() {
        // Layer 1 is reused when it already is a VRoundedCornerDrawable. Otherwise a transparent
        // one with the current corners replaces it.
        VRoundedCornerDrawable drawable = getHighLightDrawableByLayerId();
        if (drawable == null) {
            drawable = new VRoundedCornerDrawable(mDefaultRadius, 0);
            drawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        } else {
            drawable.setRadius(mDefaultRadius);
            drawable.setColor(0);
            drawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        }
        return drawable;
    }

    /**
     * A default card color of 0 yields null, which leaves the background layer empty.
     */
    private Drawable createRectangleShape() {
        if (mCardColorList.getDefaultColor() == 0) {
            return null;
        }
        VRoundedCornerDrawable drawable = getBackgroundDrawableByLayerId();
        if (drawable == null) {
            drawable = new VRoundedCornerDrawable(mDefaultRadius, mCardColorList.getDefaultColor());
            drawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        } else {
            drawable.setRadius(mDefaultRadius);
            drawable.setColor(mCardColorList.getDefaultColor());
            drawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        }
        return drawable;
    }

    /**
     * Looks the layer up by index, not by layer id. Any other drawable type yields null.
     */
    private VRoundedCornerDrawable getHighLightDrawableByLayerId() {
        Drawable drawable = getDrawable(HIGHLIGHT_DRAWABLE_INDEX);
        if (drawable instanceof VRoundedCornerDrawable) {
            return (VRoundedCornerDrawable) drawable;
        }
        return null;
    }

    private VRoundedCornerDrawable getBackgroundDrawableByLayerId() {
        Drawable drawable = getDrawable(BACKGROUND_DRAWABLE_INDEX);
        if (drawable instanceof VRoundedCornerDrawable) {
            return (VRoundedCornerDrawable) drawable;
        }
        return null;
    }

    /*非圆角*/
    private boolean isRadius() {
        if (mLeftTopCorner || mRightTopCorner || mRightBottomCorner || mLeftBottomCorner) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Custom timing and interpolators are only stored here; trySelectorEnter and trySelectorExit
     * pass them to the selector.
     */
    public void setCustomEnterDuration(int duration) {
        customEnterDuration = duration;
    }

    public void setCustomExitDuration(int duration) {
        customExitDuration = duration;
    }

    public void setCustomEnterInterpolator(PathInterpolator pathInterpolator) {
        customEnterInterpolator = pathInterpolator;
    }

    public void setCustomExitInterpolator(PathInterpolator pathInterpolator) {
        customExitInterpolator = pathInterpolator;
    }

    public void setCustomDurationType(int durationType) {
        customDurationType = durationType;
    }

    @Override
    public void setPaddingMode(int mode) {
        super.setPaddingMode(mode);
    }

    /**
     * Setting a list whose default color is 0 removes the background layer on the rebuild.
     */
    public void setBackgroundDrawableColor(ColorStateList cardColor) {
        this.mCardColorList = cardColor;
        updateDrawable();
    }

    /**
     * 设置默认圆角半径
     *
     * @param radius 半径
     */
    public void setCustomRadius(int radius) {
        mDefaultRadius = radius;
        updateDrawable();
    }

    /**
     * Resolves the dimension through mContext, which only the context-taking constructors set.
     */
    public void setCustomRadiusResId(int radiusResId) {
        mDefaultRadius = VResUtils.getDimensionPixelSize(mContext, radiusResId);
        updateDrawable();
    }

    /**
     * Sets the corner flags directly and leaves mRadiusType unchanged. Calling setRadiusType later
     * overrides these flags.
     */
    public void setCustomRadius(int radius, boolean leftTopCorner, boolean rightTopCorner,
                                boolean rightBottomCorner, boolean leftBottomCorner) {
        mDefaultRadius = radius;

        mLeftTopCorner = leftTopCorner;
        mRightTopCorner = rightTopCorner;
        mRightBottomCorner = rightBottomCorner;
        mLeftBottomCorner = leftBottomCorner;

        updateDrawable();
    }

    /**
     * 设置圆角类型
     *
     * @param radiusType 类型
     */
    public void setRadiusType(int radiusType) {
        updateRadiusByType(radiusType);
        updateDrawable();
    }

    /**
     * 陪伴色取色使用
     *
     * @param followSystemColor true为使用陪伴色
     */
    public void setFollowSystemColor(Context context, boolean followSystemColor) {
        if (this.mFollowSystemColor != followSystemColor) {
            mFollowSystemColor = followSystemColor;
            updateIndicatorColor(context);
        }
    }

    public void setSelectState(boolean isSelectState) {
        this.mIsSelectState = isSelectState;
    }

    public void setHoverEffect(boolean isHover) {
        this.isHover = isHover;
    }

    public void setNeedSelectorStateBg(boolean isNeedSelectorStateBg) {
        this.isNeedSelectorStateBg = isNeedSelectorStateBg;
    }

    /**
     * The callback chosen depends on the system-color mode and the ROM. Every path ends in
     * setColor, which may also recolor this instance's ripple.
     */
    public void updateIndicatorColor(final Context context) {
        VThemeIconUtils.setSystemColorOS4(context, mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                // Card mode or a rounded radius type also recolors the background with neutral
                // index 99. The selector then uses index 90, and other systems use index 80.
                if (isVos6(mContext)) {
                    if (isCardMode || mRadiusType == RADIUS_TYPE_ALL || mRadiusType == RADIUS_TYPE_TOP || mRadiusType == RADIUS_TYPE_BOTTOM) {
                        int defaultColor =  VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL,VThemeIconUtils.MY_INDEX_99);
                        mCardColorList = ColorStateList.valueOf(defaultColor);
                        setBackgroundDrawableColor(mCardColorList);
                    }
                    int defaultColor =  VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL,VThemeIconUtils.MY_INDEX_90);
                    setColor(ColorStateList.valueOf(defaultColor));
                } else {
                    int defaultColor =  VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL,VThemeIconUtils.MY_INDEX_80);
                    setColor(ColorStateList.valueOf(defaultColor));
                }
            }

            @Override
            public void setMyDynamicColorNightMode() {
                // Night mode uses neutral index 30 on the isVos6 path and the stored default list
                // elsewhere.
                if (isVos6(mContext)) {
                    int defaultColor =  VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL,VThemeIconUtils.MY_INDEX_30);
                    setColor(ColorStateList.valueOf(defaultColor));
                } else {
                    setColor(mDefaultColorList);
                }
            }

            // Both system-color modes ignore the supplied color codes and fall back to the
            // default-color logic.
            @Override
            public void setSystemColorByDayModeRom14(int[] colorCode) {
                setViewDefaultColor();
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colorCode) {
                setViewDefaultColor();
            }

            @Override
            public void setSystemColorRom13AndLess(float version) {
                setColor(mDefaultColorList);
            }

            @Override
            public void setViewDefaultColor() {
                // Under a global theme the selector color is the central pixel of a themed
                // drawable. Any exception, including a null decoded bitmap or a failed pixel read,
                // falls back to a themed color list.
                if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
                    int defaultResId = mIsOS4_0 ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0;
                    try {
                        if(mGlobalThemeBitmap == null) {
                            int bottomsheetBgId = VGlobalThemeUtils.getGlobalIdentifier(mContext,
                                    R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_bg_selected_light", "drawable", "vivo");
                            mGlobalThemeBitmap = BitmapFactory.decodeResource(mContext.getResources(), bottomsheetBgId);
                        }
                        int defaultColor = getCentralPixelColorFromBitmap(mGlobalThemeBitmap);
                        setColor(ColorStateList.valueOf(defaultColor));
                    } catch (Exception e) {
                        VLogUtils.e(TAG, "vigour_preference_unround_light not found:", e);
                        int drawableId = VGlobalThemeUtils.getGlobalIdentifier(context, defaultResId, true, "vigour_color_list_selector_background");
                        setColor(VResUtils.getColorStateList(context, drawableId));
                    }
                } else {
                    // Without a global theme the stored resource is resolved. A resolved 0 makes
                    // the raw int the color; with no resource set, the default list is used.
                    if (mClickedBackgroundColorResId != 0) {
                        int color = VResUtils.getColor(context, mClickedBackgroundColorResId);
                        setColor(ColorStateList.valueOf(color == 0 ? mClickedBackgroundColorResId : color));
                    } else {
                        setColor(mDefaultColorList);
                    }
                }
            }


        });
    }

    public ColorStateList getColor() {
        return mColor;
    }

    /**
     * Null is rejected. The pressed-state alpha is cached for getPressAlpha and applied to this
     * instance's ripple.
     */
    public void setColor(ColorStateList color) {
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null");
        }
        mColor = color;
        // The pressed color falls back to the default color. Example: a pressed color of
        // 0x33000000 gives mPressAlpha 0x33, or 51.
        int pressColor = color.getColorForState(new int[]{android.R.attr.state_pressed}, color.getDefaultColor());
        mPressAlpha = Color.alpha(pressColor);
        if (DEBUG)
            VLogUtils.d(TAG, "pressColor:" + Integer.toHexString(pressColor) + "  mPressAlpha:" + mPressAlpha + " this:" + this);
        if (mRippleDrawable != null) {
            mRippleDrawable.setAlpha(mPressAlpha);
            mRippleDrawable.setColor(color);
        }
        invalidateSelf();
    }

    /**
     * The filter reaches only the selector paint; the layers keep their own filters.
     */
    @Override
    public void setColorFilter(ColorFilter filter) {
        getSelectorPaint().setColorFilter(filter);
        invalidateSelf();
    }

    /**
     * Collects the state flags, with state_active treated as selected. Domestic style or mIsVos6
     * lets pressed activate the selector; in the other style, pressing alone does not.
     */
    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean focused = false;
        boolean pressed = false;
        boolean hovered = false;
        boolean selected = false;
        boolean activated = false;

        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused) {
                focused = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_hovered) {
                hovered = isHover;
            } else if (state == android.R.attr.state_selected || state == android.R.attr.state_active) {
                selected = true;
            } else if (state == android.R.attr.state_activated) {
                activated = true;
            }
        }

        if (DEBUG)
            VLogUtils.d(TAG, "enabled:" + enabled + " focused:" + focused
                    + " pressed:" + pressed + " hovered:" + hovered
                    + " selected:" + selected + " activated:" + activated
                    + " color:" + Integer.toHexString(mColor.getColorForState(getState(), DEFAULT_COLOR)));
        if (mIsSelectState) {
            if (isDomesticStyle(mContext) || mIsVos6) {
                setSelectorActive(enabled && pressed ||
                        enabled && hovered ||
                        enabled && selected && isNeedSelectorStateBg ||
                        enabled && activated && isNeedSelectorStateBg);
            } else {
                setSelectorActive(enabled && hovered ||
                        enabled && selected && isNeedSelectorStateBg ||
                        enabled && activated && isNeedSelectorStateBg);
            }
        }
        // The super call still forwards the state to both layers, so a ripple background reacts to
        // presses either way.
        return super.onStateChange(stateSet);
    }

    @Override
    public void setAlpha(int alpha) {
        // 此图元不支持设置透明度  会触发invalidateSelf  此处屏蔽
    }

    /**
     * Clamps alpha to 0..255 and keeps the RGB bits. Example: 0.15 gives (int)38.25 = 38, or 0x26,
     * so base 0xFF112233 becomes 0x26112233.
     */
    private int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * Both overloads end in the plain LayerDrawable invalidation, and the flag is not used.
     */
    @Override
    public void invalidateSelf() {
        invalidateSelf(true);
    }

    public void invalidateSelf(boolean invalidateMask) {
        super.invalidateSelf();
    }

    /**
     * Layers are painted first, so the selector sits on top. Exiting components are pruned before
     * drawing, and the active one is painted last, over them.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        pruneSelectores();

        final int count = mExitingSelectoresCount;
        if (mVivoSelector == null && count <= 0) {
            return;
        }

        final Paint p = getSelectorPaint();

        if (count > 0) {
            final VSelectorComponent[] vSelectorComponents = mExitingSelectores;
            for (int i = 0; i < count; i++) {
                // The rounded path runs only when some corner flag is set and mIsOS4_0 is false.
                // Otherwise the component fills without corners.
                if (!isRadius() && !mIsOS4_0) {
                    vSelectorComponents[i].drawRoundRect(canvas, p, mDefaultRadius, mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
                } else {
                    vSelectorComponents[i].draw(canvas, p);
                }
            }
        }

        if (mVivoSelector != null) {
            if (!isRadius() && !mIsOS4_0) {
                mVivoSelector.drawRoundRect(canvas, p, mDefaultRadius, mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
            } else {
                mVivoSelector.draw(canvas, p);
            }
        }
    }

    /**
     * The paint is created once. Its color is refreshed for the current state on every call, so
     * callers always get the current state color.
     */
    public Paint getSelectorPaint() {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
        }
        int color = mColor.getColorForState(getState(), DEFAULT_COLOR);
        mPaint.setColor(color);
        return mPaint;
    }

    /**
     * The outline is always the full bounds rectangle, whatever the corner flags.
     */
    @Override
    public void getOutline(Outline outline) {
        outline.setRect(getBounds());
        outline.setAlpha(getAlpha() / 255.0f);
    }

    /**
     * Hiding ends and drops every selector. Showing again re-enters the selector if it was still
     * marked active, then snaps to the current state.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        final boolean changed = super.setVisible(visible, restart);

        if (!visible) {
            clearHotspots();
        } else if (changed) {
            if (mSelectorActive) {
                trySelectorEnter();
            }
            jumpToCurrentState();
        }
        return changed;
    }

    /**
     * Ends the active component's animation and discards all exiting ones, so no fade remains in
     * progress.
     */
    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();
        if (mVivoSelector != null) {
            mVivoSelector.end();
        }
        cancelExitingSelectores();
    }

    /**
     * Active and exiting components are notified so they can size to the new bounds before the
     * redraw.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final VSelectorComponent selector = mVivoSelector;
        if (selector != null) {
            selector.onBoundsChange();
        }

        final int count = mExitingSelectoresCount;
        if (count > 0) {
            final VSelectorComponent[] vSelectorComponents = mExitingSelectores;
            for (int i = 0; i < count; i++) {
                vSelectorComponents[i].onBoundsChange();
            }
        }

        invalidateSelf();
    }

    /**
     * mSelectorActive is reset only when a component existed, so a later activation is not skipped
     * as a non-change.
     */
    private void clearHotspots() {
        if (mVivoSelector != null) {
            mVivoSelector.end();
            mVivoSelector = null;
            mSelectorActive = false;
        }

        cancelExitingSelectores();
    }

    /**
     * Slots are nulled so finished components are released. The array check covers the case where
     * no exit ever allocated it, with count 0.
     */
    private void cancelExitingSelectores() {
        final int count = mExitingSelectoresCount;
        VSelectorComponent[] vSelectorComponents = mExitingSelectores;
        for (int i = 0; i < count; i++) {
            vSelectorComponents[i].end();
        }
        if (vSelectorComponents != null) {
            Arrays.fill(vSelectorComponents, 0, count, null);
        }
        mExitingSelectoresCount = 0;
        invalidateSelf(false);
    }

    /**
     * Repeated calls with the same value do nothing, so an enter or exit starts only on a real
     * transition.
     */
    public void setSelectorActive(boolean active) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i(TAG, this + " setSelectorActive active=" + active + ",mSelectorActive=" + mSelectorActive);
        }
        if (mSelectorActive != active) {
            mSelectorActive = active;
            if (active) {
                trySelectorEnter();
            } else {
                trySelectorExit();
            }
        }
    }

    /**
     * An existing active component is reused. The custom enter settings are reapplied on every
     * call, and setup runs before enter.
     */
    private void trySelectorEnter() {
        if (mExitingSelectoresCount >= MAX_SELECTORES) {
            // Too many selectores still exiting; skip entering.
            return;
        }

        if (mVivoSelector == null) {
            mVivoSelector = new VSelectorOpacity(this, mForceSoftware);
        }
        mVivoSelector.setCustomEnterDuration(customEnterDuration);
        mVivoSelector.setCustomEnterInterpolator(customEnterInterpolator);
        mVivoSelector.setCustomDurationType(customDurationType);
        mVivoSelector.setup();
        mVivoSelector.enter();
    }

    /**
     * The active component moves to the next free exiting slot, exits and is cleared, so the next
     * enter creates a new one.
     */
    private void trySelectorExit() {
        if (mVivoSelector != null) {
            if (mExitingSelectores == null) {
                mExitingSelectores = new VSelectorComponent[MAX_SELECTORES];
            }
            mExitingSelectores[mExitingSelectoresCount++] = mVivoSelector;
            if (mVivoSelector != null) {
                mVivoSelector.setCustomExitDuration(customExitDuration);
                mVivoSelector.setCustomExitInterpolator(customExitInterpolator);
                mVivoSelector.setCustomDurationType(customDurationType);
            }
            mVivoSelector.exit();
            mVivoSelector = null;
        }
    }

    /**
     * Compacts in order. Example: count 3 with [A finished, B running, C finished] becomes [B,
     * null, null] and count 1.
     */
    private void pruneSelectores() {
        int remaining = 0;

        // First, compact the list by removing completed selectores.
        final int count = mExitingSelectoresCount;
        VSelectorComponent[] vSelectorComponents = mExitingSelectores;
        for (int i = 0; i < count; i++) {
            if (!vSelectorComponents[i].hasFinishedExit()) {
                vSelectorComponents[remaining++] = vSelectorComponents[i];
            }
        }

        // Then, null-out any remaining selectores.
        for (int i = remaining; i < count; i++) {
            vSelectorComponents[i] = null;
        }

        mExitingSelectoresCount = remaining;
    }

    /**
     * 获取按下状态颜色的透明度
     */
    public int getPressAlpha() {
        return mPressAlpha;
    }


    /**
     * Passing 0 selects the default highlight color for the current theme and version.
     */
    public boolean highlightBackgroundInternal() {
        return highlightBackgroundInternal(0);
    }

    /**
     * The highlight goes from alpha 0 to alpha 0.15 (0x26) of the given RGB. It returns false,
     * changing nothing, when layer 1 is not a VRoundedCornerDrawable.
     */
    public boolean highlightBackgroundInternal(int hightColor) {
        if (hightColor == 0) {
            hightColor = getDefaultHightColor();
        }
        mHighlightColorStart = getColorWithAlpha(ANIMATION_OFF_VALUE, hightColor);
        mHighlightColorEnd = getColorWithAlpha(0.15f, hightColor);

        mColorDrawale = getHighLightDrawableByLayerId();
        boolean animatorDurationScaleDisable = isAnimatorDurationScaleDisable();
        VLogUtils.d(TAG, "highlightBackgroundInternal: animatorDurationScaleDisable = " + animatorDurationScaleDisable
                + ";mHighlightColorStart = " + mHighlightColorStart + ";mHighlightColorEnd = " + mHighlightColorEnd + ";mColorDrawale = " + mColorDrawale);
        if (mColorDrawale == null) {
            return false;
        }
        // With every animation scale at zero, the end color is shown at once and cleared after 700
        // ms, the same as the 350 + 350 ms of the animated path.
        if (animatorDurationScaleDisable) {
            mColorDrawale.setColor(mHighlightColorEnd);
            setHighLightDrawableByLayerId(mColorDrawale);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mColorDrawale.setColor(0);
                    setHighLightDrawableByLayerId(mColorDrawale);
                }
            }, 700);
        } else {
            PathInterpolator hidlightInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
            // Each fade frame writes the animated ARGB into the shared layer and reassigns it so
            // the drawable redraws.
            ValueAnimator hidlightIn = ValueAnimator.ofArgb(mHighlightColorStart, mHighlightColorEnd);
            hidlightIn.setInterpolator(hidlightInterpolator);
            hidlightIn.setDuration(mHighlightInDuration);
            hidlightIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    mColorDrawale.setColor(value);
                    setHighLightDrawableByLayerId(mColorDrawale);
                }
            });
            hidlightIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                // A cancelled fade-in clears the layer to 0 instead of leaving a partial tint.
                @Override
                public void onAnimationCancel(Animator animator) {
                    if (mColorDrawale != null) {
                        mColorDrawale.setColor(0);
                        setHighLightDrawableByLayerId(mColorDrawale);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            PathInterpolator hidlightInInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
            ValueAnimator hidlightOut = ValueAnimator.ofArgb(mHighlightColorEnd, mHighlightColorStart);
            hidlightOut.setInterpolator(hidlightInInterpolator);
            hidlightOut.setDuration(mHighlightOutDuration);
            hidlightOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    mColorDrawale.setColor(value);
                    setHighLightDrawableByLayerId(mColorDrawale);
                }
            });
            hidlightOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                // On end or cancel the layer is set to 0, fully transparent, whatever RGB the
                // start color kept.
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (mColorDrawale != null) {
                        mColorDrawale.setColor(0);
                        setHighLightDrawableByLayerId(mColorDrawale);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (mColorDrawale != null) {
                        mColorDrawale.setColor(0);
                        setHighLightDrawableByLayerId(mColorDrawale);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            // The fade-out starts only after the fade-in completes. The set reference is kept in
            // hidlightInOut.
            hidlightInOut = new AnimatorSet();
            hidlightInOut.playSequentially(hidlightIn, hidlightOut);
            hidlightInOut.start();
        }
        return true;
    }


    /**
     * The condition also stores the global-theme result in isApplyGlobalTheme. Without a usable
     * themed id, a merged version of 15 or above selects the rom15_0 color and anything lower the
     * rom13_5 one.
     */
    private int getDefaultHightColor() {
        int hightColorId = 0;
        if (isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
            hightColorId = VResUtils.getIdentifier(mContext, "color_list_item_background_highlight", "color", "vivo");
        }
        if (!VResUtils.isAvailableResId(hightColorId)) {
            float version = VRomVersionUtils.getMergedRomVersion(mContext);
            if (version >= 15) {
                hightColorId = R.color.torviria_vclickdrawable_item_high_light_background_rom15_0;
            } else {
                hightColorId = R.color.torviria_vclickdrawable_item_high_light_background_rom13_5;
            }
        }
        return VResUtils.getColor(mContext, hightColorId);
    }

    /**
     * Scales only the alpha channel. Example: 0xFF with factor 0.3 gives 76, or 0x4C, and the RGB
     * stays unchanged.
     */
    private int getDisableColor(int color, float mDisableAlpha) {
        return (color & 0x00FFFFFF) | (((int) (Color.alpha(color) * mDisableAlpha)) << 24);
    }

    /**
     * Rounds half the size up. Example: width 100 gives x = 50 and width 5 gives x = 3.
     */
    private int getCentralPixelColorFromBitmap(Bitmap bitmap) {
        int x = Math.round(bitmap.getWidth() / 2.0f);
        int y = Math.round(bitmap.getHeight() / 2.0f);
        int pixelColor = getPixelColorAtPoint(bitmap, x, y);
        VLogUtils.i(TAG, "getCentralPixelColorFromBitmap title pixelValue:" + Integer.toHexString(pixelColor));
        return pixelColor;
    }

    /**
     * Any failure becomes a RuntimeException without a cause, which setViewDefaultColor catches
     * and answers with its fallback color list.
     */
    private int getPixelColorAtPoint(Bitmap bitmap, int x, int y) {
        try {
            return bitmap.getPixel(x, y);
        } catch (Exception e) {
            throw new RuntimeException("Failed to read pixel color from bitmap");
        }
    }

    /**
     * A null context returns false, so animations count as on. Example: window 0, transition 0 and
     * animator 0.5 also give false, because one scale is above zero.
     */
    private boolean isAnimatorDurationScaleDisable() {
        if (mContext == null) {
            return false;
        }
        for (String target : TOGGLE_ANIMATION_TARGETS) {
            float scale = Settings.Global.getFloat(
                    mContext.getContentResolver(),
                    target,
                    ANIMATION_ON_VALUE);
            if (scale > 0.0f) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reassigns layer 1 by index and invalidates so the new color is drawn.
     */
    private void setHighLightDrawableByLayerId(Drawable drawable) {
        setDrawable(HIGHLIGHT_DRAWABLE_INDEX, drawable);
        invalidateSelf();
    }

    @Override
    public boolean setDrawableByLayerId(int id, Drawable drawable) {
        return super.setDrawableByLayerId(id, drawable);
    }

    /**
     * The argument is written as a color value, not resolved as a resource. It does nothing unless
     * layer 0 came from the card-color constructor as a ColorDrawable.
     */
    public void setCardBackgroundColor(int colorResId) {
        if (mBackgroundDrawable != null) {
            if (mBackgroundDrawable instanceof ColorDrawable) {
                ((ColorDrawable) mBackgroundDrawable).setColor(colorResId);
            }
        }
    }

}
