/*
 * Like BleEvent but with type 4113 and no source constructor, though setFrom can still add one.
 */
package com.vivo.connect.center.rx.event;

public class NetworkEvent extends NormalEvent {
    private boolean mEnable = false;

    public NetworkEvent(int eventType) {
        super(eventType);
    }

    public NetworkEvent(boolean enable) {
        super(4113);
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }
}
