/*
 * Runs a music-rhythm card effect. The constructor queues two animations in group 1, a 10-second
 * loop and a 250 ms one that also passes requestRedraw, each with its own RhythmUpdateListener.
 * The static advancePhase honors a pause state, wraps its input into a phase, counts frames in
 * 600-frame cycles and cross-fades the colors of two-node groups in nodeData. layout loads a mesh
 * asset, builds a MeshRenderer and fills rest vertices at phase 0. drawChildren warps the live
 * vertices with the stored phase before the base draw, so no warp happens until a layout has
 * succeeded.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;

import com.vivo.systemlighteffect.meshwarp.MeshWarp;

import animation.AnimationParams;
import loader.CallbackResult;
import app.canvas.BaseCanvasEffect;
import app.device.FileUtils;
import app.device.HdrUtils;
import mesh.MeshRenderer;
import rhythm.ColorNode;
import rhythm.RhythmUpdateListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MusicRhythmCardAmbientEffect extends BaseCanvasEffect {
    private static final String TAG = "MusicRhythmCardAmbientEffect";

    /**
     * Sentinel meaning no corner key has been taken yet. A real key equal to Integer.MIN_VALUE
     * would be treated as none.
     */
    private static final int KEY_NONE = Integer.MIN_VALUE;

    public final int noKey = Integer.MIN_VALUE;
    /**
     * Maps an outer key to a map of ColorNodes. advancePhase and drawChildren work only on inner
     * maps holding exactly two nodes.
     */
    public final HashMap<Integer, Map<Integer, ColorNode>> nodeData = new HashMap<>();

    public MeshRenderer meshRenderer;
    public final Context mContext;

    /**
     * Written at the end of each advancing step and read by drawChildren. A single subtraction
     * wraps input above 1, so 1.3 becomes 0.3 but 2.5 only becomes 1.5.
     */
    public float phase;  // 0~1

    public int state;  // 2 pauses updates, 3 switches back to 1
    /**
     * Reset to 0 when it reaches 600 and incremented right after, so advancing steps see values 1
     * through 600.
     */
    public int frameCount = 0;

    public MeshWarp meshWarp;

    public MusicRhythmCardAmbientEffect(Context context) {
        super(context);
        new HashMap<>(2);
        mContext = context;

        // 创建属性动画
        AnimationParams animationParams = new AnimationParams(0,
            10_000,
            new RhythmUpdateListener(this, 0), null);

        // RESTART with a repeatCount of Integer.MAX_VALUE makes the 10 000 ms animation restart
        // from its start value each time, in practice without end.
        animationParams.repeatMode = ValueAnimator.RESTART;
        animationParams.repeatCount = Integer.MAX_VALUE;
        addToGroup(1, animationParams);

        addToGroup(1, new AnimationParams(0,
                250,
                new RhythmUpdateListener(this, 1), this::requestRedraw));
    }

    public static void advancePhase(MusicRhythmCardAmbientEffect effect, float value) {
        int state = effect.state;
        // State 2 leaves phase, frameCount and colors untouched. State 3 is consumed by flipping
        // to 1, so that step changes nothing else and the next step advances.
        if (state == 2) {
            return;
        }
        else if (state == 3) {
            effect.state = 1;
            return;
        }

        if (effect.frameCount >= 600) {
            effect.frameCount = 0;
        }

        value += 0;
        if (value > 1.0f) {
            value -= 1.0f;
        }

        float colorProgress;
        effect.frameCount++;
        // cp maps the phase onto the 10 000 ms period, and colorProgress is the position within
        // its 2500 ms quarter. For example, 0.62 gives a cp of 6200, and (6200 - 5000) / 2500 =
        // 0.48.
        float cp = 10000f * value;
        if (cp >= 7500f) {
            colorProgress = (cp - 7500f) / 2500f;
            colorProgress = Math.max(colorProgress, 0f);
        }
        else if (cp >= 5000f) {
            colorProgress = (cp - 5000f) / 2500f;
            colorProgress = Math.max(colorProgress, 0f);
        }
        else if (cp >= 2500f) {
            colorProgress = (cp - 2500f) / 2500f;
            colorProgress = Math.max(colorProgress, 0f);
        }
        else {
            colorProgress = cp / 2500f;
            // Only a negative value reaches this clamp: -0.1 gives a cp of -1000, then -0.4, then
            // 0.
            colorProgress = Math.max(colorProgress, 0f);
        }

        ArgbEvaluator argbEvaluator = ArgbEvaluator.getInstance();
        for (Map.Entry<Integer, Map<Integer, ColorNode>> entry : effect.nodeData.entrySet()) {
            Map<Integer, ColorNode> btdnCircleNodeMap = entry.getValue();
            if (btdnCircleNodeMap != null) {
                Set<Map.Entry<Integer, ColorNode>> entries = btdnCircleNodeMap.entrySet();
                if (entries.size() == 2) {
                    int cornerType;
                    int[] lastColors = new int[2];
                    int[] colors = new int[2];
                    int lastStartColor = -1;
                    int lastEndColor = -1;
                    int startColor = -1;
                    int endColor = -1;
                    ColorNode lastNode = null;
                    ColorNode node = null;
                    cornerType = KEY_NONE;

                    for (Map.Entry<Integer, ColorNode> entry2: entries) {
                        if (cornerType == KEY_NONE) {
                            cornerType = entry2.getKey();
                            lastNode = entry2.getValue();
                            // the source array is null here, so the copy throws
                            System.arraycopy(null, 0, lastColors, 0, 2);
                            lastStartColor = 0;
                            lastEndColor = 0;
                        }
                        else {
                            node = entry2.getValue();
                            System.arraycopy(null, 0, colors, 0, 2);
                            startColor = 0;
                            endColor = 0;
                        }
                    }

                    // Frames 1 to 300 blend with t = frameCount / 300 toward the other node's
                    // colors. Frame 150 gives a t of 0.5, an even mix.
                    if (effect.frameCount <= 300) {
                        lastColors[0] = (int) argbEvaluator.evaluate(
                                effect.frameCount * (1f / 300f), lastStartColor, startColor);
                        lastColors[1] = (int) argbEvaluator.evaluate(
                                effect.frameCount * (1f / 300f), lastEndColor, endColor);
                        lastNode.applyColors(lastColors);
                        colors[0] = (int) argbEvaluator.evaluate(
                                effect.frameCount * (1f / 300f), startColor, lastStartColor);
                        colors[1] = (int) argbEvaluator.evaluate(
                                effect.frameCount * (1f / 300f), endColor, lastEndColor);
                        if (node != null) {
                            node.applyColors(colors);
                        }
                    }
                    else {
                        // Frames 301 to 600 use t = (frameCount - 300) / 300 with start and end
                        // swapped. Each node is back to its own colors by frame 600, and then the
                        // 600-frame cycle repeats.
                        lastColors[0] = (int) argbEvaluator.evaluate(
                                (effect.frameCount - 300) * (1f / 300f), startColor, lastStartColor);
                        lastColors[1] = (int) argbEvaluator.evaluate(
                                (effect.frameCount - 300) * (1f / 300f), endColor, lastEndColor);
                        lastNode.applyColors(lastColors);
                        colors[0] = (int) argbEvaluator.evaluate(
                                (effect.frameCount - 300) * (1f / 300f), lastStartColor, startColor);
                        colors[1] = (int) argbEvaluator.evaluate(
                                (effect.frameCount - 300) * (1f / 300f), lastEndColor, endColor);
                        if (node != null) {
                            node.applyColors(colors);
                        }
                    }
                }
            }
        }
        effect.phase = value;
    }

    @Override
    public final void drawChildren(Canvas canvas) {
        // Skips warping until layout has loaded a mesh, including when the mesh asset could not be
        // read.
        if (meshWarp != null && meshRenderer != null) {
            // The live vertices are recomputed from the current phase on each draw; the rest
            // vertices stay as layout left them.
            meshWarp.transform.update(meshRenderer.vertices, phase);
            for (Map.Entry<Integer, Map<Integer, ColorNode>> entry : this.nodeData.entrySet()) {
                Integer key = entry.getKey();
                if (key != noKey) {
                    key.getClass();
                }
                Map<Integer, ColorNode> btdnCircleNodeMap = entry.getValue();
                if (btdnCircleNodeMap != null) {
                    Set<Map.Entry<Integer, ColorNode>> entries = btdnCircleNodeMap.entrySet();
                    // The first inner map that does not hold exactly two nodes ends the scan of
                    // nodeData.
                    if (entries.size() != 2) {
                        break;
                    }
                    Iterator<Map.Entry<Integer, ColorNode>> iterator = entries.iterator();
                    if (iterator.hasNext()) {
                        iterator.next().getValue();
                        // a node pair has nothing to render into and fails here
                        throw new NullPointerException();
                    }
                }
            }
        }
        // 动画相关完成，开始绘制（所有子List一起）
        super.drawChildren(canvas);
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        super.layout(w, h, oldw, oldh);

        HdrUtils.logDebug("onSizeChanged", "w:" + w + ",h:" + h + ",oldw:" + oldw + ",oldh:" + oldh);

        // 读取mesh数据
        byte[] meshData = FileUtils.readAsset(new CallbackResult(
                "sample/mesh_data_1166x530.bin",
                mContext));
        // On a failed read, any mesh from an earlier layout stays in place. On the first layout
        // the fields stay null, and drawChildren draws without warping.
        if (meshData == null) {
            HdrUtils.logError(TAG, "meshData is null");
            return;
        }
        meshWarp = new MeshWarp();
        meshWarp.load(meshData);

        // The renderer is sized to a fixed 1166 by 530 and to the mesh's own column and row
        // counts, whatever the view size.
        meshRenderer = new MeshRenderer(
                1166,
                530,
                meshWarp.meshData.columns,
                meshWarp.meshData.rows
        );
        // The scales fit the mesh's own size to the view. A 1080-wide view over a mesh width of
        // 1166 gives a scaleX of about 0.926, and a mesh width of 0 would make it Infinity.
        float scaleX = (float) w / meshWarp.meshData.width;
        float scaleY = (float) h / meshWarp.meshData.height;
        meshWarp.transform.scaleX = scaleX;
        meshWarp.transform.scaleY = scaleY;
        // Rest vertices are filled once per layout at phase 0, apart from the live vertices that
        // drawChildren updates.
        meshWarp.transform.update(meshRenderer.restVertices, 0); // 初始曲面
    }
}
