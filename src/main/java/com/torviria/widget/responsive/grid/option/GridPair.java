/*
 * Integer holder for an item's order, offset and span in the grid, written by the order, offset
 * and span methods of GridOp.Builder. All three fields start at zero, and each setter returns the
 * same instance for chaining.
 */
package com.torviria.widget.responsive.grid.option;

public class GridPair  {
    /** @noinspection CanBeFinal*/
    private int order;

    /** @noinspection CanBeFinal*/
    private int offset;

    /** @noinspection CanBeFinal*/
    private int span;

    public int getOffset() {
        return offset;
    }

    public int getOrder() {
        return order;
    }

    public int getSpan() {
        return span;
    }

    /** @noinspection UnusedReturnValue*/
    public GridPair setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /** @noinspection UnusedReturnValue*/
    public GridPair setOrder(int order) {
        this.order = order;
        return this;
    }

    /** @noinspection UnusedReturnValue*/
    public GridPair setSpan(int span) {
        this.span = span;
        return this;
    }

    @Override
    public String toString() {
        return "GridPair{" +
                ", span=" + span +
                ", offset=" + offset +
                ", order=" + order +
                '}';
    }
}
