/*
 * Runs off the binder thread for each reply notification, delivering it to the listener registered
 * under its request id in V3VdfsManager. The stored count of replies seen is compared with the
 * bean's seqNum to decide both delivery and when the request is complete.
 */
package vdfs.proxy;

import com.vivo.vdfs.data.bean.ImmDataBean;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ImmRespondTask implements Runnable {
    public final ImmDataBean bean;

    public ImmRespondTask(ImmDataBean bean) {
        this.bean = bean;
    }

    @Override
    public final void run() {
        V3VdfsManager manager = V3VdfsManager.getInstance();
        String id = bean.id;
        synchronized (manager.listeners) {
            boolean containsKey = manager.listeners.containsKey(id);
            LogUtils2.info("V3VdfsManager", containsKey + " onRespondReply data: " + bean);
            // Replies for an id without both a listener and a count entry are logged and dropped.
            if (containsKey && manager.replyCounts.containsKey(id)) {
                int count = manager.replyCounts.get(id).intValue();
                // With seqNum 3 and a stored count of 0, replies at counts 0, 1 and 2 are
                // delivered; after the third the count reaches 3, so the listener and count are
                // removed.
                if (count < bean.seqNum) {
                    manager.listeners.get(id).onReply(bean);
                }
                count++;
                manager.replyCounts.put(id, count);
                // all expected replies have arrived
                if (count >= bean.seqNum) {
                    LogUtils2.info("V3VdfsManager", "onRespondReply completed data: " + bean);
                    manager.listeners.remove(id);
                    manager.replyCounts.remove(id);
                }
            }
        }
    }
}
