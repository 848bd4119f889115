/*
 * Runnable that hides the given SecondWindow by calling SecondWindow.setWindowVisible with false.
 */
package app.secondwindow;

public final class DismissTask implements Runnable {
    public final SecondWindow ui;

    public DismissTask(SecondWindow ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        SecondWindow.setWindowVisible(ui, false);
    }
}
