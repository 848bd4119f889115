/*
 * Lottie-backed variant of the icon wrapper: it either wraps a given drawable or builds a
 * LottieDrawable from an asset file and fills in its composition when loading completes. Colour
 * handling follows the base class but tints Lottie key paths instead of SVG paths, with an
 * explicit key-path map taking priority over the theme-colour default. Animation calls act on the
 * LottieDrawable and fall back to the base AnimatedVectorDrawable behaviour for any other
 * drawable.
 */
package com.torviria.widget.blank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.model.KeyPath;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.lottie.VLottieColorUtils;

import java.util.HashMap;

public class IconLottieDrawable extends IconDrawable {

    public IconLottieDrawable(Context context, Drawable drawable) {
        // The one-argument super constructor leaves the Context unset, so each constructor here
        // assigns mContext itself.
        super(null);
        this.mContext = context;
        this.mDrawable = drawable;
    }

    public IconLottieDrawable(Context context, String lottieFile) {
        super(null);
        this.mContext = context;
        mDrawable = getLottieDrawable(context, lottieFile);
    }

    /**
     * Each String[] key becomes one KeyPath; a null map or a non-Lottie drawable skips tinting
     * entirely.
     */
    private void tintLottieDrawable(HashMap<String[], Integer> lottieKeyPathMap) {
        if(mDrawable instanceof LottieDrawable && lottieKeyPathMap != null){
            for (String[] key : lottieKeyPathMap.keySet()) {
                KeyPath keyPath = new KeyPath(key);
                // Each value is unboxed to int, so every key in the map must map to a non-null
                // colour.
                int color = lottieKeyPathMap.get(key);
                VLottieColorUtils.tintLottieDrawable((LottieDrawable) mDrawable, keyPath, color);
            }
        }
    }

    /**
     * The drawable is returned empty and receives its composition only when the load listener
     * runs, so it may draw nothing until then.
     */
    public LottieDrawable getLottieDrawable(Context context, String lottieFile) {
        LottieDrawable resultLottieDrawable = new LottieDrawable();
        LottieCompositionFactory.fromAsset(context, lottieFile);
        LottieComposition.Factory.fromAssetFileName(context, lottieFile, new OnCompositionLoadedListener() {
            public void onCompositionLoaded(LottieComposition lottieComposition) {
                resultLottieDrawable.setComposition(lottieComposition);
            }
        });
        return resultLottieDrawable;
    }

    @Override
    public void setDefaultIcoColor(){
        if(VRomVersionUtils.isDomesticStyle16(mContext)){
            // Array keys hash by identity, so the temporary map holds one entry per list element
            // even when two arrays have equal contents.
            if(mContext != null && mLottieKeyPathMap == null && !VCollectionUtils.isEmpty(mLottieKeyPaths)){
                int color = VThemeIconUtils.getThemeMainColor(mContext);
                HashMap<String[], Integer> objectObjectHashMap = new HashMap<>();
                for (String[] s : mLottieKeyPaths) {
                    objectObjectHashMap.put(s, color);
                }
                tintLottieDrawable(objectObjectHashMap);
            }
        }
    }

    @Override
    public void setFinalFrame() {
        // Progress 1.0 places the animation on its last frame.
        if(mDrawable instanceof LottieDrawable){
            ((LottieDrawable) mDrawable).setProgress(1.0f);
        }else{
            super.setFinalFrame();
        }
    }

    @Override
    public void setLottieKeyPathMap(HashMap<String[], Integer> lottieKeyPathMap) {
        super.setLottieKeyPathMap(lottieKeyPathMap);
        tintLottieDrawable(lottieKeyPathMap);
    }

    /**
     * Each colour callback below re-runs the key-path default tint of this class.
     */
    @Override
    public void setMyDynamicColor() {
        setDefaultIcoColor();
    }

    @Override
    public void setMyDynamicColorNightMode() {
        setDefaultIcoColor();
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

    @Override
    public void start() {
        // Each call adds one more listener; on cancel or end the listener sets progress to 1.0, so
        // the icon rests on its last frame.
        if(mDrawable instanceof LottieDrawable){
            ((LottieDrawable) mDrawable).start();
            ((LottieDrawable) mDrawable).addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    ((LottieDrawable) mDrawable).setProgress(1.0f);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ((LottieDrawable) mDrawable).setProgress(1.0f);
                }
            });
        }else{
            super.start();
        }
    }

    @Override
    public void stop() {
        // Other drawables use the base stop, which also unregisters the animation callback.
        if(mDrawable instanceof LottieDrawable){
            ((LottieDrawable) mDrawable).stop();
        }else{
            super.stop();
        }
    }
}
