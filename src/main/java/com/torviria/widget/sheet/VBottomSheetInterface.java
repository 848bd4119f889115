package com.torviria.widget.sheet;

/**
 * Single-method callback, so a lambda can serve as a button listener.
 */
public interface VBottomSheetInterface {
    /**
     * This method will be invoked on button click.
     *
     * @param dialog  the dialog that received the click
     */
    void onClick(VBottomSheetDialog dialog);
}
