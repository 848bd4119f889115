/*
 * Dialog button listener for a TV card's active function, holding the card, the function and a
 * mode that are given at construction.
 */
package app.devicecard;

import android.content.DialogInterface;

import com.vivo.connect.center.view.TvDeviceCardView;
import com.vivo.connectcenter.common.bean.ActiveFunction;

/**
 * Whatever button is pressed, reports the function's result as source 4 with code 10002.
 */
public final class TvDialogClickListener implements DialogInterface.OnClickListener {
    public final TvDeviceCardView card;
    public final ActiveFunction function;
    public final int mode;

    public TvDialogClickListener(TvDeviceCardView card, ActiveFunction function, int mode) {
        this.card = card;
        this.function = function;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; the stored mode is forwarded and the last argument is
        // false.
        this.card.reportFunctionResult(4, 10002, "", this.function, this.mode, false);
    }
}
