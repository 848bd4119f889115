/*
 * Animation update listener that shrinks a rounded-rect node's corner radii from the effect's half
 * size to zero as progress runs from 0 to 1, while the blur radius and stroke width narrow. It
 * reads halfWidth and halfHeight from the effect on each update, so the radii follow the latest
 * layout. Every update builds a new BlurMaskFilter for the node's paint. All three mode branches
 * compute the same values.
 */
package app.lighteffect;

import android.graphics.BlurMaskFilter;

import animation.AnimationParams;
import app.render.RenderView;
import com.vivo.systemlighteffect.image.ImageLoadingEffect;

public final class BlurAnimation implements AnimationParams.AnimationUpdateListener {

  public final int mode;
  public final ImageLoadingEffect effect;
  public final RenderView.RoundRectNode state;

  public BlurAnimation(ImageLoadingEffect effect, RenderView.RoundRectNode state, int mode) {
    this.mode = mode;
    this.effect = effect;
    this.state = state;
  }

  @Override
  public final void onUpdate(float progress) {
    switch (mode) {
      case 0:
        ImageLoadingEffect effect = this.effect;
        RenderView.RoundRectNode state = this.state;
        // Worked example: halfWidth 100 at progress 0.25 gives rx 75, blur 30 × 0.85 = 25.5 and
        // stroke 50 × 0.875 = 43.75.
        float radiusX = effect.halfWidth * (1.0f - progress);
        float radiusY = (effect.halfHeight * (1.0f - progress));
        state.rx = radiusX;
        state.ry = radiusY;
        // The 1.1 factor keeps the blur radius at 3 rather than 0 when progress reaches 1.
        float maskWidth = 30.0f * (1.1f - progress);
        BlurMaskFilter filter = new BlurMaskFilter(maskWidth, BlurMaskFilter.Blur.NORMAL);
        state.paint.setMaskFilter(filter);
        // The stroke width halves over the run, from 50 at progress 0 to 25 at progress 1.
        state.paint.setStrokeWidth(50.0f * (1.0f - (progress * 0.5f)));
        break;
      case 1:
        ImageLoadingEffect effect3 = this.effect;
        RenderView.RoundRectNode state3 = this.state;
        state3.rx = effect3.halfWidth * (1.0f - progress);
        state3.ry = (effect3.halfHeight * (1.0f - progress));
        state3.paint.setMaskFilter(
            new BlurMaskFilter(30.0f * (1.1f - progress), BlurMaskFilter.Blur.NORMAL));
        state3.paint.setStrokeWidth(50.0f * (1.0f - ((progress * 0.5f) * 1.0f)));
        break;
      default:
        ImageLoadingEffect effect2 = this.effect;
        RenderView.RoundRectNode state2 = this.state;
        state2.rx = effect2.halfWidth * (1.0f - progress);
        state2.ry = effect2.halfHeight * (1.0f - progress);
        state2.paint.setMaskFilter(
            new BlurMaskFilter(30.0f * (1.1f - progress), BlurMaskFilter.Blur.NORMAL));
        state2.paint.setStrokeWidth(50.0f * (1.0f - (progress * 0.5f)));
        break;
    }
  }
}
