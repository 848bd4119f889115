/*
 * Runnable that, when run, sends the control-center notifier either the show-card or the hide-card
 * action, chosen by the flag, with an empty Bundle.
 */
package app.secondwindow;

import android.os.Bundle;

public final class CardVisibilityTask implements Runnable {
    public final boolean show;

    public CardVisibilityTask(boolean show) {
        this.show = show;
    }

    @Override
    public void run() {
        ControlCenterNotifier.InstanceHolder.INSTANCE.notifyAction(show ? "SHOW_CARD_IN_CONTROL_CENTER" : "HIDE_CARD_IN_CONTROL_CENTER", new Bundle());
    }
}
