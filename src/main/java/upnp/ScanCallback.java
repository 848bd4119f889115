/*
 * Receives the device list from each scan result that UpnpWrapper passes on.
 */
package upnp;

import com.vivo.cowork.servicemanager.ScanDevice;

import java.util.List;

public interface ScanCallback {
    void onScanCallback(List<ScanDevice> list);
}
