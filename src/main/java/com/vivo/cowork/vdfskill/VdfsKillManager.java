/*
 * Defines a Binder interface with two calls that register and unregister a VdfsKillListener, each
 * returning an int. Stub is the service side: asInterface picks either a direct local object or a
 * Proxy, and onTransact decodes incoming calls and writes each result. Proxy is the client side.
 * It packs the interface token and the listener binder, makes a blocking transact call, and reads
 * back any exception and then the int. Both sides must agree on the transaction codes and on the
 * order of writes and reads. Default returns null and 0 without any remote call.
 */
package com.vivo.cowork.vdfskill;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.cowork.callback.VdfsKillListener;

public interface VdfsKillManager extends IInterface {
    String DESCRIPTOR = "com.vivo.cowork.vdfskill.VdfsKillManager";

    int registerVdfsKillListener(VdfsKillListener vdfsKillListener) throws RemoteException;

    int unregisterVdfsKillListener(VdfsKillListener vdfsKillListener) throws RemoteException;

    public static abstract class Stub extends Binder implements VdfsKillManager {
        /**
         * Register uses FIRST_CALL_TRANSACTION and unregister uses the next value; Proxy and
         * onTransact must use the same numbers.
         */
        static final int TRANSACTION_registerVdfsKillListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterVdfsKillListener = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. When queryLocalInterface returns a VdfsKillManager, that
         * object is called directly; otherwise calls go through a new Proxy.
         */
        public static VdfsKillManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface qin = binder.queryLocalInterface(DESCRIPTOR);
            if (qin == null || !(qin instanceof VdfsKillManager)) {
                return new Proxy(binder);
            }
            return (VdfsKillManager) qin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry an interface token, so system codes such as
            // INTERFACE_TRANSACTION skip the check; enforceInterface throws if the token does not
            // match DESCRIPTOR.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerVdfsKillListener: {
                    // The listener arrives as a strong binder and is wrapped back into a
                    // VdfsKillListener before the implementation runs. writeNoException must come
                    // before the result so that the Proxy's readException finds that header first.
                    VdfsKillListener vdfsKillListener = VdfsKillListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerVdfsKillListener(vdfsKillListener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_unregisterVdfsKillListener: {
                    VdfsKillListener vdfsKillListener = VdfsKillListener.Stub.asInterface(data.readStrongBinder());
                    int result = unregisterVdfsKillListener(vdfsKillListener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    break;
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements VdfsKillManager {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public int registerVdfsKillListener(VdfsKillListener vdfsKillListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                // Flags 0 makes the call synchronous, so reply is filled when transact returns.
                // readException rethrows a remote failure before the int is read, and the finally
                // block returns both parcels to the pool even on failure.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(vdfsKillListener);
                    mRemote.transact(TRANSACTION_registerVdfsKillListener, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int unregisterVdfsKillListener(VdfsKillListener vdfsKillListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(vdfsKillListener);
                    mRemote.transact(TRANSACTION_unregisterVdfsKillListener, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

    /**
     * Returns null from asBinder and 0 from both calls, doing no IPC.
     */
    class Default implements VdfsKillManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int registerVdfsKillListener(VdfsKillListener vdfsKillListener) {
            return 0;
        }

        @Override
        public int unregisterVdfsKillListener(VdfsKillListener vdfsKillListener) {
            return 0;
        }
    }
}
