/*
 * Applies one float to a BorderHighLightEffect. Mode 0 uses it for both corner radii. Any other
 * mode doubles it into mClipPathRadius and makes that the stroke width of the effect's paint.
 */
package app.light.effect;

import android.graphics.Paint;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class BorderHighLightStrokeSetter implements Consumer {
    public final int mode;
    public final float value;

    public BorderHighLightStrokeSetter(float value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        float value = this.value;
        BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) obj;
        switch (mode) {
            case 0:
                borderHighLightEffect.setCornerRadii(value, value);
                break;
            default:
                // Example: value 3 gives mClipPathRadius 6; when mPaint is still null only the
                // field changes, and EdgeHighLightInitializer later uses mClipPathRadius as the
                // stroke width of the paint it creates.
                borderHighLightEffect.mClipPathRadius = value * 2.0f;
                Paint paint = borderHighLightEffect.mPaint;
                if (paint != null) {
                    paint.setStrokeWidth(borderHighLightEffect.mClipPathRadius);
                }
                break;
        }
    }
}
