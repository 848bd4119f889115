/*
 * Fills the whole view with an AGSL runtime shader whose uniforms describe a result rectangle, a
 * padded frame around it and a set of color and position arrays, and blurs the output with a
 * RenderEffect. initView builds the parameter object, compiles the shader from a raw resource,
 * attaches it to the paint, and creates the glow renderer and an animator that only triggers
 * redraws. setCircleResultRect and onSizeChanged both pass new values through
 * updateShaderUniforms, which sends geometry only once a rectangle exists. initView has to run
 * before the first layout, since onSizeChanged uses the glow renderer it creates.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.device.FileUtils;
import app.device.HdrUtils;
import app.motion.Waypoint;
import app.render.GlowEffect;
import com.vivo.ic.webkit.WebResourceResponse2;
import com.vivo.systemlighteffect.R;

public class CircleSearchTransitionView extends View {
    private static final String TAG = "CircleSearchTransitionView";

    public static final int DEFAULT_VALUE = 0;

    public Paint paint;
    /**
     * Last size from onSizeChanged; 0 until the first layout, so the resolution uniform and the
     * drawn rectangle stay empty until then.
     */
    public int width;
    public int height;
    public int segmentCount;

    public RectF circleResultRect;//结果区域
    public Path circlePath;

    public ValueAnimator flowAnimator;

    public WebResourceResponse2 ballParams;

    public RuntimeShader shader;// 直接使用原生 AGSL Shader

    public CircleSearchTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePath = new Path();
        segmentCount = 30;
        initView();
    }

    // 此构造不做初始化，调用方需自行设置 circlePath、segmentCount 并调用 initView()
    public CircleSearchTransitionView(Context context) {
        super(context);
    }

    public CircleSearchTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePath = new Path();
        segmentCount = 30;
        initView();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; at density 2.75, 12dp
     * gives 33.0 + 0.5 = 33.5, truncated to 33.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void initView() {

        ballParams = new WebResourceResponse2();
        ballParams.statusCode = 1;
        ballParams.mimeType = new Waypoint[]{
                new Waypoint(0xFF5ED8FF, 0.0f, 0.3f, 1.0f),
                new Waypoint(0xFF4F5FFA, 0f, 1f,.9f),
                new Waypoint(0xFFEF6A68, 1f, .8f,.9f),
                new Waypoint(0.5f, 0.9f, 0xFFEAB36E),
                new Waypoint(0.25f, 0.7f, 0xFF4F5FFA),
        };
        // These arrays are later passed whole to setFloatUniform, so their lengths have to fit the
        // matching uniform declarations in the shader.
        ballParams.encoding = new float[15];
        ballParams.colors = new float[20];
        ballParams.zeroColors = new float[20];
        ballParams.data = new float[4];
        ballParams.fillBuffers();
        dpToPx(48);
        
        // 1. 初始化 Paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // 2. 初始化 Shader
        String raw = FileUtils.readRawResourceAsString(getContext(), R.raw.cicle_transition_light_gradient_effect);
        shader = new RuntimeShader(raw);
        // Runs right after the shader exists; width and height are still 0 and no rectangle is
        // set, so only resolution (0, 0) is written until layout.
        updateShaderUniforms();
        paint.setShader(shader);

        // 3. 核心渲染器
        glowRenderer = new GlowEffect(2f);
        glowRenderer.setSegmentCount(segmentCount);

        flowAnimator = ValueAnimator.ofFloat(0, 1);
        flowAnimator.setDuration(1000);
        flowAnimator.setInterpolator(new AccelerateInterpolator());
        // Each tick only invalidates; drawing reads no animated value and just repaints with the
        // current uniforms.
        flowAnimator.addUpdateListener(animation -> invalidate());

        // Blur radius is 12dp in pixels on both axes; CLAMP repeats the edge pixels when the blur
        // samples past the view's borders.
        RenderEffect effect = RenderEffect.createBlurEffect(
                dpToPx(12),
                dpToPx(12),
                Shader.TileMode.CLAMP
        );
        setRenderEffect(effect);
    }

    public final void updateShaderUniforms() {
        shader.setFloatUniform("resolution", width, height);

        // 只有在有矩形数据时才更新几何参数
        if (circleResultRect != null) {
            // Example: a rect from (100, 200) to (500, 400) gives an outer frame from (0, 100) to
            // (600, 500), while the rect2 corners keep the rect itself.
            float inset = 100;
            // 外框坐标 (比 rect 向外扩 100)
            shader.setFloatUniform("rectTopLeft", circleResultRect.left - inset, circleResultRect.top - inset);
            shader.setFloatUniform("rectTopRight", circleResultRect.right + inset, circleResultRect.top - inset);
            shader.setFloatUniform("rectBottomRight", circleResultRect.right + inset, circleResultRect.bottom + inset);
            shader.setFloatUniform("rectBottomLeft", circleResultRect.left - inset, circleResultRect.bottom + inset);

            // 内部透明框（比上面那个再往内缩
            shader.setFloatUniform("rect2TopLeft", circleResultRect.left, circleResultRect.top);
            shader.setFloatUniform("rect2TopRight", circleResultRect.right, circleResultRect.top);
            shader.setFloatUniform("rect2BottomRight", circleResultRect.right, circleResultRect.bottom);
            shader.setFloatUniform("rect2BottomLeft", circleResultRect.left, circleResultRect.bottom);

            //宽度
            shader.setFloatUniform("borderWidth", (circleResultRect.right - circleResultRect.left + 200) * .3f);
            shader.setFloatUniform("rectBorderWidth", (circleResultRect.right - circleResultRect.left) * .3f);

            // 圆角 (12dp)
            shader.setFloatUniform("cornerRadius", dpToPx(12f));

            shader.setFloatUniform("uBallPos", (float[]) ballParams.encoding);
            shader.setFloatUniform("uBallCenterColor", (float[]) ballParams.colors);
            shader.setFloatUniform("uBallEdgeColor", (float[]) ballParams.zeroColors);
            shader.setFloatUniform("uBackColor", (float[]) ballParams.data);
        }
    }

    /**
     * Keeps the caller's RectF object, not a copy, so later edits to it reach the shader only on
     * the next updateShaderUniforms call; a null rect fails once it is dereferenced.
     */
    public void setCircleResultRect(RectF recf) {
        HdrUtils.logInfo(TAG, "setCircleResultRect recf:" + recf);

        this.circleResultRect = recf;
        this.circlePath.reset();
        this.circlePath.addRect(recf, Path.Direction.CW);

        recf.width();
        recf.height();

        // Uniforms are written before invalidate so the redraw already uses the new rectangle.
        updateShaderUniforms();
        invalidate();
    }

    public GlowEffect glowRenderer;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when initView never ran; otherwise one rectangle covers the view and the
        // shader computes every pixel.
        if (glowRenderer == null) return;
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Pushes the new size to the glow renderer and the resolution uniform; throws if initView
        // has not created the renderer yet.
        glowRenderer.setSize(w, h);
        updateShaderUniforms(); // 尺寸变 Shader 也要变
    }
}
