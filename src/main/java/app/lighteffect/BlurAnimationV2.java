/*
 * Animation update listener for ImageLoadingEffect2 that collapses a rounded-rect node's corner
 * radii from the effect's current half size to zero as progress goes from 0 to 1. At the same time
 * the blur narrows from 33 to 3 and the stroke from 50 to 25. Each update reads the effect's half
 * sizes and sets a new BlurMaskFilter on the node's paint. The three mode branches give identical
 * results.
 */
package app.lighteffect;

import android.graphics.BlurMaskFilter;

import animation.AnimationParams;
import app.render.RenderView;
import com.vivo.systemlighteffect.image.ImageLoadingEffect2;

public final class BlurAnimationV2 implements AnimationParams.AnimationUpdateListener {

  public final int mode;
  public final ImageLoadingEffect2 effect;
  public final RenderView.RoundRectNode state;

  public BlurAnimationV2(ImageLoadingEffect2 effect, RenderView.RoundRectNode state, int mode) {
    this.mode = mode;
    this.effect = effect;
    this.state = state;
  }

  @Override
  public final void onUpdate(float progress) {
    switch (mode) {
      case 0:
        ImageLoadingEffect2 imageLoadingEffect2 = this.effect;
        RenderView.RoundRectNode state = this.state;
        // Worked example: halfWidth 200 and halfHeight 120 at progress 0.5 give rx 100, ry 60,
        // blur 30 × 0.6 = 18 and stroke 50 × 0.75 = 37.5.
        float radiusX = imageLoadingEffect2.halfWidth * (1.0f - progress);
        float radiusY = (imageLoadingEffect2.halfHeight * (1.0f - progress));
        state.rx = radiusX;
        state.ry = radiusY;
        // The blur radius never reaches zero inside 0 to 1, because 1.1 minus progress stays at or
        // above 0.1.
        float maskWidth = 30.0f * (1.1f - progress);
        BlurMaskFilter filter = new BlurMaskFilter(maskWidth, BlurMaskFilter.Blur.NORMAL);
        state.paint.setMaskFilter(filter);
        state.paint.setStrokeWidth(50.0f * (1.0f - (progress * 0.5f)));
        break;
      case 1:
        ImageLoadingEffect2 imageLoadingEffect3 = this.effect;
        RenderView.RoundRectNode state3 = this.state;
        state3.rx = imageLoadingEffect3.halfWidth * (1.0f - progress);
        state3.ry = (imageLoadingEffect3.halfHeight * (1.0f - progress));
        state3.paint.setMaskFilter(
            new BlurMaskFilter(30.0f * (1.1f - progress), BlurMaskFilter.Blur.NORMAL));
        state3.paint.setStrokeWidth(50.0f * (1.0f - ((progress * 0.5f) * 1.0f)));
        break;
      default:
        ImageLoadingEffect2 imageLoadingEffect22 = this.effect;
        RenderView.RoundRectNode state2 = this.state;
        state2.rx = imageLoadingEffect22.halfWidth * (1.0f - progress);
        state2.ry = imageLoadingEffect22.halfHeight * (1.0f - progress);
        state2.paint.setMaskFilter(
            new BlurMaskFilter(30.0f * (1.1f - progress), BlurMaskFilter.Blur.NORMAL));
        state2.paint.setStrokeWidth(50.0f * (1.0f - (progress * 0.5f)));
        break;
    }
  }
}
