/*
 * Sets a node's rotation from progress 0 to 1. Modes 0 and 2 turn it from -30 up to 0, and any
 * other mode turns it from 30 down to 0, so both end unrotated.
 */
package app.lighteffect;

import animation.AnimationParams;
import app.render.RenderView;

public final class TiltAnimation implements AnimationParams.AnimationUpdateListener {

  public final int mode;
  public final RenderView.RoundRectNode state;

  public TiltAnimation(RenderView.RoundRectNode state, int mode) {
    this.mode = mode;
    this.state = state;
  }

  @Override
  public final void onUpdate(float progress) {
    switch (mode) {
      case 0:
      case 2:
        state.rotation = (progress * 30.0f) - 30.0f;
        break;
      default:
        state.rotation = 30.0f - (30.0f * progress);
        break;
    }
  }
}
