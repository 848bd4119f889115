/*
 * Runs when a node's appear animation ends. If the node's paint was lit with an HDR ratio above 1,
 * it goes back to standard range and the effect's headroom listener is told the ratio is 1. A
 * redraw is requested either way.
 */
package com.vivo.systemlighteffect.ambientlight;

import com.vivo.connectcenter.common.utils.HdrRatioCallback;

import app.device.HdrUtils;
import app.hdr.HdrHeadroomListener;

public final class AppearAnimationEndListener implements AmbientEffectNode.AnimationEndListener {
    public final AmbientLightEffect lightEffect;
    public final AmbientEffectNode node;

    public AppearAnimationEndListener(AmbientLightEffect lightEffect, AmbientEffectNode node) {
        this.lightEffect = lightEffect;
        this.node = node;
    }

    @Override
    public final void onAnimationEnd() {
        //出场动画结束
        HdrUtils.logDebug("AmbientLightEffect",
                "startAppearAnimation onAnimationEnd effectId:" + node.effectId + "; hdrRatio = " + node.hdrRadio);
        if (node.hdrRadio>1) {
            // 动画结束之后还原成1
            HdrUtils.setPaintHdrInfo(node.paint, false, 1);
            // 通知监听者hdr值恢复为1
            HdrHeadroomListener listener = lightEffect.headroomListener;
            // The listener is cast to HdrRatioCallback, so any other HdrHeadroomListener stored
            // here throws ClassCastException.
            if (listener != null) {
                ((HdrRatioCallback) listener).setHdrRatio(1);
            }
        }
        lightEffect.requestRedraw();
    }

}
