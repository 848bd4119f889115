/*
 * Runnable that calls setCardShown on the SecondWindow with the opposite of its flag, so true
 * passes false.
 */
package app.secondwindow;

public final class InvertedVisibilityTask implements Runnable {
    public final boolean show;
    public final SecondWindow ui;

    public InvertedVisibilityTask(SecondWindow ui, boolean show) {
        this.ui = ui;
        this.show = show;
    }

    @Override
    public void run() {
        ui.setCardShown(!show);
    }
}
