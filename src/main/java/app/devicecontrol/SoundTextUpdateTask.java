package app.devicecontrol;

import com.vivo.connect.center.view.SoundItemLayout;

/**
 * Sets the new text on the sound item layout at the given index, on the thread the root layout
 * posts to; an index past the built layouts is skipped.
 */
public final class SoundTextUpdateTask implements Runnable {
    public final SoundOptionView view;
    public final int index;
    public final String text;

    public SoundTextUpdateTask(SoundOptionView view, int index, String text) {
        this.view = view;
        this.index = index;
        this.text = text;
    }

    @Override
    public final void run() {
        // get() would throw for an index outside soundLayouts, so such an update is dropped
        // without any change to the layouts.
        if (this.index >= 0 && this.index < this.view.soundLayouts.size()) {
            ((SoundItemLayout) this.view.soundLayouts.get(this.index)).setText(this.text);
        }
    }
}
