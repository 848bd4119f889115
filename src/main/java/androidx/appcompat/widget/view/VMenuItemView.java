/*
 * A toolbar menu-item view, built on a font-limited text view, that shows either its item's icon
 * or its title, optionally over a stroke or solid "UI mode" background drawable.
 * setCurMenuViewUIMode picks the mode, padding and background, and setIcon with updateIconBounds
 * sizes the icon. onMeasure computes the view's own width, caps it near 40% of the toolbar's
 * usable width, and then fills iconRect and bgRect, which draw() uses to place both layers under
 * the text. As the toolbar collapses, getCollapsingItem and collapsingOthers fill iconMatrix and
 * textMatrix from the shared collapsingItem. System and dynamic colour callbacks all route to the
 * icon, text and background colour setters, and the visibility hooks keep realVisible current so
 * an animatable icon runs only while the view is really shown.
 */
package androidx.appcompat.widget.view;

import android.compat.annotation.UnsupportedAppUsage;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.RemotableViewMethod;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarDefaultIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseCallback;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseTextViewLayout;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vfontsymbol.FontSymbolHelper;

import menu.MenuItemData;

import java.util.Arrays;

/**
 * The system-colour interface methods below all feed setMenuIconSystemColor,
 * setTextColorByFollowSystemColor and setBgColorByFollowSystemColor. The collapse callback is
 * served by getCollapsingItem, collapsingOthers and createWrapperLayout.
 */
public class VMenuItemView extends VFontLimitedTextView implements VThemeIconUtils.ISystemColorRom14, VCollapseCallback {
    public final Context context;

    /**
     * The menu item shown by this view, fixed for its lifetime. The title, icon, id, tint list,
     * tint mode, text colour and content description are all read from it.
     */
    public final MenuItemData itemData;
    /**
     * minWidth and minHeight come from one ROM-merged pair and are also applied as the TextView
     * minimum size in the constructor.
     */
    public final int minWidth;
    public final int minHeight;
    /**
     * The larger of the two minimums is the upper clamp for setMenuCustomIconSize; for example,
     * minimums of 48 and 40 allow a custom icon of at most 48.
     */
    public final int maxMinSize;
    /**
     * 默认图标大小, 用于图标或符号化
     */
    public final int defaultIconSize;
    /**
     * 备用图标大小
     */
    public final int altIconSize;

    /**
     * 背景模式图标大小
     */
    public final int bgIconSize;

    /**
     * Holds only the night bits of the configuration uiMode, so onConfigurationChanged can tell a
     * day/night switch from any other configuration change.
     */
    public int uiMode;
    /**
     * 自定义图标大小
     */
    public int customIconSize = Integer.MAX_VALUE;

    /**
     * 需要自己的特色颜色
     */
    public boolean followSystemColor;

    /**
     * 缩放图标矩阵
     */
    public Matrix iconMatrix = null;

    /**
     * 缩放文字矩阵
     */
    public Matrix textMatrix = null;

    /**
     * Icon placement in view coordinates, centred in the measured size; it is rebuilt at the end
     * of each onMeasure and is empty in non-icon modes.
     */
    public final Rect iconRect = new Rect();

    /**
     * Placement of uiModeBackground, rebuilt after iconRect in onMeasure because the icon-mode
     * case is derived from iconRect.
     */
    public final Rect bgRect = new Rect();
    /**
     * Base padding from the ROM values. setMenuCustomIconSize adjusts its left and right,
     * onMeasure adds it to the content width, and setCurMenuViewUIMode applies it as the real view
     * padding.
     */
    public final Rect paddingRect = new Rect();
    /**
     * Extra inset between the content and the edge of uiModeBackground; it is recomputed whenever
     * the UI mode changes.
     */
    public final Rect bgPaddingRect = new Rect();

    /**
     * 背景颜色 - 蓝色模式
     */
    public ColorStateList tintStateList;

    /**
     * 目前菜单UI模式
     */
    @MenuViewUIMode
    public int menuViewUIMode = 0;

    /**
     * iconTintColor, textColor, textColorSolid and iconColorSolid hold color resource ids read
     * with getResourceId, not ARGB values; they are resolved later through VResUtils.getColor or
     * generateStateListColorsByColorResId.
     */
    public int iconTintColor;

    public int textColor;
    public int textColorSolid;
    public int iconColorSolid;
    /**
     * Used to find the enclosing VToolbar, which is its parent, and to read the responsive state
     * that decides the text colour in the no-background modes.
     */
    public final VToolbarInternal toolbarInternal;
    public final float romVersion;
    /**
     * The drawable drawn by draw(). setIcon installs it with this view as callback and stores a
     * mutated copy, so its bounds and state belong to this view.
     */
    public Drawable icon;

    /**
     * 图标宽高
     */
    @UnsupportedAppUsage
    public int iconWidth;

    @UnsupportedAppUsage
    public int iconHeight;

    /**
     * ui模式背景
     */
    public Drawable uiModeBackground;

    /**
     * 描边背景
     */
    public GradientDrawable strokeBackground;

    /**
     * 实心背景
     */
    public GradientDrawable solidBackground;

    /**
     * 折叠收缩参数
     */
    public final VCollapseItem collapsingItem = new VCollapseItem();

    /**
     * attachedToWindow and windowVisibility are the two inputs of checkRealVisiable.
     * windowVisibility starts at GONE, so realVisible stays false until a visibility callback
     * reports VISIBLE.
     */
    public boolean attachedToWindow = false;
    public int windowVisibility = View.GONE;
    public boolean realVisible = false;
    /**
     * While true, checkRealVisiable starts or stops an Animatable icon on each change of real
     * visibility; stopIconAnimation clears it.
     */
    public boolean animating = false;
    /**
     * Captured once, so a change of global theme after construction is not seen by the colour code
     * that reads this field.
     */
    public final boolean applyGlobalTheme;

    /**
     * initStyledAttributes runs before any size is read because it calls getVToolBar, which caches
     * the parent toolbar in the toolbar field. Later calls in this constructor that read toolbar
     * directly see whatever that lookup found.
     */
    public VMenuItemView(Context context, VToolbarInternal toolbarInternal, MenuItemData data) {
        super(context, null, R.attr.vActionButtonStyle, 0);
        itemData = data;
        this.context = context;
        this.toolbarInternal = toolbarInternal;
        romVersion = this.toolbarInternal.getRomVersion();
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Masking leaves only the night-mode bits of the configuration.
        uiMode = (getResources().getConfiguration().uiMode) & Configuration.UI_MODE_NIGHT_MASK;
        final TypedArray a = context.obtainStyledAttributes(
                null, R.styleable.VActionMenuItemView, R.attr.vActionButtonStyle, 0);

        // The array is passed in, so initStyledAttributes does not recycle it; the constructor
        // recycles it itself further down.
        initStyledAttributes(a, false);

        // Element 0 is the minimum width and element 1 the minimum height, in pixels.
        int[] minWHsize = VToolbarUtils.romMergeMenuItemView_MinWidthHeightPx(romVersion, context);
        minWidth = minWHsize[0];
        minHeight = minWHsize[1];
        setMinWidth(minWidth);
        setMinHeight(minHeight);
        maxMinSize = Math.max(minWidth, minHeight);
        // Element 0 is the default icon size, element 1 the alternate size used when the item
        // enables it, and element 2 the size used when the icon sits on a background.
        int[] iconSizes = VToolbarUtils.romMergeMenuItemView_iconSize_porland_bg(toolbar);
        defaultIconSize = iconSizes[0];
        altIconSize = iconSizes[1];
        bgIconSize = iconSizes[2];
        // menuViewUIMode is still 0 at this point, so this inset is provisional;
        // setCurMenuViewUIMode recomputes it for the real mode.
        bgPaddingRect.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(getVToolBar(),menuViewUIMode));
        paddingRect.set(VToolbarUtils.romMergeMenuView_PaddingPx(getVToolBar()));
        a.recycle();
        float extraSpaceHeight = VToolbarUtils.romMergeMenuView_lineSpace(getVToolBar());
        // Line spacing adds a fixed extra per line with a multiplier of 1. Font padding is turned
        // off so the layout height, which sizes the text-mode background, covers only the text
        // lines.
        setLineSpacing(extraSpaceHeight, 1f);
        setIncludeFontPadding(false);

        VToolbarUtils.romMergeTextSize_menuItemTitle(this, toolbar);
        VToolbarUtils.romMergeMenuView_canMarqueen(toolbar, this, VToolbarUtils.MARQUEEN_LOOPERCOUNT);
        setFontLimitedLevel(VToolbarUtils.romMergeFontScalLevel_MenuView(toolbar));
        VToolbarUtils.romMergeTextWeight_MenuText(this);

        setVerticalScrollBarEnabled(false);
        // collapsingOthers only scales when the collapse item has a view, so this link must be
        // made before any collapse callback arrives.
        collapsingItem.setView(this);
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_iconSize(toolbar, collapsingItem);
        // 非全局主题时，合并符号字体大小
        if (VRomVersionUtils.isDomesticStyle16(context)&&!VGlobalThemeUtils.isApplyGlobalTheme(context)){
            VToolbarUtils.romMergeExpandedCollapsed_menuItemView_symbolFontSize(toolbar, collapsingItem);
        }
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_textSize(toolbar, collapsingItem);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.7");
        // With saving disabled, no instance state of this view is saved or restored by the
        // framework.
        setSaveEnabled(false);
        // Applies the initial colours once everything they depend on has been set.
        VToolbarUtils.refreshSystemColor(context, getVToolBar(), this);
        // Sets the view's night mode to 0 through reflection; draw does the same for each canvas.
        VReflectionUtils.setNightMode(this, 0);

    }

    /**
     * 取自定义图标的宽高
     */
    private void getIcon_canvasRect() {
        if (!VToolbarUtils.isUIModeIcon(menuViewUIMode)) {
            iconRect.set(0, 0, 0, 0);
            return;
        }
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        int iconWidth = this.iconWidth;
        int iconHeight = this.iconHeight;
        // Integer halving puts an odd leftover pixel on the right and bottom sides.
        int dw = (w - iconWidth) / 2;
        int dh = (h - iconHeight) / 2;
        iconRect.set(dw, dh, dw + iconWidth, dh + iconHeight);
    }

    /**
     * onMeasure reads the current icon size through this method.
     */
    private int[] getMatrixIconSizeWH() {
        return new int[]{iconWidth, iconHeight};
    }

    /**
     * Places the background in view coordinates and sizes the drawable's own bounds from the
     * origin, because draw translates the canvas to bgRect.left and bgRect.top. It reads iconRect,
     * so getIcon_canvasRect must run first.
     */
    private void getUIModeBg_canvasRect() {
        if (!VToolbarUtils.isUIModeNeedBg(menuViewUIMode)) {
            bgRect.set(0, 0, 0, 0);
            return;
        }
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        int dw;
        int dh;
        int width;
        int height;
        if (VToolbarUtils.isUIModeIcon(menuViewUIMode)) {
            Rect bgR = new Rect();
            // In icon mode the background wraps the icon plus bgPaddingRect and starts
            // bgPaddingRect.left to the left of the icon. For example, an icon at (12, 8) of 24x24
            // with an inset of 6 gives a background of 36x36 at (6, 2).
            width = this.iconWidth + bgPaddingRect.left + bgPaddingRect.right;
            height = this.iconHeight + bgPaddingRect.top + bgPaddingRect.bottom;
            bgR.set(0, 0, width, height);
            uiModeBackground.setBounds(bgR);
            dw = iconRect.left - bgPaddingRect.left;
            dh = iconRect.top - bgPaddingRect.top;
        } else {
            Rect bgR = new Rect();
            // In text mode the background spans the width inside paddingRect, and its height is
            // the text layout height plus the top and bottom insets. It is centred on the text
            // vertically, so getLayout() must already exist.
            width = w - paddingRect.left - paddingRect.right;
            height = getLayout().getHeight() + bgPaddingRect.top + bgPaddingRect.bottom;
            bgR.set(0, 0, width, height);
            uiModeBackground.setBounds(bgR);
            dw = paddingRect.left;
            final int textHeight = getLayout().getHeight();
            dh = (h - textHeight) / 2 - bgPaddingRect.top;
        }
        bgRect.set(dw, dh, dw + width, dh + height);
    }

    /**
     * Only a found toolbar is cached, so while the internal toolbar is not yet inside a VToolbar
     * this returns null and tries again on the next call.
     */
    private VToolbar getVToolBar() {
        if (toolbar != null) {
            return toolbar;
        }
        View toolBar = toolbarInternal;
        if (toolBar != null && toolBar.getParent() instanceof VToolbar) {
            toolbar = (VToolbar) toolBar.getParent();
        }
        return toolbar;
    }

    /**
     * Sources are checked in priority order: custom size, then the collapse item's expanded width,
     * then the alternate, background or default size. For example, with a custom size of 30 it
     * returns 30 even when collapsing is enabled.
     */
    public final int getIconSize(final boolean cartoon) {
        if (isUseCustomIconSize()) {
            return customIconSize;
        } else if (collapsingItem.isCollapsingEnable()) {
            return Math.round(collapsingItem.getExpandedIconWidthHeight()[0]);
        } else {
            return (cartoon ? altIconSize : VToolbarUtils.isUIModeIconNeedBg(menuViewUIMode) ? bgIconSize : defaultIconSize);
        }
    }

    public final boolean isUseCustomIconSize() {
        return customIconSize != Integer.MAX_VALUE;
    }

    /**
     * Filled only by getVToolBar. Several methods read it directly and rely on an earlier lookup
     * having succeeded.
     */
    public VToolbar toolbar;

    /**
     * With null attrs the method obtains its own styled attributes and recycles them afterwards;
     * an array that is passed in is left for the caller to recycle. Each colour is a resource id,
     * with a ROM default when the attribute is missing.
     */
    public final void initStyledAttributes(TypedArray attrs, boolean refreshColor) {
        Context context = this.context;
        boolean isRecycle = attrs == null;
        TypedArray typedArray;
        if (isRecycle) {
            typedArray = context.obtainStyledAttributes(
                    null, R.styleable.VActionMenuItemView, R.attr.vActionButtonStyle, 0);
        } else {
            typedArray = attrs;
        }
        final int vtoolbarMenuIconColor = typedArray.getResourceId(R.styleable.VActionMenuItemView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);//沿用tint
        // The tint id is first remapped by the ROM rule, then may be replaced by the global theme
        // lookup when applyGlobalTheme is set.
        iconTintColor = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(getVToolBar(), vtoolbarMenuIconColor);
        iconTintColor = VGlobalThemeUtils.getGlobalIdentifier(context, iconTintColor, applyGlobalTheme, "window_Title_Color_light", "color", "vivo");
        final int vtoolbarMenuTextColor = typedArray.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgNo, R.color.torviria_vtoolbar_menu_text_color_rom13_5);
        textColor = VToolbarUtils.romMergeTextColor_MenuItem_blackcolorResId(getVToolBar(), vtoolbarMenuTextColor);
        //背景实心色
        textColorSolid = typedArray.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        iconColorSolid = typedArray.getResourceId(R.styleable.VActionMenuItemView_viconColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        if (isRecycle) {
            typedArray.recycle();
        }

        // The constructor passes false and applies the colours itself at its end, once the sizes
        // and the toolbar are known.
        if (refreshColor) {
            VToolbarUtils.refreshSystemColor(context, getVToolBar(), this);
        }
    }

    public final void refreshSystemColor() {
        VToolbarUtils.refreshSystemColor(context, getVToolBar(), this);
    }

    /**
     * Real visibility means attached and windowVisibility equal to VISIBLE. Work is done only when
     * that value flips, and the icon is touched only while animating and when it is Animatable.
     * The compare-and-set runs under the view's monitor, but the new value is computed before the
     * lock is taken.
     */
    public final void checkRealVisiable() {
        final boolean curRealVisible = attachedToWindow && windowVisibility == VISIBLE;
        synchronized (this) {
            //状态发生改变了
            if (realVisible != curRealVisible) {
                realVisible = curRealVisible;
                if (animating && icon instanceof Animatable) {
                    Animatable animatable = (Animatable) icon;
                    if (curRealVisible) {
                        if (!animatable.isRunning()) {
                            animatable.start();
                        }
                    } else {
                        if (animatable.isRunning()) {
                            animatable.stop();
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on each collapse progress step. With debug logging on it dumps the lerped sizes
     * first. It then rebuilds iconMatrix for an icon-mode icon and textMatrix when a background
     * exists; draw concatenates both only while collapsing is enabled.
     */
    @Override
    public final void collapsingOthers(float curProgress, int collapseState) {
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("collapseState  = " + collapseState + ";");
            sb.append("view  = " + VStringUtils.getObjectSimpleName(this) + "@" + this.hashCode() + ";");
            sb.append("curIcon.hashCode  = " + VStringUtils.getObjectSimpleName(getIcon()) + "@" + "id=" + VResUtils.getIdResNameByValue(context, itemData.id) + ";");
            sb.append("percentF0  = " + curProgress + ";");
            sb.append("getLerpIconWidthHeight  = " + Arrays.toString(collapsingItem.getLerpIconWidthHeight()) + ";");
            if (VCollectionUtils.getItem(getCompoundDrawablesRelative(), 0, null) != null) {
                Drawable drawable = VCollectionUtils.getItem(getCompoundDrawablesRelative(), 0, null);
                sb.append("bounds  = " + drawable.getBounds() + ";");
                sb.append("minimumWH = (" + drawable.getMinimumWidth() + "," + drawable.getMinimumHeight() + ");");
                sb.append("intrinsicWH = (" + drawable.getIntrinsicWidth() + "," + drawable.getIntrinsicHeight() + ");");
            }
            sb.append("getLerpTextSizeScaleRadio  = " + collapsingItem.getLerpTextSizeScaleRadio() + ";");
            sb.append("getPivotXY  = " + Arrays.toString(collapsingItem.getPivotXY()) + ";");
            sb.append("getLerpSymbolFontSize  = " + collapsingItem.getLerpSymbolFontSize() + ";");
            VLogUtils.e("VMenuItemView", "collapsingOthers: sb = " + sb);
        }

        // The matrix is created lazily, so nothing is allocated for items that never collapse.
        if (collapsingItem != null && collapsingItem.getView() != null && icon != null && VToolbarUtils.isUIModeIcon(menuViewUIMode)) {
            if (iconMatrix == null) {//优化未展开时支持图标
                iconMatrix = new Matrix();
            }
            // Symbol-font icons without a background get their font size from the lerp, and a
            // rounded size of 0 is skipped. updateIconBounds then re-reads the drawable's size so
            // iconWidth and iconHeight follow the new glyph.
            if (FontSymbolHelper.getInstance().isValid(icon) && !VToolbarUtils.isUIModeNeedBg(menuViewUIMode)){
                int iconFontSize = Math.round(collapsingItem.getLerpSymbolFontSize());
                if (iconFontSize != 0) {
                    FontSymbolHelper.getInstance().setSymbolSize(icon, iconFontSize);
                }
            }
            updateIconBounds(icon);
            float middleRadio = collapsingItem.getLerpIconSizeScaleRadio();
            float[] scaleLevels = new float[]{1f, 1f};
            scaleLevels[0] = middleRadio;
            scaleLevels[1] = middleRadio;
            // Symbol icons without a custom size scale by the symbol font-size ratio instead of
            // the icon ratio, and both axes always get the same factor.
            if (FontSymbolHelper.getInstance().isValid(icon) && !isUseCustomIconSize()) {
                scaleLevels[1] = scaleLevels[0] = collapsingItem.getLerpSymbolFontSizeScaleRadio();
            }
            // draw translates to iconRect's corner before applying this matrix, so the pivot is
            // the icon centre; for example, a 24x24 icon at ratio 0.8 shrinks to about 19.2 around
            // (12, 12).
            iconMatrix.setScale(scaleLevels[0], scaleLevels[1], iconWidth * 1f / 2, iconHeight * 1f / 2);
            invalidate();
        }
        if (collapsingItem != null && collapsingItem.getView() != null && uiModeBackground != null) {
            if (textMatrix == null) {//优化未展开时支持文字
                textMatrix = new Matrix();
            }
            float middleRadio = collapsingItem.getLerpTextSizeScaleRadio();
            // Text-background modes keep the text ratio, and icon-background modes switch to the
            // icon ratio so the background shrinks with its icon.
            if (VToolbarUtils.isUIModeTxtNeedBg(menuViewUIMode)) {
                middleRadio = collapsingItem.getLerpTextSizeScaleRadio();
            } else if (VToolbarUtils.isUIModeIconNeedBg(menuViewUIMode)) {
                middleRadio = collapsingItem.getLerpIconSizeScaleRadio();
            }
            float[] scaleLevels = new float[]{1f, 1f};
            scaleLevels[0] = middleRadio;
            scaleLevels[1] = middleRadio;
            float[] pivotXY = collapsingItem.getPivotXY();
            // Text modes subtract the scroll offset to cancel the scrollX that draw adds. Other
            // modes pin the pivot to the icon's trailing edge (left in RTL, right otherwise), so
            // the shrink moves toward the end.
            if (VToolbarUtils.isUIModeTxt(menuViewUIMode)) {
                pivotXY[0] -= getScrollX();
            } else {
                //无框图标模式的时候，展开缩小右对齐
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {//右对齐朝左缩小
                    pivotXY[0] = iconRect.left;
                } else {
                    pivotXY[0] = iconRect.right;
                }
            }
            textMatrix.setScale(scaleLevels[0], scaleLevels[1], pivotXY[0], pivotXY[1]);
            invalidate();
        }
    }

    /**
     * The returned wrapper shares collapsingItem, so the text layout reads the same collapse
     * parameters as the icon and background.
     */
    @Override
    public final VCollapseTextViewLayout createWrapperLayout(Layout layout) {
        return new VCollapseTextViewLayout(layout, this, collapsingItem);
    }

    /**
     * The tint goes onto the item's own icon, not the icon field. Symbol-font drawables receive
     * the colour through FontSymbolHelper only when a tint is given, and other drawables are
     * tinted with the given mode. For one fixed item id on the domestic style, the pressed colour
     * of the list is made to match its default.
     */
    public final void applyIconTint(ColorStateList tint, PorterDuff.Mode tintMode) {
        final MenuItemData mItemData = itemData;
        Drawable icon = mItemData.getIcon();
        if (icon == null) {
            return;
        }
        if (VRomVersionUtils.isDomesticStyle(getContext()) && mItemData.id == 0x00000F21) {
            VViewUtils.setStateColorConsistentWithDefaultColor(tint, android.R.attr.state_pressed);
        }
        if (FontSymbolHelper.getInstance().isValid(icon)) {
            if (tint != null) {
                FontSymbolHelper.getInstance().setColor(icon, 0, tint);
                icon.invalidateSelf();
            }
        } else {
            VViewUtils.tintDrawableColor(icon, tint, tintMode);
        }
        VViewUtils.refresDrawableState(this, icon);
    }

    /**
     * Layers are drawn as background, then icon, then the TextView content through super, so the
     * text stays on top. Each layer is translated to its rect plus scrollX, which keeps it fixed
     * while the text scrolls, for example during a marquee. Its collapse matrix is applied only
     * while collapsing is enabled.
     */
    @Override
    public final void draw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        int scrollX = getScrollX();

        // uiModeBackground
        if (uiModeBackground != null) {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            int dx = bgRect.left + scrollX;
            int dy = bgRect.top;
            canvas.translate(dx, dy);
            if (textMatrix != null && collapsingItem.isCollapsingEnable()) {
                canvas.concat(textMatrix);
            }
            uiModeBackground.draw(canvas);
            canvas.translate(-dx, -dy);
            canvas.restoreToCount(saveCount);
        }
        // Draw the icon.
        if (icon != null && iconWidth != 0 && iconHeight != 0) {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            int dx = iconRect.left + scrollX;
            int dy = iconRect.top;
            canvas.translate(dx, dy);
            if (iconMatrix != null && collapsingItem.isCollapsingEnable()) {
                canvas.concat(iconMatrix);
            }
            icon.draw(canvas);
            canvas.translate(-dx, -dy);
            canvas.restoreToCount(saveCount);
        }
        super.draw(canvas);
    }

    /**
     * TextView knows nothing of the extra two drawables, so hotspots and drawable state are
     * forwarded to them here.
     */
    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (icon != null) {
            icon.setHotspot(x, y);
        }
        if (uiModeBackground != null) {
            uiModeBackground.setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (icon != null && icon.isStateful()) {
            if (icon.setState(getDrawableState())) {
                invalidateDrawable(icon);
            }
        }
        // Each layer is invalidated only when setState reports a change.
        if (uiModeBackground != null && uiModeBackground.isStateful()) {
            if (uiModeBackground.setState(getDrawableState())) {
                invalidateDrawable(uiModeBackground);
            }
        }
    }

    /**
     * Clearing animating comes first, so later visibility flips will not restart the animation
     * even when there is no Animatable to stop now.
     */
    public final void stopIconAnimation() {
        animating = false;
        if (!(icon instanceof Animatable)) {
            return;
        }
        Animatable animatable = (Animatable) icon;
        if (!animatable.isRunning()) {
            return;
        }
        animatable.stop();
    }

    /**
     * 更新图标宽高
     *
     * @return true-表示不用更新属性
     */
    public final boolean updateIconBounds(Drawable icon) {
        int[] olds = VToolbarUtils.getDrawableWidthHeight(icon);
        int[] news = VToolbarUtils.getDrawableWidthHeight(icon);
        int size = getIconSize(itemData.altIconSizeEnabled);
        // Square icons, including drawables that report equal sizes such as -1x-1, keep these
        // size-by-size bounds whatever their intrinsic size.
        Rect bounds = new Rect(0, 0, size, size);
        int iconW = news[0];
        int iconH = news[1];
        if (iconW != iconH) {
            //不规则，无法直接进行缩放，直接按照通用正方形处理
            if (iconW <= 0 || iconH <= 0) {
                news[0] = size;
                news[1] = size;
            }
            // A symbol-font icon without a custom size keeps its own measured size.
            if (FontSymbolHelper.getInstance().isValid(icon) && !isUseCustomIconSize()) {
                VToolbarUtils.isUIModeNeedBg(menuViewUIMode);
                bounds.set(0, 0, news[0], news[1]);
            } else {
                // The two passes leave the height equal to size and the width in the icon's aspect
                // ratio; with a custom size both passes always run. For example, 12x24 at size 24
                // becomes 24x48 and then 12x24.
                if (news[0] != size || isUseCustomIconSize()) {
                    float scale = size * 1f / news[0];
                    news[0] = size;
                    news[1] = (int) (news[1] * scale);
                }
                if (news[1] != size || isUseCustomIconSize()) {
                    float scale = size * 1f / news[1];
                    news[1] = size;
                    news[0] = (int) (news[0] * scale);
                }
                bounds.set(0, 0, news[0], news[1]);
            }
        }
        int[] olds1 = VToolbarUtils.getDrawableWidthHeight(this.icon);
        Rect bounds_old = VToolbarUtils.getDrawableBounds(this.icon);
        // Nothing changes when it is the same object with the same size and bounds, for example
        // when setMenuCustomIconSize reapplies an unchanged size.
        if (icon == this.icon && olds[0] == olds1[0] && olds[1] == olds1[1] && bounds.equals(bounds_old)) {
            return true;//无需更新
        }

        // A null icon clears the current one and returns true, so setIcon(null) stops before
        // dereferencing its argument.
        if (icon == null) {
            if (this.icon != null) {
                this.icon.setCallback(null);
                this.icon = null;
            }
            invalidate();
            return true;
        }
        icon.setBounds(bounds);
        iconWidth = bounds.width();
        iconHeight = bounds.height();
        return false;
    }

    /**
     * 用于覆写默认的无障碍辅助类文本的类角色描述
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    @Override
    public final VCollapseItem getCollapsingItem(float curProgress, int collapseState) {
        VToolbar toolbar = this.toolbar;
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_widthHeight(toolbar, menuViewUIMode, collapsingItem);
        if (VToolbarUtils.isUIModeTxt(menuViewUIMode)) {
            if (VToolbarUtils.isUIModeNeedBg(menuViewUIMode)) {
                VCollapseUtils.setAutoSizeTextTypeUniformWithPresetSizes(collapsingItem, collapsingItem.getAutoPresetSizesCollapsed(), collapsingItem.getTextSizeUnit());
            } else {
                VCollapseUtils.setAutoSizeTextTypeUniformWithPresetSizes(collapsingItem, collapsingItem.getCloseAutoSizePreset(), collapsingItem.getTextSizeUnit());
            }
        }
        // Collapsing is enabled only in modes without a background, so the background and icon
        // matrices are drawn only in those modes.
        if (VToolbarUtils.isUIModeNeedBg(menuViewUIMode)) {
            collapsingItem.setCollapsingEnable(false);
        } else {
            collapsingItem.setCollapsingEnable(true);
        }
        collapsingItem.setCollapseDirection(2);
        collapsingItem.setCollapseState(collapseState);
        // The marquee runs only while collapseState equals 2 and is stopped for every other state.
        switchMarqueeStartStop(collapseState == 2);
        return collapsingItem;
    }

    @MenuViewUIMode
    public int getCurMenuViewUIMode() {
        return menuViewUIMode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public MenuItemData getItemData() {
        return itemData;
    }

    /**
     * The first line's width plus 0.4999 is rounded, so 30.2 becomes 31 while 30.0 stays 30. When
     * there is text, that value is replaced by the measured width of the whole text, so any
     * ellipsis is not counted.
     */
    public final int getLayoutWidthByEllpsized(Layout layout) {
        float layoutWidth = layout.getLineWidth(0) + 0.4999f;
        if (getText() != null) {
            layoutWidth = getPaint().measureText(getText().toString());
        }
        return Math.round(layoutWidth);
    }

    /**
     * @return xy均统一缩放
     * @deprecated 建议使用 {@link #getRealIconWidthHeight()},符号会根据系统字体大小做改变
     * 该方法仅仅可以用于图标模式
     */
    @Deprecated
    public int getRealIconSize() {
        int w = iconWidth;
        if (FontSymbolHelper.getInstance().isValid(icon) && !isUseCustomIconSize()) {
            w = VToolbarUtils.getDrawableWidthHeight(icon)[0];
        }
        if (iconMatrix != null && collapsingItem.isCollapsingEnable()) {
            final float[] values = new float[9];
            iconMatrix.getValues(values);
            w = Math.round(w * values[0]);
        }
        return w;
    }

    /**
     * 获取真实图标大小
     */
    public int[] getRealIconWidthHeight() {
        int w = iconWidth;
        int h = iconHeight;
        if (FontSymbolHelper.getInstance().isValid(icon) && !isUseCustomIconSize()) {
            int[] sizes = VToolbarUtils.getDrawableWidthHeight(icon);
            w = sizes[0];
            h = sizes[1];
        }
        if (iconMatrix != null && collapsingItem.isCollapsingEnable()) {
            final float[] values = new float[9];
            iconMatrix.getValues(values);
            w = Math.round(w * values[0]);
            h = Math.round(h * values[4]);
        }
        return new int[]{w, h};
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        if (drawable == icon) {
            if (icon != null) {
                icon = icon.mutate();
                if (icon.isStateful()) {
                    icon.setState(getDrawableState());
                }
            }
            invalidate();
        }
        if (drawable == uiModeBackground) {
            if (uiModeBackground != null) {
                uiModeBackground = uiModeBackground.mutate();
                if (uiModeBackground.isStateful()) {
                    uiModeBackground.setState(getDrawableState());
                }
            }
            invalidate();
        }
    }

    @Override
    public final boolean isDefaultFocusHighlightNeeded(Drawable background, Drawable previousbackgroundsDrawable) {
        boolean iconIsNull = icon == null || !icon.isStateful();
        boolean iconFocusStateSpec = iconIsNull || !icon.hasFocusStateSpecified();
        boolean uiModeBackgroundIsNull = uiModeBackground == null || !uiModeBackground.isStateful();
        boolean uiModeBackgroundFocusStateSpec = uiModeBackgroundIsNull || !uiModeBackground.hasFocusStateSpecified();
        return super.isDefaultFocusHighlightNeeded(background, previousbackgroundsDrawable) && iconFocusStateSpec && uiModeBackgroundFocusStateSpec;
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (icon != null) {
            icon.jumpToCurrentState();
        }
        if (uiModeBackground != null) {
            uiModeBackground.jumpToCurrentState();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        checkRealVisiable();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final MenuItemData mItemData = this.itemData;

        final CharSequence title = mItemData.getTitle();
        // 图标存在或者标题为空就不用显示标题了,即显示图标又显示标题,很丑
        boolean textAndTitle = !TextUtils.isEmpty(title) & (mItemData.getIcon() == null);
        setText(textAndTitle ? title : null);

        CharSequence contentDescription = mItemData.contentDescription;
        if (TextUtils.isEmpty(contentDescription)) {
            setContentDescription(textAndTitle ? null : itemData.getTitle());
        } else {
            setContentDescription(contentDescription);
        }
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // On a day/night switch, colours are refreshed only when there is no toolbar or the
        // toolbar follows configuration changes. Any other configuration change always refreshes.
        if (uiMode != mode) {
            uiMode = mode;
            if (getVToolBar() == null || getVToolBar().isNightModeFollowwConfigurationChange()) {
                VToolbarUtils.refreshSystemColor(context, getVToolBar(), this);
            }
        } else {
            VToolbarUtils.refreshSystemColor(context, getVToolBar(), this);
        }

        if (VRomVersionUtils.isDomesticStyle16(context)&&!VGlobalThemeUtils.isApplyGlobalTheme(context)){
            VToolbarUtils.romMergeExpandedCollapsed_menuItemView_symbolFontSize(getVToolBar(), collapsingItem);
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        checkRealVisiable();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * super runs first so getLayout() exists for the text-width math. The width is then recomputed
     * from mode content plus padding and capped against the toolbar. Finally iconRect and bgRect
     * are rebuilt, icon first, because the background uses iconRect.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            Math.min(widthSize, minWidth);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            Math.min(heightSize, minHeight);
        }
        //计算真实的大小
        int selfWidth = 0;
        int[] wh = getMatrixIconSizeWH();
        // With a background, bgPaddingRect is added around the content as well as paddingRect;
        // text width comes from getLayoutWidthByEllpsized, icon width from iconWidth.
        if (VToolbarUtils.isUIModeNeedBg(menuViewUIMode)) {
            if (VToolbarUtils.isUIModeIcon(menuViewUIMode)) {
                selfWidth = bgPaddingRect.left + bgPaddingRect.right + wh[0] + paddingRect.left + paddingRect.right;
            } else {
                selfWidth = bgPaddingRect.left + bgPaddingRect.right + getLayoutWidthByEllpsized(getLayout()) + paddingRect.left + paddingRect.right;
            }
        } else {
            if (VToolbarUtils.isUIModeIcon(menuViewUIMode)) {
                selfWidth = wh[0] + paddingRect.left + paddingRect.right;
            } else {
                selfWidth = getLayoutWidthByEllpsized(getLayout()) + paddingRect.left + paddingRect.right;
            }
        }
        int measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(selfWidth, View.MeasureSpec.AT_MOST);
        // The toolbar field is dereferenced directly, so measuring relies on getVToolBar having
        // already found the parent. If both the width and the measured width are 0, the only limit
        // is the content width.
        int widthParent = toolbar.getWidth();
        int mWidth = toolbar.getMeasuredWidth();
        if (widthParent <= 0) widthParent = mWidth;
        if (widthParent <= 0) {
            VViewUtils.setMaxWidth(this, selfWidth);
        } else {
            //父亲不给定约束,自己取最大值,这里写死40%
            //获取父亲的pading和自己的margin
            int[] padingStartEnd = VViewUtils.getPaddingStartEnd(toolbar.getVToolbarInternal());
            int parentPadding = padingStartEnd[1];
            int[] marginStartEnd = VViewUtils.getMarginStartEnd(toolbar.getVToolbarInternal());
            int selfMargin = marginStartEnd[0] + marginStartEnd[1];
            //获取自己的padding
            int selfPadding = paddingRect.left + paddingRect.right;
            // The parent's end padding is subtracted twice, then the internal toolbar's margins
            // and this view's padding. For example, 1080 - 24 - 24 - 0 - 16 = 1016, and 40% of
            // that is 406 before this view's start and end padding are added back.
            int wMaxUse = widthParent - parentPadding - parentPadding - selfMargin;
            wMaxUse -= selfPadding;
            int wRadio = Math.round(wMaxUse * 0.40f);
            int wMax = getPaddingStart() + getPaddingEnd() + wRadio;
            if (getText() != null) {
                //预留文字最后一个字的宽度
                String text = getText().toString();
                int wLast = 0;
                if (text.length() > 1) {
                    //预留一个字符
                    wLast = (int) getPaint().measureText(text, text.length() - 1, text.length());
                }
                //平均一个字符
                int wAver = (int) (getPaint().measureText(text) / text.length());
                int wReserve = Math.max(wLast, wAver);
                // If the text overflows the cap by less than one character, the cap grows to the
                // full width instead of ellipsizing; for example, selfWidth 430 with wMax 422 and
                // a reserve of 20 gives 430.
                if (wMax < selfWidth && selfWidth - wMax < wReserve) {
                    //40%时无法容纳,为了好看，就撑大
                    wMax = selfWidth;
                }
            }
            VViewUtils.setMaxWidth(this, wMax);
            selfWidth = Math.min(selfWidth, wMax);
        }
        // The width is resolved against an AT_MOST spec of selfWidth, and the height takes the
        // parent's spec unchanged.
        setMeasuredDimension(View.resolveSizeAndState(selfWidth, measuredWidthSpec, 0),
                View.resolveSizeAndState(heightSize, heightMeasureSpec, 0));
        getIcon_canvasRect();
        getUIModeBg_canvasRect();
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (icon != null) {
            icon.setLayoutDirection(layoutDirection);
        }
        if (uiModeBackground != null) {
            uiModeBackground.setLayoutDirection(layoutDirection);
        }
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        checkRealVisiable();
        if (icon != null) {
            icon.setVisible(isVisible, false);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        windowVisibility = visibility;
        checkRealVisiable();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisibility = visibility;
        checkRealVisiable();
    }

    /**
     * Without a background the view's own background is cleared. Otherwise both cached background
     * drawables are tinted from the colour and alpha, whichever of them is currently shown.
     */
    public final void setBgColorByFollowSystemColor(int primaryColor, int alpha) {
        if (!VToolbarUtils.isUIModeNeedBg(menuViewUIMode)) {
            VViewUtils.setBackground(this, null);
            return;
        }
        ColorStateList tintStateList = VToolbarUtils.generateStateListColorsByColor(primaryColor, alpha);
        VToolbarUtils.tintViewModeBg(context, solidBackground, menuViewUIMode, tintStateList);
        VToolbarUtils.tintViewModeBg(context, strokeBackground, menuViewUIMode, tintStateList);
    }

    /**
     * 属于菜单的文本模式
     * <p>
     * 文本背景颜色在不同模式，会使用到不同的资源
     *
     * @param viewMenuUIMode 菜单UI模式
     */
    public void setCurMenuViewUIMode(@MenuViewUIMode int viewMenuUIMode) {
        if (menuViewUIMode == viewMenuUIMode || VToolbarUtils.isUIModeUnKnown(viewMenuUIMode)) {//模式相同或者未知模式,不需要刷新
            return;
        }
        menuViewUIMode = viewMenuUIMode;
        bgPaddingRect.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(getVToolBar(),menuViewUIMode));
        if (VToolbarUtils.isUIModeNeedBg(viewMenuUIMode)) {
            if (tintStateList == null) {
                tintStateList = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getMenuTintForBlueMode(context, applyGlobalTheme));
            }
            // 有背景的，文字需要合并内外边距
            VViewUtils.setPaddingRelative(this,
                    paddingRect.left + bgPaddingRect.left, paddingRect.top + bgPaddingRect.top,
                    paddingRect.right + bgPaddingRect.right, paddingRect.bottom + bgPaddingRect.bottom);
        } else {
            VViewUtils.setPaddingRelative(this,
                    paddingRect.left, paddingRect.top,
                    paddingRect.right, paddingRect.bottom);
        }
        if (VToolbarUtils.isUIModeNeedBg_stroke(menuViewUIMode)) {
            if (strokeBackground == null) {
                strokeBackground = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(context, menuViewUIMode, tintStateList);
            }
            setUIModeBackground(strokeBackground);
        } else if (VToolbarUtils.isUIModeNeedBg_solid(menuViewUIMode)) {
            if (solidBackground == null) {
                solidBackground = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(context, menuViewUIMode, tintStateList);
            }
            setUIModeBackground(solidBackground);
        } else {
            setUIModeBackground(null);
        }
        if (icon != null && VToolbarUtils.isUIModeIcon(viewMenuUIMode)) {
            updateIconBounds(icon);
        }
        bgPaddingRect.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(getVToolBar(),menuViewUIMode));
        VToolbarUtils.refreshSystemColor(context, getVToolBar(), this);
    }

    /**
     * 设置是否需要自己的特色颜色
     */
    public void setCustomMenuTintFolllowSystemColor(boolean followSystemColor) {
        // The flag is read by setTextColorByFollowSystemColor, where true overrides the item's own
        // text colour.
        this.followSystemColor = followSystemColor;
        VToolbarUtils.refreshSystemColor(context, getVToolBar(), this);
    }

    /**
     * Items without an internal default resource get a default symbol drawable instead, but only
     * when they have no tint list and a usable id. Otherwise the tint is the item's own list, then
     * the blue-mode tint, then the solid icon colour, then the normal icon tint.
     */
    public final void setDefaultIconTint() {
        if (itemData == null) {
            return;
        }
        Context context = this.context;
        //是否有内部资源
        boolean hasInternalRes = itemData != null && VToolBarDefaultIcon.getInternalResource(itemData.id, context, romVersion) != 0;
        if (!hasInternalRes) {
            //未定义颜色，应用符号字体覆盖颜色
            if (itemData.iconTintList == null && VResUtils.isAvailableResId(itemData.id)) {
                Drawable newIcon = VToolbarDefaultIconUtils.get().getDrawableForId(context, itemData.id, true);
                setIcon(newIcon);
            }
            return;
        }
        ColorStateList tintList = itemData.iconTintList;
        if (tintList == null) {
            if (VToolbarUtils.isUIModeBlueIcon(menuViewUIMode)) {//需要处理蓝色文本模式
                tintList = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getMenuTintForBlueMode(context, applyGlobalTheme));
            } else if (VToolbarUtils.isUIModeNeedBg_solid(menuViewUIMode)) {
                tintList = VViewUtils.generateStateListColorsByColorResId(this.context, iconColorSolid);
            } else {
                tintList = VViewUtils.generateStateListColorsByColorResId(this.context, iconTintColor);
            }
        }
        applyIconTint(tintList, PorterDuff.Mode.SRC_IN);
    }

    /**
     * An unchanged or null icon stops at updateIconBounds. Otherwise the old drawable's callback
     * is detached before the new one is attached, visible only when attached, window-visible and
     * shown. Layout is requested because the icon size feeds onMeasure.
     */
    public void setIcon(Drawable icon) {
        if (updateIconBounds(icon)) {
            return;
        }
        if (this.icon != null) {
            this.icon.setCallback(null);
            this.icon = null;
        }
        this.icon = icon;
        icon.setCallback(this);
        this.icon.setLayoutDirection(getLayoutDirection());
        boolean visible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        this.icon.setVisible(visible, true);

        if (this.icon != null) {
            //设置图标缓存对象冲突问题处理,比如同一个图标对象塞入给两个不同的图标
            this.icon = this.icon.mutate();
            if (this.icon.isStateful()) {
                this.icon.setState(getDrawableState());
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * 设置文本跑马灯循环次数
     */
    public void setMarqueeCount(int count) {
        VViewUtils.setMarqueeRepeatLimit(this, count);
    }

    /**
     * 设置菜单默认图标为自定义图标大小
     * <p>
     * 左右内边距按与默认图标大小的差值调整
     *
     * @param size 图标大小,不超过最小宽高中的较大值
     */
    public void setMenuCustomIconSize(int size) {
        if (size < 0) return;
        customIconSize = Math.min(size, maxMinSize);
        int dx = (defaultIconSize - customIconSize) / 2;
        //需要处理Padding，纵向不处理
        Rect cur = VToolbarUtils.romMergeMenuView_PaddingPx(getVToolBar());
        paddingRect.set(cur);
        paddingRect.left += dx;
        paddingRect.right += dx;
        // Reapplies the current icon so the new size reaches its bounds; with no icon,
        // updateIconBounds returns early.
        setIcon(icon);//更新图标大小
    }

    /**
     * 设置加载图标的跟随系统颜色，以此来兼容满足图标主色不可见问题
     *
     * @param primaryColor 蓝色模式的图标颜色
     * @param blackColor   黑色模式的图标颜色
     * @param solidColor   实心颜色
     * @param alpha        传给颜色状态列表的透明度参数
     */
    public final void setMenuIconSystemColor(int primaryColor, int blackColor, int solidColor, int alpha) {
        boolean hasInternalRes = itemData != null && VToolBarDefaultIcon.getInternalResource(itemData.id, context, romVersion) != 0;
        if (!hasInternalRes) {
            //未定义颜色，应用符号字体覆盖颜色
            if (itemData.iconTintList == null && VResUtils.isAvailableResId(itemData.id)) {
                Drawable newIcon = VToolbarDefaultIconUtils.get().getDrawableForId(context, itemData.id, true);
                setIcon(newIcon);
            }
            return;
        }
        if (itemData.iconTintList != null || itemData.iconTintMode  != null) {
            //外部有定义了颜色，就应该不去跟随主颜色
        } else {
            if (VToolbarUtils.isUIModeBlueIcon(menuViewUIMode)) {//蓝色模式
                if (primaryColor != 0) {
                    applyIconTint(VToolbarUtils.generateStateListColorsByColor(primaryColor, alpha), PorterDuff.Mode.SRC_IN);
                }
            } else if (VToolbarUtils.isUIModeNeedBg_solid(menuViewUIMode)) {
                if (solidColor == 0) {
                    solidColor = VResUtils.getColor(context, iconColorSolid);
                    applyIconTint(VToolbarUtils.generateStateListColorsByColor(solidColor, alpha), PorterDuff.Mode.SRC_IN);
                } else {
                    applyIconTint(VToolbarUtils.generateStateListColorsByColor(solidColor, alpha), PorterDuff.Mode.SRC_IN);
                }
            } else if (VToolbarUtils.isUIModeBlackIcon(menuViewUIMode)) {//黑色模式
                if (blackColor == 0) {
                    setDefaultIconTint();
                } else {
                    applyIconTint(VViewUtils.generateStateListColorsByColor(blackColor), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    @Override
    public final void setMyDynamicColor() {
        int neutral_N10 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int primary_N40 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);

        setMenuIconSystemColor(primary_N40, neutral_N10, 0, 0);
        setTextColorByFollowSystemColor(primary_N40, 0, 0);
        setBgColorByFollowSystemColor(primary_N40, 0);

        StringBuffer sb = new StringBuffer();
        sb.append("neutral_N10  = " + Integer.toHexString(neutral_N10) + ";");
        sb.append("primary_N40  = " + Integer.toHexString(primary_N40) + ";");
        VLogUtils.e("VMenuItemView", "setMyDynamicColor: sb = " + sb);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        int primary_N40 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);//勿乱修改
        int primary_N20 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);

        setMenuIconSystemColor(primary_N40, 0, primary_N20, 0xffffffff);
        setTextColorByFollowSystemColor(primary_N40, primary_N20, 0xffffffff);
        setBgColorByFollowSystemColor(primary_N40, 0xffffffff);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // The colour comes from index 2 of the array, and a missing element or a zero colour skips
        // all updates.
        int color = VCollectionUtils.getItem(colors, 2, 0);
        if (color == 0) return;
        setMenuIconSystemColor(color, 0, 0, 0);
        setTextColorByFollowSystemColor(color, 0, 0);
        setBgColorByFollowSystemColor(color, 0);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        int color = VCollectionUtils.getItem(colors, 2, 0);
        if (color == 0) return;
        // Same as the day variant, except the colour is first overlaid with white.
        color = VThemeIconUtils.overlayColorWhite(color);
        setMenuIconSystemColor(color, 0, 0, 0);
        setTextColorByFollowSystemColor(color, 0, 0);
        setBgColorByFollowSystemColor(color, 0);
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        // A zero system primary colour leaves all colours unchanged.
        int color = VThemeIconUtils.getSystemPrimaryColor();
        if (color == 0) return;
        setMenuIconSystemColor(color, 0, 0, 0);
        setTextColorByFollowSystemColor(color, 0, 0);
        setBgColorByFollowSystemColor(color, 0);
    }

    /**
     * Order of choice: the item's text colour unless followSystemColor is set, then the stroke
     * mode colour, then the solid mode colour with textColorSolid as fallback, then in
     * no-background modes either the given colour or the textColor resource, chosen by ROM version
     * and responsive state.
     */
    public final void setTextColorByFollowSystemColor(int color, int blueColor, int alpha) {
        if (itemData == null) {
            return;
        }
        if (!followSystemColor && itemData.textColor != null) {
            VViewUtils.setTextColor(this, itemData.textColor);
        } else if (VToolbarUtils.isUIModeNeedBg_stroke(menuViewUIMode)) {
            VViewUtils.setTextColor(this, VToolbarUtils.generateStateListColorsByColor(color, alpha));
        } else if (VToolbarUtils.isUIModeNeedBg_solid(menuViewUIMode)) {
            if (blueColor == 0) {
                blueColor = VResUtils.getColor(context, textColorSolid);
                VViewUtils.setTextColor(this, VToolbarUtils.generateStateListColorsByColor(blueColor, alpha));
            } else {
                VViewUtils.setTextColor(this, VToolbarUtils.generateStateListColorsByColor(blueColor, alpha));
            }
        } else if (!VToolbarUtils.isUIModeNeedBg(menuViewUIMode)) {
            //维度成符合视觉的样式
            if (VToolbarUtils.isMenuTextColorForBlueMode(romVersion, toolbarInternal.responsiveState)) {
                VViewUtils.setTextColor(this, VToolbarUtils.generateStateListColorsByColor(color, alpha));
            } else {
                VViewUtils.setTextColor(this, VViewUtils.generateStateListColorsByColor(VResUtils.getColor(context, textColor)));
            }
        }
    }

    /**
     * 在描边有背景上的一层UI模式下的背景(有高亮颜色选择)
     */
    public void setUIModeBackground(Drawable d) {
        if (uiModeBackground == d) {
            return;
        }
        if (d == null) {
            if (uiModeBackground != null) {
                uiModeBackground.setCallback(null);
                uiModeBackground = null;
            }
            invalidate();
            return;
        }
        if (uiModeBackground != null) {
            uiModeBackground.setCallback(null);
            uiModeBackground = null;
        }
        uiModeBackground = d;
        d.setCallback(this);
        this.uiModeBackground.setLayoutDirection(getLayoutDirection());
        boolean visible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        this.uiModeBackground.setVisible(visible, true);

        if (this.uiModeBackground != null) {
            //设置背景缓存对象冲突问题处理,比如同一个背景对象塞入给两个不同的图标
            uiModeBackground = uiModeBackground.mutate();
            if (uiModeBackground.isStateful()) {
                uiModeBackground.setState(getDrawableState());
            }
        }

        requestLayout();
        invalidate();
    }

    @Override
    public final void setViewDefaultColor() {
        setDefaultIconTint();
        Context context = this.context;
        boolean applyGlobalTheme = this.applyGlobalTheme;
        if (itemData != null) {
            if (itemData.textColor != null) {
                VViewUtils.setTextColor(this, itemData.textColor);
            } else {
                ColorStateList textColorList;
                if (VToolbarUtils.isUIModeNeedBg_stroke(menuViewUIMode)) {
                    textColorList = VViewUtils.generateStateListColorsByColor(
                            VToolbarUtils.getMenuTintForBlueMode(context, applyGlobalTheme));
                } else if (VToolbarUtils.isUIModeNeedBg_solid(menuViewUIMode)) {
                    textColorList = VViewUtils.generateStateListColorsByColor(VResUtils.getColor(context, textColorSolid));
                } else if (!VToolbarUtils.isUIModeNeedBg(menuViewUIMode)) {
                    textColorList = VViewUtils.generateStateListColorsByColor(
                            VToolbarUtils.romMergeTextColorValue_MenuItem_BgNo(context, romVersion, applyGlobalTheme, toolbarInternal.responsiveState, textColor)
                    );
                } else {
                    textColorList = null;
                }
                VViewUtils.setTextColor(this, textColorList);
            }
        }
        if (!VToolbarUtils.isUIModeNeedBg(menuViewUIMode)) {
            VViewUtils.setBackground(this, null);
        } else {
            if (tintStateList == null) {
                tintStateList = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getMenuTintForBlueMode(context, applyGlobalTheme));
            }
            if (VToolbarUtils.isUIModeNeedBg_stroke(menuViewUIMode)) {
                VToolbarUtils.tintViewModeBg(context, strokeBackground, menuViewUIMode, tintStateList);
            } else if (VToolbarUtils.isUIModeNeedBg_solid(menuViewUIMode)) {
                VToolbarUtils.tintViewModeBg(context, solidBackground, menuViewUIMode, tintStateList);
            }
        }
    }

    @Override
    @RemotableViewMethod
    public void setVisibility(int v) {
        super.setVisibility(v);
        // setVisibility also feeds windowVisibility, so hiding the view stops an animating icon.
        windowVisibility = v;
        checkRealVisiable();
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        boolean verifyDrawable = super.verifyDrawable(who);
        if (!verifyDrawable && icon != null) {
            if (who == icon) {
                verifyDrawable = true;
            }
        }
        if (!verifyDrawable && uiModeBackground != null) {
            if (who == uiModeBackground) {
                verifyDrawable = true;
            }
        }
        return verifyDrawable;
    }

    /**
     * Returns the same collapse item that getCollapsingItem fills, without updating it.
     */
    public VCollapseItem getCollapsingItem() {
        return collapsingItem;
    }
}
