/*
 * Fills a SmearParams object from public static fields of a configuration class, looked up through
 * reflection by fixed names. Each getField plus getInt or getFloat pair copies one value into the
 * matching params field, in place. Names must match exactly, and each field's type must widen to
 * the primitive read: a static int ParticleSpeed = 2 reads as 2.0f, while a static double throws
 * IllegalArgumentException. The first failure stops the copy and is rethrown as a RuntimeException
 * naming the class. Fields assigned before that failure stay changed.
 */
package smear;

import java.lang.reflect.Field;

/**
 * 加工器，提供SmearParams来源于指定Class的静态字段
 */
public final class SmearParamsLoader {

    /**
     * classConfig must not be null; getField is called on it directly, and the catch block also
     * calls getSimpleName on it.
     */
    public static void loadParams(SmearParams params, Class<?> classConfig) {
        final Class<?> configClass = classConfig;

        try {
            Field fs = configClass.getField("FeatherTime");
            // A null receiver works only for static fields; reading an instance field this way
            // throws NullPointerException, which the catch below wraps.
            params.featherTime = fs.getInt(null);
            fs = configClass.getField("FeatherBlurValue");
            params.featherBlurValue = fs.getFloat(null);
            fs = configClass.getField("FeatherReduceWidthRadio");
            params.featherReduceWidthRadio = fs.getFloat(null);
            fs = configClass.getField("TailReduceTime");
            params.tailReduceTime = fs.getInt(null);
            fs = configClass.getField("EmittedCountPerSec");
            params.emittedCountPerSec = fs.getInt(null);
            fs = configClass.getField("ParticleSpeed");
            params.particleSpeed = fs.getFloat(null);
            fs = configClass.getField("EmitterRadius");
            params.emitterRadius = fs.getFloat(null);
            fs = configClass.getField("EmitterStartAngle");
            params.emitterStartAngle = fs.getFloat(null);
            fs = configClass.getField("EmitterSweepAngle");
            params.emitterSweepAngle = fs.getFloat(null);
            fs = configClass.getField("BgParticleStartColor");
            // Colour values are read with getInt, so these fields must be int or a narrower
            // integral type such as short, char or byte.
            params.bgParticleStartColor = fs.getInt(null);
            fs = configClass.getField("BgParticleEndColor");
            params.bgParticleEndColor = fs.getInt(null);
            fs = configClass.getField("ParticleStartSize");
            params.particleStartSize = fs.getFloat(null);
            fs = configClass.getField("ParticleRandomSize");
            params.particleRandomSize = fs.getFloat(null);
            fs = configClass.getField("ParticleLifeTime");
            params.particleLifeTime = fs.getFloat(null);

            fs = configClass.getField("ColorFulHDRValue");
            // The lookup still requires this field to exist and to be readable as float, otherwise
            // the whole load fails.
            fs.getFloat(null);
            fs = configClass.getField("GlowHDRValue");
            params.glowHDRValue = fs.getFloat(null);
            fs = configClass.getField("CircleHDRValue");
            params.circleHDRValue = fs.getFloat(null);
            fs = configClass.getField("ParticleHDRValue");
            params.particleHDRValue = fs.getFloat(null);

            fs = configClass.getField("BrushWidth");
            params.brushWidth = fs.getFloat(null);
            fs = configClass.getField("ColorBrushWidthDp");
            params.colorBrushWidthDp = fs.getFloat(null);
            fs = configClass.getField("GlowWhiteBrushWidthDp");
            params.glowWhiteBrushWidthDp = fs.getFloat(null);
            fs = configClass.getField("BackGroundBlurWidth");
            params.backGroundBlurWidth = fs.getFloat(null);
            fs = configClass.getField("ColorBlurWidth");
            params.colorBlurWidth = fs.getFloat(null);
            fs = configClass.getField("GlowBlurWidth");
            params.glowBlurWidth = fs.getFloat(null);
            fs = configClass.getField("CircleBlurWidth");
            params.circleBlurWidth = fs.getFloat(null);
            fs = configClass.getField("RecycleColorWidth");
            params.recycleColorWidth = fs.getFloat(null);
            fs = configClass.getField("GlowWhiteWidthDp");
            params.glowWhiteWidthDp = fs.getFloat(null);
            fs = configClass.getField("TailAlphaRadio");
            params.tailAlphaRadio = fs.getFloat(null);
            fs = configClass.getField("TailWidthRadio");
            params.tailWidthRadio = fs.getFloat(null);

            fs = configClass.getField("BgPathColor");
            params.bgPathColor = fs.getInt(null);
            fs = configClass.getField("ColorPathColor1");
            params.colorPathColor1 = fs.getInt(null);
            fs = configClass.getField("ColorPathColor2");
            params.colorPathColor2 = fs.getInt(null);
            fs = configClass.getField("ColorPathColor3");
            params.colorPathColor3 = fs.getInt(null);
            fs = configClass.getField("ColorPathColor4");
            params.colorPathColor4 = fs.getInt(null);
            fs = configClass.getField("ColorPathColor5");
            params.colorPathColor5 = fs.getInt(null);
            fs = configClass.getField("MaxColorLength");
            // Like the HDR lookup above, a missing or non-numeric MaxColorLength aborts the load
            // even though no params field receives it.
            fs.getFloat(null);
        } catch (Exception e) {
            throw new RuntimeException("Failed to create SmearParams from " + configClass.getSimpleName(), e);
        }
    }

}
