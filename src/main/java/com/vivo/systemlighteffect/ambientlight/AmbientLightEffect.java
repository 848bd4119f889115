/*
 * Canvas effect that holds a map of ambient effect nodes and an HDR headroom listener, logs each
 * size change on layout, and lets callers attach a node already marked visible.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.annotation.SuppressLint;
import android.content.Context;

import app.canvas.BaseCanvasEffect;
import app.device.HdrUtils;
import app.render.RenderView;
import app.hdr.HdrHeadroomListener;

import java.util.HashMap;

@SuppressLint("UnclosedTrace")
public class AmbientLightEffect extends BaseCanvasEffect {

    public final HashMap<Integer, AmbientEffectNode> effects = new HashMap<>(2);
    public final Context mContext;

    public HdrHeadroomListener headroomListener;

    public AmbientLightEffect(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        // The base layout runs first so its sizing is done before the debug log.
        super.layout(w, h, oldw, oldh);
        HdrUtils.logDebug("AmbientLightEffect", "onSizeChanged:" + w
                + " h" + h + "oldw " + oldw + " oldh" + oldh);
    }

    /**
     * Adds a node made visible again; nodes start hidden until their effect is shown.
     */
    public final void showNode(RenderView.DrawNode node) {
        // Visibility is set before attaching, so the node never sits in the tree while still
        // hidden.
        node.visible = true;
        addChild(node);
    }
}
