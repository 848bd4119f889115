package app.hdr;

/**
 * Receives the HDR headroom ratio that an ambient light effect asks of the window it lights.
 */
public interface HdrHeadroomListener {
    void applyHdrRatio(float ratio);
}
