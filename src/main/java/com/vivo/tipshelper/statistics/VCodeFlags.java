/*
 * Derives the flags value passed to the vcode tracker by clearing bits in a static mask, based on
 * the identifier held in a lazily built config.
 */
package com.vivo.tipshelper.statistics;

public class VCodeFlags {

    private static VCodeConfig config;

    /**
     * Static and starting at 255 with all eight low bits set; computeFlags only ever ANDs into it.
     */
    private static int flags = 255;

    public static int computeFlags() {
        VCodeIdentifier identifier = getConfig().getVCodeIdentifier();
        if (identifier != null) {
            if (identifier.isNetworkRestricted()) {
                // Each restriction clears one bit. Network restriction gives 255 & 0xfe = 254, and
                // adding privacy restriction gives 254 & 0x7f = 126.
                flags &= 0xfe;
            }
            if (identifier.isDeviceIdRestricted()) {
                flags &= 0xfb;
            }
            if (identifier.isPrivacyRestricted()) {
                flags &= 0x7f;
            }
        }

        return flags;
    }

    private static VCodeConfig getConfig() {
        if (config == null) {
            // The config is built on the first call and wraps a DeviceOrderComparator as its
            // identifier.
            config = new VCodeConfig(new DeviceOrderComparator());
        }

        return config;
    }
}
