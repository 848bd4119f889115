/*
 * A FrameLayout that inflates a content container and a background image layer, and clips all
 * child drawing to a rounded rectangle whose radius comes from the theme's icon corner mode. The
 * clip path is rebuilt only in onSizeChanged, so the code calls it with the stored sizes whenever
 * the radius may change: in init, on an orientation or screen layout change, and in addContentView
 * when the system fillet level differs. The remaining methods set the background layer's material,
 * border highlight, gradient, visibility and height.
 */
package com.vivo.connect.center.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.bean.CardMaterial;
import com.vivo.connectcenter.common.utils.GradientUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

import app.connect.AppContext;
import app.device.HdrUtils;
import app.light.effect.BorderHighLightDispatcher;
import app.light.effect.TrailStrokeAlphaConsumer;
import app.light.effect.ViewEffect;

public class SecondCardContainerView extends FrameLayout {
    public Context mContext;
    public FrameLayout mContainer;

    public ImageFilterView mBackgroundLayer;

    public int mRadius;
    public Path clipPath;

    /**
     * System fillet level at the last radius refresh, compared in addContentView to detect a theme
     * change.
     */
    public int mFilletLevel;
    /**
     * Last sizes passed to onSizeChanged, replayed to rebuild the clip path. They are 0 when init
     * runs, so the path stays empty until the first real layout.
     */
    public int width;
    public int height;
    public int oldWidth;
    public int oldHeight;

    /**
     * Last seen screen layout and orientation; a change in either triggers a radius and clip
     * refresh.
     */
    public boolean isLargeScreen;
    public int orientation;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public SecondCardContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecondCardContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLarge = ScreenUtils.isSpecialScreenLayout(mContext);
        int newOrient = newConfig.orientation;
        if (isLargeScreen != isLarge || orientation != newOrient) {
            orientation = newOrient;
            isLargeScreen = isLarge;
            mRadius = ThemeIconHelper.getCornerRadiusForLevel(
                    ThemeIconHelper.getIconCornerMode());
            onSizeChanged(width, height, oldWidth, oldHeight);
            invalidate();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        oldWidth = oldw;
        oldHeight = oldh;
        clipPath.reset();
        clipPath.addRoundRect(0, 0, w, h, mRadius, mRadius, Path.Direction.CW);
    }

    public final void init(Context context) {
        mFilletLevel = VThemeIconUtils.getSystemFilletLevel();
        mContext = context;
        clipPath = new Path();
        mRadius = ThemeIconHelper.getCornerRadiusForLevel(
                ThemeIconHelper.getIconCornerMode());

        LayoutInflater.from(context).inflate(R.layout.layout_second_card_container, this);
        mContainer = findViewById(R.id.container_view);
        mBackgroundLayer = findViewById(R.id.background_layer);
        // Crossfade 0 shows the layer's main image rather than its alternate image.
        mBackgroundLayer.setCrossfade(0.0f);
        orientation = getResources().getConfiguration().orientation;
        isLargeScreen = ScreenUtils.isSpecialScreenLayout(mContext);
        mRadius = ThemeIconHelper.getCornerRadiusForLevel(
                ThemeIconHelper.getIconCornerMode());
        onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * The child is added first and then given top, horizontally centered gravity with wrap-content
     * height. If it has no layout params it is kept but only a warning is logged. The radius is
     * refreshed only when the fillet level has changed since the last check.
     */
    public final void addContentView(View view) {
        mContainer.addView(view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        } else {
            LogUtils2.warn("SecondCardContainerView", "addContentView layoutParams is null");
        }

        int currentLevel = VThemeIconUtils.getSystemFilletLevel();
        if (mFilletLevel != currentLevel) {
            mRadius = ThemeIconHelper.getCornerRadiusForLevel(
                    ThemeIconHelper.getIconCornerMode());
            onSizeChanged(width, height, oldWidth, oldHeight);
            mFilletLevel = currentLevel;
        }
    }

    public ViewEffect bgViewEffect;

    /**
     * The first call creates the border highlight effect at the current radius. Later calls
     * reconfigure the stored effect: remove, reapply, shape, clip, radius and stroke, then a night
     * color or a day trail stroke alpha. The effect is stored even when AppContext.enabled is
     * false, but the custom material is applied only when it is true.
     */
    public void setBgMaterial(CardMaterial cardMaterial) {
        if (mBackgroundLayer == null) {
            return;
        }
        ViewEffect currentEffect = bgViewEffect;
        int radius = mRadius;
        ArgbEvaluator evaluator = ViewMaterialUtils.argbEvaluator;
        if (currentEffect == null) {
            currentEffect = ViewMaterialUtils.setBorderHighlight(radius, this);
        } else {
            currentEffect.removeBorderHighLight();
            BorderHighLightDispatcher dispatcher = new BorderHighLightDispatcher(currentEffect, 0);
            currentEffect.applyToView(dispatcher);
            currentEffect.setBorderHighLightShape();
            currentEffect.setBorderHighLightOpenClipPath();
            currentEffect.setBorderHighLightRectRadius(radius);
            currentEffect.setBorderHighLightStrokeWidth();
            if (VNightModeUtils.isNightMode(getContext())) {
                currentEffect.setBorderHighLightNightColor();
            } else {
                HdrUtils.logDebug("ViewEffect", "setBorderHLAlpha alpha:50");
                TrailStrokeAlphaConsumer func = new TrailStrokeAlphaConsumer();
                currentEffect.applyToTrailInnerStroke(func);
            }
        }
        bgViewEffect = currentEffect;
        if (!AppContext.enabled) {
            return;
        }
        ViewMaterialUtils.applyCustomMaterial(mBackgroundLayer, cardMaterial);
    }

    /**
     * The radius is always recorded. The plain gradient drawable with a transparent alternate
     * image is set only when AppContext.enabled is false, the opposite case to the material in
     * setBgMaterial.
     */
    public final void setBgGradient(int mainColor, int radius) {
        if (mBackgroundLayer == null) {
            return;
        }
        mRadius = radius;
        if (!AppContext.enabled) {
            GradientDrawable gradientDrawable = GradientUtils.createGradientDrawable(radius, mainColor);
            mBackgroundLayer.setImageDrawable(gradientDrawable);
            mBackgroundLayer.setAltImageResource(com.evmerel.account.base.R.color.transparent);
        }
    }

    /**
     * Showing clears any material first; hiding only sets the layer to GONE.
     */
    public void setBgVisible(boolean visible) {
        if (mBackgroundLayer == null) {
            return;
        }
        if (visible) {
            ViewMaterialUtils.clearMaterial(mBackgroundLayer);
        }
        mBackgroundLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the same height on this view and on the background layer, skipping each one that has no
     * layout params. Without a background layer neither is changed.
     */
    public void setViewHeight(int height) {
        if (mBackgroundLayer == null) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
        MarginLayoutParams backgroundParams = (MarginLayoutParams) mBackgroundLayer.getLayoutParams();
        if (backgroundParams != null) {
            backgroundParams.height = height;
            mBackgroundLayer.setLayoutParams(backgroundParams);
        }
    }

    public void setBgViewHeight(int height) {
        View currentView = mBackgroundLayer;
        if (currentView == null) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) currentView.getLayoutParams();
        if (params != null) {
            params.height = height;
            mBackgroundLayer.setLayoutParams(params);
        }
    }

    public final void clearContainer() {
        mContainer.removeAllViews();
    }
}
