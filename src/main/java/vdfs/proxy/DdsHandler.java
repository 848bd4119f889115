/*
 * Processes DdsProxyManager's delayed expiry messages on its background looper, removing a
 * request's pending task once its timeout fires.
 */
package vdfs.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class DdsHandler extends Handler {
    public final DdsProxyManager manager;

    public DdsHandler(DdsProxyManager manager, Looper loop) {
        super(loop);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        LogUtils2.info("DdsProxyManager", "handle message: " + msg.toString());
        // Only what == 1 is acted on; obj carries the request id. Other messages are only logged.
        if (msg.what == 1) {
            // the pending request with this id has expired
            String requestId = (String) msg.obj;
            if (requestId != null) {
                // Locks the same map monitor that DdsProxyManager uses, so removal cannot
                // interleave with its put or cancel.
                synchronized (manager.pendingTasks) {
                    manager.pendingTasks.remove(requestId);
                }
            }
        }
    }
}
