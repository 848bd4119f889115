/*
 * Sets up a surface light effect and starts its diffusion with a no-op callback. It then zeroes
 * the diffusion's width and height scale when a diffusion effect exists, and inherits all of its
 * drawing.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class BlendShapeGradientParentEffect extends BaseSurfaceLightEffect {
    public BlendShapeGradientParentEffect(Context context) {
        super(context);
        initSurface();
        setupAnimations();
        startDiffusion(() -> {
        });
        var diff = diffusionEffect;
        if (diff != null) {
            diff.setWidthScale(0f);
            diff.setHeightScale(0f);
        }
    }
}
