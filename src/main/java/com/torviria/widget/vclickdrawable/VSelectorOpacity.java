/*
 * Fades a highlight in and out by animating an alpha value, then paints the owner's bounds with
 * that alpha as a rectangle or a rounded path. enter() records its start time, cancels and forgets
 * every tracked animator, then fades in from 0 to the owner's press alpha. exit() fades from the
 * press alpha to 0, delayed so the highlight is held for up to 100 ms after enter. Each animation
 * frame writes mOpacity through OPACITY and invalidates, and each draw first drops animators that
 * are no longer started. The custom settings choose the duration and interpolator, falling back to
 * the fixed defaults.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;

public class VSelectorOpacity extends VSelectorComponent {
    /**
     * Lets ObjectAnimator read and write mOpacity; setValue invalidates after every write so each
     * frame repaints with the new alpha.
     */
    private static final VIntegerProperty<VSelectorOpacity> OPACITY = new VIntegerProperty<VSelectorOpacity>("opacity") {
        @Override
        public Integer get(VSelectorOpacity selectorOpacity) {
            return selectorOpacity.mOpacity;
        }

        @Override
        public void setValue(VSelectorOpacity selectorOpacity, int value) {
            selectorOpacity.mOpacity = value;
            selectorOpacity.onAnimationPropertyChanged();
        }
    };
    private static final int SELECTOR_OPACITY_AVERAGE_DURATION = 150;
    private static final int SELECTOR_OPACITY_AVERAGE_DURATION_TYPE = 2;
    /**
     * Used only when the matching custom interpolator is null.
     */
    private static final PathInterpolator SELECTOR_OPACITY_ENTER_INTERPOLATOR = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    private static final PathInterpolator SELECTOR_OPACITY_EXIT_INTERPOLATOR = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    /**
     * Minimum time the highlight stays visible after enter() before a fade-out may begin.
     */
    private static final int SELECTOR_OPACITY_HOLD_DURATION = 100;
    private static final int SELECTOR_OPACITY_DEFAULT_DURATION_TYPE = 1;
    private static final int SELECTOR_OPACITY_ENTER_DURATION = 60;
    private static final String TAG = "VivoSelectorOpacity";
    private PathInterpolator customEnterInterpolator = null;
    private PathInterpolator customExitInterpolator = null;
    private int mOpacity = 0;
    private Path mPath;
    private G2PathCache mPathCache = new G2PathCache();
    /**
     * Animators started by enter() and exit(); finished ones are pruned on each draw and when a
     * fade-out ends.
     */
    private ArrayList<Animator> mRunningSwAnimators = new ArrayList<>();
    /**
     * Attached only to fade-out animators, so mHasFinishedExit is set when a fade-out ends.
     */
    private final AnimatorListenerAdapter mAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            VSelectorOpacity.this.mHasFinishedExit = true;
            VSelectorOpacity.this.pruneSwFinished();
        }
    };
    /**
     * With a value of 0, customEnterDuration and customExitDuration apply. With 1, the 60 and 300
     * ms defaults apply. With 2, 150 ms applies to both directions.
     */
    private int customDurationType = 0;
    private int customEnterDuration = 0;
    private int customExitDuration = 0;
    private static final int SELECTOR_OPACITY_EXIT_DURATION = 300;

    public VSelectorOpacity(VListItemSelectorDrawable vListItemSelectorDrawable, boolean z) {
        super(vListItemSelectorDrawable);
    }

    /**
     * Returns the rest of the hold window, measured from the last enter(). Example: enter at 1000
     * and exit at 1030 gives 30 elapsed and a 70 ms delay. With 0 or at least 100 elapsed, the
     * delay is 0.
     */
    private long computeFadeOutDelay() {
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis() - this.mEnterStartedAtMillis;
        if (currentAnimationTimeMillis > 0 && currentAnimationTimeMillis < SELECTOR_OPACITY_HOLD_DURATION) {
            return SELECTOR_OPACITY_HOLD_DURATION - currentAnimationTimeMillis;
        }
        return 0;
    }

    private void drawSoftware(Canvas canvas, Paint paint) {
        paint.setAlpha(this.mOpacity);
        canvas.drawRect(this.mOwner.getBounds(), paint);
    }

    /**
     * Takes its path from mPathCache, keyed on radius, the owner bounds and the four corner flags,
     * so no new path is built on every frame.
     */
    private void drawSoftwareRoundRect(Canvas canvas, Paint paint, int radius, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        paint.setAlpha(this.mOpacity);
        Path g2RoundConerPath = this.mPathCache.getG2RoundConerPath(radius, this.mOwner.getBounds().left, this.mOwner.getBounds().top, this.mOwner.getBounds().right, this.mOwner.getBounds().bottom, leftTop, rightTop, rightBottom, leftBottom);
        canvas.drawPath(g2RoundConerPath, paint);
    }

    public static int getEnterDuration() {
        return SELECTOR_OPACITY_ENTER_DURATION;
    }

    private void onAnimationPropertyChanged() {
        invalidateSelf();
    }

    /**
     * Walks backwards so that removing an index does not shift the entries still to be checked.
     */
    private void pruneSwFinished() {
        if (!this.mRunningSwAnimators.isEmpty()) {
            for (int size = this.mRunningSwAnimators.size() - 1; size >= 0; size--) {
                if (!this.mRunningSwAnimators.get(size).isStarted()) {
                    this.mRunningSwAnimators.remove(size);
                }
            }
        }
    }

    private void setDefaultDuration(ObjectAnimator objectAnimator, boolean isEnter) {
        if (isEnter) {
            objectAnimator.setDuration(SELECTOR_OPACITY_ENTER_DURATION);
        } else {
            objectAnimator.setDuration(SELECTOR_OPACITY_EXIT_DURATION);
        }
    }

    /**
     * The duration comes from durationType first and then the explicit duration. Example: type 0
     * with duration 200 gives 200 ms, and type 0 with duration 0 gives 60 or 300 ms. A positive
     * type other than 1 or 2 only logs and leaves the animator's existing duration. The
     * interpolator is chosen separately.
     */
    private void setDurationMode(ObjectAnimator objectAnimator, int durationType, int duration, PathInterpolator pathInterpolator, boolean isEnter) {
        StringBuilder sb = new StringBuilder();
        sb.append("customType = ").append(durationType).append(";customDuration = ").append(duration).append(";mode = ").append(isEnter);
        VLogUtils.i(TAG, sb.toString());
        if (durationType > 0) {
            if (durationType != SELECTOR_OPACITY_DEFAULT_DURATION_TYPE) {
                if (durationType != SELECTOR_OPACITY_AVERAGE_DURATION_TYPE) {
                    VLogUtils.i(TAG, "模块type传参错误");
                } else {
                    objectAnimator.setDuration(SELECTOR_OPACITY_AVERAGE_DURATION);
                }
            } else {
                setDefaultDuration(objectAnimator, isEnter);
            }
        } else if (duration > 0) {
            objectAnimator.setDuration(duration);
        } else {
            setDefaultDuration(objectAnimator, isEnter);
        }
        if (pathInterpolator != null) {
            VLogUtils.i(TAG, "customInterpolator");
            objectAnimator.setInterpolator(pathInterpolator);
        } else if (isEnter) {
            objectAnimator.setInterpolator(SELECTOR_OPACITY_ENTER_INTERPOLATOR);
        } else {
            objectAnimator.setInterpolator(SELECTOR_OPACITY_EXIT_INTERPOLATOR);
        }
    }

    /**
     * Always fades in from 0, whatever mOpacity currently is, after cancelling any fade-out still
     * tracked.
     */
    private void startSoftwareEnter() {
        for (int i = 0; i < this.mRunningSwAnimators.size(); i++) {
            this.mRunningSwAnimators.get(i).cancel();
        }
        this.mRunningSwAnimators.clear();
        ObjectAnimator ofInt = ObjectAnimator.ofInt(this, OPACITY, new int[]{0, this.mOwner.getPressAlpha()});
        setDurationMode(ofInt, this.customDurationType, this.customEnterDuration, this.customEnterInterpolator, true);
        ofInt.start();
        this.mRunningSwAnimators.add(ofInt);
    }

    /**
     * Does not cancel a running fade-in. Both animators stay in the list, and the start delay
     * keeps the fade-out from starting until the hold window has passed.
     */
    private void startSoftwareExit() {
        ObjectAnimator ofInt = ObjectAnimator.ofInt(this, OPACITY, new int[]{this.mOwner.getPressAlpha(), 0});
        setDurationMode(ofInt, this.customDurationType, this.customExitDuration, this.customExitInterpolator, false);
        ofInt.addListener(this.mAnimationListener);
        ofInt.setStartDelay(computeFadeOutDelay());
        ofInt.start();
        this.mRunningSwAnimators.add(ofInt);
    }

    /**
     * Only requests a redraw. Animation state is left as it is.
     */
    private void switchToUiThreadAnimation() {
        invalidateSelf();
    }

    /**
     * Prunes first so the list holds only animators still started, then paints the full bounds at
     * the current alpha.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        pruneSwFinished();
        drawSoftware(canvas, paint);
    }

    @Override
    public void drawRoundRect(int cornerType, int radius, Canvas canvas, Paint paint) {
        pruneSwFinished();
        drawSoftwareRoundRect(cornerType, radius, canvas, paint);
    }

    /**
     * Jumps each tracked animator to its final value, so a pending fade-out lands at 0 and fires
     * its listener, then forgets them all.
     */
    @Override
    public void end() {
        for (int i = 0; i < this.mRunningSwAnimators.size(); i++) {
            this.mRunningSwAnimators.get(i).end();
        }
        this.mRunningSwAnimators.clear();
    }

    /**
     * The timestamp must be set before the fade-in starts, because computeFadeOutDelay measures
     * the hold window from it.
     */
    @Override
    public void enter() {
        this.mEnterStartedAtMillis = AnimationUtils.currentAnimationTimeMillis();
        startSoftwareEnter();
    }

    @Override
    public void exit() {
        startSoftwareExit();
    }

    @Override
    public void onTargetSelectorChanged() {
        switchToUiThreadAnimation();
    }

    /**
     * These setters affect only animations started afterwards, not ones already running.
     */
    public void setCustomDurationType(int durationType) {
        this.customDurationType = durationType;
    }

    public void setCustomEnterDuration(int duration) {
        this.customEnterDuration = duration;
    }

    public void setCustomEnterInterpolator(PathInterpolator pathInterpolator) {
        this.customEnterInterpolator = pathInterpolator;
    }

    public void setCustomExitDuration(int duration) {
        this.customExitDuration = duration;
    }

    public void setCustomExitInterpolator(PathInterpolator pathInterpolator) {
        this.customExitInterpolator = pathInterpolator;
    }

    /**
     * Builds a new path on every draw, unlike the cached overload. Type 1 rounds all corners and
     * adds a circle of that radius at half width and height. Types 2 and 3 round opposite corner
     * pairs. Any other type passes all corner flags false.
     */
    private void drawSoftwareRoundRect(int cornerType, int radius, Canvas canvas, Paint paint) {
        paint.setAlpha(this.mOpacity);
        RectF rectF = new RectF(this.mOwner.getBounds());
        Path path;
        if (cornerType == 1) {
            path = G2CornerUtil.getNormalCornerPath(null, rectF.left, rectF.top, rectF.right, rectF.bottom, radius, true, true, true, true);
            path.addCircle(rectF.width() / 2.0f, rectF.height() / 2.0f, radius, Path.Direction.CW);
        } else if (cornerType == 2) {
            path = G2CornerUtil.getNormalCornerPath(null, rectF.left, rectF.top, rectF.right, rectF.bottom, radius, true, true, false, false);
        } else if (cornerType == 3) {
            path = G2CornerUtil.getNormalCornerPath(null, rectF.left, rectF.top, rectF.right, rectF.bottom, radius, false, false, true, true);
        } else {
            path = G2CornerUtil.getNormalCornerPath(null, rectF.left, rectF.top, rectF.right, rectF.bottom, radius, false, false, false, false);
        }
        VLogUtils.i("path " + path);
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawRoundRect(Canvas canvas, Paint paint, int radius, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        pruneSwFinished();
        drawSoftwareRoundRect(canvas, paint, radius, leftTop, rightTop, rightBottom, leftBottom);
    }
}
