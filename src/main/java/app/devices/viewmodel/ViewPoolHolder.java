/*
 * Singleton pool of pre-inflated views keyed by device type. The static initializer starts a
 * background HandlerThread whose Handler can run inflation work, and obtainView hands pooled views
 * out. The map is concurrent because the two sides run on different threads.
 */
package app.devices.viewmodel;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.vivo.connectcenter.bean.DeviceTypeInt;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ViewPoolHolder {

    public static final ViewPoolHolder INSTANCE;

    static {
        ViewPoolHolder vh = new ViewPoolHolder();
        HandlerThread workThread = new HandlerThread("cc-inflate-thread");
        vh.viewPool = new ConcurrentHashMap<>();
        workThread.start();
        vh.handler = new Handler(workThread.getLooper());
        INSTANCE = vh;
    }

    public ConcurrentHashMap<Integer, List<View>> viewPool;
    public Handler handler;

    /**
     * Removes the first pooled view, so each view is handed out once. A missing or empty list is
     * logged and returns null, leaving the caller to inflate a view itself.
     */
    public final View obtainView(@DeviceTypeInt int deviceType) {
        Integer key = Integer.valueOf(deviceType);
        List list = viewPool.get(key);
        if (list != null && list.size() > 0) {
            return (View) list.remove(0);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("obtain result: device is null : ");
        sb.append(list);
        sb.append(" , type : ");
        sb.append(deviceType);
        LogUtils2.debug("ViewInflateManager", sb.toString());
        return null;
    }

    /**
     * Drops every pooled view, e.g. after a configuration change made them stale.
     */
    public static void clear() {
        INSTANCE.viewPool.clear();
    }
}
