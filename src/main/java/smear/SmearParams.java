package smear;

/**
 * Parameters of the smear view. SmearParamsLoader fills the config fields (featherTime ...
 * colorPathColor5) from a config class such as DefaultSmearParams; the drawing fields below them
 * (stroke, glow, particles, trail and render colours) keep the defaults given here unless a caller
 * sets them.
 */
public final class SmearParams {
    // Config fields, set by SmearParamsLoader.loadParams.
    public int featherTime;
    /**
     * Like featherTime, every config field holds 0 until loadParams runs; none has a fallback.
     */
    public float featherBlurValue;
    public float featherReduceWidthRadio;
    public int tailReduceTime;
    public int emittedCountPerSec;
    public float particleSpeed;
    public float emitterRadius;
    public float emitterStartAngle;
    public float emitterSweepAngle;
    public int bgParticleStartColor;
    public int bgParticleEndColor;
    public float particleStartSize;
    public float particleRandomSize;
    public float particleLifeTime;
    public float glowHDRValue;
    public float circleHDRValue;
    public float particleHDRValue;
    public float brushWidth;
    public float colorBrushWidthDp;
    public float glowWhiteBrushWidthDp;
    public float backGroundBlurWidth;
    public float colorBlurWidth;
    public float glowBlurWidth;
    public float circleBlurWidth;
    public float recycleColorWidth;
    public float glowWhiteWidthDp;
    public float tailAlphaRadio;
    public float tailWidthRadio;
    public int bgPathColor;
    public int colorPathColor1;
    public int colorPathColor2;
    public int colorPathColor3;
    public int colorPathColor4;
    public int colorPathColor5;

    // Stroke and glow of the live smear (dp values are converted by the view).
    public float strokeWidthDp = 24f;
    /**
     * These defaults are separate from the config fields above; loadParams leaves them as they
     * are.
     */
    public float blurRadiusDp = 8f;
    public float glowRadiusDp = 10f;
    public float edgeRadiusDp = 20f;
    /**
     * Same value as the configs' BgPathColor, but it is not linked to bgPathColor.
     */
    public int strokeColor = 0x66FFFFFF;
    public float headBlurDp = 6f;
    public float lineHdrRatio = 2f;
    public float tailHdrRatio = 1.5f;
    /** Duration in ms of the fade after the finger lifts. */
    public int fadeDuration = 500;

    // Particles emitted at the finger.
    public int emissionRate = 60;
    public float particleHdrRatio = 2f;
    public float minSpeed = 20f;
    public float maxSpeed = 80f;
    public float particleSpan = 60f;
    public float particleScale = 1f;
    public int maxCount = 200;
    public float minSize = 2f;
    public float maxSize = 6f;
    public int startColor = 0xFF5ED8FF;
    /**
     * The top byte of an ARGB int is alpha, so this end colour is fully transparent.
     */
    public int endColor = 0x00EF6A68;

    // Trail widths in dp: the inner (white) trail and the outer (coloured) trail.
    public float innerTrailWidth = 10f;
    public float outerTrailWidth = 30f;

    // Render colours of the trail, read through SmearRenderParams.
    public float renderBlurRadius = 10f;
    public int primaryColor = 0xFF4F5FFA;
    /**
     * Same RGB as endColor, but opaque.
     */
    public int secondaryColor = 0xFFEF6A68;
    public int gradientDirection = 0;
    public int gradientOffset = 0;
    /**
     * Same as the configs' MaxColorLength of 1000; the two are set separately.
     */
    public int gradientSpan = 1000;
    public float brightnessFactor = 1f;
}
