/*
 * Runnable that restarts the card's expand or collapse animation from its collapsed height,
 * choosing the target height when it runs. It uses contentExpandHeight when the content panel is
 * shown and stateExpandHeight otherwise. For example, with the content panel hidden and
 * stateExpandHeight 240, the animation targets 240.
 */
package app.devicecard;

import com.vivo.connect.center.view.BaseDeviceCardView;
import com.vivo.connect.center.view.CommonDeviceCardView;

public final class CardLayoutRunnable implements Runnable {
    public final BaseDeviceCardView card;

    public CardLayoutRunnable(CommonDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void run() {
        BaseDeviceCardView card = this.card;
        int stateHeight = card.stateExpandHeight;
        int targetHeight = card.isContentPanelShown() ? card.contentExpandHeight : stateHeight;
        BaseDeviceCardView.startExpandCollapseAnim(card, card.isExpanded(), card.collapsedHeight, targetHeight);
    }
}
