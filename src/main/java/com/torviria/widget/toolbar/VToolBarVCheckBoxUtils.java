/*
 * Adds and reaches a checkbox menu item on a VToolbar, kept under the fixed menu item id 65519 and
 * wrapped in a FrameLayout that centres it. addMenuItemVCheckBox creates the wrapper and checkbox,
 * or finds an existing checkbox. The other helpers find it again by menu id and view id. They do
 * nothing or return null or -1 when it is absent.
 */
package com.torviria.widget.toolbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.VActionMenuViewInternal;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

public class VToolBarVCheckBoxUtils {
    private static final String TAG = "VToolBarVCheckBoxUtils";

    /**
     * 添加菜单VCheckBox
     */
    public static int addMenuItemVCheckBox(VToolbar toolbar) {
        // Returns 65519 in every case, whether the checkbox was created, reused or not found.
        VToolbarCheckBox finalVCheckBox = null;
        View finalframeLayout = null;
        // An existing view under this id is reused, so repeated calls do not add a second
        // checkbox.
        View vCheckBoxParent = toolbar.getMenuItemView(65519);
        if (vCheckBoxParent == null) {
            View frameLayout = new FrameLayout(toolbar.getContext());

            // Must run before construction, because the constructor's init reads the static tint
            // resource id that this call sets.
            VToolbarCheckBox.preLoadCheckFrameColor(toolbar);
            VToolbarCheckBox vCheckBox = new VToolbarCheckBox(toolbar.getContext(), toolbar);
            vCheckBox.setId(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
            //设置VCheckBox最大行数为一行
            vCheckBox.setMaxLines(1);
            VToolbarCheckBox finalVCheckBox1 = vCheckBox;
            vCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Taps are reported through the toolbar's menu item click listener with the
                    // menu item for 65519, so the host handles it like other menu items. With no
                    // toolbar or listener, the tap is ignored.
                    if (finalVCheckBox1.getVToolbar() == null) {
                        return;
                    }
                    VActionMenuViewInternal.OnMenuItemClickListener onMenuItemClickListener = finalVCheckBox1.getVToolbar().getOnMenuItemClickListener();
                    if (onMenuItemClickListener == null) {
                        return;
                    }
                    onMenuItemClickListener.onMenuItemClick(finalVCheckBox1.getVToolbar().getMenuItemImpl(65519));

                }
            });
            //居中
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            ((ViewGroup) frameLayout).addView(vCheckBox, layoutParams);

            toolbar.addMenuView(frameLayout, 65519);

            finalVCheckBox = vCheckBox;
            finalframeLayout = frameLayout;
            vCheckBoxParent = frameLayout;
        } else {
            View view = vCheckBoxParent.findViewById(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
            if (view instanceof VToolbarCheckBox) {
                finalVCheckBox = (VToolbarCheckBox) view;
            }
        }
        // Reached when a view exists under the id but holds no VToolbarCheckBox. The click
        // forwarding below is then not set up.
        if (finalVCheckBox == null) {
            return 65519;
        }
        //设置VCheckBox的宽高和VToolbar的menu的宽度一样
        int iconSize_rom14_0 = VResUtils.getDimensionPixelSize(toolbar.getContext(), R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        // A wrapper created in this call is made square, with both sides taking the menu item
        // width dimension.
        VViewUtils.setWidthHeight(finalframeLayout, iconSize_rom14_0, iconSize_rom14_0);

        final VToolbarCheckBox finalVCheckBox3 = finalVCheckBox;
        // The whole wrapper forwards taps to the checkbox, so touches around the box also reach
        // it. This listener is set again on every call.
        vCheckBoxParent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finalVCheckBox3.performClick();
            }
        });
        return 65519;
    }

    /**
     * 获取菜单VCheckBox
     */
    public static VToolbarCheckBox getMenuItemVCheckBox(VToolbar toolbar) {
        // Returns null when the menu item view is missing, or when its child with the checkbox id
        // is not a VToolbarCheckBox.
        View body = toolbar.getMenuItemView(65519);
        if (body == null) {
            return null;
        }
        View view = body.findViewById(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
        if (!(view instanceof VToolbarCheckBox)) {
            return null;
        }
        return (VToolbarCheckBox) view;
    }

    /**
     * 获取菜单VCheckBox当前的多选状态
     **/
    public static int getMenuItemVCheckBoxType(VToolbar toolbar) {
        VToolbarCheckBox vCheckBox = getMenuItemVCheckBox(toolbar);
        if (vCheckBox == null) {
            // -1 signals that no checkbox exists.
            return -1;
        }
        return vCheckBox.getVCheckBoxSelectType();
    }

    /**
     * 设置菜单VCheckBox当前的多选状态
     **/
    public static void setMenuItemVCheckBoxSelectType(VToolbar toolbar, @VCheckboxSelectType int vCheckBoxSelectType, VToolbarCheckBox.OnCheckTypeChangedListener mOnCheckedMultiStatusChangeListener) {
        // Does nothing when the checkbox has not been added; the listener setter below does the
        // same.
        VToolbarCheckBox vCheckBox = getMenuItemVCheckBox(toolbar);
        if (vCheckBox == null) {
            return;
        }
        vCheckBox.setVCheckBoxSelectType(vCheckBoxSelectType, mOnCheckedMultiStatusChangeListener);
    }

    /**
     * 设置监听菜单VCheckBox切换
     *
     * @see VToolbarCheckBox.OnCheckTypeChangedListener
     **/
    public static void setMenuItemVCheckBoxStatusChanged(VToolbar toolbar, VToolbarCheckBox.OnCheckTypeChangedListener mOnCheckedMultiStatusChangeListener) {
        VToolbarCheckBox vCheckBox = getMenuItemVCheckBox(toolbar);
        if (vCheckBox == null) {
            return;
        }
        vCheckBox.setCheckTypeChangedListener(mOnCheckedMultiStatusChangeListener);
    }

}
