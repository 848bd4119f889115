/*
 * Holds the measurements of one responsive grid and works out the pixel width of one column from a
 * window width, the page margins, the gutters and the column count. Each margin and gutter value
 * is converted with VPixelUtils.dp2Px before use. The card flag decides which of the two stored
 * margins getGridMargins and setGridMargins read and write.
 */
package com.torviria.widget.responsive;

import com.torviria.core.utils.VPixelUtils;

/**
 * One grid: the window width (px), the breakpoint level as layout (1 MIN, 2 SMALL, 4 MEDIUM,
 * 8 LARGE, 16 MAX), the widest window the grid spans, the number of columns, the gutter and the
 * page margins (dp; card-style pages use the card margins).
 */
public class GridLayout {
    private int mWindowWidth;
    private int mLayout;
    private int mMaxWindowWidth;
    private int mGridSum;
    private int mGridSpace;
    private int mGridMargins;
    private int mCardMargins;
    /**
     * False until setCard is called, so the plain grid margins are used by default.
     */
    private boolean mIsCard;

    public GridLayout(int windowWidth, int layout, int maxWindowWidth, int gridSum, int gridSpace, int gridMargins, int cardMargins) {
        mWindowWidth = windowWidth;
        mLayout = layout;
        mMaxWindowWidth = maxWindowWidth;
        mGridSum = gridSum;
        mGridSpace = gridSpace;
        mGridMargins = gridMargins;
        mCardMargins = cardMargins;
    }

    public int getWindowWidth() {
        return mWindowWidth;
    }

    public int getLayout() {
        return mLayout;
    }

    public void setLayout(int layout) {
        mLayout = layout;
    }

    public int getGridSpace() {
        return mGridSpace;
    }

    public void setGridSpace(int gridSpace) {
        mGridSpace = gridSpace;
    }

    public int getGridSum() {
        return mGridSum;
    }

    public void setGridSum(int gridSum) {
        mGridSum = gridSum;
    }

    public void setMaxWindowWidth(int maxWindowWidth) {
        // The constructor stores its max width as given, but this setter converts its argument
        // from dp to px first.
        mMaxWindowWidth = VPixelUtils.dp2Px(maxWindowWidth);
    }

    public void setCard(boolean card) {
        mIsCard = card;
    }

    /** The page margin of the current style (dp). */
    public int getGridMargins() {
        return mIsCard ? mCardMargins : mGridMargins;
    }

    /** Sets the page margin of the current style (dp). */
    public void setGridMargins(int gridMargins) {
        if (mIsCard) {
            mCardMargins = gridMargins;
        } else {
            mGridMargins = gridMargins;
        }
    }

    /**
     * Width in px of one column for a window windowWidth px wide: the width (at most the grid's
     * widest window, which the constructor gives in px and setMaxWindowWidth in dp) less both
     * margins and the gutters, shared by the columns.
     */
    public int calculateGridItemWidth(int windowWidth) {
        // A grid with no columns has width 0, and this check also keeps the division below from
        // dividing by zero.
        if (mGridSum <= 0) {
            return 0;
        }
        // Worked example, with values in px after conversion: window 1200, max 1000, 4 columns,
        // margin 24, gutter 12 gives width 1000, content 1000 - 48 - 36 = 916, and 916 / 4 = 229.
        int width = Math.min(windowWidth, mMaxWindowWidth);
        int content = width - 2 * VPixelUtils.dp2Px(getGridMargins()) - (mGridSum - 1) * VPixelUtils.dp2Px(mGridSpace);
        // Integer division drops the leftover pixels. When the margins and gutters are wider than
        // the window, the result is held at 0 rather than going negative.
        return Math.max(0, content / mGridSum);
    }

    /** Width in px of one column of this grid's window. */
    public int getGridItemWidth() {
        return calculateGridItemWidth(mWindowWidth);
    }

    @Override
    public String toString() {
        // Reports the margin of the current style, so the same grid prints different margins
        // before and after setCard.
        return "GridLayout{windowWidth=" + mWindowWidth + ", layout=" + mLayout + ", maxWindowWidth=" + mMaxWindowWidth
                + ", gridSum=" + mGridSum + ", gridSpace=" + mGridSpace + ", gridMargins=" + getGridMargins()
                + ", card=" + mIsCard + "}";
    }
}
