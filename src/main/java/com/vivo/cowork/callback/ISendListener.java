/*
 * Binder interface that reports the outcome of a send across processes. Stub is the receiving
 * side: onTransact unpacks each parcel and calls the abstract onSuccess or onFailure. Proxy is the
 * calling side: it packs the arguments into a parcel and sends it one-way. asInterface picks
 * between the two, and Default is a no-op with no binder. Both sides depend on the shared
 * DESCRIPTOR token and the transaction codes staying identical.
 */
package com.vivo.cowork.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISendListener extends IInterface {
    /**
     * Interface token written first in every proxy parcel and checked by the stub; changing it on
     * one side breaks the other.
     */
    public static final String DESCRIPTOR = "com.vivo.cowork.callback.ISendListener";

    void onFailure(String deviceId, int sendState, int sendErrorType, String errorMessage) throws RemoteException;

    void onSuccess(String deviceId, int sendState, String message) throws RemoteException;

    public static abstract class Stub extends Binder implements ISendListener {
        /**
         * Both ends select the method by these codes, so they must stay distinct and inside the
         * range that onTransact token-checks.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds
            // it when caller and stub share a process.
            attachInterface(this, ISendListener.DESCRIPTOR);
        }

        public static ISendListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to the object without parceling; otherwise a Proxy wraps the remote binder.
            IInterface localInterface = binder.queryLocalInterface(ISendListener.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ISendListener)) {
                return new Proxy(binder);
            }
            return (ISendListener) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only method codes are token-checked; INTERFACE_TRANSACTION lies above
            // LAST_CALL_TRANSACTION and skips this check, and a mismatched token makes
            // enforceInterface throw.
            if (code >= 1 && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(ISendListener.DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION is a descriptor query, answered before any method dispatch.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(ISendListener.DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onSuccess) {
                // The reads must follow the proxy's write order exactly; no reply is written
                // because the proxy sends one-way.
                onSuccess(data.readString(), data.readInt(), data.readString());
                return true;
            }
            if (code != TRANSACTION_onFailure) {
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            onFailure(data.readString(), data.readInt(), data.readInt(), data.readString());
            return true;
        }

        public static class Proxy implements ISendListener {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISendListener.DESCRIPTOR;
            }

            @Override
            public void onFailure(String deviceId, int sendState, int sendErrorType, String errorMessage) throws RemoteException {
                // The parcel comes from a pool; the finally block returns it even if a write or
                // transact throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISendListener.DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(sendState);
                    data.writeInt(sendErrorType);
                    data.writeString(errorMessage);
                    // FLAG_ONEWAY: there is no reply parcel and remote exceptions never come back.
                    this.mRemote.transact(Stub.TRANSACTION_onFailure, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(String deviceId, int sendState, String errorMessage) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISendListener.DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(sendState);
                    data.writeString(errorMessage);
                    // The argument order here (string, int, string) must match the reads for
                    // TRANSACTION_onSuccess in onTransact.
                    this.mRemote.transact(Stub.TRANSACTION_onSuccess, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: both callbacks ignore their arguments and asBinder returns null.
     */
    class Default implements ISendListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailure(String deviceId, int sendState, int sendErrorType, String errorMessage) {
        }

        @Override
        public void onSuccess(String deviceId, int sendState, String message) {
        }
    }
}
