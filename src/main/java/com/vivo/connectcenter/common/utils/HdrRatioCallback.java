package com.vivo.connectcenter.common.utils;

/**
 * Receives the HDR ratio level that an ambient light animation leaves the window in.
 */
public interface HdrRatioCallback {
    /**
     * An int level, unlike the float ratio that HdrHeadroomCallback receives.
     */
    void setHdrRatio(int ratio);
}
