package lighteffect.node;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import app.device.HdrUtils;
import app.render.PathShaderBundle;
import app.render.RenderView;
import path.PathOutlineUtil;

import java.util.ArrayList;

/**
 * Abstract base class for traveling stroke effects (Arc and Solid Strokes).
 * Takes pre-computed mesh data and handles the offset of the stroke along the path.
 */
public abstract class StrokeNodeRenderer extends RenderView.MeshNode {

    public abstract String getNodeName();

    public abstract void setOffset(float o);

    public PathShaderBundle params;

    protected StrokeNodeRenderer(Paint p) {
        super(p);
    }

    // [Utility] Inject pre-computed path data into the rendering node.
    public final void setParams(PathShaderBundle p) {
        // A null bundle or one without vertices is ignored, keeping the previous params and mesh.
        if (p != null && null != p.vertices) {
            this.params = p;
            super.vertices = p.vertices;
            super.texCoords = p.texCoords;
            super.indices = p.indices;
        }
    }

    /**
     * Calculates and updates the uniform offset for the current frame.
     * Supports both path-length-based traveling and center-relative angular position.
     *
     * @param path The track for the traveling stroke (used when mode is not 1).
     * @param mode 1: Center-relative angle; otherwise: Path-length-based traveling.
     */
    public final void updateOffset(Path path, int mode) {
        float offsetPos = 0.0F;
        // The offset is the angle of the first mesh vertex around the node centre, measured
        // clockwise from straight up because screen y grows downward.
        if (mode == 1) {
            PointF touchPoint = null;
            if (params != null && null != params.vertices) touchPoint = new PointF(params.vertices[0], params.vertices[1]);

            float centerX = this.x + this.width / 2.0F;
            float centerY = this.y + this.height / 2.0F;
            HdrUtils.logDebug(getNodeName(), "centerX:" + centerX + ", centerY:" + centerY);

            PointF center = new PointF(centerX, centerY);
            if (touchPoint != null) {
                // A vertex directly right of centre gives atan2(dx, 0) = 90°; one directly above
                // gives 0°.
                float angle = (float) Math.toDegrees((float) Math.atan2(touchPoint.x - center.x, -(touchPoint.y - center.y)));

                // Folds the angle into [0, 360).
                if (angle < 0) {
                    angle += 360;
                }

                offsetPos = angle;
            }
            // Maps the angle to (-1, 0], so 90° becomes -0.25. Without vertices the offset stays
            // 0.
            offsetPos = -offsetPos / 360.0F;
        } else if (path != null) {
            // Path mode measures the distance along the first outline contour from its first point
            // to the middle of its top edge, as a fraction of params.length.
            if (params != null && null != params.vertices) {
                float totalWeight = params.length;
                ArrayList<Float[]> point2f = PathOutlineUtil.getOutlinePoints(path);
                if (!point2f.isEmpty()) {
                    Float[] outPoint = point2f.get(0);
                    if (outPoint != null && outPoint.length >= 4) {
                        // index of the point with the smallest y
                        int verticalTop = -1;
                        float minY = Float.MAX_VALUE;
                        for (int i = 0; i < outPoint.length; i += 2) {
                            float y = outPoint[i + 1];
                            if (y < minY) {
                                verticalTop = i;
                                minY = y;
                            }
                        }

                        // skip following points on the same height as the top
                        int offsetTopIndex = verticalTop + 2;
                        // Indices step by 2 because outPoint holds flat x, y pairs.
                        while (offsetTopIndex < outPoint.length && Math.abs(outPoint[offsetTopIndex + 1] - minY) < 0.001F) {
                            offsetTopIndex += 2;
                        }
                        // step back to the last point of the top run
                        offsetTopIndex -= 2;
                        // If no later point shares the top height, the run end is the top point
                        // itself and the half-width is 0.
                        if (offsetTopIndex >= outPoint.length) {
                            offsetTopIndex = verticalTop;
                        }

                        // Half the x distance across the top run, which places the offset at the
                        // top edge's midpoint.
                        float offsetStartPointLen = (outPoint[offsetTopIndex] - outPoint[verticalTop]) / 2.0F;

                        // length of the outline from its first point up to the top point
                        float[] pathLen = new float[outPoint.length / 2 - 1];
                        float totalLen = 0.0F;
                        // For points (0,10),(10,0),(20,0),(30,10): top index 2, run end 4,
                        // half-width 5. The segment from point 0 to 1 is 14.14 and the loop stops
                        // there, so offsetPos = 19.14.
                        for (int index = 0; index < pathLen.length && verticalTop > 0; index++) {
                            int i = index * 2;
                            int next = i + 2;
                            float dx = outPoint[i] - outPoint[next];
                            float dy = outPoint[i + 1] - outPoint[next + 1];
                            pathLen[index] = (float) Math.sqrt(dy * dy + dx * dx);
                            totalLen += pathLen[index];
                            if (next == verticalTop) {
                                break;
                            }
                        }

                        offsetPos = totalLen + offsetStartPointLen;
                    }
                }
                // An empty outline leaves 0 here, and a params.length of zero yields NaN or
                // infinity.
                offsetPos /= totalWeight;
            }
        }
        // A mode other than 1 with a null path or missing vertices sends 0.
        setOffset(offsetPos);
        HdrUtils.logDebug(getNodeName(), "offsetPos：" + offsetPos);
    }


}
