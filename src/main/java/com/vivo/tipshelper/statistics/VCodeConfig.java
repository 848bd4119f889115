/*
 * A serializable pair: a support flag that stays true because no member changes it, and the
 * identifier that VCodeFlags asks about restrictions.
 */
package com.vivo.tipshelper.statistics;

import java.io.Serializable;

public class VCodeConfig implements Serializable {

    private boolean vCodeSupport = true;
    private VCodeIdentifier vCodeIdentifier;

    public VCodeConfig(VCodeIdentifier identifier) {
        vCodeIdentifier = identifier;
    }

    public boolean isVCodeSupport() {
        return vCodeSupport;
    }

    public VCodeIdentifier getVCodeIdentifier() {
        return vCodeIdentifier;
    }
}
