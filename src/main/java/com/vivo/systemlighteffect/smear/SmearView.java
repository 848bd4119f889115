/*
 * Renders a finger smear. When touch handling is enabled it records the stroke into a smoothed
 * path and steers a particle emitter with the finger. On each frame it draws a solid stroke, the
 * particles, an inner glow and an outer trail glow built from the TrailRenderer's point list. Each
 * constructor starts a background HandlerThread and then applies the SMEAR preset; setSmearParams
 * creates the paints, glow effects, renderers and animator that onSizeChanged, onTouchEvent and
 * onDraw later dereference. Animation group 1000 starts on finger down and group 1001 on finger
 * up. Finger up also reports a copy of the path and its bounds and, with showOutline set, posts
 * work to the background thread. Point lists are read under their locks while drawing.
 */
package com.vivo.systemlighteffect.smear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;

import animation.AnimationDispatcher;
import animation.AnimationManager;
import animation.AnimationParams;
import app.device.HdrUtils;
import app.effect.SmearParticleListener;
import lighteffect.EffectDispatcher;
import smear.CircleSearchParams;
import smear.DefaultSmearParams;
import smear.NativeLibLoader;
import smear.NativeLoaderHolder;
import smear.SmearParams;
import smear.SmearParamsLoader;
import app.render.GlowEffect;
import app.render.ParticleEmitter;
import effect.shader.ParticleShader;

import java.util.ArrayList;

public class SmearView extends View {

    // 原路径
    public final Path smearPath = new Path();
    /**
     * onDraw draws it only when it is non-null and complete, showOutline and outlineDirty are all
     * true; finger down and detach set it back to null.
     */
    public Path outlinePath; // 渐变过渡路径
    public ParticleEmitter drawEffect;
    public final Context context;
    public AnimationManager animator;
    /**
     * volatile, so a write on one thread is seen by the others; while it is true, onTouchEvent
     * ignores all input.
     */
    public volatile boolean complete;
    /**
     * Passed to every ParticleShader that initEffects builds.
     */
    public final int defaultMode = 1;

    // 画笔
    public Paint strokePaint; // 背景路径画笔
    public Paint blurPaint;
    public Paint fadePaint; // 残影路径画笔
    /**
     * Carries the particle shader and is rebuilt by initEffects.
     */
    public Paint shaderPaint;
    // 基础参数
    public float strokeWidth; // 实线（背景路径）线宽
    public float blurRadius; // 实线（背景路径）模糊半径

    /**
     * The outer glow uses edgeRadius and the inner glow uses glowRadius; onSizeChanged sizes both
     * to the view.
     */
    public GlowEffect outerGlowEffect;
    public GlowEffect innerGlowEffect;
    public Paint glowPaint;
    public float glowRadius; // 内层光效半径
    public float edgeRadius; // 拖尾（残影路径）光效半径

    public boolean blur = true;

    // 默认参数
    public static final int INITIAL_STATE = 0;

    // 触摸事件
    public boolean selfHandleTouch = false;

    public SmearOutlineRenderer outlineRenderer;
    /**
     * Cleared on finger down; the outline branch of onDraw needs it to be true.
     */
    public boolean outlineDirty;
    public boolean showOutline; // 是否展示过渡轮廓
    public float lastX;
    public float lastY;
    public ParticleShader shader;
    /**
     * Obtained on the first handled event and kept across strokes.
     */
    public VelocityTracker velocityTracker;
    public int viewWidth;
    public int viewHeight;

    public OnSmearStateListener stateListener;
    /**
     * Background thread for posted path work; the constructors create it, and onAttachedToWindow
     * recreates it after a detach.
     */
    public HandlerThread pathThread;
    public Handler pathHandler;
    /**
     * Always true, so setSmearType only ever takes the first loader in each branch.
     */
    public final boolean useAltParams = true;
    public SmearParams smearParams;

    /**
     * When true, onDraw draws only smearPath with strokePaint and skips the particles and both
     * glows.
     */
    public boolean onlyBgPath = false;

    /**
     * Owns the trail points, their locks and the bounds rects that onDraw fills.
     */
    public TrailRenderer trailRenderer;

    public interface OnSmearStateListener {
        void onSmearComplete(Path path, RectF rect);
    }

    public enum SmearType {
        SMEAR,
        CIRCLE_SEARCH,
        CUSTOM,
    }

    /**
     * Starts the path thread and then loads the SMEAR preset, so all paints, effects and renderers
     * exist before the first layout or draw.
     */
    public SmearView(Context context) {
        super(context);
        this.context = context;
        initThreads();
        setSmearType(SmearType.SMEAR);
    }

    public SmearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initThreads();
        setSmearType(SmearType.SMEAR);
    }

    public SmearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initThreads();
        setSmearType(SmearType.SMEAR);
    }

    /**
     * Must run before anything posts to pathHandler; the handler is bound to the new thread's
     * looper.
     */
    public final void initThreads() {
        pathThread = new HandlerThread("PathUpdateThread");
        pathThread.start();
        pathHandler = new Handler(pathThread.getLooper());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach sets the thread to null, so attaching the view again starts a fresh one.
        if (pathThread == null) {
            initThreads();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HdrUtils.logInfo("SmearView", "onDetachedFromWindow");
        // The stop task is posted to the dispatcher's own handler with code 3 rather than run
        // directly here.
        AnimationManager animationManager = animator;
        if (animationManager != null) {
            // 停止动画
            AnimationDispatcher dispatcher = animationManager.dispatcher;
            dispatcher.handler.post(new androidx.emoji2.text.HandlerTask(dispatcher, animationManager, null, 3));
        }

        if (pathThread != null) {
            // quitSafely lets messages that are already due finish before the looper ends. The
            // handler's remaining callbacks are then dropped and both references cleared.
            pathThread.quitSafely();
            pathThread = null;
        }

        if (pathHandler != null) {
            pathHandler.removeCallbacksAndMessages(null);
            pathHandler = null;
        }

        // The outline timeline is stopped only when an outline path exists. The path is cleared
        // first, so onDraw stops taking the outline branch.
        if (outlinePath != null) {
            SmearOutlineRenderer renderer = outlineRenderer;
            if (renderer != null) {
                outlinePath = null;
                // 停止轮廓动画
                AnimationManager timeline = renderer.timeline;
                AnimationDispatcher dispatcher = timeline.dispatcher;
                dispatcher.handler.post(new androidx.emoji2.text.HandlerTask(dispatcher, timeline, null, 3));
            }
        }

    }

    /**
     * Draws either the outline alone or the live trail; the trail branch needs setSmearParams to
     * have created the trail renderer, paints, emitter and glow effects.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outline replaces the whole smear drawing only when all four conditions hold.
        if (complete && showOutline && outlineDirty && outlinePath != null) {
            outlineRenderer.draw(canvas);
        } else {
            // 读取轨迹路径
            Path tempOutlinePath;
            TrailRenderer trailRenderer1 = trailRenderer;
            // Only the reference to trailPath is taken under pathLock; the path itself is drawn
            // after the lock is released.
            synchronized (trailRenderer1.pathLock) { // 和线程同步
                tempOutlinePath = trailRenderer1.trailPath;
            }
            // onlyBgPath draws the raw touch path instead of trailPath.
            if (onlyBgPath) {
                canvas.drawPath(smearPath, strokePaint);
            } else {
                canvas.save();

                // 绘制实线路径
                canvas.drawPath(tempOutlinePath, strokePaint);
                canvas.restore();

                // Particles are drawn over the solid stroke and under both glows.
                drawEffect.draw(canvas);

                // 内层光效
                TrailRenderer trailRenderer2 = trailRenderer;
                Paint paint = blurPaint;
                GlowEffect glowEffect1 = innerGlowEffect;
                Paint paint1 = glowPaint;

                // The lock on points is held for the bounds pass, the record call and the head
                // dot.
                synchronized (trailRenderer2.points) {
                    ArrayList<TrailPoint> points = trailRenderer2.points;
                    float progress = trailRenderer2.progress;
                    float currentTime = trailRenderer2.currentTime;
                    // Bounds start inverted (left = width, top = height, right = bottom = 0), so
                    // the first sample replaces them.
                    if (!points.isEmpty()) {
                        int left = trailRenderer2.width;
                        int top = trailRenderer2.height;
                        int right = 0;
                        int bottom = 0;
                        for (int i = 0; i < points.size(); i++) {
                            PointF pointF = points.get(i).point;
                            // Only every 15th point is sampled: with 100 points, i = 0, 15, ...,
                            // 90 gives seven samples at fractions 0, 0.15, ..., 0.9.
                            if (i % 15 == 0) {
                                float fraction = (float) i / points.size();
                                // n is the local half-width: half of innerTrailWidth times
                                // density, shaped by widthAt for the point's place along the trail
                                // and scaled by widthScale.
                                float n = trailRenderer2.widthScale
                                        * trailRenderer2.widthAt(fraction,
                                        (trailRenderer2.smearView.getSmearParams().innerTrailWidth / 2.0f)
                                                * trailRenderer2.density);
                                // 坐标取整
                                float x = (int) pointF.x;
                                float y = (int) pointF.y;
                                // Each sample's box is clamped to 0..width-1 and 0..height-1
                                // before it widens the running bounds.
                                int l = Math.max(0, (int) (x - n));
                                int r = Math.min(trailRenderer2.width - 1, (int) (x + n));
                                int t = Math.max(0, (int) (y - n));
                                int b = Math.min(trailRenderer2.height - 1, (int) (y + n));
                                if (l < left) {
                                    left = l;
                                }
                                if (t < top) {
                                    top = t;
                                }
                                if (r > right) {
                                    right = r;
                                }
                                if (b > bottom) {
                                    bottom = b;
                                }
                            }
                        }
                        trailRenderer2.innerBounds.set(left, top, right, bottom);
                        // Grown by headSize on every side, e.g. bounds 100..300 with a headSize of
                        // 40 become 60..340.
                        trailRenderer2.innerBounds.inset(-trailRenderer2.headSize, -trailRenderer2.headSize);

                        canvas.save();
                        // Recorded at 2x scale, the same factor each GlowEffect is built with.
                        canvas.scale(2.0f, 2.0f);
                        TrailDrawTask drawTask = new TrailDrawTask(trailRenderer2, points, progress, currentTime, paint);
                        RenderNode node = glowEffect1.record(trailRenderer2.innerBounds, drawTask);
                        canvas.drawRenderNode(node);
                        canvas.restore();

                        // The newest point is last in the list. The head dot is drawn outside the
                        // scaled node with glowPaint and a radius of headSize / 2.
                        PointF head = points.get(points.size() - 1).point;
                        if (head != null) {
                            canvas.drawCircle(head.x, head.y, trailRenderer2.headSize / 2.0f, paint1);
                        }
                    }
                }

                // 拖尾光效
                TrailRenderer trailRenderer3 = trailRenderer;
                Paint paint2 = fadePaint;
                GlowEffect glowEffect2 = outerGlowEffect;

                // The outer pass reads the same list under the same lock but leaves out points
                // older than maxAge.
                synchronized (trailRenderer3.points) {
                    ArrayList<TrailPoint> points = trailRenderer3.points;
                    float currentTime = trailRenderer3.currentTime;
                    if (!points.isEmpty()) {
                        RectF lightRect;

                        int left = trailRenderer3.width;
                        int top = trailRenderer3.height;
                        int right = 0;
                        int bottom = 0;
                        for (int i = 0; i < points.size(); i++) {
                            TrailPoint point = points.get(i);
                            // A point counts only if currentTime - time <= maxAge; if no sampled
                            // point qualifies, the bounds stay inverted before the headSize inset.
                            if (!(currentTime - point.time > trailRenderer3.maxAge)) {
                                PointF pointF = point.point;
                                if (i % 15 == 0) {
                                    float fraction = (float) i / points.size();
                                    // Same width sampling as the inner pass, but from
                                    // outerTrailWidth.
                                    float n = trailRenderer3.widthScale
                                            * trailRenderer3
                                            .widthAt(fraction, (
                                                    trailRenderer3.smearView.getSmearParams().outerTrailWidth / 2.0f)
                                                    * trailRenderer3.density);
                                    // 坐标取整
                                    float x = (int) pointF.x;
                                    float y = (int) pointF.y;
                                    int l = Math.max(0, (int) (x - n));
                                    int r = Math.min(trailRenderer3.width - 1, (int) (x + n));
                                    int t = Math.max(0, (int) (y - n));
                                    int b = Math.min(trailRenderer3.height - 1, (int) (y + n));
                                    if (l < left) {
                                        left = l;
                                    }
                                    if (t < top) {
                                        top = t;
                                    }
                                    if (r > right) {
                                        right = r;
                                    }
                                    if (b > bottom) {
                                        bottom = b;
                                    }
                                }
                            }
                        }

                        trailRenderer3.outerBounds.set(left, top, right, bottom);
                        lightRect = trailRenderer3.outerBounds;
                        lightRect.inset(-trailRenderer3.headSize, -trailRenderer3.headSize);

                        canvas.save();
                        canvas.scale(2.0f, 2.0f);
                        // The age filter above shapes only the bounds given to record; the task
                        // receives the full list and fadePaint.
                        GlowDrawTask drawTask = new GlowDrawTask(trailRenderer3, points, currentTime, paint2);
                        RenderNode node = glowEffect2.record(trailRenderer3.outerBounds, drawTask);
                        canvas.drawRenderNode(node);
                        canvas.restore();
                    }
                }

            }
        }
    }

    /**
     * Needs setSmearParams to have run, since trailRenderer and both glow effects are dereferenced
     * without checks. The outline renderer is resized only when showOutline is set; setShowOutline
     * covers a later toggle.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 更新轨迹区域尺寸
        TrailRenderer trailRenderer1 = trailRenderer;
        trailRenderer1.width = w;
        trailRenderer1.height = h;

        viewWidth = w;
        viewHeight = h;
        outerGlowEffect.setSize(w, h);
        innerGlowEffect.setSize(viewWidth, viewHeight);
        if (showOutline) {
            outlineRenderer.setSize(viewWidth, viewHeight);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When selfHandleTouch is false, every event goes to View's default handling.
        if (selfHandleTouch) {
            // While complete is true, every event, ACTION_DOWN included, is consumed without
            // effect.
            if (complete) {
                HdrUtils.logInfo("SmearView", "isComplete:" + complete);
                return true;
            }
            // The tracker is obtained once and reused for later events.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            final float x = event.getX();
            final float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    HdrUtils.logInfo("SmearView", "ACTION_DOWN");
                    HdrUtils.logInfo("SmearView", "clear");
                    // 重置路径
                    synchronized (smearPath) {
                        smearPath.reset();
                    }

                    // 停止所有动画
                    animator.cancelGroup(1000);
                    animator.cancelGroup(1001);
                    complete = false;
                    outlineDirty = false;
                    // Trail timing, width scale, path and point lists go back to empty; only
                    // points is cleared under its lock, matching the readers in onDraw.
                    TrailRenderer trailRenderer2 = trailRenderer;
                    if (trailRenderer2 != null) {
                        trailRenderer2.currentTime = 0f;
                        trailRenderer2.progress = 0f;
                        trailRenderer2.widthScale = 1.0f;
                        trailRenderer2.trailPath.reset();
                        trailRenderer2.pendingPoints.clear();
                        synchronized (trailRenderer2.points) {
                            trailRenderer2.points.clear();
                        }
                    }
                    // Same stop sequence as onDetachedFromWindow, but run only when showOutline is
                    // set.
                    if (showOutline && outlinePath != null) {
                        SmearOutlineRenderer renderer = outlineRenderer;
                        if (renderer != null) {
                            outlinePath = null;
                            // 停止轮廓动画
                            AnimationManager timeline = renderer.timeline;
                            AnimationDispatcher dispatcher = timeline.dispatcher;
                            dispatcher.handler.post(new androidx.emoji2.text.HandlerTask(dispatcher, timeline, null, 3));
                        }
                    }
                    // 重置效果参数
                    innerGlowEffect.setBlurRadius(glowRadius > 99.0f ? 99.0f : glowRadius);
                    // Both glow radii get the same 99 cap as in setSmearParams; mask filters are
                    // removed and the three alphas reset to 255 before the new stroke.
                    outerGlowEffect.setBlurRadius(edgeRadius > 99.0f ? 99.0f : edgeRadius);
                    blurPaint.setMaskFilter(null);
                    fadePaint.setMaskFilter(null);

                    blurPaint.setAlpha(255); // 恢复alpha
                    fadePaint.setAlpha(255);
                    glowPaint.setAlpha(255);

                    // Replaces the particle shader and emitter with new ones for each stroke.
                    initEffects();
                    invalidate();

                    // 新路径初始点
                    smearPath.reset();
                    // The first point is only a moveTo; curves are added on move.
                    smearPath.moveTo(x, y);
                    animator.startGroup(1000);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 路径矫正
                    float cx = (lastX + x) / 2;
                    float cy = (lastY + y) / 2;
                    smearPath.quadTo(lastX, lastY, cx, cy);

                    drawEffect.emitterX = x; // 粒子跟手
                    drawEffect.emitterY = y;
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // atan2 measures from the +x axis with y growing downward; adding 270 and 360
                    // and taking mod 360 keeps the result in 0..360. Moving right (dx = 10, dy =
                    // 0) gives 270, and moving down (dx = 0, dy = 10) gives 0.
                    float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 270 + 360) % 360);
                    drawEffect.direction = angle; // 设置移动方向
                    lastX = x;
                    lastY = y;
                    // 监听滑动速度
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = (float) Math
                            .hypot(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    if (velocity < 30) {
                        drawEffect.emissionRate = 0;
                    } else {
                        drawEffect.emissionRate = smearParams.emissionRate;
                    }
                    break;
            }
            // ACTION_UP is handled after the switch: it marks the smear complete, which also
            // blocks further touches, starts the fade group and stops emission.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                complete = true;
                animator.startGroup(1001);
                drawEffect.emissionRate = 0;
                OnSmearStateListener stateListener = this.stateListener;
                if (stateListener != null) {
                    // The listener receives a copy of the path and its bounds, not smearPath
                    // itself.
                    Path path = getSmearPath();
                    RectF rect = getSmearRectF();
                    stateListener.onSmearComplete(path, rect);
                }
                if (showOutline) {
                    // ScheduledAction with code 0 runs on the path thread, not on the thread
                    // delivering touch events.
                    pathHandler.post(new ScheduledAction(this, 0));
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public SmearParams getSmearParams() {
        return smearParams;
    }

    public Path getSmearPath() {
        // Returns a copy, so callers can change it without touching the live stroke.
        Path path = new Path();
        path.set(smearPath);
        return path;
    }

    public RectF getSmearRectF() {
        RectF rectF = new RectF();
        // Bounds of the raw touch geometry, without stroke width or blur.
        smearPath.computeBounds(rectF, true);
        return rectF;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public void setSelfHandleTouchEvent(boolean selfHandleTouch) {
        this.selfHandleTouch = selfHandleTouch;
    }

    public void setShowOutline(boolean showOutline) {
        this.showOutline = showOutline;
        // Resizes now only if the view has been laid out; before that, onSizeChanged does it.
        if (viewWidth > 0 && viewHeight > 0) {
            outlineRenderer.setSize(viewWidth, viewHeight);
        }
    }

    public void setOnSmearStateListener(OnSmearStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Caps the blur radius at 99 before applying it, the same cap used on finger down.
     */
    public static void applyRadius(GlowEffect effect, float radius) {
        effect.setBlurRadius(radius > 99.0f ? 99.0f : radius);
    }

    /**
     * Called by setSmearType from every constructor and whenever a preset is applied. Paints,
     * renderers and effects are created only if missing and otherwise reconfigured; the animations
     * for groups 1000 and 1001 are added on each call.
     */
    public void setSmearParams(SmearParams params) {
        this.smearParams = params;
        HdrUtils.logInfo("SmearView", "initView");
        // 检查HDR支持
        HdrUtils.checkHdrSupport(getContext());
        // INITIAL_STATE (0) is passed as the int argument for setNightMode on this view through
        // HdrUtils.invokeMethod.
        HdrUtils.invokeMethod(this, "setNightMode", new Class[]{int.class}, new Object[]{INITIAL_STATE});
        // dp 转换为像素
        strokeWidth = dpToPx(smearParams.strokeWidthDp);
        blurRadius = dpToPx(smearParams.blurRadiusDp);
        glowRadius = dpToPx(smearParams.glowRadiusDp);
        edgeRadius = dpToPx(smearParams.edgeRadiusDp);
        if (strokePaint == null) {
            strokePaint = new Paint();
        }
        strokePaint.setColor(smearParams.strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // 应用模糊参数
        if (blurRadius != 0) { // 应用模糊效果
            strokePaint
                    .setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        if (blurPaint == null) {
            blurPaint = new Paint();
        }
        if (fadePaint == null) {
            fadePaint = new Paint();
        }
        if (glowPaint == null) {
            glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        glowPaint.setColor(Color.WHITE);
        glowPaint.setStyle(Paint.Style.FILL);
        HdrUtils.setPaintHdrInfo(blurPaint, true, smearParams.lineHdrRatio);
        glowPaint
                .setMaskFilter(new BlurMaskFilter(dpToPx(smearParams.headBlurDp), BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdrInfo(glowPaint, true, smearParams.lineHdrRatio);
        HdrUtils.setPaintHdrInfo(fadePaint, true, smearParams.tailHdrRatio);
        // Created once; later calls reuse it and refresh it through updateParams at the end.
        if (trailRenderer == null) {
            trailRenderer = new TrailRenderer(this);
        }
        if (outlineRenderer == null) {
            outlineRenderer = new SmearOutlineRenderer(getContext());
        }
        // initEffects reads smearParams, so it runs only after that field is set above.
        if (drawEffect == null) {
            initEffects();
        }
        if (outerGlowEffect == null) {
            outerGlowEffect = new GlowEffect(2f);
        }
        applyRadius(outerGlowEffect, edgeRadius);
        if (innerGlowEffect == null) {
            innerGlowEffect = new GlowEffect(2f);
        }
        applyRadius(innerGlowEffect, glowRadius);
        if (animator == null) {
            animator = new AnimationManager();
            animator.setDefaultFps();
        }

        // Group 1000 runs linearly for 6,000,000 ms (100 minutes) and ticks ViewCallback mode 0.
        AnimationParams lineAnimParams = new AnimationParams(0, 6000000,
                new LinearInterpolator(), new ViewCallback(this, 0),
                new SmearParticleListener(2));
        animator.addAnimation(1000, lineAnimParams);

        // Group 1001 lasts the preset's fadeDuration and ticks ViewCallback mode 1.
        AnimationParams glowOutAnimParams = new AnimationParams(0,
                smearParams.fadeDuration, new LinearInterpolator(),
                new ViewCallback(this, 1), new EffectDispatcher(8, this));
        animator.addAnimation(1001, glowOutAnimParams);
        // The outline renderer's progress goes to ViewCallback mode 2.
        outlineRenderer.setListener(new ViewCallback(this, 2));
        trailRenderer.updateParams();

    }

    /**
     * Treats type as a stroke width in pixels, not dp, and changes only strokePaint; smearParams
     * is left as it was.
     */
    @Deprecated
    public void setCustomSmearType(int type) {
        SmearType smearType = SmearType.SMEAR;
        this.strokeWidth = type;
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void setHasOnlyBgPath(boolean onFire) {
        this.onlyBgPath = onFire;
        invalidate();
    }

    /**
     * Ordinal 1 is CIRCLE_SEARCH; SMEAR and CUSTOM both take the default preset. A new SmearParams
     * is filled each time and handed to setSmearParams.
     */
    public void setSmearType(SmearType type) {
        SmearParams smearParams = new SmearParams();
        switch (type.ordinal()) {
            case 1:
                if (useAltParams) {
                    SmearParamsLoader.loadParams(smearParams, CircleSearchParams.class);
                } else {
                    SmearParamsLoader.loadParams(smearParams, NativeLibLoader.class);
                }
                break;
            case 0:
            default:
                if (useAltParams) {
                    SmearParamsLoader.loadParams(smearParams, DefaultSmearParams.class);
                } else {
                    SmearParamsLoader.loadParams(smearParams, NativeLoaderHolder.class);
                }
                break;
        }
        setSmearParams(smearParams);
    }
    /**
     * Replaces the shader, its paint and the emitter. smearParams must already be set, since the
     * rates, speeds, sizes and colours come from it.
     */
    public final void initEffects() {
        shader = new ParticleShader(context, defaultMode);
        shader.setStrength(0.5f);

        // 单独的 Paint 用于粒子绘制
        shaderPaint = new Paint();
        shaderPaint.setShader(shader);
        HdrUtils.setPaintHdrInfo(shaderPaint, true, smearParams.particleHdrRatio);

        drawEffect = new ParticleEmitter(shaderPaint);
        drawEffect.emitRadius = 5;
        drawEffect.loop = true;
        drawEffect.emissionRate = smearParams.emissionRate;
        drawEffect.lifetime = 1000;
        drawEffect.fadeOut = true;
        // 限制在 0~1 范围内
        drawEffect.fadeRatio = Math.min(Math.max(drawEffect.fadeRatio, 0f), 1f);

        drawEffect.emitShape = 0;
        float m = smearParams.minSpeed;
        float n = smearParams.maxSpeed;
        drawEffect.minSpeed = m;
        drawEffect.maxSpeed = n;
        drawEffect.span = smearParams.particleSpan;
        drawEffect.particleScale = smearParams.particleScale;

        drawEffect.blendMode = 1;
        drawEffect.maxCount = smearParams.maxCount;
        drawEffect.setSizeRange(smearParams.minSize, smearParams.maxSize);
        drawEffect.start();
        drawEffect.setAcceleration(0f, 0f);
        int startColor = smearParams.startColor;
        int endColor = smearParams.endColor;
        float[] rgb1 = colorToFloats(startColor);
        float[] rgb2 = colorToFloats(endColor);
        // The start colour keeps only the RGB of startColor, with its alpha fixed at 0.5; the end
        // colour uses endColor's own alpha.
        drawEffect.setStartColor(rgb1[0], rgb1[1], rgb1[2], 0.5f, 0.0f, 0.0f, 0.0f, 1.0f);
        drawEffect.setEndColor(rgb2[0], rgb2[1], rgb2[2], rgb2[3], 0.0f, 0.0f, 0.0f);
    }

    /**
     * Same RGBA unpacking as SmearOutlineRenderer.colorToFloats, with each channel in 0..1.
     */
    public static float[] colorToFloats(int color) {
        return new float[]{(color >> 16 & 0xFF) / 255f,
                (color >> 8 & 0xFF) / 255f,
                (color & 0xFF) / 255f,
                (color >> 24 & 0xFF) / 255f};
    }

    /**
     * Adds 0.5 before truncating to round: 8 dp at density 2.75 is 22.0 and gives 22, while 3 dp
     * is 8.25 + 0.5 = 8.75 and gives 8.
     */
    public final int dpToPx(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
