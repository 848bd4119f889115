/*
 * Canvas effect that adds no nodes in its constructor and logs its new and old size each time it
 * is laid out.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.annotation.SuppressLint;
import android.content.Context;

import app.canvas.BaseCanvasEffect;
import app.device.HdrUtils;

import java.util.HashMap;

@SuppressLint("UnclosedTrace")
public class DiffuseLightEffect extends BaseCanvasEffect {

    public final Context mContext;

    public DiffuseLightEffect(Context context) {
        super(context);
        new HashMap<>(2);
        mContext = context;
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        // The base layout runs first; the log afterwards has no effect on drawing.
        super.layout(w, h, oldw, oldh);
        HdrUtils.logDebug("DiffuseLightEffect", "onSizeChanged:" + w
                + " h" + h + "oldw " + oldw + " oldh" + oldh);
    }
}
