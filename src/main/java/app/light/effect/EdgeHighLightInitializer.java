/*
 * Rebuilds the draw-node tree of a BorderHighLightEffect. It clears the children and stores the
 * shape type, then adds an optional filled gradient node and an optional blurred inner-light
 * stroke node, which goes at the front. It always appends a base stroke node last. Shape 1 uses
 * circle nodes, 2 round rectangles and other values paths, except that the inner-light node for
 * shape 1 is a path. With the fixed settings here (shape 2, inner light on, gradient off) the
 * result is an inner-light node followed by the base node, or only the base node when
 * mIsEdgeUpdate is set.
 */
package app.light.effect;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

import app.border.BorderHighLightClipper;
import app.border.BorderHighLightTranslatedClipper;
import app.device.HdrUtils;
import app.render.RenderView;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class EdgeHighLightInitializer implements Consumer {
    /**
     * 1 selects circle nodes, 2 round-rectangle nodes and any other value path nodes.
     */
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
        // An edge-updating effect always gets style 0, so no inner-light node is built; otherwise
        // the style is 1 or 0, so styles 2 to 4 below are not reached from this class.
        if (borderHighLightEffect.mIsEdgeUpdate) {
            innerStyle = 0;
        } else {
            innerStyle = this.innerLightEnabled ? 1 : 0;
        }
        ArrayList<RenderView.DrawNode> arrayList = borderHighLightEffect.children;
        // Clearing first lets a repeated call on the same effect rebuild the tree instead of
        // stacking duplicate nodes.
        arrayList.clear();
        int i = this.shapeType;
        borderHighLightEffect.mShapeType = i;
        if (this.gradientEnabled) {
            HdrUtils.logDebug("EdgeHighLightEffect", "[initGradientLight]");
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderHighLightEffect.mLightPaint = paint;
            paint.setStyle(Paint.Style.FILL);
            if (i == 1) {
                borderHighLightEffect.mLightNode = new RenderView.CircleNode(borderHighLightEffect.mLightPaint);
            } else if (i == 2) {
                RenderView.RoundRectNode roundRectNode = new RenderView.RoundRectNode(borderHighLightEffect.mLightPaint);
                borderHighLightEffect.mLightNode = roundRectNode;
                // useG2Draw is turned off only for the gradient round rectangle; the other
                // round-rectangle nodes keep their default.
                roundRectNode.useG2Draw = false;
            } else {
                borderHighLightEffect.mLightNode = new RenderView.PathNode(borderHighLightEffect.mLightPaint);
            }
            borderHighLightEffect.addChild(borderHighLightEffect.mLightNode);
        }
        if (innerStyle != 0) {
            HdrUtils.logDebug("EdgeHighLightEffect", "[initInnerLight]");
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderHighLightEffect.mClipPathPaint = paint2;
            paint2.setStyle(Paint.Style.STROKE);
            if (borderHighLightEffect.mClipPathPaint != null) {
                // Each style pairs a blur radius, a color and a stroke width taken from the
                // effect's own dimension fields.
                if (innerStyle == 1) {
                    borderHighLightEffect.mClipPathPaint.setMaskFilter(new BlurMaskFilter(borderHighLightEffect.mPadding16, BlurMaskFilter.Blur.NORMAL));
                    borderHighLightEffect.mClipPathPaint.setColor(872415231);
                    borderHighLightEffect.mClipPathPaint.setStrokeWidth(borderHighLightEffect.mStrokeWidth);
                } else if (innerStyle == 2) {
                    borderHighLightEffect.mClipPathPaint.setMaskFilter(new BlurMaskFilter(borderHighLightEffect.mRadius35_5, BlurMaskFilter.Blur.NORMAL));
                    borderHighLightEffect.mClipPathPaint.setColor(1728053247);
                    borderHighLightEffect.mClipPathPaint.setStrokeWidth(borderHighLightEffect.mStrokeTwoWidth);
                } else if (innerStyle == 3) {
                    borderHighLightEffect.mClipPathPaint.setMaskFilter(new BlurMaskFilter(borderHighLightEffect.mPadding6, BlurMaskFilter.Blur.NORMAL));
                    borderHighLightEffect.mClipPathPaint.setColor(-1543503873);
                    borderHighLightEffect.mClipPathPaint.setStrokeWidth(borderHighLightEffect.mAstrictStrokeWidth);
                } else if (innerStyle == 4) {
                    borderHighLightEffect.mClipPathPaint.setMaskFilter(new BlurMaskFilter(borderHighLightEffect.mPadding13, BlurMaskFilter.Blur.NORMAL));
                    borderHighLightEffect.mClipPathPaint.setColor(872415231);
                    borderHighLightEffect.mClipPathPaint.setStrokeWidth(borderHighLightEffect.mAstrictAddStrokeWidth);
                }
            }
            // Unlike the gradient and base nodes, shape 1 gets a path node here rather than a
            // circle.
            if (i == 1) {
                borderHighLightEffect.mBlurNode = new RenderView.PathNode(borderHighLightEffect.mClipPathPaint);
            } else if (i == 2) {
                borderHighLightEffect.mBlurNode = new RenderView.RoundRectNode(borderHighLightEffect.mClipPathPaint);
            } else {
                borderHighLightEffect.mBlurNode = new RenderView.PathNode(borderHighLightEffect.mClipPathPaint);
            }
            RenderView.DrawNode drawNode = borderHighLightEffect.mBlurNode;
            drawNode.transformCallback = new BorderHighLightTranslatedClipper(borderHighLightEffect);
            // Inserting at index 0 puts the inner light before any gradient node, and the base
            // node is appended after both, so it comes last in the list.
            arrayList.add(0, drawNode);
        }
        // mStyle records the style used, including 0 when no inner-light node exists.
        borderHighLightEffect.mStyle = innerStyle;
        HdrUtils.logError("EdgeHighLightEffect", "[initJalneTor]: " + i + borderHighLightEffect.mClipPathRadius);
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderHighLightEffect.mPaint = paint3;
        paint3.setStyle(Paint.Style.STROKE);
        // The base ring's stroke width is mClipPathRadius, the value BorderHighLightStrokeSetter
        // sets to twice its input.
        borderHighLightEffect.mPaint.setStrokeWidth(borderHighLightEffect.mClipPathRadius);
        if (i == 1) {
            borderHighLightEffect.mBaseNode = new RenderView.CircleNode(borderHighLightEffect.mPaint);
        } else if (i == 2) {
            borderHighLightEffect.mBaseNode = new RenderView.RoundRectNode(borderHighLightEffect.mPaint);
        } else {
            borderHighLightEffect.mBaseNode = new RenderView.PathNode(borderHighLightEffect.mPaint);
        }
        RenderView.DrawNode primaryNode = borderHighLightEffect.mBaseNode;
        primaryNode.transformCallback = new BorderHighLightClipper(borderHighLightEffect);
        borderHighLightEffect.addChild(primaryNode);
    }
}
