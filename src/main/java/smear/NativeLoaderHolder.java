/*
 * Runs PathArcUtil.convertColor on the same five preset colour ints once, when the JVM first
 * initialises this class.
 */
package smear;

import path.PathArcUtil;

public final class NativeLoaderHolder {
    static {
        // 类加载时处理预设颜色
        PathArcUtil.convertColor(-14430465);
        PathArcUtil.convertColor(-14448129);
        PathArcUtil.convertColor(-5867009);
        PathArcUtil.convertColor(-235903);
        PathArcUtil.convertColor(-98731);
    }
}
