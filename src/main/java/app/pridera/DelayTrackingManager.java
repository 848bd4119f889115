/*
 * Pairs start and end timing messages for each tracking id and reports the time between them as
 * analytics events. Callers pass messages to sendMsg, which queues them on one background
 * HandlerThread. handleMessage then either stores a start message in msgsByTrackId or, for an end
 * message, finds its matching pending start, passes both to realReport and drops that start. How
 * starts and ends are paired depends on the id: some ids match by stage, type or first device,
 * while the rest take the oldest pending start. reportedDevices carries state between type 4 and
 * type 5 end messages of id 10018, and cacheMsg keeps a separate de-duplicating cache in
 * trackMsgs.
 */
package app.pridera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.devicecontrol.FunctionMatcher;

public final class DelayTrackingManager {
    /**
     * Bound to the looper of the thread started in the constructor, so every message sent through
     * it is handled one at a time, in send order, on that thread.
     */
    public final TrackHandler handler;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile DelayTrackingManager instance;

    /**
     * 记录每种埋点类型的开始消息列表， key:trackId, value:DelayTrackingMsg列表
     */
    public static final HashMap<String, List<DelayTrackingMsg>> msgsByTrackId = new HashMap<>();

    /**
     * 缓存各埋点类型的消息列表， key:trackId, value:DelayTrackingMsg列表
     */
    public static final ConcurrentHashMap<String, List<DelayTrackingMsg>> trackMsgs = new ConcurrentHashMap<>();

    /**
     * 10018 结束消息中 type 为 4 时记录的设备，type 为 5 时据此剔除
     */
    public static final ArrayList<DeviceTrackInfo> reportedDevices = new ArrayList<>();

    /**
     * Each construction starts a new HandlerThread, and nothing here stops it; going through
     * getInstance keeps this to one thread.
     */
    public DelayTrackingManager() {
        HandlerThread thread = new HandlerThread("DelayTrackingManager");
        thread.start();
        handler = new TrackHandler(thread.getLooper());
    }

    /**
     * Checks once without the lock for speed and again inside it, so two threads racing here still
     * create only one instance.
     */
    public static DelayTrackingManager getInstance() {
        if (instance == null) {
            synchronized (DelayTrackingManager.class) {
                if (instance == null) {
                    instance = new DelayTrackingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tags the message with what 0, the only code handleMessage acts on, and returns at once; the
     * pairing and any report happen later on the handler thread.
     */
    public final void sendMsg(DelayTrackingMsg msg) {
        Message message = new Message();
        message.what = 0;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Static nested class, so it holds no reference to the manager; all the state it uses lives in
     * the static collections.
     */
    public static final class TrackHandler extends Handler {

        public TrackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            LogUtils2.debug("DelayTrackingManager", "handleMessage, " + what);

            switch (what) {
                case 0:
                    if (msg.obj instanceof DelayTrackingMsg) {
                        DelayTrackingMsg trackingMsg = (DelayTrackingMsg) msg.obj;
                        int status = trackingMsg.status;
                        String trackId = trackingMsg.trackId;
                        if (!TextUtils.isEmpty(trackId)) {
                            LogUtils2.debug("DelayTrackingManager", "handleMessage, trackId:" + trackId);
                            // A start message is only stored here; nothing is reported until a
                            // matching end arrives.
                            if (status == 0) {
                                LogUtils2.debug("DelayTrackingManager", "start handleMessage, " + trackingMsg);
                                // The first start for an id gets a new one-element list.
                                if (!msgsByTrackId.containsKey(trackId)) {
                                    List<DelayTrackingMsg> trackMsgs = new ArrayList<>();
                                    trackMsgs.add(trackingMsg);
                                    LogUtils2.debug("DelayTrackingManager", "start handleMsg, put");
                                    msgsByTrackId.put(trackingMsg.trackId, trackMsgs);
                                } else {
                                    List<DelayTrackingMsg> trackMsgs = msgsByTrackId.get(trackId);
                                    // A key that maps to an empty list is handled by the else
                                    // branch below, which replaces it with a new one-element list.
                                    if (!VCollectionUtils.isEmpty(trackMsgs)) {
                                        LogUtils2.debug("DelayTrackingManager", "start handleMsg, not empty. size " + trackMsgs.size());
                                        // A 10014 start with a non-zero stage first removes the
                                        // pending starts selected by the FunctionMatcher built
                                        // from this message; a stage 0 start is simply appended.
                                        if (TextUtils.equals(trackId, "10014")) {
                                            if (trackingMsg.stage != 0) {
                                                trackMsgs.removeIf(new FunctionMatcher(1, trackingMsg));
                                            }
                                        } else if (TextUtils.equals(trackId, "10018")) {
                                            // For 10018, a new start replaces older ones: pending
                                            // starts of the same type whose first device equals
                                            // this start's first device are removed before the
                                            // append. For example, pending [type 4/A, type 4/B]
                                            // plus a new type 4/A start leaves [type 4/B, type
                                            // 4/A].
                                            Iterator<DelayTrackingMsg> iterator = trackMsgs.iterator();
                                            while (iterator.hasNext()) {
                                                DelayTrackingMsg delayTrackingMsg = iterator.next();
                                                if (delayTrackingMsg.type == trackingMsg.type) {
                                                    List<DeviceTrackInfo> deviceTrackInfos = trackingMsg.deviceInfos;
                                                    if (!VCollectionUtils.isEmpty(deviceTrackInfos) && deviceTrackInfos.get(0) != null) {
                                                        DeviceTrackInfo info = deviceTrackInfos.get(0);
                                                        List<DeviceTrackInfo> pendingDeviceInfos = delayTrackingMsg.deviceInfos;
                                                        if (!VCollectionUtils.isEmpty(pendingDeviceInfos) && pendingDeviceInfos.get(0) != null) {
                                                            if (pendingDeviceInfos.get(0).equals(info)) {
                                                                iterator.remove();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (TextUtils.equals(trackId, "10019")) {
                                            // For 10019, any pending start with the same first
                                            // device is removed, whatever its type; a start with
                                            // no first device removes nothing and is just
                                            // appended.
                                            List<DeviceTrackInfo> deviceTrackInfos = trackingMsg.deviceInfos;
                                            if (!VCollectionUtils.isEmpty(deviceTrackInfos) && deviceTrackInfos.get(0) != null) {
                                                LogUtils2.debug("DelayTrackingManager", "start handleMsg, inner");
                                                DeviceTrackInfo info = deviceTrackInfos.get(0);
                                                Iterator<DelayTrackingMsg> iterator = trackMsgs.iterator();
                                                while (iterator.hasNext()) {
                                                    DelayTrackingMsg delayTrackingMsg = iterator.next();
                                                    if (!VCollectionUtils.isEmpty(delayTrackingMsg.deviceInfos)
                                                        && delayTrackingMsg.deviceInfos.get(0) != null) {
                                                        if (delayTrackingMsg.deviceInfos.get(0).equals(info)) {
                                                            iterator.remove();
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (TextUtils.equals(trackId, "10020")) {
                                            // For 10020, type 0 starts are never de-duplicated and
                                            // pile up; a start of any other type replaces pending
                                            // starts with the same type and the same first device.
                                            if (trackingMsg.type != 0) {
                                                List<DeviceTrackInfo> deviceTrackInfos = trackingMsg.deviceInfos;
                                                if (!VCollectionUtils.isEmpty(deviceTrackInfos)
                                                    && deviceTrackInfos.get(0) != null) {
                                                    DeviceTrackInfo info = deviceTrackInfos.get(0);
                                                    Iterator<DelayTrackingMsg> iterator = trackMsgs.iterator();
                                                    while (iterator.hasNext()) {
                                                        DelayTrackingMsg delayTrackingMsg = iterator.next();
                                                        if (trackingMsg.type == delayTrackingMsg.type) {
                                                            List<DeviceTrackInfo> pendingDeviceInfos = delayTrackingMsg.deviceInfos;
                                                            if (!VCollectionUtils.isEmpty(pendingDeviceInfos)
                                                                && pendingDeviceInfos.get(0) != null) {
                                                                if (pendingDeviceInfos.get(0).equals(info)) {
                                                                    iterator.remove();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Appending at the tail keeps the list oldest-first, which
                                        // is the order the end branch scans.
                                        trackMsgs.add(trackingMsg);
                                    } else {
                                        LogUtils2.debug("DelayTrackingManager", "start handleMsg, empty");
                                        List<DelayTrackingMsg> newTrackMsgs = new ArrayList<>();
                                        newTrackMsgs.add(trackingMsg);
                                        msgsByTrackId.put(trackingMsg.trackId, newTrackMsgs);
                                    }
                                }
                            } else if (status == 1) {
                                LogUtils2.debug("DelayTrackingManager", "end handleMessage, " + trackingMsg);
                                // An end message whose id has no pending list is dropped without a
                                // report.
                                if (msgsByTrackId.containsKey(trackId)) {
                                    List<DelayTrackingMsg> trackMsgs = msgsByTrackId.get(trackId);
                                    if (!VCollectionUtils.isEmpty(trackMsgs)) {
                                        LogUtils2.debug("DelayTrackingManager", "end handleMsg, not empty. size " + trackMsgs.size());
                                        Iterator<DelayTrackingMsg> iterator = trackMsgs.iterator();
                                        // Scans oldest first and reports at most one pair. Each
                                        // branch that finds its match reports, removes that start
                                        // and breaks, so later starts wait for later end messages.
                                        while (iterator.hasNext()) {
                                            DelayTrackingMsg delayTrackingMsg = iterator.next();
                                            // 10014 pairs by equal non-zero stage; an end message
                                            // with stage 0 never matches and leaves the list
                                            // unchanged.
                                            if (TextUtils.equals(trackId, "10014")) {
                                                if (trackingMsg.stage != 0
                                                    && delayTrackingMsg.stage == trackingMsg.stage) {
                                                    realReport(trackId, delayTrackingMsg, trackingMsg);
                                                    iterator.remove();
                                                    break;
                                                }
                                                continue;
                                            } else if (TextUtils.equals(trackId, "10018")) {
                                                // 10018 only considers pending starts of the end
                                                // message's type.
                                                if (delayTrackingMsg.type != trackingMsg.type) {
                                                    continue;
                                                }
                                                // type 为 4 时记录设备；type 为 5 时剔除已记录的设备，剔除后为空则不上报
                                                if (trackingMsg.type == 4
                                                    && !VCollectionUtils.isEmpty(trackingMsg.deviceInfos)
                                                    && trackingMsg.deviceInfos.get(0) != null) {
                                                    DeviceTrackInfo info = trackingMsg.deviceInfos.get(0);
                                                    // contains relies on DeviceTrackInfo.equals, so a
                                                    // device is recorded once per id, name and type
                                                    // combination.
                                                    if (!reportedDevices.contains(info)) {
                                                        reportedDevices.add(info);
                                                    }
                                                } else if (trackingMsg.type == 5
                                                    && trackingMsg.deviceInfos != null) {
                                                    // A type 5 end removes, in place from its own device
                                                    // list, each device that a type 4 end recorded, and
                                                    // forgets that device. For example, recorded [A] and
                                                    // end list [A, C] give end list [C], so only C is
                                                    // reported.
                                                    List<DeviceTrackInfo> originList = trackingMsg.deviceInfos;
                                                    Iterator<DeviceTrackInfo> deviceIterator = originList.iterator();
                                                    while (deviceIterator.hasNext()) {
                                                        DeviceTrackInfo info = deviceIterator.next();
                                                        if (reportedDevices.contains(info)) {
                                                            deviceIterator.remove();
                                                            reportedDevices.remove(info);
                                                        }
                                                    }
                                                    // This also leaves the pending start in the list:
                                                    // each later start of the same type meets the same
                                                    // empty list, so no start is used up.
                                                    if (VCollectionUtils.isEmpty(originList)) {
                                                        continue;
                                                    }
                                                }
                                            } else if (TextUtils.equals(trackId, "10019")) {
                                                // 10019 pairs by equal first device only, ignoring
                                                // type; an end without a first device matches
                                                // nothing.
                                                List<DeviceTrackInfo> deviceTrackInfos = trackingMsg.deviceInfos;
                                                if (!VCollectionUtils.isEmpty(deviceTrackInfos)
                                                    && deviceTrackInfos.get(0) != null) {
                                                    List<DeviceTrackInfo> pendingDeviceInfos = delayTrackingMsg.deviceInfos;
                                                    if (!VCollectionUtils.isEmpty(pendingDeviceInfos)
                                                        && pendingDeviceInfos.get(0) != null) {
                                                        if (trackingMsg.deviceInfos
                                                            .get(0).equals(delayTrackingMsg.deviceInfos.get(0))) {
                                                            realReport(trackId, delayTrackingMsg, trackingMsg);
                                                            iterator.remove();
                                                            break;
                                                        }
                                                    }
                                                }
                                                continue;
                                            } else if (TextUtils.equals(trackId, "10020")) {
                                                // 10020 needs both the same type and an equal first
                                                // device.
                                                if (trackingMsg.type == delayTrackingMsg.type
                                                    && !VCollectionUtils.isEmpty(trackingMsg.deviceInfos)
                                                    && trackingMsg.deviceInfos.get(0) != null
                                                    && !VCollectionUtils.isEmpty(delayTrackingMsg.deviceInfos)
                                                    && delayTrackingMsg.deviceInfos.get(0) != null) {

                                                    if (trackingMsg.deviceInfos.get(0).equals(delayTrackingMsg.deviceInfos.get(0))) {
                                                        realReport(trackId, delayTrackingMsg, trackingMsg);
                                                        iterator.remove();
                                                        break;
                                                    }
                                                }
                                                continue;
                                            }
                                            // Reached by ids with no branch of their own (for
                                            // example 10013, 10015, 10016 and 10017) and by 10018
                                            // once the type matches; the oldest qualifying start
                                            // is paired with this end.
                                            LogUtils2.debug("DelayTrackingManager", "end handleMsg, report " + trackId);
                                            realReport(trackId, delayTrackingMsg, trackingMsg);
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;

                // Only what 0 is ever sent by sendMsg, so any other code comes from elsewhere and
                // is only logged.
                default:
                    LogUtils2.error("DelayTrackingManager", "do nothing");
                    break;
            }
        }
    }

    /**
     * Returns true and adds nothing when trackMsgs already holds a message for the same trackId
     * with equal from, stage, status and type and matching device lists. Otherwise it appends msg
     * to the list for its id and returns false. time is not compared, so two starts made at
     * different moments still count as duplicates.
     */
    public static boolean cacheMsg(DelayTrackingMsg msg) {
        if (!trackMsgs.containsKey(msg.trackId)) {
            List<DelayTrackingMsg> trackMsgList = new ArrayList<>();
            trackMsgList.add(msg);
            trackMsgs.put(msg.trackId, trackMsgList);
        } else {
            List<DelayTrackingMsg> trackMsgList = trackMsgs.get(msg.trackId);
            if (trackMsgList != null) {
                for (DelayTrackingMsg delayTrackingMsg : trackMsgList) {
                    if (TextUtils.equals(delayTrackingMsg.trackId, msg.trackId)) {
                        if (delayTrackingMsg.from == msg.from) {
                            if (delayTrackingMsg.stage == msg.stage) {
                                if (delayTrackingMsg.status == msg.status) {
                                    if (delayTrackingMsg.type == msg.type) {
                                        // Non-empty lists are compared with List.equals, element
                                        // by element through DeviceTrackInfo.equals and in order,
                                        // so the same devices in a different order count as
                                        // different.
                                        if ((VCollectionUtils.isEmpty(delayTrackingMsg.deviceInfos) && VCollectionUtils.isEmpty(msg.deviceInfos))
                                            || (!VCollectionUtils.isEmpty(delayTrackingMsg.deviceInfos) && delayTrackingMsg.deviceInfos.equals(msg.deviceInfos))) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // ConcurrentHashMap stores no null values, so this runs only if the key
                // disappeared after containsKey; the new list is put back below.
                trackMsgList = new ArrayList<>();
            }
            trackMsgList.add(msg);
            trackMsgs.put(msg.trackId, trackMsgList);
        }
        return false;
    }

    /**
     * Sends one or more events named after the trackId. dur is the end time minus the start time
     * in elapsedRealtime milliseconds; for example, start 1000 and end 1350 give "350". from and
     * stage are read from startMsg, while type and devices come from endMsg.
     */
    public static void realReport(String trackId, DelayTrackingMsg startMsg, DelayTrackingMsg endMsg) {
        LogUtils2.debug("DelayTrackingManager", "realReport, trackId = " + trackId);
        int type = endMsg.type;
        long dur = endMsg.time - startMsg.time;
        List<DeviceTrackInfo> trackInfos = endMsg.deviceInfos;
        int from, stage;
        String deviceType, deviceId, deviceName, displayName;
        HashMap<String, String> params;
        switch(trackId) {
            // 10013 reports only the start message's from value and the duration.
            case "10013":
                from = startMsg.from;
                params = new HashMap<>();
                params.put("from", Integer.toString(from));
                params.put("dur", String.valueOf(dur));
                DataReportHelper.reportEvent("A797|10013", params);
                break;
            // 10014 reports the stage, taken from the start message, which the pairing made equal
            // to the end message's stage.
            case "10014":
                stage = startMsg.stage;
                params = new HashMap<>();
                params.put("stage", Integer.toString(stage));
                params.put("dur", String.valueOf(dur));
                DataReportHelper.reportEvent("A797|10014", params);
                break;
            case "10015":
                // One event per non-null device in the end message; several devices produce
                // several events that all carry the same dur.
                for (DeviceTrackInfo info : trackInfos) {
                    if (info == null) {
                        continue;
                    }
                    deviceType = info.deviceType;
                    deviceId = info.deviceId;
                    deviceName = info.deviceName;
                    params = new HashMap<>();
                    params.put("dur", String.valueOf(dur));
                    params.put("dv_ty", deviceType);
                    params.put("dv_id", deviceId);
                    params.put("dv_name", deviceName);
                    DataReportHelper.reportEvent("A797|10015", params);
                }
                break;
            case "10016":
                // 10016 reports only the first device, and returns without reporting when the list
                // is empty or the first entry is null.
                DeviceTrackInfo info = VCollectionUtils.isEmpty(trackInfos) ? null : trackInfos.get(0);
                if (info == null) {
                    return;
                }

                deviceType = info.deviceType;
                deviceId = info.deviceId;
                deviceName = info.deviceName;

                params = new HashMap<>();
                params.put("dur", String.valueOf(dur));
                params.put("dv_ty", deviceType);
                params.put("dv_id", deviceId);
                params.put("dv_name", deviceName);
                DataReportHelper.reportEvent("A797|10016", params);
                break;
            case "10017":
                for (DeviceTrackInfo trackInfo : trackInfos) {
                    if (trackInfo == null) {
                        continue;
                    }
                    deviceType = trackInfo.deviceType;
                    deviceId = trackInfo.deviceId;
                    deviceName = trackInfo.deviceName;
                    params = new HashMap<>();
                    params.put("dur", String.valueOf(dur));
                    params.put("dv_ty", deviceType);
                    params.put("dv_id", deviceId);
                    params.put("dv_name", deviceName);
                    DataReportHelper.reportEvent("A797|10017", params);
                }
                break;
            case "10018":
                int realType = type;
                // Type 4 becomes 1 and type 5 becomes 2; for example, a type 5 end reports "2",
                // and type 3 stays "3".
                if (type == 4 || type == 5) {
                    realType = type - 3;
                }
                for (DeviceTrackInfo deviceTrackInfo : trackInfos) {
                    if (deviceTrackInfo == null) {
                        continue;
                    }
                    deviceType = deviceTrackInfo.deviceType;
                    deviceId = deviceTrackInfo.deviceId;
                    deviceName = deviceTrackInfo.deviceName;
                    params = new HashMap<>();
                    params.put("type", String.valueOf(realType));
                    params.put("dur", String.valueOf(dur));
                    params.put("dv_ty", deviceType);
                    params.put("dv_id", deviceId);
                    params.put("dv_name", deviceName);
                    DataReportHelper.reportEvent("A797|10018", params);
                }
                break;
            case "10019":
                for (DeviceTrackInfo deviceTrackInfo : trackInfos) {
                    if (deviceTrackInfo == null) {
                        continue;
                    }
                    deviceType = deviceTrackInfo.deviceType;
                    deviceId = deviceTrackInfo.deviceId;
                    deviceName = deviceTrackInfo.deviceName;
                    // 10019 also reports the function display name, which is set through
                    // DeviceTrackInfo.setDisplayName.
                    displayName = deviceTrackInfo.displayName;
                    params = new HashMap<>();
                    params.put("dur", String.valueOf(dur));
                    params.put("dv_ty", deviceType);
                    params.put("dv_id", deviceId);
                    params.put("dv_name", deviceName);
                    params.put("function", displayName);
                    DataReportHelper.reportEvent("A797|10019", params);
                }
                break;
            case "10020":
                // 10020 reports only the type and dur, with no device fields, even though the
                // pairing matched on the first device.
                params = new HashMap<>();
                params.put("type", String.valueOf(type));
                params.put("dur", String.valueOf(dur));
                DataReportHelper.reportEvent("A797|10020", params);
                break;
            default:
                // Unknown ids send nothing, but handleMessage still removes the paired start after
                // this returns.
                LogUtils2.error("DelayTrackingManager", "do not match any msg, return. ");
                return;
        }
    }
}
