/*
 * Base for outer-grow effects that carry a diffusion gradient paint and a fixed grow size.
 * growPadding is the growth summed over both sides, e.g. growSize 20 gives 40.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;

import app.effect.DiffusionGradientPaint;

public abstract class DiffusionOuterGrowLightEffect extends BaseOuterGrowEffect {

    public DiffusionGradientPaint diffusionEffect;

    public DiffusionOuterGrowLightEffect(Context context, int effectId, float strength, float growSize) {
        super(context);
        this.effectId = effectId;
        this.effectStrength = strength;
        this.growSize = growSize;
        this.growPadding = growSize * 2f;
    }

    public final float growSize;
    public final float growPadding;
}
