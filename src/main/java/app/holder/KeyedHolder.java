/*
 * Abstract BlurShader subtype holding a key of type K, fixed at construction and publicly
 * readable.
 */
package app.holder;

import app.render.BlurShader;

public abstract class KeyedHolder<K, T> extends BlurShader {

  public final K key;

  public KeyedHolder(K key) {
    this.key = key;
  }
}
