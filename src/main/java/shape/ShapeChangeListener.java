package shape;

/**
 * Told the bounds of a surface light effect's shape each time the effect refreshes.
 */
public interface ShapeChangeListener {
    /**
     * Called on every refresh, so keep the work here light.
     */
    void onShapeChanged(float x, float y, float width, float height);
}
