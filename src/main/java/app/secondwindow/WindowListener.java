package app.secondwindow;

/**
 * Control-center listener bound to one window.
 */
public final class WindowListener extends ControlCenter.Base {
    public final SecondWindow ui;

    public WindowListener(SecondWindow ui) {
        this.ui = ui;
    }
}
