/*
 * Lays out and animates a soft white edge highlight around a circle or rounded rectangle. On each
 * `layout` call it turns the view's width and height into sweep-gradient stops that fall on the
 * shape's corners. It then rebuilds the clip path, sizes and places the optional base, blur and
 * light render nodes, and installs a sweep shader on `mPaint` and a linear shader on
 * `mLightPaint`. Two animation groups registered in the constructor move the highlight and base
 * alphas up or down and push them into the paints through `applyAlphas`. `setSweepColors` and
 * `setCornerRadii` change state that `layout` reads, so the shaders and path reflect them after
 * the next `layout`.
 */
package com.vivo.systemlighteffect.meshgradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Trace;
import android.view.animation.PathInterpolator;

import animation.AnimationParams;
import app.canvas.BaseCanvasEffect;
import app.device.HdrUtils;
import app.device.ScreenUtils;
import app.render.RenderView.PathNode;
import app.render.RenderView;

import java.lang.reflect.Method;

public class BorderHighLightEffect extends BaseCanvasEffect {
    private static final String TAG = "EdgeHighLightEffect";

    private static final float CORNER_RADIUS_DP = 1f;
    private static final float SECONDARY_STROKE_WIDTH_DP = 1.5f;
    private static final float GAS_LIGHT_WIDTH_RATIO = 2.52f;
    private static final float LARGE_RADIUS_DP = 35f;
    private static final float SECONDARY_WIDTH_DP = 6.5f;
    private static final float MINIMUM_STROKE_WIDTH_DP = 1f;
    private static final int INSET_HALF = 2;

    private static final float PROGRESS_SCALE = 0.75f;
    private static final float MULTIPLY_FACTOR = 360f;

    private static final int MODE_RECTANGULAR = 2;
    private static final int MODE_CIRCULAR = 1;
    private static final int STYLE_CENTER = 3;
    private static final int INDEX_FIVE = 5;
    private static final int INDEX_SIX = 6;
    private static final int INDEX_NINE = 9;

    private static final boolean SYSTEM_SIZE_CHANGE = true;
    private static final boolean CLIPPATH_ENABLED = true;

    /**
     * Nine white stops with varying alpha, one per entry of `mPositions`; after `layout`, index 5
     * sits at the top-left corner and index 1 at the bottom-right, which carry the strongest
     * alphas.
     */
    public final int[] mSweepColors = {
            0x1A000000 + 0xFFFFFF, 0x35000000 + 0xFFFFFF,
            0x1A000000 + 0xFFFFFF, 0x0C000000 + 0xFFFFFF,
            0x2A000000 + 0xFFFFFF, 0x55000000 + 0xFFFFFF,
            0x2A000000 + 0xFFFFFF, 0x0C000000 + 0xFFFFFF, 0x1A000000 + 0xFFFFFF
    };

    public final float mScale;
    public Paint mPaint;
    public Paint mClipPathPaint;
    public Paint mLightPaint;
    public final Path mPath;
    public Method mClipPathMethod;
    public final RectF mRect = new RectF();
    /**
     * Current alphas of the highlight and base layers, driven by the fade animations; the
     * highlight fades in highlightSpeed times as fast as the base.
     */
    public float highlightAlpha;
    public float baseAlpha;
    public float highlightSpeed = 1.0F;
    
    public RenderView.DrawNode mBaseNode, mBlurNode, mLightNode;
    /**
     * Start and end colors of the light node's linear gradient, placed at
     * `mClipPathGradientPosition` 0 and 1 along the line `layout` computes.
     */
    public final int[] mClipPathColor = {0x13F7F7F7, 0x0CF7F7F7};
    public final float[] mClipPathGradientPosition = {0.0f, 1.0f};

    public final boolean mIsSystemSizeChange = SYSTEM_SIZE_CHANGE;
    public boolean mIsClipPathEnable = CLIPPATH_ENABLED;
    public boolean mIsEdgeUpdate = false;
    public int mStyle = 0;
    public int mShapeType = MODE_CIRCULAR;
    public float mClipPathRadius = 12f;
    public float mCornerRadiusX = 50f, mCornerRadiusY = 50f;
    public float mShiftX = 0,mShiftY = 0;
    public int mOffsetY;
    public float mClipPathCenterX,mClipPathCenterY;
    /**
     * Sweep stop fractions in [0, 1], rebuilt by `layout`; the length of 9 must match
     * `mSweepColors` for the `SweepGradient` constructor.
     */
    public float[] mPositions = new float[9];
    
    public boolean mIsSizeChange=false;
    public int mSizeW,mSizeH;
    /**
     * Translations clamped to zero or below by `layout`; nodes are placed at their negation, so
     * offsets are never negative.
     */
    public float mTransX,mTransY;
    public final int mStrokeWidth,mStrokeTwoWidth,mAstrictStrokeWidth,mAstrictAddStrokeWidth,mPadding16,mRadius35_5,mPadding6,mPadding13;

    public BorderHighLightEffect(Context context) {
        super(context);
        new Matrix();
        mScale = 1f;
        mPath = new Path();
        // Pixel sizes are computed once here from the context's density; this overwrites the 12f
        // initial clip radius.
        mClipPathRadius = ScreenUtils.dipToPx(context, CORNER_RADIUS_DP) * 2;
        mStrokeWidth = ScreenUtils.dipToPx(context, SECONDARY_STROKE_WIDTH_DP) * 2;
        mStrokeTwoWidth = ScreenUtils.dipToPx(context, 4f) * 2;
        mAstrictStrokeWidth = ScreenUtils.dipToPx(context, MINIMUM_STROKE_WIDTH_DP) * 2;
        mAstrictAddStrokeWidth = ScreenUtils.dipToPx(context, GAS_LIGHT_WIDTH_RATIO) * 2;
        mPadding16 = ScreenUtils.dipToPx(context, 8f);
        mRadius35_5 = ScreenUtils.dipToPx(context, LARGE_RADIUS_DP);
        mPadding6 = ScreenUtils.dipToPx(context, SECONDARY_STROKE_WIDTH_DP * INSET_HALF);
        mPadding13 = ScreenUtils.dipToPx(context, SECONDARY_WIDTH_DP);
        PathInterpolator interpolator = new PathInterpolator(0.33f, 0, 0.67f, 1);
        // Fade-in group: each frame adds `frameDelta`/350 to the base alpha, so 350 ms of deltas
        // reach full alpha; with `highlightSpeed` 2 the highlight reaches 1 after 175 ms. Both
        // values are clamped at 1.
        addToGroup(1001,new AnimationParams(interpolator, frameDelta -> {
            highlightAlpha = Math.min(1.0F, highlightAlpha + highlightSpeed * (frameDelta / 350.0F));
            baseAlpha = Math.min(1.0F, baseAlpha + frameDelta / 350.0F);
            applyAlphas(highlightAlpha, baseAlpha);
        }));
        // Unlike the fade-in, both layers fall at the same rate, so from full alpha 500 ms of
        // deltas leave each at 0.5.
        addToGroup(1002,new AnimationParams(1000, frameDelta -> {
            // Fades both layers out over 1000 ms, the reverse of the fade in.
            highlightAlpha = Math.max(0.0F, highlightAlpha - frameDelta / 1000.0F);
            baseAlpha = Math.max(0.0F, baseAlpha - frameDelta / 1000.0F);
            applyAlphas(highlightAlpha, baseAlpha);
        }));
    }

    // Prefers the canvas' own clipG2Path when it exists, otherwise falls back to clipPath
    public static void clipCanvasWithPath(BorderHighLightEffect effect, Canvas canvas, Path clipPath) {
        // `effect` is dereferenced below, so it must be non-null even though the canvas and path
        // are checked.
        if (canvas == null || clipPath == null) {
            return;
        }

        // The reflected lookup is cached on the effect; a null result is not stored as found, so
        // the lookup repeats on each later call.
        if (effect.mClipPathMethod == null) {
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = Path.class;
            effect.mClipPathMethod = HdrUtils.findDeclaredMethod(canvas.getClass(), "clipG2Path", parameterTypes);
        }
        try {
            if (effect.mClipPathMethod != null) {
                effect.mClipPathMethod.invoke(canvas, clipPath);
            } else {
                canvas.clipPath(clipPath);
            }
        } catch (Exception e) {
            HdrUtils.logError(TAG, "error: " + e);
        }
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        int requestedW = w;
        int requestedH = h;
        // With system size changes off, the last stored size replaces the requested one, and
        // `super.layout` sees that substituted size.
        if (!mIsSystemSizeChange) {
            w = mSizeW;
            h = mSizeH;
        }
        super.layout(w,h,oldw,oldh);
        StringBuilder message = new StringBuilder();
        message.append("[onSizeChanged] w:").append(requestedW).append(", h:").append(requestedH);
        message.append(", oldw:").append(oldw).append(", oldh:").append(oldh);
        message.append(", mShapeTyp").append("e:").append(mShapeType);
        message.append(" mIsSystemSizeChange: ").append(mIsSystemSizeChange);
        HdrUtils.logDebug(TAG, message.toString());

        float transX = mTransX;
        float transY = mTransY;
        // A zero dimension returns before the trace section begins, leaving the path, stops and
        // shaders from the previous layout in place.
        if (w == 0 || h == 0) {
            HdrUtils.logWarning(TAG, "[sizeChange] return");
            return;
        }
        Trace.beginSection("BorderHighLightEffect.onSizeChanged");


        // Positive translations are clamped to 0 so that the node positions below, 0 minus
        // translation, stay at or right of and below the origin.
        if (transX > 0) {
            transX = 0;
        }
        if (transY > 0) {
            transY = 0;
        }
        mTransX = transX;
        mTransY = transY;
        mSizeW = w;
        mSizeH = h;
        float radius = Math.min(w,h) / 2.0f;
        HdrUtils.logDebug(TAG, "[sizeChange]  w:" + w + " h:" + h + "mPaddingLeft:0" +
                ", mPaddingRight:0" + ", mPaddingTop:0" +
                ", mPaddingBottom:0" + ", radius:" + radius + " translationX:" + transX
                + " translationY:" + transY + " isUpdateEdgePosfalse");

        float centerX = w / 2f;
        float centerY = h / 2f;

        // Set sweep gradient
        float diag1 = (float) Math.toDegrees(Math.atan(centerY / centerX));
        float diag2 = (float) Math.toDegrees(Math.atan(centerX / centerY));
        // `diag1` is the angle from the center to a corner measured from the horizontal, and
        // `diag2` is 90 minus it. The weights therefore sum to 360, and the cumulative stops land
        // on the edge midpoints and corners, clockwise from 3 o'clock. For w=200, h=100:
        // `diag1`=26.565, so the stops are 0, 0.0738, 0.25, 0.4262, 0.5, 0.5738, 0.75, 0.9262, 1.
        float[] angleWeights = {diag1, diag2, diag2, diag1, diag1, diag2, diag2, diag1};
        float sum = 0;
        for (float w1 : angleWeights) {
            sum += w1;
        }
        float[] normalized = new float[8];
        for (int i = 0; i < 8; i++) {
            normalized[i] = angleWeights[i] / sum;
        }
        float[] sweepPositions = new float[9];
        sweepPositions[0] = 0;
        float accum = 0;
        for (int i = 0; i < 8; i++) {
            accum += normalized[i];
            sweepPositions[i + 1] = accum;
        }
        // Forces the last stop to exactly 1, discarding any float rounding left in the running
        // sum.
        sweepPositions[8] = 1;
        this.mPositions = sweepPositions;

        mRect.set(0, 0, centerX * 2, centerY * 2);
        mPath.reset();

        switch (mShapeType) {
            case MODE_CIRCULAR:
                // The path circle is centered on the origin, matching the sweep center of (0,0)
                // set below, while the nodes are positioned at (radius, radius).
                mPath.addCircle(0, 0, radius, Path.Direction.CW);
                if (mBaseNode != null) {
                    RenderView.CircleNode base = (RenderView.CircleNode) mBaseNode;
                    base.setRadius(radius);
                    base.setPosition(0 + radius, 0 + radius);
                }
                if (mBlurNode != null) {
                    PathNode blur = (PathNode) mBlurNode;
                    blur.path = mPath;
                    blur.setPosition(0 + radius, 0 + radius);
                }
                if (mLightNode != null) {
                    RenderView.CircleNode light = (RenderView.CircleNode) mLightNode;
                    light.setRadius(radius);
                    light.setPosition(0 + radius, 0 + radius);
                    // Light follows sweep: compute from mPositions[INDEX_FIVE]
                    float idxPos = (mPositions != null && mPositions.length > INDEX_FIVE) ? mPositions[INDEX_FIVE] : 0;
                    // Stop 5 is the top-left corner direction, (180+`diag1`)/360 of a turn, so a
                    // square gives 225°. The radius is min(w,h)/2, but the angle still follows the
                    // full w:h ratio.
                    float angle = idxPos * 360;
                    float rad = (float) Math.toRadians(angle);
                    float cx = 0 + radius;
                    float cy = 0 + radius;
                    float x0 = cx + (float) Math.cos(rad) * radius;
                    float y0 = cy + (float) Math.sin(rad) * radius;
                    PointF point1 = new PointF(x0, y0);
                    // The second point is diametrically opposite. For a square with radius 100:
                    // 225° gives point1 (29.3, 29.3), and 405° wraps to 45°, giving point2 (170.7,
                    // 170.7).
                    float angle2 = angle + MULTIPLY_FACTOR / 2f;
                    if (angle2 > MULTIPLY_FACTOR) angle2 -= MULTIPLY_FACTOR;
                    float rad2 = (float) Math.toRadians(angle2);
                    float x1 = cx + (float) Math.cos(rad2) * radius;
                    float y1 = cy + (float) Math.sin(rad2) * radius;
                    StringBuilder msg2 = new StringBuilder();
                    msg2.append("[createCircleLinearGradientShader] x:").append(x0).append(" y:").append(y0).append(", x1:").append(x1).append(", y1:").append(
                            y1);
                    msg2.append(" percentage: ").append(idxPos).append(" centerX:").append(cx).append(" centerY:").append(cy);
                    HdrUtils.logDebug(TAG, msg2.toString());
                    PointF point2 = new PointF(x1, y1);
                    // A NaN coordinate skips the shader update, so `mLightPaint` keeps its
                    // previous shader.
                    if (!Float.isNaN(point1.x) && !Float.isNaN(point1.y) && !Float.isNaN(point2.x) && !Float.isNaN(point2.y)) {
                        Shader shader = new LinearGradient(point1.x, point1.y, point2.x, point2.y, mClipPathColor, mClipPathGradientPosition, Shader.TileMode.CLAMP);
                        if (mLightPaint != null) mLightPaint.setShader(shader);
                    }
                }
                mClipPathCenterX = 0;
                mClipPathCenterY = 0;
                break;
            case MODE_RECTANGULAR:
                mPath.addRoundRect(mRect, mCornerRadiusX, mCornerRadiusY, Path.Direction.CW);

                if (mBaseNode != null) {
                    mBaseNode.setSize(w, h);
                    mBaseNode.setPosition(0 - transX, 0 - transY);
                }
                if (mBlurNode != null) {
                    // The centered style grows the blur node by about three quarters of the
                    // minimum stroke and lifts it by the same amount. A 6 px stroke gives
                    // `Math.round(4.5)` = 5.
                    int extra = (mStyle == STYLE_CENTER) ? Math.round(mAstrictStrokeWidth * PROGRESS_SCALE) : 0;
                    mOffsetY = extra;
                    mBlurNode.setSize(w, h + extra);
                    mBlurNode.setPosition(0 - transX, 0 - mOffsetY - transY);
                }
                if (mLightNode != null) {
                    mLightNode.setSize(w, h);
                    mLightNode.setPosition(0 - transX, 0 - transY);
                    // Light follows sweep for rect: compute from mPositions[INDEX_FIVE]
                    float idxPos = 0;
                    if (mPositions != null && mPositions.length > INDEX_FIVE) {
                        idxPos = mPositions[INDEX_FIVE];
                    }
                    float angle = idxPos * MULTIPLY_FACTOR;
                    float rad = (float) Math.toRadians(angle);
                    float kx = (float) Math.cos(rad);
                    float ky = (float) Math.sin(rad);
                    // Finds where a ray from the center meets the rectangle edge: t is the smaller
                    // of the distances to the vertical and horizontal sides along the ray. For
                    // 200x100 at 206.565°, both are 111.8, giving (0, 0), the top-left corner.
                    float s1 = (kx == 0) ? Float.MAX_VALUE : centerX / Math.abs(kx);
                    float s2 = (ky == 0) ? Float.MAX_VALUE : centerY / Math.abs(ky);
                    float t = Math.min(s1, s2);
                    float x0 = centerX + kx * t;
                    float y0 = centerY + ky * t;
                    // Only the lower bound is clamped, which absorbs tiny negative results from
                    // float rounding at the left or top edge.
                    PointF point1 = new PointF(Math.max(x0, 0), Math.max(y0, 0));
                    // The opposite direction gives the far corner. In the 200x100 example,
                    // 386.565° wraps to 26.565° and lands at (200, 100), so the gradient spans the
                    // diagonal.
                    float angle2 = angle + MULTIPLY_FACTOR / 2f;
                    if (angle2 > MULTIPLY_FACTOR) angle2 -= MULTIPLY_FACTOR;
                    float krad2 = (float) Math.toRadians(angle2);
                    float kx2 = (float) Math.cos(krad2);
                    float ky2 = (float) Math.sin(krad2);
                    float s3 = (ky2 == 0) ? Float.MAX_VALUE : centerX / Math.abs(kx2);
                    float s4 = (ky2 == 0) ? Float.MAX_VALUE : centerY / Math.abs(ky2);
                    float t2 = Math.min(s3, s4);
                    float x1 = centerX + kx2 * t2;
                    float y1 = centerY + ky2 * t2;
                    PointF point2 = new PointF(Math.max(x1, 0), Math.max(y1, 0));
                    StringBuilder msg2 = new StringBuilder();
                    msg2.append("[createRectLinearGradientShader] x:").append(x0).append(" y:").append(y0).append(", x1:").append(
                            x1).append(", y1:").append(y1);
                    msg2.append(" percentage: ").append(idxPos).append(" centerX:").append(centerX).append(" centerY:").append(centerY);
                    HdrUtils.logDebug(TAG, msg2.toString());
                    if (!Float.isNaN(point1.x) && !Float.isNaN(point1.y) && !Float.isNaN(point2.x) && !Float.isNaN(point2.y)) {
                        Shader shader = new LinearGradient(point1.x, point1.y, point2.x, point2.y, mClipPathColor, mClipPathGradientPosition, Shader.TileMode.CLAMP);
                        if (mLightPaint != null) mLightPaint.setShader(shader);
                    }
                }
                // Pushes the current radii to any round-rect nodes so they match the rounded path
                // just built.
                setCornerRadii(mCornerRadiusX, mCornerRadiusY);
                mClipPathCenterX = centerX;
                mClipPathCenterY = centerY;
                break;
            // An unknown shape leaves `mPath` empty, and the sweep shader below reuses the
            // previous clip center.
            default:
                HdrUtils.logError(TAG, "mPath is null");
                break;
        }

        // The sweep is centered at the origin for circles and at the rectangle's center otherwise,
        // and uses the stops just computed.
        Shader sweepShader = new SweepGradient(mClipPathCenterX, mClipPathCenterY, mSweepColors, mPositions);
        if (mPaint != null) mPaint.setShader(sweepShader);
        Trace.endSection();
    }

    @Override
    public final boolean requiresHardwareCanvas() {
        // Clip-path drawing is what makes this effect require a hardware canvas.
        return mIsClipPathEnable;
    }

    public final void applyAlphas(float paintEdgeAlpha, float gasLightAlpha) {
        if (mPaint != null) {
            // The sweep paint peaks at 153 of 255, while the base path node uses the full range.
            // For alpha 0.5, these become 77 and 128 after rounding.
            mPaint.setAlpha(Math.round(153.0f * gasLightAlpha));
            // The base node's alpha is only updated when `mPaint` exists.
            if (mBaseNode instanceof PathNode) {
                ((PathNode)mBaseNode).paint.setAlpha(Math.round(gasLightAlpha * 255));
            }
        }
        if (mClipPathPaint != null) {
            mClipPathPaint.setAlpha(Math.round(paintEdgeAlpha * 255));
        }
    }

    public final void setSweepColors(int gradientFirstColor, int gradientSecondColor, int gradientThirdColor) {
        // White with half the alpha of the given color
        int inner1 = (((gradientFirstColor >> 24) & 0xff) / 2) << 24 | 0xFFFFFF;
        int inner2 = (((gradientSecondColor >> 24) & 0xff) / 2) << 24 | 0xFFFFFF;
        // The layout is mirrored: each given color sits between two half-alpha whites, and index 8
        // repeats index 0 so the sweep closes without a seam at 360°. For example, an alpha of
        // 0x80 gives 0x40FFFFFF. `layout` builds the sweep shader from this array.
        mSweepColors[0] = inner2;
        mSweepColors[1] = gradientSecondColor;
        mSweepColors[2] = inner2;
        mSweepColors[3] = gradientThirdColor;
        mSweepColors[4] = inner1;
        mSweepColors[INDEX_FIVE] = gradientFirstColor;
        mSweepColors[INDEX_SIX] = inner1;
        mSweepColors[7] = gradientThirdColor;
        mSweepColors[INDEX_NINE - 1] = inner2;
    }

    /**
     * The parameters shadow the fields. The new radii reach round-rect nodes at once, but `mPath`
     * only uses them at the next rectangular `layout`.
     */
    public final void setCornerRadii(float mCornerRadiusX, float mCornerRadiusY) {
        this.mCornerRadiusX = mCornerRadiusX;
        this.mCornerRadiusY = mCornerRadiusY;
        if (mBaseNode instanceof RenderView.RoundRectNode) {
            RenderView.RoundRectNode n = (RenderView.RoundRectNode) mBaseNode;
            n.rx = mCornerRadiusX;
            n.ry = mCornerRadiusY;
        }
        if (mBlurNode instanceof RenderView.RoundRectNode) {
            RenderView.RoundRectNode n = (RenderView.RoundRectNode) mBlurNode;
            n.rx = mCornerRadiusX;
            n.ry = mCornerRadiusY;
        }
        if (mLightNode instanceof RenderView.RoundRectNode) {
            RenderView.RoundRectNode n = (RenderView.RoundRectNode) mLightNode;
            n.rx = mCornerRadiusX;
            n.ry = mCornerRadiusY;
        }
    }
}
