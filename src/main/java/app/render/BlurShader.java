/*
 * Holds two one-dimensional blur passes as Android RuntimeShader programs: the instance itself
 * runs the vertical pass, and horizontalBlurShader runs the horizontal one. Both sum an input
 * shader at symmetric offsets using per-tap weights from the offset and weight uniform arrays,
 * divide by the weights actually used, and add a slight dither. Only the vertical pass scales and
 * clamps brightness by hdrRatio and multiplies by uAlpha. The uniforms inputShader, radius,
 * texSize, offset and weight are not set here and must be filled in on each shader before it is
 * drawn.
 */
package app.render;

import android.graphics.RuntimeShader;

public class BlurShader extends RuntimeShader {
    public  BlurShader() {
        super(BLUR_SHADER);
        // hdrRatio starts at 1, so processLinearBrightness only clamps the colour to [0, 1] until
        // the ratio is changed with setFloatUniform.
        setFloatUniform("hdrRatio", 1);
    }

    /**
     * As an instance field it is built right after super() returns and before hdrRatio is set; its
     * uniforms are separate from this shader's and must be set on it directly.
     */
    public final RuntimeShader horizontalBlurShader = new RuntimeShader(HORIZONTAL_BLUR_SHADER);

    /**
     * Vertical pass. Taps 1 through radius - 1 are read, never past index 99 because the loop
     * stops at MAX_BLUR_RADIUS, and the centre gets weight[0] only when radius is above 0. A tap
     * whose sample point lies outside 0..texSize is dropped along with its weight, so dividing by
     * sum keeps edge pixels at full strength: with radius 3 at y = 1, offset[1] = 1 and offset[2]
     * = 2, the sample at y = -1 is skipped and sum is weight[0] + 2*weight[1] + weight[2]. noise
     * lies in [0, 1) and moves each channel by at most 0.35/255 either way.
     */
    private static final String BLUR_SHADER =
            "uniform shader inputShader;\n" +
            "uniform int radius;\n" +
            "const int MAX_BLUR_RADIUS = 100;\n" +
            "uniform float2 texSize;\n" +
            "uniform float offset[MAX_BLUR_RADIUS];\n" +
            "uniform float weight[MAX_BLUR_RADIUS];\n" +
            "uniform float uAlpha;\n" +
            "uniform float hdrRatio;\n" +
            "\n" +
            "bool isBeyondEdge(float2 coord) {\n" +
            "   if (coord.x < 0 || coord.x > texSize.x || coord.y < 0 || coord.y > texSize.y) {\n" +
            "       return true;\n" +
            "   }\n" +
            "   return false;\n" +
            "}\n" +
            "float noise(float2 st) {\n"  +
            "   return fract(sin(dot(st.xy, float2(12.9898, 78.233))) * 43758.5453);\n" +
            "}\n" +
            "\n" +
            "vec3 processLinearBrightness(vec3 srcColor, float hdrRatio) {\n" +
            "    vec3 adjustedColor = srcColor * hdrRatio;\n" +
            "    return clamp(adjustedColor, 0.0, 1.0);\n" +
            "}\n" +
            "\n" +
            "float4 main(float2 fragCoord) {\n" +
            "    float sum = 0.0;\n" +
            "    float4 finalColor = inputShader.eval(fragCoord);\n" +
            "    if (radius > 0) {\n" +
            "        finalColor.rgba *= weight[0];\n" +
            "        sum += weight[0];\n" +
            "    }\n" +
            "    for (int i = 1; i < MAX_BLUR_RADIUS; i++) {\n" +
            "        if (i < radius) {\n" +
            "           if (!isBeyondEdge(fragCoord + float2(0.0, offset[i]))) {\n" +
            "               finalColor.rgba += inputShader.eval(fragCoord + float2(0.0, offset[i])).rgba * weight[i];\n" +
            "               sum += weight[i];\n" +
            "           }\n" +
            "           if (!isBeyondEdge(fragCoord - float2(0.0, offset[i]))) {\n" +
            "               finalColor.rgba += inputShader.eval(fragCoord - float2(0.0, offset[i])).rgba * weight[i];\n" +
            "               sum += weight[i];\n" +
            "           }\n" +
            "        }\n" +
            "    }\n" +
            "    finalColor.rgba /= sum;\n" +
            "    float n = noise(fragCoord/texSize);\n" +
            "    finalColor.rgb =  mix(finalColor.rgb - float3(0.35/255.), finalColor.rgb + float3(0.35/255.), n);\n" +
            "    finalColor.rgb = processLinearBrightness(finalColor.rgb, hdrRatio);\n" +
            "    if (uAlpha > 0.) finalColor *= uAlpha;\n" +
            "    return finalColor;\n" +
            "}";

    /**
     * Horizontal pass with the same weighting, edge rejection and dither as the vertical program
     * but with offsets along x, and with no hdrRatio or uAlpha step, so its output is not clamped
     * here.
     */
    private static final String HORIZONTAL_BLUR_SHADER =
            "uniform shader inputShader;\n" +
            "uniform int radius;\n" +
            "const int MAX_BLUR_RADIUS = 100;\n" +
            "uniform float2 texSize;\n" +
            "uniform float offset[MAX_BLUR_RADIUS];\n" +
            "uniform float weight[MAX_BLUR_RADIUS];\n" +
            "\n" +
            "bool isBeyondEdge(float2 coord) {\n" +
            "   if (coord.x < 0 || coord.x > texSize.x || coord.y < 0 || coord.y > texSize.y) {\n" +
            "       return true;\n" +
            "   }\n" +
            "   return false;\n" +
            "}\n" +
            "float noise(float2 st) {\n"  +
            "   return fract(sin(dot(st.xy, float2(12.9898, 78.233))) * 43758.5453);\n" +
            "}\n" +
            "float4 main(float2 fragCoord) {\n" +
            "    float sum = 0.0;\n" +
            "    float4 finalColor = inputShader.eval(fragCoord);\n" +
            "    if (radius > 0) {\n" +
            "        finalColor.rgba *= weight[0];\n" +
            "        sum += weight[0];\n" +
            "    }\n" +
            "    for (int i = 1; i < MAX_BLUR_RADIUS; i++) {\n" +
            "        if (i < radius) {\n" +
            "           if (!isBeyondEdge(fragCoord + float2(offset[i], 0.0))) {\n" +
            "               finalColor.rgba += inputShader.eval(fragCoord + float2(offset[i], 0.0)).rgba * weight[i];\n" +
            "               sum += weight[i];\n" +
            "           }\n" +
            "           if (!isBeyondEdge(fragCoord - float2(offset[i], 0.0))) {\n" +
            "               finalColor.rgba += inputShader.eval(fragCoord - float2(offset[i], 0.0)).rgba * weight[i];\n" +
            "               sum += weight[i];\n" +
            "           }\n" +
            "        }\n" +
            "    }\n" +
            "    finalColor.rgba /= sum;\n" +
            "    float n = noise(fragCoord/texSize);\n" +
            "    finalColor.rgb = mix(finalColor.rgb - float3(0.35/255.), finalColor.rgb + float3(0.35/255.), n);\n" +
            "    return finalColor;\n" +
            "}\n";
}
