package app.light.effect;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

import app.border.BorderHighLightClipper;
import app.border.BorderHighLightTranslatedClipper;
import app.device.HdrUtils;
import app.render.RenderView;
import app.shape.PaintNode;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Builds the layer nodes of a BorderHighLightEffect. The defaults are a round-rect shape and inner
 * light on, with no gradient.
 */
public final class EdgeHighLightInitializer implements Consumer {
    public final int shapeType;
    public final boolean innerLightEnabled;
    public final boolean gradientEnabled;

    public EdgeHighLightInitializer() {
        this.shapeType = 2;
        this.innerLightEnabled = true;
        this.gradientEnabled = false;
    }

    @Override
    public final void accept(Object obj) {
        BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) obj;
        // 0 disables the inner light, other values select its style
        int innerStyle;
        // While the edge is updating, the inner light is skipped entirely. BorderHighLightCreator
        // sets this flag when the version was forced down to 1.
        if (borderHighLightEffect.isEdgeUpdating) {
            innerStyle = 0;
        } else {
            innerStyle = this.innerLightEnabled ? 1 : 0;
        }
        ArrayList<RenderView.DrawNode> arrayList = borderHighLightEffect.children;
        // Clearing first lets a repeated call rebuild the layers instead of stacking duplicates.
        arrayList.clear();
        // Shape 1 draws circles, shape 2 rounded rects, and any other value a plain PaintNode.
        int i = this.shapeType;
        borderHighLightEffect.shapeType = i;
        if (this.gradientEnabled) {
            HdrUtils.logDebug("EdgeHighLightEffect", "[initGradientLight]");
            Paint paint = new Paint(1);
            borderHighLightEffect.gradientPaint = paint;
            paint.setStyle(Paint.Style.FILL);
            if (i == 1) {
                borderHighLightEffect.tertiaryLayer = new RenderView.CircleNode(borderHighLightEffect.gradientPaint);
            } else if (i == 2) {
                RenderView.RoundRectNode roundRectNode = new RenderView.RoundRectNode(borderHighLightEffect.gradientPaint);
                borderHighLightEffect.tertiaryLayer = roundRectNode;
                roundRectNode.useG2Draw = false;
            } else {
                borderHighLightEffect.tertiaryLayer = new PaintNode(borderHighLightEffect.gradientPaint);
            }
            borderHighLightEffect.addChild(borderHighLightEffect.tertiaryLayer);
        }
        // Here innerStyle is only ever 0 or 1, so of the branches below only style 1 is reached
        // from this class.
        if (innerStyle != 0) {
            HdrUtils.logDebug("EdgeHighLightEffect", "[initInnerLight]");
            Paint paint2 = new Paint(1);
            borderHighLightEffect.glowPaint = paint2;
            paint2.setStyle(Paint.Style.STROKE);
            if (borderHighLightEffect.glowPaint != null) {
                if (innerStyle == 1) {
                    borderHighLightEffect.glowPaint.setMaskFilter(new BlurMaskFilter(borderHighLightEffect.paddingPx, BlurMaskFilter.Blur.NORMAL));
                    borderHighLightEffect.glowPaint.setColor(872415231);
                    borderHighLightEffect.glowPaint.setStrokeWidth(borderHighLightEffect.thinStrokePx);
                } else if (innerStyle == 2) {
                    borderHighLightEffect.glowPaint.setMaskFilter(new BlurMaskFilter(borderHighLightEffect.largeRadiusPx, BlurMaskFilter.Blur.NORMAL));
                    borderHighLightEffect.glowPaint.setColor(1728053247);
                    borderHighLightEffect.glowPaint.setStrokeWidth(borderHighLightEffect.thickStrokePx);
                } else if (innerStyle == 3) {
                    borderHighLightEffect.glowPaint.setMaskFilter(new BlurMaskFilter(borderHighLightEffect.smallPaddingPx, BlurMaskFilter.Blur.NORMAL));
                    borderHighLightEffect.glowPaint.setColor(-1543503873);
                    borderHighLightEffect.glowPaint.setStrokeWidth(borderHighLightEffect.minStrokePx);
                } else if (innerStyle == 4) {
                    borderHighLightEffect.glowPaint.setMaskFilter(new BlurMaskFilter(borderHighLightEffect.highlightBlurPx, BlurMaskFilter.Blur.NORMAL));
                    borderHighLightEffect.glowPaint.setColor(872415231);
                    borderHighLightEffect.glowPaint.setStrokeWidth(borderHighLightEffect.highlightWidthPx);
                }
            }
            if (i == 1) {
                borderHighLightEffect.secondaryLayer = new PaintNode(borderHighLightEffect.glowPaint);
            } else if (i == 2) {
                borderHighLightEffect.secondaryLayer = new RenderView.RoundRectNode(borderHighLightEffect.glowPaint);
            } else {
                borderHighLightEffect.secondaryLayer = new PaintNode(borderHighLightEffect.glowPaint);
            }
            RenderView.DrawNode drawNode = borderHighLightEffect.secondaryLayer;
            drawNode.transformCallback = new BorderHighLightTranslatedClipper(borderHighLightEffect);
            // The inner light goes to index 0, ahead of the gradient layer that was already added.
            arrayList.add(0, drawNode);
        }
        // This records 0 when the inner light was skipped, so later code can tell no glow layer
        // exists.
        borderHighLightEffect.styleMode = innerStyle;
        HdrUtils.logError("EdgeHighLightEffect", "[initJalneTor]: " + i + borderHighLightEffect.cornerRadius);
        Paint paint3 = new Paint(1);
        borderHighLightEffect.highlightPaint = paint3;
        paint3.setStyle(Paint.Style.STROKE);
        // The stroke width comes from cornerRadius, which BorderHighLightStrokeSetter may already
        // have set to twice its input.
        borderHighLightEffect.highlightPaint.setStrokeWidth(borderHighLightEffect.cornerRadius);
        if (i == 1) {
            borderHighLightEffect.primaryLayer = new RenderView.CircleNode(borderHighLightEffect.highlightPaint);
        } else if (i == 2) {
            borderHighLightEffect.primaryLayer = new RenderView.RoundRectNode(borderHighLightEffect.highlightPaint);
        } else {
            borderHighLightEffect.primaryLayer = new PaintNode(borderHighLightEffect.highlightPaint);
        }
        RenderView.DrawNode primaryNode = borderHighLightEffect.primaryLayer;
        primaryNode.transformCallback = new BorderHighLightClipper(borderHighLightEffect);
        // The edge highlight is added last, after the gradient and inner layers.
        borderHighLightEffect.addChild(primaryNode);
    }
}
