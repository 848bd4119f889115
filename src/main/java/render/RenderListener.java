package render;

/**
 * Listener handed to the GL render views through setRender.
 */
public interface RenderListener {
}
