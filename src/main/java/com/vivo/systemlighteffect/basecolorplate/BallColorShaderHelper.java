/*
 * Keeps one display's colour plate state and turns each plate change into a ColorPlateAnimation
 * linked to the step it replaces. The constructor writes the display size and rotation into the
 * shared BallColorShaderManager singleton. It then fetches the plate, its brightness and
 * saturation filter, and the shape timelines for that rotation. changeColorPlate swaps in the new
 * plate and timelines and, when slot counts match, creates a new animation whose previous link is
 * the current one. Calling update on the newest animation updates the chain oldest-first, so each
 * step blends from already current values.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import app.device.HdrUtils;
import app.device.ScreenUtils;
import app.motion.PathData;
import app.motion.Timeline;

import java.util.Arrays;

/**
 * Owns one display's colour plate state and chains ColorPlateAnimations so that plate changes
 * cross-fade. The timeline array is a copy of the manager cache.
 */
public final class BallColorShaderHelper {
    public final Context context;
    public final Handler handler;
    public final BallColorShaderManager shaderManager;
    public int requestScene;
    public int colorPlateId;
    public int rotation;
    public float scale;
    
    /**
     * Delayed revert posted by changeColorPlate for plate 103; kept so the next change can cancel
     * it before it fires.
     */
    public Runnable pendingTask = null;
    public PathData colorPlate;
    public BallColorShaderManager.ColorFilter colorFilter;
    public ColorPlateAnimation animation;
    
    /**
     * Helper-owned clone of the manager's cached array; changeColorPlate overwrites its slots in
     * place, and each ColorPlateAnimation copies it again so a running step keeps the timelines it
     * started with.
     */
    public final Timeline[] shapes;
    /**
     * Plate shown before the latest changeColorPlate call; changeColorPlate compares its slot
     * count with the new plate's.
     */
    public PathData lastColorPlate;
    
    public boolean hdrEnabled;
    
    public final float[] paramBuffer = new float[24];
    public final float[] extraParamBuffer = new float[24];
    public final float[] tmpColor = new float[3];
    
    /**
     * One plate change over a 1000 ms window, on a clock that runs from 0 to 199999 ms and then
     * wraps.
     */
    public static final class ColorPlateAnimation {
        public final BallColorShaderHelper helper;
        public ColorPlateAnimation previous;
        public final boolean wrapsAround;
        public final PathData fromPlate;
        public final int startTime;
        public final int endTime;
        public final Timeline[] shapesSnapshot;
        
        /**
         * Eight rows match the eight timelines createShapes builds; colors holds RGB and
         * extraColors holds x, y and radius per shape, and the next step in the chain reads both
         * as its starting values.
         */
        public final float[][] colors = new float[8][3];
        public final float[][] extraColors = new float[8][3];
        public float[] baseColor;
        public boolean finished = false;

        /**
         * Copies the plate and the timeline array so later changes made through the helper do not
         * alter this step; applyProgress runs before previous is assigned, so the first fill uses
         * the new plate alone.
         */
        public ColorPlateAnimation(final BallColorShaderHelper helper, final ColorPlateAnimation previous, final PathData fromPlate, final Timeline[] shapes, final int startTime) {
            this.helper = helper;
            this.fromPlate = new PathData(fromPlate);
            this.shapesSnapshot = Arrays.copyOf(shapes, shapes.length);
            this.startTime = startTime;
            this.baseColor = fromPlate.baseColor;
            
            this.applyProgress(startTime);

            this.previous = previous;
            this.endTime = startTime + 1000;
            // Example: start 199500 gives end 200500, past the 200000 ms wrap, so update tests the
            // window against the wrapped clock.
            this.wrapsAround = this.endTime > 200000;
        }
        
        /**
         * Updates the previous links first so their colors are current before this step blends
         * from them.
         */
        public final void update(final int time) {
            if (this.previous != null) {
                this.previous.update(time);
            }

            if (!this.finished) {
                if (this.wrapsAround) {
                    // With start 199500 the window is 199500..199999 and then 0..500, so a time
                    // such as 600 (below start, above 500) lies outside it.
                    if (time < this.startTime && time > this.endTime - 200000) {
                        this.finished = true;
                        this.previous = null;
                    }
                } else if (time < this.startTime || time > this.endTime) {
                    this.finished = true;
                    this.previous = null;
                }
            }
            
            this.applyProgress(time);
        }
        
        /**
         * Blends from the previous step's latest output toward this plate while the window is
         * open; otherwise it shows this plate alone.
         */
        public final void applyProgress(final int time) {
            if (!this.finished && this.previous != null) {
                float slice = 1.0F;
                
                if (!this.finished) {
                    // Elapsed ms since start: start 10000 and time 10250 give 250, so slice 0.25;
                    // wrapped, start 199500 and time 300 give 300 + 200000 - 199500 = 800, so
                    // slice 0.8.
                    int duration = this.wrapsAround && time < this.startTime ? time + 200000 - this.startTime : time - this.startTime;
                    slice = duration / 1000.0F;
                    
                    // Clamped so blending never overshoots the target plate.
                    if (slice > 1.0F) {
                        HdrUtils.logWarning("BallColorShaderHelper", "getChangePlateAnimProgress error" + slice);
                        slice = 1.0F;
                    }
                }

                this.baseColor = BallColorShaderManager.blendColors(this.previous.baseColor, this.fromPlate.baseColor, slice);
                // Both branches pass true for isSpecial, so the colour index and position always
                // come from the timelines' sampled data.
                BallColorShaderManager.updateShapes(this.shapesSnapshot, this.fromPlate, time, 
                         this.previous.colors, this.previous.extraColors, slice, this.colors, this.extraColors, true);
            } else {
                this.baseColor = this.fromPlate.baseColor;
                BallColorShaderManager.updateShapes(this.shapesSnapshot, this.fromPlate, time, 
                         null, null, -1.0F, this.colors, this.extraColors, true);
            }
        }
    }
    
    /**
     * Display size and rotation go into the shared manager before getShapes runs, because
     * createShapes and the shape cache read them; if no display is found, both dimensions stay 0.
     */
    public BallColorShaderHelper(final Context context, final int colorPlateId, final float scale) {
        this.requestScene = 0;
        this.scale = 1.0F;
        this.context = context;
        this.shaderManager = BallColorShaderManager.getInstance();
        
        Point outSize = new Point();
        Display display = ScreenUtils.getCurrentDisplay(context);
        if (display == null) {
            HdrUtils.logError("ScreenUtils", "getRealScreenPoint error: Display is null");
        } else {
            display.getRealSize(outSize);
        }
        
        this.shaderManager.screenWidth = outSize.x;
        this.shaderManager.screenHeight = outSize.y;
        this.rotation = ScreenUtils.getScreenState(context);
        this.shaderManager.scene = this.rotation;
        this.handler = new Handler(Looper.getMainLooper());
        this.colorPlate = this.shaderManager.getColorPlate(colorPlateId);
        this.colorPlateId = colorPlateId;
        this.hdrEnabled = HdrUtils.isHdrSupported();
        this.colorFilter = BallColorShaderManager.getColorFilter(new BallColorShaderManager.ColorFilterKey(this.requestScene, this.colorPlateId, this.hdrEnabled));
        this.lastColorPlate = this.colorPlate;
        this.scale = scale;
        boolean isSpecial = colorPlateId == 301 || colorPlateId == 302;
        this.shapes = this.shaderManager.getShapes(isSpecial).clone();
        // The first step has no previous, so it shows the starting plate without blending.
        this.animation = new ColorPlateAnimation(this, null, this.colorPlate, this.shapes, 0);
    }

    public final void changeColorPlate(final int colorPlateId, final boolean animated) {
        HdrUtils.logDebug("BallColorShaderHelper", "[changeColorPlate]colorPlateId=" + colorPlateId + ", isAnim=" + animated);
        // Captured for the plate-103 revert posted below.
        final int previousPlateId = this.colorPlateId;
        this.lastColorPlate = this.colorPlate;
        boolean isSpecial = colorPlateId == 301 || colorPlateId == 302;
        Timeline[] newShapes = this.shaderManager.getShapes(isSpecial);
        // Copied in place because shapes is final. Each animation keeps its own shallow
        // copy of the array taken at construction.
        System.arraycopy(newShapes, 0, this.shapes, 0, Math.min(newShapes.length, this.shapes.length));
        
        PathData newPlate = this.shaderManager.getColorPlate(colorPlateId);
        this.colorPlateId = colorPlateId;
        this.colorFilter = BallColorShaderManager.getColorFilter(new BallColorShaderManager.ColorFilterKey(this.requestScene, colorPlateId, this.hdrEnabled));
        
        // Cancelling any earlier revert means a new change within 2 s of choosing 103 prevents the
        // switch back.
        if (this.pendingTask != null) {
            this.handler.removeCallbacks(this.pendingTask);
            this.pendingTask = null;
        }
        
        if (colorPlateId == 103) {
            // Plate 103 stays for 2000 ms; then the main looper runs changeColorPlate to restore
            // the earlier plate with animation.
            this.handler.postDelayed(this.pendingTask = () -> changeColorPlate(previousPlateId, true), 2000L);
        }
        
        // Cross-fading blends slot by slot, so it requires plates with the same slot count. A
        // mismatch switches plates immediately.
        if (this.lastColorPlate.colors.length == newPlate.colors.length) {
            this.colorPlate = newPlate;
            // Uses the same 200000 ms wrap as ColorPlateAnimation's window checks.
            int startTime = animated ? (int)(System.currentTimeMillis() % 200000L) : -1;
            // The old step stays linked as this step's source until this one finishes.
            this.animation = new ColorPlateAnimation(this, this.animation, newPlate, this.shapes, startTime);
        } else if (animated) {
            HdrUtils.logWarning("BallColorShaderHelper", "changeColorPlate but color plate size is not match so change error!");
            this.colorPlate = newPlate;
        } else {
            this.colorPlate = newPlate;
        }
    }
}
