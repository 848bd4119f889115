/*
 * Finishes a trail effect's fade and rebuilds its geometry on each refresh. When the animation
 * ends, the scale factor is pinned to the fade's final value, so the end state is exact however
 * many frames ran. On refresh it rebuilds the rotating path from a custom path or a rounded
 * rectangle, and sizes the rotating node and its shader resolution. It regenerates the shadow mesh
 * when shadows are on and supported. It always finishes by letting the effect update its stroke
 * node.
 */
package lighteffect.node;

import android.graphics.Path;

import animation.AnimationParams;
import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;
import app.render.PathShaderBundle;
import app.render.RenderView;
import app.config.DeviceFeatures;

import android.os.Trace;

public final class ArcShaderUpdaterAlt implements AnimationParams.AnimationEndListener, BaseLightEffect.RefreshCallback {

    public final int mode;
    public final TrailInnerStrokeEffect effect;

    public ArcShaderUpdaterAlt(TrailInnerStrokeEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onEnd() {
        // Mode 0 matches the fade-in direction of the per-frame listener and pins full scale; any
        // other mode pins zero.
        switch (mode) {
            case 0:
                effect.scaleFactor = 1.0F;
                break;
            default:
                effect.scaleFactor = 0.0F;
                break;
        }
    }

    @Override
    public final void onRefresh() {
        // rotateMode 0 skips rebuilding the path and keeps the previous one.
        if (effect.rotateMode != 0) {
            Path path = new Path();
            Trace.beginSection("TrailInnerStrokeEffect.DrawPath gradient");
            // A custom path replaces the rectangle entirely, so cornerRadius and sideEnabled are
            // ignored in that case.
            if (effect.customPath != null) {
                path.reset();
                path.set(effect.customPath);
            } else {
                path.reset();

                // one flag per corner, each corner needs an x and a y radius
                if (effect.sideEnabled.length == 4) {
                    // Path.addRoundRect reads the radii as top-left, top-right, bottom-right,
                    // bottom-left. For example, flags {true,false,true,false} with radius 20 give
                    // {20,20,0,0,20,20,0,0}.
                    float[] radii = {
                            effect.sideEnabled[0] ? effect.cornerRadius : 0,
                            effect.sideEnabled[0] ? effect.cornerRadius : 0,
                            effect.sideEnabled[1] ? effect.cornerRadius : 0,
                            effect.sideEnabled[1] ? effect.cornerRadius : 0,
                            effect.sideEnabled[2] ? effect.cornerRadius : 0,
                            effect.sideEnabled[2] ? effect.cornerRadius : 0,
                            effect.sideEnabled[3] ? effect.cornerRadius : 0,
                            effect.sideEnabled[3] ? effect.cornerRadius : 0
                    };
                    path.addRoundRect(0 + effect.getPathLeft(), 0 + effect.getPathTop(), effect.getPathRight() - 0,
                            effect.getPathBottom() - 0, radii, Path.Direction.CW);
                } else {
                    // With any flag count other than four, every corner gets the same radius.
                    path.addRoundRect(0 + effect.getPathLeft(), 0 + effect.getPathTop(), effect.getPathRight() - 0,
                            effect.getPathBottom() - 0, effect.cornerRadius, effect.cornerRadius, Path.Direction.CW);
                }
            }
            Trace.endSection();
            // The node and the shader's u_resolution both take the effect's rect size, so the
            // shader works in the same size the node is laid out with.
            RenderView.PathNode pathNode = effect.rotateNode;
            pathNode.path = path;
            float width = effect.rectWidth;
            float height = effect.rectHeight;
            pathNode.width = width;
            pathNode.height = height;
            effect.rotateShader.setFloatUniform("u_resolution", width, height);
        }

        // The shadow mesh is rebuilt only when shadowMode is nonzero and the device reports
        // support. A bundle with null vertices leaves the previous mesh in place.
        if (effect.shadowMode != 0 && DeviceFeatures.isShadowSupported()) {
            Trace.beginSection("TrailInnerStrokeEffect.OutlineMesh shadow");
            PathShaderBundle shadowBundle = effect.getStrokePath(effect.shadowStrokeWidth, 1.0F, false, 2);
            Trace.endSection();
            float[] vertices = shadowBundle.vertices;
            if (null != vertices) {
                RenderView.MeshNode meshNode = effect.shadowMeshNode;
                meshNode.vertices = vertices;
                meshNode.texCoords = shadowBundle.texCoords;
                meshNode.indices = shadowBundle.indices;
            }
        }

        // Runs on every refresh, even when rotateMode is 0 and shadows are off.
        effect.updateStrokeNode();
    }


}
