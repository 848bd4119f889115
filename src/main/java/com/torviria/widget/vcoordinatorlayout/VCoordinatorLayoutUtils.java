/*
 * Static helpers for the coordinator layout and its collapsing toolbar, keeping no state between
 * calls. The romMerge methods choose a pixel dimension or a flag from VRomVersionUtils checks on
 * ROM region, style and version; VCoordinatorLayout takes its overscroll defaults from two of
 * them. Other helpers adjust VToolbar settings and collapse-mode layout params. The collapse path
 * begins at onOffsetChanged, which, once its guards pass, hands the collapsing toolbar to
 * flatCollapsingChildView; that walks the view tree, asks each VCollapseCallback view for a
 * VCollapseItem and passes it to collapsingChildViewInternal, which writes the item's size and
 * text size onto its view.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorbase.annotation.VCollapseState;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseCallback;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseTextViewLayout;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;

import java.util.Arrays;
import java.util.Locale;

public class VCoordinatorLayoutUtils {
    /**
     * Log tag for the debug dump in collapsingChildViewInternal.
     */
    private static final String TAG = "VCoordinatorLayoutUtils";

    /**
     * Copies one VCollapseItem's already computed values onto its view: returns early when the
     * item is null, collapsing is disabled or the view is not visible, then sets width and height
     * when that is enabled and text size when the view is a TextView.
     */
    @SuppressLint("RestrictedApi")
    private static void collapsingChildViewInternal(VCollapseItem vCollapseItem,
                                                    float percentF) {
        if (vCollapseItem == null || !vCollapseItem.isCollapsingEnable()) {
            return;//无需渐变
        }
        View mChildView = vCollapseItem.getView();
        if (!VViewUtils.isVisibility(mChildView)) {
            return;
        }
        // Debug-only dump of the item's state; by these messages percentF 0 marks fully expanded
        // and -1 fully collapsed.
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("view  = " + VStringUtils.getObjectSimpleName(mChildView) + "@" + mChildView.hashCode() + ",id=" + VResUtils.getIdResNameByValue(mChildView) + ";");
            sb.append("percentF  = " + percentF + ";");

            sb.append("【isCollapseViewWidthHeightEnable  = " + vCollapseItem.isCollapseViewWidthHeightEnable() + ";");
            sb.append("lerpViewWidthHeight  = " + Arrays.toString(vCollapseItem.getLerpViewWidthHeight()) + "】;");

            sb.append("【isCollapseTextSizeEnable  = " + vCollapseItem.isCollapseTextSizeEnable() + ";");
            sb.append("getLerpTextSizeScaleRadio  = " + vCollapseItem.getLerpTextSizeScaleRadio() + ";");
            sb.append("getCloseTextSize  = " + vCollapseItem.getCloseTextSize() + ";");
            sb.append("getExpandedTextSize  = " + vCollapseItem.getExpandedTextSize() + ";");
            sb.append("getCollapsedTextSize  = " + vCollapseItem.getCollapsedTextSize() + ";");
            sb.append("isCloseCollapsed  = " + vCollapseItem.isCloseCollapsed() + ";");
            sb.append("isCloseExpanded  = " + vCollapseItem.isCloseExpanded() + ";");
            sb.append("getLerpTextSize  = " + vCollapseItem.getLerpTextSize() + ";】");
            VLogUtils.d(TAG, "collapsingChildViewInternal: sb = " + sb);
            if (percentF == 0f) {
                VLogUtils.d(TAG, "collapsingChildViewInternal: " + "展开完毕");
            } else if (percentF == -1f) {
                VLogUtils.d(TAG, "collapsingChildViewInternal: " + "折叠完毕");
            }
        }
        //isCollapseViewWidthHeightEnable
        if (vCollapseItem.isCollapseViewWidthHeightEnable()) {
            float[] lerpViewWidthHeight = vCollapseItem.getLerpViewWidthHeight();
            // Needs at least two entries, width then height; the floats are truncated toward zero,
            // so {120.7, 48.2} sets 120 by 48.
            if (VCollectionUtils.size(lerpViewWidthHeight) >= 2) {
                VViewUtils.setWidthHeight(mChildView, (int) lerpViewWidthHeight[0], (int) lerpViewWidthHeight[1]);
            }
        }

        //isCollapseTextSizeEnable
        if (vCollapseItem.isCollapseTextSizeEnable() && mChildView instanceof TextView) {
            // Text size changes only for TextViews, even if the item enables it for another view
            // type.
            TextView _TextView = (TextView) mChildView;
            // Without a VCollapseTextViewLayout the view gets the continuously lerped size; with
            // one it gets either an autosize preset or a fixed close size instead.
            if (!(_TextView.getLayout() instanceof VCollapseTextViewLayout)) {
                VCollapseUtils.setViewTextSize(vCollapseItem, vCollapseItem.getLerpTextSize());
            } else {
                if (vCollapseItem.isAutoSizeEnabled()) {
                    // Autosize uses the item's close preset and its text size unit.
                    VCollapseUtils.setAutoSizeTextTypeUniformWithPresetSizes(vCollapseItem,
                            vCollapseItem.getCloseAutoSizePreset(),
                            vCollapseItem.getTextSizeUnit());
                } else {
                    // Autosize is switched off first because TextView ignores a direct text size
                    // while uniform autosize is active, so the close size set next could not take
                    // effect.
                    VViewUtils.setAutoSizeTextTypeWithDefaults(_TextView, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    VCollapseUtils.setViewTextSize(vCollapseItem, vCollapseItem.getCloseTextSize());
                }
            }
        }
    }

    /**
     * Walks the view tree depth-first from rootView. Each VCollapseCallback view gets its item for
     * this percent and state, the percent is stored on it, and if collapsing is enabled the item
     * is applied and collapsingOthers is called. A callback view whose item is disabled ends the
     * walk for its whole subtree; any other ViewGroup has each child visited in index order.
     */
    private static void flatCollapsingChildView(View rootView, float percentF, int collapsingState) {
        VCollapseCallback vCollapseCallbackItem;
        VCollapseItem vcollapseItem;
        if (rootView instanceof VCollapseCallback) {
            vCollapseCallbackItem = (VCollapseCallback) rootView;
            vcollapseItem = vCollapseCallbackItem.getCollapsingItem(percentF, collapsingState);
            // Stored before the enable check, so disabled items still record the latest percent.
            vcollapseItem.setCollapsingPercent(percentF);
            // Returning here also skips every descendant of this view.
            if (!vcollapseItem.isCollapsingEnable()) {
                return;//无需渐变
            }
            collapsingChildViewInternal(vcollapseItem, percentF);
            vCollapseCallbackItem.collapsingOthers(percentF, collapsingState);
        }

        // Non-group views end the recursion.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        int childCount = ((ViewGroup) rootView).getChildCount();
        View childView;
        for (int index = 0; index < childCount; index++) {
            childView = ((ViewGroup) rootView).getChildAt(index);
            flatCollapsingChildView(childView, percentF, collapsingState);
        }
    }

    /**
     * An empty format, as VStringUtils.isEmpty judges it, comes back unchanged without calling
     * String.format; otherwise the locale decides separators, so %.1f of 1.5 gives 1,5 under
     * Locale.GERMANY.
     */
    public static String format(Locale locale, String format, Object... args) {
        if (VStringUtils.isEmpty(format)) {
            return format;
        }
        return String.format(locale, format, args);
    }

    /**
     * View has CoordinatorLayout.Behavior, CoordinatorLayout.Behavior may null
     *
     * @param view the view of CoordinatorLayout.Behavior
     * @return CoordinatorLayout.Behavior or null
     */
    public static CoordinatorLayout.Behavior getBehavior(View view) {
        // Null layout params also fail the instanceof test, so a view with no params or with
        // another parent type's params yields null.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            return null;
        }

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
        return layoutParams.getBehavior();
    }

    /**
     * Acts only on a VToolbar whose layout params belong to VCollapsingToolbarLayout; other views,
     * and flag values outside 0 to 2, leave the toolbar's centering as it is.
     */
    public static void initVToolbarTitleCenter(View view) {
        if (view instanceof VToolbar && view.getLayoutParams() instanceof VCollapsingToolbarLayout.LayoutParams) {
            VCollapsingToolbarLayout.LayoutParams _relayoutParams =
                    ((VCollapsingToolbarLayout.LayoutParams) view.getLayoutParams());
            // 0：默认不处理；1：标题居中；2：标题不居中
            if (_relayoutParams.getvIsVToolbarTitleCenter() == 0) {
                return;
            }
            if (_relayoutParams.getvIsVToolbarTitleCenter() == 1) {
                ((VToolbar) view).setTitleCenter(true);
                return;
            }
            if (_relayoutParams.getvIsVToolbarTitleCenter() == 2) {
                ((VToolbar) view).setTitleCenter(false);
            }

        }
    }

    /**
     * Inclusive tolerance of 4 in the caller's units, order-independent: isClose(100, 104) is
     * true, isClose(100, 104.5) is false.
     */
    public static boolean isClose(float targerF1, float nowF2) {
        if (Math.abs(targerF1 - nowF2) <= 4f) {//接近
            return true;
        }
        return false;
    }

    /**
     * True exactly when the context fails isDomesticStyle.
     */
    public static boolean isCollapseTextEnabled(Context context, float romVersion) {
        return !VRomVersionUtils.isDomesticStyle(context);
    }

    /**
     * Runs the collapse walk only when the toolbar is non-null, its isCollapseTextEnabled is false
     * and the context passes isDomesticStyle; when any guard fails nothing changes, so views keep
     * whatever sizes the last walk set.
     */
    public static void onOffsetChanged(VCollapsingToolbarLayout vcollapsingToolbar, float offsetF, @VCollapseState int collapsingState) {
        if (vcollapsingToolbar == null) {
            return;
        }
        if (vcollapsingToolbar.isCollapseTextEnabled()) {
            return;
        }
        if (!VRomVersionUtils.isDomesticStyle(vcollapsingToolbar.getContext())) {
            return;
        }
        flatCollapsingChildView(vcollapsingToolbar, offsetF, collapsingState);
    }

    /**
     * Sets heading level 1 only for a VToolbar inside a non-null coordinator whose app bar has no
     * collapsing toolbar layout; in every other case the toolbar's heading level is left
     * untouched.
     */
    public static void refresVToolbarHeadLevel(VCoordinatorLayout vcoordinatorlayout, View view) {
        if (!(view instanceof VToolbar)) {
            return;
        }
        if (vcoordinatorlayout == null) {
            return;
        }
        if (vcoordinatorlayout.isUseAppbarLayoutCollatoolbarLayout()) {
            return;
        }
        VToolbar vtoolbar = (VToolbar) view;
        //只有没有VCollapsingToolbarLayout时，才设置为1，其他就默认
        vtoolbar.setHeadingLevel(1);
    }

    /**
     * Picks one of four dimensions: on overseas ROMs the version threshold is 7.0, otherwise 16.
     * Example: a non-overseas ROM at 15.0 gets the rom13_5 dimension, at 16.0 the rom16_0 one.
     */
    public static int romMergeExpandedMinHeight(Context context, float romVersion) {
        if (VRomVersionUtils.isOverSeas()) {
            return VResUtils.getDimensionPixelSize(context,
                    romVersion >= 7.0 ? R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos7_0 :
                            R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos5_0
            );
        }
        return VResUtils.getDimensionPixelSize(context,
                romVersion >= 16 ? R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom16_0 :
                        R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom13_5
        );
    }

    /**
     * True only on overseas ROMs that fail isDomesticStyle16 and pass isGreaterThanVos5_0.
     */
    public static boolean romMergeExpandedTitle_scrollTwiceEnabled(Context context, float romVersion) {
        if (VRomVersionUtils.isOverSeas()) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                return false;
            } else {
                return VRomVersionUtils.isGreaterThanVos5_0(context);
            }
        }
        return false;
    }

    /**
     * Returns a new two-element array, start margin at index 0 and end at index 1, both chosen by
     * isGreaterThanVos5_0; context comes second here, unlike romMergeExpandedMinHeight.
     */
    public static int[] romMergeExpendedtitle_MarginStartEnd(float romVersion, Context context) {
        int[] mMarginStartEnd = new int[2];
        if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
            mMarginStartEnd[0] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginstart_vos6_0);
            mMarginStartEnd[1] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginend_vos6_0);
        } else {
            mMarginStartEnd[0] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginstart_vos5_0);
            mMarginStartEnd[1] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginend_vos5_0);
        }
        return mMarginStartEnd;
    }

    /**
     * Same isGreaterThanVos5_0 choice as the start and end margins, so top and side margins always
     * come from the same set.
     */
    public static int romMergeExpendedtitle_Margintop(float romVersion, Context context) {
        int _Margintop = VResUtils.getDimensionPixelSize(context,
                VRomVersionUtils.isGreaterThanVos5_0(context) ?
                        R.dimen.torviria_vcoordinatorlayout_expendedtitle_margintop_vos6_0 :
                        R.dimen.torviria_vcoordinatorlayout_expendedtitle_margintop_vos5_0
        );
        return _Margintop;
    }

    /**
     * Equals isDomesticStyle; VCoordinatorLayout uses it both as the XML default and as a cap on
     * its overscroll flag.
     */
    public static boolean romMergeVAppbarLayoutOverScrollEnable(Context context) {
        if (VRomVersionUtils.isDomesticStyle(context)) {
            return true;
        }
        return false;
    }

    /**
     * Default overscroll offset for VCoordinatorLayout: 0 unless the context is domestic style,
     * else the rom16_0 dimension in pixels.
     */
    public static int romMergeVAppbarLayoutOvserScrollOffsetDown(Context context) {
        if (!VRomVersionUtils.isDomesticStyle(context) || !romMergeVAppbarLayoutOverScrollEnable(context)) {
            return 0;
        }
        int _OffsetDown = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vcoordinatorlayout_vappbarlayout_ovserscroll_down_rom16_0);
        return _OffsetDown;
    }

    /**
     * Returns a new array, collapsed offset at index 0 and expanded at index 1. On an overseas AAR
     * the passed romVersion is replaced by the merged version read from the context, and below 7.0
     * the vos5_0 pair is used; every other case, including a non-overseas AAR whatever romVersion
     * it passes, gets the rom16_0 pair. Example: merged version 6.0 on an overseas AAR gives
     * vos5_0, 7.0 gives rom16_0.
     */
    public static int[] rommergeVToolbarCollapsedExpandedOffset(Context context, float romVersion) {
        int[] collapsedExpandedOffset = new int[2];

        boolean isAarOverSeas = VRomVersionUtils.isAarOverSeas();
        if (isAarOverSeas) {
            romVersion = VRomVersionUtils.getMergedRomVersion(context);
            if (romVersion < 7.0) {
                collapsedExpandedOffset[0] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_vos5_0);
                collapsedExpandedOffset[1] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vcoordinatorlayout_vtoolbar_expanded_offset_vos5_0);
                return collapsedExpandedOffset;
            }
        }
        collapsedExpandedOffset[0] = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_rom16_0);
        collapsedExpandedOffset[1] = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vcoordinatorlayout_vtoolbar_expanded_offset_rom16_0);
        return collapsedExpandedOffset;
    }

    /**
     * No-op for anything but a VToolbar, null included.
     */
    public static void setDrawableChildInvalidate(View view, boolean visFlag) {
        if (view instanceof VToolbar) {
            ((VToolbar) view).setDrawableChildInvalidate(visFlag);
        }
    }

    /**
     * Skips null views, views whose params are not VCollapsingToolbarLayout params, and modes
     * already set, so an unchanged mode causes no relayout.
     */
    public static void setViewCollapseMode(View targetView, int collapseMode) {
        if (targetView == null) {
            return;
        }
        if (!(targetView.getLayoutParams() instanceof VCollapsingToolbarLayout.LayoutParams)) {
            return;
        }
        VCollapsingToolbarLayout.LayoutParams relayoutParams =
                (VCollapsingToolbarLayout.LayoutParams) targetView.getLayoutParams();
        if (relayoutParams.getCollapseMode() == collapseMode) {
            return;
        }
        relayoutParams.setCollapseMode(collapseMode);
        // Reassigning the params makes the view request a new layout, so the changed mode is
        // applied on the next pass.
        targetView.setLayoutParams(relayoutParams);
    }
}
