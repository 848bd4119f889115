/*
 * Fans one animator's progress out to a list of AnimInfo objects, so that several items advance in
 * step on each frame of a single ValueAnimator.
 */
package com.vivo.connect.center.utils;

import android.animation.ValueAnimator;

import com.vivo.connect.center.model.AnimInfo;

import java.util.ArrayList;
import java.util.List;

public final class AnimInfoUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final List<AnimInfo> mInfos;

    public AnimInfoUpdateListener(ArrayList<AnimInfo> infos) {
        mInfos = infos;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction already has the animator's interpolator applied, so every AnimInfo follows
        // the same eased curve.
        float progressAnim = animation.getAnimatedFraction();
        for (AnimInfo animInfo : mInfos) {
            animInfo.setProgressAnim(progressAnim);
        }
    }
}
