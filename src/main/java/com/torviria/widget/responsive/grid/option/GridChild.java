/*
 * Mutable holder for a child item's column, span and gutter within the grid. GridOp.Builder
 * creates one per builder and fills it through childColumn, childSpan and childGutter. Each setter
 * returns the same instance for chaining.
 */
package com.torviria.widget.responsive.grid.option;

public class GridChild {

    /** @noinspection CanBeFinal*/
    private int childGutter;

    /** @noinspection CanBeFinal*/
    private float childColumn;

    /** @noinspection CanBeFinal*/
    private float childSpan;

    public float getChildColumn() {
        return childColumn;
    }

    public int getChildGutter() {
        return childGutter;
    }

    /**
     * Span and column are floats here, while GridPair.span is an int, so fractional values pass
     * through without rounding. All three fields stay zero until set.
     */
    public float getChildSpan() {
        return childSpan;
    }

    /** @noinspection UnusedReturnValue*/
    public GridChild setChildColumn(float childColumn) {
        this.childColumn = childColumn;
        return this;
    }

    /** @noinspection UnusedReturnValue*/
    public GridChild setChildGutter(int childGutter) {
        this.childGutter = childGutter;
        return this;
    }

    /** @noinspection UnusedReturnValue*/
    public GridChild setChildSpan(float childSpan) {
        this.childSpan = childSpan;
        return this;
    }

    @Override
    public String toString() {
        return "GridChild{" +
                ", childSpan=" + childSpan +
                ", childColumn=" + childColumn +
                ", childGutter=" + childGutter +
                '}';
    }
}
