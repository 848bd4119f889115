/*
 * Notifier listener subclass that only holds the SecondWindow it was created for.
 */
package app.secondwindow;

public final class WindowListener extends ControlCenterNotifier.Listener {
    public final SecondWindow ui;

    public WindowListener(SecondWindow ui) {
        this.ui = ui;
    }
}
