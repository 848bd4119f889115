package app.motion;

/**
 * Colour plate data: its id, gradient colours and base colour.
 */
public final class PathData {

    public final int id;
    public final float[][] colors;
    public final float[] baseColor;

    public PathData(int id, float[][] colors, float[] baseColor) {
        this.id = id;
        this.colors = colors;
        this.baseColor = baseColor;
    }

    public PathData(PathData source) {
        this.id = source.id;
        // Shares the source's colour arrays instead of copying them; changes to one
        // show up in the other.
        this.colors = source.colors;
        this.baseColor = source.baseColor;
    }
}
