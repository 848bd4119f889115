/*
 * Holds one responsive grid configuration: a layout-adapter string, a reference string choosing
 * window or component width, an optional reference component id, an ordered list of per-breakpoint
 * GridOp entries and a list of breakpoint listeners. The nested Builder passes every setting to
 * five GridOp builders and, in build(), appends their results to the rule in the order min, small,
 * medium, large, max. After building, callers adjust ops by breakpoint level through setSpan,
 * setOffset and setOrder, or read them through getGridOp and getGridOps. A controller picks the
 * active op from that list and calls onBreakPointChange, which forwards it to each registered
 * listener.
 */
package com.torviria.widget.responsive.grid.controller;

import com.torviria.widget.responsive.grid.option.BreakPointChangeListener;
import com.torviria.widget.responsive.grid.option.GridOp;

import java.util.ArrayList;
import java.util.Iterator;

public class GridRule {

    /**
     * Sentinel width values a caller passes to the controller's filterBreakPoint to ask for the
     * width to be read from the window or from the reference component; the controller honours
     * each one only when the rule's reference string matches it.
     */
    public static final int WINDOW_DEFAULT_WIDTH = -1;
    public static final int COMPONENT_DEFAULT_WIDTH = -2;

    /**
     * Adapter names stored by the rule; the controller maps INDENT and PERMUT to their own layout
     * adapters and any other string, SPRING included, to the spring adapter.
     */
    public static class Adapter {
        public static final String INDENT = "indent";
        public static final String PERMUT = "permut";
        public static final String SPRING = "spring";
    }

    /**
     * Reference names that the controller compares with TextUtils.equals to decide how the
     * measured width is obtained.
     */
    public static class Reference {
        public static final String WINDOW = "window";
        public static final String COMPONENT = "component";
    }

    /**
     * These defaults hold when the builder never calls adapter() or reference(): spring layout
     * measured against the window width.
     */
    private String adapter = Adapter.SPRING;
    private String reference = Reference.WINDOW;
    /**
     * Read by the controller only when the reference is component; it stays 0 unless set through
     * the builder.
     */
    private int referenceComponentId;
    /**
     * Order matters: the controller returns the first op whose breakpoint value is at least the
     * measured width, so ops appended later by addCustomGridOp are reached only when no earlier op
     * matches.
     */
    private final ArrayList<GridOp> mGridOps = new ArrayList<>();
    private final ArrayList<BreakPointChangeListener> mBreakPointChangeListeners = new ArrayList<>();

    /**
     * Called only by Builder.build() in the shown code; outside callers append through
     * addCustomGridOp instead.
     */
    private void addOp(GridOp gridOp) {
        this.mGridOps.add(gridOp);
    }

    private void removeBreakPointChangeListener(BreakPointChangeListener breakPointChangeListener) {
        this.mBreakPointChangeListeners.remove(breakPointChangeListener);
    }

    private void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    private void setReference(String reference) {
        this.reference = reference;
    }

    private void setReferenceComponentId(int referenceComponentId) {
        this.referenceComponentId = referenceComponentId;
    }

    /**
     * contains() relies on equals, so registering the same listener twice keeps one entry, and it
     * is notified once per change.
     */
    public void addBreakPointChangeListener(BreakPointChangeListener breakPointChangeListener) {
        if (!mBreakPointChangeListeners.contains(breakPointChangeListener)) {
            this.mBreakPointChangeListeners.add(breakPointChangeListener);
        }
    }

    /**
     * Appends after the five builder ops, so this op is chosen by a width lookup only if every
     * earlier op fails to match; adding the same instance twice stores it twice.
     */
    public void addCustomGridOp(GridOp customGridOp) {
        this.mGridOps.add(customGridOp);
    }

    public String getAdapter() {
        return this.adapter;
    }

    /**
     * Linear scan returning the first op with the given level, or null when none matches, so
     * callers must check for null. If two ops share a level, the later one is never returned here,
     * while setSpan, setOffset and setOrder change both.
     */
    public GridOp getGridOp(int breakPointLevel) {
        for (int index = 0; index < this.mGridOps.size(); index++) {
            GridOp gridOp = this.mGridOps.get(index);
            if (gridOp.getBreakPoint().getLevel() == breakPointLevel) {
                return gridOp;
            }
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy: changes the caller makes alter the rule, and the
     * controller iterates this same list.
     */
    public ArrayList<GridOp> getGridOps() {
        return this.mGridOps;
    }

    public String getReference() {
        return this.reference;
    }

    public int getReferenceComponentId() {
        return this.referenceComponentId;
    }

    /**
     * Calls listeners in registration order on the calling thread; a listener must not add or
     * remove listeners during the callback, because the ArrayList iterator fails on concurrent
     * modification.
     */
    public void onBreakPointChange(GridOp gridOp) {
        Iterator<BreakPointChangeListener> it = this.mBreakPointChangeListeners.iterator();
        while (it.hasNext()) {
            it.next().onBreakPointChange(gridOp);
        }
    }

    /**
     * Removes the first entry equal to the argument and does nothing if it is absent. Removing one
     * of the five builder ops leaves no op for that level, so getGridOp then returns null for it.
     */
    public void removeCustomGridOp(GridOp gridOp) {
        this.mGridOps.remove(gridOp);
    }

    /**
     * Unlike getGridOp, keeps scanning past the first match and updates every op with that level;
     * an unknown level changes nothing.
     */
    public void setOffset(int breakPointLevel, int offset) {
        for (int i = 0; i < this.mGridOps.size(); i++) {
            GridOp gridOp = this.mGridOps.get(i);
            if (gridOp.getBreakPoint().getLevel() == breakPointLevel) {
                gridOp.getGridPair().setOffset(offset);
            }
        }
    }

    /**
     * Same full scan as setOffset, writing the order into each matching op's grid pair.
     */
    public void setOrder(int breakPointLevel, int order) {
        for (int i = 0; i < this.mGridOps.size(); i++) {
            GridOp gridOp = this.mGridOps.get(i);
            if (gridOp.getBreakPoint().getLevel() == breakPointLevel) {
                gridOp.getGridPair().setOrder(order);
            }
        }
    }

    /**
     * Same full scan as setOffset, writing the span into each matching op's grid pair.
     */
    public void setSpan(int breakPointLevel, int span) {
        for (int i = 0; i < this.mGridOps.size(); i++) {
            GridOp gridOp = this.mGridOps.get(i);
            if (gridOp.getBreakPoint().getLevel() == breakPointLevel) {
                gridOp.getGridPair().setSpan(span);
            }
        }
    }

    /**
     * Mutates one GridRule created up front, so the listener methods take effect on the rule at
     * once, while op settings wait in the five op builders until build().
     */
    public static class Builder {

        GridRule gridRule = new GridRule();
        /**
         * Each op builder receives its own constant at construction; build() adds the results in
         * the order min, small, medium, large, max, whatever the order of these fields.
         */
        GridOp.Builder largeOpBuilder = new GridOp.Builder(8);
        GridOp.Builder maxOpBuilder = new GridOp.Builder(16);
        GridOp.Builder mediumOpBuilder = new GridOp.Builder(4);
        GridOp.Builder minOpBuilder = new GridOp.Builder(1);
        GridOp.Builder smallOpBuilder = new GridOp.Builder(2);

        /**
         * Writes the adapter to the rule and to all five op builders, so every built op carries
         * the rule's adapter; the controller also copies the rule's adapter onto the chosen op's
         * breakpoint.
         */
        public GridRule.Builder adapter(String adapter) {
            this.gridRule.setAdapter(adapter);
            this.minOpBuilder.adapter(adapter);
            this.smallOpBuilder.adapter(adapter);
            this.mediumOpBuilder.adapter(adapter);
            this.largeOpBuilder.adapter(adapter);
            this.maxOpBuilder.adapter(adapter);
            return this;
        }

        public GridRule.Builder addBreakPointChangeListener(BreakPointChangeListener breakPointChangeListener) {
            this.gridRule.addBreakPointChangeListener(breakPointChangeListener);
            return this;
        }

        /**
         * Each call builds the five ops, appends them to the same rule instance this builder holds
         * and returns that instance, so a second call appends five more ops.
         */
        public GridRule build() {
            this.gridRule.addOp(this.minOpBuilder.build());
            this.gridRule.addOp(this.smallOpBuilder.build());
            this.gridRule.addOp(this.mediumOpBuilder.build());
            this.gridRule.addOp(this.largeOpBuilder.build());
            this.gridRule.addOp(this.maxOpBuilder.build());
            return this.gridRule;
        }

        /**
         * Three-value overloads like this one set only the small, medium and large builders; min
         * and max keep their earlier settings, which only the five-value overloads further down
         * can change.
         */
        public GridRule.Builder childColumn(float small, float medium, float large) {
            this.smallOpBuilder.childColumn(small);
            this.mediumOpBuilder.childColumn(medium);
            this.largeOpBuilder.childColumn(large);
            return this;
        }

        public GridRule.Builder childGutter(int small, int medium, int large) {
            this.smallOpBuilder.childGutter(small);
            this.mediumOpBuilder.childGutter(medium);
            this.largeOpBuilder.childGutter(large);
            return this;
        }

        public GridRule.Builder childSpan(float small, float medium, float large) {
            this.smallOpBuilder.childSpan(small);
            this.mediumOpBuilder.childSpan(medium);
            this.largeOpBuilder.childSpan(large);
            return this;
        }

        public GridRule.Builder column(int small, int medium, int large) {
            this.smallOpBuilder.column(small);
            this.mediumOpBuilder.column(medium);
            this.largeOpBuilder.column(large);
            return this;
        }

        public GridRule.Builder columnValue(int small, int medium, int large) {
            this.smallOpBuilder.columnValue(small);
            this.mediumOpBuilder.columnValue(medium);
            this.largeOpBuilder.columnValue(large);
            return this;
        }

        public GridRule.Builder gutter(int small, int medium, int large) {
            this.smallOpBuilder.gutter(small);
            this.mediumOpBuilder.gutter(medium);
            this.largeOpBuilder.gutter(large);
            return this;
        }

        /**
         * Single-argument op methods set only the span; the two- and three-argument overloads
         * below chain offset and order on the same op builder.
         */
        public GridRule.Builder largeOp(int span) {
            this.largeOpBuilder.span(span);
            return this;
        }

        public GridRule.Builder levelValue(int small, int medium, int large) {
            this.smallOpBuilder.levelValue(small);
            this.mediumOpBuilder.levelValue(medium);
            this.largeOpBuilder.levelValue(large);
            return this;
        }

        public GridRule.Builder margin(int small, int medium, int large) {
            this.smallOpBuilder.margin(small);
            this.mediumOpBuilder.margin(medium);
            this.largeOpBuilder.margin(large);
            return this;
        }

        public GridRule.Builder maxOp(int span) {
            this.maxOpBuilder.span(span);
            return this;
        }

        public GridRule.Builder mediumOp(int span) {
            this.mediumOpBuilder.span(span);
            return this;
        }

        public GridRule.Builder minOp(int span) {
            this.minOpBuilder.span(span);
            return this;
        }

        /**
         * Like adapter(), copies the reference to the rule and to every op builder; the controller
         * reads the reference component id only when this is Reference.COMPONENT.
         */
        public GridRule.Builder reference(String reference) {
            this.gridRule.setReference(reference);
            this.minOpBuilder.reference(reference);
            this.smallOpBuilder.reference(reference);
            this.mediumOpBuilder.reference(reference);
            this.largeOpBuilder.reference(reference);
            this.maxOpBuilder.reference(reference);
            return this;
        }

        /**
         * The rule keeps this id, and the controller looks the view up by it from the root view or
         * from the activity's decor view.
         */
        public GridRule.Builder referenceComponentId(int vId) {
            this.gridRule.setReferenceComponentId(vId);
            this.minOpBuilder.referenceComponentId(vId);
            this.smallOpBuilder.referenceComponentId(vId);
            this.mediumOpBuilder.referenceComponentId(vId);
            this.largeOpBuilder.referenceComponentId(vId);
            this.maxOpBuilder.referenceComponentId(vId);
            return this;
        }

        /**
         * Acts on the rule at once, so it can only remove a listener that was added earlier
         * through this builder or the rule.
         */
        public GridRule.Builder removeBreakPointChangeListener(BreakPointChangeListener breakPointChangeListener) {
            this.gridRule.removeBreakPointChangeListener(breakPointChangeListener);
            return this;
        }

        public GridRule.Builder smallOp(int span) {
            this.smallOpBuilder.span(span);
            return this;
        }

        public GridRule.Builder largeOp(int span, int offset) {
            this.largeOpBuilder.span(span).offset(offset);
            return this;
        }

        public GridRule.Builder maxOp(int span, int offset) {
            this.maxOpBuilder.span(span).offset(offset);
            return this;
        }

        public GridRule.Builder mediumOp(int span, int offset) {
            this.mediumOpBuilder.span(span).offset(offset);
            return this;
        }

        public GridRule.Builder minOp(int span, int offset) {
            this.minOpBuilder.span(span).offset(offset);
            return this;
        }

        public GridRule.Builder smallOp(int span, int offset) {
            this.smallOpBuilder.span(span).offset(offset);
            return this;
        }

        public GridRule.Builder largeOp(int span, int offset, int order) {
            this.largeOpBuilder.span(span).offset(offset).order(order);
            return this;
        }

        public GridRule.Builder maxOp(int span, int offset, int order) {
            this.maxOpBuilder.span(span).offset(offset).order(order);
            return this;
        }

        public GridRule.Builder mediumOp(int span, int offset, int order) {
            this.mediumOpBuilder.span(span).offset(offset).order(order);
            return this;
        }

        public GridRule.Builder minOp(int span, int offset, int order) {
            this.minOpBuilder.span(span).offset(offset).order(order);
            return this;
        }

        public GridRule.Builder smallOp(int span, int offset, int order) {
            this.smallOpBuilder.span(span).offset(offset).order(order);
            return this;
        }

        /**
         * Five-value overloads cover every level, min and max included, in the same order in which
         * build() adds the ops.
         */
        public GridRule.Builder childColumn(float min, float small, float medium, float large, float max) {
            this.minOpBuilder.childColumn(min);
            this.smallOpBuilder.childColumn(small);
            this.mediumOpBuilder.childColumn(medium);
            this.largeOpBuilder.childColumn(large);
            this.maxOpBuilder.childColumn(max);
            return this;
        }

        public GridRule.Builder childGutter(int min, int small, int medium, int large, int max) {
            this.minOpBuilder.childGutter(min);
            this.smallOpBuilder.childGutter(small);
            this.mediumOpBuilder.childGutter(medium);
            this.largeOpBuilder.childGutter(large);
            this.maxOpBuilder.childGutter(max);
            return this;
        }

        public GridRule.Builder childSpan(float min, float small, float medium, float large, float max) {
            this.minOpBuilder.childSpan(min);
            this.smallOpBuilder.childSpan(small);
            this.mediumOpBuilder.childSpan(medium);
            this.largeOpBuilder.childSpan(large);
            this.maxOpBuilder.childSpan(max);
            return this;
        }

        public GridRule.Builder column(int min, int small, int medium, int large, int max) {
            this.minOpBuilder.column(min);
            this.smallOpBuilder.column(small);
            this.mediumOpBuilder.column(medium);
            this.largeOpBuilder.column(large);
            this.maxOpBuilder.column(max);
            return this;
        }

        public GridRule.Builder columnValue(int min, int small, int medium, int large, int max) {
            this.minOpBuilder.columnValue(min);
            this.smallOpBuilder.columnValue(small);
            this.mediumOpBuilder.columnValue(medium);
            this.largeOpBuilder.columnValue(large);
            this.maxOpBuilder.columnValue(max);
            return this;
        }

        public GridRule.Builder gutter(int min, int small, int medium, int large, int max) {
            this.minOpBuilder.gutter(min);
            this.smallOpBuilder.gutter(small);
            this.mediumOpBuilder.gutter(medium);
            this.largeOpBuilder.gutter(large);
            this.maxOpBuilder.gutter(max);
            return this;
        }

        public GridRule.Builder levelValue(int min, int small, int medium, int large, int max) {
            this.minOpBuilder.levelValue(min);
            this.smallOpBuilder.levelValue(small);
            this.mediumOpBuilder.levelValue(medium);
            this.largeOpBuilder.levelValue(large);
            this.maxOpBuilder.levelValue(max);
            return this;
        }

        public GridRule.Builder margin(int min, int small, int medium, int large, int max) {
            this.minOpBuilder.margin(min);
            this.smallOpBuilder.margin(small);
            this.mediumOpBuilder.margin(medium);
            this.largeOpBuilder.margin(large);
            this.maxOpBuilder.margin(max);
            return this;
        }
    }

}
