package smear;

/**
 * Values of the circle-to-search smear (SmearView.SmearType.CIRCLE_SEARCH): a longer feather and
 * a thinner brush. SmearParamsLoader reads these public static fields by name.
 */
public final class CircleSearchParams {
    /**
     * Keep every name as it is: the loader finds each field by its name. 800 ms, against 500 in
     * DefaultSmearParams.
     */
    public static final int FeatherTime = 800;
    /**
     * 14, against 10 in DefaultSmearParams.
     */
    public static final float FeatherBlurValue = 14f;
    public static final float FeatherReduceWidthRadio = 0.5f;
    /**
     * 400 ms, against 300 in DefaultSmearParams.
     */
    public static final int TailReduceTime = 400;
    /**
     * 40, against 60 in DefaultSmearParams.
     */
    public static final int EmittedCountPerSec = 40;
    public static final float ParticleSpeed = 40f;
    public static final float EmitterRadius = 5f;
    public static final float EmitterStartAngle = 0f;
    public static final float EmitterSweepAngle = 360f;
    public static final int BgParticleStartColor = -14430465;
    public static final int BgParticleEndColor = -98731;
    public static final float ParticleStartSize = 3f;
    public static final float ParticleRandomSize = 3f;
    public static final float ParticleLifeTime = 1000f;
    public static final float ColorFulHDRValue = 2f;
    public static final float GlowHDRValue = 2f;
    public static final float CircleHDRValue = 1.5f;
    public static final float ParticleHDRValue = 2f;
    /**
     * A thinner brush: 16, against 24 in DefaultSmearParams.
     */
    public static final float BrushWidth = 16f;
    public static final float ColorBrushWidthDp = 30f;
    public static final float GlowWhiteBrushWidthDp = 10f;
    public static final float BackGroundBlurWidth = 8f;
    public static final float ColorBlurWidth = 20f;
    public static final float GlowBlurWidth = 10f;
    public static final float CircleBlurWidth = 6f;
    public static final float RecycleColorWidth = 20f;
    public static final float GlowWhiteWidthDp = 4f;
    public static final float TailAlphaRadio = 0.6f;
    public static final float TailWidthRadio = 0.5f;
    public static final int BgPathColor = 0x66FFFFFF;
    /**
     * ARGB ints whose alpha has the top bit set print as negative. Colour 1 equals
     * BgParticleStartColor and colour 5 equals BgParticleEndColor.
     */
    public static final int ColorPathColor1 = -14430465;
    public static final int ColorPathColor2 = -14448129;
    public static final int ColorPathColor3 = -5867009;
    public static final int ColorPathColor4 = -235903;
    public static final int ColorPathColor5 = -98731;
    public static final float MaxColorLength = 1000f;
}
