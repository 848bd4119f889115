package com.torviria.vbaseres.token;

/**
 * 存储颜色相关的 Token 数据。
 */
public class ColorToken implements IToken {
    private final int colorRes;

    /**
     * 构造函数。
     *
     * @param colorRes 颜色资源 ID
     */
    public ColorToken(int colorRes) {
        // Stored once and never changed, so one instance can be shared through the factory cache.
        this.colorRes = colorRes;
    }

    /**
     * 获取颜色资源 ID。
     *
     * @return 颜色资源 ID
     */
    public int getColorRes() {
        return colorRes;
    }
}
