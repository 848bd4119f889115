package com.vivo.common.animation;

/**
 * Stand-in for the vendor ROM framework's com.vivo.common.animation.SearchControl, which animates
 * the system search bar between its normal and search states. Without the ROM there is no system
 * search bar; the widget library only passes this type and its listener type through.
 */
public class SearchControl {

    /** Listener of the search-state switch animation. */
    public interface AnimationListener {
    }
}
