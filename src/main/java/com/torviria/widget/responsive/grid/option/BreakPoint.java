/*
 * Holds the grid settings for one responsive break point: a level flag plus a width value, column
 * count, gutter, margins and reference data. The constructor stores the level and then passes the
 * object to BreakPointFilter, which fills value, column, margins and gutter from that level. These
 * fields therefore start filled for the five known levels and stay zero for any other level. Each
 * setter returns the same instance, so callers such as GridOp.Builder can chain overrides after
 * the defaults.
 */
package com.torviria.widget.responsive.grid.option;

public class BreakPoint {
    /**
     * Level values are distinct powers of two. BreakPointFilter matches each one exactly, so any
     * other int, including a sum such as 6, gets no defaults.
     */
    public static class Level {
        public static final int MIN = 1;
        public static final int SMALL = 2;
        public static final int MEDIUM = 4;
        public static final int LARGE = 8;
        public static final int MAX = 16;
    }

    private int level;
    private String adapter;
    private String reference;
    private int referenceComponentId;
    private int value;
    private int column;
    private int gutter;
    private int margin;
    private int cardMargin;
    private int columnValue;

    public BreakPoint(int level) {
        this.level = level;
        // The filter runs after level is assigned because it reads getLevel(). Any setter called
        // afterwards overwrites what the filter assigned; for example, new
        // BreakPoint(Level.SMALL).setColumn(6) ends with column 6 instead of 4.
        BreakPointFilter.filter(this);
    }

    public String getAdapter() {
        return adapter;
    }

    public int getCardMargin() {
        return cardMargin;
    }

    public int getColumn() {
        return column;
    }

    public int getColumnValue() {
        return columnValue;
    }

    public int getGutter() {
        return gutter;
    }

    public int getLevel() {
        return level;
    }

    public int getMargin() {
        return margin;
    }

    public String getReference() {
        return reference;
    }

    public int getReferenceComponentId() {
        return referenceComponentId;
    }

    public int getValue() {
        return value;
    }

    public BreakPoint setAdapter(String adapter) {
        this.adapter = adapter;
        return this;
    }

    public BreakPoint setCardMargin(int cardMargin) {
        this.cardMargin = cardMargin;
        return this;
    }

    public BreakPoint setColumn(int column) {
        this.column = column;
        return this;
    }

    public BreakPoint setColumnValue(int columnValue) {
        this.columnValue = columnValue;
        return this;
    }

    public BreakPoint setGutter(int gutter) {
        this.gutter = gutter;
        return this;
    }

    /**
     * Changing the level here does not rerun the filter, so value, column, gutter and margins keep
     * the defaults of the level given to the constructor.
     */
    public BreakPoint setLevel(int level) {
        this.level = level;
        return this;
    }

    public BreakPoint setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BreakPoint setReference(String reference) {
        this.reference = reference;
        return this;
    }

    public BreakPoint setReferenceComponentId(int referenceComponentId) {
        this.referenceComponentId = referenceComponentId;
        return this;
    }

    public BreakPoint setValue(int value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "BreakPoint{" +
                "level=" + level +
                ", adapter=" + adapter +
                ", reference=" + reference +
                ", referenceComponentId=" + referenceComponentId +
                ", value=" + value +
                ", column=" + column +
                ", gutter=" + gutter +
                ", margin=" + margin +
                ", columnValue=" + columnValue +
                '}';
    }
}
