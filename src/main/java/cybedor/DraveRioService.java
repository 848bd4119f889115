/*
 * Reaches the "draverio" system service through ServiceManager.getService, which is looked up by
 * reflection, and sends it numbered requests over Binder. getInstance builds one shared instance
 * whose binder is fixed in its constructor. sendRequest fills a parcel, transacts with code 1 and
 * returns the int the service replies with, or -2 when there is no binder or the call fails.
 */
package cybedor;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import draverio.DraveRioBase;

public final class DraveRioService {
    public final IBinder binder;

    public static volatile DraveRioService instance;

    /**
     * Looks up the "draverio" system service once; on any reflection failure binder stays null and
     * every request returns -2.
     */
    public DraveRioService() {
        // 初始化ServiceManagerDelegate
        if (ServiceManagerHolder.instance == null) {
            synchronized (ServiceManagerHolder.class) {
                if (ServiceManagerHolder.instance == null) {
                    ServiceManagerHolder.instance = new ServiceManagerHolder();
                }
            }
        }

        // 获取binder
        IBinder binder = null;
        ServiceManagerHolder serviceManagerHolder = ServiceManagerHolder.instance;

        try {
            // 初始化方法
            if (serviceManagerHolder.getServiceMethod == null) {
                // The Method is cached on the shared holder, so a later construction skips the
                // class and method lookup.
                serviceManagerHolder.getServiceMethod = Class
                        .forName("android.os.ServiceManager")
                        .getMethod("getService", String.class);

                // 设置可访问
                serviceManagerHolder.getServiceMethod.setAccessible(true);
            }

            // 获取服务binder
            binder = (IBinder) serviceManagerHolder.getServiceMethod.invoke(null, "draverio");

        } catch (
                ClassNotFoundException | NoSuchMethodException | InvocationTargetException |
                IllegalAccessException e) {
            Log.e(DraveRioBase.tagFor("ServiceManagerDelegate"), Log.getStackTraceString(e));
        }

        // 赋值
        this.binder = binder;
    }

    public static DraveRioService getInstance() {
        if (instance == null) {
            synchronized (DraveRioService.class) {
                if (instance == null) {
                    instance = new DraveRioService();
                }
            }
        }
        return instance;
    }

    public final int sendRequest(final int requestId, final int what, final Bundle params) {
        final IBinder binder = this.binder;
        // Checked before any parcel is obtained, so the -2 path here has nothing to recycle.
        if (binder == null) {
            return -2;
        }

        // Binder进行IPC
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            // 填充数据
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // On API 35 and up the interface token goes first, using the binder's own
                // descriptor or an empty string when it reports none.
                String desc = binder.getInterfaceDescriptor();
                data.writeInterfaceToken(desc == null ? "" : desc);
            }
            // Payload order the service reads: request id, then what, then the bundle.
            data.writeInt(requestId);
            data.writeInt(what);
            DraveRioBase.fillBundle(params, false);
            data.writeBundle(params);

            // 收发 将transactCode置为1
            if (binder.transact(1, data, reply, 0)) {
                // Flags 0 make the transact synchronous, so the reply already holds the service's
                // int when it returns. A false return falls through to -2.
                return reply.readInt();
            }
        } catch (final Exception e) {
            Log.e(DraveRioBase.tagFor("DraveRioServiceUtils"), Log.getStackTraceString(e));
        } finally {
            // Runs on every path, including the early return above, so both parcels go back to the
            // pool.
            try {
                data.recycle();
                reply.recycle();
            } catch (final Exception e) {
                Log.e(DraveRioBase.tagFor("DraveRioServiceUtils"), Log.getStackTraceString(e));
            }
        }
        return -2;
    }
}
