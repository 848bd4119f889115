package jalnetor.effect;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.FullRandomFlowOuterGrowEffect;
import animation.AnimationParams;
import app.render.PathShaderBundle;

/**
 * Fades the random flow out and, on refresh, rebuilds the shared mesh data for both meshes.
 */
public final class RandomFlowOuterGrowListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener{
    public final FullRandomFlowOuterGrowEffect effect;
    
    public RandomFlowOuterGrowListener(final FullRandomFlowOuterGrowEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        FullRandomFlowOuterGrowEffect effect = this.effect;
        // Alpha falls by 1 per 500 ms and stops at 0.
        effect.alpha = Math.max(0, effect.alpha - (delta / 500f));
        effect.shader.setFloatUniform("uAlpha", effect.alpha);
        effect.playShader();
    }

    @Override
    public final void onRefresh() {
        FullRandomFlowOuterGrowEffect effect = this.effect;
        PathShaderBundle bundle = effect.createPathDrawable(5, effect.size);

        float[] vertices = bundle.vertices;
        // With no vertices, both meshes keep their old data, but the layout is still updated.
        if(vertices != null) {
            // The outline mesh reuses the same arrays as the main mesh rather than copies.
            effect.mesh.vertices = vertices;
            float[] texCoords = effect.mesh.texCoords = bundle.texCoords;
            short[] indices = effect.mesh.indices = bundle.indices;
            effect.outlineMesh.vertices = vertices;
            effect.outlineMesh.texCoords = texCoords;
            effect.outlineMesh.indices = indices;
        }
        effect.updateLayout();
    }
}
