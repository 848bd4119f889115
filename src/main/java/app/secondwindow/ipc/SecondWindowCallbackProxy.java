package app.secondwindow.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of "com.vivo.connectcenter.ISecondWindowCallback" for a binder from another process:
 * writes the card id and the bundle and hands them to the remote binder.
 */
public final class SecondWindowCallbackProxy implements SecondWindowCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onCallback(String cardId, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token, then the string, then the marker and the bundle must match the order in
            // which the receiving stub reads them.
            data.writeInterfaceToken("com.vivo.connectcenter.ISecondWindowCallback");
            data.writeString(cardId);
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // FIRST_CALL_TRANSACTION is the code for onCallback. The call blocks until the remote
            // returns.
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
