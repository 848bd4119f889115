package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * In a dark theme, surfaces get lighter the higher they are: the theme's foreground color is laid
 * over the surface (theme background) color, more strongly with elevation. In a light theme the
 * surface color is returned as it is.
 */
public class VElevationOverlayProvider {

    private final boolean elevationOverlayEnabled;
    private final int colorSurface;
    private final int elevationOverlayColor;
    private final float displayDensity;

    public VElevationOverlayProvider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground});
        colorSurface = a.getColor(0, Color.WHITE);
        elevationOverlayColor = a.getColor(1, Color.BLACK);
        a.recycle();
        // Night mode is read once here, so a later change of night mode needs a new provider.
        elevationOverlayEnabled = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        displayDensity = context.getResources().getDisplayMetrics().density;
    }

    /** The theme surface color at elevation (px), with the overlay if the theme has one. */
    public int compositeOverlayWithThemeSurfaceColorIfNeeded(float elevation) {
        if (!elevationOverlayEnabled || elevation <= 0) {
            return colorSurface;
        }
        float elevationDp = elevation / displayDensity;
        // Alpha grows with the log of elevation in dp and is capped at 1. Example: 8dp gives
        // (4.5*ln 9 + 2)/100 = 0.119, an overlay alpha of 30 out of 255.
        float alpha = Math.min(1f, (float) ((4.5f * Math.log(elevationDp + 1)) + 2f) / 100f);
        int overlay = ColorUtils.setAlphaComponent(elevationOverlayColor, Math.round(alpha * 255));
        int surfaceAlpha = Color.alpha(colorSurface);
        // The overlay is composited over an opaque surface, then the surface's own alpha is put
        // back, so a translucent background stays equally translucent.
        int composite = ColorUtils.compositeColors(overlay, ColorUtils.setAlphaComponent(colorSurface, 255));
        return ColorUtils.setAlphaComponent(composite, surfaceAlpha);
    }
}
