package com.torviria.widget.smartrefresh.api;

/**
 * The component shown below the content when it is pulled up.
 */
public interface RefreshFooter extends RefreshComponent {
}
