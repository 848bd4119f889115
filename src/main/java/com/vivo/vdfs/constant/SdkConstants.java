/*
 * Device status codes for BLE, TCP, UDP and BR discovery and connection states, held as int
 * constants in a nested interface.
 */
package com.vivo.vdfs.constant;

public class SdkConstants {

    public interface DeviceStatus {
        /**
         * Each code except this zero one is a single distinct bit, so codes can be combined with
         * OR and tested with AND.
         */
        int STATUS_STOPPED = 0x0000;
        int STATUS_BLE_FOUND = 0x0001;
        int STATUS_BLE_LOST = 0x0002;
        /**
         * 首次发现设备
         */
        int STATUS_DEVICE_FIRST_FOUND = 0x0004;

        /**
         * tcp 连接失败
         */
        int STATUS_TCP_CONNECT_FAIL = 0x008;
        int STATUS_TCP_CONNECTING = 0x010;
        int STATUS_TCP_CONNECTED = 0x020;
        int STATUS_TCP_DISCONNECTED = 0x040;

        /**
         * tcp 端口发现
         */
        int STATUS_TCP_FOUND = 0x080;


        int STATUS_UDP_FOUND = 0x100;
        int STATUS_UDP_LOST = 0x200;

        int STATUS_BR_FOUND = 0x0400;
        int STATUS_BR_LOST = 0x0800;
    }

}
