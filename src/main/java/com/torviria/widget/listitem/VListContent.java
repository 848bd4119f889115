/*
 * Builds a list-row view that arranges an optional icon, title, subtitle, badge and summary in one
 * row, with a trailing arrow, switch or custom widget. Most methods first check isDomesticStyle
 * and, when it is false, forward to the VListContentCompatEx delegate created in the constructor;
 * otherwise they work on child views held by VListBase. Measuring runs measureAllChildView, then
 * calcAvailableWidth, then allocationSpace to cap text widths, then adjustHeight to set padding
 * and minimum height. onLayout places the icon and the trailing widgets before the summary, title,
 * subtitle and badge, because each later position is read from the bounds of views placed earlier.
 * The selector background, corner radius and colors are refreshed on visibility and UI-mode
 * changes.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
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
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

/**
 * Child view fields such as mTitleView, mIconView, mSummaryView and the compat delegate are
 * inherited from VListBase, so every method here reads and writes state shared with the base
 * class.
 */
public class VListContent extends VListBase {

    /**
     * When true, onMeasure compares the measured height with the snapshot kept in
     * mFixedItemHeight, and adjustHeight stops choosing mSINGLE_LINE_HEIGHT for icon-less rows.
     */
    private boolean mDisableHeightAdjust = false;

    /**
     * Snapshot of getMeasuredHeight taken when disableHeightAdjust(true) is called, and reset to 0
     * when adjustment is re-enabled; a call made before the first measure pass stores 0.
     */
    private int mFixedItemHeight = 0;
    /**
     * When true, adjustHeight still uses its computed padding to size the row but skips
     * setPaddingRelative, so padding set by the caller is kept.
     */
    private boolean mDisablePaddingTopAndBottom = false;
    /**
     * When true, adjustHeight computes the minimum height but does not apply it through
     * setMinimumHeight.
     */
    private boolean mDisableMinHeight = false;
    /**
     * Resource id stored by showCardListItemSelector so onConfigurationChanged can resolve it
     * again against the new configuration.
     */
    private int mSelectorClickColorResId = 0;
    /**
     * Card background color resource id, kept for the same re-resolution on UI-mode changes as the
     * click color id.
     */
    private int mSelectorCardColorResId = 0;
    /**
     * Created lazily by the first selector call and reused afterwards; it is the view's background
     * whenever a selector is shown.
     */
    private VListItemSelectorDrawable mVListItemSelectorDrawable;
    /**
     * Radius read from a dimension resource in initView; updateFillet compares mDefaultCardRadius
     * with this value to tell whether the caller has set its own radius.
     */
    private float mDefaultCardRadiusConstant;
    /**
     * Bottom padding given to the title by updateTitlePosition when title and subtitle are both
     * visible.
     */
    private int mTitleSubtitleFontPadding = 0;
    /**
     * Icon size presets in dp; setIconSize takes a dp value and converts it to pixels for both the
     * width and the height.
     */
    public static final int ICON_SIZE_24 = 24;
    public static final int ICON_SIZE_28 = 28;
    public static final int ICON_SIZE_30 = 30;
    public static final int ICON_SIZE_36 = 36;
    public static final int ICON_SIZE_48 = 48;
    public static final int ICON_SIZE_64 = 64;
    /**
     * Gates both selector paths: when false, showListItemSelector clears the background and the
     * card selector is built in its unselectable state.
     */
    private boolean mIsSelectable = true;

    public VListContent(Context context) {
        this(context, null);
    }

    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor funnels here. On the non-domestic path the delegate is built from
     * the same attributes and the row returns before any styled attribute is read, so none of the
     * sizing fields below are set.
     */
    public VListContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isDomesticStyle(context)) {
            mVListContentCompatEx = new VListContentCompatEx(context, attrs, defStyleAttr, defStyleRes, this);
            // The same delegate is also stored in the base-class field, so base-class methods
            // forward to it as well.
            mVListBaseCompatEX = mVListContentCompatEx;
            return;
        }

        // Pixel sizes used only by adjustHeight; for the single-line padding and the single-line
        // and multi-line heights, sIsPad selects the tablet dimension.
        mMULTI_LINE_PADDING_12 = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_muliline_padding_rom13_5);
        mSINGLE_LINE_PADDING = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_padding_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_padding_rom13_5);
        mSINGLE_LINE_HEIGHT = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_min_height_rom13_5);
        mSINGLE_LINE_WITH_ICON_HEIGHT_50 = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5);
        mMULTI_LINE_HEIGHT = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_multiline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_multiline_min_height_rom13_5);
        mTitleSubtitleFontPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);
        // The attributes below are applied through the public setters, so XML configuration takes
        // the same code paths as runtime calls.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VListContent, defStyleAttr, 0);
        int icon = R.styleable.VListContent_icon;
        // The icon is given as a resource id and loaded as a Drawable; setIcon creates the icon
        // view on demand.
        if (typedArray.hasValue(icon)) {
            int iconId = typedArray.getResourceId(icon, 0);
            Drawable drawable = VResUtils.getDrawable(mContext, iconId);
            setIcon(drawable);
        }
        int iconSize = R.styleable.VListContent_icon_size;
        if (typedArray.hasValue(iconSize)) {
            // The fallback of -1 and the positive check mean that a zero or negative size in XML
            // is ignored and the icon keeps its default layout params.
            int iconSizeDp = typedArray.getInt(iconSize, -1);
            if (iconSizeDp > 0) {
                setIconSize(iconSizeDp);
            }
        }
        int title = R.styleable.VListContent_title;
        if (typedArray.hasValue(title)) {
            CharSequence titleString = typedArray.getText(title);
            setTitle(titleString);
        }

        int subtitle = R.styleable.VListContent_subtitle;
        if (typedArray.hasValue(subtitle)) {
            CharSequence subTitleString = typedArray.getText(subtitle);
            setSubtitle(subTitleString);
        }

        // Read even when the attribute is absent; with the default false, setBadgeVisible does not
        // create a badge view.
        boolean showBadge = typedArray.getBoolean(R.styleable.VListContent_showBadge, false);
        setBadgeVisible(showBadge);

        int summary = R.styleable.VListContent_summary;
        if (typedArray.hasValue(summary)) {
            CharSequence summaryString = typedArray.getText(summary);
            setSummary(summaryString);
        }

        int type = R.styleable.VListContent_contentWidgetType;
        if (typedArray.hasValue(type)) {
            // Type 4 is the only value that takes a layout resource; without a widgetLayout
            // attribute no widget type is set at all, and every other value goes to the
            // one-argument setWidgetType.
            int widgetType = typedArray.getInt(type, 1);
            if (widgetType == 4) {
                int widgetLayout = R.styleable.VListContent_widgetLayout;
                if (typedArray.hasValue(widgetLayout)) {
                    int customWidgetLayoutId = typedArray.getResourceId(widgetLayout, 0);
                    setWidgetType(widgetType, customWidgetLayoutId);
                }
            } else {
                setWidgetType(widgetType);
            }
        }

        int listItemSelect = R.styleable.VListContent_showItemSelector;
        if (typedArray.hasValue(listItemSelect)) {
            // An explicit false here turns off mIsSelectable before any selector is built, so
            // later calls to showListItemSelector clear the background instead.
            mIsSelectable = typedArray.getBoolean(listItemSelect, false);
            if (mIsSelectable) {
                showListItemSelector();
            }
        }
        int listItemSelectColor = R.styleable.VListContent_showItemSelectorColor;
        if (typedArray.hasValue(listItemSelectColor)) {
            // A color fallback of -1 is what showListItemSelector treats as no explicit color, in
            // which case it builds the drawable with its own default color; if mIsSelectable is
            // false this call just clears the background.
            int color = typedArray.getColor(listItemSelectColor, -1);
            showListItemSelector(color);
        }

        int cardStyle = R.styleable.VListContent_vlistitem_card_style;
        if (typedArray.hasValue(cardStyle)) {
            // Zero means no card style; any other value turns off the divider line and is passed
            // on to setCardStyle.
            int gravity = typedArray.getInt(cardStyle, 0);
            if (gravity != 0) {
                //show card item not show line
                mShowDividerLine = false;
                setCardStyle(gravity);
            }
        }

        int isNativeId = R.styleable.VListContent_isNativeId;
        if (typedArray.hasValue(isNativeId)) {
            // When true, setNativeId swaps the title and summary ids to the platform android.R
            // ids.
            mNativeId = typedArray.getBoolean(isNativeId, false);
            if (mNativeId) {
                setNativeId(true);
            }
        }
        // TypedArray instances must be recycled after use; nothing reads typedArray after this
        // point.
        typedArray.recycle();
    }

    @Override
    public void disableHeightAdjust(boolean disable) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.disableHeightAdjust(disable);
            return;
        }
        mDisableHeightAdjust = disable;
        if (mDisableHeightAdjust) {
            mFixedItemHeight = getMeasuredHeight();
        } else {
            mFixedItemHeight = 0;
        }
    }

    @Override
    public void disableMinHeight(boolean disable) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.disableMinHeight(disable);
            return;
        }
        mDisableMinHeight = disable;
    }

    @Override
    public void disablePaddingTopAndBottom(boolean disable) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.disablePaddingTopAndBottom(disable);
            return;
        }
        mDisablePaddingTopAndBottom = disable;
    }

    @Override
    public void initView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.initView();
            return;
        }
        mDefaultCardRadiusConstant = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_card_style_corner);
        // Both fields start at the resource radius; updateFillet applies new radii only while
        // mDefaultCardRadius still equals this constant.
        mDefaultCardRadius =
            mCurrentRadius = mDefaultCardRadiusConstant;
        addTitleView();
        addArrowView();
    }

    /**
     * Recomputes the corner radius from the system setting and, for card-styled rows that use the
     * default radius, applies it to all affected corners. It does nothing unless the row follows
     * the system radius.
     */
    private void updateFillet() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.updateFillet();
            return;
        }
        if (!mFollowSystemRadius) {
            return;
        }
        int newRadius;
        // On newer ROMs (version 15 and up domestically, 7 and up overseas) the radius comes from
        // VThemeIconUtils with a style value of 100; older ROMs map the system fillet level to
        // fixed dp values below.
        if ((!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) >= 15)
            || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) >= 7)) {
            newRadius = VThemeIconUtils.getFilletByStyle(mContext, 100, mFollowSystemRadius);
        } else {
            int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
            // Level 0 gives 4dp, level 2 gives 17dp, level 3 gives 24dp; level 1 and any unlisted
            // level give 12dp.
            switch (systemFilletLevel) {
                case 0:
                    // 小圆角
                    newRadius = VPixelUtils.dp2Px(4);
                    break;
                case 1:
                    // 中圆角
                default:
                    newRadius = VPixelUtils.dp2Px(12);
                    break;
                case 2:
                    // 大圆角
                    newRadius = VPixelUtils.dp2Px(17);
                    break;
                case 3:
                    // 特大圆角
                    newRadius = VPixelUtils.dp2Px(24);
                    break;
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.0.0.3", "newRadius:" + newRadius + " mCurrentRadius:" + mCurrentRadius + " mCardStyle:" + mCardStyle);
        }
        // An unchanged radius returns before touching the drawable, so repeated visibility changes
        // do not redraw the corners.
        if (newRadius == mCurrentRadius) {
            return;
        }
        mCurrentRadius = newRadius;
        // The new radius is still recorded in mCurrentRadius, but it is not applied to rows
        // without a card style or to rows whose default radius was changed by the caller.
        if (mCardStyle == 0 || mDefaultCardRadius != mDefaultCardRadiusConstant) {
            return;
        }
        // Style 1 rounds all four corners, style 2 only the first two corner flags, and style 3
        // only the last two; any other non-zero style passes false for all four.
        updateCornerRadius(newRadius, (mCardStyle == 1) || (mCardStyle == 2),
            (mCardStyle == 1) || (mCardStyle == 2),
            (mCardStyle == 1) || (mCardStyle == 3),
            (mCardStyle == 1) || (mCardStyle == 3));
    }

    @Override
    public void setFollowFillet(boolean isFollowFillet) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setFollowFillet(isFollowFillet);
            return;
        }
        // A repeated call with the same value returns early, so updateFillet runs only on an
        // actual change.
        if (mFollowSystemRadius == isFollowFillet) {
            return;
        }
        mFollowSystemRadius = isFollowFillet;
        updateFillet();
    }

    /**
     * Not forwarded to the delegate. It re-ids only views that already exist; addSummaryView reads
     * mNativeId when it creates the summary later, and addTitleView also checks isNativeID on the
     * context.
     */
    public void setNativeId(boolean isNativeId) {
        mNativeId = isNativeId;
        if (mTitleView != null) {
            mTitleView.setId(mNativeId ? android.R.id.title : R.id.title);
        }
        if (mSummaryView != null) {
            mSummaryView.setId(mNativeId ? android.R.id.summary : R.id.summary);
        }
    }

    @Override
    public void setSubTitleColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSubTitleColorResId(colorResId);
            return;
        }
        super.setSubTitleColorResId(colorResId);
    }

    @Override
    public void setSummaryColorResId(int summaryTextColorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSummaryColorResId(summaryTextColorResId);
            return;
        }
        super.setSummaryColorResId(summaryTextColorResId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setTitle(title);
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSubtitle(subtitle);
            return;
        }
        // The subtitle view is created only for non-empty text; empty or null text hides an
        // existing view but keeps it, so a later non-empty call reuses it.
        if (!TextUtils.isEmpty(subtitle)) {
            addSubtitleView();
        }
        if (mSubtitleView != null) {
            mSubtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
            mSubtitleView.setText(subtitle);
            // Title padding depends on whether both title and subtitle are visible, so it is
            // recomputed after every subtitle change.
            updateTitlePosition();
        }
    }

    @Override
    public void setTitleColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setTitleColorResId(colorResId);
            return;
        }
        super.setTitleColorResId(colorResId);
    }

    @Override
    @Deprecated
    public void setTitleAndColor(CharSequence title, ColorStateList titleColor) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setTitleAndColor(title, titleColor);
            return;
        }
        super.setTitleAndColor(title, titleColor);
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setTitleViewEllipsize(where);
            return;
        }
        if (mTitleView != null) {
            // Ellipsizing applies to a single line here because maxLines is forced to 1 before the
            // truncation mode is set.
            mTitleView.setMaxLines(1);
            mTitleView.setEllipsize(where);
        }
    }

    public void setSelectable(boolean selectable) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSelectable(selectable);
            return;
        }
        // No-op on an unchanged value; otherwise the card-style selector is rebuilt with the new
        // state, even on a row that used the plain selector.
        if (mIsSelectable == selectable) {
            return;
        }
        mIsSelectable = selectable;
        showCardListItemSelector();
    }

    @Override
    public void showCardListItemSelector() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showCardListItemSelector();
            return;
        }
        // Passes -1 for both color resource ids; the three-argument overload then overrides the
        // drawable colors only if at least one of them resolves to a non-zero color.
        showCardListItemSelector(-1, -1);
    }

    @Override
    public void showCardListItemSelector(int clickColorResId, int cardColorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showCardListItemSelector(clickColorResId, cardColorResId);
            return;
        }
        showCardListItemSelector(clickColorResId, cardColorResId, mIsSelectable);
    }

    @Override
    public void showCardListItemSelector(int clickColorResId, int cardColorResId, boolean isSelectable) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showCardListItemSelector(clickColorResId, cardColorResId, isSelectable);
            return;
        }
        // Stored so onConfigurationChanged can resolve the same resources again after a UI-mode
        // change.
        mSelectorClickColorResId = clickColorResId;
        mSelectorCardColorResId = cardColorResId;
        int clickColor = VResUtils.getColor(mContext, clickColorResId);
        int cardColor = VResUtils.getColor(mContext, mSelectorCardColorResId);

        // The first call makes the row clickable and builds the drawable with the current card
        // style; later calls only update its radius type to match mCardStyle.
        if (mVListItemSelectorDrawable == null) {
            setClickable(true);
            mVListItemSelectorDrawable = new VListItemSelectorDrawable(mContext, mCardStyle, isSelectable);
        } else {
            mVListItemSelectorDrawable.setRadiusType(mCardStyle);
        }
        // Under the global theme, or when both colors resolve to 0, the drawable keeps the colors
        // it was built with.
        if (!mIsGlobalTheme && !(clickColor == 0 && cardColor == 0)) {
            mVListItemSelectorDrawable.setColor(ColorStateList.valueOf(clickColor));
            mVListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(cardColor));
        }
        // The select state is pushed on every call, so a setSelectable change reaches an existing
        // drawable too.
        mVListItemSelectorDrawable.setSelectState(isSelectable);
        setBackground(mVListItemSelectorDrawable);
    }

    @Override
    public void showListItemSelector() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showListItemSelector();
            return;
        }
        // A non-selectable row gets no background at all, rather than a drawable with selection
        // turned off.
        if (mIsSelectable) {
            showListItemSelector(-1);
        } else {
            setBackground(null);
        }
    }

    @Override
    public void showListItemSelector(int color) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showListItemSelector(color);
            return;
        }
        // Unlike the card path, this path makes the row clickable only when it is selectable.
        if (mIsSelectable) {
            setClickable(true);
            if (mVListItemSelectorDrawable == null) {
                // -1 selects the constructor without an explicit color; an existing drawable is
                // recolored only outside the global theme and only when a real color is passed.
                mVListItemSelectorDrawable = (color == -1) ? new VListItemSelectorDrawable(mContext) : new VListItemSelectorDrawable(mContext, color);
            } else if (!mIsGlobalTheme && (color != -1)) {
                mVListItemSelectorDrawable.setColor(ColorStateList.valueOf(color));
            }
            mVListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(mContext, -1)));
            // Hover feedback is turned off for the plain list selector; the card selector path
            // does not touch it.
            mVListItemSelectorDrawable.setHoverEffect(false);
            setBackground(mVListItemSelectorDrawable);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.0.3", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    @Override
    public void setIcon(Drawable drawable) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setIcon(drawable);
            return;
        }
        // addIconView guarantees mIconView exists; a null drawable hides the view instead of
        // removing it, so sizes set by setIconSize survive.
        addIconView();
        mIconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        mIconView.setImageDrawable(drawable);
    }

    @Override
    public void setCustomIconView(ImageView custom) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setCustomIconView(custom);
            return;
        }
        // addIconView makes sure a built-in icon exists, so the replacement always takes the place
        // of a view that is then removed.
        addIconView();
        if (mIconView == null) {
            return;
        }
        removeView(mIconView);
        mIconView = custom;

        // A custom view without an id receives android.R.id.icon; one that already has an id keeps
        // it.
        if (mIconView.getId() == NO_ID) {
            mIconView.setId(android.R.id.icon);
        } else {
            mIconView.setId(custom.getId());
        }
        mIconView.setVisibility(VISIBLE);
        // Fresh default layout params replace whatever the custom view carried. As with any
        // addView call, the custom view must not already have a parent.
        ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
        addView(mIconView, layoutParams);
    }

    @Override
    public void setBadgeVisible(boolean visible) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setBadgeVisible(visible);
            return;
        }
        // The badge view is created only when it is shown; hiding a row that never had a badge
        // creates nothing.
        if (visible) {
            addBadgeView();
        }
        if (mBadgeView != null) {
            mBadgeView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public View getSwitchView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getSwitchView();
        }
        return mSwitchView;
    }

    @Override
    public ImageView getArrowView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getArrowView();
        }
        return super.getArrowView();
    }

    @Override
    public View getCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getCustomWidget();
        }
        return super.getCustomWidget();
    }

    @Override
    public TextView getTitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getTitleView();
        }
        return mTitleView;
    }

    @Override
    public TextView getSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getSubtitleView();
        }
        return super.getSubtitleView();
    }

    @Override
    public TextView getSummaryView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getSummaryView();
        }
        return super.getSummaryView();
    }

    @Override
    public void addBadgeView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addBadgeView();
            return;
        }
        // Created once and hidden; a disabled row disables the new child so it matches the parent
        // state.
        if (mBadgeView == null) {
            mBadgeView = new ImageView(mContext);
            mBadgeView.setId(R.id.badge);
            mBadgeView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mBadgeView, false);
            }
            // The badge background is recolored only if it loads as a GradientDrawable; a failed
            // cast or any other exception is logged and the drawable is used uncolored.
            try {
                GradientDrawable drawable = (GradientDrawable) VResUtils.getDrawable(mContext, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                drawable.setColor(VResUtils.getColor(mContext, R.color.torviria_vlistitem_badge_color_rom13_0));
                mBadgeView.setImageDrawable(drawable);
            } catch (Exception e) {
                VLogUtils.e("vlistitem_6.0.0.3", "addBadgeView error:", e);
                Drawable drawable = VResUtils.getDrawable(mContext, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                mBadgeView.setImageDrawable(drawable);
            }

            // Square params of mBadgeSize; layoutBadgeView reads their width and height instead of
            // the measured size.
            LayoutParams layoutParams = new ViewGroup.LayoutParams(mBadgeSize, mBadgeSize);
            addView(mBadgeView, layoutParams);
        }
    }

    @Override
    public void addIconView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addIconView();
            return;
        }
        // Created once, hidden until setIcon gives it a drawable, and added with default params
        // that setIconSize may later resize.
        if (mIconView == null) {
            mIconView = new ImageView(mContext);
            mIconView.setId(android.R.id.icon);
            mIconView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mIconView, false);
            }
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mIconView, layoutParams);
        }
    }

    private void addArrowView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addArrowView();
            return;
        }
        // Created once and hidden, with the icon chosen by ROM version: the newest style first,
        // then the rom14 style, otherwise the rom13 style.
        if (mArrowView == null) {
            mArrowView = new ImageView(mContext);
            mArrowView.setId(R.id.arrow);
            mArrowView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mArrowView, false);
            }
            int iconId;
            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                iconId = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_vos7_0;
            } else if (sIsRom14) {
                iconId = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_rom14_0;
            } else {
                iconId = R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
            }
            // Outside the global theme on rom14 the arrow is tinted with the arrow color through
            // SRC_IN; otherwise the id goes through VGlobalThemeUtils, which may substitute a
            // theme resource, and is set untinted.
            if (!mIsGlobalTheme && sIsRom14) {
                mDefaultArrowResId = iconId;
                Drawable arrowDrawable = VResUtils.getDrawable(mContext, mDefaultArrowResId);
                mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                mArrowView.setImageDrawable(arrowDrawable);
            } else {
                mDefaultArrowResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, iconId,  true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                mArrowView.setImageResource(mDefaultArrowResId);
            }
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mArrowView, layoutParams);
        }
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSummary(summary);
            return;
        }
        super.setSummary(summary);
    }

    private void addTitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addTitleView();
            return;
        }
        // Created once and hidden. Text size is 17sp overseas, 15sp on pads and 16sp otherwise;
        // the color resource and font weight also differ between overseas and domestic builds.
        if (mTitleView == null) {
            mTitleView = new ClickableSpanTextView(mContext);
            if (mNativeId || isNativeID(mContext)) {
                mTitleView.setId(android.R.id.title);
            } else {
                mTitleView.setId(R.id.title);
            }
            mTitleView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mTitleView, false);
            }
            if (VReflectionUtils.isOverSeas()){
                //海外title大小
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad?15:16);
            }
            // Pads and rom14 share one title color resource; other devices use the rom13 one,
            // which VGlobalThemeUtils may then replace.
            mDefaultTitleResId = sIsPad?R.color.torviria_vlistitem_content_title_color_rom14_0:(sIsRom14?R.color.torviria_vlistitem_content_title_color_rom14_0:R.color.torviria_vlistitem_content_title_color_rom13_0);
            //globalcolor
            mDefaultTitleResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, mDefaultTitleResId, mIsGlobalTheme, "vigour_text_color_primary_light", "color", "vivo");
            mTitleView.setTextColor(VResUtils.getColor(mContext, mDefaultTitleResId));
            if (VReflectionUtils.isOverSeas()){
                VTextWeightUtils.setTextWeightCustom(mTitleView, 400);
            } else {
                //字重适配
                VTextWeightUtils.setTextWeight60(mTitleView);
            }
            // Start gravity and locale text direction keep the title aligned to the reading start
            // in both LTR and RTL layouts.
            mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            mTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mTitleView, layoutParams);
        }
    }

    @Override
    public void addSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addSubtitleView();
            return;
        }
        // Built like the title view but smaller: 12sp overseas and 11sp otherwise, with its own
        // color lookup and weight.
        if (mSubtitleView == null) {
            mSubtitleView = new ClickableSpanTextView(mContext);
            mSubtitleView.setId(R.id.subtitle);
            mSubtitleView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mSubtitleView, false);
            }
            if (VReflectionUtils.isOverSeas()){
                //海外副标题大小
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            mDefaultSubTitleResId = R.color.torviria_vlistitem_subtitle_color_rom13_0;
            mDefaultSubTitleResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, mDefaultSubTitleResId, mIsGlobalTheme, "vigour_preference_summary_ex_text_color", "color", "vivo");
            mSubtitleView.setTextColor(VResUtils.getColor(mContext, mDefaultSubTitleResId));
            if (VReflectionUtils.isOverSeas()){
                VTextWeightUtils.setTextWeightCustom(mSubtitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSubtitleView);
            }
            mSubtitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            mSubtitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mSubtitleView, layoutParams);
        }
    }

    @Override
    public void addSummaryView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addSummaryView();
            return;
        }
        // Uses the native summary id when mNativeId is already set. Its END gravity keeps the text
        // against the trailing widget.
        if (mSummaryView == null) {
            mSummaryView = new ClickableSpanTextView(mContext);
            mSummaryView.setId(mNativeId ? android.R.id.summary : R.id.summary);
            mSummaryView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mSummaryView, false);
            }
            if (VReflectionUtils.isOverSeas()){
                //海外右边大小
                mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad?12:13);
            }
            // Pads get their own summary color, newer ROMs the vos7 color, and all other devices
            // the rom13 color, before any global-theme substitution.
            int summaryColorResId = sIsPad?R.color.torviria_vlistitem_summary_color_pad_rom13_0:(VRomVersionUtils.isGreaterThanVos6_0(mContext)?R.color.torviria_vlistitem_summary_color_vos7_0:R.color.torviria_vlistitem_summary_color_rom13_0);
            summaryColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, summaryColorResId, mIsGlobalTheme, "preference_summary_text_color", "color", "vivo");

            mSummaryView.setTextColor(VResUtils.getColor(mContext, summaryColorResId));
            if (VReflectionUtils.isOverSeas()){
                VTextWeightUtils.setTextWeightCustom(mSummaryView, 400);
            } else {
                //字重适配
                VTextWeightUtils.setTextWeight55(mSummaryView);
            }
            mSummaryView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            mSummaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mSummaryView, layoutParams);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.onConfigurationChanged(newConfig);
            return;
        }
        if (!mUIModeChanged) {
            return;
        }
        mUIModeChanged = false;
        if (mDisableUIModeChange) {
            return;
        }
        // Saved color ids are resolved again against the new configuration; if both resolve to 0,
        // card-styled rows fall back to the card click and background colors from VComponentProxy.
        if (null != mVListItemSelectorDrawable) {
            int clickColor = VResUtils.getColor(mContext, mSelectorClickColorResId);
            int cardColor = VResUtils.getColor(mContext, mSelectorCardColorResId);
            if (!mIsGlobalTheme && (clickColor != 0 || cardColor != 0)) {
                mVListItemSelectorDrawable.setColor(ColorStateList.valueOf(clickColor));
                mVListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(cardColor));
            } else if (!mIsGlobalTheme) {
                if (enableShowCardStyle(mContext) && (mCardStyle != 0)) {
                    mVListItemSelectorDrawable.setColor(ColorStateList.valueOf(VResUtils.getColor(mContext, VComponentProxy.getCardClickColorResId())));
                    mVListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(mContext, VComponentProxy.getCardBgColorResId())));
                }
            }
            // Setting the same drawable as background again after recoloring makes the row pick up
            // the new colors.
            mVListItemSelectorDrawable.updateIndicatorColor(mContext);
            setBackground(mVListItemSelectorDrawable);
        }
        // The divider paint is recolored only when a divider is drawn; card-styled rows turned the
        // divider off in the constructor.
        if (mShowDividerLine) {
            mPaint.setColor(VResUtils.getColor(mContext, mDividerLineColorResId));
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.onVisibilityChanged(changedView, visibility);
            return;
        }
        // Radius, colors and the selected highlight are refreshed only when the row becomes
        // visible, so changes made while it was hidden show up on return.
        if (visibility == VISIBLE) {
            updateFillet();
            updateColor();
            if (isSelected() && getBackground() != null) {
                // A selected row with a background re-activates the selector highlight, but only
                // if it is selectable and uses the drawable owned here.
                if (mVListItemSelectorDrawable != null && mIsSelectable) {
                    mVListItemSelectorDrawable.setSelectorActive(isSelected());
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.onLayout(changed, l, t, r, b);
            return;
        }
        // Order matters: the title reads the icon bounds, the summary reads the arrow, custom
        // widget and switch bounds, the subtitle reads the title and trailing widgets, and the
        // badge reads the title's final position, which layoutSubtitleView may move.
        if (null != mIconView && mIconView.getVisibility() != GONE) {
            layoutIconView();
        }
        if (null != mArrowView && mArrowView.getVisibility() != GONE) {
            layoutArrowView();
        }
        if (null != mCustomWidget && mCustomWidget.getVisibility() != GONE) {
            layoutCustomWidget();
        }
        if (null != mSwitchView && mSwitchView.getVisibility() != GONE) {
            layoutSwitchView();
        }
        if (null != mSummaryView && mSummaryView.getVisibility() != GONE) {
            layoutSummaryView();
        }
        if (null != mTitleView && mTitleView.getVisibility() != GONE) {
            layoutTitleView();
        }
        if (null != mSubtitleView && mSubtitleView.getVisibility() != GONE) {
            layoutSubtitleView();
        }
        if (null != mBadgeView && mBadgeView.getVisibility() != GONE) {
            layoutBadgeView();
        }
        // Divider line parameters are set up after all children are placed.
        initLineParams();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth holds the row width that
        // calcAvailableWidth and allocationSpace read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isDomesticStyle(mContext)) {
            int height = mVListContentCompatEx.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A delegate height of 0 falls back to the suggested minimum height; -2 used as a spec
            // carries none of the three measure modes, so getDefaultSize returns the size it was
            // given.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height == 0 ? getDefaultSize(getSuggestedMinimumHeight(), -2) : height);
            return;
        }
        measureAllChildView(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int leftTextWidth = 0;
        int title = 0;
        int titleWidth = 0;
        int subTitle = 0;
        int summary = 0;
        // The badge width counts only toward the title line, because the badge sits beside the
        // title and not beside the subtitle.
        int badgeWidth = (null != mBadgeView && mBadgeView.getVisibility() == VISIBLE) ? mBadgeView.getMeasuredWidth() + mTitleBadgeMargin : 0;
        if (null != mTitleView && mTitleView.getVisibility() == VISIBLE) {
            titleWidth = (int) measureTextWidth(mTitleView);
            title = titleWidth + badgeWidth;
        }
        if (null != mSubtitleView && mSubtitleView.getVisibility() == VISIBLE) {
            subTitle = (int) measureTextWidth(mSubtitleView);
        }
        if (null != mSummaryView && mSummaryView.getVisibility() == VISIBLE) {
            summary = (int) measureTextWidth(mSummaryView);
            // A 1dp allowance on the natural summary width keeps a capped width from forcing a
            // line wrap.
            summary += VPixelUtils.dp2Px(1);
        }
        //标题开始处积攒一像素保护
        int invadeMin = VPixelUtils.dp2Px(1);
        // Example: title 200px plus badge 12px gives 212; with subtitle 150 and a 1dp inset of
        // 3px, leftTextWidth is 215.
        leftTextWidth = Math.max(title, subTitle) + invadeMin;
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.0.0.3", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + title + " subtitleWidth:" + subTitle + " summaryWidth:" + summary + " leftTextWidth:" + leftTextWidth + " text:" + mTitleView.getText());
        }
        //全部重新调整宽度
        int availableWidth = calcAvailableWidth();
        // allocationSpace re-measures the text views with capped widths, so the heights that
        // adjustHeight reads reflect wrapped lines.
        allocationSpace(availableWidth, leftTextWidth, summary);

        //设置宽度都调整完成后，进行高度调整
        adjustHeight(availableWidth, leftTextWidth, summary, titleWidth);
        if (mDisableHeightAdjust) {
            int measureHeight = getMeasuredHeight();
            if (measureHeight != mFixedItemHeight) {
                height = View.MeasureSpec.makeMeasureSpec(mFixedItemHeight, View.MeasureSpec.EXACTLY);
            }
            if (LIST_DEBUG) {
                VLogUtils.i("vlistitem_6.0.0.3", "getminHeight:" + getMinimumHeight() + " mDisableHeightAdjust:" + mDisableHeightAdjust + " fixItemHeight:" + mFixedItemHeight + " currentHeight:" + measureHeight + " title:" + mTitleView.getText());
            }
        }
        // Since height stays 0 unless height adjustment is disabled, this normally sets the
        // suggested minimum height, which includes the minimum height adjustHeight just set.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height == 0 ? getDefaultSize(getSuggestedMinimumHeight(), -2) : height);

        if (mDivider != null) {
            // The divider is measured last with the parent's own specs and plays no part in the
            // row height.
            childMeasure(mDivider, widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int calcAvailableWidth() {
        // Returns the width left for the text columns: the row width minus the icon and its
        // margin, the title start margin, the trailing widget, the summary end margin, a middle
        // gap and the horizontal padding. Example: 1080 − (72+48) − 36 − 60 − 30 − 24 = 810.
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.calcAvailableWidth();
        }
        int iconWidth = 0;
        int titleMarginStart;
        int widgetWidth;
        int badgeWidth = 0;
        int summaryMarginEnd = 0;
        int middleMargin = MIDDLE_MARGIN;
        if (null != mIconView && mIconView.getVisibility() == VISIBLE) {
            iconWidth = mIconView.getMeasuredWidth() + mItemMarginStart;
        }
        if (null != mBadgeView && mBadgeView.getVisibility() == VISIBLE) {
            badgeWidth = mBadgeView.getMeasuredWidth() + mTitleBadgeMargin;
        }

        // The title start margin counts an INVISIBLE icon as present, while iconWidth above counts
        // only a VISIBLE one.
        if (null != mIconView && mIconView.getVisibility() != GONE) {
            titleMarginStart = mMarginIconTitle12;   //大图标场景应该取图标的预留空间
        } else {
            titleMarginStart = mItemMarginStart;
        }
        //群组和自定义占用空间
        widgetWidth = getWidgetWidth();
        //如果summary控件占位了就会优化掉margin
        if (null != mSummaryView && mSummaryView.getVisibility() == VISIBLE) {
            // For widget type 1 the summary's end margin is mItemMarginEnd, otherwise
            // SUMMARY_WIDGET_MARGIN_10; with no summary shown, type 1 swaps the middle gap for
            // mItemMarginEnd.
            summaryMarginEnd = (mWidgetType == 1) ? mItemMarginEnd : SUMMARY_WIDGET_MARGIN_10;
        } else if (mWidgetType == 1) {
            middleMargin = mItemMarginEnd;
        }

        int widgetLeftSpace = iconWidth + titleMarginStart + widgetWidth + summaryMarginEnd + middleMargin;
        int availableWidth = getMeasuredWidth() - widgetLeftSpace - getPaddingStart() - getPaddingEnd();
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.0.0.3", "iconWidth:" + iconWidth + " titleMarginStart:" + titleMarginStart + " widgetWidth:" + widgetWidth + " badgeWidth: " + badgeWidth + " summaryMarginEnd:" + summaryMarginEnd + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:" + mTitleView.getText());
        }
        return availableWidth;
    }

    /**
     * Picks top and bottom padding and a minimum height from how many text lines the row shows,
     * then raises the minimum to fit the tallest visible child plus padding. It must run after
     * allocationSpace, whose max widths it reads.
     */
    private void adjustHeight(int availableWidth, int leftTextWidth, int summary, int titleWidth) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.adjustHeight(availableWidth, leftTextWidth, summary, titleWidth);
            return;
        }
        boolean isWidgetExits = false;
        int minHeight = 0;
        int defaultPadding = 0;
        // Only icon-less rows with widget type 1 or 2 count here, which selects
        // mSINGLE_LINE_HEIGHT instead of mSINGLE_LINE_WITH_ICON_HEIGHT_50 on phones.
        if (null == mIconView || (null != mIconView && mIconView.getVisibility() == GONE)) {
            isWidgetExits = mWidgetType == 1 || mWidgetType == 2;
        }

        if (null != mSubtitleView && mSubtitleView.getVisibility() == VISIBLE && mTitleView.getVisibility() == VISIBLE) {
            minHeight = mMULTI_LINE_HEIGHT;
            // Title plus subtitle: text that overflows the available width, or a subtitle
            // containing a newline, gets multi-line padding; otherwise single-line padding.
            if ((leftTextWidth + summary) >= availableWidth) {
                defaultPadding = mMULTI_LINE_PADDING_12;
            } else {
                if (mSubtitleView.getVisibility() == VISIBLE) {
                    defaultPadding = mSubtitleView.getText().toString().contains("\n") ?
                        mMULTI_LINE_PADDING_12 : mSINGLE_LINE_PADDING;
                }
            }
        } else {
            // Pads always use mSINGLE_LINE_HEIGHT; on phones a fixed-height row also takes the
            // with-icon minimum.
            minHeight = sIsPad? mSINGLE_LINE_HEIGHT : ((isWidgetExits && !mDisableHeightAdjust) ? mSINGLE_LINE_HEIGHT : mSINGLE_LINE_WITH_ICON_HEIGHT_50);
            // Wrapping is detected by comparing the natural widths with the max widths that
            // allocationSpace just set.
            boolean isMultiLine = ((titleWidth > mTitleView.getMaxWidth()) || (null != mSummaryView && summary > mSummaryView.getMaxWidth()));
            if (LIST_DEBUG) {
                VLogUtils.i("vlistitem_6.0.0.3", "titleWidth:" + titleWidth + " title max:" + mTitleView.getMaxWidth() + " summaryWidth:" + summary
                    + " summary max:" + (null != mSummaryView ? mSummaryView.getMaxWidth(): 0) + " hasMultiLine:" + isMultiLine);
            }
            boolean hasSwitchView = false;
            if (null != mSwitchView && mSwitchView.getVisibility() == VISIBLE) {
                hasSwitchView = true;
            }
            if (isMultiLine) {
                defaultPadding = mMULTI_LINE_PADDING_12;
            } else {
                // A single-line row gets vertical padding only on overseas builds without a
                // visible switch; in every other case padding stays 0.
                if (VReflectionUtils.isOverSeas() && !hasSwitchView) {
                    defaultPadding = mSINGLE_LINE_PADDING;
                }
            }
        }
        if (!mDisablePaddingTopAndBottom) {
            setPaddingRelative(getPaddingStart(), defaultPadding, getPaddingEnd(), defaultPadding);
        }
        int heightTemp = 0;
        // Each visible child's height plus twice the padding can raise the minimum. Example: a
        // 60px title with 36px padding needs 132px, so a 150px minimum stays 150.
        if (mTitleView.getVisibility() != GONE && (null == mSubtitleView || mSubtitleView.getVisibility() == GONE)) {
            heightTemp = mTitleView.getMeasuredHeight() + defaultPadding + defaultPadding;
            minHeight = (minHeight < heightTemp) ? heightTemp : minHeight;
        }
        if (null != mSubtitleView && mSubtitleView.getVisibility() != GONE) {
            if (mTitleView.getVisibility() != GONE) {
                heightTemp = mTitleView.getMeasuredHeight() + mSubtitleView.getMeasuredHeight() + defaultPadding + defaultPadding;
                minHeight = (minHeight < heightTemp) ? heightTemp : minHeight;
            } else {
                heightTemp = mSubtitleView.getMeasuredHeight() + defaultPadding + defaultPadding;
                minHeight = (minHeight < heightTemp) ? heightTemp : minHeight;
            }

        }
        if (null != mSummaryView && mSummaryView.getVisibility() != GONE) {
            heightTemp = mSummaryView.getMeasuredHeight()  + defaultPadding + defaultPadding;
            minHeight = (minHeight < heightTemp) ? heightTemp : minHeight;
        }
        if (null != mIconView && mIconView.getVisibility() != GONE) {
            heightTemp = mIconView.getMeasuredHeight()  + defaultPadding + defaultPadding;
            minHeight = (minHeight < heightTemp) ? heightTemp : minHeight;
        }
        if (null != mCustomWidget && mCustomWidget.getVisibility() != GONE) {
            heightTemp = mCustomWidget.getMeasuredHeight()  + defaultPadding + defaultPadding;
            minHeight = (minHeight < heightTemp) ? heightTemp : minHeight;
        }
        // The extra top and bottom increases are added after the child checks, so they always
        // enlarge the final minimum.
        minHeight += mItemIncreasePaddingTop + mItemIncreasePaddingBottom;
        if(!mDisableMinHeight) {
            setMinimumHeight(minHeight);
        }
    }

    /**
     * Measures only VISIBLE children with the parent's specs, giving natural widths that
     * allocationSpace later caps and re-measures for the text views.
     */
    private void measureAllChildView(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.measureAllChildView(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (null != mSummaryView && (mSummaryView.getVisibility() == VISIBLE)) {
            childMeasure(mSummaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (null != mArrowView && mArrowView.getVisibility() == VISIBLE) {
            childMeasure(mArrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (null != mSwitchView && mSwitchView.getVisibility() == VISIBLE) {
            childMeasure(mSwitchView, widthMeasureSpec, heightMeasureSpec);
        }
        if (null != mCustomWidget && mCustomWidget.getVisibility() == VISIBLE) {
            childMeasure(mCustomWidget, widthMeasureSpec, heightMeasureSpec);
        }
        if (null != mIconView&& mIconView.getVisibility() == VISIBLE) {
            childMeasure(mIconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (null != mBadgeView && mBadgeView.getVisibility() == VISIBLE) {
            childMeasure(mBadgeView, widthMeasureSpec, heightMeasureSpec);
        }
        if (null != mTitleView && mTitleView.getVisibility() == VISIBLE) {
            childMeasure(mTitleView, widthMeasureSpec, heightMeasureSpec);
        }
        if (null != mSubtitleView && mSubtitleView.getVisibility() == VISIBLE) {
            childMeasure(mSubtitleView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    // 在可用高度内垂直居中放置子控件，返回其测量宽度
    private int layoutChild(View view, int left, int right, int height) {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.layoutChild(view, left, right, height);
        }
        int measuredHeight = view.getMeasuredHeight();
        int measuredWidth = view.getMeasuredWidth();
        // Centers the child inside the height left after the extra top and bottom increases.
        // Example: height 200, child 60, increases 10 and 20 give (200−60−30)/2+10 = 65.
        int top = (height - measuredHeight - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
        // A custom widget with a MATCH_PARENT height is stretched to fill the padded height
        // instead of being centered.
        if (view == mCustomWidget && view.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            top = getPaddingTop();
            measuredHeight = height - getPaddingTop() - getPaddingBottom();
        }
        view.layout(left, top, right, measuredHeight + top);
        return measuredWidth;
    }

    /**
     * In RTL the trailing edge is on the left, so the arrow's left edge sits at padding end plus
     * margin; in LTR its right edge sits the same distance in from the right.
     */
    private void layoutArrowView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutArrowView();
            return;
        }
        if (isLayoutRtl()) {
            //更新目标点坐标位置
            int arrowLocationX = getPaddingEnd() + mItemMarginEnd;
            layoutChild(mArrowView, arrowLocationX, (arrowLocationX + mArrowView.getMeasuredWidth()), getMeasuredHeight());
        } else {
            //更新目标点坐标位置
            int arrowLocationX = getWidth() - getPaddingEnd() - mItemMarginEnd;
            layoutChild(mArrowView, (arrowLocationX - mArrowView.getMeasuredWidth()), arrowLocationX, getMeasuredHeight());
        }
    }

    /**
     * Puts the title after the icon plus mMarginIconTitle12, or after the start padding plus
     * mItemMarginStart, using the width capped by allocationSpace.
     */
    private void layoutTitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutTitleView();
            return;
        }
        if (isLayoutRtl()) {
            int marginStartToIcon = getWidth() - getPaddingStart();
            if (null != mIconView && mIconView.getVisibility() != GONE) {
                marginStartToIcon = mIconView.getLeft();
                marginStartToIcon -= mMarginIconTitle12;
            } else {
                marginStartToIcon -= mItemMarginStart;
            }
            layoutChild(mTitleView, (marginStartToIcon - mTitleView.getMeasuredWidth()),  (marginStartToIcon),
                    getMeasuredHeight());
        } else {
            int marginStartToIcon = getPaddingStart();
           if (null != mIconView&& mIconView.getVisibility() != GONE) {
                marginStartToIcon = mIconView.getRight();
                marginStartToIcon += mMarginIconTitle12;
            } else {
                marginStartToIcon += mItemMarginStart;
            }
            layoutChild(mTitleView, (marginStartToIcon),  (marginStartToIcon + mTitleView.getMeasuredWidth()),
                    getMeasuredHeight());
        }
    }

    /**
     * With a visible title, this centers the title and subtitle as one block, lays the title out
     * again at the block top, and starts the subtitle at the title's bottom. The subtitle's
     * horizontal extent starts at the title's edge and is clamped by the nearest trailing widget.
     */
    private void layoutSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutSubtitleView();
            return;
        }
        int contentCountHeight = 0;
        int contentY = 0;
        // In the RTL branch, subtitleWidth holds the subtitle's right edge and subtitleWidthStart
        // its left edge.
        if (isLayoutRtl()) {
            int subtitleWidth = 0;
            int contentCountWidth = getPaddingEnd() + mItemMarginEnd;
            if (null != mTitleView && mTitleView.getVisibility() != GONE) {
                //进行左对齐，右侧积攒的间距应该和titleview保持一致
                subtitleWidth = mTitleView.getRight();
                int titleHeight = mTitleView.getMeasuredHeight();
                int subtitleHeight = mSubtitleView.getMeasuredHeight();
                contentCountHeight = getMeasuredHeight() - titleHeight - subtitleHeight;
                // Example: height 200, title 60 and subtitle 40 with no increases give a block top
                // of (200−100)/2 = 50, so the title spans 50–110 and the subtitle starts at 110.
                contentY = (contentCountHeight - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
                //让titleview的数值真正刷新
                mTitleView.layout(mTitleView.getLeft(), contentY, subtitleWidth, contentY + mTitleView.getMeasuredHeight());
                contentY = mTitleView.getBottom();
            } else {
                subtitleWidth = getWidth() - getPaddingStart();
                if (null != mIconView && mIconView.getVisibility() != GONE) {
                    subtitleWidth = mIconView.getLeft();
                    subtitleWidth -= mMarginIconTitle12;
                } else {
                    subtitleWidth -= mItemMarginStart;
                }
                int subtitleHeight = mSubtitleView.getMeasuredHeight();
                contentCountHeight = getMeasuredHeight() - subtitleHeight;
                contentY = (contentCountHeight - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
            }
            // Each visible trailing view pushes the left edge to at least its right edge plus
            // MIDDLE_MARGIN, so the subtitle never overlaps it.
            int subtitleWidthStart = subtitleWidth - mSubtitleView.getMeasuredWidth();
            if (null != mArrowView && mArrowView.getVisibility() != GONE) {
                subtitleWidthStart = (subtitleWidthStart < ( mArrowView.getRight() + MIDDLE_MARGIN)) ? (mArrowView.getRight() + MIDDLE_MARGIN) : subtitleWidthStart;
            }
            if (null != mCustomWidget && mCustomWidget.getVisibility() != GONE) {
                subtitleWidthStart = (subtitleWidthStart < (mCustomWidget.getRight() + MIDDLE_MARGIN)) ? (mCustomWidget.getRight() + MIDDLE_MARGIN) : subtitleWidthStart;
            }
            if (null != mSummaryView && mSummaryView.getVisibility() != GONE) {
                subtitleWidthStart = (subtitleWidthStart < (mSummaryView.getRight() + MIDDLE_MARGIN)) ? (mSummaryView.getRight() + MIDDLE_MARGIN) : subtitleWidthStart;
            }
            if (null != mSwitchView && mSwitchView.getVisibility() != GONE) {
                subtitleWidthStart = (subtitleWidthStart < (mSwitchView.getRight() + MIDDLE_MARGIN)) ? (mSwitchView.getRight() + MIDDLE_MARGIN) : subtitleWidthStart;
            }
            //位置最极限
            subtitleWidthStart = (subtitleWidthStart < contentCountWidth) ? contentCountWidth : subtitleWidthStart;

            mSubtitleView.layout(subtitleWidthStart, contentY, subtitleWidth, contentY + mSubtitleView.getMeasuredHeight());
        } else {
            // In the LTR branch the roles swap: subtitleWidth is the left edge and
            // subtitleWidthStart the right edge.
            int subtitleWidth = 0;
            int contentCountWidth = getPaddingEnd() + mItemMarginEnd;
            if (null != mTitleView && mTitleView.getVisibility() != GONE) {
                //进行左对齐，右侧积攒的间距应该和titleview保持一致
                subtitleWidth = mTitleView.getLeft();
                int titleHeight = mTitleView.getMeasuredHeight();
                int subtitleHeight = mSubtitleView.getMeasuredHeight();
                contentCountHeight = getMeasuredHeight() - titleHeight - subtitleHeight;
                contentY = (contentCountHeight - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
                //让titleview的数值真正刷新
                mTitleView.layout(subtitleWidth, contentY, mTitleView.getRight(), contentY + mTitleView.getMeasuredHeight());
                contentY = mTitleView.getBottom();
            } else {
                subtitleWidth = getPaddingStart();
                if (null != mIconView && mIconView.getVisibility() != GONE) {
                    subtitleWidth = mIconView.getRight();
                    subtitleWidth += mMarginIconTitle12;
                } else {
                    subtitleWidth += mItemMarginStart;
                }
                int subtitleHeight = mSubtitleView.getMeasuredHeight();
                contentCountHeight = getMeasuredHeight() - subtitleHeight;
                contentY = (contentCountHeight - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
            }
            int subtitleWidthStart = subtitleWidth + mSubtitleView.getMeasuredWidth();
            if (null != mArrowView && mArrowView.getVisibility() != GONE) {
                // Example: the title starts at 48 and the subtitle is 600px wide, so its right
                // edge is 648; a summary starting at 620 with a 24px gap clamps it to 596.
                subtitleWidthStart = (subtitleWidthStart > (mArrowView.getLeft() - MIDDLE_MARGIN)) ? (mArrowView.getLeft() - MIDDLE_MARGIN) : subtitleWidthStart;
            }
            if (null != mCustomWidget && mCustomWidget.getVisibility() != GONE) {
                subtitleWidthStart = (subtitleWidthStart > (mCustomWidget.getLeft() - MIDDLE_MARGIN)) ? (mCustomWidget.getLeft() - MIDDLE_MARGIN) : subtitleWidthStart;
            }
            if (null != mSummaryView && mSummaryView.getVisibility() != GONE) {
                subtitleWidthStart = (subtitleWidthStart > (mSummaryView.getLeft() - MIDDLE_MARGIN)) ? (mSummaryView.getLeft() - MIDDLE_MARGIN) : subtitleWidthStart;
            }
            if (null != mSwitchView && mSwitchView.getVisibility() != GONE) {
                subtitleWidthStart = (subtitleWidthStart > (mSwitchView.getLeft() - MIDDLE_MARGIN)) ? (mSwitchView.getLeft() - MIDDLE_MARGIN) : subtitleWidthStart;
            }
            //位置最极限
            subtitleWidthStart = (subtitleWidthStart > (getWidth() - contentCountWidth)) ? (getWidth() - contentCountWidth) : subtitleWidthStart;
            mSubtitleView.layout(subtitleWidth, contentY, subtitleWidthStart, contentY + mSubtitleView.getMeasuredHeight());
        }
    }

    private void layoutSwitchView() {
        // Mirrors the arrow placement but uses mSwitchMarginEnd as the end margin.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutSwitchView();
            return;
        }
        if (isLayoutRtl()) {
            //更新目标点坐标位置
            int widgetLocationX = getPaddingEnd() + mSwitchMarginEnd;
            layoutChild(mSwitchView, widgetLocationX, (widgetLocationX + mSwitchView.getMeasuredWidth()),
                    getMeasuredHeight());
        } else {
            //更新目标点坐标位置
            int widgetLocationX = getWidth() - getPaddingEnd() - mSwitchMarginEnd;
            layoutChild(mSwitchView, (widgetLocationX - mSwitchView.getMeasuredWidth()), widgetLocationX,
                    getMeasuredHeight());
        }
    }

    /**
     * Places the custom widget exactly like the arrow, at padding end plus mItemMarginEnd from the
     * trailing edge.
     */
    private void layoutCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutCustomWidget();
            return;
        }
        if (isLayoutRtl()) {
            //更新目标点坐标位置
            int widgetLocationX = getPaddingEnd() + mItemMarginEnd;
            layoutChild(mCustomWidget, widgetLocationX, (widgetLocationX + mCustomWidget.getMeasuredWidth()), getMeasuredHeight());
        } else {
            //更新目标点坐标位置
            int widgetLocationX = getWidth() - getPaddingEnd() - mItemMarginEnd;
            layoutChild(mCustomWidget, (widgetLocationX - mCustomWidget.getMeasuredWidth()), widgetLocationX, getMeasuredHeight());
        }
    }

    /**
     * Anchors the summary SUMMARY_WIDGET_MARGIN_10 away from the first visible of arrow, custom
     * widget and switch, in that order; those views must already be laid out, which onLayout
     * ensures.
     */
    private void layoutSummaryView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutSummaryView();
            return;
        }
        if (isLayoutRtl()) {
            int marginStartToArrow = getPaddingEnd();
            if (null != mArrowView && mArrowView.getVisibility() != GONE) {
                marginStartToArrow = mArrowView.getRight();
                marginStartToArrow += SUMMARY_WIDGET_MARGIN_10;
            } else if (null != mCustomWidget && mCustomWidget.getVisibility() != GONE) {
                marginStartToArrow = mCustomWidget.getRight();
                marginStartToArrow += SUMMARY_WIDGET_MARGIN_10;
            } else if (null != mSwitchView && mSwitchView.getVisibility() != GONE) {
                marginStartToArrow = mSwitchView.getRight();
                marginStartToArrow += SUMMARY_WIDGET_MARGIN_10;
            } else {
                marginStartToArrow += mItemMarginEnd;
            }
            layoutChild(mSummaryView, marginStartToArrow, (marginStartToArrow + mSummaryView.getMeasuredWidth()), getMeasuredHeight());
        } else {
            int marginStartToArrow = getWidth() - getPaddingEnd();
            if (null != mArrowView&& mArrowView.getVisibility() != GONE) {
                marginStartToArrow = mArrowView.getLeft();
                marginStartToArrow -= SUMMARY_WIDGET_MARGIN_10;
            } else if (null != mCustomWidget && mCustomWidget.getVisibility() != GONE) {
                marginStartToArrow = mCustomWidget.getLeft();
                marginStartToArrow -= SUMMARY_WIDGET_MARGIN_10;
            } else if (null != mSwitchView && mSwitchView.getVisibility() != GONE) {
                marginStartToArrow = mSwitchView.getLeft();
                marginStartToArrow -= SUMMARY_WIDGET_MARGIN_10;
            } else {
                marginStartToArrow -= mItemMarginEnd;
            }
            layoutChild(mSummaryView, marginStartToArrow - mSummaryView.getMeasuredWidth(), marginStartToArrow, getMeasuredHeight());
        }
    }

    /**
     * Places the badge beside the title's end with mTitleBadgeMargin, centered on the title's
     * height; it is skipped when the title is hidden, and it must run after any move of the title.
     */
    private void layoutBadgeView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutBadgeView();
            return;
        }
        if (isLayoutRtl()) {
            //更新目标点坐标位置
            LayoutParams badgeParams = mBadgeView.getLayoutParams();
            if (null != mTitleView && mTitleView.getVisibility() != GONE) {
                int badgeX = mTitleView.getLeft() - mTitleBadgeMargin;
                int badgeY = mTitleView.getTop() + (mTitleView.getMeasuredHeight() - badgeParams.height) / 2;
                mBadgeView.layout(badgeX - badgeParams.width, badgeY, badgeX, badgeY + badgeParams.height);
            }
        } else {
            //更新目标点坐标位置
            LayoutParams badgeParams = mBadgeView.getLayoutParams();
            if (null != mTitleView && mTitleView.getVisibility() != GONE) {
                int badgeX = mTitleView.getRight() + mTitleBadgeMargin;
                int badgeY = mTitleView.getTop() + (mTitleView.getMeasuredHeight() - badgeParams.height) / 2;
                mBadgeView.layout(badgeX, badgeY, badgeX + badgeParams.width, badgeY + badgeParams.height);
            }
        }
    }

    /**
     * Places the icon at padding start plus mItemMarginStart from the leading edge, which is the
     * right side in RTL.
     */
    private void layoutIconView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutIconView();
            return;
        }
        if (isLayoutRtl()) {
            //更新目标点坐标位置
            int widgetLocationX = getWidth() - getPaddingStart() - mItemMarginStart;
            layoutChild(mIconView, (widgetLocationX - mIconView.getMeasuredWidth()), widgetLocationX, getMeasuredHeight());
        } else {
            //更新目标点坐标位置
            int widgetLocationX = getPaddingStart() + mItemMarginStart;
            layoutChild(mIconView, widgetLocationX, (widgetLocationX + mIconView.getMeasuredWidth()), getMeasuredHeight());
        }
    }
    /**
     * These single-line and multi-line sizes are set only on the domestic constructor path; on the
     * delegate path they keep Java's default of 0 and are not read here.
     */
    private int mMULTI_LINE_PADDING_12;
    private int mSINGLE_LINE_PADDING;
    private int mSINGLE_LINE_HEIGHT;
    private int mSINGLE_LINE_WITH_ICON_HEIGHT_50;
    private int mMULTI_LINE_HEIGHT;

    /**
     * 分配每个控件的最大宽度，全部进行调整
     */
    private void allocationSpace(int availableWidth, int leftTextWidth, int summary) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.allocationSpace(availableWidth, leftTextWidth, summary);
            return;
        }
        //控件最多占用总宽度的35%
        int fixDivide = Math.round(availableWidth * (1.0f * 35 / 100));
        // vos
        if (isOS6_0(mContext)) {
            int summaryMarginEnd = 0;
            int iconTitleMarginValue;
            if (null != mSummaryView && mSummaryView.getVisibility() == VISIBLE) {
                summaryMarginEnd = (mWidgetType == 1) ? mItemMarginEnd : SUMMARY_WIDGET_MARGIN_10;
            }
            if (null != mIconView && mIconView.getVisibility() != GONE) {
                iconTitleMarginValue = mMarginIconTitle12;
            } else {
                iconTitleMarginValue = mItemMarginStart;
            }
            if (leftTextWidth+summary <= availableWidth) {
                if (null != mTitleView) {
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                }
                if (null != mSubtitleView) {
                    mSubtitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mSubtitleView, leftTextWidth);
                }
                if (null != mSummaryView) {
                    mSummaryView.setMaxWidth(summary);
                    measureTextView(mSummaryView, summary);
                }
            } else {
                if (leftTextWidth + summary > availableWidth) {
                    // If the widget, summary and margin take under half the row, the summary keeps
                    // its full width and the title and subtitle get what is left of
                    // availableWidth.
                    if (getWidgetWidth() + summary + summaryMarginEnd < getMeasuredWidth() * 0.5f) {
                        if (null != mSummaryView) {
                            mSummaryView.setMaxWidth(summary);
                            measureTextView(mSummaryView, summary);
                        }
                        int summaryMaxWidth = availableWidth - summary;
                        if (null != mTitleView) {
                            mTitleView.setMaxWidth(summaryMaxWidth);
                            measureTextView(mTitleView, summaryMaxWidth);
                        }
                        if (null != mSubtitleView) {
                            mSubtitleView.setMaxWidth(summaryMaxWidth);
                            measureTextView(mSubtitleView, summaryMaxWidth);
                        }
                    }
                    else if(getIconWidth()+leftTextWidth+iconTitleMarginValue < getMeasuredWidth() * 0.5f){

                        if (null != mTitleView) {
                            mTitleView.setMaxWidth(leftTextWidth);
                            measureTextView(mTitleView, leftTextWidth);
                        }
                        if (null != mSubtitleView) {
                            mSubtitleView.setMaxWidth(leftTextWidth);
                            measureTextView(mSubtitleView, leftTextWidth);
                        }
                        int titleMaxWidth = availableWidth - leftTextWidth;
                        if (null != mSummaryView) {
                            mSummaryView.setMaxWidth(titleMaxWidth);
                            measureTextView(mSummaryView, titleMaxWidth);
                        }

                    }
                    else {
                        // Otherwise the row is split at its middle: example width 1080 with a 24px
                        // gap gives 528 per side, so with a 60px widget and 30px margin the
                        // summary gets 438.
                        int titleMaxWidth = Math.round((getMeasuredWidth() - MIDDLE_MARGIN) * 0.5f) - getWidgetWidth() - summaryMarginEnd;
                        if (null != mSummaryView) {
                            mSummaryView.setMaxWidth(titleMaxWidth);
                            measureTextView(mSummaryView, titleMaxWidth);
                        }
                        titleMaxWidth = Math.round((getMeasuredWidth() - MIDDLE_MARGIN) * 0.5f) - getTitleWidgetWidth() - iconTitleMarginValue;
                        if (null != mTitleView) {
                            mTitleView.setMaxWidth(titleMaxWidth);
                            measureTextView(mTitleView, titleMaxWidth);
                        }
                        if (null != mSubtitleView) {
                            mSubtitleView.setMaxWidth(titleMaxWidth);
                            measureTextView(mSubtitleView, titleMaxWidth);
                        }
                    }
                }
            }
            return;
        }
        // rom13
        if (leftTextWidth + summary > availableWidth && (leftTextWidth >= availableWidth || summary >= availableWidth)) {
            if (leftTextWidth >= availableWidth && summary >= availableWidth) {
                //两边都超出可用宽度，平分
                int maxWidth = Math.round(availableWidth * 0.5f);
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (null != mSubtitleView) {
                    mSubtitleView.setMaxWidth(maxWidth);
                    measureTextView(mSubtitleView, maxWidth);
                }
                if (null != mSummaryView) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "divide equally:" + maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight(): 0) + " text:" + mTitleView.getText());
                }
            } else if (leftTextWidth >= availableWidth) {
                // The title column takes the space the summary leaves, which is positive because
                // the summary alone is narrower than availableWidth here. Text of up to two full
                // lines keeps the summary at its natural width; longer text caps a summary wider
                // than fixDivide at fixDivide.
                int maxWidth = availableWidth - summary;
                int line = leftTextWidth / maxWidth;
                int mod = leftTextWidth % maxWidth;
                if (line <= 2 && (line != 2 || mod == 0)) {
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(summary);
                        measureTextView(mSummaryView, summary);
                    }
                } else {
                   if(summary > fixDivide){
                       if (null != mSummaryView) {
                           mSummaryView.setMaxWidth(fixDivide);
                           measureTextView(mSummaryView, fixDivide);
                       }
                       maxWidth = availableWidth - fixDivide;
                   } else {
                       if (null != mSummaryView) {
                           mSummaryView.setMaxWidth(summary);
                           measureTextView(mSummaryView, summary);
                       }
                   }
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (null != mSubtitleView) {
                    mSubtitleView.setMaxWidth(maxWidth);
                    measureTextView(mSubtitleView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summary + " maxLength:" + fixDivide + " maxWidth:" + maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight(): 0) + " text:" + mTitleView.getText());
                }
            } else {
                //summary
                int maxWidth = availableWidth - leftTextWidth;
                int line = summary / maxWidth;
                int mod = summary % maxWidth;
                if (line <= 2 && (line != 2 || mod == 0)) {
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                    if (null != mSubtitleView) {
                        mSubtitleView.setMaxWidth(leftTextWidth);
                        measureTextView(mSubtitleView, leftTextWidth);
                    }
                } else {
                    if(leftTextWidth > fixDivide){
                        mTitleView.setMaxWidth(fixDivide);
                        measureTextView(mTitleView, fixDivide);
                        if (null != mSubtitleView) {
                            mSubtitleView.setMaxWidth(fixDivide);
                            measureTextView(mSubtitleView, fixDivide);
                        }
                        maxWidth = availableWidth - fixDivide;
                    } else {
                        mTitleView.setMaxWidth(leftTextWidth);
                        measureTextView(mTitleView, leftTextWidth);
                        if (null != mSubtitleView) {
                            mSubtitleView.setMaxWidth(leftTextWidth);
                            measureTextView(mSubtitleView, leftTextWidth);
                        }
                    }
                }
                if (null != mSummaryView) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summary + " maxLength:" + fixDivide + " maxWidth:" +  maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight(): 0) + " text:" + mTitleView.getText());
                }
            }
        } else {
            //较长的一侧最多占一半宽度
            boolean isTitleLayoutLonger = leftTextWidth >= summary;
            int temp = Math.round(availableWidth * (1.0f * 50 / 100));
            int maxWidth;
            if (isTitleLayoutLonger) {
                if (summary >= temp) {
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(temp);
                        measureTextView(mSummaryView, temp);
                    }
                    maxWidth = availableWidth - temp;
                } else {
                    maxWidth = availableWidth - summary;
                    if (null != mSummaryView) {
                        mSummaryView.setMaxWidth(summary);
                        measureTextView(mSummaryView, summary);
                    }
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (null != mSubtitleView) {
                    mSubtitleView.setMaxWidth(maxWidth);
                    measureTextView(mSubtitleView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "isTitleLayoutLonger summaryWidth:" + summary + " maxLength:" +  temp + " maxWidth:" + maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight(): 0) + " text:" + mTitleView.getText());
                }
            } else {
                if (leftTextWidth > temp) {
                    mTitleView.setMaxWidth(temp);
                    measureTextView(mTitleView, temp);
                    if (null != mSubtitleView) {
                        mSubtitleView.setMaxWidth(temp);
                        measureTextView(mSubtitleView, temp);
                    }
                    maxWidth = availableWidth - temp;
                } else {
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                    if (null != mSubtitleView) {
                        mSubtitleView.setMaxWidth(leftTextWidth);
                        measureTextView(mSubtitleView, leftTextWidth);
                    }
                    maxWidth = availableWidth - leftTextWidth;
                }
                if (null != mSummaryView) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.0.3", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + temp + " maxWidth:" +  maxWidth + " summaryHeight:" + (null != mSummaryView ? mSummaryView.getMeasuredHeight(): 0) + " text:" + mTitleView.getText());
                }
            }
        }

    }

    /**
     * Not forwarded to the delegate. It replaces any existing hover listener; returning true
     * consumes every hover event, and returning false lets hover handling run as usual.
     */
    public void forbidHover(boolean forbidHover) {
        setOnHoverListener(new OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                return forbidHover;
            }
        });
    }

    @Override
    public void setIconSize(int iconSizeDp) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setIconSize(iconSizeDp);
            return;
        }
        // The icon view is created if needed, so the size applies even before any drawable is set;
        // both sides get the same pixel size and FIT_CENTER scales the drawable into it.
        addIconView();
        if (null != mIconView) {
            ViewGroup.LayoutParams iconLayoutParams = mIconView.getLayoutParams();
            iconLayoutParams.height = iconLayoutParams.width = VResUtils.dp2Px(iconSizeDp);
            mIconView.setLayoutParams(iconLayoutParams);
            mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void updateTitlePosition() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.updateTitlePosition();
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.0.0.3", "updateTitlePosition " + mTitleView.getText() + ",mSubtitleView=" + mSubtitleView);
        }
        // With title and subtitle both visible, the title drops its font padding and gets
        // mTitleSubtitleFontPadding below it; setPadding also zeroes the other three sides.
        if (mTitleView != null && mSubtitleView != null) {
            boolean isAllShow = (mTitleView.getVisibility() == View.VISIBLE) && (mSubtitleView.getVisibility() == View.VISIBLE);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.0.3", "updateTitlePosition " + mTitleView.getText() + " allShow");
            }
            if (isAllShow) {
                mTitleView.setIncludeFontPadding(false);
                mTitleView.setPadding(0, 0, 0, mTitleSubtitleFontPadding);
            } else {
                // In every other case the font padding returns and all title padding is cleared,
                // undoing the two-line settings.
                mTitleView.setIncludeFontPadding(true);
                mTitleView.setPadding(0, 0, 0, 0);
            }
        } else if (mTitleView != null) {
            mTitleView.setIncludeFontPadding(true);
            mTitleView.setPadding(0, 0, 0, 0);
        }
    }
}
