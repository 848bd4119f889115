package com.vivo.widget.hover.scene;

/**
 * Stand-in for the vendor ROM's com.vivo.widget.hover.scene.SingleScene: the hover scene in which
 * each target is highlighted on its own (one target under the pointer at a time).
 */
public class SingleScene {
}
