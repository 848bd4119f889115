package com.vivo.systemlighteffect.meshwarp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Warp animation of a vertex grid, loaded from a little-endian mesh file: int columns, int rows,
 * int frameCount, float width, float height, then frameCount frames of (columns + 1) * (rows + 1)
 * vertices as x, y floats in mesh units (width x height). The transform writes the vertices at a
 * phase (0..1 over the frames, blended between neighbouring frames) into a vertex array, scaled to
 * the view.
 */
public final class MeshWarp {

    public static final class MeshData {
        public int columns;
        public int rows;
        public float width;
        public float height;
        public float[][] frames = new float[0][];
    }

    public final class Transform {
        public float scaleX = 1f;
        public float scaleY = 1f;

        public void update(float[] vertices, float phase) {
            float[][] frames = meshData.frames;
            if (vertices == null || frames.length == 0) {
                return;
            }
            // The phase is clamped to 0..1. With 5 frames, phase 0.6 gives position 2.4, frames 2
            // and 3, and t 0.4.
            float position = Math.min(1f, Math.max(0f, phase)) * (frames.length - 1);
            int first = (int) Math.floor(position);
            // At phase 1 both frames are the last one, so the index never passes the end.
            int second = Math.min(first + 1, frames.length - 1);
            float t = position - first;
            float[] a = frames[first];
            float[] b = frames[second];
            // Stops at the shorter array, so a vertex array of the wrong size is never overrun.
            int count = Math.min(vertices.length, a.length);
            for (int i = 0; i < count; i++) {
                float value = a[i] + (b[i] - a[i]) * t;
                // Even indices are x and get scaleX; odd indices are y and get scaleY.
                vertices[i] = value * ((i & 1) == 0 ? scaleX : scaleY);
            }
        }
    }

    public final MeshData meshData = new MeshData();
    public final Transform transform = new Transform();

    /**
     * Reads the mesh file; a file shorter than its header says keeps only the whole frames it
     * holds.
     */
    public void load(byte[] data) {
        // Fewer than 20 bytes makes getInt or getFloat throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        meshData.columns = buffer.getInt();
        meshData.rows = buffer.getInt();
        int frameCount = buffer.getInt();
        meshData.width = buffer.getFloat();
        meshData.height = buffer.getFloat();
        // Two floats per vertex: 2 columns and 1 row give 3 * 2 * 2 = 12 floats, or 48 bytes, per
        // frame.
        int floatsPerFrame = (meshData.columns + 1) * (meshData.rows + 1) * 2;
        int available = floatsPerFrame > 0 ? buffer.remaining() / 4 / floatsPerFrame : 0;
        // A negative count or a non-positive frame size gives no frames.
        float[][] frames = new float[Math.max(0, Math.min(frameCount, available))][];
        for (int f = 0; f < frames.length; f++) {
            frames[f] = new float[floatsPerFrame];
            // The float view starts at the current position but does not move it, hence the step
            // below.
            buffer.asFloatBuffer().get(frames[f]);
            buffer.position(buffer.position() + floatsPerFrame * 4);
        }
        meshData.frames = frames;
    }
}
