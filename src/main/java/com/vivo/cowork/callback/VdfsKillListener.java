package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener the device service asks before it kills its process: onVdfsKill answers 0 to
 * allow the kill or another code to refuse it; onVdfsKillImmediately announces a kill that
 * cannot be refused.
 */
public interface VdfsKillListener extends IInterface {
    /**
     * Must match on both ends; onTransact enforces it as the interface token of every user call.
     */
    String DESCRIPTOR = "com.vivo.cowork.callback.VdfsKillListener";

    int onVdfsKill(int killOwnerPid) throws RemoteException;

    void onVdfsKillImmediately() throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements VdfsKillListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int onVdfsKill(int killOwnerPid) {
            // Because 0 means "allow", a Default consents to every kill.
            return 0;
        }

        @Override
        public void onVdfsKillImmediately() {
        }
    }

    abstract class Stub extends Binder implements VdfsKillListener {
        /**
         * These codes are the wire contract. Reordering the methods changes the codes and makes an
         * older peer run the wrong one.
         */
        static final int TRANSACTION_onVdfsKill = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onVdfsKillImmediately = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static VdfsKillListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof VdfsKillListener) {
                return (VdfsKillListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // System codes arrive without a token, so only the user call range is checked.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onVdfsKill: {
                    int _killOwnerPid = data.readInt();
                    // The listener's answer is written after the exception status, and the proxy
                    // reads the two in that same order.
                    int result = onVdfsKill(_killOwnerPid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_onVdfsKillImmediately: {
                    onVdfsKillImmediately();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements VdfsKillListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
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
            public int onVdfsKill(int killOwnerPid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(killOwnerPid);
                    // This is a two-way call: the asking side blocks until the listener has
                    // returned its answer.
                    mRemote.transact(Stub.TRANSACTION_onVdfsKill, _data, _reply, 0);
                    _reply.readException();
                    // This is reached only when readException found no remote exception, so the
                    // int read here is the listener's answer.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVdfsKillImmediately() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onVdfsKillImmediately, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
