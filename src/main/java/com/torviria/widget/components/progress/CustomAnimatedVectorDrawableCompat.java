/*
 * Loads an animated vector drawable under a theme overlay and keeps it so it can be played in a
 * loop. A factory chooses the torviria compat subclass when that class can be loaded, and this
 * platform-backed class otherwise. The constructor stores the context and builds the drawable
 * through the overridable initCustomAnimatedVectorDrawable, so a subclass's loading runs during
 * construction. Callers such as ProgressBarUtil.setAnimColor recolor paths, take the drawable
 * through mutate or getAnimatedVectorDrawable, and pass it to setAnimatedCallBack to loop it.
 */
package com.torviria.widget.components.progress;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.torviria.core.utils.VLogUtils;

public class CustomAnimatedVectorDrawableCompat {
    private static final String TAG = "CustomAnimatedVectorDrawableCompat";
    public Drawable mAnimatedVectorDrawable;
    public Context mContext;

    public CustomAnimatedVectorDrawableCompat(Context context, int indeterminateLoadStyle, int drawableId){
        mContext = context;
        mAnimatedVectorDrawable = initCustomAnimatedVectorDrawable(context, indeterminateLoadStyle, drawableId);
    }

    /**
     * Class.forName throws when the compat class is absent, and any exception from building the
     * subclass lands in the same catch, which then tries the platform class. If both attempts
     * fail, null is returned, so callers must handle a null result.
     */
    public static CustomAnimatedVectorDrawableCompat createCustomAnimatedVectorDrawableCompat(Context context, int indeterminateLoadStyle, int drawableId){
        CustomAnimatedVectorDrawableCompat temp = null;
        try {
            if(!TextUtils.isEmpty(Class.forName("com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat").getName())){
                temp = new VCustomAnimatedVectorDrawableCompat(context,indeterminateLoadStyle,drawableId);
            }
        }catch (Exception e){
            VLogUtils.e("VCustomAnimatedVectorDrawableCompat createCustomAnimatable2Compat error:"+e);
            try {
                if(!TextUtils.isEmpty(Class.forName("android.graphics.drawable.AnimatedVectorDrawable").getName())){
                    temp = new CustomAnimatedVectorDrawableCompat(context,indeterminateLoadStyle,drawableId);
                }
            }catch (Exception e2){
                VLogUtils.e("CustomAnimatable2Compat createCustomAnimatable2Compat error:"+e);
            }
        }
        return temp;
    }

    public Drawable getAnimatedVectorDrawable() {
        return mAnimatedVectorDrawable;
    }
    public Drawable initCustomAnimatedVectorDrawable(Context context, int indeterminateLoadStyle, int drawableId){
        Context contextThemeWrapper = new ContextThemeWrapper(context, indeterminateLoadStyle);
        // The wrapper's theme resolves theme attributes referenced by the drawable, so the style
        // given as indeterminateLoadStyle decides its colors.
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) context.getResources().getDrawable(drawableId, contextThemeWrapper.getTheme());
        // Mutating gives this instance its own state, so later color changes do not reach other
        // drawables loaded from the same resource.
        animatedVectorDrawable = (AnimatedVectorDrawable) animatedVectorDrawable.mutate();
        return animatedVectorDrawable;
    }
    public Drawable mutate(){
        return (AnimatedVectorDrawable) mAnimatedVectorDrawable.mutate();
    }
    /**
     * Empty here; the compat subclass overrides it to stop the animation and drop its callbacks.
     */
    public void clearAnimated(Drawable drawable){

    }
    public void setAnimatedCallBack(Drawable drawable){
        VLogUtils.d(TAG, "setAnimatedCallBack drawable=" + drawable);
        AnimatedVectorDrawable animatedVectorDrawable = null;
        if(drawable instanceof AnimatedVectorDrawable){
            animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
        }
        if(animatedVectorDrawable == null) return;
        animatedVectorDrawable.start();
        // Callbacks are cleared before one is registered, so repeated calls leave a single
        // restarting callback instead of stacking several.
        animatedVectorDrawable.clearAnimationCallbacks();
        // 注册无限循环的动画回调
        animatedVectorDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                // 重新开始动画
                ((AnimatedVectorDrawable) drawable).start();
            }
        });
    }
    /**
     * Empty here, so recoloring by path name takes effect only through the compat subclass.
     */
    public void setAnimatorStrokeColorByPathName(String pathName, int color){

    }

}
