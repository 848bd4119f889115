/*
 * Drives a device card's expand or collapse animation from its start and end callbacks. At start
 * it marks the card as animating, sets the indicator rotation and puts the guideline margin at its
 * starting position. At end it sets the final rotation and margin and, when expanding, calls the
 * card's callback and sends an accessibility event. It then returns the root to wrap-content,
 * caches the expanded height and clears the animating flags.
 */
package com.vivo.connect.center.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devicepanel.DraverioSdkProxy;

public final class ExpandAnimatorListener extends AnimatorListenerAdapter {

    public final BaseDeviceCardView card;
    public final boolean expanding;
    public final boolean rotated;
    public final int startHeight;
    public final int endHeight;
    public final boolean measured;

    public ExpandAnimatorListener(final BaseDeviceCardView card, final boolean expanding, final int startHeight, final int endHeight, final boolean measured) {
        this.card = card;
        this.expanding = expanding;
        // Rotated is always false here, so every rotation branch below runs: expanding goes from 0
        // to 180 degrees and collapsing goes from 180 to 0.
        this.rotated = false;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.measured = measured;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        DraverioSdkProxy.reportEvent(true);
        // These flags stay true from start to end of the animation and are cleared only in
        // onAnimationEnd.
        card.animating = true;
        card.pendingFlag = true;
        if (this.expanding) {
            if (!this.rotated) {
                card.indicatorImage.setRotation(0f);
            }
            // Expanding starts the guideline at the given start height, and collapsing starts it
            // at the expanded top margin.
            BaseDeviceCardView.setViewTopMargin(this.startHeight, card.guideline);
        } else {
            if (!this.rotated) {
                card.indicatorImage.setRotation(180f);
            }
            BaseDeviceCardView.setViewTopMargin(card.expandTopMargin, card.guideline);
        }
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        LogUtils2.error(card.logTag, "[doExpandOrCollapseAnim] onAnimationEnd");
        // The expanded callback fires only for expansion, and before the final margin and rotation
        // are applied.
        if (this.expanding && card.callback != null) {
            card.callback.onExpanded();
        }
        if (this.expanding) {
            if (!this.rotated) {
                card.indicatorImage.setRotation(180f);
            }
            BaseDeviceCardView.setViewTopMargin(card.expandTopMargin, card.guideline);
            if (card.topLayer != null) {
                card.topLayer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        } else {
            if (!this.rotated) {
                card.indicatorImage.setRotation(0f);
            }
            // When collapsing, the guideline finishes at the card's collapsed height.
            BaseDeviceCardView.setViewTopMargin(card.collapsedHeight, card.guideline);
        }
        // 平滑收起或展开动画完毕后，需要改回wrap模式
        BaseDeviceCardView.applyRootHeight(card, ViewGroup.LayoutParams.WRAP_CONTENT);
        LogUtils2.warn(card.logTag, " onAnimationEnd, expand:" + this.expanding + ", height:" + this.endHeight + ", measureHeight:" + card.rootLayout.getMeasuredHeight());
        if (this.expanding) {
            // Measured chooses which cached height is updated. For example, with expandTopMargin
            // 100 and a measured panel of 300, contentExpandHeight becomes 400; otherwise
            // stateExpandHeight becomes 100 plus the state-layout dimension.
            if (this.measured) {
                card.contentExpandHeight = card.expandTopMargin + card.expandContentPanel.getMeasuredHeight();
                LogUtils2.warn(card.logTag, " onAnimationEnd, contentExpandHeight:" + card.contentExpandHeight);
            } else {
                card.stateExpandHeight = card.expandTopMargin + card.getResources().getDimensionPixelSize(R.dimen.device_card_state_expand_layout_height);
                LogUtils2.warn(card.logTag, " onAnimationEnd, stateExpandHeight:" + card.stateExpandHeight);
            }
        }
        card.animating = false;
        card.pendingFlag = false;
        DraverioSdkProxy.reportEvent(false);
    }
}
