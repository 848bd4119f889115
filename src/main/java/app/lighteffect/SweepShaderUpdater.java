/*
 * Re-fits a light effect to its render view on every layout. It sets the effect's half sizes from
 * the view size minus fixed margins, puts a sweep gradient on the paint, and makes the node a
 * centered rect whose corner radii equal its half sizes, which draws an oval. The blur animations
 * read the same half sizes, so they follow this layout. Mode 0 casts the effect to
 * ImageLoadingEffect and any other mode casts it to ImageLoadingEffect2, so the effect passed in
 * must match the mode or the cast throws.
 */
package app.lighteffect;

import android.graphics.Paint;
import android.graphics.SweepGradient;

import app.canvas.BaseCanvasEffect;
import app.render.RenderView;
import com.vivo.systemlighteffect.image.ImageLoadingEffect;
import com.vivo.systemlighteffect.image.ImageLoadingEffect2;

public final class SweepShaderUpdater implements RenderView.LayoutListener {

  public final int mode;
  public final BaseCanvasEffect effect;
  public final int[] colors;
  public final Paint paint;
  public final RenderView.RoundRectNode state;

  public SweepShaderUpdater(
      BaseCanvasEffect effect, int[] colors, Paint paint, RenderView.RoundRectNode state, int mode) {
    this.mode = mode;
    this.effect = effect;
    this.colors = colors;
    this.paint = paint;
    this.state = state;
  }

  @Override
  public final void onLayout(int width, int height, int oldWidth, int oldHeight) {
    switch (mode) {
      case 0:
        ImageLoadingEffect effect = (ImageLoadingEffect) this.effect;
        int[] colors = this.colors;
        Paint paint = this.paint;
        RenderView.RoundRectNode state = this.state;
        // Worked example: a 1080 by 720 view gives halfWidth 340 and halfHeight 220. Views
        // narrower than 400 or shorter than 280 give negative half sizes.
        effect.halfWidth = (width / 2.0f) - 200.0f;
        effect.halfHeight = (height / 2.0f) - 140.0f;
        // The gradient center works out to the rect's top-left corner, (200, 140) in the 1080 by
        // 720 example. The four stop positions require exactly four colors, or SweepGradient
        // throws.
        SweepGradient sweep =
            new SweepGradient(
                (width / 2.0f) - effect.halfWidth,
                (height / 2.0f) - effect.halfHeight,
                colors,
                new float[] {0.0f, 0.33f, 0.66f, 1.0f});
        paint.setShader(sweep);
        float halfWidth = effect.halfWidth;
        float halfHeight = effect.halfHeight;
        // For 1080 by 720 this gives x 200, y 140, width 680, height 440, rx 340 and ry 220.
        state.x = (width / 2.0f) - halfWidth;
        state.y = (height / 2.0f) - halfHeight;
        state.width = 2.0f * halfWidth;
        state.height = 2.0f * halfHeight;
        state.rx = halfWidth;
        state.ry = halfHeight;
        break;
      default:
        // Every mode other than 0 lands here, so this effect must be an ImageLoadingEffect2.
        ImageLoadingEffect2 effect2 = (ImageLoadingEffect2) this.effect;
        int[] colors2 = this.colors;
        Paint paint2 = this.paint;
        RenderView.RoundRectNode state2 = this.state;
        effect2.halfWidth = (width / 2.0f) - 200.0f;
        effect2.halfHeight = (height / 2.0f) - 140.0f;
        SweepGradient sweep2 =
            new SweepGradient(
                (width / 2.0f) - effect2.halfWidth,
                (height / 2.0f) - effect2.halfHeight,
                colors2,
                new float[] {0.0f, 0.33f, 0.66f, 1.0f});
        paint2.setShader(sweep2);
        float halfWidth2 = effect2.halfWidth;
        float halfHeight2 = effect2.halfHeight;
        state2.x = (width / 2.0f) - halfWidth2;
        state2.y = (height / 2.0f) - halfHeight2;
        state2.width = 2.0f * halfWidth2;
        state2.height = 2.0f * halfHeight2;
        state2.rx = halfWidth2;
        state2.ry = halfHeight2;
        break;
    }
  }
}
