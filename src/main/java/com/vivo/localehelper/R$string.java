/*
 * Holds one integer resource identifier for a string resource; the private constructor keeps the
 * class from being instantiated.
 */
package com.vivo.localehelper;

public final class R$string {
    public static final int match_language = 2131820891;
    private R$string() {
    }
}
