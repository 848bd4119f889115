/*
 * Wraps an icon drawable and recolours it to the theme's main colour when theme or system colour
 * callbacks fire. The static factories return a Lottie-backed subclass when a .json asset name is
 * given or isLottie is requested, otherwise a plain wrapper around a mutated resource drawable or
 * a supplied one. Every colour callback in this class runs setDefaultIcoColor, which on domestic
 * style 16 fills each path named in mSvgPaths with one colour, but only while no explicit map has
 * been set through setSvgPathMap. Start, stop, final-frame and callback calls act only when the
 * drawable is an AnimatedVectorDrawable.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.HashMap;
import java.util.List;

public class IconDrawable implements VThemeIconUtils.ISystemColorRom14 {
    protected Context mContext;
    public Drawable mDrawable;
    private Animatable2.AnimationCallback mCallback;
    protected HashMap<String,Integer> mSvgPathMap;
    protected List<String> mSvgPaths;
    protected HashMap<String[],Integer> mLottieKeyPathMap;
    protected List<String[]> mLottieKeyPaths;
    protected boolean mFollowSystemColor = true;

    public static IconDrawable createIconDrawable(Context context, int drawableResId,String lottieFile){
        // A Lottie name takes priority over a resource id, so ("anim.json", 5) yields an
        // IconLottieDrawable; a name not ending in .json falls through to the resource check.
        if(!TextUtils.isEmpty(lottieFile) && lottieFile.endsWith(".json")){
            return new IconLottieDrawable(context, lottieFile);
        }else if(drawableResId > 0){
            // mutate() gives this icon its own drawable state, so later path tinting does not
            // change other users of the same resource.
            return new IconDrawable(context, context.getDrawable(drawableResId).mutate());
        }
        // With no usable Lottie name and an id of zero or less, the wrapper holds a null drawable;
        // every type check below then fails and those methods do nothing.
        return new IconDrawable(context, (Drawable) null);
    }

    public static IconDrawable createIconDrawable(Context context, Drawable drawable){
        return createIconDrawable(context, drawable, false);
    }

    public static IconDrawable createIconDrawable(Context context, Drawable drawable, boolean isLottie){
        // Both paths keep the Context, so setDefaultIcoColor can tint the icon.
        return isLottie ? new IconLottieDrawable(context, drawable) : new IconDrawable(context, drawable);
    }

    /**
     * Leaves mContext null, so setDefaultIcoColor never tints an instance built this way.
     */
    public IconDrawable(Drawable drawable) {
        this(null, drawable);
    }

    public IconDrawable(Context context, Drawable drawable) {
        this.mContext = context;
        this.mDrawable = drawable;
    }

    /**
     * Only vector drawables are tinted; any other drawable type is left unchanged.
     */
    private void tintSvgDrawable(HashMap<String, Integer> svgPathMap) {
        if(mDrawable instanceof AnimatedVectorDrawable){
            VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(mDrawable, svgPathMap);
        }else if(mDrawable instanceof VectorDrawable){
            VSvgColorUtils.getVectorDrawableAfterFillColor(mDrawable, svgPathMap);
        }
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    /**
     * The callback is kept only for an AnimatedVectorDrawable, so unregisterAnimationCallback can
     * remove it later.
     */
    public void registerAnimationCallback(Animatable2.AnimationCallback animationCallback) {
        if (mDrawable instanceof AnimatedVectorDrawable) {
            mCallback = animationCallback;
            ((AnimatedVectorDrawable) mDrawable).registerAnimationCallback(mCallback);
        }
    }

    public void setDefaultIcoColor(){
        if(VRomVersionUtils.isDomesticStyle16(mContext)){
            // An explicit map from setSvgPathMap takes priority, so the default is skipped once
            // one exists; for example paths [a, b] with theme colour C become {a: C, b: C}.
            if(mContext != null && mSvgPathMap == null && !VCollectionUtils.isEmpty(mSvgPaths)){
                int color = VThemeIconUtils.getThemeMainColor(mContext);
                HashMap<String,Integer> objectObjectHashMap = new HashMap<>();
                for (String key : mSvgPaths) {
                    objectObjectHashMap.put(key, color);
                }
                tintSvgDrawable(objectObjectHashMap);
            }
        }
    }

    /**
     * stop() ends the animators just started, leaving the drawable on its final frame without
     * visible playback.
     */
    public void setFinalFrame() {
        if (mDrawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) mDrawable).start();
            ((AnimatedVectorDrawable) mDrawable).stop();
        }
    }

    public void setFollowSystemColor(boolean b) {
        mFollowSystemColor = b;
        // Passes this object as the colour receiver, so colour changes come back through the
        // ISystemColorRom14 methods below.
        VThemeIconUtils.setSystemColorOS4(mContext, b, IconDrawable.this);
    }

    /**
     * Only stores the map; this class never tints from it, while IconLottieDrawable also applies
     * it.
     */
    public void setLottieKeyPathMap(HashMap<String[], Integer> lottieKeyPathMap) {
        mLottieKeyPathMap = lottieKeyPathMap;
    }

    public void setLottieKeyPaths(List<String[]> lottieKeyPaths) {
        mLottieKeyPaths = lottieKeyPaths;
    }

    @Override
    public void setMyDynamicColor() {
        setDefaultIcoColor();
    }

    @Override
    public void setMyDynamicColorNightMode() {
        setDefaultIcoColor();
    }

    /**
     * Applies the map at once, and a non-null map also disables the default theme tint in
     * setDefaultIcoColor.
     */
    public void setSvgPathMap(HashMap<String, Integer> svgPathMap) {
        mSvgPathMap = svgPathMap;
        tintSvgDrawable(svgPathMap);
    }

    public void setSvgPaths(List<String> svgPaths) {
        mSvgPaths = svgPaths;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] iNumberArray) {
        setDefaultIcoColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] iNumberArray) {
        setDefaultIcoColor();
    }

    @Override
    public void setViewDefaultColor() {
        setDefaultIcoColor();
    }

    public void start() {
        if (mDrawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) mDrawable).start();
        }
    }

    /**
     * Stopping also unregisters the stored callback, so a later start needs
     * registerAnimationCallback again to be notified.
     */
    public void stop() {
        if (mDrawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) mDrawable).stop();
            unregisterAnimationCallback();
        }
    }

    public void unregisterAnimationCallback() {
        if (mDrawable instanceof AnimatedVectorDrawable && mCallback != null) {
            ((AnimatedVectorDrawable) mDrawable).unregisterAnimationCallback(mCallback);
        }
    }
}
