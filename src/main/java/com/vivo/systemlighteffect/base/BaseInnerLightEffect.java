package com.vivo.systemlighteffect.base;

import android.content.Context;

/**
 * Base of the effects that light the inside of their path, along its outline.
 */
public abstract class BaseInnerLightEffect extends BaseLightEffect {

    /**
     * Passes the context straight to BaseLightEffect. This class adds no state.
     */
    public BaseInnerLightEffect(Context context) {
        super(context);
    }
}
