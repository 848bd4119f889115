package com.vivo.connect.center.plugins;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Result callback of a plugin or control-center request: a code (0 success) and a bundle.
 * {@link Stub} carries it across a binder.
 */
public interface IResult {
    void onResult(int code, Bundle data);

    /**
     * Binder side of an {@link IResult}: a transaction carries the code and the bundle.
     */
    abstract class Stub extends Binder implements IResult {
        public static final String DESCRIPTOR = "com.vivo.connect.center.plugins.IResult";
        /**
         * Both sides must use the same code. FIRST_CALL_TRANSACTION is the first code free for app
         * use.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * The {@link IResult} behind a binder: the local one, or one that sends the result over
         * the binder.
         */
        public static IResult asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the binder is the Stub itself, so calls go straight to it with
            // no parceling.
            if (binder instanceof IResult) {
                return (IResult) binder;
            }
            return new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onResult) {
                // This checks the token the proxy writes first. A parcel without it throws
                // SecurityException.
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                // A nonzero flag means a bundle follows; 0 means the result carries null.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onResult(resultCode, bundle);
                // The reply is null for one-way calls.
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            // Other codes, such as interface queries, get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IResult {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onResult(int code, Bundle bundle) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order (token, code, flag, bundle) must match the read order in
                    // onTransact.
                    data.writeInt(code);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    // This rethrows, here, an exception the remote side wrote into the reply.
                    reply.readException();
                } catch (RemoteException e) {
                    // The other side is gone; the result has nobody to go to.
                } finally {
                    // Recycled in finally, so both parcels go back even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
