/*
 * Drives a shader of moving colored balls over a background, using a helper that holds the
 * animation, the per-ball shapes and the float buffers sent to the shader. The constructor sets
 * the fixed uniforms. setScreenSize stores the screen size and reloads the shapes only when the
 * screen state differs from the stored rotation. update samples the animation by wall-clock time
 * and uploads positions, colors and background, drawing 6 balls when the stored rotation is 0 and
 * 8 otherwise.
 */
package effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderHelper;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderManager;

import app.device.ScreenUtils;
import app.motion.Timeline;
import lighteffect.ContextShader;

public final class BubbleShader extends ContextShader {

    public final BallColorShaderHelper helper;

    /**
     * The ball count starts at 8 here. update later sets it to 6 or 8 from the rotation.
     */
    public BubbleShader(Context context, int textureRes, float brightness) {
        super(context, R.raw.base_color_plate_effect);
        helper = new BallColorShaderHelper(context, textureRes, brightness);
        int ballCount = 8;
        setIntUniform("uActualBallNum", ballCount);
        BallColorShaderManager.ColorFilter p = helper.colorFilter;
        setFloatUniform("uSaturation", p.saturation);
        setFloatUniform("uBrightness", p.brightness);
        setIntUniform("uEnableSelfHardLight", 0);
    }

    public void setScreenSize(int width, int height) {
        BallColorShaderManager shaderManager = helper.shaderManager;

        shaderManager.screenWidth = width;
        shaderManager.screenHeight = height;

        int rotation = ScreenUtils.getScreenState(helper.context);
        // Shapes are refetched only when the rotation changes, and they are copied into the
        // existing array so references to helper.shapes stay valid. If the new set is shorter, the
        // tail of the array keeps its old entries.
        if (rotation != helper.rotation) {

            helper.rotation = rotation;
            shaderManager.scene = helper.rotation;
            // The boolean passed is true only for color plate ids 301 and 302.
            Timeline[] temp = shaderManager.getShapes(helper.colorPlate.id == 301 || helper.colorPlate.id == 302);

            int len = Math.min(temp.length, helper.shapes.length);
            System.arraycopy(temp, 0, helper.shapes, 0, len);
        }
    }

    public void update() {
        BallColorShaderManager.getInstance();

        // Taking wall-clock millis modulo 200000 keeps time in 0..199999, so the animation input
        // wraps every 200 seconds and the cast to int cannot overflow.
        int time = (int)(System.currentTimeMillis() % 200000L);

        // --- advance the ball animation
        helper.animation.update(time);

        // --- update ball positions
        for (int i = 0, count = (helper.rotation == 0) ? 6 : 8; i < count; i++) {
            Timeline shape = helper.shapes[i];

            shape.lastX = helper.animation.extraColors[i][0];
            shape.lastY = helper.animation.extraColors[i][1];
            shape.currentRadius = helper.animation.extraColors[i][2];

            // A zero scale is replaced by 1 so the divisions below never divide by zero.
            if (helper.scale == 0.0F) {
                helper.scale = 1.0F;
            }

            // Each ball takes three floats: x, y and radius. Ball 2, for example, fills indices 6,
            // 7 and 8.
            int j = 3 * i;
            helper.paramBuffer[j] = shape.lastX / helper.scale;
            helper.paramBuffer[j + 1] = shape.lastY / helper.scale;
            helper.paramBuffer[j + 2] = shape.currentRadius / helper.scale;
        }

        // --- colors
        for (int i = 0, count = (helper.rotation == 0) ? 6 : 8; i < count; i++) {
            (helper.extraParamBuffer)[i * 3] = ((helper.animation.colors)[i])[0];
            (
                    helper.extraParamBuffer)[i * 3 +1] = ((helper.animation.colors)[i])[1];
            (
                    helper.extraParamBuffer)[i * 3 +2] = ((helper.animation.colors)[i])[2];
        }

        // --- background
        (helper.tmpColor)[0] = ((helper.animation.baseColor)[0]);
        (
                helper.tmpColor)[1] = ((helper.animation.baseColor)[1]);
        (
                helper.tmpColor)[2] = ((helper.animation.baseColor)[2]);

        setFloatUniform("uBallPosAndR", helper.paramBuffer);
        setFloatUniform("uBallColor", helper.extraParamBuffer);
        setFloatUniform("uBackColor", helper.tmpColor);

        boolean defaultRotation = helper.rotation == 0;
        // This must match the loop count above so the shader reads only the balls written this
        // frame.
        setIntUniform("uActualBallNum", (defaultRotation) ? 6 : 8);
    }
}
