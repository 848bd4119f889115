package app.motion;

/**
 * Trajectory data: a count, vertices and weights.
 */
public final class PathData {

    public final int count;
    public final float[][] vertices;
    public final float[] weights;

    public PathData(int count, float[][] vertices, float[] weights) {
        this.count = count;
        this.vertices = vertices;
        this.weights = weights;
    }

    public PathData(PathData source) {
        this.count = source.count;
        // Shares the source's vertex and weight arrays instead of copying them; changes to one
        // show up in the other.
        this.vertices = source.vertices;
        this.weights = source.weights;
    }
}
