/*
 * Holds one array resource identifier, 0x7f030000, under type byte 0x03.
 */
package com.vivo.connectcenter.common;

public final class R$array {
    public static final int config_plugin_whitelist = 0x7f030000;

    private R$array() {
    }
}
