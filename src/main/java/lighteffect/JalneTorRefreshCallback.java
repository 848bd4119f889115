/*
 * Grows the edge layer around the current path bounds on every refresh, then gives the same grown
 * width and height to the node, the paint holder and the shader uniform so all three agree before
 * the outline is rebuilt.
 */
package lighteffect;

import com.vivo.systemlighteffect.base.BaseJalneTorEffect;
import com.vivo.systemlighteffect.base.BaseLightEffect;

/**
 * Lays out an edge light when its bounds change, as SurfaceEffectCallback does for a surface
 * light: the blurred edge layer is grown by edgeOffset on each side so the blur is not cut off,
 * the shader gets the grown size, and the clip outline is rebuilt for JalneTorClipper.
 */
public final class JalneTorRefreshCallback implements BaseLightEffect.RefreshCallback {
    public final BaseJalneTorEffect effect;

    public JalneTorRefreshCallback(BaseJalneTorEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onRefresh() {
        BaseJalneTorEffect effect = this.effect;
        // Example: a 100 by 40 path with edgeOffset 8 gives a 116 by 56 layer, and the position
        // moves left and up by 8 so the path stays centred inside it.
        float width = effect.getPathWidth() + 2.0F * effect.edgeOffset;
        float height = effect.getPathHeight() + 2.0F * effect.edgeOffset;
        effect.edgeNode.setPosition(effect.getPathLeft() - effect.edgeOffset, effect.getPathTop() - effect.edgeOffset);
        effect.edgeNode.setSize(width, height);
        effect.paintHolder.width = width;
        effect.paintHolder.height = height;
        // The shader gets the grown size, not the path size, and update() runs only after both the
        // view and screen sizes are set.
        effect.edgeShader.setFloatUniform("uViewSize", width, height);
        effect.edgeShader.setScreenSize(effect.screenWidth, effect.screenHeight);
        effect.edgeShader.update();
        effect.buildPath(effect.edgeOutline, 0.0F);
    }
}
