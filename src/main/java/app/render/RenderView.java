/*
 * Draws a flat list of nodes onto a Canvas in list order, each wrapped in a Trace section, and
 * forwards size changes to listeners. RenderView owns the list, its size and optional hooks:
 * preDraw runs before the children, postAction is what requestRedraw runs, and a debug label is
 * drawn last. Each DrawNode.draw saves the canvas, runs its own preDraw, applies rotation and
 * translation, runs transformCallback, calls the subclass onDraw and restores, so the transforms
 * applied there are undone before the next node. BlurNode records its own child nodes into a
 * GlowEffect render node and draws that node instead.
 */
package app.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RenderNode;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.device.HdrUtils;
import app.device.SystemEffectFlags;
import android.os.Trace;

public class RenderView {
    public final Context context;
    /**
     * Drawn and laid out in list order; drawChildren iterates this list directly, so adding or
     * removing nodes from inside a node's draw can throw ConcurrentModificationException.
     */
    public final ArrayList<DrawNode> children = new ArrayList<>();
    public PreDrawCallback preDraw = null;

    public final boolean enabled = true;
    /**
     * Run synchronously by requestRedraw; while it is null, requestRedraw does nothing.
     */
    public Runnable postAction = null;
    /**
     * Set by layout from its first two arguments; the children are not resized to match.
     */
    public int width = 0;
    public int height = 0;
    public LayoutListener layoutListener = null;

    public RenderView(Context context) {
        this.context = context;
    }

    public RenderView(Context context, String name) {
        this.context = context;
    }

    public boolean requiresHardwareCanvas() {
        return false;
    }

    public final void requestRedraw() {
        if (this.postAction != null) {
            this.postAction.run();
        }
    }

    public final void addChild(DrawNode node) {
        children.add(node);
    }

    public final void removeChild(DrawNode node) {
        children.remove(node);
    }

    /**
     * Rebuilds traceName from the current name, so setName and setDrawId may come in either order:
     * setName("clock") then setDrawId(3) gives "clock draw3", while setName alone gives "clock
     * draw-1".
     */
    public final void setDrawId(int id) {
        drawId = id;
        traceName = name + " draw" + drawId;
    }

    public int drawId = -1;
    public String name="unset";
    /**
     * Trace section label used by draw; it stays "unset" until setName or setDrawId is called.
     */
    public String traceName="unset";
    public final void setName(String name) {
        this.name = name;
        this.traceName = name + " draw" + drawId;
    }

    public void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }

        // Opened before any drawing and closed at the very end, so the per-child sections from
        // drawChildren nest inside it.
        Trace.beginSection(traceName);

        // Asks HdrUtils to call a method named setNightMode with 0 on this canvas; the call comes
        // before preDraw and the children draw.
        HdrUtils.invokeMethod(canvas, "setNightMode", new Class[]{int.class}, new Object[]{0});

        // preDraw draws first, underneath every child.
        if (preDraw != null) {
            preDraw.drawBefore(canvas);
        }

        drawChildren(canvas);

        // debug_show all texts for all views
        if (SystemEffectFlags.isDebugTextEnabled()) {
                if (label != null) {
                    // The paint is created once on first use and reused afterwards: red, 30 px
                    // text.
                    if (labelPaint == null) {
                        labelPaint = new Paint();
                        labelPaint.setColor(Color.RED);
                        labelPaint.setTextSize(30);
                    }
                    // Drawn after the children, so the label sits on top; nothing is drawn while
                    // label is null.
                    canvas.drawText(label, labelX, labelY, labelPaint);
                }
        }

        Trace.endSection();
    }

    public float labelX = 0;
    public float labelY = 0;
    public String label = null;
    public Paint labelPaint = null;

    public void drawChildren(Canvas canvas) {
        for (DrawNode node : children) {
            // Each child gets its own section named by getTraceName, nested inside this view's
            // section.
            Trace.beginSection(node.getTraceName());
            node.draw(canvas);
            Trace.endSection();
        }
    }

    /**
     * Only the view's own width and height are stored; the old size is handed to the listeners and
     * not kept.
     */
    public void layout(int width, int height, int oldWidth, int oldHeight) {
        this.width = width;
        this.height = height;
        // The view's listener runs first, then each child's listener in list order; every listener
        // gets the view's size, not the node's own width and height, and the nodes' fields are
        // left unchanged.
        if (layoutListener != null) {
            layoutListener.onLayout(width, height, oldWidth, oldHeight);
        }
        for (DrawNode node : children) {
            if (node.layoutListener != null) {
                node.layoutListener.onLayout(width, height, oldWidth, oldHeight);
            }
        }
    }

    public interface PreDrawCallback {
        public void drawBefore(Canvas canvas);
    }

    public interface TransformCallback {
        public void drawAfterTransform(Canvas canvas);
    }

    /**
     * Receives the new and previous size of the RenderView, both for the view itself and for each
     * child.
     */
    public interface LayoutListener {
        public void onLayout(int w, int h, int oldW, int oldH);
    }

    /**
     * Base for every drawn node: position, size and rotation are plain public fields applied by
     * draw, and subclasses supply only onDraw and a trace name.
     */
    public abstract static class DrawNode {
        public final Paint paint;

        public DrawNode(Paint paint) {
            this.paint = paint;
        }

        /**
         * Position in the parent canvas; draw translates to it when translateEnabled is true, and
         * shapes with translateEnabled false add it to their own coordinates instead.
         */
        public float x;
        public float y;

        /**
         * Used as the rotation pivot for non-circle nodes and as the extent of the rect-based
         * shapes.
         */
        public float width;
        public float height;

        /**
         * Degrees, as Canvas.rotate takes them; 0 skips the rotate call.
         */
        public float rotation;
        public boolean translateEnabled = true;
        /**
         * A node that is not visible skips drawing.
         */
        public boolean visible = true;

        public abstract void onDraw(Canvas canvas);

        public PreDrawCallback preDraw;
        public TransformCallback transformCallback;
        public LayoutListener layoutListener;

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void draw(Canvas canvas) {
            if (!visible) return;
            // Paired with the restore after onDraw, so the rotation, translation and callback
            // changes to the matrix end with this node.
            canvas.save();

            // preDraw sees the canvas before this node's rotation and translation, in the parent's
            // coordinates.
            if (preDraw != null) {
                preDraw.drawBefore(canvas);
            }

            if (rotation != 0) {
                // Circle nodes, ellipses included, are centred on (x, y) and turn about that
                // point; other nodes turn about the centre of their box. Rotation comes before
                // translation, so the pivot is in parent coordinates: a node at (10, 20) sized 100
                // by 50 turns about (60, 45).
                if (this instanceof CircleNode) {
                    canvas.rotate(rotation, x, y);
                } else {
                    canvas.rotate(rotation, x + width / 2, y + height / 2);
                }
            }
            if (translateEnabled) {
                if (x != 0 || y != 0) canvas.translate(x, y);
            }

            // transformCallback sees the canvas already rotated and translated, right before
            // onDraw.
            if (transformCallback != null) {
                transformCallback.drawAfterTransform(canvas);
            }

            onDraw(canvas);

            canvas.restore();

        }

        /**
         * Label for the Trace section that drawChildren and BlurNode.onDraw open around this
         * node's draw.
         */
        public abstract String getTraceName();
    }

    /**
     * 模糊效果,需要HWUI + API29
     */
    public static final class BlurNode extends DrawNode {
        /**
         * Owns the source and effect render nodes and the shader that onDraw, setHdrRatio and
         * applyBlurScale use.
         */
        public final GlowEffect glowEffect;
        /**
         * Canvas scale applied in onDraw; its inverse is applied inside the recording.
         */
        public final float scale;

        public BlurNode(float scale, float radius) {
            // No paint is passed, so the inherited paint field is null for blur nodes; layerPaint is
            // the only paint used here.
            super(null);
            this.scale = scale;
            glowEffect = new GlowEffect(scale);
            glowEffect.setRadius(radius);
        }

        @Override
        public final void setSize(float width, float height) {
            this.width = width;
            this.height = height;
            // Keeps the glow's size in step with the node's.
            glowEffect.setSize(width, height);
        }

        @Override
        public final void setPosition(float x, float y) {
            // Only the glow position changes; the node's own x and y, which draw and the recording
            // translate by, keep their values.
            glowEffect.positionX = x;
            glowEffect.positionY = y;
        }

        /**
         * Drawn into the glow's recording by onDraw rather than directly onto the canvas passed
         * in.
         */
        public final ArrayList<DrawNode> children = new ArrayList<>();
        public final void addChild(DrawNode node) {
            children.add(node);
        }

        public Paint layerPaint = null;

        /**
         * Only forwards the radius to the glow; widthScale and heightScale are applied by
         * applyBlurScale.
         */
        public final void setBlurRadius(float radius) {
            glowEffect.setRadius(radius);
        }

        public final void setHdrRatio(float hdrRatio) {
            // Both setHdrInfo calls go through reflection: a missing method, a null lookup result
            // or a failed invoke is swallowed and that node is left as it was. The source node
            // always gets a ratio of 1f; only the effect node receives hdrRatio.
            RenderNode sourceNode = glowEffect.sourceNode;
            if (sourceNode != null) {
                try {
                    Class<?>[] paramTypes = {boolean.class, float.class};
                    Method setHdrInfoMethod = HdrUtils.findDeclaredMethod(
                            sourceNode.getClass(),
                            "setHdrInfo",
                            paramTypes
                    );
                    setHdrInfoMethod.setAccessible(true);
                    setHdrInfoMethod.invoke(sourceNode, true, 1.f);
                } catch (Exception ignore) {
                }
            }

            RenderNode effectNode = glowEffect.effectNode;
            if (effectNode != null) {
                try {
                    Class<?>[] paramTypes = {boolean.class, float.class};
                    Method setHdrInfoMethod = HdrUtils.findDeclaredMethod(
                            effectNode.getClass(),
                            "setHdrInfo",
                            paramTypes
                    );
                    setHdrInfoMethod.setAccessible(true);
                    setHdrInfoMethod.invoke(effectNode, true, hdrRatio);
                } catch (Exception ignore) {
                }
            }
        }

        @Override
        public final void onDraw(Canvas c) {
            // Nothing is drawn when the blur flag is off or the canvas is not hardware
            // accelerated, as drawRenderNode needs a hardware canvas.
            if (! SystemEffectFlags.isBlurNodeEnabled()) return;

            if (! c.isHardwareAccelerated()) return;

            c.scale(scale, scale);

            // With layerPaint set, what follows goes to an offscreen layer bounded by left blurX,
            // top blurY, right width and bottom height in the scaled space, and is composited with
            // layerPaint at the matching restore.
            if (layerPaint != null)
                c.saveLayer(blurX, blurY, width, height, layerPaint);

            RenderNode node = glowEffect.recordNode(rc -> {
                // The 1/scale here cancels c.scale(scale) above: with scale 0.5 a child 100 px
                // wide is recorded 200 px wide and drawn back at 100 px. The children are then
                // offset by the node's x and y inside the recording.
                rc.scale(1 / scale, 1 / scale);
                rc.translate(x, y);
                for (DrawNode child : children) {
                    Trace.beginSection(child.getTraceName());
                    child.draw(rc);
                    Trace.endSection();
                }
            });
            c.drawRenderNode(node);

            if (layerPaint != null)
                c.restore();
        }

        /**
         * Left and top of the saveLayer bounds; read only when layerPaint is set.
         */
        public float blurX = 0f;
        public float blurY = 0f;

        @Override
        public final String getTraceName() {
            return "drawBlurNode";
        }

        public float widthScale = 1f;
        public float heightScale = 1f;

        /**
         * Stretches the blur horizontally: its x radius becomes the node radius times value.
         */
        public final void setWidthScale(float value) {
            widthScale = value;
            applyBlurScale();
        }

        /**
         * Stretches the blur vertically: its y radius becomes the node radius times value.
         */
        public final void setHeightScale(float value) {
            heightScale = value;
            applyBlurScale();
        }

        /**
         * Rebuilds the glow's effect as GlowEffect.update does, with the x and y radii scaled.
         */
        public final void applyBlurScale() {
            // The runtime shader takes the effect input through its "content" uniform, and
            // createChainEffect feeds the blur output into it, so the blur runs first. With radius
            // 20, widthScale 2 and heightScale 1 the blur is 40 by 20; a radius of 0 or less
            // leaves only the shader. DECAL treats pixels beyond the edge as transparent.
            float radius = glowEffect.radius;
            android.graphics.RenderEffect brightness =
                    android.graphics.RenderEffect.createRuntimeShaderEffect(glowEffect.shader, "content");
            if (radius > 0f) {
                android.graphics.RenderEffect blur = android.graphics.RenderEffect.createBlurEffect(
                        radius * widthScale, radius * heightScale, android.graphics.Shader.TileMode.DECAL);
                glowEffect.effectNode.setRenderEffect(android.graphics.RenderEffect.createChainEffect(brightness, blur));
            } else {
                glowEffect.effectNode.setRenderEffect(brightness);
            }
        }
    }

    public static final class BitmapMeshNode extends DrawNode {
        public BitmapMeshNode(Paint paint) {
            super(paint);
        }

        @Override
        @SuppressLint("DrawAllocation")
        public final void onDraw(Canvas canvas) {

        }

        @Override
        public final String getTraceName() {
            return "drawBitmapMeshNode";
        }
    }

    public static class MeshNode extends DrawNode {
        /**
         * Flat x, y pairs; the array length is passed as the vertex count, so 6 floats make 3
         * vertices and, with no indices, one triangle.
         */
        public float[] vertices;
        // 纹理顶点坐标数组
        public float[] texCoords;
        public final Canvas.VertexMode mode = Canvas.VertexMode.TRIANGLES;
        // 顶点颜色数组
        public int[] colors;
        // 顶点索引数组
        public short[] indices;

        public MeshNode(Paint paint) {
            super(paint);
        }

        public final void setVertices(float[] vertices) {
            this.vertices = vertices;
        }

        public final void setTexCoords(float[] texCoords) {
            this.texCoords = texCoords;
        }

        public final void setIndices(short[] indices) {
            this.indices = indices;
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // A null vertices array skips drawing; texCoords and colors may stay null, and a null
            // indices array is passed with count 0 so the vertices are used in order.
            if (vertices != null) {
                canvas.drawVertices(
                        mode,
                        vertices.length,
                        vertices, 0,
                        texCoords, 0,
                        colors, 0,
                        indices, 0, indices == null ? 0 : indices.length,
                        paint
                );
            }
        }

        @Override
        public final String getTraceName() {
            return "drawMeshNode";
        }
    }

    public static final class PathNode extends DrawNode {
        public Path path;

        public PathNode(Paint paint) {
            super(paint);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // Draws nothing when the path flag is off or no path is set; the paint's style decides
            // fill or stroke.
            if (! SystemEffectFlags.isDrawPathEnabled()) return;

            if(path != null)
                canvas.drawPath(path, paint);
        }

        @Override
        public final String getTraceName() {
            return "drawPathNode";
        }
    }

    /**
     * 椭圆背景
     */
    public static final class EllipseNode extends CircleNode {
        protected EllipseNode() {
            super(new Paint());
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // Squashes the circle along its longer side before CircleNode draws it: width 100,
            // height 200 and radius 100 scale x by 0.5, giving an ellipse 100 wide and 200 tall.
            // The pivot is the circle centre: the origin when the canvas is already translated to
            // (x, y), otherwise (x, y) itself.
            if (height > width) {
                canvas.scale((width / height), 1, translateEnabled ? 0 : x, translateEnabled ? 0 : y);
            } else {
                canvas.scale(1, (height / width), translateEnabled ? 0 : x, translateEnabled ? 0 : y);
            }
            super.onDraw(canvas);
        }

        @Override
        public final void setRadius(float radius) {
            // Unlike CircleNode.setRadius this keeps width and height, since they carry the
            // ellipse proportions set through setSize.
            this.radius = radius;
        }
    }

    /**
     * 圆形背景. 如果需要设置背景色，请设置paint的color即可，并确保paint的style为FILL无描边
     */
    public static class CircleNode extends DrawNode {
        public float radius;
        public CircleNode(Paint paint) {
            super(paint);
        }

        public void setRadius(float radius) {
            this.radius = radius;
            // width and height become the diameter: radius 12 gives 24 by 24.
            height = width = radius * 2;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Either way the circle is centred on (x, y); with translateEnabled the canvas has
            // already been moved there, so the centre is the origin.
            if (translateEnabled) {
                canvas.drawCircle(0, 0, radius, paint);
            } else {
                canvas.drawCircle(x, y, radius, paint);
            }
        }

        @Override
        public final String getTraceName() {
            // Final, so EllipseNode also reports drawCircleNode.
            return "drawCircleNode";
        }
    }


    /**
     * 矩形背景
     */
    public static class RectNode extends DrawNode {
        public RectNode(Paint paint) {
            super(paint);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Draws nothing when the rect flag is off.
            if (! SystemEffectFlags.isDrawRectEnabled()) return;

            // With translateEnabled the rect starts at the origin and relies on the base
            // translate; when it is off, x and y are added here.
            if (translateEnabled) {
                canvas.drawRect(0f, 0f, width, height, paint);
            } else {
                canvas.drawRect(x, y, x + width, y + height, paint);
            }
        }

        @Override
        public String getTraceName() {
            // Not final, so RoundRectNode supplies its own name.
            return "drawRectNode";
        }
    }

    /**
     * 圆角矩形
     */
    public static final class RoundRectNode extends RectNode {
        public RoundRectNode(Paint paint) {
            super(paint);
        }

        /**
         * Corner radii passed to whichever draw call is used.
         */
        public float rx;
        public float ry;
        public boolean useG2Draw = true;

        /**
         * Looked up from the class of the first canvas drawn on and shared by every RoundRectNode;
         * while the lookup yields null it is repeated on every draw.
         */
        public static Method drawG2RoundRectMethod;

        @Override
        public final void onDraw(Canvas canvas) {
            if (! SystemEffectFlags.isDrawRoundRectEnabled()) return;
            if(useG2Draw) {
                try {
                    if (drawG2RoundRectMethod == null) {
                        {
                            Class<?>[] parameterTypes7 = {float.class, float.class, float.class, float.class, float.class, float.class, Paint.class};
                            drawG2RoundRectMethod = HdrUtils.findDeclaredMethod(canvas.getClass(), "drawG2RoundRect", parameterTypes7);
                        }
                    }

                    if (drawG2RoundRectMethod != null) {
                        if (translateEnabled) {
                            drawG2RoundRectMethod.invoke(canvas, 0f, 0f, width, height, rx, ry, paint);
                        } else {
                            drawG2RoundRectMethod.invoke(canvas, x, y, x + width, y + height, rx, ry, paint);
                        }
                    } else {
                        // the canvas has no G2 method, draw a plain round rect instead
                        if (translateEnabled) {
                            canvas.drawRoundRect(0f, 0f, width, height, rx, ry, paint);
                        } else {
                            canvas.drawRoundRect(x, y, x + width, y + height, rx, ry, paint);
                        }
                    }
                }catch (Exception e){
                    // Any failure in the lookup or the invoke is logged and nothing is drawn for
                    // this node this frame; the plain fallback is not tried.
                    HdrUtils.logError("CanvasRender", "error: " + e);
                }
            } else {
                // With useG2Draw false the plain drawRoundRect is used and no reflection happens.
                if (translateEnabled) {
                    canvas.drawRoundRect(0f, 0f, width, height, rx, ry, paint);
                } else {
                    canvas.drawRoundRect(x, y, x + width, y + height, rx, ry, paint);
                }
            }
        }

        @Override
        public final String getTraceName() {
            return "drawRoundRectNode";
        }
    }
}
