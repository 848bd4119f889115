/*
 * Clips each draw pass to a JalneTor effect's edge outline and, on every animation update,
 * refreshes its edge shader; the update value itself is not used.
 */
package lighteffect;

import android.graphics.Canvas;

import animation.AnimationParams;
import app.render.RenderView;

import com.vivo.systemlighteffect.base.BaseJalneTorEffect;

public final class JalneTorClipper implements AnimationParams.AnimationUpdateListener, RenderView.PreDrawCallback {
    public final BaseJalneTorEffect effect;

    public JalneTorClipper(BaseJalneTorEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void drawBefore(Canvas canvas) {
        canvas.clipPath(effect.edgeOutline);
    }

    @Override
    public final void onUpdate(float f) {
        effect.edgeShader.update();
    }
}
