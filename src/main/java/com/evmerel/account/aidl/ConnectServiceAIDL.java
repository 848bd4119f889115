/*
 * Binder interface for registering an IAccountCallBack under a caller package name and a callback
 * type string, and for passing an Intent to the service. Stub.onTransact decodes the two
 * transaction codes, and Proxy writes the same fields in the same order: the token, then the
 * arguments, with the Intent preceded by a 0/1 presence flag. Callback binders are rebuilt through
 * IAccountCallBack.Stub.asInterface, so the callback arrives as a local object or as a remote
 * proxy.
 */
package com.evmerel.account.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ConnectServiceAIDL extends IInterface {

    void registerCallBack(String callingPkgNamet, String callBackType, IAccountCallBack iAccountCallBack ) throws RemoteException;

    void updateIntent(Intent intent) throws RemoteException;

    public abstract class Stub extends Binder implements  ConnectServiceAIDL {
        public static final String DESCRIPTOR = "com.evmerel.account.aidl.ConnectServiceAIDL";
        /**
         * The codes must match between Proxy and onTransact: registerCallBack is the first call
         * code and updateIntent the one after it.
         */
        public static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_updateIntent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ConnectServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // In the same-process case, the object is returned itself, and no parcels are used.
            if (iin != null && iin instanceof ConnectServiceAIDL) {
                return (ConnectServiceAIDL) iin;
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
                case TRANSACTION_registerCallBack:
                    // Throws SecurityException when the token in the parcel names a different
                    // interface.
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // A null binder yields a null callback. Otherwise the binder becomes a local
                    // IAccountCallBack or a proxy to it.
                    IAccountCallBack _arg2 = IAccountCallBack.Stub.asInterface(data.readStrongBinder());
                    registerCallBack(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateIntent:
                    data.enforceInterface(descriptor);
                    Intent _arg3;
                    // Mirrors the flag written by Proxy.updateIntent: a nonzero int means an
                    // Intent follows.
                    if (data.readInt() != 0) {
                        _arg3 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    updateIntent(_arg3);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Any other code is passed to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ConnectServiceAIDL {
            /**
             * Static fallback shared by all proxies and used only when transact returns false.
             */
            public static ConnectServiceAIDL sDefaultImpl;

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
            public void registerCallBack(String callingPkgName, String cbType, IAccountCallBack accountCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callingPkgName);
                    _data.writeString(cbType);
                    // A null callback is sent as a null binder, and the receiving side turns it
                    // back into null.
                    _data.writeStrongBinder((accountCallBack != null) ? accountCallBack.asBinder() : null);
                    boolean _status = mRemote.transact(TRANSACTION_registerCallBack, _data, _reply, 0);
                    // A false transact with a default impl present runs the call on that impl, and
                    // the reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerCallBack(callingPkgName, cbType, accountCallBack);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateIntent(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag lets onTransact tell a null Intent apart from a written one.
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_updateIntent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateIntent(intent);
                    } else {
                        // Rethrows any exception that the remote side wrote into the reply.
                        _reply.readException();
                    }
                } finally {
                    // Both parcels are recycled even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Accepts only the first non-null impl and returns false on any later attempt.
         */
        public static boolean setDefaultImpl(ConnectServiceAIDL impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ConnectServiceAIDL getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation whose methods do nothing and whose asBinder returns null.
     */
    class Default implements ConnectServiceAIDL{

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void registerCallBack(String callingPkgName, String cbType, IAccountCallBack accountCallBack) {

        }

        @Override
        public void updateIntent(Intent intent) {

        }

    }

}
