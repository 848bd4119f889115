/*
 * String constants for identifier defaults and OAID state codes; the two defaults are
 * package-private, while the state codes are public.
 */
package com.vivo.identifier;

public class IdentifierConstant {
    static final String ID_DEFAULT = "0000000000000000000000000000000000000000000000000000000000000000";
    public static final String OAID_STATE_ENABLE = "1";
    public static final String OAID_STATE_LIMIT = "0";
    public static final String OAID_STATE_NOT_SUPPORT = "-2";
    public static final String OAID_STATE_PERMISSION_SHOW = "3";
    static final String OAID_STATE_DEFAULT = "-1";
}
