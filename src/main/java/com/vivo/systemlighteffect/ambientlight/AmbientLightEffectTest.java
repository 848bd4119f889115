/*
 * Canvas effect whose constructor adds no nodes and keeps no state beyond the base effect.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;

import app.canvas.BaseCanvasEffect;

public class AmbientLightEffectTest extends BaseCanvasEffect {

    public AmbientLightEffectTest(Context context) {
        super(context);
        new Paint();
    }
}
