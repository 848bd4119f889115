/*
 * Base surface light with default arguments: initSurface then setupAnimations, with nothing added.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class ButtonSurfaceLightEffect extends BaseSurfaceLightEffect {

    public ButtonSurfaceLightEffect(Context context) {
        super(context);

        initSurface();
        setupAnimations();
    }
}
