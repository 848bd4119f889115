/*
 * Process-wide registry of reply listeners keyed by request id, with a per-id count of replies
 * seen, and the outlet that sends generated replies through the remote proxy manager.
 */
package vdfs.proxy;

import android.util.ArrayMap;
import android.util.Log;

import com.vivo.proxy.IVProxyManager;
import com.vivo.vdfs.data.bean.ImmDataBean;
import com.vivo.vdfs.sdk.IImmDataListener;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class V3VdfsManager {
    public static volatile V3VdfsManager instance;
    public IVProxyManager proxyManager;
    /**
     * Guarded by its own monitor, which ImmRespondTask and ImmReceivedTask also hold while
     * changing replyCounts.
     */
    public final ArrayMap<String, IImmDataListener> listeners = new ArrayMap<>();
    /**
     * Request id to replies seen so far; an id is removed together with its listener.
     */
    public final ArrayMap<String, Integer> replyCounts = new ArrayMap<>();

    public static V3VdfsManager getInstance() {
        synchronized (V3VdfsManager.class) {
            if (instance == null) {
                instance = new V3VdfsManager();
            }
        }
        return instance;
    }

    /**
     * Does nothing while proxyManager is null. Any exception from the remote call is caught and
     * logged, so the calling answer task still goes on to schedule its expiry message.
     */
    public final void respondImmData(ImmDataBean bean) {
        try {
            Log.d("v_dfs_sdk" + "V3VdfsManager", "respondImmData data: " + bean + " manager: " + proxyManager);
            // Read once into a local so the null check and the call use the same reference even if
            // the field is reassigned.
            IVProxyManager proxyManager = this.proxyManager;
            if (proxyManager != null) {
                proxyManager.respondImmData(bean);
            }
        } catch (Exception e) {
            LogUtils2.errorWithException("V3VdfsManager", "respondImmData error !", e);
        }
    }
}
