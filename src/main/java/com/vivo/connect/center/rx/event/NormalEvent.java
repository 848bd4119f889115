/*
 * Base event carrying an int type and an optional source string; setFrom returns this so a source
 * can be chained after construction.
 */
package com.vivo.connect.center.rx.event;

public class NormalEvent {
    private int mEventType;
    private String mFrom;

    public NormalEvent(int eventType) {
        mEventType = eventType;
    }

    public NormalEvent(int eventType, String form) {
        mEventType = eventType;
        mFrom = form;
    }

    public int getEventType() {
        return mEventType;
    }

    public String getFrom() {
        return mFrom;
    }

    public NormalEvent setFrom(String mFrom) {
        this.mFrom = mFrom;
        return this;
    }

    @Override
    public String toString() {
        // Shows the type in decimal and hex, for example 4115 as 0x1013; a negative type is
        // widened to long, so -1 prints as sixteen f digits.
        return "NormalEvent{"
                + "mEventType="
                + mEventType + "(0x"
                + Long.toHexString(mEventType) + ")"
                + ", mFrom='"
                + mFrom + '\''
                + '}';
    }
}
