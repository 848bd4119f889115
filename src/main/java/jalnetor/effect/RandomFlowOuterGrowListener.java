/*
 * Drives the random-flow outer glow. Each frame lowers flowAlpha toward 0, passes it to the flow
 * shader's uAlpha uniform and redraws. On refresh it builds a path mesh from growSize, shares the
 * same vertex, texture-coordinate and index arrays between the flow and shadow mesh nodes, and
 * then updates the layout.
 */
package jalnetor.effect;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.FullRandomFlowOuterGrowEffect;
import animation.AnimationParams;
import app.render.PathShaderBundle;

public final class RandomFlowOuterGrowListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener{
    public final FullRandomFlowOuterGrowEffect effect;
    
    public RandomFlowOuterGrowListener(final FullRandomFlowOuterGrowEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onFrame(int delta) {
        FullRandomFlowOuterGrowEffect effect = this.effect;
        // Falls one unit per 500 ms and is clamped at 0; for example, 1 less a 100 ms frame gives
        // 0.8.
        effect.flowAlpha = Math.max(0, effect.flowAlpha - (delta / 500f));
        effect.flowShader.setFloatUniform("uAlpha", effect.flowAlpha);
        effect.playShader();
    }

    @Override
    public final void onRefresh() {
        FullRandomFlowOuterGrowEffect effect = this.effect;
        PathShaderBundle bundle = effect.createPathDrawable(5, effect.growSize);

        float[] vertices = bundle.vertices;
        // With no vertices, both mesh nodes keep their previous arrays and only the layout is
        // updated.
        if(vertices != null) {
            effect.flowMeshNode.vertices = vertices;
            float[] texCoords = effect.flowMeshNode.texCoords = bundle.texCoords;
            short[] indices = effect.flowMeshNode.indices = bundle.indices;
            effect.shadowMeshNode.vertices = vertices;
            effect.shadowMeshNode.texCoords = texCoords;
            effect.shadowMeshNode.indices = indices;
        }
        effect.updateLayout();
    }
}
