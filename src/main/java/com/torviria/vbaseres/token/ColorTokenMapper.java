/*
 * Wraps ColorTokenFactory.createToken as a Function so getToken can pass it to computeIfAbsent.
 */
package com.torviria.vbaseres.token;

import java.util.function.Function;

public final class ColorTokenMapper implements Function<ColorType, ColorToken> {
    @Override
    public final ColorToken apply(ColorType type) {
        return ColorTokenFactory.createToken(type);
    }
}
