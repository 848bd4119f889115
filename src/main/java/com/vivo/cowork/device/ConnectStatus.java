/*
 * Integer codes for a device's connection state; DeviceInfo.getConnectStatus returns CONNECTED,
 * DISCONNECT or UNKNOWN from these.
 */
package com.vivo.cowork.device;

public class ConnectStatus {
    public final static int UNKNOWN = -1;
    public final static int CONNECTED = 101;
    public final static int TIMEOUT_DISCONNECT = 102;
    public final static int DISCONNECT = 103;
    public final static int CONNECT_FAILURE= 104;
    public final static int FAKE_DISCONNECT = 105;
}
