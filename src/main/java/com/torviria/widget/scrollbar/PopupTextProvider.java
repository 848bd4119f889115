/*
 * Supplies the label shown in the fast-scroll popup for a position.
 */
package com.torviria.widget.scrollbar;

public interface PopupTextProvider {

    CharSequence getPopupText(int position);
}
