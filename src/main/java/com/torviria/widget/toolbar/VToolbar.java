package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.VToolbarTitleCallBack;
import androidx.appcompat.widget.view.VMenuItemView;
import androidx.appcompat.widget.view.VToolbarLogoView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.responsive.ResponsiveCalculate;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.vclickdrawable.VViewUtils;

import java.util.ArrayList;
import java.util.List;

import menu.MenuItemData;

/**
 * 标题栏: the normal-mode content (VToolbarInternal: navigation, logo, title and subtitle, menu
 * items) and the edit-mode content (VEditLayout: left button, centred title, right button), one of
 * the two shown at a time. Sizes, paddings and colours follow the ROM rules of VToolbarUtils.
 */
public class VToolbar extends FrameLayout {
    /**
     * 菜单项id起点: ids given by addMenuItem to items that bring no id of their own.
     */
    private static final int MENU_ITEM_ID_START = 0x10000;

    private final float romVersion;
    private final boolean applyGlobalTheme;
    private final int vToolbarCurThemeResId;
    private final VToolbarInternal vToolbarInternal;
    private final VEditLayout vEditLayout;
    private final VToolBarHoverMananger hoverMananger;
    private final List<VToolbarTitleCallBack> titleCallBacks = new ArrayList<>();
    private ResponsiveState responsiveState;
    private int currentUiMode;
    private int headingLevel = 2;
    private int titleMarginDimenType = -1;
    private int toolBarHeightCustomType = -1;
    private int gridLandEdge = 0;
    private boolean editMode = false;
    private boolean showInCenter = false;
    private boolean useVToolbarOSBackground = true;
    private boolean suportCustomBackgroundBlur = false;
    private boolean drawableChildInvalidate = false;
    private boolean followSystemColor = true;
    private boolean nightModeFollowConfigurationChange = true;
    private boolean cardStyle = false;
    private boolean titleDividerVisible = false;
    private boolean highlightVisible = true;
    private float vToolbarBlureAlpha = 1.0f;
    private int nextMenuItemId = MENU_ITEM_ID_START;
    private Drawable customBackground;
    private VToolbarInternal.OnMenuItemClickListener menuItemClickListener;
    private int lastMeasureHeight = -1;

    public VToolbar(Context context) {
        this(context, null);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        romVersion = VRomVersionUtils.getMergedRomVersion(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // A zero defStyleRes falls back to the library's toolbar style.
        vToolbarCurThemeResId = defStyleRes != 0 ? defStyleRes : R.style.Torviria_VToolBar;
        // Only the night bits of uiMode are kept, so onConfigurationChanged compares day/night and
        // nothing else.
        currentUiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        responsiveState = ResponsiveCalculate.getResponsiveStateByContext(context);
        // responsiveState must be set before this line because the internal toolbar's constructor
        // takes it.
        vToolbarInternal = new VToolbarInternal(context, this, responsiveState);
        addView(vToolbarInternal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vEditLayout = new VEditLayout(context, this);
        // The toolbar starts in normal mode: the edit layout is added but GONE.
        vEditLayout.setVisibility(GONE);
        addView(vEditLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hoverMananger = new VToolBarHoverMananger(this);
        hoverMananger.setHoverViewGroup(vToolbarInternal, vEditLayout);
        // The refreshes come last because they read and change both children. titleCallBacks is
        // still empty here, so refreshBackground always puts the background on this view.
        refreshTitleStyle();
        refreshPadding();
        refreshBackground();
    }

    // ---------------------------------------------------------------- state read by the rules

    public float getRomVersion() {
        return romVersion;
    }

    public boolean isApplyGlobalTheme() {
        return applyGlobalTheme;
    }

    public int getVToolbarCurThemeResId() {
        return vToolbarCurThemeResId;
    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    public int getCurrentUiMode() {
        return currentUiMode;
    }

    /**
     * 系统颜色的材质模式 (VThemeIconUtils.setSystemColorOS4); 0 is the plain mode.
     */
    public int getMaterialUIMode() {
        return 0;
    }

    public boolean isFollowSystemColor() {
        return followSystemColor;
    }

    public boolean isNightModeFollowwConfigurationChange() {
        return nightModeFollowConfigurationChange;
    }

    public boolean isCardStyle() {
        return cardStyle;
    }

    public int getGridLandEdge() {
        return gridLandEdge;
    }

    public int getToolBarHeightCustomType() {
        return toolBarHeightCustomType;
    }

    public boolean isAutoSizeTextEnableByRom() {
        return VRomVersionUtils.isDomesticStyle16(getContext());
    }

    public boolean isMarqueenEnableByRom() {
        return !VRomVersionUtils.isAarOverSeas();
    }

    public boolean isUseDefaultTitleTextSize() {
        return true;
    }

    public boolean isExpandedUseCollapsedTextSizeTitleView() {
        return false;
    }

    public boolean isEnableTitleMotionText() {
        return false;
    }

    /**
     * 分屏样式: the window is in a split (multi-window) state.
     */
    public boolean isSpliteUI() {
        // A null responsive state counts as not split.
        return responsiveState != null && ResponsiveCalculate.isMultWindow(responsiveState.mWindowStatus);
    }

    public boolean canUseLandStyle() {
        return VToolbarUtils.romMergeLandStyle_canUseLandStyle(this, isSpliteUI(), VToolbarUtils.isScreenOrientationLand(getContext()));
    }

    public int getHeadingLevel() {
        return headingLevel;
    }

    public void setHeadingLevel(int headingLevel) {
        setHeadingLevel(headingLevel, true);
    }

    /**
     * 设置标题级别 (1 first-level page, 2 second-level); refresh false only stores the level.
     */
    public void setHeadingLevel(int headingLevel, boolean refresh) {
        // An unchanged level returns before any refresh, even when refresh is true.
        if (this.headingLevel == headingLevel) {
            return;
        }
        this.headingLevel = headingLevel;
        if (refresh) {
            refreshTitleStyle();
            refreshPadding();
            requestLayout();
        }
    }

    // ---------------------------------------------------------------- children

    public VToolbarInternal getVToolbarInternal() {
        return vToolbarInternal;
    }

    public TextView getTitleTextView() {
        return vToolbarInternal.getTitleTextView();
    }

    public TextView getSubtitleTextView() {
        return vToolbarInternal.getSubtitleTextView();
    }

    public TextView getCenterTitleView() {
        return vEditLayout.getCenterTitle();
    }

    /**
     * 编辑模式右侧按钮
     */
    public View getRightButton() {
        return vEditLayout.getRightButton();
    }

    public VToolbarLogoView getLogoView() {
        return vToolbarInternal.getLogoView();
    }

    public ViewGroup getMenuLayout() {
        return vToolbarInternal.getMenuLayout();
    }

    public CharSequence getTitleViewText() {
        // Reads the centre title in edit mode and the normal title otherwise.
        return editMode ? vEditLayout.getCenterTitle().getText() : getTitleTextView().getText();
    }

    // ---------------------------------------------------------------- title

    public void setTitle(CharSequence title) {
        vToolbarInternal.setTitle(title);
        refreshTitleStyle();
        for (VToolbarTitleCallBack callBack : titleCallBacks) {
            callBack.callbackUpdateTitle(title);
        }
    }

    public void setTitle(String title) {
        setTitle((CharSequence) title);
    }

    public void setSubtitle(CharSequence subtitle) {
        vToolbarInternal.setSubtitle(subtitle);
        // Must follow setSubtitle, because the title size depends on whether the subtitle has
        // text.
        refreshTitleStyle();
        for (VToolbarTitleCallBack callBack : titleCallBacks) {
            callBack.callbackUpdateSubTitle(subtitle);
        }
    }

    public void setCenterTitle(CharSequence centerTitle) {
        vEditLayout.setCenterTitle(centerTitle);
        for (VToolbarTitleCallBack callBack : titleCallBacks) {
            callBack.callbackUpdateCenterTitle(centerTitle);
        }
    }

    public void setTitleTextColor(int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        getTitleTextView().setTextColor(colors);
        for (VToolbarTitleCallBack callBack : titleCallBacks) {
            callBack.callbackUpdateTitleColor(colors);
        }
    }

    public void setTitleMaxLines(int maxLines) {
        // setSingleLine changes the line limit itself, so setMaxLines comes after it to keep the
        // requested count.
        getTitleTextView().setSingleLine(maxLines == 1);
        getTitleTextView().setMaxLines(maxLines);
    }

    public void setTitleCenter(boolean titleCenter) {
        vToolbarInternal.setTitleCenter(titleCenter);
    }

    public void showInCenter(boolean showInCenter) {
        this.showInCenter = showInCenter;
        setTitleCenter(showInCenter);
    }

    public boolean isShowInCenter() {
        return showInCenter;
    }

    public void setTitleDividerVisibility(boolean visible) {
        titleDividerVisible = visible;
        invalidate();
    }

    /**
     * 标题居中区域背景: whether the title area shows the pressed highlight.
     */
    public void setHighlightVisibility(boolean visible) {
        highlightVisible = visible;
        getTitleTextView().setBackground(visible ? VResUtils.getDrawable(getContext(), android.R.drawable.list_selector_background) : null);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        VViewUtils.setOnClickListener(getTitleTextView(), listener);
    }

    /**
     * 标题字号上限: index 0 the title, 1 the subtitle.
     */
    public void setFontScaleLevel(int index, int level) {
        // Other index values are ignored.
        if (index == 0) {
            vToolbarInternal.getTitleTextView().setFontLimitedLevel(level);
        } else if (index == 1) {
            vToolbarInternal.getSubtitleTextView().setFontLimitedLevel(level);
        }
    }

    public int getTitleMarginDimenType() {
        return titleMarginDimenType;
    }

    /**
     * 标题栏左右边距类型 (VToolbarUtils.getTitleMarginDimenPx / romMergeVToolBar_PaddingStartEnd).
     */
    public void setTitleMarginDimenType(int titleMarginDimenType) {
        // The same value skips the padding refresh and the layout pass.
        if (this.titleMarginDimenType == titleMarginDimenType) {
            return;
        }
        this.titleMarginDimenType = titleMarginDimenType;
        refreshPadding();
        requestLayout();
    }

    public void addTitleCallBack(VToolbarTitleCallBack callBack, boolean add) {
        if (callBack == null) {
            return;
        }
        // Removing first means a callback is held at most once. Re-adding moves it to the end of
        // the notification order, and add false only removes it.
        titleCallBacks.remove(callBack);
        if (add) {
            titleCallBacks.add(callBack);
        }
    }

    // ---------------------------------------------------------------- navigation

    public void setNavigationIcon(int resId) {
        vToolbarInternal.getNavButtonView().setNavigationIcon(resId);
        // The navigation button shows only for an available id. refreshPadding follows because the
        // title's start margin depends on that visibility.
        VViewUtils.setVisibility(vToolbarInternal.getNavButtonView(), VResUtils.isAvailableResId(resId) ? VISIBLE : GONE);
        refreshPadding();
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        vToolbarInternal.getNavButtonView().setOnClickListener(listener);
    }

    // ---------------------------------------------------------------- menu

    /**
     * 添加图标菜单项: the icon resId (or default icon type) is also the item id when it is free,
     * otherwise a fresh id is given. Returns the item id.
     */
    public int addMenuItem(int iconResId) {
        int itemId = iconResId;
        // Non-positive or taken ids get the next generated id. Example: two calls with 0 return
        // 0x10000 then 0x10001. Generated ids are never handed out again.
        if (itemId <= 0 || getMenuItemImpl(itemId) != null) {
            itemId = nextMenuItemId++;
        }
        VActionMenuViewInternal menuLayout = vToolbarInternal.getMenuLayout();
        // Using the child count as the order puts the item after the existing ones.
        MenuItemData itemData = menuLayout.createMenuItem(itemId, menuLayout.getChildCount(), 0, null);
        // The icon comes from iconResId, not itemId, so an item with a generated id still gets its
        // icon.
        int internalResId = VToolBarDefaultIcon.getInternalResource(iconResId, getContext(), romVersion, iconResId);
        if (VResUtils.isAvailableResId(internalResId)) {
            itemData.setIcon(VToolbarDefaultIconUtils.get().getDrawableForId(getContext(), internalResId, true));
        }
        // Hover targets are rebuilt after every change to which menu views exist or show.
        hoverMananger.updateHoverTargets();
        return itemId;
    }

    /**
     * 添加自定义视图菜单项 with the given id.
     */
    public void addMenuView(View view, int itemId) {
        if (view == null) {
            return;
        }
        MenuItemData itemData = new MenuItemData(getContext());
        itemData.id = itemId;
        VActionMenuViewInternal menuLayout = vToolbarInternal.getMenuLayout();
        itemData.order = menuLayout.getChildCount();
        itemData.iconView = view;
        VViewUtils.setTag(view, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, itemData);
        menuLayout.addMenuViewSorted(view, itemData.order, new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hoverMananger.updateHoverTargets();
    }

    public MenuItemData getMenuItemImpl(int itemId) {
        return VToolbarUtils.getMenuItemImpl(this, itemId);
    }

    public View getMenuItemView(int itemId) {
        return VToolbarUtils.getMenuItemView(this, itemId);
    }

    /**
     * 搜索菜单项视图 (item 3873), null when the toolbar has none.
     */
    public View getSearchMenuView() {
        return getMenuItemView(VToolBarDefaultIcon.ICON_SEARCH);
    }

    public int getVToolBarSearchIconSize() {
        View searchView = getSearchMenuView();
        if (searchView instanceof VMenuItemView) {
            return ((VMenuItemView) searchView).getRealIconSize();
        }
        return 0;
    }

    /**
     * Distance from the toolbar's start edge to the search icon's start edge.
     */
    public int getVToolbarSearchIconStartDistance() {
        View searchView = getSearchMenuView();
        if (searchView == null) {
            return 0;
        }
        int[] toolbarLocation = new int[2];
        int[] searchLocation = new int[2];
        getLocationInWindow(toolbarLocation);
        searchView.getLocationInWindow(searchLocation);
        // Assumes the icon is centred in its view. Example: a 48px view with a 24px icon gives an
        // inset of 12.
        int iconInset = (searchView.getWidth() - getVToolBarSearchIconSize()) / 2;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // In RTL the distance runs from the toolbar's right edge. Example: toolbar at x 0 and
            // width 1080, search view at x 960 and width 48: 1080 - 1008 + 12 = 84.
            return toolbarLocation[0] + getWidth() - (searchLocation[0] + searchView.getWidth()) + iconInset;
        }
        return searchLocation[0] - toolbarLocation[0] + iconInset;
    }

    /**
     * How far the toolbar scrolls before the search view reaches its collapsed place: the space
     * below the search icon.
     */
    public int getCollaspedDistanceForVSearchView() {
        View searchView = getSearchMenuView();
        if (searchView == null) {
            return 0;
        }
        // Uses the rule height, not the measured one. Example: height 168, search view 48 tall,
        // icon 24: 168 - 36 = 132. The result is clamped at 0.
        return Math.max(0, getVToolbarMeasureHeight() - (searchView.getMeasuredHeight() + getVToolBarSearchIconSize()) / 2);
    }

    public void setMenuItemVisibility(int itemId, int visibility) {
        VViewUtils.setVisibility(getMenuItemView(itemId), visibility);
        hoverMananger.updateHoverTargets();
    }

    public void setMenuItemEnable(int itemId, boolean enable) {
        View view = getMenuItemView(itemId);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public void setMenuItemAlpha(int itemId, float alpha) {
        View view = getMenuItemView(itemId);
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public float getMenuItemAlpha(int itemId) {
        View view = getMenuItemView(itemId);
        // A missing item reads as alpha 0.
        return view == null ? 0f : view.getAlpha();
    }

    public void setMenuItemContentDescription(int itemId, String contentDescription) {
        MenuItemData itemData = getMenuItemImpl(itemId);
        if (itemData != null) {
            itemData.setContentDescription(contentDescription);
        }
    }

    public void setMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
        vToolbarInternal.setOnMenuItemClickListener(listener);
    }

    /**
     * The menu layout's click listener, which hands the items on to the listener set with
     * setMenuItemClickListener.
     */
    public VActionMenuViewInternal.OnMenuItemClickListener getOnMenuItemClickListener() {
        return vToolbarInternal.getMenuLayout().menuItemClickListener;
    }

    // ---------------------------------------------------------------- edit mode

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        // Exactly one of the two content layouts is visible at a time.
        vEditLayout.setVisibility(editMode ? VISIBLE : GONE);
        vToolbarInternal.setVisibility(editMode ? GONE : VISIBLE);
        if (editMode) {
            // The edit font scale rule is applied on every entry into edit mode, before the
            // callbacks are told.
            VToolbarUtils.romMergeFontScaleLevel_edit(this, vEditLayout);
        }
        for (VToolbarTitleCallBack callBack : titleCallBacks) {
            callBack.callSetEditMode(editMode);
        }
        hoverMananger.updateHoverTargets();
    }

    /**
     * The switch between normal and edit mode is immediate here, so no switch animation runs.
     */
    public boolean isSwitchModeAnimationRunning() {
        return false;
    }

    // ---------------------------------------------------------------- background, blur, hover

    public boolean isUseVToolbarOSBackground() {
        return useVToolbarOSBackground;
    }

    public void setUseVToolbarOSBackground(boolean use) {
        // An unchanged flag skips the background reload.
        if (useVToolbarOSBackground == use) {
            return;
        }
        useVToolbarOSBackground = use;
        refreshBackground();
    }

    public void setSuportCustomBackgroundBlur(boolean suport) {
        suportCustomBackgroundBlur = suport;
    }

    public void setCustomVToolBarBackground(Drawable background) {
        customBackground = background;
        // Null falls back to the OS background rule.
        refreshBackground();
    }

    /**
     * 标题栏背景(模糊)透明度, 0 to 1; it reaches the parent that shows the background when one
     * takes it.
     */
    public void setVToolbarBlureAlpha(float alpha) {
        // Clamped to 0..1, and callbacks get the clamped value. Example: 1.4 becomes 1.
        vToolbarBlureAlpha = Math.max(0f, Math.min(1f, alpha));
        for (VToolbarTitleCallBack callBack : titleCallBacks) {
            callBack.callbackUpdateVToolbarBackgroundAlpha(vToolbarBlureAlpha);
        }
        Drawable background = getBackground();
        // When a callback took the background in refreshBackground, this view has none, so only
        // the callbacks see the new alpha.
        if (background != null) {
            VViewUtils.setDrawableAlpha(background, vToolbarBlureAlpha);
            invalidate();
        }
    }

    /**
     * Fades the content (normal and edit layout) while the toolbar's background stays.
     */
    public void setContentLayoutTranslationAlpha(float alpha) {
        vToolbarInternal.setAlpha(alpha);
        vEditLayout.setAlpha(alpha);
    }

    public void setHoverEffectEnable(boolean enable) {
        hoverMananger.setHoverEffectEnable(enable);
    }

    public boolean isDrawableChildInvalidate() {
        return drawableChildInvalidate;
    }

    public void setDrawableChildInvalidate(boolean invalidate) {
        drawableChildInvalidate = invalidate;
        // The menu layout is redrawn so its children pick up the flag.
        vToolbarInternal.getMenuLayout().invalidate();
    }

    // ---------------------------------------------------------------- measure

    /**
     * 标题栏高度 (px) by the ROM rules.
     */
    public int getVToolbarMeasureHeight() {
        return VResUtils.getDimensionPixelSize(getContext(), VToolbarUtils.romMergeTitleHeightDimenResId(this, canUseLandStyle()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getVToolbarMeasureHeight();
        // Unless the parent fixes the height, the bar is exactly the rule height plus vertical
        // padding, whatever wrap_content or AT_MOST asked for.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measured = getMeasuredHeight();
        // Callbacks hear only real changes. The first measure reports an old height of -1.
        if (lastMeasureHeight != measured) {
            int old = lastMeasureHeight;
            lastMeasureHeight = measured;
            for (VToolbarTitleCallBack callBack : titleCallBacks) {
                callBack.callbackVToolbarHeightChange(old, measured);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        responsiveState = ResponsiveCalculate.getResponsiveStateByContext(getContext());
        // The new state reaches the internal toolbar before refreshPadding, which reads it.
        vToolbarInternal.responsiveState = responsiveState;
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The background reloads only when day/night flips and the toolbar follows configuration
        // changes. Title style and paddings refresh on every change.
        if (uiMode != currentUiMode) {
            currentUiMode = uiMode;
            if (nightModeFollowConfigurationChange) {
                refreshBackground();
            }
        }
        refreshTitleStyle();
        refreshPadding();
    }

    private void refreshTitleStyle() {
        // The title size depends on whether the subtitle has text, so this runs after every title
        // or subtitle change.
        boolean hasSubtitle = !TextUtils.isEmpty(getSubtitleTextView().getText());
        VToolbarUtils.romMergeTextSizeResId_titleView(this, vToolbarInternal.getTitleTextView(), hasSubtitle);
        VToolbarUtils.romMergeTextSizeResId_subTitle(this, vToolbarInternal.getSubtitleTextView());
        VToolbarUtils.romMergeTextWeight_title(getTitleTextView(), this);
        VToolbarUtils.romMergeTextWeight_subTitle(getSubtitleTextView(), this);
        VToolbarUtils.romMergeFontScaleLevel_title(this, hasSubtitle);
    }

    private void refreshPadding() {
        int[] paddings = VToolbarUtils.romMergeVToolBar_PaddingStartEnd(this, romVersion, responsiveState, getContext());
        // Indexes 0 and 1 are the normal layout's start and end padding, and 2 and 3 are the edit
        // layout's. Vertical padding is always 0.
        vToolbarInternal.setPaddingRelative(paddings[0], 0, paddings[1], 0);
        vEditLayout.setPaddingRelative(paddings[2], 0, paddings[3], 0);
        boolean navigationShown = vToolbarInternal.getNavButtonView().getVisibility() != GONE;
        // The title gets its start margin only while the navigation button is shown.
        vToolbarInternal.setTitleMarginStart(navigationShown ? VToolbarUtils.romMergeMarginBetweenTitleAndNavigation(this, canUseLandStyle()) : 0);
    }

    private void refreshBackground() {
        Drawable background = customBackground;
        // A custom background wins. Without one, the OS background is used only when enabled;
        // otherwise there is no background.
        if (background == null && useVToolbarOSBackground) {
            int resId = VToolbarUtils.romMergeBgDrawableResId(this);
            background = VResUtils.isAvailableResId(resId) ? VResUtils.getDrawable(getContext(), resId) : null;
        }
        if (background != null) {
            // Mutated so the alpha stays off other drawables loaded from the same resource.
            background = background.mutate();
            VViewUtils.setDrawableAlpha(background, vToolbarBlureAlpha);
        }
        boolean handled = false;
        for (VToolbarTitleCallBack callBack : titleCallBacks) {
            // |= calls every callback, none skipped after the first true. If any callback takes
            // the background, this view shows none, so it is not drawn twice.
            handled |= callBack.callbackUpdateVToolbarBackground(background);
        }
        VViewUtils.setBackground(this, handled ? null : background);
    }
}
