/*
 * Builds the child nodes of a TrailInnerStrokeEffect and sets its modes. With the fixed settings
 * here (stroke style 2, shadow on, rotate off) it adds a shadow mesh node when trail is supported,
 * then always an arc stroke node and a solid stroke node. Last, it installs an ArcShaderUpdaterAlt
 * as the refresh callback. The arc and solid colors switch on the effect's nightMode. Child order
 * follows the addChild calls: rotate, shadow, arc, solid.
 */
package app.light.effect;

import android.content.Context;
import android.graphics.Paint;

import app.config.DeviceFeatures;
import app.device.ScreenUtils;
import app.render.RenderView;
import lighteffect.node.ArcShaderUpdaterAlt;
import lighteffect.node.ArcStrokeNode;
import lighteffect.node.ShadowNode;
import lighteffect.node.SolidStrokeNode;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class TrailInnerStrokeInitializer implements Consumer {
    public final int strokeStyle;
    public final boolean shadowEnabled;
    public final boolean rotateEnabled;

    public TrailInnerStrokeInitializer() {
        this.strokeStyle = 2;
        this.shadowEnabled = true;
        this.rotateEnabled = false;
    }

    @Override
    public final void accept(Object obj) {
        TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) obj;
        trailInnerStrokeEffect.strokeStyle = this.strokeStyle;
        trailInnerStrokeEffect.strokeMode = 1;
        trailInnerStrokeEffect.shadowMode = this.shadowEnabled ? 1 : 0;
        // rotateMode is stored and tested in one step; with rotateEnabled false the rotate path
        // node is never built.
        int rotateMode = trailInnerStrokeEffect.rotateMode = this.rotateEnabled ? 1 : 0;
        Context context = trailInnerStrokeEffect.context;
        if (rotateMode != 0) {
            ShadowNode shadowNode = new ShadowNode(context, 0);
            trailInnerStrokeEffect.rotateShader = shadowNode;
            shadowNode.setFloatUniform("u_gradientAlpha", 0.02f, 0.01f);
            trailInnerStrokeEffect.rotateShader.setColor(TrailInnerStrokeEffect.toFloatColorArray(-526345));
            Paint paint = new Paint();
            paint.setShader(trailInnerStrokeEffect.rotateShader);
            RenderView.PathNode pathNode = new RenderView.PathNode(paint);
            trailInnerStrokeEffect.rotateNode = pathNode;
            trailInnerStrokeEffect.addChild(pathNode);
        }
        if (DeviceFeatures.isTrailSupported()) {
            // shadowMode is 1 when shadowEnabled is true and 0 otherwise, so modes 2 and 3 are not
            // reached from this class; 0 falls to the else branch, which resets it to 1, so a
            // disabled shadow still gets a mode-1 shadow node whenever trail is supported.
            int shadowMode = trailInnerStrokeEffect.shadowMode;
            // This color is kept by mode 1 and the fallback; modes 2 and 3 replace it.
            int alphaColor = 872415231;
            if (shadowMode == 1) {
                // The width is twice the pixel size of 1.5dp. If dipToPx returns 3, shadowStrokeWidth
                // is 6.
                trailInnerStrokeEffect.shadowStrokeWidth = ScreenUtils.dipToPx(context, 1.5f) * 2;
            } else if (shadowMode == 2) {
                trailInnerStrokeEffect.shadowStrokeWidth = ScreenUtils.dipToPx(context, 4.0f) * 2;
                alphaColor = 1728053247;
            } else if (shadowMode == 3) {
                trailInnerStrokeEffect.shadowStrokeWidth = ScreenUtils.dipToPx(context, 1.0f) * 2;
                alphaColor = -1543503873;
            } else {
                trailInnerStrokeEffect.shadowMode = 1;
                // The fallback uses the same stroke width and color as mode 1.
                trailInnerStrokeEffect.shadowStrokeWidth = ScreenUtils.dipToPx(context, 1.5f) * 2;
            }
            ShadowNode shadowNode2 = new ShadowNode(context, 1);
            trailInnerStrokeEffect.shadowNode = shadowNode2;
            // Both switch branches set the same intensity, so the node's type does not change the
            // result; the same holds for uShadowSize below.
            switch (shadowNode2.type) {
                case 1:
                    shadowNode2.setFloatUniform("uShadowIntensity", 0.1f);
                    break;
                default:
                    shadowNode2.setFloatUniform("uShadowIntensity", 0.1f);
                    break;
            }
            ShadowNode shadowNode3 = trailInnerStrokeEffect.shadowNode;
            switch (shadowNode3.type) {
                case 1:
                    shadowNode3.setFloatUniform("uShadowSize", 1.0f);
                    break;
                default:
                    shadowNode3.setFloatUniform("uShadowSize", 1.0f);
                    break;
            }
            trailInnerStrokeEffect.shadowNode.setColor(TrailInnerStrokeEffect.toFloatColorArray(alphaColor));
            Paint paint2 = new Paint();
            // The shadow node serves as the paint's shader, so the mesh node draws with the shadow
            // shader.
            paint2.setShader(trailInnerStrokeEffect.shadowNode);
            RenderView.MeshNode meshNode = new RenderView.MeshNode(paint2);
            trailInnerStrokeEffect.shadowMeshNode = meshNode;
            trailInnerStrokeEffect.addChild(meshNode);
        }
        // Night mode picks the first color in each pair; the arc node is added before the solid
        // node, so it comes earlier in the child order.
        ArcStrokeNode arcStrokeNode = new ArcStrokeNode(context, TrailInnerStrokeEffect.toFloatColorArray(trailInnerStrokeEffect.nightMode ? 838860799 : 1442840575));
        trailInnerStrokeEffect.arcNode = arcStrokeNode;
        trailInnerStrokeEffect.addChild(arcStrokeNode);
        SolidStrokeNode solidStrokeNode = new SolidStrokeNode(context, TrailInnerStrokeEffect.toFloatColorArray(trailInnerStrokeEffect.nightMode ? 956301311 : 1291845631));
        trailInnerStrokeEffect.solidNode = solidStrokeNode;
        trailInnerStrokeEffect.addChild(solidStrokeNode);
        // Set last, after arcNode and solidNode are assigned; the updater receives the effect and
        // mode 2.
        trailInnerStrokeEffect.refreshCallback = new ArcShaderUpdaterAlt(trailInnerStrokeEffect, 2);
    }
}
