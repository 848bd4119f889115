package app.render;

import android.graphics.RecordingCanvas;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

/**
 * Blurred glow drawn through two render nodes: the content is recorded into sourceNode at 1/scale
 * of its size, and effectNode draws it through the blur and the HDR brightness shader. The caller
 * scales the canvas by scale before it draws the returned node, so the blur runs on the small
 * copy and covers scale times its radius on screen.
 */
public final class GlowEffect {

    /**
     * Scales the blurred colour by hdrRatio, leaving alpha as it is; hdrRatio 1 keeps the colour.
     */
    private static final String GLOW_SHADER =
            "uniform shader content;\n"
                    + "uniform float hdrRatio;\n"
                    + "half4 main(float2 fragCoord) {\n"
                    + "    half4 color = content.eval(fragCoord);\n"
                    + "    return half4(color.rgb * hdrRatio, color.a);\n"
                    + "}\n";

    public final float scale;
    public final RenderNode sourceNode = new RenderNode("GlowSource");
    public final RenderNode effectNode = new RenderNode("GlowEffect");
    public final RuntimeShader shader = new RuntimeShader(GLOW_SHADER);
    public float positionX;
    public float positionY;
    public float width;
    public float height;
    public float radius;
    public int segmentCount = 1;

    public interface RecordingDrawCallback {
        void drawSmearCanvas(RecordingCanvas canvas);
    }

    public GlowEffect(float scale) {
        this.scale = scale;
        // Starts at 1, so the colour is unchanged until a ratio is set.
        shader.setFloatUniform("hdrRatio", 1f);
        // Builds the first effect; radius is still 0 here, so only the brightness shader applies.
        update();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The node keeps its old effect until this rebuild, so every radius change must go through
        // update.
        update();
    }

    public void setBlurRadius(float radius) {
        setRadius(radius);
    }

    /**
     * Takes effect at the next record; the effect itself does not depend on size.
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    /**
     * Rebuilds the node effect from the current radius and shader uniforms; a radius of 0 or less
     * leaves only the brightness shader.
     */
    public void update() {
        RenderEffect brightness = RenderEffect.createRuntimeShaderEffect(shader, "content");
        if (radius > 0f) {
            // DECAL is transparent outside the source, so edge pixels are not smeared into the
            // glow.
            RenderEffect blur = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.DECAL);
            // The inner effect runs first: the content is blurred, then the brightness shader
            // scales the blurred result.
            effectNode.setRenderEffect(RenderEffect.createChainEffect(brightness, blur));
        } else {
            effectNode.setRenderEffect(brightness);
        }
    }

    /**
     * Records what the callback draws, and returns the node that draws it blurred.
     */
    public RenderNode recordNode(RecordingDrawCallback callback) {
        return record(null, callback);
    }

    /**
     * Like recordNode, with the drawing clipped to bounds (in the callback's coordinates) when
     * bounds is not null.
     */
    public RenderNode record(RectF bounds, RecordingDrawCallback callback) {
        // Node size is the content size divided by scale, rounded up so no edge pixel is cut; e.g.
        // width 301 at scale 4 gives 76.
        int nodeWidth = (int) Math.ceil(width / scale);
        int nodeHeight = (int) Math.ceil(height / scale);
        sourceNode.setPosition(0, 0, nodeWidth, nodeHeight);
        RecordingCanvas canvas = sourceNode.beginRecording(nodeWidth, nodeHeight);
        try {
            if (bounds != null) {
                // Divided by scale to match the reduced node.
                canvas.clipRect(bounds.left / scale, bounds.top / scale, bounds.right / scale, bounds.bottom / scale);
            }
            callback.drawSmearCanvas(canvas);
        } finally {
            // In finally, because beginRecording fails on a node that is still recording, so a
            // throwing callback would break every later record.
            sourceNode.endRecording();
        }
        // Divided by scale so that after the caller scales the canvas it lands back at positionX,
        // positionY; truncation can shift it by up to scale px, e.g. 10 at scale 4 gives 2, drawn
        // at 8.
        int left = (int) (positionX / scale);
        int top = (int) (positionY / scale);
        effectNode.setPosition(left, top, left + nodeWidth, top + nodeHeight);
        RecordingCanvas effectCanvas = effectNode.beginRecording(nodeWidth, nodeHeight);
        try {
            // Only replays the source; the blur and brightness come from the render effect set in
            // update.
            effectCanvas.drawRenderNode(sourceNode);
        } finally {
            effectNode.endRecording();
        }
        return effectNode;
    }
}
