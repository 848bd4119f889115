/*
 * Static helpers that let the toolbar widget pick sizes, paddings, colors, text sizes, font
 * weights and font scale levels from platform style checks in VRomVersionUtils, a ROM version
 * number and the ResponsiveState device type. Most methods read the VToolbar's context, theme
 * style id, heading level and land-style flag, and walk a chain of branches to one resource id.
 * They then return that id, convert it to pixels, or push the values into a TextView,
 * GradientDrawable or VCollapseItem. A second group finds menu items by walking from the toolbar
 * down to its VActionMenuViewInternal child and reading the MenuItemData stored as a tag on item
 * views. The menu UI mode predicates decide which background, padding and size branch the other
 * methods take, and the only mutable shared state is the public MARQUEEN_LOOPERCOUNT and the
 * lazily cached isRomApp flag.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VFontLimitedTextView;
import androidx.appcompat.widget.view.VToolbarTitleView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.responsive.GridLayout;
import com.torviria.widget.responsive.ResponsiveCalculate;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;

import menu.MenuItemData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field and method is static, so nothing here is tied to one toolbar instance; callers pass
 * in the toolbar, context or responsive state each answer is needed for.
 */
public class VToolbarUtils {
    /**
     * These three values select the disabled-color rule in generateStateListColorsByColor: 0 fades
     * alpha, 1 blends toward white and -1 darkens, each with a 0.3 ratio.
     */
    public static final int DISABLE_PLUS_TYPE_ALPHA = 0;
    public static final int DISABLE_PLUS_TYPE_DARK = -1;
    public static final int DISABLE_PLUS_TYPE_WHITE = 1;
    /**
     * Thresholds compared with the toolbar's ROM version float in the title centering, highlight,
     * text size and weight choices below; 13.5 serves as an inclusive upper bound and 14.0 as an
     * inclusive lower bound in those tests.
     */
    public static final float OS_13_5_START = 13.5f;
    public static final float OS_14_START = 14.0f;
    /**
     * Public and not final, so the value is shared across the process and any caller may overwrite
     * it.
     */
    public static int MARQUEEN_LOOPERCOUNT = -1;
    public static final float VOS_15_START = 6.0f;
    public static final float VOS_14_START = 5.0f;
    /**
     * Cache for the private marquee check: null means the reflective lookup has not run yet, which
     * is why a boxed Boolean is used instead of a primitive. Being public, a caller can also set
     * it and so decide the lookup's answer in advance.
     */
    public static Boolean isRomApp;

    /**
     * Builds a ColorStateList whose first two entries use the derived disabled color and whose
     * last uses the plain color. Type 0 goes through VViewUtils.colorPlusAlpha with 0.3, type 1
     * blends 30% toward white, and type -1 keeps 30% of each channel. Any other type makes the
     * disabled color equal to the plain one. Example: type -1 on a channel of 200 gives 60.
     */
    public static ColorStateList generateStateListColorsByColor(int color, int disabledType) {
        int disabledColor;
        if (disabledType == 0) {
            disabledColor = VViewUtils.colorPlusAlpha(color, 0.3f);
        } else if (disabledType == 1) {
            disabledColor = colorPlusWhite(color, 0.3f);
        } else {
            disabledColor = disabledType == -1 ? colorPlusDark(color, 0.3f) : color;
        }
        return VViewUtils.generateStateListColors(disabledColor, disabledColor, color);
    }

    /**
     * Ratio is meant to lie in 0..1: at 0 the color comes back unchanged and at 1 every channel
     * becomes 255, with the original alpha kept in both cases.
     */
    public static int colorPlusWhite(int color, float ratio) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int whiteRed = Color.red(Color.WHITE);
        int whiteGreen = Color.green(Color.WHITE);
        int whiteBlue = Color.blue(Color.WHITE);
        // This is a linear blend toward white, with alpha kept unchanged. Example: red 100 at ratio
        // 0.3 gives round(100 * 0.7 + 255 * 0.3) = 147.
        float inverseRatio = 1.0f - ratio;
        return Color.argb(Color.alpha(color), Math.round((red * inverseRatio) + (whiteRed * ratio)), Math.round((green * inverseRatio) + (whiteGreen * ratio)), Math.round((blue * inverseRatio) + (whiteBlue * ratio)));
    }

    /**
     * Alpha is never touched; ratio 1 returns the same channels and ratio 0 returns black at the
     * original alpha.
     */
    public static int colorPlusDark(int color, float ratio) {
        // Each channel is multiplied by ratio and truncated, so ratio is the fraction kept, not the
        // amount of darkening. Example: 200 at 0.3 gives 60.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * ratio), (int) (Color.green(color) * ratio), (int) (ratio * Color.blue(color)));
    }

    /**
     * Reads the MenuItemData stored as a view tag under this id; every lookup by id and both list
     * builders below read items through here. A null view, a missing tag or a tag of any other
     * type all give null.
     */
    public static MenuItemData getMenuItemImpl(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
        if (tag instanceof MenuItemData) {
            return (MenuItemData) tag;
        }
        return null;
    }

    /**
     * Null when the toolbar has no VToolbarInternal child or that child has no
     * VActionMenuViewInternal child; otherwise the first item whose id matches.
     */
    public static MenuItemData getMenuItemImpl(VToolbar vToolbar, int itemId) {
        VActionMenuViewInternal actionMenuViewInternal = getActionMenuViewInternal(vToolbar);
        if (actionMenuViewInternal == null) {
            return null;
        }
        return getMenuItemImpl(actionMenuViewInternal, itemId);
    }

    /**
     * Searches only two levels: the first direct child of the toolbar that is a VToolbarInternal,
     * then the first direct child of that view that is a VActionMenuViewInternal. A menu view
     * nested deeper is not found and the result is null. vToolbar itself must not be null.
     */
    public static VActionMenuViewInternal getActionMenuViewInternal(VToolbar vToolbar) {
        VToolbarInternal vToolbarInternal;
        int menuChildIndex = 0;
        int toolbarChildIndex = 0;
        // The loop ends either at the first matching child, breaking with it set, or after the
        // last child, breaking with null, so it behaves as a plain indexed search.
        while (true) {
            if (toolbarChildIndex < vToolbar.getChildCount()) {
                View childAt = vToolbar.getChildAt(toolbarChildIndex);
                if (childAt instanceof VToolbarInternal) {
                    vToolbarInternal = (VToolbarInternal) childAt;
                    break;
                }
                toolbarChildIndex++;
            } else {
                vToolbarInternal = null;
                break;
            }
        }
        if (vToolbarInternal == null) {
            return null;
        }
        while (menuChildIndex < vToolbarInternal.getChildCount()) {
            View childAt2 = vToolbarInternal.getChildAt(menuChildIndex);
            if (childAt2 instanceof VActionMenuViewInternal) {
                return (VActionMenuViewInternal) childAt2;
            }
            menuChildIndex++;
        }
        return null;
    }

    /**
     * Goes through the MenuItemData found by id and returns the view it holds; null when no child
     * carries a matching tag.
     */
    public static View getMenuItemView(VActionMenuViewInternal vActionMenuViewInternal, int itemId) {
        MenuItemData menuItemImpl = getMenuItemImpl(vActionMenuViewInternal, itemId);
        if (menuItemImpl == null) {
            return null;
        }
        return menuItemImpl.getView();
    }

    /**
     * Same as the overload above but starts from the toolbar, so it also returns null when the
     * menu view cannot be located.
     */
    public static View getMenuItemView(VToolbar vToolbar, int itemId) {
        MenuItemData menuItemImpl = getMenuItemImpl(vToolbar, itemId);
        if (menuItemImpl == null) {
            return null;
        }
        return menuItemImpl.getView();
    }

    /**
     * True only when the view exists, is a direct child of the given parent and is not GONE; an
     * INVISIBLE child still counts, as it keeps its space in layout.
     */
    public static boolean shouldLayout(ViewParent viewParent, View view) {
        return (view == null || view.getParent() != viewParent || view.getVisibility() == View.GONE) ? false : true;
    }

    /**
     * Returns a fresh Rect holding a copy of the bounds, so changing it later leaves the drawable
     * untouched; a null drawable gives an empty Rect at 0,0,0,0.
     */
    public static Rect getDrawableBounds(Drawable drawable) {
        Rect rect = new Rect();
        if (drawable == null) {
            return rect;
        }
        rect.set(drawable.getBounds());
        return rect;
    }

    /**
     * A null drawable or null rect is ignored rather than thrown on.
     */
    public static void setDrawableBounds(Drawable drawable, Rect rect) {
        if (drawable == null || rect == null) {
            return;
        }
        drawable.setBounds(rect);
    }

    /**
     * Changes fill and stroke of the given drawable according to the menu UI mode. Modes 3 and 6
     * get a solid fill with no stroke, and modes 2 and 5 a stroke of the resource width with a
     * transparent fill. Any other mode leaves fill and stroke as they were; only mutate and the
     * tint mode are applied. A null drawable is ignored.
     */
    public static void tintViewModeBg(Context context, GradientDrawable gradientDrawable, int uiMode, ColorStateList colorStateList) {
        if (gradientDrawable == null) {
            return;
        }
        // mutate gives this drawable its own state, so the color and stroke changes below do not
        // spread to other drawables built from the same resource.
        gradientDrawable.mutate();
        gradientDrawable.setTintMode(PorterDuff.Mode.SRC_IN);
        // Solid is tested before stroke; the two sets share no mode, so for the current predicates
        // the order does not change the outcome.
        if (isUIModeNeedBg_solid(uiMode)) {
            // Stroke width 0 removes any border left from an earlier stroke mode, so switching a
            // view from mode 2 to mode 3 does not keep the old outline.
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(colorStateList);
        } else if (isUIModeNeedBg_stroke(uiMode)) {
            // Fill color 0 is fully transparent, which clears a fill left by an earlier solid mode
            // so only the outline shows.
            gradientDrawable.setColor(0);
            gradientDrawable.setStroke(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_strokewidth_rom14_0), colorStateList);
        }
    }

    /**
     * Returns {width, height}. BitmapDrawable reports its minimum size and other drawables their
     * intrinsic size, which is -1 for drawables without one, such as a plain color. A null
     * drawable gives {0, 0}.
     */
    public static int[] getDrawableWidthHeight(Drawable drawable) {
        int[] widthHeight = new int[2];
        if (drawable == null) {
            return widthHeight;
        }
        boolean isBitmap = drawable instanceof BitmapDrawable;
        widthHeight[0] = isBitmap ? drawable.getMinimumWidth() : drawable.getIntrinsicWidth();
        widthHeight[1] = isBitmap ? drawable.getMinimumHeight() : drawable.getIntrinsicHeight();
        return widthHeight;
    }

    /**
     * Pixel line spacing for menu text: one dimension on domestic style and another everywhere
     * else.
     */
    public static int romMergeMenuView_lineSpace(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isDomesticStyle(vToolbar.getContext())) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_text_linespacingextra_rom13_5);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_text_linespacingextra_vos5_0);
    }

    /**
     * Fade edge length used by the marquee branch of romMergeMenuView_canMarqueen; a separate
     * dimension applies when isAarOverSeas holds.
     */
    private static int romMergeMenuview_marqueenFadeLength(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_txt_marqueen_fade_length_romvos7_0);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_txt_marqueen_fade_length_rom16_0);
    }

    /**
     * Only type 0 matches here and only type 1 in the check below; every other value matches
     * neither.
     */
    public static boolean isViewGropUIModeBtn(int type) {
        return type == 0;
    }

    public static boolean isViewGropUIModeVCheckBox(int type) {
        return type == 1;
    }

    /**
     * Shared test for icon and text modes. Mode -1 is neither, modes 0 to 3 are icon modes, and
     * modes 4 to 6 are text modes. Any other value, including -2 or 7, counts as both. Example:
     * mode 5 with checkIcon true returns false, and with checkIcon false returns true. Callers
     * that test text first, such as the background padding method below, therefore send
     * out-of-range modes down the text branch.
     */
    private static boolean isCheckUIModeIcon(@MenuViewUIMode int uiMode, boolean checkIcon) {
        if (uiMode == -1) {
            return false;
        }
        if (uiMode != 4 && uiMode != 5 && uiMode != 6) {
            if (uiMode != 0 && uiMode != 1 && uiMode != 2 && uiMode != 3) {
                return true;
            }
            return checkIcon;
        }
        return !checkIcon;
    }

    public static boolean isUIModeIcon(@MenuViewUIMode int uiMode) {
        return isCheckUIModeIcon(uiMode, true);
    }

    public static boolean isUIModeTxt(@MenuViewUIMode int uiMode) {
        return isCheckUIModeIcon(uiMode, false);
    }

    /**
     * Color variants: mode 3 is the white icon, 0 black, 1 and 2 blue, and among text modes only 4
     * and 5 are blue, so text mode 6 is not. The guard calls never change these answers, since
     * each listed mode already passes its guard.
     */
    public static boolean isUIModeWhiteIcon(@MenuViewUIMode int uiMode) {
        if (!isUIModeIcon(uiMode)) {
            return false;
        }
        return uiMode == 3;
    }

    public static boolean isUIModeBlackIcon(@MenuViewUIMode int uiMode) {
        if (!isUIModeIcon(uiMode)) {
            return false;
        }
        return uiMode == 0;
    }

    public static boolean isUIModeBlueIcon(@MenuViewUIMode int uiMode) {
        if (!isUIModeIcon(uiMode)) {
            return false;
        }
        return uiMode == 1 || uiMode == 2;
    }

    public static boolean isUIModeBlueTxt(@MenuViewUIMode int uiMode) {
        if (!isUIModeTxt(uiMode)) {
            return false;
        }
        return uiMode == 4 || uiMode == 5;
    }

    /**
     * Mode groups by background: 2 and 3 are icon modes with a background, 0 and 1 icon modes
     * without, 5 and 6 text modes with one. Modes 3 and 6 draw a solid fill, 2 and 5 a stroke
     * outline.
     */
    public static boolean isUIModeIconNeedBg(@MenuViewUIMode int uiMode) {
        return uiMode == 3 || uiMode == 2;
    }

    public static boolean isUIModeIconNoBg(@MenuViewUIMode int uiMode) {
        return uiMode == 0 || uiMode == 1;
    }

    /**
     * True for the four background modes, the same set as isUIModeNeedBg_solid or
     * isUIModeNeedBg_stroke.
     */
    public static boolean isUIModeNeedBg(@MenuViewUIMode int uiMode) {
        return uiMode == 5 || uiMode == 6 || uiMode == 2 || uiMode == 3;
    }

    public static boolean isUIModeNeedBg_solid(@MenuViewUIMode int uiMode) {
        if (uiMode != 6) {
            return uiMode == 3;
        }
        return true;
    }

    public static boolean isUIModeNeedBg_stroke(@MenuViewUIMode int uiMode) {
        if (uiMode != 5) {
            return uiMode == 2;
        }
        return true;
    }

    public static boolean isUIModeTxtNeedBg(@MenuViewUIMode int uiMode) {
        return uiMode == 6 || uiMode == 5;
    }

    /**
     * Any negative value counts as unknown, while isCheckUIModeIcon singles out only -1, so -2 is
     * unknown here yet passes both the icon and the text test.
     */
    public static boolean isUIModeUnKnown(@MenuViewUIMode int uiMode) {
        return uiMode <= -1;
    }

    /**
     * Replaces whatever accessibility delegate the view had with one that reports the node as
     * neither clickable nor long-clickable and strips both click actions. Accessibility services
     * therefore do not offer it as a button. Click listeners on the view itself stay in place, and
     * null is ignored.
     */
    public static void removeViewAccessibilityButton(View view) {
        if (view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view2, AccessibilityNodeInfo accessibilityNodeInfo) {
                // super runs first so the node is filled with the default information before the
                // click parts are taken back out.
                super.onInitializeAccessibilityNodeInfo(view2, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.setLongClickable(false);
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
            }
        });
    }

    /**
     * Moves view2 into view at index i. Nothing happens when view is not a ViewGroup or view2 is
     * already its child, so a repeated call does not reorder anything. view2 must not be null.
     */
    public static void addChild(View view, View view2, int i, ViewGroup.LayoutParams layoutParams) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        if (view2.getParent() == view) {
            return;
        }
        // Detaching first is required, because ViewGroup.addView throws IllegalStateException for
        // a child that still has a parent.
        removeChild(view2);
        ((ViewGroup) view).addView(view2, i, layoutParams);
    }

    /**
     * Puts view3 where view2 was inside view. The index is read before removal; removing view2
     * shifts later children down by one, so inserting at the same index fills the freed slot.
     * Example: view2 at index 2 of 4 children, removal leaves 3, and view3 goes to index 2. When
     * view2 is not a child, index -1 becomes 0 and view3 goes first. If view3 is already a child,
     * addChild leaves it where it is.
     */
    public static void replaceChild(View view, View view2, View view3, ViewGroup.LayoutParams layoutParams) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        int itemIndex = ((ViewGroup) view).indexOfChild(view2);
        if (itemIndex < 0) {
            itemIndex = 0;
        }
        removeChild(view2);
        addChild(view, view3, itemIndex, layoutParams);
    }

    /**
     * Detaches the view from its parent when that parent is a ViewGroup; null views, unattached
     * views and other parent types are left alone.
     */
    public static void removeChild(View view) {
        ViewParent parent;
        if (view == null || (parent = view.getParent()) == null || !(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(view);
    }

    /**
     * Anything that is not portrait counts as landscape here, so this method and the one below
     * never both return false.
     */
    public static boolean isScreenOrientationLand(Context context) {
        return !VDisplayUtils.isScreenOrientationPortrait(context);
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return VDisplayUtils.isScreenOrientationPortrait(context);
    }

    /**
     * With the global theme on, a color is looked up through a global identifier, and a result of
     * 0 falls back to the theme's edit button color. A resolved fully transparent black is also 0
     * and triggers the same fallback. Without the global theme, the theme color is read directly,
     * with the main theme color passed as its third argument.
     */
    public static int getEditBtnTintForBlueMode(Context context, boolean applyGlobalTheme) {
        if (applyGlobalTheme) {
            int color = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, -1, true, "title_btn_text_defualt_normal_light"));
            if (color == 0) {
                color = VThemeIconUtils.getThemeColor(context, "torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(context));
            }
            return color;
        }
        return VThemeIconUtils.getThemeColor(context, "torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(context));
    }

    /**
     * Unlike the edit button variant, the global theme path has no fallback: the id from one
     * getGlobalIdentifier call is passed as the integer argument of a second call, and the color
     * is read from the final id.
     */
    public static int getMenuTintForBlueMode(Context context, boolean applyGlobalTheme) {
        if (applyGlobalTheme) {
            return VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo"), true, "title_btn_text_defualt_normal_light"));
        }
        return VThemeIconUtils.getThemeColor(context, "torviria.toolbar.menu_text_color", VThemeIconUtils.getThemeMainColor(context));
    }

    /**
     * Collects, in child order, the items whose views sit before menuItemData's view and whose
     * order is no greater than its order. Example: children A with order 1 and B with order 3,
     * followed by the given item C with order 2 at index 2, give [A]. If the view is not a child,
     * indexOfChild is -1 and the list is empty.
     */
    public static List<MenuItemData> getLeftMenuList(VActionMenuViewInternal vActionMenuViewInternal, MenuItemData menuItemData) {
        ArrayList arrayList = new ArrayList();
        int itemIndex = vActionMenuViewInternal.indexOfChild(menuItemData.view);
        for (int i = 0; i < itemIndex; i++) {
            MenuItemData menuItemImpl = getMenuItemImpl(vActionMenuViewInternal.getChildAt(i));
            if (menuItemImpl != null && menuItemImpl.order <= menuItemData.order) {
                arrayList.add(menuItemImpl);
            }
        }
        return arrayList;
    }

    /**
     * Every direct child that carries a MenuItemData tag, in child order; untagged children are
     * skipped, so the list can be shorter than the child count.
     */
    public static List<MenuItemData> getCurrentMenuItems(VActionMenuViewInternal vActionMenuViewInternal) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < vActionMenuViewInternal.getChildCount(); i++) {
            MenuItemData menuItemImpl = getMenuItemImpl(vActionMenuViewInternal.getChildAt(i));
            if (menuItemImpl != null) {
                arrayList.add(menuItemImpl);
            }
        }
        return arrayList;
    }

    /**
     * Linear scan over direct children; with duplicate ids the first one in child order wins.
     */
    public static MenuItemData getMenuItemImpl(VActionMenuViewInternal vActionMenuViewInternal, int itemId) {
        for (int childIndex = 0; childIndex < vActionMenuViewInternal.getChildCount(); childIndex++) {
            MenuItemData menuItemImpl = getMenuItemImpl(vActionMenuViewInternal.getChildAt(childIndex));
            if (menuItemImpl != null && menuItemImpl.id == itemId) {
                return menuItemImpl;
            }
        }
        return null;
    }

    /**
     * Returns four pixel values: start and end padding at indices 0 and 1, and the edit values at
     * indices 2 and 3. The grid edge is worked out first. Overseas and other builds then each pick
     * base dimensions and add one of two offsets. When the title margin type has a dp step, that
     * step is added; otherwise the offset comes from land style or the grid edge.
     */
    public static int[] romMergeVToolBar_PaddingStartEnd(VToolbar vToolbar, float romVersion, ResponsiveState responsiveState, Context context) {
        int gridEdge;
        int edgeCandidate;
        int titleMarginDimenType = vToolbar.getTitleMarginDimenType();
        int[] paddingResIds = new int[2];
        int[] editPaddingResIds = new int[2];
        boolean canUseLandStyle = vToolbar.canUseLandStyle();
        int[] paddingsPx = new int[4];
        GridLayout gridLayout = responsiveState.getGridLayout();
        if (gridLayout != null) {
            // The grid margin is in dp and is converted to pixels here; without a grid layout both
            // values stay 0.
            gridEdge = VResUtils.dp2Px(gridLayout.getGridMargins());
            edgeCandidate = gridEdge;
        } else {
            gridEdge = 0;
            edgeCandidate = 0;
        }
        int deviceType = responsiveState.mDeviceType;
        // Device types 1 or 4, whose window status has any bit of mask 240 (bits 4 to 7) set and
        // whose grid layout value is at least 4, take the toolbar's land edge instead of the grid
        // margin.
        if ((deviceType == 1 || deviceType == 4) && (responsiveState.mWindowStatus & 240) != 0 && gridLayout != null && gridLayout.getLayout() >= 4) {
            edgeCandidate = vToolbar.getGridLandEdge();
        }
        // Both grid values start at 0 when there is no grid layout. Here the edge value, if any,
        // replaces the margin, so gridEdge ends up as the edge, then the grid margin, then 0.
        if (edgeCandidate != 0) {
            gridEdge = edgeCandidate;
        }
        if (VRomVersionUtils.isAarOverSeas()) {
            // Both the start/end pair and the edit pair are chosen by isGreaterThanVos5_0, the
            // first pair here and the second just below.
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                paddingResIds[0] = R.dimen.torviria_vtoolbar_padding_start_vos6_0;
                paddingResIds[1] = R.dimen.torviria_vtoolbar_padding_end_vos6_0;
            } else {
                paddingResIds[0] = R.dimen.torviria_vtoolbar_padding_start_vos5_0;
                paddingResIds[1] = R.dimen.torviria_vtoolbar_padding_end_vos5_0;
            }
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                editPaddingResIds[0] = R.dimen.torviria_vtoolbar_editmode_padding_startend_vos6_0;
                editPaddingResIds[1] = R.dimen.torviria_vtoolbar_editmode_padding_startend_vos6_0;
            } else {
                editPaddingResIds[0] = R.dimen.torviria_vtoolbar_edit_padding_startend_vos5_0;
                editPaddingResIds[1] = R.dimen.torviria_vtoolbar_edit_padding_startend_vos5_0;
            }
            int marginStep = getMarginStep(titleMarginDimenType);
            // Integer.MIN_VALUE is getMarginStep's marker for a type without a step; any real
            // step, negative ones included, goes through this branch.
            if (marginStep != Integer.MIN_VALUE) {
                paddingsPx[0] = VResUtils.getDimensionPixelSize(context, paddingResIds[0]);
                paddingsPx[1] = VResUtils.getDimensionPixelSize(context, paddingResIds[1]);
                paddingsPx[2] = VResUtils.getDimensionPixelSize(context, editPaddingResIds[0]);
                paddingsPx[3] = VResUtils.getDimensionPixelSize(context, editPaddingResIds[1]);
                // Negative steps shrink the paddings. Example: type 48 on an overseas build gives
                // -10 dp, which at density 3 takes 30 px from each of the four values.
                int stepPx = VResUtils.dp2Px(marginStep);
                paddingsPx[0] = paddingsPx[0] + stepPx;
                paddingsPx[1] = paddingsPx[1] + stepPx;
                paddingsPx[2] = paddingsPx[2] + stepPx;
                paddingsPx[3] = paddingsPx[3] + stepPx;
            } else {
                // Without a step the offset is 3 dp in land style and 0 otherwise, unless the
                // domestic 16 style applies and there is a grid edge.
                int offsetPx = VResUtils.dp2Px(context, canUseLandStyle ? 3.0f : 0.0f);
                if (VRomVersionUtils.isDomesticStyle16(vToolbar.getContext()) && gridEdge != 0) {
                    // In that case the offset becomes the grid edge less 26 dp. Example: a grid
                    // edge of 81 px at density 3 gives 81 - 78 = 3 px. The offset goes negative
                    // when the edge is under 26 dp.
                    offsetPx = gridEdge - VResUtils.dp2Px(26);
                }
                paddingsPx[0] = offsetPx + VResUtils.getDimensionPixelSize(context, paddingResIds[0]);
                paddingsPx[1] = offsetPx + VResUtils.getDimensionPixelSize(context, paddingResIds[1]);
                paddingsPx[2] = offsetPx + VResUtils.getDimensionPixelSize(context, editPaddingResIds[0]);
                paddingsPx[3] = offsetPx + VResUtils.getDimensionPixelSize(context, editPaddingResIds[1]);
            }
        } else {
            paddingResIds[0] = R.dimen.torviria_vtoolbar_padding_start_rom13_5;
            paddingResIds[1] = R.dimen.torviria_vtoolbar_padding_end_rom13_5;
            paddingsPx[0] = VResUtils.getDimensionPixelSize(context, paddingResIds[0]);
            paddingsPx[1] = VResUtils.getDimensionPixelSize(context, paddingResIds[1]);
            // Outside the overseas branch the edit values start as copies of the plain start and
            // end paddings.
            paddingsPx[2] = paddingsPx[0];
            paddingsPx[3] = paddingsPx[1];
            int marginStep2 = getMarginStep(titleMarginDimenType);
            if (marginStep2 != Integer.MIN_VALUE) {
                int stepPx = VResUtils.dp2Px(marginStep2);
                paddingsPx[0] = paddingsPx[0] + stepPx;
                paddingsPx[1] = paddingsPx[1] + stepPx;
                paddingsPx[2] = paddingsPx[2] + stepPx;
                paddingsPx[3] = paddingsPx[3] + stepPx;
            } else {
                // Base offset, chosen in this order: device type 2 uses the step for type 53, a
                // flip-fold device type 51, ROM 11 or higher type 50, 3 or higher type 48, 2.6 or
                // higher type 50, and anything lower type 48. The build is not overseas here, so
                // these come to 6, 2, 0, -8, 0 and -8 dp. Example: ROM 13.5 on a phone gives 0,
                // and ROM 5.0 gives -8 dp.
                int basePx = responsiveState.mDeviceType == 2 ? VResUtils.dp2Px(getMarginStep(53)) : VDeviceUtils.isFlipFold(context) ? VResUtils.dp2Px(getMarginStep(51)) : romVersion >= 11.0f ? VResUtils.dp2Px(getMarginStep(50)) : romVersion >= 3.0d ? VResUtils.dp2Px(getMarginStep(48)) : romVersion >= 2.6d ? VResUtils.dp2Px(getMarginStep(50)) : VResUtils.dp2Px(getMarginStep(48));
                int landStyleOffset = vToolbar.canUseLandStyle() ? VResUtils.dp2Px(3) : 0;
                // Added to the base: on domestic 16 style with a grid edge, the edge less 24 dp,
                // which is 2 dp less than the overseas branch subtracts; otherwise 3 dp in land
                // style, or 0.
                int offsetPx = basePx + ((VRomVersionUtils.isDomesticStyle16(vToolbar.getContext()) && gridEdge != 0) ? gridEdge - VResUtils.dp2Px(24) : landStyleOffset);
                paddingsPx[0] = paddingsPx[0] + offsetPx;
                paddingsPx[1] = paddingsPx[1] + offsetPx;
                paddingsPx[2] = paddingsPx[2] + offsetPx;
                paddingsPx[3] = paddingsPx[3] + offsetPx;
            }
        }
        return paddingsPx;
    }

    // Extra margin in dp for a title margin type, or Integer.MIN_VALUE when the type has no step.
    private static int getMarginStep(int marginType) {
        // For every type from 48 to 61 the non-overseas step is exactly 2 dp more than the
        // overseas one. Example: type 55 gives 12 dp overseas and 14 dp elsewhere. Type 62 and all
        // other values return the MIN_VALUE marker.
        if (marginType == 48) {
            return VRomVersionUtils.isAarOverSeas() ? -10 : -8;
        }
        if (marginType == 49) {
            return VRomVersionUtils.isAarOverSeas() ? -6 : -4;
        }
        if (marginType == 50) {
            return VRomVersionUtils.isAarOverSeas() ? -2 : 0;
        }
        if (marginType == 51) {
            return VRomVersionUtils.isAarOverSeas() ? 0 : 2;
        }
        if (marginType == 52) {
            return VRomVersionUtils.isAarOverSeas() ? 2 : 4;
        }
        if (marginType == 53) {
            return VRomVersionUtils.isAarOverSeas() ? 4 : 6;
        }
        if (marginType == 54) {
            return VRomVersionUtils.isAarOverSeas() ? 6 : 8;
        }
        if (marginType == 55) {
            return VRomVersionUtils.isAarOverSeas() ? 12 : 14;
        }
        if (marginType == 56) {
            return VRomVersionUtils.isAarOverSeas() ? 14 : 16;
        }
        if (marginType == 57) {
            return VRomVersionUtils.isAarOverSeas() ? 17 : 19;
        }
        if (marginType == 58) {
            return VRomVersionUtils.isAarOverSeas() ? 20 : 22;
        }
        if (marginType == 59) {
            return VRomVersionUtils.isAarOverSeas() ? 74 : 76;
        }
        if (marginType == 60) {
            return VRomVersionUtils.isAarOverSeas() ? 100 : 102;
        }
        if (marginType == 61) {
            return VRomVersionUtils.isAarOverSeas() ? 202 : 204;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Minimum button height, picked by the overseas flag alone.
     */
    public static int romMergeBtnView_MinHeightPx(Context context) {
        return VRomVersionUtils.isAarOverSeas() ? VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_editmode_button_min_height_vos7_0) : VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_editmode_button_min_height_rom16_0);
    }

    /**
     * Swaps the color only when the build is overseas, the screen passes isRamLessScreen and the
     * given id is a usable resource. The default and BlackStyle themes share one replacement, and
     * each of the three other named themes gets its own. Any other theme, and every case that
     * fails the first test, returns the input unchanged.
     */
    public static int romMergeRamLess_TextColor(VToolbar vToolbar, int colorResId) {
        if (VRomVersionUtils.isAarOverSeas() && VDeviceUtils.isRamLessScreen() && VResUtils.isAvailableResId(colorResId)) {
            if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle || vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar) {
                colorResId = R.color.torviria_vtoolbar_title_text_color_ramless_vos5_0;
            } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                colorResId = R.color.torviria_vtoolbar_title_text_color_ramless_black_style_nonight_vos5_0;
            } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle) {
                colorResId = R.color.torviria_vtoolbar_menu_text_color_ramless_vos5_0;
            } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                colorResId = R.color.torviria_vtoolbar_menu_text_color_ramless_black_style_nonight_vos5_0;
            }
        }
        return colorResId;
    }

    /**
     * True for device type 2 and for any build where VDeviceUtils reports overseas; otherwise true
     * only from ROM 14.0 up. Example: a phone at ROM 13.5 on a domestic build gives false.
     */
    public static boolean isMenuTextColorForBlueMode(float romVersion, ResponsiveState responsiveState) {
        if (responsiveState.mDeviceType == 2) {
            return true;
        }
        if (VDeviceUtils.isAarOverSeas()) {
            return true;
        }
        return romVersion >= OS_14_START;
    }

    /**
     * Logo view sizes are square: each pixel size is used for both width and height, with expanded
     * first and collapsed second. The choice uses isOverSeas, not isAarOverSeas as the padding
     * methods do.
     */
    public static void romMergeExpandedCollapsed_logoview_widthHeight(VToolbar vToolbar, VCollapseItem vCollapseItem) {
        float[] fArr = new float[2];
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_logoview_widthheight_vos7_0);
            fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_logoview_heightheight_vos7_0);
        } else {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_logoview_widthheight_rom16_0);
            fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_logoview_heightheight_rom16_0);
        }
        float expandedSize = fArr[0];
        vCollapseItem.setExpandedWidthHeightView(new float[]{expandedSize, expandedSize});
        float collapsedSize = fArr[1];
        vCollapseItem.setCollapsedWidthHeightView(new float[]{collapsedSize, collapsedSize});
    }

    /**
     * Square icon sizes for the logo view, read and applied the same way as the logo view's own
     * size above.
     */
    public static void romMergeExpandedCollapsed_logoview_iconSize(VToolbar vToolbar, VCollapseItem vCollapseItem) {
        float[] fArr = new float[2];
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_logoview_icon_size_vos7_0);
            fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_logoview_icon_size_vos7_0);
        } else {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_logoview_icon_size_rom16_0);
            fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_logoview_icon_size_rom16_0);
        }
        float expandedSize = fArr[0];
        vCollapseItem.setExpandedIconSize(new float[]{expandedSize, expandedSize});
        float collapsedSize = fArr[1];
        vCollapseItem.setCollapsedIconWidthHeight(new float[]{collapsedSize, collapsedSize});
    }

    /**
     * Expanded title sizes go in as a preset list of min, then middle (split UI only), then max,
     * and the collapsed size goes in as a one-entry list. Example: a toolbar without split UI gets
     * two expanded presets, one with split UI three.
     */
    public static void romMergeExpandedCollapsed_TitleView_textSize(VToolbar vToolbar, VCollapseItem vCollapseItem) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Context context = vToolbar.getContext();
        boolean isSplitUI = vToolbar.isSpliteUI();
        if (VRomVersionUtils.isOverSeas()) {
            // Multiplying by 1.0f turns the int pixel size into a float before boxing.
            arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_min_vos7_0) * 1.0f));
            if (isSplitUI) {
                arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_middle_vos7_0) * 1.0f));
            }
            arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_max_vos7_0) * 1.0f));
            arrayList2.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_title_text_size_vos7_0) * 1.0f));
        } else {
            arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_min_rom16_10) * 1.0f));
            if (isSplitUI) {
                arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_middle_rom16_10) * 1.0f));
            }
            arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_max_rom16_10) * 1.0f));
            arrayList2.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_title_text_size_rom16_0) * 1.0f));
        }
        // With this flag the expanded presets are discarded and replaced by the collapsed size, so
        // both states share one size.
        if (vToolbar.isExpandedUseCollapsedTextSizeTitleView()) {
            arrayList.clear();
            arrayList.addAll(arrayList2);
        }
        // The trailing 0 equals TypedValue.COMPLEX_UNIT_PX, matching the pixel sizes read above.
        vCollapseItem.setAutoSizeTextTypeUniformWithPresetSizes(toArrayFloat(arrayList), toArrayFloat(arrayList2), 0);
    }

    /**
     * One expanded and one collapsed pixel size for the subtitle, chosen by isOverSeas.
     */
    public static void romMergeExpandedCollapsed_subTitleView_textSize(VToolbar vToolbar, VCollapseItem vCollapseItem) {
        float dimensionPixelSize;
        float[] fArr = new float[2];
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_subtitle_text_size_vos7_0);
            dimensionPixelSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_subtitle_text_size_vos7_0);
        } else {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_subtitle_text_size_rom16_0);
            dimensionPixelSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_subtitle_text_size_rom16_0);
        }
        fArr[1] = dimensionPixelSize;
        vCollapseItem.setViewTextSize(fArr[0], fArr[1], 0);
    }

    /**
     * Sizes are filled only on domestic 16 style, with font size limit level 3 overseas and 4
     * otherwise. In every other case both stay 0, and zeros are passed on.
     */
    public static void romMergeExpandedCollapsed_menuItemView_symbolFontSize(VToolbar vToolbar, VCollapseItem vCollapseItem) {
        float[] fArr = new float[2];
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (VRomVersionUtils.isOverSeas()) {
                fArr[0] = VFontSizeLimitUtils.resetFontsizeIfneeded(context, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_symbol_font_size_vos7_0), 3);
                fArr[1] = VFontSizeLimitUtils.resetFontsizeIfneeded(context, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_symbol_font_size_vos7_0), 3);
            } else {
                fArr[0] = VFontSizeLimitUtils.resetFontsizeIfneeded(context, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_symbol_font_size_rom16_0), 4);
                fArr[1] = VFontSizeLimitUtils.resetFontsizeIfneeded(context, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_symbol_font_size_rom16_0), 4);
            }
        }
        // The collapsed size is passed first and the expanded size second.
        vCollapseItem.setSymbolFontSize(fArr[1], fArr[0]);
    }

    /**
     * Non-icon modes use -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT, for every size.
     * Icon modes without a background (0 and 1) get a fixed width and height. Icon modes with a
     * background (2 and 3) keep a width of -2 and get a fixed height.
     */
    public static void romMergeExpandedCollapsed_menuItemView_widthHeight(VToolbar vToolbar, @MenuViewUIMode int uiMode, VCollapseItem vCollapseItem) {
        Context context = vToolbar.getContext();
        float[] fArr = new float[2];
        float[] fArr2 = new float[2];
        // Mode -1 and text modes 4 to 6 end here; out-of-range values pass isUIModeIcon and
        // continue to the sized branches.
        if (!isUIModeIcon(uiMode)) {
            fArr[0] = -2.0f;
            fArr[1] = -2.0f;
            fArr2[0] = -2.0f;
            fArr2[1] = -2.0f;
            vCollapseItem.setExpandedWidthHeightView(fArr);
            vCollapseItem.setCollapsedWidthHeightView(fArr2);
            return;
        }
        if (VRomVersionUtils.isOverSeas()) {
            // In both build branches, modes 0 and 1 get a fixed width and modes 2 and 3 a width of
            // -2; only the dimensions read differ.
            if (isUIModeIconNoBg(uiMode)) {
                fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_width_vos7_0);
                fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_vos7_0);
            } else {
                fArr[0] = -2.0f;
                fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_vos7_0);
            }
        } else if (isUIModeIconNoBg(uiMode)) {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_width_rom16_0);
            fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_rom16_0);
        } else {
            fArr[0] = -2.0f;
            fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_rom16_0);
        }
        if (VRomVersionUtils.isOverSeas()) {
            if (isUIModeIconNoBg(uiMode)) {
                fArr2[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_vos7_0);
                fArr2[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_height_vos7_0);
            } else {
                fArr2[0] = -2.0f;
                fArr2[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_height_vos7_0);
            }
        } else if (isUIModeIconNoBg(uiMode)) {
            fArr2[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0);
            fArr2[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0);
        } else {
            fArr2[0] = -2.0f;
            fArr2[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0);
        }
        vCollapseItem.setExpandedWidthHeightView(fArr);
        vCollapseItem.setCollapsedWidthHeightView(fArr2);
    }

    /**
     * Two presets per state, min then max, for expanded and collapsed menu item text; the pixel
     * values go straight to the auto-size call.
     */
    public static void romMergeExpandedCollapsed_menuItemView_textSize(VToolbar vToolbar, VCollapseItem vCollapseItem) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_min_vos7_0) * 1.0f));
            arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_max_vos7_0) * 1.0f));
            arrayList2.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_min_vos7_0) * 1.0f));
            arrayList2.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_max_vos7_0) * 1.0f));
        } else {
            arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_min_rom16_0) * 1.0f));
            arrayList.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_max_rom16_0) * 1.0f));
            arrayList2.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_min_rom16_0) * 1.0f));
            arrayList2.add(Float.valueOf(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_max_rom16_0) * 1.0f));
        }
        vCollapseItem.setAutoSizeTextTypeUniformWithPresetSizes(toArrayFloat(arrayList), toArrayFloat(arrayList2), 0);
    }

    /**
     * Square menu item icon sizes, expanded first and collapsed second.
     */
    public static void romMergeExpandedCollapsed_menuItemView_iconSize(VToolbar vToolbar, VCollapseItem vCollapseItem) {
        float[] fArr = new float[2];
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_icon_size_vos7_0);
            fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_icon_size_vos7_0);
        } else {
            fArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_icon_size_rom16_0);
            fArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_icon_size_rom16_0);
        }
        float expandedSize = fArr[0];
        vCollapseItem.setExpandedIconSize(new float[]{expandedSize, expandedSize});
        float collapsedSize = fArr[1];
        vCollapseItem.setCollapsedIconWidthHeight(new float[]{collapsedSize, collapsedSize});
    }

    /**
     * Split UI allows two title lines; otherwise one.
     */
    public static int romMergeExpanded_titleview_maxlines(VToolbar vToolbar) {
        if (vToolbar.isSpliteUI()) {
            return 2;
        }
        return 1;
    }

    /**
     * Always limits the text to one line first. When the domestic 16 check and the toolbar's own
     * marquee flag both pass, the text scrolls as a marquee with the given repeat limit and the
     * fade length from romMergeMenuview_marqueenFadeLength. Otherwise it ends with an ellipsis and
     * the fading edge is set to 0, so a view switched out of marquee mode loses its fade.
     */
    public static void romMergeMenuView_canMarqueen(VToolbar vToolbar, TextView view, int repeatLimit) {
        VViewUtils.setMaxLines(view, 1);
        if (romMergeMenuView_canMarqueen(vToolbar) && vToolbar.isMarqueenEnableByRom()) {
            VViewUtils.setEllipsize(view, TextUtils.TruncateAt.MARQUEE);
            VViewUtils.setSingleLine(view, true);
            VViewUtils.setMarqueeRepeatLimit(view, repeatLimit);
            // The current fade length is compared first, so an unchanged value does not call
            // setFadingEdgeLength again; both returns end the method the same way.
            if (view.getFadingEdgeLength() != romMergeMenuview_marqueenFadeLength(vToolbar)) {
                view.setFadingEdgeLength(romMergeMenuview_marqueenFadeLength(vToolbar));
                return;
            }
            return;
        }
        VViewUtils.setEllipsize(view, TextUtils.TruncateAt.END);
        VViewUtils.setSingleLine(view, true);
        view.setFadingEdgeLength(0);
    }

    // Marquee is only used when TextView declares no startMarquee method of its own.
    private static boolean romMergeMenuView_canMarqueen(VToolbar vToolbar) {
        if (isRomApp == null) {
            // Only the first call does this reflective lookup, and later calls reuse the cached
            // flag. The domestic style check still runs on every call.
            isRomApp = Boolean.valueOf(VReflectionUtils.getDeclaredMethod(TextView.class, "startMarquee", new Class[0]) == null);
        }
        // The cached flag is read through safeUnboxBoolean with false as its fallback argument.
        return VStringUtils.safeUnboxBoolean(isRomApp, false) && VRomVersionUtils.isDomesticStyle16(vToolbar.getContext());
    }

    /**
     * For each named theme, with the default theme sharing BlackStyle's ids, the choice runs as
     * follows. Domestic 16 style gives one id, with a separate one once isGreaterThanVos6_0 holds.
     * Plain domestic style then splits by isRomLessThanOS5_0, and any other build takes the rom15
     * id. A theme outside the four keeps the given id.
     */
    public static int romMergeSubTitle_textcolorResId(VToolbar vToolbar, int colorResId) {
        Context context = vToolbar.getContext();
        float romVersion = vToolbar.getRomVersion();
        boolean applyGlobalTheme = vToolbar.isApplyGlobalTheme();
        int themedColorResId = colorResId;
        if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle || vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar) {
            themedColorResId = VRomVersionUtils.isDomesticStyle16(context) ? VRomVersionUtils.isGreaterThanVos6_0(context) ? R.color.torviria_vtoolbar_subtitle_text_color_vos7_0 : R.color.torviria_vtoolbar_subtitle_text_color_rom16_0 : VRomVersionUtils.isDomesticStyle(context) ? VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_subtitle_text_color_rom13_5 : R.color.torviria_vtoolbar_subtitle_text_color_rom15_0 : R.color.torviria_vtoolbar_subtitle_text_color_rom15_0;
        } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            themedColorResId = VRomVersionUtils.isDomesticStyle16(context) ? VRomVersionUtils.isGreaterThanVos6_0(context) ? R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_vos7_0 : R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom16_0 : VRomVersionUtils.isDomesticStyle(context) ? VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5 : R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0 : R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0;
        } else if (vToolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar_WhiteStyle) {
            if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                themedColorResId = VRomVersionUtils.isDomesticStyle16(context) ? VRomVersionUtils.isGreaterThanVos6_0(context) ? R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_vos7_0 : R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom16_0 : VRomVersionUtils.isDomesticStyle(context) ? VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5 : R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0 : R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0;
            }
        } else {
            themedColorResId = VRomVersionUtils.isDomesticStyle16(context) ? VRomVersionUtils.isGreaterThanVos6_0(context) ? R.color.torviria_vtoolbar_subtitle_text_color_white_style_vos7_0 : R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom16_0 : VRomVersionUtils.isDomesticStyle(context) ? VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom13_5 : R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom15_0 : R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom15_0;
        }
        // With the global theme on, the themed choice is dropped and the caller's id is returned
        // as given.
        return applyGlobalTheme ? colorResId : themedColorResId;
    }

    /**
     * Vertical gap between title and subtitle in pixels; 0 when there is no subtitle. Overseas
     * builds use a single dimension. Elsewhere, heading level 1 picks by ROM 14.0 and device type
     * 2, and any other level uses the rom16 dimension.
     */
    public static int romMergeTitleAndSubtitle_verMargin(VToolbar vToolbar, boolean hasSubtitle) {
        if (!hasSubtitle) {
            return 0;
        }
        float romVersion = vToolbar.getRomVersion();
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_vos5_0);
        }
        ResponsiveState responsiveState = vToolbar.getResponsiveState();
        if (vToolbar.getHeadingLevel() == 1) {
            // Example: level 1 at ROM 14.0 on device type 2 takes the tablet dimension, while at
            // ROM 13.5 the device type is not consulted.
            return VResUtils.getDimensionPixelSize(context, romVersion >= OS_14_START ? responsiveState.mDeviceType == 2 ? R.dimen.torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom14_0 : R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0 : R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_rom16_0);
    }

    /**
     * Returns bottom minus top of the paint's font metrics, the full span from the highest to the
     * lowest glyph extent. This applies only on domestic 16 style with Burmese as the language; in
     * every other case, and for views that are not TextViews, the result is 0.
     */
    public static float getFontMetricsHeight(VToolbar vToolbar, View view) {
        if (!(view instanceof TextView)) {
            return 0.0f;
        }
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isDomesticStyle16(context) && VResUtils.isLanguageBurmese(context)) {
            Paint.FontMetrics fontMetrics = ((TextView) view).getPaint().getFontMetrics();
            return fontMetrics.bottom - fontMetrics.top;
        }
        return 0.0f;
    }

    /**
     * The edit-mode gap is exactly the normal gap.
     */
    public static int romMergeTitleAndSubtitle_verMargin_edit(VToolbar vToolbar, boolean hasSubtitle) {
        return romMergeTitleAndSubtitle_verMargin(vToolbar, hasSubtitle);
    }

    /**
     * Overseas builds use the title-and-subtitle offset when there is a subtitle and pass resource
     * id 0 otherwise. Other builds test in this order: a subtitle, then no subtitle at a heading
     * level other than 1, which has its own dimension. Level 1 without a subtitle passes resource
     * id 0.
     */
    public static int romMergeTitleAndSubtitle_verOffset(VToolbar vToolbar, boolean hasSubtitle) {
        boolean isFirstLevel = vToolbar.getHeadingLevel() == 1;
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            return VResUtils.getDimensionPixelOffset(context, hasSubtitle ? R.dimen.torviria_vtoolbar_offset_title_and_subtitle_vos7_0 : 0);
        }
        return VResUtils.getDimensionPixelOffset(context, hasSubtitle ? R.dimen.torviria_vtoolbar_offset_title_and_subtitle_rom13_5 : !isFirstLevel ? R.dimen.torviria_vtoolbar_offset_title_no_subtitle_rom13_5 : 0);
    }

    /**
     * Overseas builds pick the edit-mode offset by ROM 7.0; every other build passes resource id
     * 0.
     */
    public static int romMergeTitleAndSubtitle_verOffset_edit(VToolbar vToolbar, boolean hasSubtitle) {
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            return VResUtils.getDimensionPixelOffset(context, vToolbar.getRomVersion() >= 7.0f ? R.dimen.torviria_vtoolbar_offset_title_and_subtitle_editmode_vos7_0 : R.dimen.torviria_vtoolbar_offset_title_and_subtitle_editmode_vos6_0);
        }
        return VResUtils.getDimensionPixelOffset(context, 0);
    }

    /**
     * Never centered on overseas builds or on device type 2; a null responsive state counts as not
     * type 2. Level 1 titles are centered only up to ROM 4.5.
     */
    public static boolean romMergeTitleCenter(Context context, float romVersion, int headingLevel, boolean z10, ResponsiveState responsiveState) {
        if (VRomVersionUtils.isOverSeas()) {
            return false;
        }
        if (responsiveState == null || responsiveState.mDeviceType != 2) {
            // For other levels the expression reduces to: z10 false, ROM below 14.0, and ROM
            // either below 11 or at least 13. Example: 12.0 gives false, while 13.5 and 10.0 give
            // true.
            return headingLevel == 1 ? !(romVersion > 4.5f) : !z10 && !(romVersion >= OS_14_START) && ((romVersion <= OS_13_5_START && romVersion >= 13.0f) || !(11.0d <= romVersion) || !(romVersion < 13.0f));
        }
        return false;
    }

    /**
     * Edit-mode titles are centered exactly when domestic style holds.
     */
    public static boolean romMergeTitleCenter_Edit(Context context) {
        return VRomVersionUtils.isDomesticStyle(context);
    }

    /**
     * Overseas builds choose by isGreaterThanVos5_0; other builds use z10 to choose between the
     * first and the regular delta dimension.
     */
    public static int romMergeTitleDeltaTop(Context context, float romVersion, boolean z10) {
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vtoolbar_titieview_delta_veroffset_vos6 : R.dimen.torviria_vtoolbar_titieview_delta_veroffset_vos5);
        }
        return VResUtils.getDimensionPixelSize(context, z10 ? R.dimen.torviria_vtoolbar_titieview_first_delta_veroffset_rom13_5 : R.dimen.torviria_vtoolbar_titieview_delta_veroffset_rom13_5);
    }

    /**
     * Returns a dimension resource id, not pixels. A custom height type of 84, 60, 56, 49 or 45
     * wins outright. Otherwise the fallbacks run in this order: overseas by ROM 7.0, land style,
     * device type 2, flip-fold devices, domestic 16 style, and then ROM thresholds 13, 12, 11 and
     * 9. Example: a domestic phone at ROM 12.5, not style 16 and not in land style, gets the rom12
     * height.
     */
    public static int romMergeTitleHeightDimenResIdInternal(VToolbar vToolbar, boolean canUseLandStyle) {
        int dimen;
        int dimen2;
        Context context = vToolbar.getContext();
        float romVersion = vToolbar.getRomVersion();
        int toolBarHeightCustomType = vToolbar.getToolBarHeightCustomType();
        if (toolBarHeightCustomType == 84) {
            dimen = R.dimen.torviria_vtoolbar_default_height_rom13_5;
        } else if (toolBarHeightCustomType == 60) {
            dimen = R.dimen.torviria_vtoolbar_default_height_type_60dp_rom14_0;
        } else if (toolBarHeightCustomType == 56) {
            dimen = R.dimen.torviria_vtoolbar_default_height_type_56dp_rom14_0;
        } else if (toolBarHeightCustomType == 49) {
            dimen = R.dimen.torviria_vtoolbar_default_height_type_49dp_rom16_0;
        } else {
            dimen = toolBarHeightCustomType == 45 ? R.dimen.torviria_vtoolbar_default_height_type_45dp_rom16_0 : -1;
        }
        // The custom id is returned only when isAvailableResId accepts it; an unknown type leaves
        // -1 here.
        if (VResUtils.isAvailableResId(dimen)) {
            return dimen;
        }
        if (VRomVersionUtils.isAarOverSeas()) {
            return romVersion >= 7.0f ? R.dimen.torviria_vtoolbar_default_height_vos7_0 : R.dimen.torviria_vtoolbar_default_height_vos5_0;
        }
        // canUseLandStyle selects the land-style height for non-overseas builds.
        if (canUseLandStyle) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                return R.dimen.torviria_vtoolbar_default_height_rom16_0;
            }
            return R.dimen.torviria_vtoolbar_landstyle_vtoolbar_height_rom13_5;
        }
        if (vToolbar.getResponsiveState().mDeviceType == 2) {
            return R.dimen.torviria_vtoolbar_padtablet_default_height_rom14_0;
        }
        if (VDeviceUtils.isFlipFold(vToolbar.getContext())) {
            return R.dimen.torviria_vtoolbar_xflip_fold_default_height_rom13_5;
        }
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            dimen2 = R.dimen.torviria_vtoolbar_default_height_rom16_0;
        } else if (romVersion >= 13.0d) {
            dimen2 = R.dimen.torviria_vtoolbar_default_height_rom13_5;
        } else if (romVersion >= 12.0d) {
            dimen2 = R.dimen.torviria_vtoolbar_default_height_rom12;
        } else if (romVersion >= 11.0d) {
            // At ROM 11.x the height also depends on heading level.
            dimen2 = vToolbar.getHeadingLevel() == 1 ? R.dimen.torviria_vtoolbar_default_height_level_first_rom11_0 : R.dimen.torviria_vtoolbar_default_height_level_second_rom11_0;
        } else if (romVersion >= 9.0d) {
            dimen2 = R.dimen.torviria_vtoolbar_default_height_rom9;
        } else {
            dimen2 = R.dimen.torviria_vtoolbar_default_height_rom4_5;
        }
        return dimen2;
    }

    /**
     * Public entry point that forwards unchanged to the internal method.
     */
    public static int romMergeTitleHeightDimenResId(VToolbar vToolbar, boolean canUseLandStyle) {
        return romMergeTitleHeightDimenResIdInternal(vToolbar, canUseLandStyle);
    }

    /**
     * Level 1 titles are highlighted only between ROM 13.0 and 13.5 inclusive. Other levels are
     * highlighted from 14.0 up and in the same 13.0 to 13.5 window. Example: 13.8 gives false at
     * every level, and 14.0 gives true except at level 1.
     */
    public static boolean romMergeTitleHighLight(float romVersion, int headingLevel) {
        if (headingLevel == 1) {
            return !(romVersion >= OS_14_START) && romVersion <= OS_13_5_START && romVersion >= 13.0f;
        }
        return romVersion >= OS_14_START || (romVersion <= OS_13_5_START && romVersion >= 13.0f);
    }

    /**
     * The edit-mode title color follows the normal title color rules exactly.
     */
    public static int romMergeTitle_textcolorResId_Edit(VToolbar vToolbar, int colorResId) {
        return romMergeTitle_textcolorResId(vToolbar, colorResId);
    }

    /**
     * Start and end padding in pixels for the inner toolbar. Each side is a base dimension, with a
     * land-style end dimension when land style applies, plus offsetDp converted to pixels. A
     * negative offset shrinks both sides.
     */
    public static int[] romMergeVToolbarInternal_paddingStartEnd(VToolbar vToolbar, int offsetDp) {
        Context context = vToolbar.getContext();
        boolean canUseLandStyle = vToolbar.canUseLandStyle();
        int[] paddingStartEnd = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            int dimensionPixelSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_internaltoolbar_marginstart_base_vos5_0);
            paddingStartEnd[0] = dimensionPixelSize + VResUtils.dp2Px(offsetDp);
            int dimensionPixelSize2 = VResUtils.getDimensionPixelSize(context, canUseLandStyle ? R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_vos5_0 : R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_vos5_0);
            paddingStartEnd[1] = dimensionPixelSize2 + VResUtils.dp2Px(offsetDp);
        } else {
            int dimensionPixelSize3 = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_internaltoolbar_marginstart_base_rom13_5);
            paddingStartEnd[0] = dimensionPixelSize3 + VResUtils.dp2Px(offsetDp);
            int dimensionPixelSize4 = VResUtils.getDimensionPixelSize(context, canUseLandStyle ? R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_rom13_5);
            paddingStartEnd[1] = dimensionPixelSize4 + VResUtils.dp2Px(offsetDp);
        }
        return paddingStartEnd;
    }

    /**
     * Non-domestic builds map the named themes to fixed ids and then pass through the ram-less
     * override, which changes the id only on overseas ram-less screens; this path does not apply
     * the global theme flag. Domestic builds pick the rom16 id on domestic 16 style, the rom13_5
     * id when isOS4_0 holds and the rom15 id otherwise. With the global theme on, that choice is
     * handed to getGlobalIdentifier. Any other theme keeps the given id.
     */
    public static int romMergeTitle_textcolorResId(VToolbar vToolbar, int colorResId) {
        Context context = vToolbar.getContext();
        float romVersion = vToolbar.getRomVersion();
        boolean applyGlobalTheme = vToolbar.isApplyGlobalTheme();
        int vToolbarCurThemeResId = vToolbar.getVToolbarCurThemeResId();
        if (!VRomVersionUtils.isDomesticStyle(context)) {
            if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle || vToolbarCurThemeResId == R.style.Torviria_VToolBar) {
                colorResId = R.color.torviria_vtoolbar_title_text_color_vos5_0;
            } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                colorResId = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_vos5_0;
            } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                colorResId = R.color.torviria_vtoolbar_title_text_color_white_style_vos5_0;
            } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                colorResId = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_vos5_0;
            }
            return romMergeRamLess_TextColor(vToolbar, colorResId);
        }
        if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle || vToolbarCurThemeResId == R.style.Torviria_VToolBar) {
            colorResId = VRomVersionUtils.isDomesticStyle16(context) ? R.color.torviria_vtoolbar_title_text_color_rom16_0 : VRomVersionUtils.isOS4_0(romVersion) ? R.color.torviria_vtoolbar_title_text_color_rom13_5 : R.color.torviria_vtoolbar_title_text_color_rom15_0;
        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            colorResId = VRomVersionUtils.isDomesticStyle16(context) ? R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom16_0 : VRomVersionUtils.isOS4_0(romVersion) ? R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5 : R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0;
        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            colorResId = VRomVersionUtils.isDomesticStyle16(context) ? R.color.torviria_vtoolbar_title_text_color_white_style_rom16_0 : VRomVersionUtils.isOS4_0(romVersion) ? R.color.torviria_vtoolbar_title_text_color_white_style_rom13_5 : R.color.torviria_vtoolbar_title_text_color_white_style_rom15_0;
        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            colorResId = VRomVersionUtils.isDomesticStyle16(context) ? R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom16_0 : VRomVersionUtils.isOS4_0(romVersion) ? R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5 : R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0;
        }
        return applyGlobalTheme ? VGlobalThemeUtils.getGlobalIdentifier(context, colorResId, applyGlobalTheme, "window_Title_Color_light", "color", "vivo") : colorResId;
    }

    /**
     * Edit-mode title sizes: a min and a max id, or the same id in both slots where one size is
     * used. The value at index 1 is set as the text size in pixels. Uniform auto-size with both
     * presets is added only on domestic 16 style when the toolbar enables auto-size.
     */
    public static void romMergeTextSizeResId_titleView_edit(VToolbar vToolbar, VFontLimitedTextView vFontLimitedTextView) {
        Context context = vToolbar.getContext();
        float romVersion = vToolbar.getRomVersion();
        int[] iArr = new int[2];
        float[] fArr = new float[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            if (romVersion >= 7.0f) {
                iArr[0] = R.dimen.torviria_vtoolbar_second_title_text_size_min_vos7_0;
                iArr[1] = R.dimen.torviria_vtoolbar_second_title_text_size_max_vos7_0;
            } else {
                iArr[1] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
                iArr[0] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
            }
        } else if (vToolbar.getResponsiveState().mDeviceType == 2) {
            // Device type 2 always uses a single id for both slots, chosen by ROM 14.0.
            if (romVersion >= OS_14_START) {
                iArr[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
                iArr[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
            } else {
                iArr[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
                iArr[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
            }
        } else if (romVersion >= 16.0d) {
            // From ROM 16.0 the two slots differ; ROM 15.x and earlier use one id for both.
            iArr[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_min_rom16_0;
            iArr[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_max_rom16_0;
        } else if (romVersion >= 15.0d) {
            iArr[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom15_0;
            iArr[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom15_0;
        } else if (romVersion >= 14.0d) {
            iArr[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
            iArr[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
        } else {
            iArr[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
            iArr[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
        }
        fArr[0] = VResUtils.getDimensionPixelSize(context, iArr[0]);
        fArr[1] = VResUtils.getDimensionPixelSize(context, iArr[1]);
        // The text size is always set first, so builds without auto-size still get the index 1
        // size; auto-size, when added, then works within the two presets.
        VViewUtils.setTextSize(vFontLimitedTextView, 0, fArr[1]);
        if (VRomVersionUtils.isDomesticStyle16(context) && vToolbar.isAutoSizeTextEnableByRom()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(vFontLimitedTextView, fArr, 0);
        }
    }

    /**
     * Edit subtitle sizes, min and max chosen by isOverSeas, applied the same way as the edit
     * title sizes.
     */
    public static void romMergeTextSizeResId_subTitle_edit(VToolbar vToolbar, VFontLimitedTextView vFontLimitedTextView) {
        int[] iArr = new int[2];
        float[] fArr = new float[2];
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            iArr[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_vos5_0;
            iArr[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_vos5_0;
        } else {
            iArr[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_rom13_5;
            iArr[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_rom13_5;
        }
        fArr[0] = VResUtils.getDimensionPixelSize(context, iArr[0]);
        fArr[1] = VResUtils.getDimensionPixelSize(context, iArr[1]);
        VViewUtils.setTextSize(vFontLimitedTextView, 0, fArr[1]);
        if (VRomVersionUtils.isDomesticStyle16(context) && vToolbar.isAutoSizeTextEnableByRom()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(vFontLimitedTextView, fArr, 0);
        }
    }

    /**
     * Same as the edit subtitle, except that non-overseas land style uses one land dimension for
     * both presets, which leaves auto-size a single size to pick.
     */
    public static void romMergeTextSizeResId_subTitle(VToolbar vToolbar, VFontLimitedTextView vFontLimitedTextView) {
        int[] iArr = new int[2];
        float[] fArr = new float[2];
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            iArr[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_vos5_0;
            iArr[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_vos5_0;
        } else if (vToolbar.canUseLandStyle()) {
            iArr[0] = R.dimen.torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5;
            iArr[1] = R.dimen.torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5;
        } else {
            iArr[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_rom13_5;
            iArr[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_rom13_5;
        }
        fArr[0] = VResUtils.getDimensionPixelSize(context, iArr[0]);
        fArr[1] = VResUtils.getDimensionPixelSize(context, iArr[1]);
        VViewUtils.setTextSize(vFontLimitedTextView, 0, fArr[1]);
        if (VRomVersionUtils.isDomesticStyle16(context) && vToolbar.isAutoSizeTextEnableByRom()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(vFontLimitedTextView, fArr, 0);
        }
    }

    /**
     * Menu item title size: overseas builds from ROM 7.0, and other builds from ROM 16.0, get a
     * min and max pair; earlier versions use one id for both. The sizes are applied like the title
     * sizes.
     */
    @SuppressLint({"RestrictedApi"})
    public static void romMergeTextSize_menuItemTitle(TextView textView, VToolbar vToolbar) {
        float romVersion = vToolbar.getRomVersion();
        Context context = vToolbar.getContext();
        int[] iArr = new int[2];
        float[] fArr = new float[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            if (romVersion >= 7.0f) {
                iArr[0] = R.dimen.torviria_vtoolbar_button_text_size_min_vos7;
                iArr[1] = R.dimen.torviria_vtoolbar_button_text_size_max_vos7;
            } else {
                iArr[1] = R.dimen.torviria_vtoolbar_button_text_size_vos6;
                iArr[0] = R.dimen.torviria_vtoolbar_button_text_size_vos6;
            }
        } else if (romVersion >= 16.0f) {
            iArr[0] = R.dimen.torviria_vtoolbar_button_text_size_min_rom16_0;
            iArr[1] = R.dimen.torviria_vtoolbar_button_text_size_max_rom16_0;
        } else {
            iArr[1] = R.dimen.torviria_vtoolbar_button_text_size_rom13_5;
            iArr[0] = R.dimen.torviria_vtoolbar_button_text_size_rom13_5;
        }
        fArr[0] = VResUtils.getDimensionPixelSize(context, iArr[0]);
        fArr[1] = VResUtils.getDimensionPixelSize(context, iArr[1]);
        VViewUtils.setTextSize(textView, 0, fArr[1]);
        if (VRomVersionUtils.isDomesticStyle16(context) && vToolbar.isAutoSizeTextEnableByRom()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(textView, fArr, 0);
        }
    }

    /**
     * A toolbar without a responsive state never gets land style.
     */
    public static boolean romMergeLandStyle_canUseLandStyle(VToolbar vToolbar, boolean isSplitUI, boolean isLand) {
        ResponsiveState responsiveState = vToolbar.getResponsiveState();
        if (responsiveState == null) {
            return false;
        }
        // Land style needs heading level 2, isSplitUI false and isLand true. It is refused for device types
        // 2 and 8, for type 16 on display id 1, in multi-window, and for any orientation other
        // than 2.
        if (vToolbar.getHeadingLevel() != 2 || isSplitUI || !isLand || responsiveState.getDeviceType() == 2 || responsiveState.getDeviceType() == 8 || (responsiveState.getDeviceType() == 16 && responsiveState.mDisplay.getDisplayId() == 1) || ResponsiveCalculate.isMultWindow(responsiveState.mWindowStatus) || ResponsiveCalculate.getOrientationByRotation(responsiveState.mRotation) != 2) {
            return false;
        }
        return true;
    }

    /**
     * Order of choice: overseas builds by heading level and ROM 7.0; then device type 2 by level
     * and ROM 15.0 or 14.0; then level 1 on other devices; then land style; then ROM 16.0 with a
     * min and max pair; then ROM 14.0, where hasSubtitle selects the with_subtitle ids; and last
     * the rom13_5 id. Example: a domestic level 2 title, not in land style, at ROM 16.0 gets the
     * min and max pair.
     */
    public static void romMergeTextSizeResId_titleView(VToolbar vToolbar, VToolbarTitleView vToolbarTitleView, boolean hasSubtitle) {
        Context context = vToolbar.getContext();
        float romVersion = vToolbar.getRomVersion();
        int[] iArr = new int[2];
        float[] fArr = new float[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            if (vToolbar.getHeadingLevel() == 1) {
                if (romVersion >= 7.0f) {
                    iArr[0] = R.dimen.torviria_vtoolbar_first_title_text_size_vos7_0;
                    iArr[1] = R.dimen.torviria_vtoolbar_first_title_text_size_vos7_0;
                } else {
                    iArr[0] = R.dimen.torviria_vtoolbar_first_title_text_size_vos5_0;
                    iArr[1] = R.dimen.torviria_vtoolbar_first_title_text_size_vos5_0;
                }
            } else if (romVersion >= 7.0f) {
                iArr[0] = R.dimen.torviria_vtoolbar_second_title_text_size_min_vos7_0;
                iArr[1] = R.dimen.torviria_vtoolbar_second_title_text_size_max_vos7_0;
            } else {
                iArr[0] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
                iArr[1] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
            }
        } else if (vToolbar.getResponsiveState().mDeviceType == 2) {
            if (vToolbar.getHeadingLevel() == 1) {
                if (romVersion >= 15.0f) {
                    iArr[0] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom15_0;
                    iArr[1] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom15_0;
                } else if (romVersion >= OS_14_START) {
                    iArr[0] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom14_0;
                    iArr[1] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom14_0;
                } else {
                    iArr[0] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom13_5;
                    iArr[1] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom13_5;
                }
            } else if (romVersion >= OS_14_START) {
                iArr[0] = hasSubtitle ? R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
                iArr[1] = hasSubtitle ? R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
            } else {
                iArr[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
                iArr[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
            }
        } else if (vToolbar.getHeadingLevel() == 1) {
            if (romVersion >= OS_14_START) {
                iArr[0] = R.dimen.torviria_vtoolbar_first_title_text_size_rom14_0;
                iArr[1] = R.dimen.torviria_vtoolbar_first_title_text_size_rom14_0;
            } else {
                iArr[0] = R.dimen.torviria_vtoolbar_first_title_text_size_rom13_5;
                iArr[1] = R.dimen.torviria_vtoolbar_first_title_text_size_rom13_5;
            }
        } else if (vToolbar.canUseLandStyle()) {
            if (romVersion >= OS_14_START) {
                iArr[0] = hasSubtitle ? R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom14_0;
                iArr[1] = hasSubtitle ? R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom14_0;
            } else {
                iArr[0] = R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom13_5;
                iArr[1] = R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom13_5;
            }
        } else if (romVersion >= 16.0f) {
            iArr[0] = R.dimen.torviria_vtoolbar_second_title_text_size_min_rom16_0;
            iArr[1] = R.dimen.torviria_vtoolbar_second_title_text_size_max_rom16_0;
        } else if (romVersion >= OS_14_START) {
            iArr[0] = hasSubtitle ? R.dimen.torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_second_title_text_size_rom14_0;
            iArr[1] = hasSubtitle ? R.dimen.torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_second_title_text_size_rom14_0;
        } else {
            iArr[0] = R.dimen.torviria_vtoolbar_second_title_text_size_rom13_5;
            iArr[1] = R.dimen.torviria_vtoolbar_second_title_text_size_rom13_5;
        }
        fArr[0] = VResUtils.getDimensionPixelSize(context, iArr[0]);
        fArr[1] = VResUtils.getDimensionPixelSize(context, iArr[1]);
        VViewUtils.setTextSize(vToolbarTitleView, 0, fArr[1]);
        // Auto-size here also requires isUseDefaultTitleTextSize, a condition none of the other
        // text size methods check.
        if (VRomVersionUtils.isDomesticStyle16(context) && vToolbar.isAutoSizeTextEnableByRom() && vToolbar.isUseDefaultTitleTextSize()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(vToolbarTitleView, fArr, 0);
        }
    }

    /**
     * Pixel gap between navigation and title: overseas builds choose by ROM 7.0 and then
     * isGreaterThanVos5_0, other builds by land style.
     */
    public static int romMergeMarginBetweenTitleAndNavigation(VToolbar vToolbar, boolean canUseLandStyle) {
        Context context = vToolbar.getContext();
        float romVersion = vToolbar.getRomVersion();
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, romVersion >= 7.0d ? R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos7_0 : VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos6_0 : R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos5_0);
        }
        return VResUtils.getDimensionPixelSize(context, canUseLandStyle ? R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_rom13_5);
    }

    /**
     * Start inset for the title when there is no navigation view: a fixed 13 dp on overseas builds
     * where isGreaterThanVos6_0 holds, a fixed 18 dp on domestic 16 style, and a dimension in the
     * remaining cases.
     */
    public static int romMergeNoNavigationInsert_TitleView(float romVersion, Context context, boolean canUseLandStyle) {
        if (VRomVersionUtils.isAarOverSeas()) {
            if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                return VResUtils.dp2Px(13);
            }
            return VResUtils.getDimensionPixelSize(context, VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_vos6_0 : R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_vos5_0);
        }
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            return VResUtils.dp2Px(18);
        }
        return VResUtils.getDimensionPixelSize(context, canUseLandStyle ? R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_rom13_5);
    }

    /**
     * Domestic 16 style gives 4 overseas and 5 otherwise; other styles give 5 when
     * isMaxDisplay(context, 6) holds and 6 otherwise.
     */
    public static int romMergeFontScalLevel_MenuView(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            return VRomVersionUtils.isOverSeas() ? 4 : 5;
        }
        return VFontSizeLimitUtils.isMaxDisplay(context, 6) ? 5 : 6;
    }

    /**
     * Returns two color ids, the circle-named one at index 0 and the point-named one at index 1.
     * Non-domestic builds always get the BlackStyle rom15 pair. On domestic builds, style types 0,
     * 2, -1 and 1 each map to one theme variant, using rom15 ids when isDomesticStyle15 holds. Any
     * other style type leaves both entries 0.
     */
    public static int[] romMergeLoadingCirclePoint(Context context, float romVersion, int styleType) {
        int[] iArr = new int[2];
        if (!VRomVersionUtils.isDomesticStyle(context)) {
            iArr[0] = R.color.torviria_vtoolbar_circle_color_black_style_rom15_0;
            iArr[1] = R.color.torviria_vtoolbar_point_color_black_style_rom15_0;
            return iArr;
        }
        if (styleType == 0) {
            iArr[0] = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_circle_color_black_style_rom15_0 : R.color.torviria_vtoolbar_circle_color_black_style_rom14_0;
            iArr[1] = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_point_color_black_style_rom15_0 : R.color.torviria_vtoolbar_point_color_black_style_rom14_0;
        } else if (styleType == 2) {
            iArr[0] = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_circle_color_black_style_nonight_rom15_0 : R.color.torviria_vtoolbar_circle_color_black_style_nonight_rom14_0;
            iArr[1] = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_point_color_black_style_nonight_rom15_0 : R.color.torviria_vtoolbar_point_color_black_style_nonight_rom14_0;
        } else if (styleType == -1) {
            iArr[0] = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_circle_color_white_style_rom15_0 : R.color.torviria_vtoolbar_circle_color_white_style_rom14_0;
            iArr[1] = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_point_color_white_style_rom15_0 : R.color.torviria_vtoolbar_point_color_white_style_rom14_0;
        } else if (styleType == 1) {
            iArr[0] = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_circle_color_white_style_nonight_rom15_0 : R.color.torviria_vtoolbar_circle_color_white_style_nonight_rom14_0;
            iArr[1] = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_point_color_white_style_nonight_rom15_0 : R.color.torviria_vtoolbar_point_color_white_style_nonight_rom14_0;
        }
        return iArr;
    }

    /**
     * Divider height in pixels. Overseas builds pick by ROM 7.0. Other builds pick by device type
     * 2, with a null state counting as not type 2, and then by isRomLessThanOS5_0.
     */
    public static int romMergeDividerHeight(Context context, ResponsiveState responsiveState, float romVersion) {
        int i;
        if (VRomVersionUtils.isAarOverSeas()) {
            if (romVersion >= 7.0f) {
                i = R.dimen.torviria_vtoolbar_horizontal_divider_height_vos7_0;
            } else {
                i = R.dimen.torviria_vtoolbar_horizontal_divider_height_vos5_0;
            }
        } else {
            if (responsiveState == null || responsiveState.mDeviceType != 2) {
                if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                    i = R.dimen.torviria_vtoolbar_horizontal_divider_height_rom13_5;
                } else {
                    i = R.dimen.torviria_vtoolbar_horizontal_divider_height_rom15_0;
                }
            } else if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                i = R.dimen.torviria_vtoolbar_padtablet_horizontal_divider_height_rom13_5;
            } else {
                i = R.dimen.torviria_vtoolbar_padtablet_horizontal_divider_height_rom15_0;
            }
        }
        return VResUtils.getDimensionPixelSize(context, i);
    }

    /**
     * Outside domestic 16 style only the center title and the two buttons are set: level 6 on
     * device type 2, and on other devices 5 when isMaxDisplay(context, 6) holds and 6 otherwise.
     * The center subtitle level is left as it was. On domestic 16 style all four are set: overseas
     * uses 3 for both center texts and 4 for the buttons, and other builds use 4 and 5.
     */
    public static void romMergeFontScaleLevel_edit(VToolbar vToolbar, VEditLayout vEditLayout) {
        Context context = vToolbar.getContext();
        if (!VRomVersionUtils.isDomesticStyle16(context)) {
            if (vToolbar.getResponsiveState().mDeviceType == 2) {
                vEditLayout.setFontScaleLevel_CenterTitle(6);
                vEditLayout.setFontScaleLevel_LeftButton(6);
                vEditLayout.setFontScaleLevel_RightButton(6);
                return;
            } else {
                vToolbar.getRomVersion();
                if (VFontSizeLimitUtils.isMaxDisplay(vToolbar.getContext(), 6)) {
                    vEditLayout.setFontScaleLevel_CenterTitle(5);
                    vEditLayout.setFontScaleLevel_LeftButton(5);
                    vEditLayout.setFontScaleLevel_RightButton(5);
                    return;
                } else {
                    vEditLayout.setFontScaleLevel_CenterTitle(6);
                    vEditLayout.setFontScaleLevel_LeftButton(6);
                    vEditLayout.setFontScaleLevel_RightButton(6);
                    return;
                }
            }
        }
        vEditLayout.setFontScaleLevel_CenterTitle(VReflectionUtils.isOverSeas() ? 3 : 4);
        vEditLayout.setFontScaleLevel_CenterSubTitle(!VReflectionUtils.isOverSeas() ? 4 : 3);
        vEditLayout.setFontScaleLevel_LeftButton(VReflectionUtils.isOverSeas() ? 4 : 5);
        vEditLayout.setFontScaleLevel_RightButton(VReflectionUtils.isOverSeas() ? 4 : 5);
    }

    /**
     * Sets the levels at index 0 and 1 of the toolbar. Domestic 16 style with a subtitle gives 2
     * and 2 overseas, 3 and 4 elsewhere; without one, 3 and 3 overseas, 4 and 4 elsewhere. Device
     * type 2 gives 4 and 4 with a subtitle and 7 and 7 without. Other devices at level 1 give 5
     * and 5 with a subtitle; without one only index 0 is set to 7, and index 1 keeps its value.
     */
    public static void romMergeFontScaleLevel_title(VToolbar vToolbar, boolean hasSubtitle) {
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (hasSubtitle) {
                vToolbar.setFontScaleLevel(0, VReflectionUtils.isOverSeas() ? 2 : 3);
                vToolbar.setFontScaleLevel(1, !VReflectionUtils.isOverSeas() ? 4 : 2);
                return;
            }
            vToolbar.setFontScaleLevel(0, VReflectionUtils.isOverSeas() ? 3 : 4);
            vToolbar.setFontScaleLevel(1, VReflectionUtils.isOverSeas() ? 3 : 4);
            return;
        }
        if (vToolbar.getResponsiveState().mDeviceType == 2) {
            if (hasSubtitle) {
                vToolbar.setFontScaleLevel(0, 4);
                vToolbar.setFontScaleLevel(1, 4);
                return;
            } else {
                vToolbar.setFontScaleLevel(0, 7);
                vToolbar.setFontScaleLevel(1, 7);
                return;
            }
        }
        vToolbar.getRomVersion();
        int headingLevel = vToolbar.getHeadingLevel();
        // For heading level 1 both branches set the same levels; isMaxDisplay only changes other
        // levels, giving 5 and 5 instead of 6 and 6.
        if (VFontSizeLimitUtils.isMaxDisplay(vToolbar.getContext(), 6)) {
            if (headingLevel == 1) {
                if (hasSubtitle) {
                    vToolbar.setFontScaleLevel(0, 5);
                    vToolbar.setFontScaleLevel(1, 5);
                } else {
                    vToolbar.setFontScaleLevel(0, 7);
                }
            } else {
                vToolbar.setFontScaleLevel(0, 5);
                vToolbar.setFontScaleLevel(1, 5);
            }
            return;
        }
        if (headingLevel == 1) {
            if (hasSubtitle) {
                vToolbar.setFontScaleLevel(0, 5);
                vToolbar.setFontScaleLevel(1, 5);
            } else {
                vToolbar.setFontScaleLevel(0, 7);
            }
        } else {
            vToolbar.setFontScaleLevel(0, 6);
            vToolbar.setFontScaleLevel(1, 6);
        }
    }

    /**
     * Padding around a menu item's mode background. Overseas builds before ROM 7.0 use one set for
     * every mode. Elsewhere the text mode is tested before the icon mode, so out-of-range modes
     * take text padding, while mode -1 matches neither and gets an empty Rect. Start and end share
     * one dimension in every branch.
     */
    public static Rect romMergeMenuView_UIModeBg_PaddingPx(VToolbar vToolbar, @MenuViewUIMode int uiMode) {
        Context context = vToolbar.getContext();
        float romVersion = vToolbar.getRomVersion();
        Rect rect = new Rect();
        if (VRomVersionUtils.isAarOverSeas()) {
            if (romVersion >= 7.0f) {
                if (isUIModeTxt(uiMode)) {
                    rect.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_vos7_0);
                    rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_vos7_0);
                    rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_top_vos7_0);
                    rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_vos7_0);
                } else if (isUIModeIcon(uiMode)) {
                    rect.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_vos7_0);
                    rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_vos7_0);
                    rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_top_vos7_0);
                    rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_vos7_0);
                }
            } else {
                rect.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_startend_vos5_0);
                rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_startend_vos5_0);
                rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_top_vos5_0);
                rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_bottom_vos5_0);
            }
        } else if (isUIModeTxt(uiMode)) {
            rect.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_rom14_0);
            rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_rom14_0);
            rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_top_rom14_0);
            rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_rom14_0);
        } else if (isUIModeIcon(uiMode)) {
            rect.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_rom14_0);
            rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_rom14_0);
            rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_top_rom14_0);
            rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_rom14_0);
        }
        return rect;
    }

    /**
     * Returns a resource id. Overseas builds always get one id; others pick the tablet id for
     * device type 2 and then choose by land style. responsiveState must not be null outside the
     * overseas path.
     */
    public static int romMergeMenuItemView_MarginStartResId(Context context, float romVersion, ResponsiveState responsiveState, boolean canUseLandStyle) {
        if (VRomVersionUtils.isAarOverSeas()) {
            return R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_vos5_0;
        }
        if (responsiveState.mDeviceType == 2) {
            return R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_rom13_5;
        }
        return canUseLandStyle ? R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_rom13_5 : R.dimen.torviria_vtoolbar_menu_item_margin_rom13_5;
    }

    /**
     * The same tablet and land-style choice without an overseas check; responsiveState must not be
     * null.
     */
    public static int romMergeMarginStartResId_MenuMarginParent(float romVersion, ResponsiveState responsiveState, boolean canUseLandStyle) {
        return responsiveState.mDeviceType == 2 ? R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_parent_rom13_5 : canUseLandStyle ? R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_parent_rom13_5 : R.dimen.torviria_vtoolbar_menu_item_margin_parent_rom13_5;
    }

    /**
     * Minimum width and height in pixels. The width reads one dimension on each side of the
     * overseas split; the height changes at ROM 7.0 on overseas builds and at ROM 16.0 elsewhere.
     */
    public static int[] romMergeMenuItemView_MinWidthHeightPx(float romVersion, Context context) {
        int[] iArr = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            if (romVersion >= 7.0f) {
                iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_vos5_0);
                iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_vos7_0);
            } else {
                iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_vos5_0);
                iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_vos5_0);
            }
        } else {
            iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
            if (romVersion >= 16.0f) {
                iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
                iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom16_0);
            } else {
                iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
                iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom13_5);
            }
        }
        return iArr;
    }

    /**
     * Edit-mode padding: left and right both read the edit start dimension, and top and bottom the
     * text padding dimension.
     */
    public static Rect romMergeMenuView_PaddingPx_edit(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            Rect rect = new Rect();
            rect.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_vos5_0);
            rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_vos5_0);
            rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0);
            rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0);
            return rect;
        }
        Rect rect2 = new Rect();
        rect2.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
        rect2.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
        rect2.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
        rect2.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
        return rect2;
    }

    /**
     * Menu text padding: start/end and top/bottom dimensions chosen by isAarOverSeas.
     */
    public static Rect romMergeMenuView_PaddingPx(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            Rect rect = new Rect();
            rect.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_vos5_0);
            rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_vos5_0);
            rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0);
            rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0);
            return rect;
        }
        Rect rect2 = new Rect();
        rect2.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5);
        rect2.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5);
        rect2.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
        rect2.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
        return rect2;
    }

    /**
     * Domestic builds default to the rom13_5 color for an unknown theme, and for each named theme
     * pick the rom15 id when isDomesticStyle15 holds. Other builds compute isVos5 once as the
     * negation of isGreaterThanVos5_0 and pick the vos5 or vos6 id per theme, with the plain
     * divider color as the default.
     */
    public static int romMergeDividerColorResId(Context context, float romVersion, int themeResId) {
        if (VRomVersionUtils.isDomesticStyle(context)) {
            int colorResId = R.color.torviria_vtoolbar_divider_color_rom13_5;
            if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
                colorResId = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_divider_color_rom15_0 : R.color.torviria_vtoolbar_divider_color_rom13_5;
            } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                colorResId = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_divider_color_black_style_nonight_rom15_0 : R.color.torviria_vtoolbar_divider_color_black_style_nonight_rom13_5;
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                colorResId = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_divider_color_white_style_rom15_0 : R.color.torviria_vtoolbar_divider_color_white_style_rom13_5;
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                colorResId = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_divider_color_white_style_nonight_rom15_0 : R.color.torviria_vtoolbar_divider_color_white_style_nonight_rom13_5;
            }
            return colorResId;
        }
        boolean isVos5 = !VRomVersionUtils.isGreaterThanVos5_0(context);
        int overseasColorResId = isVos5 ? R.color.torviria_vtoolbar_divider_color_vos5_0 : R.color.torviria_vtoolbar_divider_color_vos6_0;
        if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
            overseasColorResId = isVos5 ? R.color.torviria_vtoolbar_divider_color_vos5_0 : R.color.torviria_vtoolbar_divider_color_vos6_0;
        } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            overseasColorResId = isVos5 ? R.color.torviria_vtoolbar_divider_color_black_style_nonight_vos5_0 : R.color.torviria_vtoolbar_divider_color_black_style_nonight_vos6_0;
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            overseasColorResId = isVos5 ? R.color.torviria_vtoolbar_divider_color_white_style_vos5_0 : R.color.torviria_vtoolbar_divider_color_white_style_vos6_0;
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            overseasColorResId = isVos5 ? R.color.torviria_vtoolbar_divider_color_white_style_nonight_vos5_0 : R.color.torviria_vtoolbar_divider_color_white_style_nonight_vos6_0;
        }
        return overseasColorResId;
    }

    /**
     * A null toolbar does nothing; otherwise the toolbar's follow-system flag and material UI mode
     * go to VThemeIconUtils together with the callback.
     */
    public static void refreshSystemColor(Context context, VToolbar vToolbar, VThemeIconUtils.ISystemColorRom14 iSystemColorRom14) {
        if (vToolbar == null) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(context, vToolbar.isFollowSystemColor(), iSystemColorRom14, vToolbar.getMaterialUIMode());
    }

    /**
     * Returns a new drawable on every call. Overseas builds use a 100 dp corner radius, and
     * GradientDrawable limits a rounded rectangle's radius to half its shorter side, so a
     * background up to 200 dp high ends in full semicircles. setSize(-1, -1) leaves it without an
     * intrinsic size. Stroke modes 2 and 5 get an outline only, and every other mode gets the
     * colors as a solid fill.
     */
    public static GradientDrawable getMenuItemViewModeBg_GradientDrawable(Context context, @MenuViewUIMode int uiMode, ColorStateList colorStateList) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(VReflectionUtils.isOverSeas() ? VResUtils.dp2Px(100) : VThemeIconUtils.getFilletByStyle(context, 102, true));
        gradientDrawable.setSize(-1, -1);
        if (isUIModeNeedBg_stroke(uiMode)) {
            gradientDrawable.setStroke(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_strokewidth_rom14_0), colorStateList);
        } else {
            gradientDrawable.setColor(colorStateList);
        }
        return gradientDrawable;
    }

    /**
     * Four pixel margins for the title; a view that is not a VToolbar gives all zeros. Types 48,
     * 50 and 52 to 56 map to one fixed dp value used for all four. Type 62 adds 15 dp (overseas)
     * or 18 dp to each padding from romMergeVToolBar_PaddingStartEnd. Every other type returns
     * zeros.
     */
    public static int[] getTitleMarginDimenPx(ViewGroup viewGroup) {
        int[] iArr = new int[4];
        if (!(viewGroup instanceof VToolbar)) {
            return iArr;
        }
        VToolbar vToolbar = (VToolbar) viewGroup;
        Context context = vToolbar.getContext();
        ResponsiveState responsiveState = vToolbar.getResponsiveState();
        float romVersion = vToolbar.getRomVersion();
        int titleMarginDimenType = vToolbar.getTitleMarginDimenType();
        int iDp2Px;
        if (titleMarginDimenType == 48) {
            iDp2Px = VResUtils.dp2Px(16);
        } else if (titleMarginDimenType == 50) {
            iDp2Px = VResUtils.dp2Px(24);
        } else if (titleMarginDimenType == 52) {
            iDp2Px = VResUtils.dp2Px(28);
        } else if (titleMarginDimenType == 53) {
            iDp2Px = VResUtils.dp2Px(30);
        } else if (titleMarginDimenType == 54) {
            iDp2Px = VResUtils.dp2Px(32);
        } else if (titleMarginDimenType == 55) {
            iDp2Px = VResUtils.dp2Px(38);
        } else if (titleMarginDimenType == 56) {
            iDp2Px = VResUtils.dp2Px(40);
        } else {
            iDp2Px = -1;
        }
        // Only the fixed types leave a positive value here; the -1 from every other type falls
        // through.
        if (iDp2Px > 0) {
            iArr[3] = iDp2Px;
            iArr[2] = iDp2Px;
            iArr[1] = iDp2Px;
            iArr[0] = iDp2Px;
            return iArr;
        }
        int[] iArr2 = romMergeVToolBar_PaddingStartEnd(vToolbar, romVersion, responsiveState, context);
        int iDp2Px2 = VResUtils.dp2Px(VRomVersionUtils.isAarOverSeas() ? 15 : 18);
        // Example: type 62 on a non-overseas build at density 3 with a start padding of 48 px
        // gives 48 + 54 = 102 px.
        if (titleMarginDimenType == 62) {
            iArr[0] = iArr2[0] + iDp2Px2;
            iArr[1] = iArr2[1] + iDp2Px2;
            iArr[2] = iArr2[2] + iDp2Px2;
            iArr[3] = iArr2[3] + iDp2Px2;
        }
        return iArr;
    }

    /**
     * Card style applies only when the toolbar asks for it, the global theme is off and
     * isDomesticStyle15 holds; a null toolbar gives false.
     */
    public static boolean isCanCardSteyle(VToolbar vToolbar) {
        if (vToolbar != null && vToolbar.isCardStyle() && !vToolbar.isApplyGlobalTheme()) {
            return VRomVersionUtils.isDomesticStyle15(vToolbar.getContext());
        }
        return false;
    }

    /**
     * Returns 0 when the toolbar does not use its OS background. Otherwise a black-style id and a
     * white-style id are chosen first, and the theme then picks between them. On devices other
     * than type 2 with the global theme on, the global id is returned straight away without that
     * theme mapping.
     */
    public static int romMergeBgDrawableResId(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        float romVersion = vToolbar.getRomVersion();
        boolean useOSBackground = vToolbar.isUseVToolbarOSBackground();
        boolean applyGlobalTheme = vToolbar.isApplyGlobalTheme();
        // Night mode is detected only when getCurrentUiMode returns exactly
        // Configuration.UI_MODE_NIGHT_YES, so the value must already be masked to the night bits.
        boolean isNightMode = vToolbar.getCurrentUiMode() == Configuration.UI_MODE_NIGHT_YES;
        int vToolbarCurThemeResId = vToolbar.getVToolbarCurThemeResId();
        ResponsiveState responsiveState = vToolbar.getResponsiveState();
        if (!useOSBackground) {
            return 0;
        }
        int blackStyleResId;
        int whiteStyleResId;
        if (responsiveState.mDeviceType == 2) {
            // Device type 2 uses card colors only when isDomesticStyle15 holds and card style
            // applies; these ids are not checked for usability later.
            if (VRomVersionUtils.isDomesticStyle15(context) && isCanCardSteyle(vToolbar)) {
                blackStyleResId = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                whiteStyleResId = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
            } else {
                blackStyleResId = R.color.torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5;
                whiteStyleResId = R.color.torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5;
            }
        } else {
            if (applyGlobalTheme) {
                int globalIdentifier;
                if (VRomVersionUtils.isOS4_0(romVersion)) {
                    globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                } else {
                    globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, "vivo_window_statusbar_bg_color", "color", "vivo");
                }
                // An unusable global id falls back to the BlackStyle rom15 color.
                return !VResUtils.isAvailableResId(globalIdentifier) ? R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0 : globalIdentifier;
            }
            // Outside domestic 15 style both ids come from global identifier lookups, and the two
            // checks below replace any that are unusable.
            if (!VRomVersionUtils.isDomesticStyle15(context)) {
                blackStyleResId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                whiteStyleResId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_dark", "drawable", "vivo");
            } else if (isCanCardSteyle(vToolbar)) {
                blackStyleResId = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                whiteStyleResId = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
            } else {
                blackStyleResId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                whiteStyleResId = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
            }
            if (!VResUtils.isAvailableResId(blackStyleResId)) {
                blackStyleResId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
            }
            if (!VResUtils.isAvailableResId(whiteStyleResId)) {
                whiteStyleResId = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
            }
        }
        // The default and BlackStyle themes follow night mode, using the white-style id at night,
        // and WhiteStyle does the reverse. The NoNight themes keep one id regardless, and any
        // other theme gives 0.
        if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle || vToolbarCurThemeResId == R.style.Torviria_VToolBar) {
            return isNightMode ? whiteStyleResId : blackStyleResId;
        }
        if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            return blackStyleResId;
        }
        if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            return isNightMode ? blackStyleResId : whiteStyleResId;
        }
        if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            return whiteStyleResId;
        }
        return 0;
    }

    /**
     * A non-zero size, negative included, is returned as given. Only 0 is replaced by the tablet
     * or phone dimension, which needs a non-null responsive state.
     */
    public static int romMergeLogoViewWidthHeight(Context context, int widthHeight, ResponsiveState responsiveState) {
        if (widthHeight != 0) {
            return widthHeight;
        }
        if (responsiveState.mDeviceType == 2) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_padtablet_logo_widthheight_rom13_5);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_logo_widthheight_rom13_5);
    }

    /**
     * Three pixel icon sizes: index 0 normal, index 1 land style, index 2 for modes with a
     * background. The non-overseas test is strictly above 15.0, so ROM 15.0 gets the rom13_5 sizes
     * and 15.5 the rom16 sizes.
     */
    public static int[] romMergeMenuItemView_iconSize_porland_bg(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        int[] iArr = new int[3];
        if (VRomVersionUtils.isAarOverSeas()) {
            iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_vos7_0);
            iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_vos7_0);
            iArr[2] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_needbg_vos7_0);
            return iArr;
        }
        float romVersion = vToolbar.getRomVersion();
        iArr[0] = VResUtils.getDimensionPixelSize(context, romVersion > 15.0d ? R.dimen.torviria_vtoolbar_menu_item_iconsize_rom16_0 : R.dimen.torviria_vtoolbar_menu_item_iconsize_rom13_5);
        iArr[1] = VResUtils.getDimensionPixelSize(context, romVersion > 15.0d ? R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_rom16_0 : R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_rom13_5);
        iArr[2] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_needbg_rom16_0);
        return iArr;
    }

    /**
     * Non-domestic builds map each named theme to a fixed id. Domestic builds use the rom16 id on
     * domestic 16 style and the rom15 id when isOS4_0 is false. When isOS4_0 holds, and for any
     * other theme, the given id is kept.
     */
    public static int romMergeNavigationIcon_Menuicon_colorResId(VToolbar vToolbar, int colorResId) {
        int vToolbarCurThemeResId = vToolbar.getVToolbarCurThemeResId();
        float romVersion = vToolbar.getRomVersion();
        Context context = vToolbar.getContext();
        if (!VRomVersionUtils.isDomesticStyle(context)) {
            if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle || vToolbarCurThemeResId == R.style.Torviria_VToolBar) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_vos5_0;
            } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_vos5_0;
            } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_vos5_0;
            } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_vos5_0;
            }
            return colorResId;
        }
        if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle || vToolbarCurThemeResId == R.style.Torviria_VToolBar) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_rom16_0;
            } else if (!VRomVersionUtils.isOS4_0(romVersion)) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_rom15_0;
            }
        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom16_0;
            } else if (!VRomVersionUtils.isOS4_0(romVersion)) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom15_0;
            }
        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_rom16_0;
            } else if (!VRomVersionUtils.isOS4_0(romVersion)) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_rom15_0;
            }
        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_rom16_0;
            } else if (!VRomVersionUtils.isOS4_0(romVersion)) {
                colorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_rom15_0;
            }
        }
        return colorResId;
    }

    /**
     * Minimum navigation view size in pixels, width then height, chosen by isAarOverSeas; the
     * method below does the same with land-style dimensions.
     */
    public static int[] romMergeNavigationView_minWidthHeight(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        int[] iArr = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_vos5_0);
            iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_vos5_0);
            return iArr;
        }
        iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_rom13_5);
        iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_rom13_5);
        return iArr;
    }

    public static int[] romMergeNavigationView_minWidthHeight_landstyle(VToolbar vToolbar) {
        Context context = vToolbar.getContext();
        int[] iArr = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_landstyle_vos5_0);
            iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_landstyle_vos5_0);
            return iArr;
        }
        iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_landstyle_rom13_5);
        iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_landstyle_rom13_5);
        return iArr;
    }

    /**
     * Returns a resolved color value, not an id. The global theme path returns first, so when
     * getMenuTintForBlueMode is reached it always receives false and returns the theme color. A
     * null responsive state skips the blue-mode test and reads the given resource.
     */
    public static int romMergeTextColorValue_MenuItem_BgNo(Context context, float romVersion, boolean applyGlobalTheme, ResponsiveState responsiveState, int colorResId) {
        if (applyGlobalTheme) {
            return VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo"), true, "title_btn_text_defualt_normal_light"));
        }
        if (responsiveState == null) {
            return VResUtils.getColor(context, colorResId);
        }
        if (isMenuTextColorForBlueMode(romVersion, responsiveState)) {
            return getMenuTintForBlueMode(context, applyGlobalTheme);
        }
        return VResUtils.getColor(context, colorResId);
    }

    /**
     * Non-domestic builds send the given id through the ram-less override. Domestic builds map
     * each named theme to a fixed id and keep the given id for any other theme.
     */
    public static int romMergeTextColor_MenuItem_blackcolorResId(VToolbar vToolbar, int colorResId) {
        if (!VRomVersionUtils.isDomesticStyle(vToolbar.getContext())) {
            if (vToolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar_BlackStyle && vToolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar && vToolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar_BlackStyle_NoNight && vToolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar_WhiteStyle) {
                vToolbar.getVToolbarCurThemeResId();
            }
            return romMergeRamLess_TextColor(vToolbar, colorResId);
        }
        if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle || vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar) {
            colorResId = R.color.torviria_vtoolbar_menu_text_color_rom13_5;
        } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            colorResId = R.color.torviria_vtoolbar_menu_text_color_black_style_nonight_rom13_5;
        } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle) {
            colorResId = R.color.torviria_vtoolbar_menu_text_color_white_style_vos5_0;
        } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            colorResId = R.color.torviria_vtoolbar_menu_text_color_white_style_nonight_vos5_0;
        }
        return colorResId;
    }

    /**
     * Weight 500 through setTextWeightCustom on overseas builds and 75 elsewhere, through the same
     * setter.
     */
    public static void romMergeTextWeight_MenuText(TextView textView) {
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textView, 500);
            return;
        }
        VTextWeightUtils.setTextWeightCustom(textView, 75);
    }

    /**
     * Overseas builds use 400. Device type 2 uses the custom setter with 60 in land style and 55
     * otherwise; other devices use the Rom14 setter with 60 or 40.
     */
    public static void romMergeTextWeight_subTitle(TextView textView, VToolbar vToolbar) {
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textView, 400);
            return;
        }
        if (vToolbar.getResponsiveState().mDeviceType == 2) {
            if (vToolbar.canUseLandStyle()) {
                VTextWeightUtils.setTextWeightCustom(textView, 60);
            } else {
                VTextWeightUtils.setTextWeightCustom(textView, 55);
            }
            return;
        }
        if (vToolbar.canUseLandStyle()) {
            VTextWeightUtils.setTextWeightRom14(textView, 60);
        } else {
            VTextWeightUtils.setTextWeightRom14(textView, 40);
        }
    }

    /**
     * Overseas edit subtitles use 400 through the custom setter, and all others 40 through the
     * Rom14 setter.
     */
    public static void romMergeTextWeight_subtitle_Edit(TextView textView, VToolbar vToolbar) {
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textView, 400);
            return;
        }
        VTextWeightUtils.setTextWeightRom14(textView, 40);
    }

    /**
     * Overseas builds use 500 at heading level 2, and for other levels 600 from ROM 7.0 and 400
     * before. Other builds read the current ROM version from VRomVersionUtils rather than the
     * toolbar's value. Level 2 gets weight 60, except on device type 2 below 14.0, which gets the
     * converted 75. Other levels get 70 from 14.0, a VTextWeightUtils typeface from 13.0 (bold if
     * that returns null), and bold below 13.0.
     */
    public static void romMergeTextWeight_title(TextView textView, VToolbar vToolbar) {
        if (VRomVersionUtils.isAarOverSeas()) {
            if (vToolbar.getHeadingLevel() == 2) {
                VTextWeightUtils.setTextWeightCustom(textView, 500);
                return;
            }
            if (vToolbar.getRomVersion() >= 7.0f) {
                VTextWeightUtils.setTextWeightCustom(textView, 600);
            } else {
                VTextWeightUtils.setTextWeightCustom(textView, 400);
            }
            return;
        }
        float currentRomVersion = VRomVersionUtils.getCurrentRomVersion();
        if (vToolbar.getResponsiveState().mDeviceType == 2) {
            if (vToolbar.getHeadingLevel() == 2) {
                if (currentRomVersion >= OS_14_START) {
                    VTextWeightUtils.setTextWeightRom14(textView, 60);
                } else {
                    VTextWeightUtils.setTextWeightRom14(textView, VTextWeightUtils.changeToNewFontWeight(75));
                }
                return;
            }
            if (currentRomVersion >= OS_14_START) {
                VTextWeightUtils.setTextWeightRom14(textView, 70);
            } else if (currentRomVersion >= 13.0f) {
                Typeface hanYiLiLiang = VTextWeightUtils.getHanYiLiLiang(textView.getContext());
                textView.setTypeface(hanYiLiLiang == null ? Typeface.DEFAULT_BOLD : hanYiLiLiang);
            } else {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            return;
        }
        if (vToolbar.getHeadingLevel() == 2) {
            if (currentRomVersion >= OS_14_START) {
                VTextWeightUtils.setTextWeightRom14(textView, 60);
            } else {
                VTextWeightUtils.setTextWeightRom14(textView, 60);
            }
            return;
        }
        if (currentRomVersion >= OS_14_START) {
            VTextWeightUtils.setTextWeightRom14(textView, 70);
        } else if (currentRomVersion >= 13.0f) {
            Typeface hanYiLiLiang = VTextWeightUtils.getHanYiLiLiang(textView.getContext());
            textView.setTypeface(hanYiLiLiang == null ? Typeface.DEFAULT_BOLD : hanYiLiLiang);
        } else {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Overseas edit titles use 500 through the custom setter; others use setTextWeight75.
     */
    public static void romMergeTextWeight_title_Edit(TextView textView, VToolbar vToolbar) {
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textView, 500);
            return;
        }
        VTextWeightUtils.setTextWeight75(textView);
    }

    /**
     * True only for a level 1 title with a subtitle, a non-null responsive state of a device type
     * other than 2, z11 false, and a style other than domestic 16.
     */
    public static boolean romMergeFirstTitleVerticalCenter_subTitleAppdend(VToolbar vToolbar, boolean hasSubtitle, boolean z11) {
        if (vToolbar.getHeadingLevel() != 1) {
            return false;
        }
        if (!hasSubtitle) {
            return false;
        }
        ResponsiveState responsiveState = vToolbar.getResponsiveState();
        if (responsiveState != null && responsiveState.mDeviceType != 2) {
            if (z11) {
                return false;
            }
            return !VRomVersionUtils.isDomesticStyle16(vToolbar.getContext());
        }
        return false;
    }

    /**
     * Copies the list into a float array of the size VCollectionUtils reports, unboxing each
     * element through safeUnboxFloat with 0.0f as its fallback argument.
     */
    private static float[] toArrayFloat(List<Float> list) {
        int size = VCollectionUtils.size(list);
        float[] fArr = new float[size];
        for (int i = 0; i < size; i++) {
            fArr[i] = VStringUtils.safeUnboxFloat(list.get(i), 0.0f);
        }
        return fArr;
    }

    /**
     * Source retention means the annotation is discarded at compile time. It carries no value list
     * of its own, so it does not limit which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisablePlusType {
    }
}
