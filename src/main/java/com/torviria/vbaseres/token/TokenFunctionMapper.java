/*
 * Raw Function chosen by mode: 0 builds a SymbolToken from a SymbolType, and every other mode
 * returns an ActiveFunction's id.
 */
package com.torviria.vbaseres.token;

import com.vivo.connectcenter.common.bean.ActiveFunction;

import java.util.function.Function;

public final class TokenFunctionMapper implements Function {
    public final int mode;

    public TokenFunctionMapper(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            // An argument of the wrong type fails with ClassCastException.
            case 0:
                return SymbolTokenFactory.createToken((SymbolType) obj);
            default:
                return ((ActiveFunction) obj).getId();
        }
    }
}
