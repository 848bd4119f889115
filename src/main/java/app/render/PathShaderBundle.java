package app.render;

/**
 * Triangle mesh of a band along a path, for RenderView.MeshNode: every path point gives an inner
 * vertex moved inset to one side and an outer vertex moved outset to the other side of the path.
 * Texture coordinates run along the band in pixels (u, the distance travelled) and across it (v, 0
 * on the inner edge and inset + outset on the outer one); length is the path length.
 */
public final class PathShaderBundle {
    public float[] vertices;
    public float[] texCoords;
    public short[] indices;
    public float length;

    /**
     * points holds x, y pairs; a closed band also joins the last point to the first. Fewer than two
     * points leave the mesh null.
     */
    public void init(Float[] points, float inset, float outset, boolean closed) {
        // An odd number of values leaves the last one unused.
        int count = points.length / 2;
        if (count < 2) {
            vertices = null;
            texCoords = null;
            indices = null;
            length = 0;
            return;
        }
        // A closed band repeats the first point as an extra ring, so the seam gets u = full length
        // instead of wrapping to 0.
        int rings = closed ? count + 1 : count;
        // Each ring has an inner and an outer vertex of x, y: 4 floats.
        vertices = new float[rings * 4];
        texCoords = new float[rings * 4];
        float distance = 0;
        for (int i = 0; i < rings; i++) {
            int cur = i % count;
            // Open ends use the point itself as prev or next, so their tangent is one-sided.
            int prev = closed ? (cur - 1 + count) % count : Math.max(cur - 1, 0);
            int next = closed ? (cur + 1) % count : Math.min(cur + 1, count - 1);
            float x = points[cur * 2];
            float y = points[cur * 2 + 1];
            // Tangent from next minus prev, which averages the two segments at a corner.
            float dx = points[next * 2] - points[prev * 2];
            float dy = points[next * 2 + 1] - points[prev * 2 + 1];
            float len = (float) Math.hypot(dx, dy);
            // Normal to the right of the direction of travel, outward for a clockwise path.
            float nx = len == 0 ? 0 : dy / len;
            // Duplicate neighbouring points give a zero tangent and normal, so both vertices
            // collapse onto the point.
            float ny = len == 0 ? 0 : -dx / len;
            if (i > 0) {
                int last = (i - 1) % count;
                // u grows by the segment from the previous point; on the closing ring that is the
                // segment from the last point back to the first.
                distance += (float) Math.hypot(x - points[last * 2], y - points[last * 2 + 1]);
            }
            vertices[i * 4] = x - nx * inset;
            vertices[i * 4 + 1] = y - ny * inset;
            vertices[i * 4 + 2] = x + nx * outset;
            vertices[i * 4 + 3] = y + ny * outset;
            texCoords[i * 4] = distance;
            texCoords[i * 4 + 1] = 0;
            texCoords[i * 4 + 2] = distance;
            texCoords[i * 4 + 3] = inset + outset;
        }
        length = distance;
        // Two triangles per step between consecutive rings: (a, b, c) and (b, d, c).
        indices = new short[(rings - 1) * 6];
        for (int i = 0; i < rings - 1; i++) {
            // Indices are shorts, so vertex numbers above 32767 do not fit; that limits the band
            // to about 16383 rings.
            short a = (short) (i * 2);
            short b = (short) (i * 2 + 1);
            short c = (short) (i * 2 + 2);
            short d = (short) (i * 2 + 3);
            indices[i * 6] = a;
            indices[i * 6 + 1] = b;
            indices[i * 6 + 2] = c;
            indices[i * 6 + 3] = b;
            indices[i * 6 + 4] = d;
            indices[i * 6 + 5] = c;
        }
    }
}
