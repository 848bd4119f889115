/*
 * Holds one alpha animation for one view: setProgressAnim maps a progress fraction onto the view's
 * alpha, between fromAlpha and toAlpha.
 */
package com.vivo.connect.center.model;

import android.view.View;

/**
 * view 的动画信息，当前仅支持设置透明度属性动画
 */
public class AnimInfo extends BaseAnimInfo {
    /** 目前仅支持设置透明度属性动画 */
    private float fromAlpha;
    /** 目前仅支持设置透明度属性动画 */
    private float toAlpha;

    public AnimInfo(View view, float fromAlpha, float toAlpha) {
        super(view);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getDiffAlpha() {
        // The result is signed and negative for a fade-out; for example, 1.0 to 0.3 gives -0.7.
        return this.toAlpha - this.fromAlpha;
    }

    public float getFromAlpha() {
        return this.fromAlpha;
    }

    public float getToAlpha() {
        return this.toAlpha;
    }

    public void setFromAlpha(float fromAlpha) {
        this.fromAlpha = fromAlpha;
    }

    @Override // com.vivo.connect.center.model.BaseAnimInfo
    public void setProgressAnim(float progress) {
        super.setProgressAnim(progress);
        // The base hook runs first; if there is no view, nothing is applied.
        if (this.view == null) {
            return;
        }
        // The end points are assigned directly instead of interpolated, so progress 0 and 1 land
        // exactly on fromAlpha and toAlpha.
        if (progress == 1.0f) {
            this.view.setAlpha(this.toAlpha);
        } else if (progress == 0.0f) {
            this.view.setAlpha(this.fromAlpha);
        } else {
            // Linear interpolation: from 0.2 to 1.0 at progress 0.5 gives 0.2 + 0.8 × 0.5 = 0.6.
            // Progress outside 0..1 extrapolates past the end points.
            this.view.setAlpha(this.fromAlpha + (getDiffAlpha() * progress));
        }
    }

    public void setToAlpha(float toAlpha) {
        this.toAlpha = toAlpha;
    }

    @Override
    public String toString() {
        return "AnimInfo{view=" + this.view + ", fromAlpha=" + this.fromAlpha + ", toAlpha=" + this.toAlpha + '}';
    }
}
