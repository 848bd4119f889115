/*
 * Runs off the binder thread for each received notification and forwards it to the listener
 * registered under the request id in V3VdfsManager.
 */
package vdfs.proxy;

import com.vivo.vdfs.data.bean.ImmDataBean;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ImmReceivedTask implements Runnable {
    public final ImmDataBean bean;

    public ImmReceivedTask(ImmDataBean bean) {
        this.bean = bean;
    }

    @Override
    public final void run() {
        V3VdfsManager manager = V3VdfsManager.getInstance();
        // Holds the listeners monitor, shared with ImmRespondTask, so both maps change together.
        synchronized (manager.listeners) {
            LogUtils2.info("V3VdfsManager",
                    manager.listeners.containsKey(bean.id) + " onRespondReceived data: " + bean + " recv: " + bean.recv());
            if (manager.listeners.containsKey(bean.id)) {
                manager.listeners.get(bean.id).onReceived(bean, bean.recv(), 0);
                // When recv() is false, the id's listener and reply count are dropped and later
                // events for that id are ignored; when true both remain registered.
                if (!bean.recv()) {
                    manager.listeners.remove(bean.id);
                    manager.replyCounts.remove(bean.id);
                }
            }
        }
    }
}
