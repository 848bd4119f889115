/*
 * Final class with no fields, methods or constructors.
 */
package com.torviria.core.blur;

public final class BlurShader {
}
