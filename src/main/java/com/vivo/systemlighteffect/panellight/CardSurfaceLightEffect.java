/*
 * Base surface light built with 301 and 1.0 that, once surface and animations are set up, starts
 * diffusion immediately.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class CardSurfaceLightEffect extends BaseSurfaceLightEffect {

    public CardSurfaceLightEffect(Context context) {
        super(context, 301, 1.0f);

        initSurface();
        setupAnimations();

        startDiffusion(null);
    }
}
