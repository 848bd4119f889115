package com.vivo.systemlighteffect.base;

import android.content.Context;

/**
 * Base of the effects that grow outward from the outline of their path (the "OuterGrow" effects);
 * they draw outside the path bounds.
 */
public abstract class BaseOuterGrowEffect extends BaseLightEffect {

    /**
     * Passes the context straight to BaseLightEffect. This class adds no state.
     */
    public BaseOuterGrowEffect(Context context) {
        super(context);
    }
}
