/*
 * Creates SymbolToken objects from a SymbolType's weight and size, keeping one per type in a
 * shared concurrent cache.
 */
package com.torviria.vbaseres.token;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * symbolToken工厂类
 */
public class SymbolTokenFactory implements TokenFactory<SymbolType> {
    private static final Map<SymbolType, SymbolToken> TOKEN_CACHE = new ConcurrentHashMap<>();

    public static SymbolToken createToken(SymbolType type) {
        return buildToken(type);
    }

    private static SymbolToken buildToken(
            SymbolType type) {
        return new SymbolToken(type.getWght(), type.getSize());
    }

    @Override
    public SymbolToken getToken(SymbolType type) {
        // computeIfAbsent calls createToken only when type has no cached entry, so each constant
        // builds its token once.
        return TOKEN_CACHE.computeIfAbsent(type, key -> SymbolTokenFactory.createToken(type));
    }
}
