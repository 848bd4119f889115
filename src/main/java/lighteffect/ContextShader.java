/*
 * The resource text is trimmed of surrounding whitespace before it is compiled, and the Context is
 * kept for subclasses.
 */
package lighteffect;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.device.FileUtils;

/**
 * 从 raw 资源读取着色器源码的 RuntimeShader 基类
 */
public abstract class ContextShader extends RuntimeShader {
    public final Context context;

    public ContextShader(Context context, int rawResId) {
        super(FileUtils.readRawResourceAsString(context, rawResId).trim());
        this.context = context;
    }
}
