package ixrirex;

import android.animation.ArgbEvaluator;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.connectcenter.common.bean.CardMaterial;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

import accessibility.LogMessageUtils;

/**
 * The views of a device card that change with its appearance, and the ways to set or blend their
 * colour, alpha and material.
 */
public final class CardViewsHolder {
    public final ImageView deviceImage;
    public final TextView deviceName;
    public final TextView deviceState;
    public final ImageView indicatorImage;
    public final View backgroundLayer;
    public final View[] fadeViews;
    public final View topLayer;
    public final View[] rollViews;
    /**
     * One evaluator per holder, reused for every frame of a colour transition.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public CardViewsHolder(ImageView deviceImage, TextView deviceName, TextView deviceState, ImageView indicatorImage,
                           View backgroundLayer, View[] fadeViews, View topLayer, View[] rollViews) {
        this.deviceImage = deviceImage;
        this.deviceName = deviceName;
        this.deviceState = deviceState;
        this.indicatorImage = indicatorImage;
        this.backgroundLayer = backgroundLayer;
        this.fadeViews = fadeViews;
        this.topLayer = topLayer;
        this.rollViews = rollViews;
    }

    /**
     * Colour of the device image: the theme colour of the screen the card was loaded from.
     */
    public static int getIconColor(IxriRex appearance, String loadType) {
        // Any load type other than the control center, null included, takes the plain system
        // colour.
        return "LOADING_FROM_CONTROL_CENTER".equals(loadType) ? appearance.systemColor4controlCenter : appearance.systemColor;
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * A null array and null entries are skipped.
     */
    public static void setViewsAlpha(float alpha, View[] views) {
        if (views != null) {
            for (View view : views) {
                setViewAlpha(view, alpha);
            }
        }
    }

    /**
     * Text takes the colour as text colour, images as tint, other views as background tint (or
     * background colour when they have no background).
     */
    public static void applyColor(int color, View view) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
        } else if (view.getBackground() != null) {
            // A tint keeps the background's shape; a view without a background has nothing to
            // tint, so it gets a plain colour instead.
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void applyColors(int color, View[] views) {
        if (views != null) {
            for (View view : views) {
                applyColor(color, view);
            }
        }
    }

    public static void applyBackground(View view, CardMaterial material) {
        if (view != null && material != null) {
            ViewMaterialUtils.applyGroupMaterial(view, material);
        }
    }

    /**
     * Alpha between from and to at progress; an unchanged alpha is left alone.
     */
    public static void lerpAlpha(View view, float from, float to, float progress) {
        // Equal ends skip the write, so an alpha set elsewhere is left untouched.
        if (view != null && from != to) {
            view.setAlpha(LogMessageUtils.lerp(to, from, progress, from));
        }
    }

    public int evaluateColor(float progress, int from, int to) {
        // ArgbEvaluator blends each channel, alpha included; its Object result is an Integer.
        return (int) argbEvaluator.evaluate(progress, from, to);
    }

    /**
     * Colour between from and to at progress; an unchanged colour is left alone.
     */
    public void transitionColor(View view, int from, int to, float progress) {
        if (view != null && from != to) {
            applyColor(evaluateColor(progress, from, to), view);
        }
    }

    /**
     * Materials are not blended: the view takes the target material once the transition has
     * reached half way.
     */
    public void transitionMaterial(View view, CardMaterial from, CardMaterial to, float progress) {
        // from != to compares references, so an equal but distinct material is still applied;
        // before half way the old material stays.
        if (view != null && to != null && from != to && progress >= 0.5f) {
            ViewMaterialUtils.applyGroupMaterial(view, to);
        }
    }
}
