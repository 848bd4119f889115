package com.torviria.widget.vcoordinatorbase;

public final class R {
    private R() {
    }
}
