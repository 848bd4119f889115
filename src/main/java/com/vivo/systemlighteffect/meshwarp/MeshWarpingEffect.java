package com.vivo.systemlighteffect.meshwarp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import animation.AnimationParams;
import app.render.RenderView;

/**
 * A node drawn through a warped mesh; meshState.progress (0..1, set by an animation) is the warp's
 * phase.
 */
public abstract class MeshWarpingEffect extends RenderView.DrawNode {

    public static final class MeshState {
        public float progress;
    }

    public final MeshState meshState = new MeshState();

    public MeshWarpingEffect(Paint paint) {
        super(paint);
    }

    /**
     * Draws a bitmap over the mesh of a mesh file (see MeshWarp), fitted to meshWidth x meshHeight
     * at offsetX, offsetY; without mesh data the bitmap is drawn unwarped in that box.
     */
    public static final class BitmapMeshWarpEffect extends MeshWarpingEffect {
        public final Bitmap bitmap;
        public final MeshWarp meshWarp;
        public float offsetX;
        public float offsetY;
        public float meshWidth;
        public float meshHeight;
        public AnimationParams.AnimationUpdateListener warpUpdateListener;
        public float[] vertices;

        public BitmapMeshWarpEffect(Bitmap bitmap, Paint paint, byte[] meshData) {
            super(paint);
            this.bitmap = bitmap;
            if (meshData != null) {
                meshWarp = new MeshWarp();
                meshWarp.load(meshData);
                MeshWarp.MeshData data = meshWarp.meshData;
                // Sized from the header even when no whole frame loaded. drawBitmapMesh needs at
                // least this many floats.
                vertices = new float[(data.columns + 1) * (data.rows + 1) * 2];
            } else {
                meshWarp = null;
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            canvas.translate(offsetX, offsetY);
            MeshWarp warp = meshWarp;
            // With no frames or a non-positive size the scale below cannot be computed, so the
            // bitmap is drawn plainly.
            if (warp == null || warp.meshData.frames.length == 0 || warp.meshData.width <= 0f
                    || warp.meshData.height <= 0f) {
                canvas.scale(meshWidth / bitmap.getWidth(), meshHeight / bitmap.getHeight());
                canvas.drawBitmap(bitmap, 0f, 0f, paint);
                return;
            }
            // Maps mesh units to the box: meshWidth 200 over a mesh width of 100 gives scaleX 2.
            warp.transform.scaleX = meshWidth / warp.meshData.width;
            warp.transform.scaleY = meshHeight / warp.meshData.height;
            warp.transform.update(vertices, meshState.progress);
            canvas.drawBitmapMesh(bitmap, warp.meshData.columns, warp.meshData.rows, vertices, 0, null, 0, paint);
        }

        @Override
        public String getTraceName() {
            return "drawBitmapMeshWarp";
        }
    }
}
