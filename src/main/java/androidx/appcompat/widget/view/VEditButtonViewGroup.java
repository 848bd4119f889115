/*
 * Builds one toolbar menu item: a frame that holds a single VEditLayoutButton and passes text,
 * icon, background, appearance, size, marquee, font and UI-mode settings on to it. createChildView
 * makes and adds the button, and createChildLayoutParams positions the frame using start and end
 * margins taken from the toolbar's edit padding. That padding is read once into childPadding and
 * reused after that. Most setters cast childView with no null check, so they expect
 * createChildView to have run first.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VEditLayoutButton;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

/**
 * 文本按钮类型的-菜单子项Item视图视图
 */
public class VEditButtonViewGroup extends VToolbarFrameLayoutMergVCheckBox {
    /**
     * Null until the first getCurChildPaddingRelative call. After that it holds a new Rect built
     * from the toolbar value. Setting it back to null makes the next call read the toolbar again.
     */
    public Rect childPadding = null;

    /**
     * 获取子视图的相对页边距，首次调用时按工具栏配置创建并缓存
     *
     * @return 子视图的相对页边距
     */
    public Rect getCurChildPaddingRelative() {
        if (childPadding != null) {
            return childPadding;
        }
        childPadding = new Rect(VToolbarUtils.romMergeMenuView_PaddingPx_edit(toolbar));
        return childPadding;
    }

    /**
     * Adds the cached left and right padding. For example, left 12 and right 16 give 28 pixels of
     * horizontal space.
     */
    public int getCurChildPaddingStartEndCount() {
        Rect childPaddingRelative = getCurChildPaddingRelative();
        return childPaddingRelative.left + childPaddingRelative.right;
    }

    public VEditButtonViewGroup(Context context, VToolbar toolbar) {
        super(context, toolbar, R.attr.vToolBarEditButtonStyle);
    }

    @Override
    public final View createChildView() {
        // The button uses the same style attribute as this group. It wraps its content and is
        // centred vertically inside the frame.
        childView = new VEditLayoutButton(context, null, R.attr.vToolBarEditButtonStyle, 0, toolbar);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(childView, layoutParams);
        return (VEditLayoutButton) childView;
    }

    @Override
    public final LayoutParams createChildLayoutParams() {
        // Copies this group's own width and height, so the group must already have layout params.
        // UI modes 1 and 2 both get the same start and end margins from the cached padding. Any
        // other mode gets no margins.
        LayoutParams layoutParams = new LayoutParams(getLayoutParams().width, getLayoutParams().height);
        layoutParams.gravity = Gravity.CENTER;

        if (viewGroupUIMode == 1) {
            Rect childPaddingRelative = getCurChildPaddingRelative();
            layoutParams.setMarginStart(childPaddingRelative.left);
            layoutParams.setMarginEnd(childPaddingRelative.right);
        } else if (viewGroupUIMode == 2) {
            Rect childPaddingRelative = getCurChildPaddingRelative();
            layoutParams.setMarginStart(childPaddingRelative.left);
            layoutParams.setMarginEnd(childPaddingRelative.right);
        }

        return layoutParams;
    }

    public CharSequence getButtonText() {
        return ((VEditLayoutButton) childView).getText();
    }

    /**
     * 设置图标资源
     *
     * @param iconResid 图标资源id
     */
    public void setBtnIcon(int iconResid) {
        // The icon id is resolved against the toolbar's ROM version. Both this group and its child
        // are shown only if the resolved id is a usable resource; otherwise both are GONE. The
        // drawable itself is set from the id that was passed in.
        float curVersion = toolbar.getRomVersion();
        int internalResid = VToolBarDefaultIcon.getInternalResource(iconResid, context, curVersion, iconResid);
        VViewUtils.setVisibility(this, VResUtils.isAvailableResId(internalResid) ? VISIBLE : GONE);
        VViewUtils.setVisibility(childView, VResUtils.isAvailableResId(internalResid) ? VISIBLE : GONE);
        ((VEditLayoutButton) childView).setImageDrawable(iconResid);
    }

    public void setButtonBackground(int resid) {
        ((VEditLayoutButton) childView).setButtonBackground(resid);
    }

    public void setButtonAppearance(int resid) {
        ((VEditLayoutButton) childView).setButtonAppearance(resid);
    }

    /**
     * 对于文字按钮，需要去掉四边的边距，保证TextView的content是紧凑的
     *
     * @param background  背景资源id
     * @param width       dp为单位，小于0时不设置
     * @param height      dp为单位，小于0时不设置
     * @param startOffset dp为单位，小于0时不设置
     * @param endOffset   dp为单位，小于0时不设置
     */
    public final void applyButtonConfig(int background, int width, int height, int startOffset, int endOffset) {
        ((VEditLayoutButton) childView).setButtonBackground(background);
        ((VEditLayoutButton) childView).setGravity(Gravity.CENTER);
        ((VEditLayoutButton) childView).setPaddingRelative(0, 0, 0, 0);
        // Any value of -1 or less leaves the width alone; 0 is applied. The minimum width is
        // lowered to the new width when it is larger. For example, a 100 px minimum with 40 dp at
        // density 2 (80 px) becomes 80, so setWidth is not overridden by the minimum.
        if (width > -1) {
            VViewUtils.setMinimumWidth(childView, Math.min(((VEditLayoutButton) childView)
                    .getMinimumWidth(), VPixelUtils.dp2Px(width)));
            ((VEditLayoutButton) childView).setWidth(VPixelUtils.dp2Px(width));
        }
        // Handles height the same way as width: the minimum height is capped at the new height in
        // pixels.
        if (height > -1) {
            VViewUtils.setMinimumHeight(childView, Math.min(((VEditLayoutButton) childView)
                    .getMinimumHeight(), VPixelUtils.dp2Px(height)));
            ((VEditLayoutButton) childView).setHeight(VPixelUtils.dp2Px(height));
        }
        // Clears this group's start padding and shifts the button by the offset instead of using
        // padding.
        if (startOffset > -1) {
            setPaddingRelative(0, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            ((VEditLayoutButton) childView).setTranslationX(VPixelUtils.dp2Px(startOffset));
        }
        // Clears the end padding and shifts the button toward the start. Both offsets set
        // translationX, so when both are given this value replaces the start offset.
        if (endOffset > -1) {
            setPaddingRelative(getPaddingStart(), getPaddingTop(), 0, getPaddingBottom());
            ((VEditLayoutButton) childView).setTranslationX(-VPixelUtils.dp2Px(endOffset));
        }
    }

    public void setEditButtonMarqueeCount(int count) {
        ((VEditLayoutButton) childView).setEditButtonMarqueeCount(count);
    }

    public void setRightButtonLoadingDrawableHeight(int drawableHeight) {
        ((VEditLayoutButton) childView).setImageDrawableHeight(drawableHeight);
    }

    public void setButtonLoadingDrawableWidth(int drawableWidth) {
        ((VEditLayoutButton) childView).setImageDrawableWidth(drawableWidth);
    }

    @MenuViewUIMode
    public int getEditBtnViewUIMode() {
        return ((VEditLayoutButton) childView).getCurMenuViewUIMode();
    }

    public void setButtonIconColor(ColorStateList colorStateList) {
        ((VEditLayoutButton) childView).setButtonIconColor(colorStateList);
    }

    /**
     * Returns null if the child has not been created yet, instead of failing on the cast.
     */
    public Drawable getImageDrawable() {
        if (childView == null) {
            return null;
        }
        return ((VEditLayoutButton) childView).getImageDrawable();
    }

    public void setFontLimitedLevel(int fontLimitedLevel) {
        if (childView == null) {
            return;
        }
        ((VEditLayoutButton) childView).setFontLimitedLevel(fontLimitedLevel);
    }

    public void setCurMenuViewUIMode(@MenuViewUIMode int menuViewUIMode) {
        ((VEditLayoutButton) childView).setCurMenuViewUIMode(menuViewUIMode);
    }

    @Override
    public int getPaddingLeft() {
        return super.getPaddingLeft();
    }

    public void setChildViewMaxWidth(int maxWidth) {
        // The instanceof check also returns early when childView is null.
        if (!(childView instanceof VEditLayoutButton)) {
            return;
        }
        VViewUtils.setMaxWidth(((VEditLayoutButton) childView), maxWidth);
    }
}
