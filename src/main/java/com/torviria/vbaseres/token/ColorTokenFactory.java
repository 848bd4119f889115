package com.torviria.vbaseres.token;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 颜色 Token 的工厂类，负责管理和创建 Token。
 */
public class ColorTokenFactory implements TokenFactory<ColorType> {
    // 缓存颜色 Token，避免重复创建
    private static final Map<ColorType, ColorToken> TOKEN_CACHE = new ConcurrentHashMap<>();

    /**
     * 创建颜色 Token。
     *
     * @param type 颜色类型
     * @return 颜色 Token
     */
    public static ColorToken createToken(ColorType type) {
        // Unlike getToken, this always returns a fresh, uncached token.
        return buildToken(type);
    }

    /**
     * 构建 Token 的具体实现。
     *
     * @param type 颜色类型
     * @return 颜色 Token
     */
    private static ColorToken buildToken(ColorType type) {
        return new ColorToken(type.getColorRes());
    }

    /**
     * 获取颜色 Token，利用缓存避免重复创建。
     *
     * @param type 颜色类型
     * @return 颜色 Token
     */
    @Override
    public ColorToken getToken(ColorType type) {
        // Each ColorType is built only once and the instance is shared afterwards; a null type
        // throws because ConcurrentHashMap rejects null keys.
        return TOKEN_CACHE.computeIfAbsent(type, new ColorTokenMapper());
    }
}
