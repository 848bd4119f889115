/*
 * Holds render settings copied once from a SmearParams, with the blur radius scaled and rounded,
 * and a helper that blends two colours channel by channel.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Color;

import smear.SmearParams;

/**
 * 拖尾渲染参数类
 *
 */
public final class SmearRenderParams {

    public final int blurRadius;
    public final int primaryColor;
    public final int secondaryColor;
    public final int gradientDirection;
    public final int gradientOffset;
    public final int gradientSpan;
    public final float brightnessFactor;

    /**
     * 根据SmearParams和缩放系数构造渲染参数
     *
     * @param params 基础参数
     * @param scale  渲染缩放系数
     */
    public SmearRenderParams(SmearParams params, float scale) {
        // Adding 0.5 before the int cast rounds non-negative results, e.g. 7.3 x 1.5 = 10.95
        // becomes 11.
        blurRadius = (int) (params.renderBlurRadius * scale + 0.5f);// 四舍五入
        primaryColor = params.primaryColor;
        secondaryColor = params.secondaryColor;
        gradientDirection = params.gradientDirection;
        gradientOffset = params.gradientOffset;
        gradientSpan = params.gradientSpan;
        brightnessFactor = params.brightnessFactor;
    }

    /**
     * 颜色插值计算
     *
     * @param fraction 插值比例（0-1）
     * @param colorA   起始颜色
     * @param colorB   结束颜色
     * @return 插值后的颜色
     */
    public static int lerpColor(float fraction, int colorA, int colorB) {
        // Alpha, red, green and blue are each interpolated on their own and truncated: halfway
        // between alpha 0 and 255 is 127.5, stored as 127. A fraction of 0 returns colorA's
        // channels exactly.
        int aa = Color.alpha(colorA);
        int ar = Color.red(colorA);
        int ag = Color.green(colorA);
        int ab = Color.blue(colorA);

        int ba = Color.alpha(colorB);
        int br = Color.red(colorB);
        int bg = Color.green(colorB);
        int bb = Color.blue(colorB);

        return Color.argb(
                (int) (aa + (ba - aa) * fraction),
                (int) (ar + (br - ar) * fraction),
                (int) (ag + (bg - ag) * fraction),
                (int) (ab + (bb - ab) * fraction)
        );
    }
}
