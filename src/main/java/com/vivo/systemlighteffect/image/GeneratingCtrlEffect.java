/*
 * Draws the base surface light effect inside an offscreen layer that reaches 200px past the path
 * bounds, with clipToLayer turned off in the constructor. In debug builds each draw first reloads
 * the public brightness field from a system property.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemProperties;

import com.vivo.fastrenderengine.animation.SpringInterpolator;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.config.DeviceFeatures;

public class GeneratingCtrlEffect extends BaseSurfaceLightEffect {

    {
        new SpringInterpolator(0, 1, 0.8f, 0);
        new SpringInterpolator(0, 1, 0.8f, 0);
    }

    public GeneratingCtrlEffect(final Context context) {
        super(context);

        clipToLayer = false;
    }

    @Override
    public final void draw(final Canvas canvas) {
        int skipOrdinal = 200;
        // Layer reaches 200px past the path bounds on every side
        canvas.saveLayer(getPathLeft() - skipOrdinal, getPathTop() - skipOrdinal, getPathRight() + skipOrdinal, getPathBottom() + skipOrdinal, null, 31);
        // Both branches call restore after super.draw, so on a normal return the saveLayer above
        // is balanced.
        if (!DeviceFeatures.isDebug()) {
            super.draw(canvas);
            canvas.restore();
            return;
        }
        // The default is the current brightness as text, so an unset property leaves it unchanged;
        // a non-numeric value makes Float.parseFloat throw NumberFormatException.
        brightness = Float.parseFloat(SystemProperties.get("persist.debug.systemeffect.generatingctrl.brightness", "" + brightness));
        super.draw(canvas);
        canvas.restore();
    }

    public float brightness = 1.0f;
}
