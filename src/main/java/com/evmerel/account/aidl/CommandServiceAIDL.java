/*
 * Binder interface through which a client registers or removes a CommandCallBack under its package
 * name and sends command Bundles to a service. The Stub side turns each transaction code back into
 * one of the three methods. The Proxy side packs calls into parcels in the same field order,
 * starting with the interface token. Callbacks travel as strong binders and are rebuilt with
 * CommandCallBack.Stub.asInterface, so the service side can call onResult on them. Unregistering
 * carries only the package name.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommandServiceAIDL extends IInterface {

    void registerCommandCallBack(String callingPkgName, CommandCallBack commandCallBack) throws RemoteException;

    void unRegisterCommandCallBack(String callingPkgName) throws RemoteException;

    void doCommand(String callingPkgName, Bundle bundle) throws RemoteException;


    public abstract class Stub extends Binder implements CommandServiceAIDL {

        public static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandServiceAIDL";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in method order. Proxy and onTransact must
         * agree on every value, or a call reaches the wrong method or falls through as unknown.
         */
        public static final int TRANSACTION_registerCommandCallBack = IBinder.FIRST_CALL_TRANSACTION +0;
        public static final int TRANSACTION_unRegisterCommandCallBack = IBinder.FIRST_CALL_TRANSACTION +1;
        public static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION +2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CommandServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // In the same-process case, the object itself is returned, and calls skip parceling.
            if (iin != null && iin instanceof CommandServiceAIDL) {
                return (CommandServiceAIDL) iin;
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
                case TRANSACTION_registerCommandCallBack:
                    // Throws SecurityException when the parcel's token names another interface,
                    // before any argument is read.
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    // A null binder becomes a null callback. A binder from this process comes back
                    // as the local object, and one from another process is wrapped in a
                    // CommandCallBack proxy.
                    CommandCallBack _arg1 = CommandCallBack.Stub.asInterface(data.readStrongBinder());
                    registerCommandCallBack(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unRegisterCommandCallBack:
                    data.enforceInterface(descriptor);
                    String _arg2 = data.readString();
                    unRegisterCommandCallBack(_arg2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_doCommand:
                    data.enforceInterface(descriptor);
                    String _arg3 = data.readString();
                    Bundle _arg4;
                    // Mirrors Proxy.doCommand: a nonzero int means a Bundle follows in the parcel,
                    // and 0 means null was passed.
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    doCommand(_arg3, _arg4);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Codes other than the three methods and INTERFACE_TRANSACTION go to Binder's own
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements CommandServiceAIDL {
            /**
             * Static fallback shared by every proxy. It is used only when transact reports the
             * code as unhandled, and it can be set once through setDefaultImpl.
             */
            public static CommandServiceAIDL sDefaultImpl;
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
            public void registerCommandCallBack(String callingPkgName, CommandCallBack cbCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callingPkgName);
                    // Sends the callback's binder so the receiving process can call back into it.
                    // A null callback is written as a null binder.
                    _data.writeStrongBinder((cbCallBack != null) ? cbCallBack.asBinder() : null);
                    boolean _status = mRemote.transact(TRANSACTION_registerCommandCallBack, _data, _reply, 0);
                    // When transact returns false and a default impl exists, the call is handed to
                    // it, and the reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerCommandCallBack(callingPkgName, cbCallBack);
                    } else {
                        // Rethrows an exception that the remote implementation wrote into the
                        // reply.
                        _reply.readException();
                    }
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterCommandCallBack(String callingPkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callingPkgName);
                    boolean _status = mRemote.transact(TRANSACTION_unRegisterCommandCallBack, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unRegisterCommandCallBack(callingPkgName);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void doCommand(String callingPkgName, Bundle paramBundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callingPkgName);
                    // The presence flag precedes the Bundle, so onTransact can tell null from an
                    // empty Bundle.
                    if (paramBundle != null) {
                        _data.writeInt(1);
                        paramBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_doCommand, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().doCommand(callingPkgName, paramBundle);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Keeps only the first non-null impl. Later calls return false and leave it unchanged.
         */
        public static boolean setDefaultImpl(CommandServiceAIDL impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static CommandServiceAIDL getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation whose methods do nothing and whose asBinder returns null.
     */
    class Default implements CommandServiceAIDL{

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void registerCommandCallBack(String callingPkgName, CommandCallBack commandCallBack) {

        }

        @Override
        public void unRegisterCommandCallBack(String callingPkgName) {

        }

        @Override
        public void doCommand(String callingPkgName, Bundle bundle) {

        }
    }
}
