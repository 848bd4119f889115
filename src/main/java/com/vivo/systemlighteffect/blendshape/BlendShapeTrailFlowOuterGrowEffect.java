/*
 * Runs TrailFlowOuterGrowEffect unchanged, except that closedPath is switched on after the parent
 * constructor has returned.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;

import com.vivo.systemlighteffect.jalnetor.outergrow.TrailFlowOuterGrowEffect;

public class BlendShapeTrailFlowOuterGrowEffect extends TrailFlowOuterGrowEffect {
    public BlendShapeTrailFlowOuterGrowEffect(Context context) {
        super(context);
        closedPath = true;
    }
}
