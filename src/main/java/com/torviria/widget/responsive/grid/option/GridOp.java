/*
 * Bundles a BreakPoint, a GridPair, a GridChild and, optionally, a GridLayout with an int value
 * into the object that BreakPointChangeListener receives. Builder creates all three parts up
 * front, with the BreakPoint already holding its level defaults. Each builder call writes straight
 * into one of the parts, so build() hands out those same instances. The GridLayout and value are
 * attached later through setGridLayout.
 */
package com.torviria.widget.responsive.grid.option;

import com.torviria.widget.responsive.GridLayout;

public class GridOp {
    /**
     * @noinspection CanBeFinal
     */
    private BreakPoint mBreakPoint;

    /** @noinspection CanBeFinal*/
    private GridChild mGridChild;

    /** @noinspection CanBeFinal*/
    private GridLayout mGridLayout;

    /** @noinspection CanBeFinal*/
    private GridPair mGridPair;

    /** @noinspection CanBeFinal*/
    private int value;


    /**
     * Builder.build() uses this form. mGridLayout stays null and value stays zero until
     * setGridLayout is called.
     */
    public GridOp(BreakPoint breakPoint, GridPair gridPair, GridChild gridChild) {
        mBreakPoint = breakPoint;
        mGridPair = gridPair;
        mGridChild = gridChild;
    }

    /**
     * Sets the layout directly but leaves value at zero.
     */
    public GridOp(BreakPoint breakPoint, GridLayout gridLayout, GridPair gridPair, GridChild gridChild) {
        mBreakPoint = breakPoint;
        mGridLayout = gridLayout;
        mGridPair = gridPair;
        mGridChild = gridChild;
    }

    public BreakPoint getBreakPoint() {
        return mBreakPoint;
    }

    public GridChild getGridChild() {
        return mGridChild;
    }

    public GridLayout getGridLayout() {
        return mGridLayout;
    }

    public GridPair getGridPair() {
        return mGridPair;
    }

    public int getValue() {
        return value;
    }

    /**
     * Replaces only the BreakPoint reference; the pair, child and layout are left as they were.
     */
    public void setBreakPoint(BreakPoint breakPoint) {
        mBreakPoint = breakPoint;
    }

    /** @noinspection UnusedReturnValue*/
    public GridOp setGridLayout(int value, GridLayout gridLayout) {
        this.value = value;
        mGridLayout = gridLayout;
        return this;
    }


    /**
     * Each method writes into the part objects immediately and returns the builder, so calls can
     * be chained in any order before build().
     */
    public static class Builder {
        /** @noinspection CanBeFinal*/
        BreakPoint breakPoint;

        /** @noinspection CanBeFinal*/
        GridChild gridChild;

        /** @noinspection CanBeFinal*/
        GridPair gridPair;

        /**
         * The BreakPoint is constructed first, so its level defaults are in place before any
         * override. Later calls such as column() or margin() replace those defaults.
         */
        public Builder(int level) {
            breakPoint = new BreakPoint(level);
            gridPair = new GridPair();
            gridChild = new GridChild();
        }

        /** @noinspection UnusedReturnValue*/
        public Builder adapter(String adapter) {
            breakPoint.setAdapter(adapter);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public GridOp build() {
            return new GridOp(breakPoint, gridPair, gridChild);
        }

        /** @noinspection UnusedReturnValue*/
        public Builder childColumn(float childColumn) {
            gridChild.setChildColumn(childColumn);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder childGutter(int childGutter) {
            gridChild.setChildGutter(childGutter);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder childSpan(float childSpan) {
            gridChild.setChildSpan(childSpan);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder column(int column) {
            breakPoint.setColumn(column);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder columnValue(int columnValue) {
            breakPoint.setColumnValue(columnValue);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder gutter(int gutter) {
            breakPoint.setGutter(gutter);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder levelValue(int levelValue) {
            breakPoint.setValue(levelValue);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder margin(int margin) {
            breakPoint.setMargin(margin);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder offset(int offset) {
            gridPair.setOffset(offset);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder order(int order) {
            gridPair.setOrder(order);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder reference(String reference) {
            breakPoint.setReference(reference);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder referenceComponentId(int referenceComponentId) {
            breakPoint.setReferenceComponentId(referenceComponentId);
            return this;
        }

        /** @noinspection UnusedReturnValue*/
        public Builder span(int span) {
            gridPair.setSpan(span);
            return this;
        }
    }
}
