/*
 * Runnable that simulates a tap on the click target held by the callback's outer object, doing
 * nothing when the target is null.
 */
package app.secondwindow;

import android.view.View;

public final class ViewClickTask implements Runnable {
    public final A2dpDialogCallback holder;

    public ViewClickTask(A2dpDialogCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        View target = holder.outer.clickTarget;
        if (target != null) {
            target.performClick();
        }
    }
}
