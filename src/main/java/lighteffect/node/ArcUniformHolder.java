/*
 * Runtime shader whose source is read from a raw resource at construction: type 1 loads the
 * highlight inner stroke, and any other type loads the flow effect. setColor writes the first
 * three array entries to uColor for either type and ignores arrays shorter than three.
 */
package lighteffect.node;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.device.FileUtils;
import com.vivo.systemlighteffect.R;

/**
 * RuntimeShader for the flow effect and the highlight inner stroke.
 */
public final class ArcUniformHolder extends RuntimeShader {

    public final int type;

    public ArcUniformHolder(Context ctx, int type) {
        super(type == 1 ? 
                FileUtils.readRawResourceAsString(ctx, R.raw.high_light_inner) :
                FileUtils.readRawResourceAsString(ctx, R.raw.flow_effect)
        );
        this.type = type;
    }

    public final void setColor(float[] c) {
        switch (type) {
            default:
                if (c.length >= 3) 
                    setFloatUniform("uColor", c[0], c[1], c[2]);
                break;
            case 1:
                if (c.length >= 3)
                    setFloatUniform("uColor", c[0], c[1], c[2]);
                break;
        }
    }

}
