/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.identifier.IdentifierManager, which reads the
 * device ids from the phone's id provider. A plain device has no such provider, so every id is
 * null.
 */
package com.vivo.vcodeimpl.identifier;

public final class IdentifierManager {
    private static final IdentifierManager INSTANCE = new IdentifierManager();

    private IdentifierManager() {
    }

    public static IdentifierManager getInstance() {
        return INSTANCE;
    }

    public String getDid() {
        return null;
    }

    public String getEmmcid() {
        return null;
    }

    public String getSn() {
        return null;
    }

    public String getVaid() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getAaid() {
        return null;
    }

    public String getGaid() {
        return null;
    }

    public String getGuid() {
        return null;
    }

    public String getAsid() {
        return null;
    }
}
