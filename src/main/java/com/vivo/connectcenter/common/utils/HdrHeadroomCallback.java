package com.vivo.connectcenter.common.utils;

/**
 * Receives the HDR headroom ratio that a light effect wants the window to apply.
 */
public interface HdrHeadroomCallback extends app.hdr.HdrHeadroomListener {
    /**
     * The ratio is a float here, unlike the int level of HdrRatioCallback.
     */
    void applyHdrRatio(float ratio);
}
