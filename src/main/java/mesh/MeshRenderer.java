package mesh;

/**
 * Vertex arrays of a columns x rows grid over width x height: restVertices is the grid at rest and
 * vertices the live grid; both start as the even grid and are overwritten by a mesh warp.
 */
public final class MeshRenderer {
    public final int width;
    public final int height;
    public final int columns;
    public final int rows;
    public final float[] vertices;
    public final float[] restVertices;

    public MeshRenderer(int width, int height, int columns, int rows) {
        this.width = width;
        this.height = height;
        this.columns = columns;
        this.rows = rows;
        int count = (columns + 1) * (rows + 1) * 2;
        vertices = new float[count];
        restVertices = new float[count];
        int i = 0;
        for (int y = 0; y <= rows; y++) {
            for (int x = 0; x <= columns; x++) {
                restVertices[i] = columns == 0 ? 0f : (float) width * x / columns;
                restVertices[i + 1] = rows == 0 ? 0f : (float) height * y / rows;
                i += 2;
            }
        }
        System.arraycopy(restVertices, 0, vertices, 0, count);
    }
}
