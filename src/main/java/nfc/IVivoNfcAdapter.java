/*
 * Binder interface for asking an NFC adapter service three yes/no questions: whether it is
 * enabled, supported, or in reader mode. Stub.asInterface turns an IBinder into this interface.
 * Its Proxy sends each question as a synchronous transaction carrying the interface token. Each
 * answer comes back as an int, and any nonzero value means true.
 */
package nfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IVivoNfcAdapter extends IInterface {
    public abstract boolean isEnabled() throws RemoteException;

    public abstract boolean isSupported() throws RemoteException;

    public abstract boolean isNfcReaderModeEnabled() throws RemoteException;

    abstract class Stub extends Binder implements IVivoNfcAdapter {
        public static final int NONE;

        static {
            NONE = 0;
        }

        public static final class Proxy implements IVivoNfcAdapter {
            /**
             * Binder of the remote service; every call transacts on it, so it must be set before
             * use, as asInterface does.
             */
            public IBinder remote;

            @Override
            public final boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor token lets the receiving side check that caller and service
                    // agree on the interface.
                    data.writeInterfaceToken("com.vivo.nfc.IVivoNfcAdapter");
                    // Code 1 is isEnabled, 2 is isNfcReaderModeEnabled and 3 is isSupported; flags
                    // 0 makes the call wait for the reply.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply, before any
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean isNfcReaderModeEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.nfc.IVivoNfcAdapter");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.nfc.IVivoNfcAdapter");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The local adapter when the binder lives in this process, otherwise a Proxy over it; null
         * for a null binder.
         */
        public static IVivoNfcAdapter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.vivo.nfc.IVivoNfcAdapter");
            if (local instanceof IVivoNfcAdapter) {
                return (IVivoNfcAdapter) local;
            }
            Proxy proxy = new Proxy();
            proxy.remote = binder;
            return proxy;
        }
    }
}
