package com.vivo.cowork.mediaserver.audioserver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder listener of the audio server: state changes, received audio data and round-trip time.
 */
public interface IVAudioStateListener extends IInterface {
    /**
     * Sent as the interface token on every call and checked by enforceInterface on the receiving
     * side. Both processes must use exactly this string or every call fails.
     */
    String DESCRIPTOR = "com.vivo.cowork.mediaserver.audioserver.IVAudioStateListener";

    void onAudioStateChanged(Bundle bundle) throws RemoteException;

    void onReceiveAudioData(byte[] audioData) throws RemoteException;

    void onAudioDataRttUpdate(long rtt) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IVAudioStateListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onAudioStateChanged(Bundle bundle) {
        }

        @Override
        public void onReceiveAudioData(byte[] audioData) {
        }

        @Override
        public void onAudioDataRttUpdate(long rtt) {
        }
    }

    /**
     * Nullable Parcelables travel behind an int marker: 1 when an object follows, 0 for null.
     */
    class _Parcel {
        static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    /**
     * Base class for the listener that receives calls. The transaction codes below are the wire
     * contract with the calling process.
     */
    abstract class Stub extends Binder implements IVAudioStateListener {
        /**
         * Codes follow declaration order. Renumbering or inserting one breaks callers built
         * against the old table, so new methods go at the end.
         */
        static final int TRANSACTION_onAudioStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onReceiveAudioData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onAudioDataRttUpdate = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface finds it and in-process
         * callers skip the parcel round trip.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IVAudioStateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVAudioStateListener) {
                return (IVAudioStateListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes carry an interface token. System codes such as INTERFACE_TRANSACTION
            // arrive without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAudioStateChanged: {
                    // Null when the sender passed no bundle (marker 0).
                    Bundle _bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    onAudioStateChanged(_bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceiveAudioData: {
                    // Null when the sender wrote a null array. An empty array arrives with length
                    // 0.
                    byte[] _audioData = data.createByteArray();
                    onReceiveAudioData(_audioData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAudioDataRttUpdate: {
                    // The read order must match the write order in the matching Proxy method.
                    long _rtt = data.readLong();
                    onAudioDataRttUpdate(_rtt);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a listener that lives in another process. Each call blocks until the
         * listener method returns.
         */
        static class Proxy implements IVAudioStateListener {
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
            public void onAudioStateChanged(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    // Flags 0 makes this a two-way call, so delivering audio data waits for the
                    // listener to finish.
                    mRemote.transact(Stub.TRANSACTION_onAudioStateChanged, _data, _reply, 0);
                    // Rethrows an exception that the listener side reported in the reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReceiveAudioData(byte[] audioData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(audioData);
                    mRemote.transact(Stub.TRANSACTION_onReceiveAudioData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAudioDataRttUpdate(long rtt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(rtt);
                    mRemote.transact(Stub.TRANSACTION_onAudioDataRttUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
