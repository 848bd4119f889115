/*
 * Draws an indeterminate horizontal progress bar: a rounded background filling the bounds, plus a
 * rounded segment whose two horizontal edges are set by two value animators played together in one
 * AnimatorSet. Both edges travel from the start side to the end side of the bounds (left to right,
 * or right to left in RTL) over 1000 ms, the second one delayed by 200 ms and eased differently,
 * so the segment opens and then closes. When the set ends, its listener resets the edges and
 * restarts it, looping until stopAnimation sets a flag that also blocks restarting and makes draw
 * paint nothing. startAnimator builds and starts the loop; after stopAnimation strips the
 * listeners, startOrResume puts them back and resumes.
 */
package com.torviria.widget.components.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.R;

public class VLineIndeterminateDrawable extends Drawable {
    private static final String TAG = "VLineIndeterminateDrawable";
    /**
     * Marker for edge positions outside a cycle; onAnimationEnd resets both edges to it, and
     * onAnimationStart replaces it with the start side.
     */
    private final float DEFAULT_POSITION_VALUE = -1;
    private final Paint paint = new Paint();
    private final Paint bgPaint = new Paint();
    private int paintStrokeWidth = VResUtils.dp2Px(1);
    private int startPos;
    private int endPos;
    private final RectF rect = new RectF();
    private final RectF bgRect = new RectF();
    private int progressColor;
    private int progressbarBgColor;
    /**
     * Edge driven by startAnimator; draw uses it as the rect's left side in LTR and as its right
     * side in RTL.
     */
    private float leftDotPosition = DEFAULT_POSITION_VALUE;
    private float rightDotPosition = DEFAULT_POSITION_VALUE; // 右端点位置
    private float dotRadius = VResUtils.dp2Px(2); // 圆角半径
    private final AnimatorSet animatorSet = new AnimatorSet();
    private ValueAnimator startAnimator;
    private ValueAnimator endAnimation;
    /**
     * Read once when the drawable is created, so the start and end sides stay fixed for its
     * lifetime.
     */
    private final boolean isRtl = VDisplayUtils.isRtl();

    private final Context context;
    /**
     * While true, draw paints nothing and onAnimationEnd does not restart the loop.
     */
    private boolean isPauseAnimator = false;
    /**
     * Set by stopAnimation after it removes every listener, so that the next start adds them back
     * once instead of stacking duplicates.
     */
    private boolean isNeedAddAnimatorListener = false;

    public void stopAnimation() {
        VLogUtils.d(TAG, " stopAnimation");
        // Set before cancelling, because cancelling the set reports onAnimationEnd, and with the
        // flag still false that callback would start the next cycle.
        isPauseAnimator = true;
        if (null != startAnimator) {
            if (startAnimator.isRunning()) {
                startAnimator.pause();
                startAnimator.cancel();
            }
            startAnimator.removeAllUpdateListeners();
        }
        if (null != endAnimation) {
            if (endAnimation.isRunning()) {
                endAnimation.pause();
                endAnimation.cancel();
            }
            endAnimation.removeAllUpdateListeners();
        }
        if (animatorSet.isRunning()) {
            animatorSet.pause();
            animatorSet.cancel();
        }
        // Without this listener the set neither collapses the edges at start nor loops at end
        // until startOrResume adds it back.
        animatorSet.removeAllListeners();
        isNeedAddAnimatorListener = true;
    }

    /**
     * Also called by onAnimationEnd to begin the next cycle; a paused set is resumed and a stopped
     * one starts from the beginning.
     */
    public void startOrResume() {
        isPauseAnimator = false;
        // Before startAnimator has run, both animators are null and no listeners are added here.
        if (null != startAnimator && null != endAnimation) {
            if (isNeedAddAnimatorListener) { //恢复动画之后绘制
                startAnimator.addUpdateListener(startAnimatorUpdateListener);
                endAnimation.addUpdateListener(endAnimatorUpdateListener);
                animatorSet.addListener(animationSetListener);
                isNeedAddAnimatorListener = false;
            }
        }
        if (animatorSet.isRunning()) {
            return;
        }
        if (animatorSet.isPaused()) {
            animatorSet.resume();
        } else {
            animatorSet.start();
        }
    }

    public void startAnimator() {
        VLogUtils.d(TAG, " startAnimator");
        startOrInitAnimation();
    }

    /**
     * Unlike startOrResume, this always adds the set listener and starts the set from the
     * beginning.
     */
    private void startOrInitAnimation() {
        isPauseAnimator = false;
        if (isNeedAddAnimatorListener && null != startAnimator && null != endAnimation) {
            startAnimator.addUpdateListener(startAnimatorUpdateListener);
            endAnimation.addUpdateListener(endAnimatorUpdateListener);
            isNeedAddAnimatorListener = false;
        }
        // Must come before playTogether, which needs both animators to exist.
        initAnimation();
        animatorSet.playTogether(startAnimator, endAnimation);
        animatorSet.addListener(animationSetListener);
        animatorSet.start();
    }

    /**
     * Each animator is created once, so the range taken from the bounds on that first call is kept
     * even if the bounds change later. Example: LTR bounds from 0 to 300 make both animators run 0
     * to 300, and 300 to 0 in RTL.
     */
    private void initAnimation() {
        VLogUtils.d(TAG, "initAnimation");
        getAnimationValue();
        if (startAnimator == null) {
            startAnimator = ValueAnimator.ofFloat(startPos, endPos);
            startAnimator.setDuration(1000L);
            // Control points (0.32, 0.94) make this edge cover most of the distance early.
            startAnimator.setInterpolator(new PathInterpolator(0.32f, 0.94f, 0.6f, 1f));
            startAnimator.addUpdateListener(startAnimatorUpdateListener);
        }
        if (endAnimation == null) {
            endAnimation = ValueAnimator.ofFloat(startPos, endPos);
            endAnimation.setDuration(1000L);
            endAnimation.setStartDelay(200);
            // Control points (0.4, 0) and (0.68, 0.06) start slowly and speed up late; with the
            // 200 ms delay this edge lags, and one cycle lasts 1200 ms.
            endAnimation.setInterpolator(new PathInterpolator(0.4f, 0f, 0.68f, 0.06f));
            endAnimation.addUpdateListener(endAnimatorUpdateListener);
        }
    }

    private void getAnimationValue() {
        Rect bounds = getBounds();
        // Absolute x values from getBounds, so any offset of the bounds is included.
        startPos = isRtl ? bounds.right : bounds.left;
        endPos = isRtl ? bounds.left : bounds.right;
    }

    private void init() {
        VLogUtils.d(TAG, " init");
        progressColor = VResUtils.getColor(context, R.color.torviria_progressbar_horizontal_progress_rom15_0);
        paint.setColor(progressColor);
        paint.setStrokeWidth(paintStrokeWidth);
        paint.setStyle(Paint.Style.FILL);
        progressbarBgColor = VResUtils.getColor(context, R.color.torviria_progressbar_horizontal_background_rom15_0);
        bgPaint.setColor(progressbarBgColor);
        bgPaint.setStrokeWidth(paintStrokeWidth);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    public VLineIndeterminateDrawable(Context context) {
        this.context = context;
        init();
    }

    @Override
    public void draw(Canvas canvas) {
        // Even the background is skipped while stopped.
        if (isPauseAnimator) {
            return;
        }
        bgRect.set(getBounds());
        canvas.save();
        // 绘制背景
        canvas.drawRoundRect(bgRect, dotRadius, dotRadius, bgPaint);
        // The top is 0 and the bottom is the bounds height rather than the bounds top and bottom;
        // the two animated edges swap sides in RTL.
        rect.set(
                isRtl ? rightDotPosition : leftDotPosition,
                0,
                isRtl ? leftDotPosition : rightDotPosition,
                getBounds().height()
        );
        canvas.drawRoundRect(rect, dotRadius, dotRadius, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Both the segment and the background take the same alpha.
        paint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Only stores the animated x; draw reads it on its next pass.
     */
    private final ValueAnimator.AnimatorUpdateListener startAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            leftDotPosition = (float) animation.getAnimatedValue();
        }
    };

    private final ValueAnimator.AnimatorUpdateListener endAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            rightDotPosition = (float) animation.getAnimatedValue();
        }
    };

    /**
     * onAnimationStart collapses both edges to the start side so each cycle begins with a
     * zero-width segment.
     */
    private final Animator.AnimatorListener animationSetListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (isPauseAnimator) {
                return;
            }
            leftDotPosition = DEFAULT_POSITION_VALUE;
            rightDotPosition = DEFAULT_POSITION_VALUE;
            startOrResume();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (isRtl) {
                leftDotPosition = getBounds().right;
                rightDotPosition = getBounds().right;
            } else {
                leftDotPosition = getBounds().left;
                rightDotPosition = getBounds().left;
            }
        }
    };

    public void setProgressbarRadius(float radius) {
        dotRadius = radius;
        invalidateSelf();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        paint.setColor(progressColor);
        invalidateSelf();
    }

    public void setProgressColorId(int id) {
        // Resolves the resource through the constructor's context, then applies it like
        // setProgressColor.
        int temp = VResUtils.getColor(context, id);
        progressColor = temp;
        paint.setColor(progressColor);
        invalidateSelf();
    }

    public void setProgressbarBgColor(int progressBgColor) {
        this.progressbarBgColor = progressBgColor;
        bgPaint.setColor(progressbarBgColor);
        invalidateSelf();
    }

    public void setProgressbarBgColorId(int id) {
        int temp = VResUtils.getColor(context, id);
        progressbarBgColor = temp;
        bgPaint.setColor(progressbarBgColor);
        invalidateSelf();
    }

    public void setPaintStrokeWidth(int paintStrokeDp) {
        this.paintStrokeWidth = paintStrokeDp;
        invalidateSelf();
    }
}
