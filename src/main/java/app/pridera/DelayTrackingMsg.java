/*
 * Holds one timing point for an event: the tracking id it belongs to, when it was made, whether it
 * starts or ends the span, and the from, stage, type and device fields used to pair starts with
 * ends and fill the report.
 */
package app.pridera;

import android.os.SystemClock;

import java.util.List;

public final class DelayTrackingMsg {
    public String trackId; //事件标记
    public long time; // 消息创建时刻（elapsedRealtime）
    public int from; // 来源
    public int stage = 0; // 阶段
    public int type = 0; // 类型
    public int status; // 开始：0 结束：1
    public List<DeviceTrackInfo> deviceInfos; // 上报设备信息

    /**
     * The two factories differ only in status. Both stamp time with elapsedRealtime, which keeps
     * counting through deep sleep, and leave trackId and the other fields for the caller to set.
     */
    public static DelayTrackingMsg createStartMsg() {
        DelayTrackingMsg msg = new DelayTrackingMsg();
        msg.status = 0;
        msg.time = SystemClock.elapsedRealtime();
        return msg;
    }

    public static DelayTrackingMsg createEndMsg() {
        DelayTrackingMsg msg = new DelayTrackingMsg();
        msg.status = 1;
        msg.time = SystemClock.elapsedRealtime();
        return msg;
    }

    @Override
    public final String toString() {
        return "DelayTrackingMsg{" +
            "trackId='" + trackId + '\'' +
            ", from=" + from +
            ", time=" + time +
            ", stage=" + stage +
            ", type=" + type +
            ", status=" + status +
            ", deviceTrackInfos=" + deviceInfos +
            '}';
    }
}
