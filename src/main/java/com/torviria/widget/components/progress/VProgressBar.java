package com.torviria.widget.components.progress;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.R;
import com.torviria.widget.components.progressindicator.VProgressIndicator;

/**
 * 进度条: the circular loading indicator or the horizontal progress bar (by its style), with the
 * loading circle's colours, the horizontal bar's colours and night-mode following.
 */
public class VProgressBar extends VProgressIndicator implements VBaseProgressBar {
    /**
     * Theme key of the horizontal bar's progress colour (ProgressBarUtil.getProgressbarColor).
     */
    public static final String TORVIRIA_PROGRESSBAR_HORIZONTAL_COLOR = ProgressBarUtil.PROGRESSBAR_COLOR;

    /**
     * Passed with the colours to ProgressBarUtil.setAnimColor when the loading circle is
     * recoloured.
     */
    private static final String[] LOADING_PATH_NAMES = {"_R_G_L_1_G_D_0_P_0", "_R_G_L_0_G_L_0_G_D_0_P_0"};

    private final Context mContext;
    private VLoadingDrawableCache mLoadingDrawableCache;
    private int mRepeatStyle;
    private int mLoadingCircleColor;
    private int mLoadingPointColor;
    private boolean mFollowSystemColor = true;
    private boolean mAdaptNightMode = true;

    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        // Takes the theme's vProgressIndicatorStyle instead of 0, so a bar built in code gets the
        // themed look.
        this(context, attrs, R.attr.vProgressIndicatorStyle);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        // Done after super, before any setter below that reads ProgressBarUtil.
        ProgressBarUtil.init(context);
    }

    @Override
    public int getmLoadingCircleColor() {
        return mLoadingCircleColor;
    }

    /**
     * 设置加载圈颜色: the ring (line) and the travelling arc (point) of the loading circle.
     */
    @Override
    public void setLoadingColor(int lineColor, int pointColor) {
        mLoadingCircleColor = lineColor;
        mLoadingPointColor = pointColor;
        // The previous cache goes in and the returned one replaces it. mRepeatStyle is passed so
        // the colours apply to the current repeat style; 0 means none.
        mLoadingDrawableCache = ProgressBarUtil.setAnimColor(mContext, mLoadingDrawableCache, LOADING_PATH_NAMES, mRepeatStyle, lineColor, pointColor);
        // The result of setAnimColor is dereferenced here, so it must not be null.
        Drawable drawable = mLoadingDrawableCache.getDrawableCache();
        if (drawable != null) {
            setIndeterminateDrawableAlternative(drawable);
        }
    }

    @Deprecated
    @Override
    public void setLoaingColor(int lineColor, int pointColor) {
        setLoadingColor(lineColor, pointColor);
    }

    /**
     * The loading circle that changes colour as it turns, its colours from the given style.
     */
    @Override
    public void openRepeat(Context context, int styleResId) {
        mRepeatStyle = styleResId;
        // The colour cache is dropped so the next setLoadingColor builds it for this style.
        mLoadingDrawableCache = null;
        Drawable drawable = ProgressBarUtil.setAnimColor(context, styleResId, R.drawable.torviria_vprogress_light_change_color_rom13_5);
        setIndeterminateDrawableAlternative(drawable);
    }

    @Override
    public void closeRepeat() {
        // A repeat style of 0 means the plain loading circle.
        mRepeatStyle = 0;
        mLoadingDrawableCache = null;
        // Back to the plain circle; the colour cache is cleared as in openRepeat.
        setIndeterminateDrawableAlternative(ProgressBarUtil.getAppCompatDrawable(mContext, ProgressBarUtil.getCircleInIndeterminateDrawable()));
    }

    @Override
    public void setIndeterminateDrawableAlternative(Drawable drawable) {
        if (drawable == null) {
            // A null drawable leaves the current one in place.
            return;
        }
        setIndeterminateDrawable(drawable);
        // Started here only when the bar is indeterminate, the drawable is animatable and the view
        // is attached. Otherwise nothing is started by this call.
        if (isIndeterminate() && drawable instanceof Animatable && isAttachedToWindow()) {
            ((Animatable) drawable).start();
        }
    }

    /**
     * The horizontal bar drawn with the theme's progress, secondary and background colours.
     */
    @Override
    public void setProgressDrawableAlternative() {
        setProgressDrawableAlternative(ProgressBarUtil.getProgressbarColor(mContext, ProgressBarUtil.PROGRESSBAR_COLOR),
                ProgressBarUtil.getProgressbarColor(mContext, ProgressBarUtil.PROGRESSBAR_SECOND_COLOR),
                ProgressBarUtil.getProgressbarColor(mContext, ProgressBarUtil.PROGRESSBAR_BACKGROUND_COLOR));
    }

    @Override
    public void setProgressDrawableAlternative(int progressColor, int secondProgressColor, int backgroundColor) {
        // The bar uses the spec's track thickness, so it matches the indicator's track.
        setProgressBarDrawable(ProgressBarUtil.createCustomHorizontalDrawable(mContext, progressColor, secondProgressColor, backgroundColor,
                spec.trackThickness, ProgressBarUtil.isNeedRadius(mContext)));
    }

    @Override
    public void setProgressBarDrawable(Drawable drawable) {
        setProgressDrawable(drawable);
    }

    @Deprecated
    @Override
    public void enableFollowSystemColor(boolean enableFollowColor) {
        setFollowSystemColor(enableFollowColor);
    }

    /**
     * The indicator takes the system's primary colour (dynamic colours) when it follows it.
     */
    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        mFollowSystemColor = followSystemColor;
        // When following is off or dynamic colours are off, nothing changes. Turning following off
        // keeps the colour already set.
        if (followSystemColor && VThemeIconUtils.isMyDynamicColorEnable(mContext)) {
            // Night mode with adaptation takes shade 80 of the primary colour; otherwise shade 40.
            int color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.isNightMode(mContext) && mAdaptNightMode ? VThemeIconUtils.MY_INDEX_80 : VThemeIconUtils.MY_INDEX_40);
            // A colour of 0 is taken as none and leaves the indicator colour as it is.
            if (color != 0) {
                setIndicatorColor(color);
            }
        }
    }

    @Override
    public void setAdaptNightMode(boolean adaptNightMode) {
        mAdaptNightMode = adaptNightMode;
        // Applied again so the night or day shade takes effect now.
        setFollowSystemColor(mFollowSystemColor);
    }

    /**
     * The drawable shown now: the loading circle while indeterminate, else the progress drawable.
     */
    public Drawable getDrawable() {
        return getCurrentDrawable();
    }

    @Override
    public void stop() {
        // Falls back to getNewIndeterminateDrawable when no indeterminate drawable is set.
        Drawable drawable = getIndeterminateDrawable() != null ? getIndeterminateDrawable() : getNewIndeterminateDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
