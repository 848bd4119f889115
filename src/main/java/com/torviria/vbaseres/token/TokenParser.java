/*
 * Base class that holds a TokenFactory for subclasses; parse does nothing here.
 */
package com.torviria.vbaseres.token;

public abstract class TokenParser {
    protected TokenFactory mToken;

    public TokenParser(TokenFactory mToken) {
        this.mToken = mToken;
    }


    public void parse(Enum<?> type) {

    }
}
