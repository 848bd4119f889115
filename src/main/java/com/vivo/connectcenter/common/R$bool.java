/*
 * Holds three boolean resource identifiers under type byte 0x05, with entries 0x0000, 0x0001 and
 * 0x0012.
 */
package com.vivo.connectcenter.common;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050012;

    private R$bool() {
    }
}
