/*
 * A single process-wide instance builds and caches colour plates and shape timelines, and computes
 * each shape's per-frame colour, position and radius. getColorPlate turns a plate id into six
 * normalised RGB slots plus a base colour and caches the result by id. getShapes builds eight
 * Timeline objects for the current scene and caches them per scene and per isSpecial flag. The
 * static updateShapes advances each Timeline for a given time, writes colour and x, y, radius into
 * caller arrays, and can blend them with an earlier set. A static table maps scene, plate id and
 * hdr flag to a brightness and saturation pair.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.graphics.Color;

import accessibility.LogMessageUtils;
import app.device.HdrUtils;
import app.motion.CurvePath;
import app.motion.PathData;
import app.motion.Timeline;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class BallColorShaderManager {
    /**
     * Gradient slots per plate; getColorPlate fills them from the first six of its seven colours.
     */
    private static final int COLOR_GRADIENT_STEPS = 6;
    /**
     * Entries per plate colour table: six gradient colours, then one base colour.
     */
    private static final int COLOR_NUM = 7;
    /**
     * Fraction of the screen width, or of the shorter side in scene 3, used as the motor path
     * radius; also a centre offset for two of the paths.
     */
    private static final float MOTION_AREA_RATIO = 0.46f;
    /**
     * Lower bound of the pulse factor; updateShapes swings each radius between 0.9 and 1.1 times
     * its base value.
     */
    private static final float BASE_PULSE_BASE = 0.9f;

    /**
     * Published under double-checked locking in getInstance; volatile makes the fully constructed
     * object visible to other threads.
     */
    public static volatile BallColorShaderManager instance;
    /**
     * Keyed by scene, plate id and hdr flag; getColorFilter returns 1.0 / 1.0 for a key that is
     * still missing after its scene-0 retry.
     */
    public static final Map<ColorFilterKey, ColorFilter> colorFilters = new HashMap<ColorFilterKey, ColorFilter>() {
        {
            put(new ColorFilterKey(1000, 205, false), new ColorFilter(1.8F, 1.66F));
            put(new ColorFilterKey(1000, 106, false), new ColorFilter(0.92F, 1.08F));
            put(new ColorFilterKey(3000, 205, false), new ColorFilter(1.24F, 1.6F));
            put(new ColorFilterKey(3000, 101, false), new ColorFilter(1.36F, 1.9F));
            put(new ColorFilterKey(3000, 107, false), new ColorFilter(1.25F, 1.82F));
            put(new ColorFilterKey(3000, 101, true), new ColorFilter(1.2F, 0.8F));
            put(new ColorFilterKey(3000, 107, true), new ColorFilter(1.2F, 0.75F));
            put(new ColorFilterKey(2000, 303, true), new ColorFilter(0.48F, 2.0F));
            put(new ColorFilterKey(2000, 304, true), new ColorFilter(1.9F, 2.0F));
            put(new ColorFilterKey(2000, 303, false), new ColorFilter(0.48F, 2.0F));
            put(new ColorFilterKey(2000, 304, false), new ColorFilter(1.9F, 2.0F));
            put(new ColorFilterKey(4000, 108, false), new ColorFilter(0.9F, 1.1F));
            put(new ColorFilterKey(0, 301, true), new ColorFilter(1.2F, 1.2F));
            put(new ColorFilterKey(0, 303, true), new ColorFilter(0.48F, 2.0F));
            put(new ColorFilterKey(0, 304, true), new ColorFilter(1.9F, 2.0F));
            put(new ColorFilterKey(0, 303, false), new ColorFilter(0.48F, 2.0F));
            put(new ColorFilterKey(0, 304, false), new ColorFilter(1.9F, 2.0F));
            put(new ColorFilterKey(1002, 208, false), new ColorFilter(0.3F, 0.7F));
            put(new ColorFilterKey(0, 201, false), new ColorFilter(1.44F, 1.64F));
        }
    };
    /**
     * Indexed by scene, so scene must be 0..3; each slot is built on first use and reused
     * afterwards.
     */
    public final Timeline[][] shapeCache = new Timeline[4][];
    /**
     * Same per-scene layout, used when isSpecial is true.
     */
    public final Timeline[][] hdrShapeCache = new Timeline[4][];
    /**
     * Defaults until a BallColorShaderHelper writes the real display size.
     */
    public int screenWidth = 1080;
    public int screenHeight = 2400;
    /**
     * Screen state written by BallColorShaderHelper; it selects the cache slot and the radii in
     * createShapes.
     */
    public int scene = 0;
    /**
     * Plates built by getColorPlate; later calls with the same id return the same PathData object.
     */
    public final HashMap<Integer, PathData> colorPlates = new HashMap<>();

    public static final class ColorFilter {
        public final float brightness;
        public final float saturation;

        public ColorFilter(final float brightness, final float saturation) {
            this.brightness = brightness;
            this.saturation = saturation;
        }

        public String toString() {
            return "ColorFilter{brightness=" + this.brightness + ", saturation=" + this.saturation + '}';
        }
    }

    /**
     * 将输入颜色线性插值为6个均匀分布的ARGB颜色
     */
    public static int[] interpolateColors(final int[] inputColors) {
        // Empty input is logged and yields an empty array rather than six colours.
        if (inputColors.length < 1) {
            HdrUtils.logWarning("BallColorShaderManager", "inputColors should not be null or empty");
            return new int[0];
        } else if (inputColors.length == 1) {
            int[] result = new int[6];
            Arrays.fill(result, inputColors[0]);
            return result;
        } else {
            int[] result = new int[6];
            // Output step i sits at input position i * (n - 1) / 5; with two inputs the positions
            // are 0, 0.2, 0.4, 0.6, 0.8 and 1.0, so step 1 lies 20% of the way from the first
            // colour to the second.
            float segmentLength = (float)5 / (float)(inputColors.length - 1);

            for(int i = 0; i < 6; ++i) {
                float position = (float)i / segmentLength;
                int index = (int)position;
                // Taken at the last step, position n - 1, which uses the final input exactly.
                if (index >= inputColors.length - 1) {
                    result[i] = inputColors[inputColors.length - 1];
                } else {
                    float fraction = position - (float)index;
                    int startColor = inputColors[index];
                    int endColor = inputColors[index + 1];
                    // Splits the packed ARGB value into 8-bit channels so that each channel is
                    // blended on its own.
                    int startA = startColor >> 24 & 255;
                    int startR = startColor >> 16 & 255;
                    int startG = startColor >> 8 & 255;
                    int startB = startColor & 255;
                    int endA = endColor >> 24 & 255;
                    int endR = endColor >> 16 & 255;
                    int endG = endColor >> 8 & 255;
                    int endB = endColor & 255;
                    int interpolatedA = Math.round((float)startA + (float)(endA - startA) * fraction);
                    int interpolatedR = Math.round((float)startR + (float)(endR - startR) * fraction);
                    int interpolatedG = Math.round((float)startG + (float)(endG - startG) * fraction);
                    int interpolatedB = Math.round((float)startB + (float)(endB - startB) * fraction);
                    // Clamping keeps each rounded channel within a byte, so packing cannot spill
                    // into the neighbouring channel.
                    interpolatedA = Math.max(0, Math.min(255, interpolatedA));
                    interpolatedR = Math.max(0, Math.min(255, interpolatedR));
                    interpolatedG = Math.max(0, Math.min(255, interpolatedG));
                    interpolatedB = Math.max(0, Math.min(255, interpolatedB));
                    result[i] = interpolatedA << 24 | interpolatedR << 16 | interpolatedG << 8 | interpolatedB;
                }
            }

            return result;
        }
    }

    public static BallColorShaderManager getInstance() {
        if (BallColorShaderManager.instance == null) {
            synchronized(BallColorShaderManager.class) {
                if (BallColorShaderManager.instance == null) {
                    BallColorShaderManager.instance = new BallColorShaderManager();
                }
            }
        }

        return BallColorShaderManager.instance;
    }

    public static ColorFilter getColorFilter(final ColorFilterKey colorFilterKey) {
        // Neutral filter returned when no table entry matches.
        ColorFilter colorFilter = new ColorFilter(1.0F, 1.0F);
        ColorFilter colorFilterVal = colorFilters.get(colorFilterKey);
        if (colorFilterVal == null) {
            // The retry changes the passed key itself to scene 0, so the log line below shows
            // scene 0.
            colorFilterKey.requestScene = 0;
            colorFilterVal = (ColorFilter)colorFilters.get(colorFilterKey);
        }

        if (colorFilterVal != null) {
            colorFilter = colorFilterVal;
        }

        HdrUtils.logDebug("BallColorShaderManager", "getPlateColorFilter: " + colorFilterKey + " / " + colorFilter);
        return colorFilter;
    }

    /**
     * Per-channel linear blend: t 0 gives c1 and t 1 gives c2, and 0.2 and 0.6 at t 0.25 give 0.3;
     * only the first three entries are read and t is not clamped.
     */
    public static float[] blendColors(final float[] c1, final float[] c2, final float t) {
        float[] result = new float[3];

        for(int i = 0; i < 3; ++i) {
            result[i] = c1[i] * (1.0F - t) + c2[i] * t;
        }

        return result;
    }

    /**
     * Builds six motor timelines followed by two base plate timelines, all sized from the current
     * screen and scene; for a 1080x2400 screen in scene 0 the path radius is 1080 * 0.46 = 496.8,
     * the motor radius 600, the base plate path radius 149.04 and the base plate timeline radius
     * 450.
     */
    public final Timeline[] createShapes(final boolean isSpecial) {
        Timeline[] shapes = new Timeline[8];
        int minDim = Math.min(this.screenWidth, this.screenHeight);
        
        // 根据不同场景设置电机半径
        float motorRadius = 600.0F;
        // Scenes 1 and 2 use a larger motor radius; scene 3 replaces it below.
        if (this.scene == 2 || this.scene == 1) {
            motorRadius = 750.0F;
        }
        
        // 根据不同场景对设置底板半径
        float baseRadius = 0.0F;
        if (this.scene == 3) {
            // Scene 3 sizes from the shorter side, so 1080x2400 gives a path radius of 496.8 and a
            // motor radius of 594.
            baseRadius = (float)minDim * MOTION_AREA_RATIO;
            motorRadius = (float)minDim * 0.55F;
        } else {
            baseRadius = (float)this.screenWidth * MOTION_AREA_RATIO;
        }

        // 初始化电机运动曲线
        CurvePath path1 = new CurvePath((float)this.screenWidth * 0.5F, (float)this.screenHeight * 0.5F, baseRadius, (float)this.screenWidth, (float)this.screenHeight, -0.39269908169872414, 0.0F);
        shapes[0] = new Timeline(motorRadius, 4, path1, isSpecial);
        
        CurvePath c = new CurvePath((float)this.screenWidth * 0.5F, (float)this.screenHeight * 0.5F, baseRadius, (float)this.screenWidth, (float)this.screenHeight, -0.3490658503988659, 0.2F);
        shapes[1] = new Timeline(motorRadius, 1, c, isSpecial);
        
        CurvePath path3 = new CurvePath((float)this.screenWidth * 0.55F, (float)this.screenHeight * 0.5F, baseRadius, (float)this.screenWidth, (float)this.screenHeight, -0.39269908169872414, 0.4F);
        shapes[2] = new Timeline(motorRadius, 3, path3, isSpecial);
        
        CurvePath path4 = new CurvePath((float)this.screenWidth * 0.5F, (float)this.screenHeight * 0.56F, baseRadius, (float)this.screenWidth, (float)this.screenHeight, -0.3141592653589793, 0.6F);
        shapes[3] = new Timeline(motorRadius, 2, path4, isSpecial);
        
        CurvePath path5 = new CurvePath((float)this.screenWidth * MOTION_AREA_RATIO, (float)this.screenHeight * MOTION_AREA_RATIO, baseRadius, (float)this.screenWidth, (float)this.screenHeight, -0.3490658503988659, 0.8F);
        shapes[4] = new Timeline(motorRadius, 0, path5, isSpecial);
        
        CurvePath path6 = new CurvePath((float)this.screenWidth * MOTION_AREA_RATIO, (float)this.screenHeight * 0.42F, baseRadius, (float)this.screenWidth, (float)this.screenHeight, 0.3141592653589793, 0.98F);
        shapes[5] = new Timeline(motorRadius, 5, path6, isSpecial);

        // 初始化底板运动曲线
        float basePlateRadius = baseRadius * 0.3F;
        CurvePath basePlateCurve1 = new CurvePath(this.screenWidth * 0.5f, this.screenHeight * 0.5f, basePlateRadius, this.screenWidth * 0.3f, this.screenHeight * 0.3f, 0.0, 0.3f);
        shapes[6] = new Timeline(motorRadius * 0.75f, 0, basePlateCurve1, isSpecial);
        
        CurvePath basePlateCurve2 = new CurvePath(this.screenWidth * 0.5f, this.screenHeight * 0.5f, basePlateRadius, this.screenWidth * 0.3f, this.screenHeight * 0.3f, 0.0, 0.6f);
        shapes[7] = new Timeline(motorRadius * 0.75f, 5, basePlateCurve2, isSpecial);
        
        return shapes;
    }

    /**
     * Returns the cached array itself, so any change to it changes the cache;
     * BallColorShaderHelper clones it or copies from it.
     */
    public final Timeline[] getShapes(final boolean isSpecial) {
        if (isSpecial) {
            if (this.hdrShapeCache[this.scene] == null) {
                this.hdrShapeCache[this.scene] = this.createShapes(true);
            }

            return this.hdrShapeCache[this.scene];
        } else {
            if (this.shapeCache[this.scene] == null) {
                this.shapeCache[this.scene] = this.createShapes(false);
            }

            return this.shapeCache[this.scene];
        }
    }

    /**
     * Ids that share a case (101 and 107, 202 and 206, 301 and 303, 302 and 304) get equal colours
     * but separate cache entries; an id with no case keeps the initial seven zero entries.
     */
    public final PathData getColorPlate(final int colorPlateId) {
        if (this.colorPlates.containsKey(colorPlateId)) {
            return this.colorPlates.get(colorPlateId);
        } else {
            HdrUtils.logDebug("BallColorShaderManager", "[initColorPlate] colorPlateId=" + colorPlateId);

            int[] colors = new int[COLOR_NUM];  // 前6个为梯度色，最后1个为底色

            switch(colorPlateId) {
                case 101:
                case 107:
                    colors = new int[]{-14637083, -12610817, -8620299, -2064737, -954004, -1008343, -8816167};
                    break;
                case 102:
                    colors = new int[]{-13929729, -13929729, -11193345, -13929729, -15294245, -15294245, -14448129};
                    break;
                case 103:
                    colors = new int[]{-14448129, -14430465, -14448129, -5867009, -234876, -5867009, -4692225};
                    break;
                // Six gradient slots spread evenly between two colours by interpolateColors, plus
                // a base colour set on its own.
                case 104: {
                    int[] interpolatedColors = interpolateColors(new int[] {-954004, -1008343});
                    colors = new int[7];
                    colors[0] = interpolatedColors[0];
                    colors[1] = interpolatedColors[1];
                    colors[2] = interpolatedColors[2];
                    colors[3] = interpolatedColors[3];
                    colors[4] = interpolatedColors[4];
                    colors[5] = interpolatedColors[5];
                    colors[6] = -8816167;
                    break;
                }
                case 105:
                    colors = new int[]{-14637083, -12610817, -9011467, -6586139, -954004, -1008343, -8816167};
                    break;
                case 106:
                    colors = new int[]{-14637083, -13406214, -9282320, -1154158, -1415069, -31670, -8816167};
                    break;
                case 108:
                    colors = new int[]{-14570003, -12610817, -8289286, -2067038, -954004, -1008343, -8816167};
                    break;
                case 201:
                    colors = new int[]{-11354392, -11559951, -3038209, -34158, -29077, -80272, -4087041};
                    break;
                case 202:
                case 206:
                    colors = new int[]{-15716022, -15785667, -12967347, -12119011, -11786726, -11717100, -13491124};
                    break;
                case 203: {
                    int[] interpolatedColors = interpolateColors(new int[] {-5079171, -5335693});
                    colors = new int[7];
                    colors[0] = interpolatedColors[0];
                    colors[1] = interpolatedColors[1];
                    colors[2] = interpolatedColors[2];
                    colors[3] = interpolatedColors[3];
                    colors[4] = interpolatedColors[4];
                    colors[5] = interpolatedColors[5];
                    colors[6] = -8224087;
                    break;
                }
                case 204: {
                    int[] interpolatedColors = interpolateColors(new int[] {-11786726, -11717100});
                    colors = new int[7];
                    colors[0] = interpolatedColors[0];
                    colors[1] = interpolatedColors[1];
                    colors[2] = interpolatedColors[2];
                    colors[3] = interpolatedColors[3];
                    colors[4] = interpolatedColors[4];
                    colors[5] = interpolatedColors[5];
                    colors[6] = -13491124;
                    break;
                }
                case 205:
                    colors = new int[]{-10512978, -9728840, -8158796, -5471086, -5079171, -5335693, -8224087};
                    break;
                case 207:
                    colors = new int[]{-3216133, -3481351, -2235393, -1908233, -271398, -5168, -2235393};
                    break;
                case 208:
                    colors = new int[]{-13349543, -13483938, -12501663, -12501663, -11324364, -11582668, -12501663};
                    break;
                case 301:
                case 303:
                    colors = new int[]{-3675656, -2171652, -271398, -464428, -3675656, -2171652, -1706241};
                    break;
                case 302:
                case 304:
                    colors = new int[]{-13349543, -12501663, -10600645, -10926291, -10600645, -12501663, -12501663};
                    break;
                default:
                    break;
            }

            // Six rows of three floats; the loop below replaces every row.
            float[][] data = (float[][]) Array.newInstance(float.class, COLOR_GRADIENT_STEPS, 3);
            int[] subColors = new int[colors.length - 1]; // 取前6个颜色给参数色彩梯度计算
            System.arraycopy(colors, 0, subColors, 0, colors.length - 1);
            
            int paramIndex = 0;
            for (int param : subColors) {
                // Alpha is dropped and each channel is scaled from 0..255 to 0..1, so 255 gives
                // 1.0 and 51 gives 0.2.
                float red = (float) Color.red(param) / 255;
                float green = (float) Color.green(param) / 255;
                float blue = (float) Color.blue(param) / 255;

                data[paramIndex] = new float[]{red, green, blue};
                paramIndex++;
            }

            // The seventh colour becomes the plate's base colour, normalised the same way.
            int schemeColor = colors[colors.length - 1];
            float colorYellow = (float) Color.red(schemeColor) / 255;
            float colorGreen = (float) Color.green(schemeColor) / 255;
            float colorBlue = (float) Color.blue(schemeColor) / 255;

            float[] schemeColorNormalize = new float[]{colorYellow, colorGreen, colorBlue};
            PathData colorPlate = new PathData(colorPlateId, data, schemeColorNormalize);
            this.colorPlates.put(colorPlateId, colorPlate);
            return colorPlate;
        }
    }

    /**
     * 按时间更新每个形状的颜色、位置和半径；动画进行时从起始值过渡
     */
    public static void updateShapes(final Timeline[] shapes, final PathData colorPlate, final long timeBase, final float[][] startColor, final float[][] startColorExt, final float percent, final float[][] colors, final float[][] colorsExt, final boolean isSpecial) {
        // Blending from start values happens only when both start arrays are given and percent is
        // not negative; ColorPlateAnimation passes null and -1 when it has nothing to blend from.
        boolean animating = startColor != null && startColorExt != null && percent >= 0.0f;
        // The loop bound is the shortest of the three arrays, so extra entries in any of them are
        // left untouched.
        int startSize = Math.min(shapes.length, Math.min(colors.length, colorsExt.length));

        for (int i = 0; i < startSize; i++) {
            Timeline shape = shapes[i];
            // A null timeline is skipped and its output slots keep their old values.
            if (shape == null) {
                continue;
            }
            if (!isSpecial) {
                // 按时间段计算色彩梯度系数
                long timeRemainder = timeBase % shape.duration;
                Timeline.Segment position = shape.segmentAt(timeRemainder);
                if (position == null) {
                    // No segment covers this time, so the timeline's fixed side count is used.
                    shape.currentSides = (float)shape.sides;
                } else {
                    boolean isTurning = position.turning;
                    int startSide = position.fromSide;
                    if (!isTurning) {
                        shape.currentSides = (float)startSide;
                    } else {
                        long segmentStartTime = position.startTime;
                        long segmentDuration = position.endTime - segmentStartTime;
                        long elapsed = timeRemainder - segmentStartTime;
                        int sideDiff = position.toSide - startSide;
                        if (segmentDuration <= 0L) {
                            shape.currentSides = (float)position.toSide;
                        } else {
                            // Linear move across the segment: from side 1 to side 3, halfway
                            // through, gives 2.0; a zero or negative segment length jumps straight
                            // to the end side.
                            float t = (float)elapsed / (float)segmentDuration;
                            t = Math.max(0.0F, Math.min(1.0F, t));
                            shape.currentSides = (float)startSide + (float)sideDiff * t;
                        }
                    }
                }
            } else {
                // 按预采样数据计算色彩梯度系数
                long timeRemainder = timeBase % shape.duration;
                // Samples lie 500 ms apart: time 1250 gives sample 2 and gap 250, so the value
                // falls halfway between samples 2 and 3.
                long remainder = timeRemainder / 500L;
                long gap = timeRemainder % 500L;
                int left = (int)remainder;
                int right = left + 1;
                int x = shape.sampleCount - 1;
                // At or past the last sample the value holds there, which also keeps right within
                // range.
                if (left >= x) {
                    shape.currentSides = shape.samples[x];
                } else if (left < 0) {
                    shape.currentSides = shape.samples[0];
                } else if (gap == 0L) {
                    shape.currentSides = shape.samples[left];
                } else {
                    float a = shape.samples[left];
                    float b = shape.samples[right];
                    float t = (float)gap / 500.0F;
                    shape.currentSides = LogMessageUtils.lerp(b, a, t, a);
                }
            }

            // 呼吸灯缩放系数系数计算
            float phase = (float)((timeBase + shape.segmentSpan) % 5000L * 6.283185307179586 / 5000.0);
            float factor = BASE_PULSE_BASE + (float)(Math.sin(phase) + 1.0) / 2.0F * 0.20000005F;
            float baseRadius = shape.radius;
            // The clamp keeps the radius within 0.9..1.1 of its base even after float rounding.
            shape.currentRadius = Math.max(baseRadius * BASE_PULSE_BASE, Math.min(baseRadius * 1.1F, factor * baseRadius));

            // 坐标点计算
            if (!isSpecial) {
                // The path position repeats every 40000 ms, and t runs from 0 up to just below 1.
                float t = timeBase % 40000L / 40000.0F;
                float[] curve = shape.curve.pointAt(t);
                
                shape.lastX = curve[0];
                shape.lastY = curve[1];
            } else {
                // Points are stored as x, y pairs every 500 ms, so sample k starts at index 2k;
                // time 1250 blends pairs 2 and 3 at 0.5.
                long timeRemainder2 = timeBase % 40000L;
                long remainder = timeRemainder2 / 500L;
                long gap = timeRemainder2 % 500L;
                int lower = (int)remainder;
                int lowerIndex = lower * 2;
                int upperIndex = (lower + 1) * 2;
                int boundary = shape.pointCount - 2;
                // Past the last pair the position holds at that pair.
                if (lowerIndex >= boundary) {
                    shape.lastX = shape.points[boundary];
                    shape.lastY = shape.points[boundary + 1];
                } else if (lowerIndex < 0) {
                    shape.lastX = shape.points[0];
                    shape.lastY = shape.points[1];
                } else if (gap == 0L) {
                    shape.lastX = shape.points[lowerIndex];
                    shape.lastY = shape.points[lowerIndex + 1];
                } else {
                    float t = (float)gap / 500.0F;
                    float x1 = shape.points[lowerIndex];
                    shape.lastX = LogMessageUtils.lerp(shape.points[upperIndex], x1, t, x1);
                    float y1 = shape.points[lowerIndex + 1];
                    shape.lastY = LogMessageUtils.lerp(shape.points[upperIndex + 1], y1, t, y1);
                }
            }

            // 最终色彩计算
            float segmentPosition = shape.currentSides;
            int n = colorPlate.colors.length;
            float rounded = (float)Math.round(segmentPosition);
            float dist = Math.abs(segmentPosition - rounded);
            float[] color;
            // Within 0.001 of a whole number the slot is used directly, without blending.
            if (dist < 0.001F) {
                // Negative values wrap back into range, so -1 with 6 slots gives slot 5.
                int id = Math.round(segmentPosition) % n;
                if (id < 0) {
                    id += n;
                }

                color = colorPlate.colors[id];
            } else {
                // Between slots: 2.25 blends slot 2 and slot 3 at 0.25, and 5.5 with 6 slots
                // blends slot 5 and slot 0 equally.
                int leftId = (int)Math.floor((double)segmentPosition) % n;
                if (leftId < 0) {
                    leftId += n;
                }

                int rightId = (leftId + 1) % n;
                float tx = segmentPosition - (float)Math.floor((double)segmentPosition);
                float[] colorLeft = colorPlate.colors[leftId];
                float[] colorRight = colorPlate.colors[rightId];
                color = blendColors(colorLeft, colorRight, tx);
            }

            float[] shapeParams = new float[]{shape.lastX, shape.lastY, shape.currentRadius};
            // During a change, colour and x, y, radius move from the earlier step's values toward
            // the new ones by percent, and the blended position and radius are also written back
            // into the Timeline.
            if (animating) {
                colors[i] = blendColors(startColor[i], color, percent);
                float[] dst = colorsExt[i];
                float[] src = startColorExt[i];
                dst[0] = shapeParams[0] * percent + src[0] * (1 - percent);
                dst[1] = shapeParams[1] * percent + src[1] * (1 - percent);
                dst[2] = shapeParams[2] * percent + src[2] * (1 - percent);
                shape.lastX = dst[0];
                shape.lastY = dst[1];
                shape.currentRadius = dst[2];
            } else {
                // On an exact slot this stores the plate's own row rather than a copy.
                colors[i] = color;
                System.arraycopy(shapeParams, 0, colorsExt[i], 0, 3);
            }
        }
    }

    /**
     * Map key for colorFilters; equals and hashCode use all three fields, so requestScene must not
     * change while a key is stored in the map.
     */
    public static final class ColorFilterKey {
        public int requestScene;
        public final boolean enableHdr;
        public final int colorMode;

        public ColorFilterKey(final int scene, final int colorMode, final boolean enableHdr) {
            this.requestScene = scene;
            this.enableHdr = enableHdr;
            this.colorMode = colorMode;
        }

        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            } else if (o != null && BallColorShaderManager.ColorFilterKey.class == o.getClass()) {
                BallColorShaderManager.ColorFilterKey that = (BallColorShaderManager.ColorFilterKey)o;
                return this.requestScene != that.requestScene ? false : this.enableHdr == that.enableHdr && this.colorMode == that.colorMode;
            } else {
                return false;
            }
        }

        public final int hashCode() {
            return Objects.hash(this.requestScene, this.enableHdr, this.colorMode);
        }

        public final String toString() {
            return "ColorFilterKey{requestScene=" + this.requestScene + ", enableHdr=" + this.enableHdr + ", " + "colorMode=" + this.colorMode + '}';
        }
    }
}
