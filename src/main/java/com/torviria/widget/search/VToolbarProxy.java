/*
 * Static helpers that take a plain View, check whether it is a VToolbar or a VAppBarLayout, and
 * forward the query or change to the matching toolbar API. Views of any other type get a neutral
 * result: 0, false, or no change. The exceptions are getCollapsedDistanceForVSearchView, which
 * falls back to the view's measured height, and getVToolBarSearchIconAlpha, which falls back to a
 * resource color. The last two helpers do the same type dispatch for blur backgrounds, across
 * VBlurLinearLayout and VBlurRelativeLayout.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout;

/**
 * @Description : VToolBar的代理类
 */

public class VToolbarProxy {
    private final static String TAG = "VToolbarProxy";

    /**
     * The other helpers in this class act only on these two types.
     */
    public static boolean isVToolbarOrVAppBarLayout(View view) {
        return (view instanceof VToolbar || view instanceof VAppBarLayout);
    }

    /**
     * For a VAppBarLayout the distance comes from its inner VToolbar. A missing toolbar or any
     * other view type gives 0.
     */
    public static int getVToolbarSearchIconStartDistance(View view) {
        int distance = 0;
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            VToolbar mVToolbar = vAppBarLayout.getVToolbar();
            if (mVToolbar != null) {
                distance = mVToolbar.getVToolbarSearchIconStartDistance();
            }
        } else if (view instanceof VToolbar) {
            VToolbar vToolbar = (VToolbar) view;
            distance = vToolbar.getVToolbarSearchIconStartDistance();
        }
        return distance;
    }


    /**
     * Only a bare VToolbar is measured; a VAppBarLayout gives 0 here.
     */
    public static int getVToolbarMeasureHeight(View view) {
        int distance = 0;
        if (view instanceof VToolbar) {
            VToolbar vToolbar = (VToolbar) view;
            distance = vToolbar.getVToolbarMeasureHeight();
        }
        return distance;
    }

    /**
     * Any other view collapses by its full measured height, so a 120px header gives 120. The view
     * must not be null, since that branch calls it.
     */
    public static int getCollapsedDistanceForVSearchView(View view) {
        int distance = 0;
        if (view instanceof VToolbar) {
            VToolbar vToolbar = (VToolbar) view;
            distance = vToolbar.getCollaspedDistanceForVSearchView();
        } else if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            distance = vAppBarLayout.getCollaspedDistanceForVSearchView();
        } else {
            distance = view.getMeasuredHeight();
        }
        return distance;
    }

    /**
     * A VAppBarLayout is reached through its collapsing toolbar layout, not through getVToolbar as
     * in getVToolbarSearchIconStartDistance.
     */
    public static boolean isSearchIconFirstItem(View view) {
        VToolbar vToolbar = null;
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            VCollapsingToolbarLayout mCollapsingToolbarLayout = vAppBarLayout.getCollapsingToolbarLayout();
            if (mCollapsingToolbarLayout != null) {
                vToolbar = mCollapsingToolbarLayout.getVToolbar();
            }
        } else if (view instanceof VToolbar) {
            vToolbar = (VToolbar) view;
        }

        if (vToolbar != null) {
            View mVToolBarMenuLayout = vToolbar.getMenuLayout();
            if (mVToolBarMenuLayout instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) mVToolBarMenuLayout;
                // Scans from the last child backwards and skips hidden children and visible
                // children that are not VMenuItemView. The first visible VMenuItemView found
                // decides the result: with children [search, share], share is checked first and
                // the result is false.
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    View innerView = viewGroup.getChildAt(i);
                    if (innerView.getVisibility() == View.VISIBLE) {
                        if (innerView instanceof VMenuItemView) {
                            // 3873：工具栏搜索菜单项的id
                            return ((VMenuItemView) innerView).getItemData().id == 3873;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A VAppBarLayout is asked to change the search item by id, and a VToolbar changes it as a
     * menu item. Other views are left unchanged.
     */
    public static void setVToolbarSearchIconVisible(View view, int visibility) {
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            vAppBarLayout.setVToolbarSearchIconVisible(3873, visibility);
        } else if (view instanceof VToolbar) {
            VToolbar vToolbar = (VToolbar) view;
            vToolbar.setMenuItemVisibility(3873, visibility);
        }
    }

    /**
     * Only a VAppBarLayout reports the live icon alpha.
     */
    public static float getVToolBarSearchIconAlpha(Context context, View view) {
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            return vAppBarLayout.getVToolbarSearchIconAlpha(3873);
        }
        // A VToolbar or any other view gets the alpha channel of the default menu icon color
        // scaled to 0..1. For example, alpha 153 gives 153 / 255 = 0.6.
        int color = VResUtils.getColor(context,
                com.torviria.widget.toolbar.R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        return (float) Color.alpha(color) / 255;
    }

    /**
     * Sets alpha on the whole menu layout, so every menu icon changes together, not only the
     * search item. A missing menu layout is skipped.
     */
    public static void setVToolbarAllIconAlpha(View view, float alpha) {
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            View mVToolbarMenuLayout = vAppBarLayout.getVToolbarMenuLayout();
            if (mVToolbarMenuLayout != null) {
                mVToolbarMenuLayout.setAlpha(alpha);
            }
        } else if (view instanceof VToolbar) {
            VToolbar vToolbar = (VToolbar) view;
            View mVToolbarMenuLayout = vToolbar.getMenuLayout();
            if (mVToolbarMenuLayout != null) {
                mVToolbarMenuLayout.setAlpha(alpha);
            }
        }
    }

    /**
     * Applies visibility to the whole menu layout at once. A missing layout or an unsupported view
     * is ignored.
     */
    public static void setVToolbarAllIconVisible(View view, int visible) {
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            View mVToolbarMenuLayout = vAppBarLayout.getVToolbarMenuLayout();
            if (mVToolbarMenuLayout != null) {
                mVToolbarMenuLayout.setVisibility(visible);
            }
        } else if (view instanceof VToolbar) {
            VToolbar vToolbar = (VToolbar) view;
            View mVToolbarMenuLayout = vToolbar.getMenuLayout();
            if (mVToolbarMenuLayout != null) {
                mVToolbarMenuLayout.setVisibility(visible);
            }
        }
    }

    /**
     * Views that are neither type report size 0.
     */
    public static int getVToolBarSearchIconSize(View view) {
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            return vAppBarLayout.getVToolBarSearchIconSize();
        } else if (view instanceof VToolbar) {
            VToolbar vToolbar = (VToolbar) view;
            return vToolbar.getVToolBarSearchIconSize();
        }
        return 0;
    }

    /**
     * Gives a range only while the app bar is expanded; a collapsed app bar or any other view
     * gives 0. Math.abs makes sure a negative scroll range still comes back positive.
     */
    public static int getSearchMenuToSearchCollapsedRange(View view) {
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            if (vAppBarLayout.isExpanded()) {
                return Math.abs(vAppBarLayout.getTotalScrollRange());
            }
        }
        return 0;
    }

    public static void setContentLayoutTranslationAlpha(View view, float alpha) {
        if (view instanceof VToolbar) {
            VToolbar vToolbar = (VToolbar) view;
            vToolbar.setContentLayoutTranslationAlpha(alpha);
        } else if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            vAppBarLayout.setContentLayoutTranslationAlpha(alpha);
        }
    }


    /**
     * Only the two VBlur layout types carry a divider alpha. Any other view returns here
     * unchanged.
     */
    public static void setTopBlurViewDividerAlpha(View mTopBlurView, float scrollScale) {
        boolean isNewVBlurBg = mTopBlurView instanceof VBlurLinearLayout || mTopBlurView instanceof VBlurRelativeLayout;
        if (!isNewVBlurBg) {
            return;
        }
        if (mTopBlurView instanceof VBlurLinearLayout) {
            VBlurLinearLayout vBlurLinearLayout = (VBlurLinearLayout) mTopBlurView;
            vBlurLinearLayout.setDividerAlpha(scrollScale);
        } else if (mTopBlurView instanceof VBlurRelativeLayout) {
            VBlurRelativeLayout vBlurRelativeLayout = (VBlurRelativeLayout) mTopBlurView;
            vBlurRelativeLayout.setDividerAlpha(scrollScale);
        }
    }

    /**
     * Unlike the divider helper, a plain view is not skipped: its material alpha is set through
     * VBlurUtils instead.
     */
    public static void setTopBlurViewBlurAlpha(View mTopBlurView, float alpha) {
        boolean isNewVBlurBg = mTopBlurView instanceof VBlurLinearLayout || mTopBlurView instanceof VBlurRelativeLayout;
        if (!isNewVBlurBg) {
            VBlurUtils.setMaterialAlpha(mTopBlurView, alpha);
            return;
        }
        // The linear layout updates blur and material alpha in one call, while the relative layout
        // sets only its blur alpha. Both pass false as the second argument.
        if (mTopBlurView instanceof VBlurLinearLayout) {
            VBlurLinearLayout vBlurLinearLayout = (VBlurLinearLayout) mTopBlurView;
            vBlurLinearLayout.setBlurAlphaAndMaterialAlpha(alpha, false);
        } else if (mTopBlurView instanceof VBlurRelativeLayout) {
            VBlurRelativeLayout vBlurRelativeLayout = (VBlurRelativeLayout) mTopBlurView;
            vBlurRelativeLayout.setBlurAlpha(alpha, false);
        }
    }
}
