/*
 * Declares an abstract BlurShader subtype that adds no fields or methods of its own.
 */
package app.holder;

import app.render.BlurShader;

public abstract class HolderBase extends BlurShader {
}
