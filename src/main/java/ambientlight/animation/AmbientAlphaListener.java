/*
 * Updates an ambient effect's paint alpha, shape size and shader uniforms on each animation frame,
 * with kind choosing between the appear and hide curves. On appear, each positive fraction t is
 * stored in the effect's alphaScale and applied directly. On hide, alpha and size fade from that
 * stored alphaScale toward zero as t goes to 1, so hiding resumes from wherever appearing stopped.
 * The effect's shapeType selects the node work: 1 and 4 resize a circle or ellipse radius, and 2
 * writes shader uniforms and a one-dimensional size. Any other type, only when the shader is a
 * RuntimeShader, sets size, corner radii and position on a round-rect node.
 */
package ambientlight.animation;

import android.graphics.RuntimeShader;

import accessibility.LogMessageUtils;
import animation.AnimationParams;
import app.render.RenderView;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Kind 0 drives the appear animation of the effect, any other kind the hide animation.
 */
public final class AmbientAlphaListener implements AnimationParams.AnimationUpdateListener {
    /**
     * Selects the branch taken in onUpdate and is fixed at construction.
     */
    public final int kind;
    /**
     * Effect node whose paint alpha, drawNode, shader uniforms and alphaScale each frame
     * overwrites.
     */
    public final AmbientEffectNode effect;

    public AmbientAlphaListener(AmbientEffectNode effect, int kind) {
        this.kind = kind;
        this.effect = effect;
    }

    /**
     * Receives the animation's current fraction t. The appear branch ignores t <= 0, and NaN too,
     * since !(t > 0) is then true, leaving the effect untouched.
     */
    @Override
    public final void onUpdate(float t) {
        switch (kind) {
            case 0:
                if (!(t > 0)) {
                    effect.getClass();
                }
                else {
                    LogUtils2.debug("AmbientEffectNode", "doAppearAnimation effectId: " + effect.effectId + "; t = " + t + "; appearAnimation:" + effect.appearAnimation.hashCode() );
                    if (t != 0) {
                        // Kept so the hide branch can scale its fade by how far appearing got; an
                        // appear cut off at t = 0.6 makes the hide start from 60 % rather than
                        // full.
                        effect.alphaScale = t;
                        // Alpha is t times 255, further scaled by the first alphaValues entry when
                        // that array is present; t = 0.5 with no alphaValues gives (int) 127.5 =
                        // 127.
                        effect.paint.setAlpha((int) (t * 255f * (effect.alphaValues == null ? 1f : effect.alphaValues[0])));
                        switch (effect.shapeType) {
                            case 1:
                            case 4:
                                // Radius comes from LogMessageUtils.lerp with gradientRadius, 0, t
                                // and 0, and is then applied to whichever node type shapeType
                                // names.
                                float r = LogMessageUtils.lerp(effect.gradientRadius, 0f, t, 0);
                                // drawNode must be the node class matching shapeType, otherwise
                                // the cast throws ClassCastException.
                                switch (effect.shapeType) {
                                    case 1:
                                        ((RenderView.CircleNode) effect.drawNode).setRadius(r);
                                        break;
                                    case 4:
                                        ((RenderView.EllipseNode) effect.drawNode).radius = r;
                                        break;
                                }
                                break;
                            case 2:
                                // Shader opacity uniform uAlpha tracks t directly.
                                if (effect.shader instanceof RuntimeShader) {
                                    ((RuntimeShader) effect.shader).setFloatUniform("uAlpha", t);
                                }
                                float value = 0 + (0 * t);
                                ((RuntimeShader) effect.shader).setFloatUniform("size", value, 0);
                                // Node width follows the same value as the size uniform, with
                                // height 0, and the node is kept at the origin.
                                effect.drawNode.setSize(value, 0);
                                effect.drawNode.setPosition(0f, 0f);
                                break;
                            default:
                                // For other shapes every node update, not only uAlpha, happens
                                // inside this check, so a non-RuntimeShader leaves size, corner
                                // radii and position as they were.
                                if (effect.shader instanceof RuntimeShader) {
                                    ((RuntimeShader) effect.shader).setFloatUniform("uAlpha", t);

                                    value = 0 + (0 * t);
                                    ((RuntimeShader) effect.shader).setFloatUniform("size", value, value);
                                    effect.drawNode.setSize(value, value);
                                    ((RenderView.RoundRectNode)effect.drawNode).rx = 0 * t;
                                    ((RenderView.RoundRectNode)effect.drawNode).ry = 0 * t;
                                    effect.drawNode.setPosition(0 + (1 * 0 - t * 0), 0 + (1 * 0 - t * 0));
                                }
                        }
                    }
                }
                // Returning here keeps the appear branch from falling through into the hide branch
                // below.
                return;
            default:
                // In the hide branch, the (1 - t) factors make t = 0 keep the appear-time state
                // and t = 1 reach zero, with every value scaled by alphaScale.
                LogUtils2.debug("AmbientEffectNode", effect.effectId + "doHideAnimation value = " + t + " mLastAppearAnimationValue= " + effect.alphaScale + " animation:" + effect.hideAnimation.hashCode());

                if (t == Float.NaN) {
                    LogUtils2.error("AmbientEffectNode", effect.effectId + "doHideAnimation 直接结束");
                    if(effect.appearEndListener != null) effect.appearEndListener.onAnimationEnd();
                    return;
                }
                // Fades from alphaScale toward zero: alphaScale 0.8 and t = 0.25 give (int) (0.75
                // × 0.8 × 255) = 153.
                effect.paint.setAlpha((int) ((1f - t) * effect.alphaScale * 255f * (effect.alphaValues == null ? 1f : effect.alphaValues[0]) ));



                switch (effect.shapeType) {
                    case 1:
                    case 4:
                        // Skipped when alphaScale is not positive, which leaves the radius as it
                        // was.
                        if (effect.alphaScale > 0.0f) {
                            // Radius shrinks as gradientRadius × alphaScale × (1 − t);
                            // gradientRadius 100, alphaScale 0.5 and t = 0.5 give 25.
                            float value = 0 + (((effect.gradientRadius - 0) * effect.alphaScale) * (1f - t));
                            switch (effect.shapeType) {
                                case 1:
                                    ((RenderView.CircleNode) effect.drawNode).setRadius(value);
                                    break;
                                case 4:
                                    ((RenderView.EllipseNode) effect.drawNode).radius = value;
                                    break;
                            }
                            break;
                        }
                        break;
                    case 2:
                        // uAlpha fades the same way as the paint alpha, from alphaScale at t = 0
                        // to zero at t = 1.
                        if (effect.shader instanceof RuntimeShader) {
                            ((RuntimeShader) effect.shader).setFloatUniform("uAlpha", (1f - t) * effect.alphaScale);
                        }
                        float value = 0 + (((0 - 0) * effect.alphaScale) * (1f - t));
                        ((RuntimeShader) effect.shader).setFloatUniform("size", value, 0);
                        effect.drawNode.setSize(value * effect.alphaScale + 0, 0);
                        effect.drawNode.setPosition(0f, 0f);
                        break;
                    default:
                        // As in the appear branch, every node update for other shapes is skipped
                        // when the shader is not a RuntimeShader.
                        if (effect.shader instanceof RuntimeShader) {
                            ((RuntimeShader) effect.shader).setFloatUniform("uAlpha", (1f - t) * effect.alphaScale);

                            value = 0 + (((0 - 0) * effect.alphaScale) * (1f - t));
                            ((RuntimeShader) effect.shader).setFloatUniform("size", value, value);
                            effect.drawNode.setSize(value, value);
                            ((RenderView.RoundRectNode)effect.drawNode).rx = (1f - t) * 0 * effect.alphaScale;
                            ((RenderView.RoundRectNode)effect.drawNode).ry = (1f - t) * 0 * effect.alphaScale;
                            float offset = (1f - effect.alphaScale) * 0;
                            // Linear blend from offset at t = 0 to 0 at t = 1, used for both x and
                            // y.
                            float position = (0 - offset) * t + (offset + 0);
                            effect.drawNode.setPosition(position, position);
                        }
                        break;
                }
                return;
        }
    }
}
