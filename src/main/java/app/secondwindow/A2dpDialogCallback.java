package app.secondwindow;

import android.content.Intent;

import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.view.BaseDeviceCardView;

/**
 * The callback that the control-center window hands to its card view: the card reports data
 * updates, a function refused on the lock screen, and an earbud audio (A2DP) request that closes
 * the window.
 */
public final class A2dpDialogCallback implements BaseDeviceCardView.SecondWindowCallback {
    public final SecondWindow outer;

    public A2dpDialogCallback(SecondWindow outer) {
        this.outer = outer;
    }

    @Override
    public final void onStaticDataUpdate(String deviceId) {
        SecondWindow window = this.outer;
        if (window.cardContainer != null) {
            // Posted, so the layout work runs after the data change has been handled; the height
            // is taken when the task is posted.
            window.handler.post(new LayoutHeightTask(window, window.cardContainer.getHeight()));
        }
    }

    /**
     * The lock screen must be passed first, so the window is closed.
     */
    public final void onScreenLocked(Object result) {
        // No end action, unlike onOpenIntent: nothing is opened after closing.
        this.outer.dismissWindow(null, false, null);
    }

    /**
     * Opening a page from the lock screen: the window is closed first so the lock screen can be
     * passed, then the page is started.
     */
    @Override
    public final void onOpenIntent(final Intent intent) {
        final SecondWindow window = this.outer;
        window.dismissWindow(null, false, new Runnable() {
            @Override
            public void run() {
                // dismissWindow posts this, and without animation the window is already hidden by
                // then.
                IntentUtils.startActivitySafely(window.context, intent);
            }
        });
    }
}
