/*
 * Defines a Binder interface in the standard AIDL shape for registering named listeners and
 * passing ImmDataBean payloads between processes. Stub is the receiving side: onTransact checks
 * the interface token, reads arguments in the order Proxy wrote them, calls the matching abstract
 * method and writes an exception header plus any int result. Proxy is the calling side and turns
 * each method into one synchronous transact on the remote binder. Both sides must agree on the
 * transaction codes, the argument order and the null-flag framing in _Parcel; a change on one side
 * alone corrupts every call that uses it.
 */
package com.vivo.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.vdfs.data.bean.ImmDataBean;
import com.vivo.vdfs.service.IVdfsManager;

public interface IVProxyManager extends IInterface
{
    /**
     * The listener travels as a strong binder, so the receiving process gets a live reference it
     * can call back through.
     */
    void registerImmDataListener(String name, int port, IVdfsManager vdfsManager) throws RemoteException;

    void unregisterImmDataListener(String name) throws RemoteException;

    int requestImmData(ImmDataBean immDataBean) throws RemoteException;

    int respondImmData(ImmDataBean immDataBean) throws RemoteException;

    int respondBleData(ImmDataBean immDataBean) throws RemoteException;

    public static abstract class Stub extends Binder implements IVProxyManager
    {
        /**
         * Codes start at 1, the first user transaction code, and Proxy sends the same constants;
         * renumbering breaks peers built against the old numbering.
         */
        static final int TRANSACTION_registerImmDataListener = 1;
        static final int TRANSACTION_unregisterImmDataListener = 2;
        static final int TRANSACTION_requestImmData = 3;
        static final int TRANSACTION_respondImmData = 4;
        static final int TRANSACTION_respondBleData = 5;
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // in-process callers of asInterface get this object directly and skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder, the local implementation when the binder lives in this
         * process, and otherwise a Proxy that marshals each call.
         */
        public static IVProxyManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IVProxyManager) {
                return (IVProxyManager) iInterface;
            }
            return new IVProxyManager.Stub.Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every user-range code must begin with the interface token; enforceInterface throws
            // when it doesn't match, while system codes such as INTERFACE_TRANSACTION skip the
            // check.
            if (code >= 1 && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers a descriptor query so a remote caller can learn which interface this binder
            // implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerImmDataListener:{
                    String name = data.readString();
                    int port = data.readInt();
                    // A null strong binder makes asInterface return null, so
                    // registerImmDataListener can receive a null manager.
                    IVdfsManager vdfsManager =  IVdfsManager.Stub.asInterface(data.readStrongBinder());

                    this.registerImmDataListener(name, port, vdfsManager);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterImmDataListener:{
                    String name = data.readString();

                    this.unregisterImmDataListener(name);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestImmData:{
                    // Gives null when the sender wrote a 0 flag, so each bean-taking method must
                    // accept a null bean.
                    ImmDataBean immDataBean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);

                    int result = this.requestImmData(immDataBean);
                    // The exception header goes before the result because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_respondImmData:{
                    ImmDataBean immDataBean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);

                    int result = this.respondImmData(immDataBean);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_respondBleData:{
                    ImmDataBean immDataBean = _Parcel.readTypedObject(data, ImmDataBean.CREATOR);

                    int result = this.respondBleData(immDataBean);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling, which covers the remaining
            // system codes.
            return super.onTransact(code,data,reply,flags);
        }
        public static class Proxy implements IVProxyManager {
            /**
             * Remote binder supplied by asInterface; Proxy only forwards calls through it.
             */
            private IBinder mRemote;
            public Proxy(IBinder remote){
                this.mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerImmDataListener(String name, int port, IVdfsManager vdfsManager) throws RemoteException {
                // Parcels come from a shared pool; the finally block returns both even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because Stub.onTransact calls enforceInterface
                    // before reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeInt(port);
                    _data.writeStrongInterface(vdfsManager);
                    // Flag 0 makes a blocking two-way call, so the reply is filled in before
                    // transact returns.
                    this.mRemote.transact(Stub.TRANSACTION_registerImmDataListener, _data, _reply, 0);
                    // Rethrows an exception reported by the remote implementation; without it a
                    // failed call would look like success.
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterImmDataListener(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    this.mRemote.transact(Stub.TRANSACTION_unregisterImmDataListener, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int requestImmData(ImmDataBean immDataBean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a flag of 1 and then the bean's fields, or just 0 for a null bean,
                    // matching _Parcel.readTypedObject on the other side.
                    _Parcel.writeTypedObject(_data, immDataBean, 0);
                    this.mRemote.transact(Stub.TRANSACTION_requestImmData, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, because the Stub writes the result after the
                    // exception header.
                    return _reply.readInt();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int respondImmData(ImmDataBean immDataBean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, immDataBean, 0);
                    this.mRemote.transact(Stub.TRANSACTION_respondImmData, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int respondBleData(ImmDataBean immDataBean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same framing as requestImmData; only the transaction code tells the Stub
                    // which method to call.
                    _Parcel.writeTypedObject(_data, immDataBean, 0);
                    this.mRemote.transact(Stub.TRANSACTION_respondBleData, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Does nothing, returns 0 from every int method and has a null binder, so it cannot be passed
     * across processes.
     */
    public class Default implements IVProxyManager {
        @Override
        public void registerImmDataListener(String name, int port, IVdfsManager vdfsManager) {

        }

        @Override
        public void unregisterImmDataListener(String name) {

        }

        @Override
        public int requestImmData(ImmDataBean immDataBean) {
            return 0;
        }

        @Override
        public int respondImmData(ImmDataBean immDataBean) {
            return 0;
        }

        @Override
        public int respondBleData(ImmDataBean immDataBean) {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static class _Parcel {
        /**
         * A nonzero leading int means an object follows and is built by the creator; zero means
         * null and nothing more is read.
         */
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * The 1 or 0 prefix lets the reader tell a null value apart from an object whose fields
         * start with any int.
         */
        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

    }
    /**
     * Implicitly public static final as an interface field; it is both the key for attachInterface
     * and the token checked on each call.
     */
    java.lang.String DESCRIPTOR = "com.vivo.proxy.IVProxyManager";
}
