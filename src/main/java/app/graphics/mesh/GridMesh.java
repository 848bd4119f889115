/*
 * Builds the triangle index list for a grid of row by col cells and allocates position and
 * texture-coordinate arrays sized for its (row + 1) by (col + 1) vertices.
 */
package app.graphics.mesh;

public final class GridMesh {
    public final float[] positions;
    public final float[] texCoords;
    public final short[] indices;

    public GridMesh(int width, int height, int row, int col) {
        positions = new float[2 * (row + 1) * (col + 1)];
        texCoords = new float[2 * (row + 1) * (col + 1)];
        indices = new short[6 * row * col];

        // two triangles per cell; each vertex line holds (row + 1) vertices
        int indIdx = 0;
        int posIdx = 0;
        for (int i = 0; i < col; i++) {
            for (int j = 0; j < row; j++) {
                // Each cell uses its top-left vertex posIdx, the matching vertex one line later
                // (posIdx + row + 1) and their neighbours; with row = 2, cell 0 yields triangles
                // 0,3,4 and 0,4,1.
                setIndex(indIdx++, posIdx);
                setIndex(indIdx++, posIdx + row + 1);
                setIndex(indIdx++, posIdx + row + 2);
                setIndex(indIdx++, posIdx);
                setIndex(indIdx++, posIdx + row + 2);
                setIndex(indIdx++, posIdx + 1);
                posIdx++;
            }
            // This extra step skips the last vertex of each line, which starts no cell, so with
            // row = 2 the second column begins at vertex 3.
            posIdx++;
        }
    }

    public final void setIndex(int index, int value) {
        // The cast keeps only the low 16 bits, so vertex numbers must fit in a short.
        indices[index] = (short)value;
    }
}
