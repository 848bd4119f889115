package flow;

import com.vivo.systemlighteffect.jalnetor.AmbientEdgeHLEffect;

import app.render.RenderView;

/**
 * Keeps the edge stroke layer on the effect's outline: the round rect is grown by the stroke width
 * on each side and its corners follow the effect's corner radius.
 */
public final class StrokeLayoutListener implements RenderView.LayoutListener {

    public final AmbientEdgeHLEffect effect;
    public final float strokeWidth;

    public StrokeLayoutListener(AmbientEdgeHLEffect effect, float strokeWidth) {
        this.effect = effect;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final void onLayout(int w, int h, int l, int t) {
        AmbientEdgeHLEffect effect = this.effect;
        RenderView.RoundRectNode node = effect.strokeLayer;
        // Moved out by the stroke width so the stroke lies outside the path instead of over it.
        node.setPosition(effect.getPathLeft() - strokeWidth, effect.getPathTop() - strokeWidth);
        // Example: a 100 x 50 path with a stroke of 4 gives a 108 x 58 rect.
        node.setSize(effect.getPathWidth() + 2 * strokeWidth, effect.getPathHeight() + 2 * strokeWidth);
        // Corners grow by the same amount so the outer curve stays concentric with the path's
        // corners.
        node.rx = effect.cornerRadius + strokeWidth;
        node.ry = effect.cornerRadius + strokeWidth;
    }
}
