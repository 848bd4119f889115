package com.torviria.core.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Runs the dark-icon filter of VDarkIconUtils.sShader over a bitmap: colours at half strength
 * (a half-transparent black laid over them) and pixels whose alpha is below 0.05 to 0.15 faded out
 * along a smoothstep. The filter is computed pixel by pixel; release() frees the work buffer.
 */
public class EglProcessor {
    private static final float EDGE_SOFTNESS = 0.05f;
    private static final float ALPHA_THRESHOLD = 0.1f;
    /**
     * One shared instance with one shared pixel buffer, hence the synchronized methods.
     */
    private static EglProcessor sInstance;
    private int[] mPixels;

    private EglProcessor() {
    }

    public static synchronized EglProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new EglProcessor();
        }
        return sInstance;
    }

    /**
     * A new bitmap; null for a null or recycled input.
     */
    public synchronized Bitmap processBitmap(Bitmap input) {
        if (input == null || input.isRecycled()) {
            return null;
        }
        int width = input.getWidth();
        int height = input.getHeight();
        int size = width * height;
        // The buffer only grows and is reused across calls; release() is the only thing that drops
        // it.
        if (mPixels == null || mPixels.length < size) {
            mPixels = new int[size];
        }
        input.getPixels(mPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < size; i++) {
            int pixel = mPixels[i];
            float alpha = Color.alpha(pixel) / 255f;
            // Below alpha 0.05 the pixel goes fully transparent, above 0.15 it keeps its alpha. At
            // 0.1, t = 0.5 gives mask 0.5.
            float mask = smoothstep(ALPHA_THRESHOLD - EDGE_SOFTNESS, ALPHA_THRESHOLD + EDGE_SOFTNESS, alpha);
            // Each channel is halved, e.g. 200 becomes 100; the alpha is scaled by the mask.
            mPixels[i] = Color.argb(Math.round(Color.alpha(pixel) * mask), Color.red(pixel) / 2,
                    Color.green(pixel) / 2, Color.blue(pixel) / 2);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The output gets its own pixels, so the next call may overwrite the buffer.
        output.setPixels(mPixels, 0, width, 0, 0, width, height);
        return output;
    }

    public synchronized void release() {
        mPixels = null;
        // Dropping the instance lets the next getInstance start with a new object and an empty
        // buffer.
        synchronized (EglProcessor.class) {
            sInstance = null;
        }
    }

    private static float smoothstep(float edge0, float edge1, float x) {
        float t = Math.max(0f, Math.min(1f, (x - edge0) / (edge1 - edge0)));
        // Clamped to 0..1 first, so the curve is flat outside the two edges.
        return t * t * (3f - 2f * t);
    }
}
