/*
 * Builds a full-size rounded-rectangle light scan. The constructor gives a filled, anti-aliased
 * paint an ArcScanShader built with 0 and draws it through one RoundRectNode. It also registers an
 * animation of 0 and 2000 in group 3001, whose update and end listeners both receive this effect.
 * The node's layout listener keeps it at the effect's size and rounds it by cornerRadius. Two
 * static helpers act on a given instance: setArcMove toggles the shader's arc motion and clears
 * the arc state on stop, and switchHdrInfo forwards HDR settings to the paint the node draws with.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation.AnimationParams;
import app.device.HdrUtils;
import app.effect.ArcScanEndListener;
import app.effect.ArcScanUpdateListener;
import app.render.RenderView;
import effect.shader.ArcScanShader;

public class ArcScanLightEffect extends BaseSurfaceLightEffect {

    private static final String TAG = "ArcScanSurfaceLightEffect";
    public final float outerRadius = 1.2f;
    public final float brightness = 1.4f;
    public final float[] rgbColor = new float[]{1.0f, 1.0f, 1.0f};
    public final float arcSpeed = 2.0f;
    public final float insideRadius = 0.9f;
    public final RenderView.RoundRectNode scanNode;
    public final ArcScanShader arcShader;
    public final Paint paint;
    /**
     * Mutable arc state; setArcMove with move false puts both back to zero.
     */
    public float arcPosition = 0f;
    public float arcOffset = 0f;

    public ArcScanLightEffect(Context context) {
        super(context);

        HdrUtils.logDebug(TAG, "[initArcScanLight]");

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        arcShader = new ArcScanShader(this.context, 0);
        paint.setShader(arcShader);
        scanNode = new RenderView.RoundRectNode(paint);
        // The scan node follows the effect's size and corner radius.
        scanNode.layoutListener = (w, h, l, t) -> {
            scanNode.width = w;
            scanNode.height = h;
            scanNode.rx = cornerRadius;
            scanNode.ry = cornerRadius;
        };
        scanNode.useG2Draw = false;
        addToGroup(3001,
                new AnimationParams(0, 2000,
                        new ArcScanUpdateListener(this),
                        new ArcScanEndListener(this)
                )
        );
        addChild(scanNode);
    }

    /**
     * The shader receives 1 for true and 0 for false; a stop also zeroes arcPosition and
     * arcOffset, so arc state does not carry past it.
     */
    public static void setArcMove(ArcScanLightEffect arcScanLightEffect, boolean move) {
        HdrUtils.logDebug(TAG, "[setArcMove] move:" + move);
        if (arcScanLightEffect.arcShader != null) {
            arcScanLightEffect.arcShader.setIntUniform("isArcMoving", move ? 1 : 0);
        } else {
            HdrUtils.logError(TAG, "[setArcMove] mArcShader is null");
        }
        if (!move) {
            arcScanLightEffect.arcPosition = 0f;
            arcScanLightEffect.arcOffset = 0f;
        }
    }

    /**
     * HDR state and ratio reach only this effect's own paint, which is the paint the scan node was
     * built with.
     */
    public static void switchHdrInfo(ArcScanLightEffect arcScanLightEffect, boolean hdrState, float hdrRatio) {
        HdrUtils.logDebug(TAG, "[switchHdrInfo] hdrEnable:" + hdrState + ", hdrRatio:" + hdrRatio);

        if (arcScanLightEffect.paint != null) {
            HdrUtils.setPaintHdrInfo(arcScanLightEffect.paint, hdrState, hdrRatio);
        }
    }
}
