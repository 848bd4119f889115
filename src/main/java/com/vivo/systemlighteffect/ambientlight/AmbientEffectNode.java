package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

import animation.AnimationParams;
import app.device.HdrUtils;
import app.render.RenderView;

import java.math.BigDecimal;

/**
 * Holds one ambient light shape with its paint, gradient data and appear/hide animation
 * parameters; drawNode is cast by shapeType, so the two must stay consistent.
 */
public final class AmbientEffectNode {
    public int duration;
    public float alphaScale;
    public int effectId;             // 动效id
    public float gradientRadius;     // 径向渐变半径
    public Paint paint;              // 画笔
    public float gradientPositions[];// 径向渐变子点位置
    public int shapeType;            // 形状类型
    public RenderView.DrawNode drawNode;
    public AnimationEndListener appearEndListener;// 出场动画结束监听器
    public AnimationEndListener hideEndListener;  // 隐藏动画监听器
    public AnimationParams appearAnimation;   // 入场动画
    public AnimationParams hideAnimation;    // 退场动画
    public Context context;
    public float hdrRadio;//当前效果的hdr值，防止每次都去设置性能浪费
    public float blurRadius;
    public float[] alphaValues;
    public int[] gradientColors;
    public Shader shader;// paint里的shader，用于setShader在hdr值有变化的时候可以生效

    /**
     * alphaScale在(0,1)之间时，按比例缩短退场动画时长
     *
     * @return 退场动画
     */
    public final AnimationParams getScaledHideAnimation() {
        float toScale = this.alphaScale;
        AnimationParams hideAnim = this.hideAnimation;
        // Only a fraction strictly between 0 and 1 shortens the hide; at 0 or 1 and above the
        // duration is left as set by setDuration.
        if (toScale < 1 && toScale > 0) {
            // BigDecimal multiply then intValue truncates toward zero, e.g. duration 300 and scale
            // 0.5 give 150, scale 0.333 gives 99.
            hideAnim.duration = BigDecimal.valueOf(this.duration).multiply(BigDecimal.valueOf(toScale)).intValue();
        }
        return hideAnim;
    }

    public final void setGradientRadius(float gradientRadius) {
        // Zero or negative radii are ignored, leaving the previous radius and shader in place.
        if (gradientRadius > 0) {
            this.gradientRadius = gradientRadius;
            // Shape 1 must hold a CircleNode and shape 4 an EllipseNode in drawNode, otherwise
            // the cast throws ClassCastException; other shape types only store the radius.
            if (this.shapeType == 1) {
                RenderView.CircleNode circleNode = (RenderView.CircleNode)drawNode;
                circleNode.setRadius(gradientRadius);
            } else if (this.shapeType == 4) {
                RenderView.EllipseNode circleEllipse = (RenderView.EllipseNode)drawNode;
                circleEllipse.radius = gradientRadius;// 设置最外层的半径
                //修改了半径之后，需要将shader重新设置
                this.shader = new RadialGradient(drawNode.x, drawNode.y, gradientRadius, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
                paint.setShader(shader);
            }
        }
    }

    /**
     * Sets the duration of both the appear and hide animations.
     */
    public final void setDuration(int duration) {
        this.duration = duration;
        this.hideAnimation.duration = duration;
        this.appearAnimation.duration = duration;
        // A value of 0 means no animation, so the final opacity is applied at once and alphaScale
        // is reset to 1.
        if (duration == 0) {
            // 立即更新目标透明度
            if (this.shader instanceof RuntimeShader) {
                // 透明度调节
                ((RuntimeShader) this.shader).setFloatUniform("uAlpha", 1f);
            }
            // The first alphaValues entry is a 0 to 1 factor scaled to 0 to 255, e.g. 0.5 gives
            // 127; with no array the paint becomes fully opaque.
            this.paint.setAlpha((int)((this.alphaValues == null ? 1.0f : this.alphaValues[0]) * 255));
            this.alphaScale = 1.0f;
        }
    }

    public final void setHdrRadio(float hdrRadio) {
        // Ratios outside 1 to 8 are logged and dropped without changing the current value.
        if (hdrRadio > 8 || hdrRadio < 1) {
            HdrUtils.logError("AmbientEffectNode", "setHdrRadio: hdrRadio is not in the range of 1-8 .hdrRadio =" + hdrRadio);
            return;
        }
        // 判断如果相等，不再进行设置，防止重复设置
        if (this.hdrRadio == hdrRadio) {
            HdrUtils.logError("AmbientEffectNode","setHdrRadio hdrRadio is equal so return !");
            return;
        }
        this.hdrRadio = hdrRadio;
        // A ratio of exactly 1 turns HDR off on the paint instead of setting a ratio of 1.
        if (hdrRadio == 1) {
            HdrUtils.setPaintHdrInfo(paint, false, 1);
        } else {
            HdrUtils.setPaintHdrInfo(paint, true, hdrRadio);
        }
    }

    public interface AnimationEndListener {

        void onAnimationEnd();

    }

}
