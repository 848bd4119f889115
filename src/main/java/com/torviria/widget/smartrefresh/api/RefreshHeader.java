package com.torviria.widget.smartrefresh.api;

/**
 * The component shown above the content when it is pulled down.
 */
public interface RefreshHeader extends RefreshComponent {
}
