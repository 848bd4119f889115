/*
 * Drives the trail glow's fade-out and keeps its meshes in step with the layout. Each frame lowers
 * progress toward 0 and passes it to both the trail and particle shaders. Mode 1 fades in place;
 * any other mode also moves the trail by speed per second. On refresh it builds a path mesh from
 * growSize, records the path length, hands the same arrays to the trail and particle nodes, and
 * passes the trail length as a fraction of the path to both shaders.
 */
package jalnetor.effect;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.TrailFlowOuterGrowEffect;
import animation.AnimationParams;
import app.render.PathShaderBundle;

public final class TrailFlowOuterGrowListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener {

    public final TrailFlowOuterGrowEffect effect;

    public final int mode;

    public TrailFlowOuterGrowListener(final TrailFlowOuterGrowEffect effect,
            int mode)
    {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        switch (mode) {
            case 1:
                {    // fade out in place
                    TrailFlowOuterGrowEffect effect = this.effect;
                    // Fades one unit per 500 ms and is clamped at 0; for example, 0.1 less a 300
                    // ms frame gives 0, not -0.4.
                    effect.progress = Math.max(0, effect.progress - (delta / 500f));
                    effect.trailShader.setProgress(effect.progress);
                    effect.particleShader.setProgress(effect.progress);
                    effect.playShader();
                    return;
                }
            default:
                {    // fade out while moving
                    TrailFlowOuterGrowEffect effect = this.effect;
                    effect.progress = Math.max(0, effect.progress - (delta / 500f));
                    effect.trailShader.setProgress(effect.progress);
                    effect.particleShader.setProgress(effect.progress);
                    // The position moves by speed per second of frame time, as in the grow
                    // listener, so the trail keeps travelling while it fades.
                    effect.position = effect.position + (delta / 1000f) * effect.speed;
                    effect.trailShader.setFloatUniform("uPos", effect.position);
                    effect.particleShader.setFloatUniform("uPos", effect.position);
                    effect.playShader();
                }
                break;
        }
    }

    @Override
    public final void onRefresh() {
        TrailFlowOuterGrowEffect effect = this.effect;
        PathShaderBundle bundle = effect.createPathDrawable(1.0f, effect.growSize);
        // Stored before the check, so shaderLength reflects the latest build even when the meshes
        // below are left unchanged.
        effect.shaderLength = bundle.length;
        // The length check also guards the trailLength / shaderLength division below.
        if (bundle.vertices != null && effect.shaderLength > 0) {
            effect.trailNode.vertices = bundle.vertices;
            effect.trailNode.texCoords = bundle.texCoords;
            effect.trailNode.indices = bundle.indices;
            // The trail length is set as a fraction of the path length; e.g. trailLength 100 on a
            // 400-long path gives 0.25.
            effect.trailShader.setFloatUniform("uLength", effect.trailLength / effect.shaderLength);
            effect.particleNode.vertices = bundle.vertices;
            effect.particleNode.texCoords = bundle.texCoords;
            effect.particleNode.indices = bundle.indices;
            effect.particleShader.setFloatUniform("uLength", effect.trailLength / effect.shaderLength);
        }
        // Runs whether or not the meshes were replaced.
        effect.updateLayout();
    }
}
