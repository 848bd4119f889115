/*
 * A tab item drawn as a VButton. Construction resolves its four state colors, text size, minimum
 * size and padding, then hands the colors to setStateButtonColor; later setters either overwrite
 * those fields or change padding, area and text. Selection drives the look: setSelected recolors
 * the item, switches font weight and plays the click or reset animation before recording the new
 * state. Resources are read through mContext, which is replaced by ResMapManager.byRomVer(context)
 * unless a global theme is applied, so every lookup in initTab depends on the constructor setting
 * it first.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.VButton;
import com.torviria.widget.button.VButtonResUtils;

/**
 * TabLayout button样式下的Item,继承Button控件。
 *
 * @hide
 */
public class VTabItemButtonStyleImpl extends VButton implements VTabItem{
    protected static final int AREA_TABLAYOUT_DEMESTIC = 100;
    protected static final int AREA_TABLAYOUT_OVERSEAS = 200;
    protected int mTabLayoutArea = AREA_TABLAYOUT_DEMESTIC;
    protected boolean mIsGlobalTheme = false;
    private TextView mTextView;
    private int mNormalColor;
    private int mSelectColor;
    private int mNormalTextColor;
    private int mSelectTextColor;

    /**
     * Context used for every resource lookup; it is the caller's own context only when a global
     * theme is active.
     */
    private Context mContext;
    private float mNormalSize = 0;
    private float mSelectSize = 0;

    public VTabItemButtonStyleImpl(Context context) {
        this(context, null);
    }

    public VTabItemButtonStyleImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabItemButtonStyleImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.VTabItem_Button_Style);
        mContext = context;
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if (!mIsGlobalTheme) {
            mContext = ResMapManager.byRomVer(context);
        }
        initTab(mContext);
    }

    private void initTab(Context context) {
        mTextView = getButtonTextView();
        // Default palette: selected text takes the theme main color, and the selected background
        // is that color with 0.15 alpha from colorPlusAlpha. Normal text and background come from
        // color resources.
        mNormalTextColor = VResUtils.getColor(mContext, R.color.torviria_vtablayout_button_item_normal_text_color_rom15_0);
        mSelectTextColor = VThemeIconUtils.getThemeMainColor(mContext);
        mNormalColor = VResUtils.getColor(mContext, R.color.torviria_vtablayout_button_item_normal_color_rom15_0);
        mSelectColor = VViewUtils.colorPlusAlpha(mSelectTextColor, 0.15F);
        // Under a global theme the default palette is replaced; the context passed in is tested
        // here, while the colors still come from mContext.
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            mSelectTextColor = VResUtils.getColor(mContext, VButtonResUtils.getFillAlphaTextColor());
            // When the fill-alpha text color equals this exact literal, colors are taken from
            // named global identifiers, and each background becomes its text color with 0.2 alpha.
            // Any other color takes the button resource colors instead.
            if (mSelectTextColor == Color.parseColor("#579CF8")) {
                mSelectTextColor = VResUtils.getColor(mContext,
                        VGlobalThemeUtils.getGlobalIdentifier(mContext, "title_btn_text_defualt_normal_light", "color", "vivo"));
                mNormalTextColor = VResUtils.getColor(mContext,
                        VGlobalThemeUtils.getGlobalIdentifier(mContext, "text_menu_color", "color", "vivo"));
                mSelectColor = VViewUtils.colorPlusAlpha(mSelectTextColor, 0.2F);
                mNormalColor = VViewUtils.colorPlusAlpha(mNormalTextColor, 0.2F);
            } else {
                mNormalTextColor = VResUtils.getColor(mContext, VButtonResUtils.getButtonDefaultTextColor());
                mNormalColor = VResUtils.getColor(mContext, VButtonResUtils.getGrayFillColor());
                mSelectColor = VResUtils.getColor(mContext, VButtonResUtils.getFillAlphaColor());
            }
        }
        // Only the normal size is read from resources here; mSelectSize stays 0 until setSize is
        // called.
        mNormalSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_button_item_normal_text_size);
        setStateButtonColor(mNormalColor, mSelectColor, mNormalTextColor, mSelectTextColor);
        int minWidth = 0;
        // Tablets get a separate minimum-width dimension; the minimum height is the same on every
        // device.
        if (VDeviceUtils.isPad()) {
            minWidth = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_button_item_pad_min_width);
        } else {
            minWidth = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_button_item_min_width);
        }
        this.setMinWidth(minWidth);
        this.setMinHeight(VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_button_item_min_height_rom16_0));
        this.setMarqueeIsCoverCN(true);
        // With clickable false the view does not consume clicks itself, so touch handling falls to
        // its parent.
        this.setClickable(false);
        this.interceptFastClick(true);
        this.setIsInterceptStateColorComp(false);
        int paddingStartAndEnd = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_button_item_padding_start_end);
        // Domestic style 16 applies the start/end padding on all four sides; otherwise top and
        // bottom keep whatever the style already set.
        if (VRomVersionUtils.isDomesticStyle16(mContext)) {
            this.setPaddingRelative(paddingStartAndEnd, paddingStartAndEnd, paddingStartAndEnd, paddingStartAndEnd);
        } else {
            this.setPaddingRelative(paddingStartAndEnd, getPaddingTop(), paddingStartAndEnd, getPaddingBottom());
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
        // Both the button and its inner text view are excluded from accessibility, so neither is
        // announced as its own node.
        this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        mTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * 设置TabItem的上下内边距。
     *
     * @param paddingTop 上边距
     * @param paddingBottom 下边距
     */
    @Override
    public void setButtonPaddingTopAndBottom(int paddingTop, int paddingBottom) {
        // Start and end padding are kept, so this changes only the vertical insets set in initTab.
        this.setPaddingRelative(this.getPaddingStart(), paddingTop, this.getPaddingEnd(), paddingBottom);
    }

    /**
     * 设置TabItem的按钮颜色。
     *
     * @param normalColor 普通态背景色
     * @param selectColor 选中态背景色
     * @param normalTextColor 普通态文字颜色
     * @param selectTextColor 选中态文字颜色
     */
    @Override
    public void setButtonStyleColors(int normalColor, int selectColor, int normalTextColor, int selectTextColor) {
        mNormalColor = normalColor;
        mSelectColor = selectColor;
        mNormalTextColor = normalTextColor;
        mSelectTextColor = selectTextColor;
        setStateButtonColor(mNormalColor, mSelectColor, mNormalTextColor, mSelectTextColor);
    }

    /**
     * 设置TabItem状态color。
     */
    @Override
    public void setColors(ColorStateList colors) {
        // Only the background fields are updated, and they are not reapplied here. A state missing
        // from the list falls back to the text view's current color.
        mNormalColor = colors.getColorForState(LinearLayout.ENABLED_STATE_SET, mTextView.getCurrentTextColor());
        mSelectColor = colors.getColorForState(LinearLayout.ENABLED_SELECTED_STATE_SET, mTextView.getCurrentTextColor());
    }

    /**
     * 设置TabItem普通态字号，选中态字号。
     *
     * @param smallSize 普通态字号
     * @param bigSize 选中态字号
     */
    @Override
    public void setSize(float smallSize, float bigSize) {
         mNormalSize = smallSize;
         mSelectSize = bigSize;
    }

    /**
     * 设置TabLayoutArea。
     */
    @Override
    public void setTabLayoutArea(int area) {
        mTabLayoutArea = area;
    }

    /**
     * 设置宽度
     */
    private void updateWidth() {
    }

    public void setFontScaleLevel(Context context, int level) {
    }

    /**
     * {@inheritDoc}
     *
     * @param selected 是否选中
     */
    @Override
    public void setSelected(final boolean selected) {
        // Selecting an item that is already selected returns early, so colors are not refreshed
        // and the click animation is not replayed.
        if (selected == isSelected()) {
            return;
        }
        updateColorAndFillet();
        // Font weights differ by region: 600 and 400 when VRomVersionUtils reports overseas, 70
        // and 60 otherwise. In both branches, selecting also starts the marquee.
        if (VRomVersionUtils.isOverSeas()) {
            if (selected) {
                this.setMarquee();
                this.setFontWeight(600);
                stateButtonClickAnim();
            } else {
                this.setFontWeight(400);
                stateButtonResetAnim();
            }
        } else {
            if (selected) {
                this.setMarquee();
                this.setFontWeight(70);
                stateButtonClickAnim();
            } else {
                this.setFontWeight(60);
                stateButtonResetAnim();
            }
        }
        // The state change is recorded only after the color and animation calls, so those run
        // while isSelected still returns the old value.
        super.setSelected(selected);
    }

    @Override
    public void setIndicatorOffsetY(int offsetY) {
    }

    /**
     * 设置指示器颜色。
     *
     * @param color 颜色
     */
    @Override
    public void setIndicatorColor(int color) {
    }

    @Override
    public void setIndicatorHeight(int height) {
    }
    /**
     * 设置下划线线宽。
     *
     * @param lineWidth 线宽
     */
    public void setLineWidth(int lineWidth) {
    }

    @Override
    public void enableSelectAni(boolean enableSelectAni) {
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return super.getButtonTextView();
    }

    @Override
    public void setIcon(Drawable icon) {
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);
    }

    @Override
    public void setFollowSystemColor(boolean isFollow) {
        super.setFollowSystemColor(isFollow);
    }

    @Override
    public void setFollowNightSystemColor(boolean isFollow) {
        super.setFollowNightSystemColor(isFollow);
    }
}
