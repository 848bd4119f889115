/*
 * Binder interface through which a client asks a remote audio server to start or stop audio for a
 * business id, pass event parameters and list audio businesses. Stub.asInterface turns an IBinder
 * into either the server's own object or a Proxy. Each Proxy method packs its arguments into a
 * Parcel, sends them under a transaction code and unpacks the reply. On the server side,
 * Stub.onTransact reads the same arguments in the same order and calls the concrete
 * implementation. Typed arguments that may be null go through _Parcel, and Default is an
 * implementation that does nothing.
 */
package com.vivo.cowork.mediaserver.audioserver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface IAudioServerManager extends IInterface {

    /**
     * Written as an interface token at the start of every proxy request and checked by onTransact,
     * so both sides must use the same string.
     */
    String DESCRIPTOR = "com.vivo.cowork.mediaserver.audioserver.IAudioServerManager";

    List getAudioBusinessList() throws RemoteException;

    void setEventParam(int id, int type, Bundle bundle) throws RemoteException;

    int startAudioServer(int id, AudioBusinessInfo audioBusinessInfo, Bundle bundle,
            IVAudioStateListener listener) throws RemoteException;

    void stopAudioServer(int id, IVAudioStateListener listener) throws RemoteException;

    int stopAudioServerV2(int id, IVAudioStateListener listener) throws RemoteException;

    /**
     * Helpers that put an int flag in front of an optional Parcelable: 1 followed by the object's
     * fields, or just 0 for null.
     */
    class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // A flag of 0 yields null without touching the creator; any other value makes the
            // creator read the object's fields that follow.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    public static abstract class Stub extends Binder implements IAudioServerManager {

        /**
         * These codes identify the method on the wire, and proxy and stub share the constants.
         * Both ends must agree on every value, or a request runs the wrong method or none.
         */
        static final int TRANSACTION_getAudioBusinessList = 3;

        static final int TRANSACTION_setEventParam = 4;

        static final int TRANSACTION_startAudioServer = 1;

        static final int TRANSACTION_stopAudioServer = 2;

        static final int TRANSACTION_stopAudioServerV2 = 5;

        public static class Proxy implements IAudioServerManager {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public List getAudioBusinessList() throws RemoteException {
                // Each call takes a fresh request Parcel and reply Parcel from the pool and gives
                // both back in finally, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 make this a two-way call that blocks until the server has written
                    // its reply.
                    this.mRemote.transact(Stub.TRANSACTION_getAudioBusinessList, data, reply, 0);
                    // Rethrows an exception the server recorded in the reply before any result is
                    // read.
                    reply.readException();
                    // Elements are rebuilt with this proxy's class loader, so Parcelable element
                    // types must be loadable in the client; the stub writes the list with
                    // writeList.
                    return reply.readArrayList(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void setEventParam(int id, int type, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(type);
                    // The Bundle follows the two ints behind a presence flag, so a null bundle
                    // arrives at the server as null.
                    _Parcel.writeTypedObject(data, bundle, 0);
                    this.mRemote.transact(Stub.TRANSACTION_setEventParam, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startAudioServer(int id, AudioBusinessInfo audioBusinessInfo, Bundle bundle, IVAudioStateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(id);
                    // Argument order here is id, info, bundle, listener; onTransact reads them
                    // back in that same order.
                    _Parcel.writeTypedObject(data, audioBusinessInfo, 0);
                    _Parcel.writeTypedObject(data, bundle, 0);
                    // Sends the listener as a binder so the server can call back into the client
                    // process.
                    data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_startAudioServer, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopAudioServer(int id, IVAudioStateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_stopAudioServer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int stopAudioServerV2(int id, IVAudioStateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_stopAudioServerV2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface finds it when the caller
         * is in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder from the same process yields the local object,
         * so calls run directly without parcels; otherwise a Proxy marshals every call.
         */
        public static IAudioServerManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IAudioServerManager)) {
                return (IAudioServerManager) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Interface check for all user-defined transaction codes
            if (code >= 1 && code <= LAST_CALL_TRANSACTION) {
                // Throws if the request does not start with this interface's token.
                data.enforceInterface(DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION is outside the checked range, so it carries no token and is
            // answered with the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Each known code reads its arguments, runs the method, then writes a no-exception
            // marker before any result, matching the proxy's readException-then-read order.
            // Unknown codes fall through to Binder's default handling.
            if (code != TRANSACTION_startAudioServer) {
                if (code != TRANSACTION_stopAudioServer) {
                    if (code != TRANSACTION_getAudioBusinessList) {
                        if (code != TRANSACTION_setEventParam) {
                            if (code != TRANSACTION_stopAudioServerV2) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            // The listener binder is wrapped back into an IVAudioStateListener
                            // before the call.
                            int stopAudioServerV2 = stopAudioServerV2(data.readInt(), IVAudioStateListener.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeInt(stopAudioServerV2);
                            return true;
                        }
                        setEventParam(data.readInt(), data.readInt(), _Parcel.readTypedObject(data, Bundle.CREATOR));
                        reply.writeNoException();
                        return true;
                    }
                    List audioBusinessList = getAudioBusinessList();
                    reply.writeNoException();
                    reply.writeList(audioBusinessList);
                    return true;
                }
                stopAudioServer(data.readInt(), IVAudioStateListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            int startAudioServer = startAudioServer(data.readInt(), _Parcel.readTypedObject(data, AudioBusinessInfo.CREATOR), _Parcel.readTypedObject(data, Bundle.CREATOR), IVAudioStateListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(startAudioServer);
            return true;
        }
    }

    /**
     * Returns null or 0 from every method and ignores all arguments; asBinder is null, so it has
     * no remote side.
     */
    public static class Default implements IAudioServerManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public List getAudioBusinessList() {
            return null;
        }

        @Override
        public void setEventParam(int id, int type, Bundle bundle) {
        }

        @Override
        public int startAudioServer(int id, AudioBusinessInfo audioBusinessInfo, Bundle bundle, IVAudioStateListener listener) {
            return 0;
        }

        @Override
        public void stopAudioServer(int id, IVAudioStateListener listener) {
        }

        @Override
        public int stopAudioServerV2(int id, IVAudioStateListener listener) {
            return 0;
        }
    }
}
