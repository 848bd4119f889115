/*
 * Reports which kinds of data are restricted; VCodeFlags turns each true answer into a cleared
 * bit.
 */
package com.vivo.tipshelper.statistics;

public interface VCodeIdentifier {
    boolean isPrivacyRestricted();
    boolean isDeviceIdRestricted();
    boolean isNetworkRestricted();
}
