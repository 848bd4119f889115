/*
 * Device status bit flags (1, 32, 64, 256, 1024) that combine into one int mask.
 */
package com.vivo.cowork.constant;

public class SdkConstants {

    public interface DeviceStatus {
        int STATUS_BLE_FOUND = 1;
        int STATUS_TCP_CONNECTED = 1 << 5;
        int STATUS_TCP_DISCONNECTED = 1 << 6;
        int STATUS_UDP_FOUND = 1 << 8;
        int STATUS_BR_FOUND = 1 << 10;
    }

}
