/*
 * Wraps a remote binder as a ZalleVioCallback; asBinder returns that binder.
 */
package zallevio.ipc;

import android.os.IBinder;

public final class CallbackProxy implements ZalleVioCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
