/*
 * Keeps an eagerly created singleton that holds the instant-message proxy and two tables, keyed by
 * request id, of response listeners and reply counts. requestImmData validates a payload,
 * registers its listener with a count of 0 and sends it through the proxy; onRespondReceived and
 * onRespondReply route incoming data back to that listener and drop the entry once the request is
 * finished. cancelRequest drops the entry first, so later replies find no listener. Both tables
 * always change together under the lock on mImmDataRespondMap.
 */
package com.vivo.vdfs.sdk;

import android.util.ArrayMap;

import com.vivo.vdfs.IInstantMessage;
import com.vivo.vdfs.data.bean.ImmDataBean;
import com.vivo.vdfs.util.VdfsLog;

public class VdfsManager {
    private static final String TAG = "VdfsManager";
    public static VdfsManager sVdfsManager = new VdfsManager();
    private IConnectListener mConnectListener;
    /**
     * Counts the replies seen so far for each request id; compared with each reply's seqNum to
     * decide delivery and completion.
     */
    private final ArrayMap<String, Integer> mImmDataRespondCountMap = new ArrayMap();
    private final ArrayMap<String, IImmDataListener> mImmDataRespondMap = new ArrayMap();
    private IInstantMessage mVdfsProxy;

    private VdfsManager() {
    }

    public static VdfsManager getInstance() {
        return sVdfsManager;
    }

    /**
     * The listener is told before the proxy is stored, so a call from onConnected still sees the
     * previous proxy.
     */
    private void handleServiceConnected(IInstantMessage proxy) {
        if (this.mConnectListener != null) {
            this.mConnectListener.onConnected();
        }
        getInstance().setVdfsProxy(proxy);
    }

    private void handleServiceDisconnected() {
        // onDisconnected fires only while a proxy is held, so repeated disconnects notify once.
        if (!(this.mConnectListener == null || getInstance().getVdfsProxy() == null)) {
            this.mConnectListener.onDisconnected();
        }
        getInstance().setVdfsProxy(null);
    }

    /**
     * A null listener registers nothing; registering an id again replaces its listener and resets
     * its count to 0.
     */
    private void setImmDataListener(String requestId, IImmDataListener cb) {
        if (cb == null) {
            VdfsLog.e(TAG, "setImmDataRespondListener listener null");
            return;
        }
        synchronized (this.mImmDataRespondMap) {
            this.mImmDataRespondMap.put(requestId, cb);
            this.mImmDataRespondCountMap.put(requestId, Integer.valueOf(0));
        }
    }

    private void cancelRequestCb(String id) {
        // This check runs outside the lock and only feeds the log line.
        boolean ret = this.mImmDataRespondMap.containsKey(id);
        VdfsLog.i(TAG, ret + " cancelRequestCb " + ImmDataBean.shorter(id));
        synchronized (this.mImmDataRespondMap) {
            this.mImmDataRespondMap.remove(id);
            this.mImmDataRespondCountMap.remove(id);
        }
    }

    public void cancelRequest(ImmDataBean payload) {
        // The callback is dropped before sending, so any reply that arrives after the cancel is
        // ignored; a null proxy throws inside the try and is only logged.
        cancelRequestCb(payload.id);
        try {
            VdfsLog.i(TAG, "cancelRequest " + payload);
            getVdfsProxy().requestImmData(payload);
        } catch (Exception e) {
            VdfsLog.e(TAG, "cancelRequest error !", e);
            VdfsLog.e(TAG, "cancelRequest fail. " + payload);
        }
    }

    public IInstantMessage getVdfsProxy() {
        if (this.mVdfsProxy == null) {
            VdfsLog.e(TAG, "getVdfsProxy proxy = null");
        }
        return this.mVdfsProxy;
    }

    public void onRespondReceived(ImmDataBean payload) {
        synchronized (this.mImmDataRespondMap) {
            boolean ret = this.mImmDataRespondMap.containsKey(payload.id);
            VdfsLog.i(TAG, ret + " onRespondReceived " + payload + " recv=" + payload.recv());
            if (ret) {
                // recv() is passed as isNeedReply with err 0; when it is false the request ends
                // here and its entry is removed, otherwise the listener stays for replies.
                this.mImmDataRespondMap.get(payload.id).onReceived(payload, payload.recv(), 0);
                if (!payload.recv()) {
                    this.mImmDataRespondMap.remove(payload.id);
                    this.mImmDataRespondCountMap.remove(payload.id);
                }
            }
        }
    }

    public void onRespondReply(ImmDataBean reply) {
        String id = reply.id;
        synchronized (this.mImmDataRespondMap) {
            boolean ret = this.mImmDataRespondMap.containsKey(id);
            VdfsLog.i(TAG, ret + " onRespondReply " + reply);
            if (ret && this.mImmDataRespondCountMap.containsKey(id)) {
                int count = this.mImmDataRespondCountMap.get(id).intValue();
                // seqNum works as the expected total: with seqNum 3, replies arrive at counts 0, 1
                // and 2, all are delivered, and after the third the count reaches 3 and the entry
                // is removed; with seqNum 0 nothing is delivered and the first reply removes the
                // entry.
                if (count < reply.seqNum) {
                    this.mImmDataRespondMap.get(id).onReply(reply);
                }
                count++;
                this.mImmDataRespondCountMap.put(id, Integer.valueOf(count));
                if (count >= reply.seqNum) {
                    VdfsLog.i(TAG, "completed " + reply);
                    this.mImmDataRespondMap.remove(id);
                    this.mImmDataRespondCountMap.remove(id);
                }
            }
        }
    }

    public final String requestImmData(ImmDataBean payload, IImmDataListener respListen) {
        if (!payload.validForRequest()) {
            VdfsLog.w(TAG, "requestImmData args error " + payload);
            return null;
        }
        // Registered before sending so a reply that comes back quickly already finds its listener.
        setImmDataListener(payload.getId(), respListen);
        try {
            VdfsLog.i(TAG, "requestImmData start " + payload);
            getVdfsProxy().requestImmData(payload);
        } catch (Exception e) {
            VdfsLog.e(TAG, "requestImmData error !", e);
            VdfsLog.e(TAG, "requestImmData fail " + payload);
            return null;
        }
        // The id is returned only when the send did not throw; null means invalid input or a
        // failed send.
        return payload.getId();
    }

    public void respondBleData(ImmDataBean result) {
        try {
            // Reads the field directly, so a missing proxy just skips the call, without the error
            // log that getVdfsProxy writes.
            IInstantMessage imsService = this.mVdfsProxy;
            VdfsLog.i(TAG, (imsService != null) + " respondBleData " + result);
            if (imsService != null) {
                imsService.respondBleData(result);
            }
        } catch (Exception e) {
            VdfsLog.e(TAG, "respondBleData fail. " + result);
        }
    }

    public void respondImmData(ImmDataBean payload) {
        try {
            VdfsLog.i(TAG, "start respondImmData " + payload);
            getVdfsProxy().respondImmData(payload);
        } catch (Exception e) {
            VdfsLog.e(TAG, "respondImmData error !", e);
            VdfsLog.e(TAG, "respondImmData fail. " + payload);
        }
    }

    public void setVdfsProxy(IInstantMessage proxy) {
        VdfsLog.i(TAG, "setVdfsProxy proxy = " + proxy);
        this.mVdfsProxy = proxy;
    }
}
