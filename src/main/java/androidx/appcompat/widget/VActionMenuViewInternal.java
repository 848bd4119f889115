/*
 * Holds the toolbar's menu items as a horizontal row, kept sorted by each item's order value, and
 * animates items appearing and disappearing. createMenuItem builds a MenuItemData with its view,
 * attaches click and press handling, and places the view with addMenuViewSorted. Taps on an item's
 * view or icon go to onClick, which looks up the item data and passes it to the registered
 * OnMenuItemClickListener. animateMenuItem fades and scales one item while the items that
 * VToolbarUtils.getLeftMenuList returns slide by a given offset, and it reports progress to an
 * optional listener. drawChild can force every child to redraw again while the owning toolbar asks
 * for it.
 */
package androidx.appcompat.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;
import com.torviria.widget.toolbar.listener.onMenuAnimationListener;

import java.util.List;

import menu.MenuItemData;

/**
 * menu菜单布局容器
 **/
@SuppressLint("ViewConstructor")
public class VActionMenuViewInternal extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Called from onClick for each tap on an item view or icon; while it is null, taps are
     * ignored.
     */
    public OnMenuItemClickListener menuItemClickListener;
    public final VToolbarInternal toolbarInternal;
    public final VToolbar toolbar;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public VActionMenuViewInternal(Context context, VToolbar vToolbar, VToolbarInternal vToolbarInternal) {
        // Passing null attributes and -1 for both default style values means no XML attributes or
        // style defaults are applied.
        super(context, null, -1, -1);
        this.toolbarInternal = vToolbarInternal;
        this.toolbar = vToolbar;
        setGravity(Gravity.CENTER_VERTICAL);
        VViewUtils.setClipChildrenClipToPadding(this, false); //Menu容器不限制子控件padding范围
        // The container gets a fixed resource ID, so there is one such ID per view hierarchy.
        setId(R.id.torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0);
    }

    /**
     * Scans from the last child backwards and inserts after the first child whose order is not
     * greater than the new one. With child orders 1, 3, 5 and a new order of 3, index 3 holds
     * order 5 and is skipped, index 2 holds order 3 and matches, so the view goes in at index 2.
     * It lands between the two, and equal orders keep the order in which they were added.
     */
    public final void addMenuViewSorted(View menuItemView, int order, LinearLayout.LayoutParams layoutParams) {
        int foundIndex = 0;
        //从后向前查找，直到找到order不大于新添加item的位置
        //根据order排序添加到菜单容器中
        for (int i = getChildCount(); i >= 0; i--) {
            // When i reaches 0, getChildAt(-1) returns null and the loop stops with foundIndex
            // still 0, so an order smaller than every existing one inserts at the front.
            View lastChildView = getChildAt(i - 1);
            if (lastChildView == null) {
                break;
            }
            MenuItemData childItemData = VToolbarUtils.getMenuItemImpl(lastChildView);
            // Children without item data never match, so the scan passes over them and continues
            // to the left.
            if (childItemData != null && childItemData.order <= order) {
                foundIndex = i;//找到order不大于新添加item的
                break;
            }
        }
        addView(menuItemView, foundIndex, layoutParams);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public final MenuItemData createMenuItem(int itemId, int order, @MenuViewUIMode int uiMode, CharSequence itemTitle) {
        // A newly built MenuItemData is expected to have no view yet; the branch below creates the
        // view and fills in order, ID, tag and title only in that case.
        MenuItemData itemData = new MenuItemData(getContext());
        if (itemData.view == null) {
            itemData.view = new VMenuItemView(getContext(), toolbarInternal, itemData);
            itemData.order = order;
            itemData.id = itemId;
            VViewUtils.setTag(itemData.view, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, itemData);
            itemData.setTitle(itemTitle);
            // The item ID becomes the view ID only if the view has no ID yet (-1) and the item ID
            // is positive, so 0 or negative IDs leave the view unnumbered.
            if (itemData.view != null && itemData.view.getId() == -1 && itemData.id > 0) {
                itemData.view.setId(itemData.id);
            }
        }
        if (itemData.view != null) {
            //文字设置居中对齐
            itemData.view.setGravity(Gravity.CENTER);
        }
        itemData.setUiMode(uiMode);
        // The item view and its icon both route clicks to this container's onClick, which then
        // resolves which item was tapped.
        VViewUtils.setOnClickListener(itemData.view, this);
        VViewUtils.setOnClickListener(itemData.iconView, this);
        // The press-scale touch effect is added only under this style check, and the item whose ID
        // is 3873 never gets it.
        if (VRomVersionUtils.isDomesticStyle(getContext()) && itemData.id != 3873) {
            //Icon和文字设置onTouch监听事件
            VViewUtils.setClickAnimByTouchListener(itemData.view); //设置Menu Item 按压时缩放动效
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addMenuViewSorted(itemData.view, order, layoutParams);//根据order排序添加到菜单容器中
        return itemData;
    }

    //菜单项显示/隐藏动画
    public final void animateMenuItem(MenuItemData menuItemData, boolean visible, int animationType, int[] offsetArray, onMenuAnimationListener animationListener) {
        // The listener always gets onAnimationEnd, even when nothing animates; in that case it
        // receives a null animator right away.
        View animView = menuItemData.getView();
        if (animView == null) {
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }
            return;
        }
        // Only animationType 1 produces an animation; any other value ends at once with no visual
        // change.
        if (animationType != 1) {
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }
            return;
        }

        // Only offsetArray[0] is read, so the array must have at least one element. With an offset
        // of 48 and visible true, the neighbouring items slide from 48 to 0; with visible false,
        // they slide from 0 to 48.
        float offsetWidth = offsetArray[0];
        float[] translationXValues = visible ? new float[]{offsetWidth, 0} : new float[]{0, offsetWidth};
        //进入时透明度和缩放由0到1，退出时由1到0
        float[] alphaScaleValues = visible ? new float[]{0f, 1f} : new float[]{1f, 0f};
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animView, "alpha", alphaScaleValues);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animView, "scaleX", alphaScaleValues);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animView, "scaleY", alphaScaleValues);
        AnimatorSet translationXEnterAnimatorSet = new AnimatorSet();
        // The 300 ms duration and the curve apply to every animator in the set, including the
        // slide animators added below.
        translationXEnterAnimatorSet.setDuration(300L);
        translationXEnterAnimatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
        translationXEnterAnimatorSet.playTogether(alpha, scaleY, scaleX);
        //处理EndItem左侧所有的MenuItem的置换动画
        List<MenuItemData> leftAnimMenuList = VToolbarUtils.getLeftMenuList(this, menuItemData);
        for (MenuItemData animatorMenuData : leftAnimMenuList) {
            View child = animatorMenuData.getView();
            // Each neighbouring item gets its own translationX animator, added to the same set so
            // that it runs at the same time as the fade and scale.
            ObjectAnimator childSlideAnim = ObjectAnimator.ofFloat(child, "translationX", translationXValues);
            translationXEnterAnimatorSet.playTogether(childSlideAnim);
        }
        translationXEnterAnimatorSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Once the animation ends, the neighbours' translationX is reset to 0. Without
                // this, they would stay offset by the final slide value after hiding.
                for (int i = 0; i < leftAnimMenuList.size(); i++) {
                    MenuItemData leftMenuItemData = VCollectionUtils.getItem(leftAnimMenuList, i);
                    if (leftMenuItemData == null || leftMenuItemData.getView() == null) {
                        continue;
                    }
                    VViewUtils.setTranslationX(leftMenuItemData.getView(), 0);
                }
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animation);
                }
            }
        });
        translationXEnterAnimatorSet.start();
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child draws first. If the toolbar flag is set, invalidating it schedules another
        // draw, so the child keeps redrawing every frame until the flag clears.
        boolean retDrawChild = super.drawChild(canvas, child, drawingTime);
        if (toolbar.isDrawableChildInvalidate()) {
            child.invalidate();
        }
        return retDrawChild;
    }

    @Override
    public final void onClick(View v) {//点击监听
        // The tapped view's item data is passed as the MenuItem. The listener's boolean result is
        // not used, and a view with no item data produces no callback.
        MenuItemData menuItemData = VToolbarUtils.getMenuItemImpl(v);
        if (this.menuItemClickListener != null && menuItemData != null) {
            menuItemClickListener.onMenuItemClick(menuItemData);
        }
    }
}
