package com.torviria.core.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recolours vector drawables by the names of their paths (android:name in the vector XML), and
 * the colour animations of animated vectors by their target names. The framework keeps both
 * behind hidden members, reached by reflection; where that fails the drawable is returned
 * unchanged.
 */
public class VSvgColorUtils {
    private static final String TAG = "VSvgColorUtils";

    /**
     * The drawable of resId inflated with the theme of styleId, so that its theme attributes take
     * that style's values.
     */
    public static Drawable getVectorDrawableByStyle(Context context, int styleId, int resId) {
        if (context == null || !VResUtils.isAvailableResId(resId)) {
            return null;
        }
        // An unusable styleId inflates with the context's own theme.
        Context themed = VResUtils.isAvailableResId(styleId) ? new ContextThemeWrapper(context, styleId) : context;
        return VResUtils.getDrawable(themed, resId);
    }

    public static Drawable getAnimVectorDrawableByStyle(Context context, int styleId, int resId) {
        return getVectorDrawableByStyle(context, styleId, resId);
    }

    /**
     * A copy of drawable (its own state) with alpha 0..255.
     */
    public static Drawable copyDrawableAndSetAlpha(Drawable drawable, int alpha) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        // mutate() keeps the alpha from reaching drawables that share the original's state.
        // Without a constant state, the original itself is mutated, changed and returned.
        Drawable copy = state != null ? state.newDrawable().mutate() : drawable.mutate();
        copy.setAlpha(alpha);
        return copy;
    }

    /**
     * Fills the named paths of a vector drawable with the mapped colours.
     */
    public static Drawable getVectorDrawableAfterFillColor(Drawable drawable, HashMap<String, Integer> colorMap) {
        if (drawable instanceof AnimatedVectorDrawable) {
            // An animated vector is not a VectorDrawable; its inner vector is reached through its
            // state.
            return getAnimVectorDrawableAfterFillColorByPathName(drawable, colorMap);
        }
        if (!(drawable instanceof VectorDrawable) || colorMap == null || colorMap.isEmpty()) {
            return drawable;
        }
        // The drawable is recoloured in place; no copy is made.
        fillPaths((VectorDrawable) drawable, colorMap);
        return drawable;
    }

    /**
     * Fills the named paths of the vector inside an animated vector drawable.
     */
    public static Drawable getAnimVectorDrawableAfterFillColorByPathName(Drawable drawable, HashMap<String, Integer> colorMap) {
        if (!(drawable instanceof AnimatedVectorDrawable) || colorMap == null || colorMap.isEmpty()) {
            return drawable;
        }
        // These are hidden framework field names. Where they are missing, getField gives null and
        // the drawable is returned unchanged.
        Object state = getField(drawable, "mAnimatedVectorState");
        Object vector = state != null ? getField(state, "mVectorDrawable") : null;
        if (vector instanceof VectorDrawable) {
            fillPaths((VectorDrawable) vector, colorMap);
        }
        return drawable;
    }

    /**
     * Gives the fill colour animations of the named targets new start and end colours.
     */
    public static Drawable getAnimVectorDrawableAfterFillColorByTargetName(Drawable drawable, HashMap<String, Pair<Integer, Integer>> colorMap) {
        if (!(drawable instanceof AnimatedVectorDrawable) || colorMap == null || colorMap.isEmpty()) {
            return drawable;
        }
        Object state = getField(drawable, "mAnimatedVectorState");
        Object animators = state != null ? getField(state, "mAnimators") : null;
        Object targetNames = state != null ? getField(state, "mTargetNameMap") : null;
        if (animators instanceof List && targetNames instanceof Map) {
            for (Object animator : (List<?>) animators) {
                // The target name map is keyed by animator, so each animator in the list finds its
                // own target name.
                Object name = ((Map<?, ?>) targetNames).get(animator);
                // Animators whose target is not in colorMap keep their colours.
                Pair<Integer, Integer> colors = name instanceof String ? colorMap.get(name) : null;
                if (colors != null && animator instanceof Animator) {
                    setFillColorValues((Animator) animator, colors);
                }
            }
        }
        return drawable;
    }

    private static void setFillColorValues(Animator animator, Pair<Integer, Integer> colors) {
        if (animator instanceof AnimatorSet) {
            // Nested sets are walked down to their object animators, where the values live.
            for (Animator child : new ArrayList<>(((AnimatorSet) animator).getChildAnimations())) {
                setFillColorValues(child, colors);
            }
        } else if (animator instanceof ObjectAnimator) {
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            PropertyValuesHolder[] values = objectAnimator.getValues();
            if (values == null) {
                return;
            }
            for (PropertyValuesHolder holder : values) {
                if ("fillColor".equals(holder.getPropertyName())) {
                    // Both start and end are replaced, so any other keyframes of the fill colour
                    // animation are dropped.
                    holder.setIntValues(colors.first, colors.second);
                }
            }
        }
    }

    private static void fillPaths(VectorDrawable vector, HashMap<String, Integer> colorMap) {
        try {
            // Taken from VectorDrawable.class, since getDeclaredMethod does not search
            // superclasses of a subclass instance.
            Method getTarget = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
            getTarget.setAccessible(true);
            for (Map.Entry<String, Integer> entry : colorMap.entrySet()) {
                Object path = getTarget.invoke(vector, entry.getKey());
                if (path != null && entry.getValue() != null) {
                    // Looked up on each target's own class. A target without setFillColor throws,
                    // which stops the remaining entries and skips the redraw.
                    Method setFillColor = path.getClass().getDeclaredMethod("setFillColor", int.class);
                    setFillColor.setAccessible(true);
                    setFillColor.invoke(path, entry.getValue());
                }
            }
            // One redraw after all the paths are set.
            vector.invalidateSelf();
        } catch (Throwable e) {
            VLogUtils.e(TAG, "fillPaths: " + e);
        }
    }

    private static Object getField(Object owner, String name) {
        Class<?> clazz = owner.getClass();
        // getDeclaredField sees only a class's own fields, so the search walks up to the class
        // that declares the field.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (Throwable e) {
                VLogUtils.e(TAG, "getField " + name + ": " + e);
                return null;
            }
        }
        return null;
    }
}
