/*
 * Loads one of five shader sources chosen by a mode number and keeps that mode in type. init then
 * fills the uColor uniform, and it writes the same value whatever the type.
 */
package effect.shader;

import android.content.Context;
import android.graphics.Color;

import com.vivo.systemlighteffect.R;

import lighteffect.ContextShader;

public final class ArcScanShader extends ContextShader {

    public final int type;

    public ArcScanShader(Context context, int mode) {
        super(context, rawResourceFor(mode));
        this.type = mode;
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists. Modes 1
     * to 4 pick their own source, and every other value, 0 and negatives included, falls back to
     * the last one.
     */
    private static int rawResourceFor(int mode) {
        if (mode == 1) return R.raw.bubble_gradient_light;
        if (mode == 2) return R.raw.background_diffusion_in;
        if (mode == 3) return R.raw.flow_full;
        if (mode == 4) return R.raw.loading_diffusion_shader;
        return R.raw.arc_trans_board_light;
    }

    public void init() {
        switch (type) {
            case 2:
            default:
                // Color.BLACK split into channels and divided by 255 gives (0, 0, 0, 1), which is
                // opaque black.
                setFloatUniform(
                        "uColor",
                        Color.red(Color.BLACK) / 255f,
                        Color.green(Color.BLACK) / 255f,
                        Color.blue(Color.BLACK) / 255f,
                        Color.alpha(Color.BLACK) / 255f);
                break;
        }
    }
}
