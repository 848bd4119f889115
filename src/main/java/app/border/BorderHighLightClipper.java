/*
 * Clips the canvas to the effect's mPath after the render view's transform, but only while the
 * effect's mIsSizeChange flag is set; otherwise the canvas is left as it is.
 */
package app.border;

import android.graphics.Canvas;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.render.RenderView;

public final class BorderHighLightClipper implements RenderView.TransformCallback {

  public final BorderHighLightEffect effect;

  public BorderHighLightClipper(BorderHighLightEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void drawAfterTransform(Canvas canvas) {
    BorderHighLightEffect highLight = effect;
    if (!highLight.mIsSizeChange) {
      return;
    }
    if (highLight.mShapeType == 2) {
      // Only shape type 2 casts its base node to RoundRectNode; when useG2Draw is set, the
      // effect's own clip helper replaces Canvas.clipPath.
      if (((RenderView.RoundRectNode) highLight.mBaseNode).useG2Draw) {
        BorderHighLightEffect.clipCanvasWithPath(highLight, canvas, highLight.mPath);
      } else {
        canvas.clipPath(highLight.mPath);
      }
    } else {
      canvas.clipPath(highLight.mPath);
    }
  }
}
