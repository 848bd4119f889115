/*
 * Draws a flowing light stroke, with an optional shadow, around either a custom path or a rounded
 * rectangle, by passing outline samples and shader uniforms to render nodes. layout stores the
 * view and path sizes, swaps in a centred circle when strokeStyle is 1, and sets the starting
 * rotation through updateArcLength and setRotateAngle. updateStrokeNode reads those stored sizes,
 * so it depends on layout having run first. It calls getStrokePath, which samples the outline and
 * shares the samples and the built PathShaderBundle objects through the ShapeCache singleton,
 * keyed by bounds or shape parameters and by bundle id. setRotateAngle and setAlpha then push
 * per-frame uniforms to the arc, solid and shadow nodes.
 */
package com.vivo.systemlighteffect.meshgradient.v2;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RuntimeShader;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.BaseLightEffect;

import animation.AnimationParams;
import lighteffect.node.ArcShaderUpdater;
import lighteffect.node.ArcShaderUpdaterAlt;
import lighteffect.node.ArcStrokeNode;
import lighteffect.node.ShadowNode;
import lighteffect.node.SolidStrokeNode;
import lighteffect.node.VisibleArcUtil;
import app.device.HdrUtils;
import app.device.ScreenUtils;
import app.motion.Bounds;
import app.motion.PathParamsKey;
import app.motion.Transition;
import path.PathArcUtil;
import path.PathOutlineUtil;
import app.render.PathShaderBundle;
import app.render.RenderView;
import lighteffect.ShapeCache;

import java.util.ArrayList;
import java.util.Arrays;

import android.os.Trace;

/**
 * 流光边框效果
 * 特性：
 * - 支持自定义路径
 * - 支持环形或实心描边模式
 * - 支持阴影效果
 */

public class TrailInnerStrokeEffect extends BaseLightEffect {
    /**
     * Angle derived in layout from the rectangle's half sizes; its negation, wrapped into 0 to
     * 360, is the first angle passed to setRotateAngle.
     */
    public float offsetAngle;
    public RenderView.PathNode rotateNode;
    public RenderView.MeshNode shadowMeshNode;
    public float strokeWidth;
    public float shadowStrokeWidth;
    public float scaleFactor = 1.f;
    public final float defaultArcAlpha = 0.5f;
    public ArcStrokeNode arcNode;
    /**
     * Cached outline samples from the last rebuild; null makes the next getStrokePath call sample
     * the outline again.
     */
    public ArrayList<Float> outlinePathPoints;
    /**
     * Set by the last rectangle outline rebuild: true when the path came from ShapeCache.
     * getStrokePath reuses a cached rectangle bundle only while this is true.
     */
    public boolean usingCachedPath;
    /**
     * Set by the last custom outline rebuild: true when the samples came from ShapeCache. A cached
     * custom bundle is reused only while this is true.
     */
    public boolean usingCachedOutline;
    public int strokeStyle;            // 描边样式
    public final boolean useFixedSize = true;
    /**
     * 0 turns off stroke updates and arc alpha. 3 marks a solid stroke, which skips node updates
     * and rotation setup.
     */
    public int strokeMode;
    /**
     * 0 stops setAlpha from touching the shadow intensity.
     */
    public int shadowMode;
    public ShadowNode rotateShader;
    public int rotateMode = 0;
    public SolidStrokeNode solidNode;
    public ShadowNode shadowNode;
    public final boolean rotatable = true;
    /**
     * Four flags, all true at construction. They form the corner bitmask of the cache key, choose
     * between the smooth-corner and partial outlines, and zero single corner radii in the plain
     * round-rect path.
     */
    public final boolean[] sideEnabled;
    /**
     * Read only as part of the cache key that visibleArcUtil compares in updateArcLength.
     */
    public boolean nightMode = false;
    /**
     * Layout size. It sizes the circle built in layout and forms the Bounds key for the cached
     * custom outline.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Size of the path bounds from getPathWidth and getPathHeight. It drives the aspect-ratio test
     * and the arc spans in updateArcLength and is copied onto the nodes.
     */
    public float rectWidth;
    public float rectHeight;
    /**
     * Keeps the arc spans and segment points computed for the last width, height and night mode,
     * so updateArcLength recomputes them only when one of these changes.
     */
    public final VisibleArcUtil visibleArcUtil;

    /**
     * Defaults to strokeStyle 1, which turns the outline into a circle at layout, and strokeMode
     * 0, which leaves the stroke updates off until a mode is set.
     */
    public TrailInnerStrokeEffect(Context context) {
        super(context);
        strokeStyle = 1;
        this.strokeMode = 0;
        new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
        new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
        sideEnabled = new boolean[4];
        Arrays.fill(sideEnabled, true);
        // A 1.5 dp stroke converted to pixels. It is passed as the offset argument of
        // getStrokePath in updateStrokeNode.
        strokeWidth = ScreenUtils.dipToPx(context, 1.5f);
        useSmoothCorners = true;
        boundsChanged = true;
        visibleArcUtil = new VisibleArcUtil();
        // Group 1001 runs 350 ms with a symmetric cubic ease and pairs both arc updaters with
        // index 0.
        addToGroup(1001, new AnimationParams(
                350,
                new android.view.animation.PathInterpolator(0.33f, 0f, 0.67f, 1f),
                null, new ArcShaderUpdater(this,0),new ArcShaderUpdaterAlt(this,0)));
        // Group 1002 registers the same two updater types with index 1 and no duration or
        // interpolator of its own.
        addToGroup(1002, new AnimationParams( new ArcShaderUpdater(this,1),new ArcShaderUpdaterAlt(this,1)));
    }

    /**
     * Splits an ARGB int into RGBA floats in 0 to 1. For example, 0x80FF0000 gives {1, 0, 0,
     * 128/255 ≈ 0.502}, with alpha moved to the end.
     */
    public static float[] toFloatColorArray(int color) {
        return new float[]{(color >> 16 & 0xFF) / 255.0f, (color >> 8 & 0xFF) / 255.0f, (color & 0xFF) / 255.0f, (color >> 24 & 0xFF) / 255.0f};
    }

    /**
     * Returns the shader bundle for outline samples of the current path. offset, progress and the
     * closedPath flag are baked into the bundle. id selects the slot in ShapeCache where bundles
     * are kept and reused across calls.
     */
    public final PathShaderBundle getStrokePath(float offset, float progress, boolean useCache, int id) {
        // Outline sampling happens only when no samples are held. updateStrokeNode passes useCache
        // true, which clears them after each call, so every such call resamples; the ShapeCache
        // lookups keep that cheap while the shape is unchanged.
        if (outlinePathPoints == null) {
            Trace.beginSection("getOutlinePathPoints");
            ArrayList<Float> lengths;
            if (customPath != null) {
                ShapeCache cache = ShapeCache.getInstance();
                Bounds bounds = new Bounds(viewWidth, viewHeight, getPathLeft(), getPathTop());
                // The custom outline cache holds one shape at a time, keyed only by view size and
                // path origin. A changed custom path with the same bounds would still match this
                // key.
                if (cache.boundsKey != null && cache.boundsKey.equals(bounds) && cache.pathLengths != null && !cache.pathLengths.isEmpty()) {
                    usingCachedOutline = true;
                    lengths = ShapeCache.getInstance().pathLengths;
                } else {
                    lengths = new ArrayList<>();
                    PathOutlineUtil.extractPoints(customPath, lengths, 4.0f);
                    usingCachedOutline = false;
                    ShapeCache cache2 = ShapeCache.getInstance();
                    cache2.boundsKey = new Bounds(viewWidth, viewHeight, getPathLeft(), getPathTop());
                    // Stores a copy, so later changes to the returned lengths list do not alter
                    // the cached samples.
                    cache2.pathLengths = new ArrayList<>(lengths);
                }
            } else {
                float left = getPathLeft();
                float top = getPathTop();
                float right = getPathRight();
                float bottom = getPathBottom();
                float radius = cornerRadius;
                ShapeCache.getInstance().getClass();
                boolean[] enabled = sideEnabled;
                // 四个角是否启用的位掩码
                int contour = 0;
                if (enabled != null && enabled.length >= 4) {
                    // Packs the four flags into bits 8, 4, 2 and 1. All true gives 15; only the
                    // first false gives 7. The result becomes part of the rectangle cache key.
                    contour = (enabled[0] ? 8 : 0) | (enabled[1] ? 4 : 0) | (enabled[2] ? 2 : 0) | (enabled[3] ? 1 : 0);
                }
                PathParamsKey paramsKey = new PathParamsKey(left, top, right, bottom, radius, contour);
                ShapeCache sharedCache = ShapeCache.getInstance();
                // Reuse requires rectPathCached as well as a matching key, because it is only
                // set after path, lengths and key were all written together below.
                if (sharedCache.rectPathCached && sharedCache.paramsKey != null && sharedCache.paramsKey.equals(paramsKey)) {
                    usingCachedPath = true;
                    // This takes the cache's own Path object, not a copy.
                    cachedRectPath = ShapeCache.getInstance().path;
                    lengths = ShapeCache.getInstance().lengths;
                } else {
                    if (cachedRectPath == null) {
                        cachedRectPath = new Path();
                    }
                    int index = 0;
                    // The smooth-corner outline is used only when all four flags are true. The
                    // loop below either builds it or breaks out early at the first disabled flag.
                    if (useSmoothCorners && sideEnabled.length == 4) {
                        boolean hasDisabledSide = false;
                        int length = sideEnabled.length;
                        while (true) {
                            if (index >= length) {
                                Path outlinePath = cachedRectPath;

                                float pathLeft = getPathLeft();
                                float pathTop = getPathTop();
                                float pathRight = getPathRight();
                                float pathBottom = getPathBottom();
                                float r = cornerRadius;
                                Path tempPath = new Path();

                                // 计算圆角半径，确保不超过矩形尺寸
                                float maxRadius = Math.min(pathRight - pathLeft, pathBottom - pathTop) / 2.0f;

                                // 实际圆角半径，确保在有效范围内
                                float effectiveRadius = r * 1.4f;
                                float n;
                                if (effectiveRadius > maxRadius) {
                                    // 对于大的圆角半径，按超出比例减小n，范围从2.1到3
                                    float ratio = (effectiveRadius - maxRadius) / maxRadius;
                                    // This equals 3 - round(ratio*100)*0.025. Example: a 100×60
                                    // path with radius 25 gives maxRadius 30 and effectiveRadius
                                    // 35; ratio is 0.1667, round gives 17, and n = 3 - 0.425 =
                                    // 2.575.
                                    float tempN = (float) (3.0f - Math.round(ratio * 100) / 100.0f * 100 * 0.025); // 保留两位小数

                                    // 确保n在2.1-3范围内
                                    if (tempN > 3.0f) tempN = 3.0f;
                                    // n reaches the 2.1 floor once round(ratio*100) is 36 or more,
                                    // meaning effectiveRadius is at least about 1.355 times
                                    // maxRadius.
                                    if (tempN < 2.1f) tempN = 2.1f;

                                    n = tempN;
                                    // The scaled radius is capped at half the shorter side, so
                                    // opposite corners can meet but not overlap.
                                    effectiveRadius = maxRadius;
                                } else {
                                    // 对于正常大小的圆角半径，使用标准n值
                                    n = 3.0f;
                                }

                                // 从左边开始绘制路径
                                // 1. 左上角圆弧 - 从左边切换到上边
                                tempPath.moveTo(pathLeft, pathTop + effectiveRadius);
                                // Each corner's centre is inset by effectiveRadius from the
                                // matching bounds corner. The sign pair points from that centre
                                // toward the bounds corner, so the four calls trace the outline
                                // clockwise in screen coordinates.
                                PathArcUtil.addCorner(tempPath, pathLeft + effectiveRadius, pathTop + effectiveRadius, -1, -1, effectiveRadius, n, true);

                                // 2. 顶部直线及右上角圆弧
                                tempPath.lineTo(pathRight - effectiveRadius, pathTop);
                                PathArcUtil.addCorner(tempPath, pathRight - effectiveRadius, pathTop + effectiveRadius, 1, -1, effectiveRadius, n, false);

                                // 3. 右侧直线及右下角圆弧
                                tempPath.lineTo(pathRight, pathBottom - effectiveRadius);
                                PathArcUtil.addCorner(tempPath, pathRight - effectiveRadius, pathBottom - effectiveRadius, 1, 1, effectiveRadius, n, true);

                                // 4. 底部直线及左下角圆弧
                                tempPath.lineTo(pathLeft + effectiveRadius, pathBottom);
                                PathArcUtil.addCorner(tempPath, pathLeft + effectiveRadius, pathBottom - effectiveRadius, -1, 1, effectiveRadius, n, false);

                                // 5. 左侧直线 - 回到起点
                                tempPath.lineTo(pathLeft, pathTop + effectiveRadius);
                                // 6. 完成闭合
                                tempPath.close();

                                // 将生成的路径赋值给cachedRectPath
                                outlinePath.set(tempPath);
                                break;
                            } else {
                                if (!enabled[index]) {
                                    hasDisabledSide = true;
                                    break;
                                }
                                index++;
                            }
                        }
                        // Any disabled flag switches to buildRoundedPath, which takes the four
                        // flags along with the bounds and cornerRadius.
                        if (hasDisabledSide) {
                            PathOutlineUtil.buildRoundedPath(cachedRectPath,
                                    getPathLeft(), getPathTop(),
                                    getPathRight(), getPathBottom(), cornerRadius,
                                    sideEnabled[0], sideEnabled[1], sideEnabled[2], sideEnabled[3]);
                        }
                    } else {
                        cachedRectPath.reset();
                        // Without smooth corners, each flag keeps or zeroes one corner radius. A
                        // zero cornerRadius gives a plain rectangle.
                        if (cornerRadius != 0 && sideEnabled.length == 4) {
                            float currentRadius = cornerRadius;
                            float tl = enabled[0] ? currentRadius : 0;
                            float tr = enabled[1] ? currentRadius : 0;
                            float br = enabled[2] ? currentRadius : 0;
                            float bl = enabled[3] ? currentRadius : 0;
                            // Android radii arrays hold x,y pairs in top-left, top-right,
                            // bottom-right, bottom-left order, so the flags map to corners in that
                            // order.
                            float[] radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
                            cachedRectPath.addRoundRect(getPathLeft(), getPathTop(), getPathRight(), getPathBottom(), radii, Path.Direction.CW);
                        } else {
                            cachedRectPath.addRect(getPathLeft(), getPathTop(), getPathRight(), getPathBottom(), Path.Direction.CW);
                        }
                    }
                    Path sourcePath = cachedRectPath;
                    lengths = new ArrayList<>();
                    // The shared cache is updated only after a fresh rebuild. It stores copies of
                    // the samples and the path, so later edits to cachedRectPath or lengths leave
                    // the cached entry unchanged.
                    PathOutlineUtil.extractPoints(sourcePath, lengths, 4.0f);
                    ShapeCache sharedCache2 = ShapeCache.getInstance();
                    sharedCache2.paramsKey = paramsKey;
                    sharedCache2.lengths = new ArrayList<>(lengths);
                    sharedCache2.rectPathCached = true;
                    sharedCache2.path = new Path(sourcePath);
                    usingCachedPath = false;
                }
            }
            outlinePathPoints = lengths;
            Trace.endSection();
        }

        ArrayList<Float> points = outlinePathPoints;

        // 检查缓存中的数据是否与当前参数一致
        ShapeCache rectCache = ShapeCache.getInstance();
        Transition rectEntry = (Transition) rectCache.rectBundles.get(id);
        // A slot matches only on exactly equal float offset and progress, the same closedPath and
        // an enabled entry. Any other progress value builds a new bundle.
        boolean rectEntryMatches = rectEntry != null && rectEntry.offset == offset && rectEntry.progress == progress
                && rectEntry.enabled && rectEntry.closedPath == closedPath;

        ShapeCache customCache = ShapeCache.getInstance();
        Transition customEntry = (Transition) customCache.customBundles.get(id);
        boolean customEntryMatches = customEntry != null && customEntry.offset == offset && customEntry.progress == progress
                && customEntry.enabled && customEntry.closedPath == closedPath;

        PathShaderBundle bundle;
        // Custom paths use customBundles and rectangle paths use rectBundles, so the same id can
        // hold one bundle of each kind.
        if (customPath != null && usingCachedOutline && customEntryMatches) {
            Transition cachedCustom = (Transition) ShapeCache.getInstance().customBundles.get(id);
            bundle = cachedCustom != null ? cachedCustom.bundle : null;
        } else if (customPath != null || !usingCachedPath || !rectEntryMatches) {
            bundle = new PathShaderBundle();
            bundle.init(points.toArray(new Float[0]), offset, progress, closedPath);
            if (customPath != null) {
                ShapeCache.getInstance().customBundles.put(id, new Transition(bundle, offset, progress, closedPath));
            } else {
                ShapeCache.getInstance().rectBundles.put(id, new Transition(bundle, offset, progress, closedPath));
            }
        } else {
            // Reached only for a rectangle whose outline came from the cache and whose slot entry
            // matched.
            Transition cachedRect = (Transition) ShapeCache.getInstance().rectBundles.get(id);
            bundle = cachedRect != null ? cachedRect.bundle : null;
        }
        // Dropping the samples forces the next call to resample the outline, which picks up any
        // size or path change made since.
        if (useCache) {
            outlinePathPoints = null;
        }
        return bundle;

    }

    /**
     * pos is in degrees. The shadow shader gets it unchanged, and the arc shader gets two
     * positions half a turn apart. For example, 90 gives uPos (0.25, 0.75).
     */
    public final void setRotateAngle(float pos) {
        RuntimeShader shader = rotateShader;
        if (shader != null) {
            shader.setFloatUniform("u_rotateAngle", pos);
        }
        ArcStrokeNode strokeNode = arcNode;
        if (strokeNode != null) {
            float ratio = pos / 360.0f;
            strokeNode.curveShader.setFloatUniform("uPos", ratio,0.5f + ratio);
        }
    }

    /**
     * id 0 sets the arc stroke alpha when a stroke mode is active. id 1 sets the shadow intensity
     * when a shadow mode is active. Other ids do nothing.
     */
    public final void setAlpha(float alpha, int id) {
        ArcStrokeNode node;
        switch (id) {
            case 0:
                if (strokeMode != 0 && (node = arcNode) != null) {
                    switch (node.curveShader.type) {
                        case 0:
                            node.curveShader.setFloatUniform("uAlpha", alpha);
                            break;
                        default:
                            node.curveShader.setFloatUniform("uAlpha", alpha);
                            break;
                    }
                }
                break;
            case 1:
                if (shadowMode != 0 && shadowNode != null) {
                    switch (shadowNode.type) {
                        case 1:
                            shadowNode.setFloatUniform("uShadowIntensity", alpha);
                            break;
                        default:
                            shadowNode.setFloatUniform("uShadowIntensity", alpha);
                            break;
                    }
                }
                break;

        }
    }

    /**
     * Sets the arc shader's uLength pair. Style 2 on a rectangle more than 1.3 times longer one
     * way derives the pair from visible arc spans; every other case sends a fixed equal pair. A
     * missing arcNode skips all of it.
     */
    public final void updateArcLength() {
        if (arcNode != null) {
        int style = strokeStyle;
        float w = rectWidth;
        float h = rectHeight;
        if (style == 2 && (w / h > 1.3f || h / w > 1.3f)) {
        boolean nightMode = this.nightMode;
        VisibleArcUtil util = visibleArcUtil;

        // A zero or negative size logs an error and returns before any uniform is set.
        if (w <= 0 || h <= 0) {
        HdrUtils.logError("VisibleArcUtil", "calculateRectStrokeLength size invalid");
        return;
        }
        float[] ratioRange = util.lengthRatioRange;
        // The spans and segment points are recomputed only when width, height or night mode differ
        // from the stored values. Otherwise the previous results are reused below.
        if (util.rectWidth != w || util.rectHeight != h || util.nightMode != nightMode) {
        HdrUtils.logDebug("VisibleArcUtil", "calculateRectStrokeLength Changed, rectWidth:" + util.rectWidth +
        " rectHeight:" + util.rectHeight + " isNightMode:" + nightMode);
        util.rectWidth = w;
        util.rectHeight = h;
        util.nightMode = nightMode;
        util.isPortrait = (w < h);

        float halfW = w / 2.0f;
        float halfH = h / 2.0f;
        float cornerAngle = VisibleArcUtil.angleOf(halfW, halfH);
        float mirroredAngle = VisibleArcUtil.angleOf(halfW, -halfH);
        float oppositeCornerAngle = cornerAngle + 180.0f;
        float oppositeMirroredAngle = mirroredAngle + 180.0f;

        // The two spans always add up to 180, because the opposite angle is cornerAngle + 180.
        float spanFromMirrored = oppositeCornerAngle - mirroredAngle;
        float spanToMirrored = mirroredAngle - cornerAngle;

        // Both spans are widened by 10%. For example, spans of 100 and 80 give a max of 110 and a
        // min of 88.
        util.visibleArcMax = Math.max(spanFromMirrored, spanToMirrored) * 1.1f;
        util.visibleArcMin = Math.min(spanFromMirrored, spanToMirrored) * 1.1f;

        // 计算长度比例范围
        float currentLengthMultiplier0 = 0.5f;
        float currentLengthMultiplier1 = util.visibleArcMin / util.visibleArcMax;
        ratioRange[0] = currentLengthMultiplier0;
        // Continuing the example, 88/110 = 0.8, so ratioRange[1] is 0.8 × 0.5 × 1.6 = 0.64 in
        // landscape, or 0.8 × 0.5 × 1.4 = 0.56 in portrait.
        ratioRange[1] = currentLengthMultiplier1 * currentLengthMultiplier0 * (util.isPortrait ? 1.4f : 1.6f);
        HdrUtils.logDebug("VisibleArcUtil", "visibleArcMax:" + util.visibleArcMax +
        ", mLengthRatioRange[1] = " + ratioRange[1] +
        " mLengthRatioRange[0] = " + ratioRange[0]);

        // 计算线段点
        float step = util.visibleArcMin / 5.0f;
        boolean isPortrait = util.isPortrait;
        VisibleArcUtil.ArcSegmentPoints points = util.segmentPoints;
        // In portrait, each segment starts at its reference angle and runs forward. In landscape,
        // each segment ends at its reference angle.
        if (isPortrait) {
        points.firstStart = cornerAngle;
        points.firstEnd = cornerAngle + step;
        points.secondStart = mirroredAngle;
        points.secondEnd = mirroredAngle + step;
        points.thirdStart = oppositeCornerAngle;
        points.thirdEnd = oppositeCornerAngle + step;
        points.fourthStart = oppositeMirroredAngle;
        points.fourthEnd = oppositeMirroredAngle + step;
        } else {
        points.firstStart = cornerAngle - step;
        points.firstEnd = cornerAngle;
        points.secondStart = mirroredAngle - step;
        points.secondEnd = mirroredAngle;
        points.thirdStart = oppositeCornerAngle - step;
        points.thirdEnd = oppositeCornerAngle;
        points.fourthStart = oppositeMirroredAngle - step;
        points.fourthEnd = oppositeMirroredAngle;
        }
        }

        // Portrait uses the complement of ratioRange[1]. In the example, landscape gives 0.64 and
        // portrait gives 1 - 0.56 = 0.44.
        float range2 = ratioRange[1];
        float effectiveRange;
        if (util.isPortrait) {
        effectiveRange = 1.0f - range2;
        } else {
        effectiveRange = range2;
        }
        HdrUtils.logDebug("VisibleArcUtil", "visibleArc:" + util.visibleArcMax + ", arcRatio = " + effectiveRange);
        float arcLength = util.visibleArcMax * effectiveRange;
        // The two values split the widened max arc into the stroke part and the rest, each as a
        // fraction of a full turn. In landscape, 0.64 × 110 = 70.4 gives (0.196, 0.11).
        arcNode.curveShader.setFloatUniform("uLength", arcLength / 360.0f,(1.0f - effectiveRange) * util.visibleArcMax / 360.0f);
        } else {
        // Used for styles other than 2 and for rectangles no more than 1.3 times longer one way.
        arcNode.curveShader.setFloatUniform("uLength", 0.22222222f, 0.22222222f);
        }
        }
    }


    /**
     * 更新描边节点与实心描边节点的路径数据、尺寸和路径
     */
    public final void updateStrokeNode() {
        // Does nothing while strokeMode is 0. Otherwise it builds bundle slot 1 and, except in
        // solid mode 3, passes it with the path size to the arc and solid nodes.
        if (strokeMode != 0) {
            Trace.beginSection("TrailInnerStrokeEffect.updateFlowNode");
            // Offset is the stroke width and progress is 0. useCache true clears the outline
            // samples afterwards, so the next call resamples.
            PathShaderBundle bundle = getStrokePath(strokeWidth, 0.0f, true, 1);
            Trace.endSection();
            HdrUtils.logDebug("TrailInnerStrokeEffect", "updateStrokeNode mStrokeWidth:" + strokeWidth);
            int mode = strokeMode;

            if (mode != 3) {
                if (arcNode != null) {
                    arcNode.setParams(bundle);
                    arcNode.width = rectWidth;
                    arcNode.height = rectHeight;
                    // Runs after the arc node gets its bundle, so uLength is set for the current
                    // rectangle size.
                    updateArcLength();
                    // The custom path wins when set, and in style 1 that is the circle set in
                    // layout. Otherwise the rectangle outline built in getStrokePath is used.
                    Path path = customPath;
                    if (path == null) {
                        path = cachedRectPath;
                    }
                    arcNode.updateOffset(path, strokeStyle);
                }
                if (solidNode != null) {
                    solidNode.setParams(bundle);
                    solidNode.width = rectWidth;
                    solidNode.height = rectHeight;
                    // The solid node gets the same outline but starts with zero length and alpha.
                    solidNode.shader.setFloatUniform("uLength", 0.0f);
                    solidNode.shader.setFloatUniform("uAlpha", 0.0f);
                    Path path2 = customPath;
                    if (path2 == null) {
                        path2 = cachedRectPath;
                    }
                    solidNode.updateOffset(path2, strokeStyle);
                }
            }
        }
    }


    /**
     * Records the new size, turns style 1 into a circle outline, and, unless the stroke is solid,
     * computes offsetAngle and the starting arc length and rotation.
     */
    @Override
    public final void layout(int width, int height, int oldWidth, int oldHeight) {
        if (!useFixedSize) {
            width = viewWidth;
            height = viewHeight;
        }
        // The superclass layout runs first, so the getPath* bounds read below reflect the new
        // size.
        super.layout(width, height, oldWidth, oldHeight);
        int w = width;
        int h = height;
        this.width = w;
        this.height = h;

        viewWidth = w;
        viewHeight = h;

        rectWidth = getPathWidth();
        rectHeight = getPathHeight();

        HdrUtils.logDebug("TrailInnerStrokeEffect", "[onSizeChanged]  w:" + w + " h:" + h + "mPaddingLeft:" + 0 + ", mPaddingRight:" + 0 + ", mPaddingTop:" + 0 + ", mPaddingBottom:" + 0);

        if (strokeStyle == 1) {
            float w2 = viewWidth;
            float h2 = viewHeight;
            Path circle = new Path();
            float centerX = getPathLeft() + w2 / 2.0f;
            float centerY = getPathTop() + h2 / 2.0f;
            // The circle is centred on the view size measured from the path origin, with radius
            // equal to half the shorter side. A 400×300 view gives radius 150.
            float radius = Math.min(w2, h2) / 2.0f;
            circle.addCircle(centerX, centerY, radius, Path.Direction.CW);
            setCustomPath(circle);
        }

        // Solid mode stops here, so offsetAngle, the arc length and the rotation keep their
        // previous values.
        if (strokeMode == 3) {
            HdrUtils.logWarning("TrailInnerStrokeEffect", "is solid stroke, so not support rotate!");
            return;
        }

        float negRectWidth = -rectWidth;
        float rectH = rectHeight;
        // Taken from the vector to the top-left corner, (-rectWidth/2, rectHeight/2), and then
        // subtracted from 360.
        float offsetAngle = 360.0f - VisibleArcUtil.angleOf(negRectWidth / 2.0f, rectH / 2.0f);
        HdrUtils.logDebug("VisibleArcUtil", "getRectTopLeftVertexOffsetPos offsetAngle:" + offsetAngle);
        this.offsetAngle = offsetAngle;
        updateArcLength();
        // Java's % keeps the sign of the dividend, so the result is wrapped back into 0 to 360.
        // For example, an offsetAngle of 135 gives -135, then 225, which yields uPos (0.625,
        // 1.125).
        float scrollAngle = (float) ((0 - this.offsetAngle) % 360.0f);
        if (scrollAngle < 0) {
            scrollAngle += 360.0f;
        }
        setRotateAngle(scrollAngle);
    }




    /**
     * rotatable is a final true field, so this always reports that a hardware canvas is needed.
     */
    @Override
    public final boolean requiresHardwareCanvas() {
        return rotatable;
    }

}
