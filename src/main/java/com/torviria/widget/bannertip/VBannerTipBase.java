/*
 * Builds the shared base of a banner tip view group: a title over a full-size background hit area,
 * an optional leading icon, and one trailing widget that is an arrow, a close button, a custom
 * view or nothing. The four-argument constructor reads card style and blur material from
 * attributes, sets margins, lets the subclass build its views through initView, then resolves
 * colors and tints the arrow and close drawables. Child views are created lazily by setTitle,
 * setIcon and setWidgetType, and setWidgetType re-runs setBannerButtonClickListener so click
 * wiring follows the trailing widget type. Background color and blur share
 * mDefaultBackgroundColor, which the blur callback falls back to. Show and hide fade alpha with
 * animators kept as view tags, so each fade starts from the other's current value.
 */
package com.torviria.widget.bannertip;

import accessibility.LogMessageUtils;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.blur.BlurResultListener;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Subclasses must supply initView and, because ViewGroup leaves it abstract, onLayout; this class
 * only creates children, measures helpers and wires colors, clicks and fades.
 */
public abstract class VBannerTipBase extends ViewGroup {
    /**
     * mBlurMaterialType is compared against the literal 1 elsewhere; any other value selects the
     * material18 widget color and blur type 18.
     */
    private static final int BLUR_MATERIAL_16 = 1;
    private static final int BLUR_MATERIAL_18 = 2;
    private static final String TAG = "VBannerTipBase";
    /**
     * The widget type constants are matched elsewhere as raw numbers: 1 none, 2 arrow, 3 close, 4
     * custom.
     */
    public static final int WIDGET_ARROW_RIGHT = 2;
    public static final int WIDGET_CLOSE = 3;
    public static final int WIDGET_CUSTOM = 4;
    public static final int WIDGET_NONE = 1;
    /**
     * Static, so the reflective lookup in measureTextWidth runs once per process and is then
     * shared by every instance.
     */
    private static Method sMeasureTextMethod;
    protected ImageView mArrowView;
    private Drawable mArrowViewDrawable;
    protected View mBackgroundView;
    private View.OnClickListener mBannerBtnClickListener;
    private int mBlurMaterialType = 1;
    private int mClickableColor;
    private VListItemSelectorDrawable mClickableDrawable;
    protected ImageView mCloseView;
    private Drawable mCloseViewDrawable;
    protected int mCloseViewMarginEnd;
    protected View mCustomWidget;
    private int mDefaultBackgroundColor;
    private int mDefaultCustomWidgetColor;
    private boolean mEnableFollowColor;
    private int mGlobalThemeIconColor;
    protected ImageView mIconView;
    protected boolean mIsGlobalTheme = false;
    protected int mItemMarginEnd;
    protected int mItemMarginStart;
    protected int mMarginIconTitle;
    protected Context mContext;
    /**
     * Field initializers run after the super constructor, so getContext() is already set when the
     * global blur flags are read here.
     */
    private boolean mIsBlurEnable = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
    private boolean mIsCardStyle = false;
    protected VBannerTipText mTitleView;
    /**
     * Starts at 1 (none); setWidgetType skips all work when the same non-custom type is requested
     * again.
     */
    protected int mWidgetType = 1;

    public abstract void initView();

    public VBannerTipBase(Context context) {
        super(context);
    }

    public VBannerTipBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBannerTipBase(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VBannerTipBase(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every later resource lookup goes through this ROM-specific context rather than the one
        // passed in.
        this.mContext = ResMapManager.byRomVer(context);
        // The style resource passed here is always 0, so the defStyleRes argument only reaches the
        // super constructor.
        TypedArray typedArray = ResMapManager.obtainTypedArray(this.mContext, attrs, R.styleable.VBannerTipView, defStyleAttr, 0);
        int attrTypeValue = R.styleable.VBannerTipView_vIsCardStyle;
        // Card style sticks only when the attribute is true and the merged ROM version is at least
        // 15; for example true on version 14.0 ends as false, and a missing attribute leaves the
        // field false.
        if (typedArray.hasValue(attrTypeValue)) {
            this.mIsCardStyle = typedArray.getBoolean(attrTypeValue, false);
            if (this.mIsCardStyle && VRomVersionUtils.getMergedRomVersion(this.mContext) >= 15.0f) {
                this.mIsCardStyle = true;
            } else {
                this.mIsCardStyle = false;
            }
        }
        int attrTypeValue2 = R.styleable.VBannerTipView_bannertip_blurMaterialType;
        if (typedArray.hasValue(attrTypeValue2)) {
            this.mBlurMaterialType = typedArray.getInt(attrTypeValue2, 1);
        }
        typedArray.recycle();
        this.mEnableFollowColor = VThemeIconUtils.getFollowSystemColor();
        // Order matters: margins are set before initView so the subclass can read them, and colors
        // follow initView.
        this.mMarginIconTitle = this.mContext.getResources().getDimensionPixelOffset(BannerTipUtil.getDefaultMarginIcon());
        initMarginStartEnd();
        initView();
        // The arrow and close drawables are loaded only inside initViewColors, so an arrow or
        // close view created during initView receives a null drawable.
        initViewColors();
        VLogUtils.d(TAG, "vbannertip_6.0.0.3 mIsCardStyle=" + this.mIsCardStyle + " mBlurMaterialType=" + this.mBlurMaterialType);
    }

    /**
     * Created once, hidden until setWidgetType(2) makes it visible, and given the drawable already
     * tinted by setDrawableColors.
     */
    private void addArrowView() {
        if (this.mArrowView == null) {
            this.mArrowView = new ImageView(this.mContext);
            this.mArrowView.setId(R.id.torviria_vbannertip_arrowview_rom14_0);
            this.mArrowView.setVisibility(View.GONE);
            this.mArrowView.setImageDrawable(this.mArrowViewDrawable);
            addView(this.mArrowView, generateDefaultLayoutParams());
        }
    }

    private void addCloseView() {
        if (this.mCloseView == null) {
            this.mCloseView = new ImageView(this.mContext);
            this.mCloseView.setId(R.id.torviria_vbannertip_closeview_rom14_0);
            this.mCloseView.setVisibility(View.GONE);
            this.mCloseView.setImageDrawable(this.mCloseViewDrawable);
            // The content description comes from the platform's own close_button_text string
            // resource.
            this.mCloseView.setContentDescription(VResUtils.getString(this.mContext, VResUtils.getIdentifier(this.mContext, "close_button_text", "string", "android")));
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            // Width copies height so the close icon is square at the default close icon size.
            layoutParams.height = this.mContext.getResources().getDimensionPixelSize(BannerTipUtil.getDefaultCloseIconSize());
            layoutParams.width = layoutParams.height;
            addView(this.mCloseView, layoutParams);
        }
    }

    /**
     * A view may have only one parent, so it is detached first; otherwise addView would throw
     * IllegalStateException. The widget's own layout params are kept when present.
     */
    private void addCustomWidget(int id) {
        View view = this.mCustomWidget;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.mCustomWidget.getParent()).removeView(this.mCustomWidget);
        }
        this.mCustomWidget.setId(id);
        addView(this.mCustomWidget, this.mCustomWidget.getLayoutParams() != null ? this.mCustomWidget.getLayoutParams() : generateDefaultLayoutParams());
    }

    private void addIconView() {
        if (this.mIconView == null) {
            this.mIconView = new ImageView(this.mContext);
            this.mIconView.setId(R.id.torviria_vbannertip_iconview_rom14_0);
            this.mIconView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            layoutParams.height = this.mContext.getResources().getDimensionPixelSize(BannerTipUtil.getDefaultIconSize());
            layoutParams.width = layoutParams.height;
            addView(this.mIconView, layoutParams);
        }
    }

    /**
     * The background view is added before the title, so it draws underneath and serves as the
     * full-area click target for types 1 and 2.
     */
    private void addTitleView() {
        if (this.mBackgroundView == null) {
            this.mBackgroundView = new View(this.mContext);
            this.mBackgroundView.setVisibility(View.GONE);
            // The delegate merges the title into the background's node text: node text "Tip" and
            // title "Saved" give "Tip Saved", while empty node text gives just "Saved".
            ViewCompat.setAccessibilityDelegate(this.mBackgroundView, new AccessibilityDelegateCompat() {
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    String title = VBannerTipBase.this.mTitleView.getText().toString();
                    CharSequence mainText = info.getText();
                    if (TextUtils.isEmpty(mainText)) {
                        info.setText(title);
                    } else {
                        info.setText(new StringBuilder().append(mainText).append(' ').append(title));
                    }
                    int i = VBannerTipBase.this.mWidgetType;
                    // For close or custom types the background stops being clickable and leaves
                    // the accessibility tree, so focus lands on the trailing widget instead.
                    if (i == 3 || i == 4) {
                        host.setClickable(false);
                        host.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            });
            addView(this.mBackgroundView);
        }
        // Pads get the pad title size and weight 500, overseas builds weight 400, and others the
        // setTextWeight60 helper.
        if (this.mTitleView == null) {
            this.mTitleView = new VBannerTipText(this.mContext);
            this.mTitleView.setId(R.id.torviria_vbannertip_titleview_rom14_0);
            this.mTitleView.setVisibility(View.GONE);
            int titleSizeResId = BannerTipUtil.getDefaultTitleSize();
            if (VDeviceUtils.isPad()) {
                titleSizeResId = R.dimen.torviria_vbannertip_title_size_pad_rom14_0;
                VTextWeightUtils.setTextWeightCustom(this.mTitleView, 500);
            } else if (VRomVersionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(this.mTitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight60(this.mTitleView);
            }
            // The dimension is already in pixels, so COMPLEX_UNIT_PX prevents a second density
            // scaling.
            this.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimensionPixelSize(titleSizeResId));
            this.mTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewCompat.setAccessibilityDelegate(this.mTitleView, new AccessibilityDelegateCompat() {
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // For types 1 and 2 the background node already reads the title, so links are
                    // disabled and the title is hidden from accessibility to avoid a duplicate
                    // announcement.
                    if (VBannerTipBase.this.mWidgetType == 1 || VBannerTipBase.this.mWidgetType == 2) {
                        VBannerTipBase.this.mTitleView.setMovementMethod(null);
                        VBannerTipBase.this.mTitleView.setLinksClickable(false);
                        VBannerTipBase.this.mTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            });
            addView(this.mTitleView, generateDefaultLayoutParams());
            // Background color and blur are applied here only when the title is first created, not
            // on later setTitle calls.
            setBackgroundColor(this.mDefaultBackgroundColor);
            setBlurEnable(this.mIsBlurEnable);
        }
    }

    /**
     * Pads use a fixed 30dp for all three margins; other devices read dimensions, and the close
     * margin reuses the item end margin dimension.
     */
    private void initMarginStartEnd() {
        if (VDeviceUtils.isPad()) {
            this.mItemMarginStart = VPixelUtils.dp2Px(30.0f);
            this.mItemMarginEnd = VPixelUtils.dp2Px(30.0f);
            this.mCloseViewMarginEnd = VPixelUtils.dp2Px(30.0f);
            return;
        }
        this.mItemMarginStart = this.mContext.getResources().getDimensionPixelOffset(BannerTipUtil.getDefaultItemMarginStart());
        this.mItemMarginEnd = this.mContext.getResources().getDimensionPixelOffset(BannerTipUtil.getDefaultItemMarginEnd());
        this.mCloseViewMarginEnd = this.mContext.getResources().getDimensionPixelOffset(BannerTipUtil.getDefaultItemMarginEnd());
    }

    private void initViewColors() {
        // The background must be resolved first because the global theme branch below compares it
        // with the widget color.
        refreshBackgroundColor();
        if (!this.mIsGlobalTheme) {
            checkFollowColor();
        }
        this.mArrowViewDrawable = this.mContext.getResources().getDrawable(R.drawable.torviria_vbannertip_arrow_rom14_0, null);
        this.mCloseViewDrawable = this.mContext.getResources().getDrawable(R.drawable.torviria_vbannertip_close_rom14_0, null);
        // Material type 1 takes the default widget color; any other value takes the material18
        // color.
        if (this.mBlurMaterialType == 1) {
            this.mDefaultCustomWidgetColor = this.mContext.getResources().getColor(R.color.torviria_vbannertip_customwidget_color_rom14_0);
        } else {
            this.mDefaultCustomWidgetColor = this.mContext.getResources().getColor(R.color.torviria_vbannertip_customwidget_color_material18_rom14_0);
        }
        this.mGlobalThemeIconColor = VResUtils.getColor(this.mContext, R.color.torviria_vbannertip_customwidget_color_rom14_0);
        if (this.mIsGlobalTheme) {
            // When this themed resource resolves to 0, the widget and icon colors fall back to
            // global theme identifiers with the current values as defaults.
            if (VResUtils.getColor(this.mContext, R.color.torviria_vbannertip_background_color_rom14_0) == 0) {
                this.mDefaultCustomWidgetColor = BannerTipUtil.getColor(this.mContext, VGlobalThemeUtils.getGlobalIdentifier(this.mContext, "vigour_title_horizontal_line_color_light", "color", "vivo"), this.mDefaultCustomWidgetColor);
                int textColor = BannerTipUtil.getColor(this.mContext, VGlobalThemeUtils.getGlobalIdentifier(this.mContext, "text_menu_color", "color", "vivo"), this.mGlobalThemeIconColor);
                this.mGlobalThemeIconColor = textColor;
                // If the resolved widget color equals the background, the text color is used
                // instead so the widget stays visible; for example both 0xFFEEEEEE switch the
                // widget to the text color.
                if (this.mDefaultBackgroundColor == this.mDefaultCustomWidgetColor) {
                    this.mDefaultCustomWidgetColor = textColor;
                }
            } else {
                this.mDefaultCustomWidgetColor = VResUtils.getColor(this.mContext, R.color.torviria_vbannertip_customwidget_color_rom14_0);
            }
            setGlobalThemeIcon();
        }
        // Runs on every path, so both drawables always carry the final widget color.
        setDrawableColors(this.mDefaultCustomWidgetColor);
    }

    /**
     * Picks the card or plain background, then a global theme may override it.
     */
    private void refreshBackgroundColor() {
        if (this.mIsCardStyle) {
            this.mDefaultBackgroundColor = this.mContext.getResources().getColor(R.color.torviria_vbannertip_background_color_card_rom14_0);
        } else {
            this.mDefaultBackgroundColor = this.mContext.getResources().getColor(R.color.torviria_vbannertip_background_color);
        }
        if (this.mIsGlobalTheme) {
            int globalColor = VResUtils.getColor(this.mContext, R.color.torviria_vbannertip_background_color_rom14_0);
            if (globalColor == 0) {
                int globalColor2 = BannerTipUtil.getColor(this.mContext, VGlobalThemeUtils.getGlobalIdentifier(this.mContext, "vigour_searchview_search_line", "color", "vivo"), this.mDefaultBackgroundColor);
                // The fallback color is taken only when its alpha byte is 255: 0xFF202020 is
                // accepted, while 0x80202020 is ignored and the card or plain color stays.
                if (((globalColor2 >> 24) & 255) == 255) {
                    this.mDefaultBackgroundColor = globalColor2;
                    VLogUtils.d(TAG, "refreshBackgroundColor: alpha is fully opaque");
                    return;
                }
                return;
            }
            this.mDefaultBackgroundColor = globalColor;
        }
    }

    /**
     * The map keys name paths inside the vector drawables; each drawable field is replaced with
     * the recolored result.
     */
    private void setDrawableColors(int color) {
        HashMap<String, Integer> data = new HashMap<>();
        if (this.mArrowViewDrawable != null) {
            data.put("TORVIRIA_BANNERTIP_ARROWVIEW_ROM15_0", Integer.valueOf(color));
            this.mArrowViewDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(this.mArrowViewDrawable, data);
        }
        if (this.mCloseViewDrawable != null) {
            // A fresh map is used for the close drawable so the arrow's key is not passed along
            // with it.
            data = new HashMap<>();
            data.put("TORVIRIA_BANNERTIP_CLOSEVIEW_INNER_ROM15_0", Integer.valueOf(color));
            data.put("TORVIRIA_BANNERTIP_CLOSEVIEW_OUTER_ROM15_0", Integer.valueOf(color));
            this.mCloseViewDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(this.mCloseViewDrawable, data);
        }
    }

    /**
     * Tints only a visible icon under a global theme, which is why setIcon and setCustomIconView
     * call this after setting visibility.
     */
    private void setGlobalThemeIcon() {
        ImageView imageView = this.mIconView;
        if (imageView != null && imageView.getVisibility() == View.VISIBLE && this.mIsGlobalTheme) {
            this.mIconView.setColorFilter(this.mGlobalThemeIconColor);
        }
    }

    /**
     * Disabled children dim to 0.4 in night mode and 0.3 in day mode; enabled children are fully
     * opaque.
     */
    private void setViewAlpha(View view, boolean enabled) {
        float alpha;
        if (VThemeIconUtils.isNightMode(this.mContext)) {
            if (enabled) {
                alpha = 1.0f;
            } else {
                alpha = 0.4f;
            }
        } else if (enabled) {
            alpha = 1.0f;
        } else {
            alpha = 0.3f;
        }
        view.setAlpha(alpha);
    }

    /**
     * Does nothing outside overseas builds; there, only the dynamic color callbacks change the
     * background, and the other callbacks are empty.
     */
    public void checkFollowColor() {
        if (!VRomVersionUtils.isOverSeas()) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(this.mContext, this.mEnableFollowColor, new VThemeIconUtils.ISystemColorRom14() {
            public void setSystemColorByDayModeRom14(int[] color) {
            }

            public void setSystemColorNightModeRom14(int[] color) {
            }

            public void setMyDynamicColor() {
                // Takes the neutral dynamic palette entry at index 90 and applies it at once.
                VBannerTipBase.this.mDefaultBackgroundColor = VThemeIconUtils.getMyDynamicColorByType(VBannerTipBase.this.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                VBannerTipBase vBannerTipBase = VBannerTipBase.this;
                vBannerTipBase.setBackgroundColor(vBannerTipBase.mDefaultBackgroundColor);
            }

            public void setMyDynamicColorNightMode() {
                // Night mode restores the same card or plain color that refreshBackgroundColor
                // starts from.
                if (VBannerTipBase.this.mIsCardStyle) {
                    VBannerTipBase.this.mDefaultBackgroundColor = VBannerTipBase.this.mContext.getResources().getColor(R.color.torviria_vbannertip_background_color_card_rom14_0);
                } else {
                    VBannerTipBase.this.mDefaultBackgroundColor = VBannerTipBase.this.mContext.getResources().getColor(R.color.torviria_vbannertip_background_color);
                }
                VBannerTipBase vBannerTipBase = VBannerTipBase.this;
                vBannerTipBase.setBackgroundColor(vBannerTipBase.mDefaultBackgroundColor);
            }

            public void setViewDefaultColor() {
            }

            public void setSystemColorRom13AndLess(float romVersion) {
            }
        });
    }

    /**
     * Children with MATCH_PARENT (-1) are measured exactly to this view's measured size minus
     * padding, so setMeasuredDimension must run first; for example width 1080 with padding 48 and
     * 48 gives exactly 984. Negative results clamp to 0, and other sizes use the standard
     * getChildMeasureSpec rules.
     */
    public void childMeasure(View child, int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp.width == -1) {
            childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight()), View.MeasureSpec.EXACTLY);
        } else {
            childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        }
        if (lp.height == -1) {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom()), View.MeasureSpec.EXACTLY);
        } else {
            childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public ImageView getArrowView() {
        return this.mArrowView;
    }

    public ImageView getCloseView() {
        return this.mCloseView;
    }

    public View getCustomWidget() {
        return this.mCustomWidget;
    }

    public ImageView getIconView() {
        return this.mIconView;
    }

    /**
     * Returns the visible trailing widget's measured width plus its end margin, or 0 for none or a
     * gone widget; for example a close view 72 wide with margin 48 gives 120. It reads measured
     * widths, so call it after measuring the children.
     */
    public int getWidgetWidth() {
        int widgetWidth;
        int widgetMarginEnd;
        switch (this.mWidgetType) {
            case 2:
                if (this.mArrowView != null && this.mArrowView.getVisibility() != View.GONE) {
                    widgetWidth = this.mArrowView.getMeasuredWidth();
                    widgetMarginEnd = this.mItemMarginEnd;
                    break;
                } else {
                    return 0;
                }
            case 3:
                if (this.mCloseView != null && this.mCloseView.getVisibility() != View.GONE) {
                    widgetWidth = this.mCloseView.getMeasuredWidth();
                    widgetMarginEnd = this.mCloseViewMarginEnd;
                    break;
                } else {
                    return 0;
                }
            case 4:
                if (this.mCustomWidget != null && this.mCustomWidget.getVisibility() != View.GONE) {
                    widgetWidth = this.mCustomWidget.getMeasuredWidth();
                    widgetMarginEnd = this.mItemMarginEnd;
                    break;
                } else {
                    return 0;
                }
            default:
                return 0;
        }
        return widgetWidth + widgetMarginEnd;
    }

    /**
     * Fades from the alpha of a running show animation, so a show at 0.6 becomes a 0.6-to-0 hide;
     * if no show is running it starts from 1 regardless of the current alpha.
     */
    public void hideBannerView(Animator.AnimatorListener listener) {
        Object hideObj = VViewUtils.getTag(this, R.id.torviria_vbannertip_hide_bannerview_animator_rom14_0);
        Object showObj = VViewUtils.getTag(this, R.id.torviria_vbannertip_show_bannerview_animator_rom14_0);
        ValueAnimator hideAnim = hideObj instanceof ValueAnimator ? (ValueAnimator) hideObj : null;
        ValueAnimator showAnim = showObj instanceof ValueAnimator ? (ValueAnimator) showObj : null;
        float currentAlpha = 1.0f;
        if (hideAnim != null) {
            if (hideAnim.isRunning()) {
                // cancel() runs before the listeners are removed, so listeners from the previous
                // call still receive onAnimationCancel and onAnimationEnd.
                hideAnim.cancel();
            }
            // Clearing listeners on every call keeps the reused animator from collecting one
            // update listener per show or hide.
            hideAnim.removeAllUpdateListeners();
            hideAnim.removeAllListeners();
        }
        if (showAnim != null) {
            if (showAnim.isRunning()) {
                currentAlpha = ((Float) showAnim.getAnimatedValue("alpha")).floatValue();
                showAnim.cancel();
            }
            showAnim.removeAllUpdateListeners();
            showAnim.removeAllListeners();
        }
        if (hideAnim == null) {
            // The animator is created once, with its interpolator, then stored as a tag and reused
            // by later calls.
            hideAnim = new ValueAnimator();
            hideAnim.setInterpolator(VPathInterpolatorCompat.create(0.15f, 0.22f, 0.57f, 1.0f));
            VViewUtils.setTag(this, R.id.torviria_vbannertip_hide_bannerview_animator_rom14_0, hideAnim);
        }
        hideAnim.setDuration(150);
        hideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                VBannerTipBase.this.setAlpha(((Float) animation.getAnimatedValue("alpha")).floatValue());
            }
        });
        if (listener != null) {
            hideAnim.addListener(listener);
        }
        // Values are reset on each call so the fade always starts from the alpha captured above.
        hideAnim.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{currentAlpha, 0.0f})});
        hideAnim.start();
    }

    /**
     * Applies the same ROM version gate as the constructor and only refreshes the background and
     * blur when the effective style actually changes.
     */
    public void isCardStyle(boolean isCardStyle) {
        boolean cardStyle = isCardStyle && VRomVersionUtils.getMergedRomVersion(this.mContext) >= 15.0f;
        VLogUtils.d(TAG, "isCardStyle=" + isCardStyle + " mIsCardStyle=" + cardStyle);
        if (this.mIsCardStyle != cardStyle) {
            this.mIsCardStyle = cardStyle;
            refreshBackgroundColor();
            if (!this.mIsGlobalTheme) {
                checkFollowColor();
            }
            setBackgroundColor(this.mDefaultBackgroundColor);
            setBlurEnable(this.mIsBlurEnable);
        }
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Width is capped at the given size while height is unbounded, so text can wrap to as many
     * lines as it needs.
     */
    public void measureTextView(TextView textView, int width) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Adds the left (index 0) and right (index 2) compound drawables and their padding to the text
     * width; for example text 200, a left drawable 24 wide and padding 8 give 232.
     */
    public float measureTextWidth(TextView textView) {
        Paint paint = textView.getPaint();
        String text = textView.getText().toString();
        float textWidth;
        // Above API 33 a hidden Paint method is tried through reflection; any exception falls back
        // to measureText and is logged.
        if (Build.VERSION.SDK_INT > 33) {
            // Prefer the platform's hidden layout-based measurement when it is available
            try {
                if (sMeasureTextMethod == null) {
                    sMeasureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", new Class[]{String.class});
                    sMeasureTextMethod.setAccessible(true);
                }
                // The reflective result is read through toString and parseFloat, so any boxed
                // numeric return converts.
                textWidth = Float.parseFloat(sMeasureTextMethod.invoke(paint, new Object[]{text}).toString());
            } catch (Exception e) {
                textWidth = paint.measureText(text);
                LogMessageUtils.logError(e, new StringBuilder("measureTextUseFLayout error:"), TAG);
            }
        } else {
            textWidth = paint.measureText(text);
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        int paddingDrawable = textView.getCompoundDrawablePadding();
        if (drawables[0] != null) {
            textWidth += ((float) drawables[0].getIntrinsicWidth()) + ((float) paddingDrawable);
        }
        if (drawables[2] != null) {
            return textWidth + ((float) drawables[2].getIntrinsicWidth()) + ((float) paddingDrawable);
        }
        return textWidth;
    }

    /**
     * Stores the listener so setWidgetType can reapply it, and creates the selector drawable once.
     */
    public void setBannerButtonClickListener(View.OnClickListener listener) {
        this.mBannerBtnClickListener = listener;
        if (this.mClickableDrawable == null) {
            this.mClickableColor = this.mContext.getResources().getColor(R.color.torviria_vbannertip_clickable_drawable_color_rom14_0);
            this.mClickableDrawable = new VListItemSelectorDrawable(this.mContext, this.mClickableColor);
        }
        // For the arrow type the whole background is the click target with the selector drawable;
        // the background and arrow views must already exist, so setTitle and setWidgetType(2) come
        // first.
        if (this.mWidgetType == 2) {
            this.mBackgroundView.setOnClickListener(this.mBannerBtnClickListener);
            this.mArrowView.setClickable(false);
            this.mBackgroundView.setBackground(this.mClickableDrawable);
            if (this.mCloseView != null) {
                VViewUtils.cancelAllAnim(this.mCloseView);
            } else if (this.mCustomWidget != null) {
                VViewUtils.cancelAllAnim(this.mCustomWidget);
            }
            this.mTitleView.setClickAnimator(false);
        } else if (this.mWidgetType == 3) {
            this.mBackgroundView.setOnClickListener((View.OnClickListener) null);
            this.mCloseView.setOnClickListener(this.mBannerBtnClickListener);
            VViewUtils.setClickAnimByTouchListener(this.mCloseView);
            this.mBackgroundView.setBackground((Drawable) null);
            if (this.mCustomWidget != null) {
                VViewUtils.cancelAllAnim(this.mCustomWidget);
            }
            this.mTitleView.setClickAnimator(true);
        } else if (this.mWidgetType == 4) {
            this.mBackgroundView.setOnClickListener((View.OnClickListener) null);
            this.mCustomWidget.setOnClickListener(this.mBannerBtnClickListener);
            VViewUtils.setClickAnimByTouchListener(this.mCustomWidget);
            this.mBackgroundView.setBackground((Drawable) null);
            if (this.mCloseView != null) {
                VViewUtils.cancelAllAnim(this.mCloseView);
            }
            this.mTitleView.setClickAnimator(true);
        } else {
            // Type 1 and any unknown type make the whole background clickable, like the arrow
            // type.
            this.mBackgroundView.setOnClickListener(this.mBannerBtnClickListener);
            this.mBackgroundView.setBackground(this.mClickableDrawable);
            if (this.mCloseView != null) {
                VViewUtils.cancelAllAnim(this.mCloseView);
            } else if (this.mCustomWidget != null) {
                VViewUtils.cancelAllAnim(this.mCustomWidget);
            }
            this.mTitleView.setClickAnimator(false);
        }
    }

    public void setBlurEnable(boolean isBlurEnable) {
        this.mIsBlurEnable = isBlurEnable;
        // Material type 1 maps to blur type 12 and any other value to 18.
        int blurMaterialType = this.mBlurMaterialType == 1 ? 12 : 18;
        VLogUtils.d(TAG, "setBlurEnable: mIsBlurEnable=" + this.mIsBlurEnable + " blurMaterialType=" + blurMaterialType);
        VBlurUtils.setBlurEffect(this, blurMaterialType, false, this.mIsBlurEnable, this.mIsGlobalTheme, false, 1, new BlurResultListener() {
            public void isBlurSuccess(boolean enableBlur) {
                LogMessageUtils.logBool("setBlurEnable: result=", enableBlur, VBannerTipBase.TAG);
                // When blur fails the default color is restored; on success the background is made
                // transparent so the blur shows through.
                if (!enableBlur) {
                    VBannerTipBase.this.setBackgroundColor(VBannerTipBase.this.mDefaultBackgroundColor);
                    return;
                }
                VBannerTipBase.this.setBackgroundColor(0);
            }
        });
    }

    /**
     * Replaces the current icon view with the given one, keeps its id or uses the default icon id,
     * makes it visible and adds it with default layout params instead of the sized ones from
     * addIconView.
     */
    public void setCustomIconView(ImageView imageView) {
        if (this.mIconView == null) {
            this.mIconView = new ImageView(this.mContext);
        }
        if (this.mIconView != null) {
            removeView(this.mIconView);
            this.mIconView = imageView;
            int id = this.mIconView.getId() == -1 ? R.id.torviria_vbannertip_iconview_rom14_0 : imageView.getId();
            this.mIconView.setId(id);
            this.mIconView.setVisibility(View.VISIBLE);
            addView(this.mIconView, generateDefaultLayoutParams());
            setGlobalThemeIcon();
        }
    }

    /**
     * Inflates the layout and installs it as the custom widget by switching to type 4.
     */
    public void setCustomWidgetView(int layoutId) {
        setWidgetType(4, layoutId);
    }

    /**
     * Installs an existing view as the custom widget; a null view throws from setWidgetType.
     */
    public void setCustomWidgetView(View customWidgetView) {
        setWidgetType(4, customWidgetView);
    }

    /**
     * Forwards the enabled state to each child that exists and dims the disabled ones through
     * setViewAlpha.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.mTitleView != null) {
            setViewAlpha(this.mTitleView, enabled);
            this.mTitleView.setEnabled(enabled);
        }
        if (this.mIconView != null) {
            setViewAlpha(this.mIconView, enabled);
            this.mIconView.setEnabled(enabled);
        }
        if (this.mArrowView != null) {
            setViewAlpha(this.mArrowView, enabled);
            this.mArrowView.setEnabled(enabled);
        }
        if (this.mCloseView != null) {
            setViewAlpha(this.mCloseView, enabled);
            this.mCloseView.setEnabled(enabled);
        }
        if (this.mCustomWidget != null) {
            setViewAlpha(this.mCustomWidget, enabled);
            this.mCustomWidget.setEnabled(enabled);
        }
    }

    /**
     * The new setting only takes effect in overseas builds, as checkFollowColor returns early
     * elsewhere.
     */
    public void setFollowSystemColor(boolean follow) {
        this.mEnableFollowColor = follow;
        checkFollowColor();
    }

    /**
     * Creates the icon on demand; a null drawable hides it (8 is GONE) and any other shows it (0
     * is VISIBLE).
     */
    public void setIcon(Drawable drawable) {
        addIconView();
        int vis = 0;
        ImageView imageView = this.mIconView;
        if (drawable == null) {
            vis = 8;
        }
        imageView.setVisibility(vis);
        this.mIconView.setImageDrawable(drawable);
        setGlobalThemeIcon();
    }

    /**
     * Size is in dp and converted to pixels; the icon stays square and scales to fit.
     */
    public void setIconSize(int size) {
        addIconView();
        if (this.mIconView != null) {
            ViewGroup.LayoutParams lp = this.mIconView.getLayoutParams();
            lp.width = VResUtils.dp2Px(size);
            lp.height = lp.width;
            this.mIconView.setLayoutParams(lp);
            this.mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * The end margin also becomes the close view margin, so both trailing widget kinds share it.
     */
    public void setItemMarginEnd(int marginEnd) {
        this.mItemMarginEnd = marginEnd;
        this.mCloseViewMarginEnd = marginEnd;
        requestLayout();
    }

    public void setItemMarginStart(int marginStart) {
        this.mItemMarginStart = marginStart;
        requestLayout();
    }

    /**
     * The title view is created only for non-empty text; a null title changes nothing, and an
     * empty title hides both the title and background, for example "" after "Saved".
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            addTitleView();
        }
        if (title != null && this.mTitleView != null) {
            int vis = 0;
            this.mTitleView.setVisibility(TextUtils.isEmpty(title) ? 8 : 0);
            View view = this.mBackgroundView;
            if (TextUtils.isEmpty(title)) {
                vis = 8;
            }
            view.setVisibility(vis);
            this.mTitleView.setText(title);
        }
    }

    /**
     * Type 4 is rejected here because a custom type needs a view.
     */
    public void setWidgetType(int type) {
        if (type != 4) {
            setWidgetType(type, (View) null);
            return;
        }
        throw new IllegalArgumentException("this interface can only pass default types");
    }

    /**
     * Inflating with a null root drops the layout's root params, so addCustomWidget falls back to
     * default layout params.
     */
    public void setWidgetType(int type, int viewId) {
        View customView = LayoutInflater.from(this.mContext).inflate(viewId, (ViewGroup) null);
        if (customView == null) {
            return;
        }
        setWidgetType(type, customView);
    }

    /**
     * Type 4 with a null view throws; a repeated non-custom type returns without work, while type
     * 4 always replaces the widget. Afterwards only the selected trailing child stays visible.
     */
    public void setWidgetType(int type, View customView) {
        if (type != 4 || customView != null) {
            int closeViewVisibility = 8;
            if (this.mWidgetType != type || type == 4) {
                this.mWidgetType = type;
                int arrowViewVisibility = 8;
                int customWidgetVisibility = 8;
                switch (type) {
                    case 2:
                        addArrowView();
                        arrowViewVisibility = 0;
                        break;
                    case 3:
                        addCloseView();
                        closeViewVisibility = 0;
                        break;
                    case 4:
                        // The previous custom widget is detached before the new one replaces it,
                        // so it does not linger in this layout.
                        if (this.mCustomWidget != null && (this.mCustomWidget.getParent() instanceof ViewGroup)) {
                            ((ViewGroup) this.mCustomWidget.getParent()).removeView(this.mCustomWidget);
                        }
                        this.mCustomWidget = customView;
                        addCustomWidget(this.mCustomWidget.getId() != -1 ? this.mCustomWidget.getId() : R.id.torviria_vbannertip_customwidget_rom14_0);
                        customWidgetVisibility = 0;
                        break;
                }
                // Restores the background to the accessibility tree for types 1 and 2, because its
                // delegate hides it under types 3 and 4.
                if (this.mBackgroundView != null && (type == 1 || type == 2)) {
                    this.mBackgroundView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                // Click wiring is reapplied for the new type before the visibilities below are
                // updated.
                if (this.mBannerBtnClickListener != null) {
                    setBannerButtonClickListener(this.mBannerBtnClickListener);
                }
                if (this.mArrowView != null) {
                    this.mArrowView.setVisibility(arrowViewVisibility);
                }
                if (this.mCloseView != null) {
                    this.mCloseView.setVisibility(closeViewVisibility);
                }
                if (this.mCustomWidget != null) {
                    this.mCustomWidget.setVisibility(customWidgetVisibility);
                    return;
                }
                return;
            }
            return;
        }
        throw new IllegalArgumentException("custom view can't be null");
    }

    /**
     * Fades from the alpha of a running hide animation, so a hide at 0.4 becomes a 0.4-to-1 show;
     * otherwise it starts from 0. It waits 100 ms and then runs 150 ms.
     */
    public void showBannerView(Animator.AnimatorListener listener) {
        Object hideObj = VViewUtils.getTag(this, R.id.torviria_vbannertip_hide_bannerview_animator_rom14_0);
        Object showObj = VViewUtils.getTag(this, R.id.torviria_vbannertip_show_bannerview_animator_rom14_0);
        ValueAnimator hideAnim = hideObj instanceof ValueAnimator ? (ValueAnimator) hideObj : null;
        ValueAnimator showAnim = showObj instanceof ValueAnimator ? (ValueAnimator) showObj : null;
        float currentAlpha = 0.0f;
        if (hideAnim != null) {
            // Only a running hide supplies a start alpha; a finished or never-started one leaves
            // the fade starting from 0.
            if (hideAnim.isRunning()) {
                currentAlpha = ((Float) hideAnim.getAnimatedValue("alpha")).floatValue();
                hideAnim.cancel();
            }
            hideAnim.removeAllUpdateListeners();
            hideAnim.removeAllListeners();
        }
        if (showAnim != null) {
            if (showAnim.isRunning()) {
                showAnim.cancel();
            }
            showAnim.removeAllUpdateListeners();
            showAnim.removeAllListeners();
        }
        if (showAnim == null) {
            // The show animator is created once with its interpolator and stored as a tag for
            // reuse, like the hide animator.
            showAnim = new ValueAnimator();
            showAnim.setInterpolator(VPathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
            VViewUtils.setTag(this, R.id.torviria_vbannertip_show_bannerview_animator_rom14_0, showAnim);
        }
        showAnim.setDuration(150);
        showAnim.setStartDelay(100);
        showAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                VBannerTipBase.this.setAlpha(((Float) animation.getAnimatedValue("alpha")).floatValue());
            }
        });
        if (listener != null) {
            showAnim.addListener(listener);
        }
        showAnim.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{currentAlpha, 1.0f})});
        showAnim.start();
    }
}
