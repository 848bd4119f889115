/*
 * Assigns default grid metrics to a BreakPoint according to its level. The BreakPoint constructor
 * calls it, so every new BreakPoint passes through here once.
 */
package com.torviria.widget.responsive.grid.option;

import com.torviria.widget.responsive.GridSystem;

public class BreakPointFilter {
    /**
     * Example: Level.MEDIUM (4) gives value 920, 8 columns, gutter 8, and the MEDIUM card margin
     * and outer margin from GridSystem. MAX falls through to the LARGE branch, so both get value
     * 2000 and 12 columns. An unknown level reaches default and leaves every field at zero.
     */
    public static void filter(BreakPoint breakPoint) {
        int level = breakPoint.getLevel();
        switch (level) {
            case BreakPoint.Level.MAX:
            case BreakPoint.Level.LARGE:
                breakPoint.setValue(2000)
                        .setColumn(12)
                        .setCardMargin(GridSystem.LARGE.CARDMARGINS)
                        .setMargin(GridSystem.LARGE.MARGINS)
                        .setGutter(8);
                break;
            case BreakPoint.Level.MEDIUM:
                breakPoint.setValue(920)
                        .setColumn(8)
                        .setCardMargin(GridSystem.MEDIUM.CARDMARGINS)
                        .setMargin(GridSystem.MEDIUM.MARGINS)
                        .setGutter(8);
                break;
            case BreakPoint.Level.SMALL:
                breakPoint.setValue(480)
                        .setColumn(4)
                        .setCardMargin(GridSystem.SMALL.CARDMARGINS)
                        .setMargin(GridSystem.SMALL.MARGINS)
                        .setGutter(8);
                break;
            // MIN uses a fixed margin and card margin of 8 instead of GridSystem constants.
            case BreakPoint.Level.MIN:
                breakPoint.setValue(200)
                        .setColumn(2)
                        .setCardMargin(8)
                        .setMargin(8)
                        .setGutter(8);
                break;
            default:
                break;
        }
    }
}
