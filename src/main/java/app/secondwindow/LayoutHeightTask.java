/*
 * Reacts to a possible change in the card container's height, given a height recorded earlier.
 * When the window's state is 12 and the height differs, SecondWindow.updateLayout runs at once.
 * Otherwise a one-shot pre-draw listener runs it on the next draw pass, and requestLayout forces
 * that pass.
 */
package app.secondwindow;

import android.view.ViewTreeObserver;

import com.vivo.connect.center.view.SecondCardContainerView;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class LayoutHeightTask implements Runnable {
    public final int height;
    public final SecondWindow ui;

    public LayoutHeightTask(SecondWindow ui, int height) {
        this.ui = ui;
        this.height = height;
    }

    @Override
    public void run() {
        // Nothing to do once the window is destroyed or when no plugin view exists.
        if (ui.dynaCardView == null || ui.destroyed) {
            return;
        }
        SecondCardContainerView secondCardContainerView = ui.cardContainer;
        if (secondCardContainerView == null) {
            return;
        }
        final int postHeight = secondCardContainerView.getHeight();
        LogUtils2.debug("SecondWindowUI", "mRootLayout postAfterHeight:" + postHeight);
        if (ui.state == 12 && height != postHeight) {
            SecondWindow.updateLayout(ui);
        } else {
            ui.cardContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                 @Override
                 public boolean onPreDraw() {
                     SecondCardContainerView cardContainer = ui.cardContainer;
                     // Removing a listener from a ViewTreeObserver that is no longer alive throws,
                     // so removal is skipped in that case, but the update still runs.
                     if ((cardContainer != null) && (cardContainer.getViewTreeObserver().isAlive())) {
                         ui.cardContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                     }
                     SecondWindow.updateLayout(ui);
                     // Returning false cancels this draw pass, so the next frame is drawn after
                     // the layout update.
                     return false;
                }
            });
            ui.cardContainer.requestLayout();
        }
    }
}
