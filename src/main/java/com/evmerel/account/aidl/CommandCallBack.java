/*
 * Binder interface for sending a result Bundle, tagged with a caller package name, to another
 * process. The receiving object subclasses Stub, whose onTransact unpacks each incoming parcel and
 * calls onResult. asInterface returns the local object when the binder lives in the same process;
 * otherwise it wraps the binder in Proxy, which writes the arguments into a parcel and sends them.
 * Both sides must use one field order: interface token, package name, then a 0/1 flag followed by
 * the Bundle when the flag is 1.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommandCallBack extends IInterface {
    void onResult(String callingPkgName, Bundle resultBundle) throws RemoteException;

    public abstract class Stub extends Binder implements CommandCallBack {
        public static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandCallBack";

        /**
         * The code must match between Proxy.onResult and onTransact. Changing it on one side alone
         * leaves calls unmatched.
         */
        public static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CommandCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // In the same-process case, calls go straight to the object with no parceling.
            if (iin != null && iin instanceof CommandCallBack) {
                return (CommandCallBack) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onResult:
                    // Throws SecurityException if the sender's token names a different interface.
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    Bundle _arg1;
                    // Mirrors Proxy's flag: 0 means the sender passed a null bundle.
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    onResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                default:break;
            }
            // Any other code falls through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements CommandCallBack {
            /**
             * Fallback used only when transact returns false. It is static, so every proxy of this
             * interface shares it.
             */
            public static CommandCallBack sDefaultImpl;
            public IBinder mRemote;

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
            public void onResult(String callingPkgName, Bundle resultBundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callingPkgName);
                    if (resultBundle != null) {
                        _data.writeInt(1);
                        resultBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A false result means the remote side did not handle the code. If a default
                    // impl is set, the call runs on it instead, and the reply is not read.
                    boolean _status = mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onResult(callingPkgName, resultBundle);
                    } else {
                        // Rethrows any exception that the remote side wrote into the reply.
                        _reply.readException();
                    }
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Only the first non-null impl is kept. Later calls return false and change nothing.
         */
        public static boolean setDefaultImpl(CommandCallBack impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static CommandCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements CommandCallBack {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onResult(String callingPkgName, Bundle resultBundle) {

        }
    }
}
