/*
 * Clips the canvas to the effect's mPath after the transform, and only while mIsSizeChange is set,
 * like the base-node clipper. For shape type 2 it first shifts the canvas by mOffsetY and then
 * checks mBlurNode's useG2Draw.
 */
package app.border;

import android.graphics.Canvas;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.render.RenderView;

public final class BorderHighLightTranslatedClipper implements RenderView.TransformCallback {

  public final BorderHighLightEffect effect;

  public BorderHighLightTranslatedClipper(BorderHighLightEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void drawAfterTransform(Canvas canvas) {
    BorderHighLightEffect highLight = effect;
    if (!highLight.mIsSizeChange) {
      return;
    }
    if (highLight.mShapeType == 2) {
      // The shift comes before the clip, so mPath is clipped in the shifted coordinates. The
      // translation stays on the canvas after return because nothing here restores it.
      canvas.translate(0.0F, highLight.mOffsetY);
      if (((RenderView.RoundRectNode) highLight.mBlurNode).useG2Draw) {
        BorderHighLightEffect.clipCanvasWithPath(highLight, canvas, highLight.mPath);
      } else {
        canvas.clipPath(highLight.mPath);
      }
    } else {
      canvas.clipPath(highLight.mPath);
    }
  }
}
