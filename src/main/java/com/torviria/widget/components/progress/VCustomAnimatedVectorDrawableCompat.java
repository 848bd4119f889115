/*
 * Specializes the loader to build the drawable with the torviria AnimatedVectorDrawableCompat
 * under the same theme overlay. It also fills in the operations the base leaves empty: recoloring
 * a stroke by path name and stopping the loop. setAnimatedCallBack starts the drawable and
 * registers a callback that restarts it on each end. clearAnimated stops it and removes its
 * callbacks, so the two form a start and stop pair.
 */
package com.torviria.widget.components.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import com.torviria.core.utils.VLogUtils;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat;

class VCustomAnimatedVectorDrawableCompat extends CustomAnimatedVectorDrawableCompat{
    private static final String TAG  = "VCustomAnimatedVectorDrawableCompat";
    public VCustomAnimatedVectorDrawableCompat(Context context, int indeterminateLoadStyle, int drawableId){
        super(context, indeterminateLoadStyle, drawableId);
    }
    @Override
    public Drawable initCustomAnimatedVectorDrawable(Context context, int indeterminateLoadStyle, int drawableId) {
        Context contextThemeWrapper = new ContextThemeWrapper(context, indeterminateLoadStyle);
        AnimatedVectorDrawableCompat compat = AnimatedVectorDrawableCompat.create(contextThemeWrapper, drawableId);
        compat = (AnimatedVectorDrawableCompat) compat.mutate();
        return compat;
    }
    /**
     * Any drawable that is not an AnimatedVectorDrawableCompat, including null, is ignored.
     */
    public void clearAnimated(Drawable drawable){
        AnimatedVectorDrawableCompat animatedVectorDrawable = null;
        if(drawable instanceof AnimatedVectorDrawableCompat){
            animatedVectorDrawable = (AnimatedVectorDrawableCompat) drawable;
        }
        if(animatedVectorDrawable == null) {
            return;
        }
        animatedVectorDrawable.stop();
        // Removing the callbacks here drops the looping callback registered by
        // setAnimatedCallBack.
        animatedVectorDrawable.clearAnimationCallbacks();
    }
    @Override
    public Drawable mutate(){
        return (AnimatedVectorDrawableCompat) mAnimatedVectorDrawable.mutate();
    }
    @Override
    public void setAnimatedCallBack(Drawable drawable){
        VLogUtils.d(TAG, "setAnimatedCallBack drawable=" + drawable);
        AnimatedVectorDrawableCompat animatedVectorDrawable = null;
        if(drawable instanceof AnimatedVectorDrawableCompat){
            animatedVectorDrawable = (AnimatedVectorDrawableCompat) drawable;
        }
        if(animatedVectorDrawable == null) {
            return;
        }
        animatedVectorDrawable.start();
        // Clearing before registering keeps repeated calls from stacking restart callbacks.
        animatedVectorDrawable.clearAnimationCallbacks();
        // 注册无限循环的动画回调
        Animatable2Compat.AnimationCallback callback = new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                // 重新开始动画
                ((AnimatedVectorDrawableCompat) drawable).start();
                VLogUtils.d(TAG, "onAnimationEnd drawable=" + drawable);
            }
        };
        if (drawable != null) {
            ((AnimatedVectorDrawableCompat) drawable).registerAnimationCallback(callback);
        }
    }
    @Override
    public void setAnimatorStrokeColorByPathName(String name, int color) {
        Drawable animDrawable = mAnimatedVectorDrawable;
        if(animDrawable != null && animDrawable instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat) animDrawable).setAnimatorStrokeColorByPathName(name, color);
        }
    }
}
