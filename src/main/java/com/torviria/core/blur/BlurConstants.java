package com.torviria.core.blur;

/**
 * The gradient-blur parameters that VBlurLinearLayout.setGradientBlurParams takes; none are read
 * yet.
 */
public final class BlurConstants {
}
