package com.torviria.widget.drawable.animated;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.torviria.widget.drawable.VectorDrawableCompat;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Animated vector drawable read from an &lt;animated-vector&gt; resource: a VectorDrawableCompat
 * whose named groups and paths are animated by the animators of its &lt;target&gt; elements. The
 * widgets also recolor the stroke of a named path while it animates.
 */
public class AnimatedVectorDrawableCompat extends Drawable implements Animatable2Compat {

    /**
     * obtainStyledAttributes needs its attribute array in ascending order. With one entry, its
     * value is read at index 0.
     */
    private static final int[] ANIMATED_VECTOR_ATTRS = sorted(android.R.attr.drawable);
    /**
     * Sorting can reorder name and animation, so their indices are looked up with binarySearch
     * instead of being fixed.
     */
    private static final int[] TARGET_ATTRS = sorted(android.R.attr.name, android.R.attr.animation);

    /**
     * Sorts the varargs array in place and returns that same array.
     */
    private static int[] sorted(int... attrs) {
        Arrays.sort(attrs);
        return attrs;
    }

    private VectorDrawableCompat mVector;
    private final AnimatorSet mAnimatorSet = new AnimatorSet();
    private final List<Animator> mAnimators = new ArrayList<>();
    private final List<AnimationCallback> mCallbacks = new ArrayList<>();
    /**
     * Passes the vector's redraw and scheduling requests on as this drawable's own, so the host
     * view sees them.
     */
    private final Drawable.Callback mVectorCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    };

    private AnimatedVectorDrawableCompat() {
        // Added once, so every start and end of the set reaches the callbacks. Iterating a copy
        // lets a callback unregister itself during dispatch.
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (AnimationCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onAnimationStart(AnimatedVectorDrawableCompat.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimationCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onAnimationEnd(AnimatedVectorDrawableCompat.this);
                }
            }
        });
    }

    /** Reads the &lt;animated-vector&gt; resource resId; null if it cannot be read. */
    public static AnimatedVectorDrawableCompat create(Context context, int resId) {
        Resources res = context.getResources();
        XmlResourceParser parser = null;
        try {
            parser = res.getXml(resId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            AnimatedVectorDrawableCompat drawable = new AnimatedVectorDrawableCompat();
            int type;
            // Tags are handled in document order. A target read before the animated-vector element
            // finds no vector and is dropped.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("animated-vector".equals(parser.getName())) {
                    TypedArray a = context.obtainStyledAttributes(attrs, ANIMATED_VECTOR_ATTRS);
                    int vectorId = a.getResourceId(0, 0);
                    a.recycle();
                    // A later animated-vector element replaces the vector read earlier.
                    drawable.setVector(VectorDrawableCompat.create(res, vectorId, context.getTheme()));
                } else if ("target".equals(parser.getName())) {
                    TypedArray a = context.obtainStyledAttributes(attrs, TARGET_ATTRS);
                    // The binarySearch index in the sorted array is the same index the TypedArray
                    // uses.
                    String name = a.getString(Arrays.binarySearch(TARGET_ATTRS, android.R.attr.name));
                    int animatorId = a.getResourceId(Arrays.binarySearch(TARGET_ATTRS, android.R.attr.animation), 0);
                    a.recycle();
                    // A target without an animation resource gets no animator.
                    if (animatorId != 0) {
                        drawable.addTargetAnimator(name, AnimatorInflater.loadAnimator(context, animatorId));
                    }
                }
            }
            // A resource with no vector gives null, as does any exception while reading it.
            return drawable.mVector != null ? drawable : null;
        } catch (Exception e) {
            return null;
        } finally {
            // The parser is closed on every path, including failures.
            if (parser != null) {
                parser.close();
            }
        }
    }

    private void setVector(VectorDrawableCompat vector) {
        mVector = vector;
        if (vector != null) {
            vector.setCallback(mVectorCallback);
        }
    }

    private void addTargetAnimator(String name, Animator animator) {
        // If no target exists under name, the animator is dropped and never plays.
        Object target = mVector != null ? mVector.getTargetByName(name) : null;
        if (target == null) {
            return;
        }
        animator.setTarget(target);
        useArgbForColors(animator);
        mAnimators.add(animator);
        // The set is handed the whole list each time, so every animator collected so far starts
        // together.
        mAnimatorSet.playTogether(mAnimators);
    }

    /** Color properties animate through ARGB, not as plain integers. */
    private static void useArgbForColors(Animator animator) {
        if (animator instanceof AnimatorSet) {
            for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                useArgbForColors(child);
            }
        } else if (animator instanceof ObjectAnimator) {
            // Property names must match exactly. Interpolating a packed colour int directly would
            // pass through unrelated colours.
            String property = ((ObjectAnimator) animator).getPropertyName();
            if ("fillColor".equals(property) || "strokeColor".equals(property)) {
                ((ValueAnimator) animator).setEvaluator(new ArgbEvaluator());
            }
        }
    }

    /** Sets the stroke color of the path named name. */
    public void setAnimatorStrokeColorByPathName(String name, int color) {
        Object target = mVector != null ? mVector.getTargetByName(name) : null;
        // Only a full path takes a stroke colour. Other targets and unknown names are ignored.
        if (target instanceof VectorDrawableCompat.VFullPath) {
            ((VectorDrawableCompat.VFullPath) target).setStrokeColor(color);
        }
    }

    @Override
    public void start() {
        // A call while the set is already started is ignored, so it never restarts mid-run.
        if (!mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        // end() jumps the animators to their final values and fires onAnimationEnd.
        mAnimatorSet.end();
    }

    @Override
    public boolean isRunning() {
        return mAnimatorSet.isRunning();
    }

    @Override
    public void registerAnimationCallback(AnimationCallback callback) {
        // Null and duplicate callbacks are ignored, so each callback is told once per event.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public boolean unregisterAnimationCallback(AnimationCallback callback) {
        return mCallbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        mCallbacks.clear();
    }

    @Override
    public Drawable mutate() {
        // No copy is made, so a change through one holder reaches every holder of this instance.
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mVector != null) {
            mVector.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mVector != null) {
            mVector.draw(canvas);
        }
        // Keeps requesting frames while the set is started, so target property changes are drawn.
        // Redrawing stops once the set ends.
        if (mAnimatorSet.isStarted()) {
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size while there is no vector.
        return mVector != null ? mVector.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mVector != null ? mVector.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (mVector != null) {
            mVector.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mVector != null) {
            mVector.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the vector contains.
        return PixelFormat.TRANSLUCENT;
    }
}
