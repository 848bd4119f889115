/*
 * Takes results pushed back over Binder with transaction code 1 and hands each one to the
 * DraveRioSDKThread as a ResultTask keyed by request id. Other codes fall through to the default
 * Binder handling.
 */
package cybedor;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class DraveRioBinder extends Binder {
    @Override
    public final boolean onTransact(
            final int code,
            final Parcel data,
            final Parcel reply,
            final int flags
    ) throws RemoteException {
        if (code == 1) { // 只处理transactCode == 1
            AppState.getInstance();
            // Results are read only while the SDK state is 3002 (initialised); otherwise the data
            // is ignored, but the call still returns true.
            if (AppState.sdkState.get() == 3002) {
                // The read order must match the sender: the request id int first, then the bundle.
                final int requestId = data.readInt();

                final Bundle result = new Bundle();
                result.readFromParcel(data);

                // 发送至SDK线程
                if (HandlerHolder.instance == null) {
                    // Double-checked creation on the volatile instance starts the SDK thread only
                    // once, even when several binder threads arrive together.
                    synchronized (HandlerHolder.class) {
                        if (HandlerHolder.instance == null) {
                            HandlerHolder.instance = new HandlerHolder();
                        }
                    }
                }
                HandlerHolder.instance.handler.post(new ResultTask(requestId, result));
            }
            return true;
        }

        return super.onTransact(code, data, reply, flags);
    }
}
