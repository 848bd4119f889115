/*
 * Serves the remote side of the distributed-data protocol through the binder stub VdfsManagerStub.
 * Reply and received notifications are handed to ImmThreads.executor as ImmRespondTask and
 * ImmReceivedTask. Incoming data requests are answered by a task posted to ImmThreads.handler,
 * which asks the holder's generator to fill a reply and sends it through V3VdfsManager. Each task
 * is recorded in pendingTasks by request id, so a cancel can withdraw it; a 10-second message to
 * DdsHandler removes the record.
 */
package vdfs.proxy;

import android.os.HandlerThread;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;

import com.vivo.cowork.device.BaseManager;
import com.vivo.proxy.IVProxyManager;
import com.vivo.vdfs.IDistributedBinderPool;
import com.vivo.vdfs.IInstantMessage;
import com.vivo.vdfs.data.bean.ImmDataBean;
import com.vivo.vdfs.sdk.IImmDataGenerator;
import com.vivo.vdfs.service.IVdfsManager;

import util.priority.ThreadUtil;

public final class DdsProxyManager extends BaseManager {
    public static volatile DdsProxyManager instance;
    public IVProxyManager proxyManager;
    public final VdfsManagerStub binderStub = new VdfsManagerStub();
    /**
     * Request id to the not-yet-finished answer task; always accessed under its own monitor.
     */
    public final ArrayMap<String, Runnable> pendingTasks = new ArrayMap<>();
    public DdsHandler handler;

    public DdsProxyManager() {
        ImmThreads.init();
    }

    public static DdsProxyManager getInstance() {
        synchronized (DdsProxyManager.class) {
            if (instance == null) {
                instance = new DdsProxyManager();
            }
        }
        return instance;
    }

    /**
     * Starts a dedicated HandlerThread on first use and keeps its handler for later timeout
     * messages.
     */
    public static DdsHandler getHandler(DdsProxyManager manager) {
        if (manager.handler == null) {
            HandlerThread handlerThread = new HandlerThread("DdsProxyManager");
            handlerThread.start();
            manager.handler = new DdsHandler(manager, handlerThread.getLooper());
        }
        return manager.handler;
    }

    public final class VdfsManagerStub extends IVdfsManager.Stub {
        @Override
        public final void registerVdfsManager(IInstantMessage message) {
        }

        @Override
        public final void onRespondImmData(final ImmDataBean bean) {
            ImmThreads.executor.execute(new ThreadUtil(new ImmRespondTask(bean)));
        }

        @Override
        public final void onRespondReceived(final ImmDataBean bean) {
            ImmThreads.executor.execute(new ThreadUtil(new ImmReceivedTask(bean)));
        }

        @Override
        public final void onRequestImmData(final ImmDataBean bean) {
            // The generator is read once per request, so the task uses the one registered when the
            // request arrived.
            Log.d("v_dfs_sdk" + "DdsProxyManager", "onRequestImmData data: " + bean);
            final IImmDataGenerator generator = ImmDataGeneratorHolder.getInstance().generator;
            // A cancel request removes the answer task for its id from ImmThreads.handler's queue
            // and drops its record; no reply is sent.
            if (bean.dataType == ImmDataBean.DATA_TYPE.IMM_CANCEL_DATA) {
                synchronized (pendingTasks) {
                    Runnable pendingTask = pendingTasks.get(bean.id);
                    ImmThreads.handler.removeCallbacks(pendingTask);
                    pendingTasks.remove(bean.id);
                }
            } else {
                // The reply bean is created up front and handed to the generator to fill in.
                final ImmDataBean reply = ImmDataBean.getReplyBean(bean);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (generator != null) {
                            // A reply is sent only when a generator is registered and genImmData
                            // returns true; otherwise the request gets no answer.
                            if (generator.genImmData(bean, reply)) {
                                V3VdfsManager.getInstance().respondImmData(reply);
                            }
                        }
                        // After running, the task queues another expiry message for the same id,
                        // 10 s from then.
                        Message msg = getHandler(DdsProxyManager.this).obtainMessage(1, bean.id);
                        getHandler(DdsProxyManager.this).sendMessageDelayed(msg, 10000L);
                    }
                };
                // The task runs on ImmThreads.handler's thread, apart from this binder thread.
                ImmThreads.handler.post(task);
                synchronized (pendingTasks) {
                    pendingTasks.put(bean.id, task);
                }
                // forget the pending task after 10 seconds
                Message msg = getHandler(DdsProxyManager.this).obtainMessage(1, bean.id);
                getHandler(DdsProxyManager.this).sendMessageDelayed(msg, 10000L);
            }
        }

        @Override
        public final void registerBinderPoolProxy(IDistributedBinderPool pool) {
        }

        @Override
        public final int getPid() {
            // Reports this process's id to the remote side.
            return android.os.Process.myPid();
        }
    }
}
