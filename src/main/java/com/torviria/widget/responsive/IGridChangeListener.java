package com.torviria.widget.responsive;

/**
 * Asked before a grid container re-indents its view: gets the new indent (px) and whether grid
 * indent is on; returning false keeps the view as it is.
 */
public interface IGridChangeListener {
    /**
     * The indent is in px. Returning true lets the container apply it.
     */
    boolean onGridChanged(int gridIndent, boolean isGridIndent);
}
