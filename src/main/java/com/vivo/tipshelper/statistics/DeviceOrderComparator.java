package com.vivo.tipshelper.statistics;

/**
 * The identifier VCodeFlags reads when the host app gives none of its own: the tips SDK's usage
 * reports carry no privacy, device id or network restriction from the host.
 */
public final class DeviceOrderComparator implements VCodeIdentifier {
    /**
     * All three checks return a constant false, so this object never reports a restriction,
     * whatever the host's settings.
     */
    @Override
    public boolean isPrivacyRestricted() {
        return false;
    }

    @Override
    public boolean isDeviceIdRestricted() {
        return false;
    }

    @Override
    public boolean isNetworkRestricted() {
        return false;
    }
}
