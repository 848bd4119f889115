/*
 * Keeps the toolbar's clickable views registered with a hover-effect object, which is found as a
 * tag on the activity's decor view and driven only through reflection. updateHoverTargets
 * schedules a debounced message on the main-thread handler. The handler checks availability and
 * gathers the navigation button, logo, menu children and edit-layout buttons with their dp sizes.
 * It re-registers them only when that set differs from the cached mCurTargets, mCurWidths and
 * mCurHeights. setHoverViewGroup must run before any update, because checkHoverAvaliable reads
 * mVToolbarInternal without a null check.
 */
package com.torviria.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.responsive.ResponsiveState;

import java.util.ArrayList;
import java.util.List;

/**
 * Hover动效管理器
 */
public class VToolBarHoverMananger {

    private static final String TAG = "VToolBarHoverMananger";
    private VToolbar mToolbar;
    private VToolbarInternal mVToolbarInternal;
    private VEditLayout mVEditLayout;

    private ViewGroup mHoverEffectRootView;
    private Object mHoverEffect;
    private ViewGroup mTrargetGroupView;
    /**
     * Snapshot of the last registered targets. The three lists are parallel, with index i of each
     * describing the same view.
     */
    private List<View> mCurTargets = new ArrayList<>();
    private List<Integer> mCurWidths = new ArrayList<>();
    private List<Integer> mCurHeights = new ArrayList<>();
    private static final int MSG_WHAT_UPDATE_HOVER = 255;
    private static final int HOVER_VIEW_RADIUS = 8;

    private boolean hoverEffectEnable = true;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_WHAT_UPDATE_HOVER == msg.what) {
                if (mHoverEffect == null) {
                    return;
                }
                if (!checkHoverAvaliable()) {
                    return;
                }
                List<View> targets = new ArrayList<>();
                List<Integer> widths = new ArrayList<>();
                List<Integer> heights = new ArrayList<>();
                Object scene = getHoverParams_sence(targets, widths, heights);
                // If the scene class cannot be loaded, nothing is registered.
                Class sceneClass = forNameClass("com.vivo.widget.hover.base.Scene");
                if (sceneClass == null) {
                    return;
                }
                // List.equals compares element by element, and View does not override equals. So
                // the update is skipped only when the same view instances appear in the same order
                // with the same dp sizes.
                if (mCurTargets.equals(targets) && mCurWidths.equals(widths) && mCurHeights.equals(heights)) {
                    return;
                }
                // Clears the previous set by parent group before the new one is added, and also
                // empties the cache, which is refilled just below.
                removeHoverTargets();

                VCollectionUtils.clearAndAddAll(mCurTargets, targets);
                VCollectionUtils.clearAndAddAll(mCurWidths, widths);
                VCollectionUtils.clearAndAddAll(mCurHeights, heights);

                // Registration order: add the targets under the toolbar as parent, refresh their
                // positions, then reset the pointer state with false.
                VReflectionUtils.invokeMethod(mHoverEffect, "addHoverTargets", new Class[]{List.class, View.class, sceneClass, List.class, List.class, int.class}, new Object[]{targets, mTrargetGroupView, scene, widths, heights, HOVER_VIEW_RADIUS});
                VReflectionUtils.invokeMethod(mHoverEffect, "updateAllTargetsPosition", new Class[]{}, new Object[]{});
                VReflectionUtils.invokeMethod(mHoverEffect, "resetPointer", new Class[]{boolean.class}, new Object[]{false});

            }
        }
    };

    public VToolBarHoverMananger(VToolbar toolbar) {
        this.mToolbar = toolbar;
    }

    /**
     * A null view is skipped before anything is added, which keeps the three lists the same
     * length. Sizes come from the last measure pass converted to dp, so an unmeasured view is
     * registered as 0 by 0.
     */
    private static void addView2Targets(List<View> targets, List<Integer> widths, List<Integer> heights, View view) {
        if (view == null) {
            return;
        }
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW));
        targets.add(view);
        widths.add(VResUtils.px2Dp(view.getMeasuredWidth()));
        heights.add(VResUtils.px2Dp(view.getMeasuredHeight()));
    }

    /**
     * Returns true only when all of these hold: a responsive state exists, hover is enabled, and
     * the toolbar is attached to a window, along with the device-type check.
     */
    private boolean checkHoverAvaliable() {
        ResponsiveState responsiveState = mVToolbarInternal.responsiveState;
        if (responsiveState == null) {
            return false;
        }
        // 仅在设备类型为 2 时启用
        if (responsiveState.mDeviceType != 2) {
            return false;
        }
        if (!hoverEffectEnable) {
            return false;
        }
        if (!mToolbar.isAttachedToWindow()) {
            return false;
        }
        return true;
    }

    private Class<?> forNameClass(String path) {
        Class clazz = null;
        try {
            clazz = Class.forName(path);
        } catch (Exception e) {
        }
        return clazz;
    }

    /**
     * Fills the caller's lists in a fixed order: navigation button, logo, each menu child in
     * layout order, then the edit layout's left and right buttons. The menu layout is assumed
     * non-null whenever mVToolbarInternal is set.
     */
    private Object getHoverParams_sence(List<View> targets, List<Integer> widths, List<Integer> heights) {
        if (mVToolbarInternal != null) {
            addView2Targets(targets, widths, heights, mVToolbarInternal.getNavButtonView());
            addView2Targets(targets, widths, heights, mVToolbarInternal.getLogoView());
            ViewGroup menuLayout = mVToolbarInternal.getMenuLayout();
            int count = menuLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                addView2Targets(targets, widths, heights, menuLayout.getChildAt(i));
            }
        }

        if (mVEditLayout != null) {
            addView2Targets(targets, widths, heights, mVEditLayout.getLeftButton());
            addView2Targets(targets, widths, heights, mVEditLayout.getRightButton());
        }
        Object scene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[]{}, new Object[]{});

        return scene;
    }

    /**
     * Resource id cached across all instances. Because 0 means not yet resolved, a lookup that
     * returns 0 is retried on the next call.
     */
    private static int sVigourShadowLightBackground;

    /**
     * Stops when an effect is already held or hover is unavailable. Otherwise it reads the decor
     * view's tag keyed by the cached resource id.
     */
    public void findHoverEffectfromDecorView() {
        if (mHoverEffect != null) {
            return;
        }
        if (!checkHoverAvaliable()) {
            return;
        }
        Context context = mToolbar.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (sVigourShadowLightBackground == 0) {
            sVigourShadowLightBackground = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        }
        mHoverEffect = VViewUtils.getTag(decorView, sVigourShadowLightBackground);
    }

    public Object getHoverEffect() {
        return mHoverEffect;
    }

    /**
     * Emptying the cache makes the next update re-register, even if the targets are unchanged.
     */
    public void removeHoverTargets() {
        if (mHoverEffect == null) {
            return;
        }
        mCurTargets.clear();
        mCurHeights.clear();
        mCurWidths.clear();
        VReflectionUtils.invokeMethod(mHoverEffect, "clearTargetsByParent", new Class[]{View.class}, new Object[]{mTrargetGroupView});
    }

    /**
     * Clears first because removeHoverTargets acts on whatever mHoverEffect currently holds, which
     * is the old effect at this point.
     */
    public void setHoverEffect(Object hoverEffect) {
        removeHoverTargets();
        mHoverEffect = hoverEffect;
        updateHoverTargets();
    }


    /**
     * A repeated value does nothing. Disabling clears targets at once, while enabling looks up the
     * effect and schedules an update.
     */
    public void setHoverEffectEnable(boolean enable) {
        if (hoverEffectEnable == enable) {
            return;
        }
        hoverEffectEnable = enable;
        if (!enable) {
            removeHoverTargets();
            return;
        }
        findHoverEffectfromDecorView();
        updateHoverTargets();
    }

    public void setHoverViewGroup(VToolbarInternal mVToolbarInternal, VEditLayout mVEditLayout) {
        this.mVToolbarInternal = mVToolbarInternal;
        this.mVEditLayout = mVEditLayout;
        this.mHoverEffectRootView = (ViewGroup) mToolbar.getRootView();
        this.mTrargetGroupView = mToolbar;
    }

    /**
     * Calls within 100 ms collapse into one update, because each scheduled message first removes
     * any pending message with the same what.
     */
    public void updateHoverTargets() {
        findHoverEffectfromDecorView();
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                sendMsgDelay(mHandler.obtainMessage(MSG_WHAT_UPDATE_HOVER), true, 100);
            }
        });
    }

    private void sendMsgDelay(Message msg, boolean remove, long delay) {
        if (msg == null) {
            return;
        }
        if (remove) {
            mHandler.removeMessages(msg.what);
        }
        mHandler.sendMessageDelayed(msg, delay);
    }

}
