/*
 * An unchangeable snapshot that pairs a timestamp with the list of devices scanned at that moment.
 * The constructor keeps the given list object itself, not a copy.
 */
package com.vivo.connect.center.model;

import java.util.List;

public class ScanSnapInfo {
    private final long snapTimestamp;
    /**
     * Uses the ScanDevice type from com.vivo.cowork.servicemanager rather than this package's
     * ScanDevice, so it is written out with its full name.
     */
    private final List<com.vivo.cowork.servicemanager.ScanDevice> scannedDevices;

    public ScanSnapInfo(long snapTimestamp, List<com.vivo.cowork.servicemanager.ScanDevice> scannedDevices) {
        this.snapTimestamp = snapTimestamp;
        this.scannedDevices = scannedDevices;
    }

    public List<com.vivo.cowork.servicemanager.ScanDevice> getScannedDevices() {
        return scannedDevices;
    }

    public long getSnapTimestamp() {
        return snapTimestamp;
    }
}
