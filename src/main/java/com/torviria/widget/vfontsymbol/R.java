package com.torviria.widget.vfontsymbol;

public final class R {
    private R() {
    }
}
