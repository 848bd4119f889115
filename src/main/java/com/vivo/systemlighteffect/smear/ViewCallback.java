package com.vivo.systemlighteffect.smear;

import animation.AnimationParams;

/**
 * The smear view's animation callbacks, told apart by type: 0 is the line animation while the
 * finger is down (its linear progress over 6,000,000 ms is the trail time), 1 the fade after the
 * finger lifts, 2 a tick of the outline's gradient animation.
 */
public final class ViewCallback implements AnimationParams.AnimationUpdateListener, SmearOutlineRenderer.DrawListener {
    public final SmearView view;
    public final int type;

    public ViewCallback(SmearView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void onUpdate(float progress) {
        SmearView view = this.view;
        switch (type) {
            case 0: {
                // The line animation runs 6,000,000 ms linearly, so progress times that is the
                // elapsed time in ms.
                float time = progress * 6000000f;
                // Progress 0.5 gives 3,000,000 ms.
                view.trailRenderer.update(time);
                view.drawEffect.update((long) time);
                view.invalidate();
                break;
            }
            case 1: {
                // Fade: the trail narrows by featherReduceWidthRadio, the glows widen by
                // featherBlurValue dp and the paints fade out; ACTION_DOWN undoes all of it.
                TrailRenderer renderer = view.trailRenderer;
                renderer.progress = progress;
                // With featherReduceWidthRadio 0.5 the trail is half as wide at the end.
                renderer.widthScale = 1.0f - view.smearParams.featherReduceWidthRadio * progress;
                float extraBlur = view.dpToPx(view.smearParams.featherBlurValue) * progress;
                SmearView.applyRadius(view.innerGlowEffect, view.glowRadius + extraBlur);
                SmearView.applyRadius(view.outerGlowEffect, view.edgeRadius + extraBlur);
                // Progress 0.25 gives alpha 191.
                int alpha = (int) (255 * (1.0f - progress));
                view.blurPaint.setAlpha(alpha);
                view.fadePaint.setAlpha(alpha);
                view.glowPaint.setAlpha(alpha);
                view.invalidate();
                break;
            }
            default:
                // postInvalidate, unlike invalidate, may be called off the UI thread.
                view.postInvalidate();
                break;
        }
    }
}
