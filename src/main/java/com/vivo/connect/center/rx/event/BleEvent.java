/*
 * Event whose boolean constructor fixes the type at 4105 and stores the flag; the other
 * constructors leave isEnable false.
 */
package com.vivo.connect.center.rx.event;

public class BleEvent extends NormalEvent {

    private boolean mEnable = false;

    public BleEvent(int eventType) {
        super(eventType);
    }

    public BleEvent(int eventType, String from) {
        super(eventType, from);
    }

    public BleEvent(boolean enable) {
        super(4105);
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }
}
