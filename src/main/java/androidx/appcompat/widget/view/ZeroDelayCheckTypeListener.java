/*
 * Check-type listener whose only override reports a zero animation delay. It is used when the
 * frame layout switches modes.
 */
package androidx.appcompat.widget.view;

import com.torviria.widget.toolbar.VToolbarCheckBox;

public final class ZeroDelayCheckTypeListener implements VToolbarCheckBox.OnCheckTypeChangedListener {
    @Override
    public final long getCheckBoxAnimDelay() {
        return 0L;
    }
}
