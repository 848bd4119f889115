/*
 * Picks the card's target expanded height, the content height when the content panel shows and the
 * state height otherwise, then starts the expand or collapse animation matching the card's current
 * expansion state.
 */
package com.vivo.connect.center.view;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ExpandHeightRunnable implements Runnable {
    public final BaseDeviceCardView cardView;

    public ExpandHeightRunnable(BaseDeviceCardView view) {
        cardView = view;
    }

    @Override
    public void run() {
        int height = cardView.stateExpandHeight;
        if (cardView.isContentPanelShown()) {
            height = cardView.contentExpandHeight;
        }
        LogUtils2.info(cardView.logTag, "contentExpandHeight:" + cardView.contentExpandHeight
                + ", expandHeight:" + height);
        BaseDeviceCardView.startExpandCollapseAnim(cardView, cardView.isExpanded(), cardView.collapsedHeight, height);
    }
}
