package com.vivo.vdfs.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the device service's distributed file manager (queryBinder(1)): paths of
 * media shared by other devices, the black list, the file cache, the file-operation permissions
 * of packages and the answers to cloud file requests.
 */
public interface IDistributedFileManager extends IInterface {
    String DESCRIPTOR = "com.vivo.vdfs.service.IDistributedFileManager";

    /**
     * A null string argument crosses the binder as null and reaches the service as null.
     */
    String getMediaDistributedFullPath(String configId, String fullPath) throws RemoteException;

    /**
     * The arguments cross in declaration order: two strings, then five ints. The Stub reads them
     * in the same order.
     */
    String getMediaDistributedFullPathExt(String configId, String startPath, int filter, int sortType, int order, int offset, int limit) throws RemoteException;

    boolean addBlackList(String path) throws RemoteException;

    boolean removeBlackList(String path) throws RemoteException;

    long getAllCacheSize() throws RemoteException;

    long getDeviceCacheSize(String configId) throws RemoteException;

    int rmAllCache() throws RemoteException;

    /**
     * A null list arrives as null, and an empty list arrives as an empty list.
     */
    int rmCacheFiles(List<String> fullPaths) throws RemoteException;

    int rmDeviceCache(String configId) throws RemoteException;

    /**
     * All four arguments are strings, so swapping two on either side goes unnoticed by the types
     * and passes wrong values.
     */
    int registerFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) throws RemoteException;

    int unRegisterFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) throws RemoteException;

    boolean cloudFileResponse(String jsonResultString) throws RemoteException;

    String getTempMediaDistributedFullPath(String deviceId, String path) throws RemoteException;

    /**
     * No-op implementation: it has no binder and answers every call with the type's default.
     */
    class Default implements IDistributedFileManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getMediaDistributedFullPath(String configId, String fullPath) {
            return null;
        }

        @Override
        public String getMediaDistributedFullPathExt(String configId, String startPath, int filter, int sortType, int order, int offset, int limit) {
            return null;
        }

        @Override
        public boolean addBlackList(String path) {
            return false;
        }

        @Override
        public boolean removeBlackList(String path) {
            return false;
        }

        @Override
        public long getAllCacheSize() {
            return 0L;
        }

        @Override
        public long getDeviceCacheSize(String configId) {
            return 0L;
        }

        @Override
        public int rmAllCache() {
            return 0;
        }

        @Override
        public int rmCacheFiles(List<String> fullPaths) {
            return 0;
        }

        @Override
        public int rmDeviceCache(String configId) {
            return 0;
        }

        @Override
        public int registerFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) {
            return 0;
        }

        @Override
        public int unRegisterFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) {
            return 0;
        }

        @Override
        public boolean cloudFileResponse(String jsonResultString) {
            return false;
        }

        @Override
        public String getTempMediaDistributedFullPath(String deviceId, String path) {
            return null;
        }
    }

    abstract class Stub extends Binder implements IDistributedFileManager {
        /**
         * Thirteen codes, FIRST_CALL_TRANSACTION + 0 to + 12, in method order. They must match the
         * numbering on the service side.
         */
        static final int TRANSACTION_getMediaDistributedFullPath = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getMediaDistributedFullPathExt = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_addBlackList = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_removeBlackList = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getAllCacheSize = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getDeviceCacheSize = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_rmAllCache = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_rmCacheFiles = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_rmDeviceCache = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_registerFileOperatePermission = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_unRegisterFileOperatePermission = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_cloudFileResponse = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getTempMediaDistributedFullPath = IBinder.FIRST_CALL_TRANSACTION + 12;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a Proxy; null for a
         * null binder.
         */
        public static IDistributedFileManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDistributedFileManager) {
                return (IDistributedFileManager) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes are checked against the interface token written by the Proxy.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getMediaDistributedFullPath: {
                    String _configId = data.readString();
                    String _fullPath = data.readString();
                    String result = getMediaDistributedFullPath(_configId, _fullPath);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getMediaDistributedFullPathExt: {
                    // Reads two strings and then five ints, the order the Proxy writes them. The
                    // five ints are positional, so a swap silently exchanges filter, sortType,
                    // order, offset and limit.
                    String _configId = data.readString();
                    String _startPath = data.readString();
                    int _filter = data.readInt();
                    int _sortType = data.readInt();
                    int _order = data.readInt();
                    int _offset = data.readInt();
                    int _limit = data.readInt();
                    String result = getMediaDistributedFullPathExt(_configId, _startPath, _filter, _sortType, _order, _offset, _limit);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_addBlackList: {
                    String _path = data.readString();
                    boolean result = addBlackList(_path);
                    reply.writeNoException();
                    // Booleans travel as an int, 1 or 0. The Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeBlackList: {
                    String _path = data.readString();
                    boolean result = removeBlackList(_path);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getAllCacheSize: {
                    long result = getAllCacheSize();
                    reply.writeNoException();
                    // The size travels as a 64-bit long. The Proxy must read it with readLong, or
                    // it gets half the value.
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getDeviceCacheSize: {
                    String _configId = data.readString();
                    long result = getDeviceCacheSize(_configId);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_rmAllCache: {
                    int result = rmAllCache();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_rmCacheFiles: {
                    // Pairs with writeStringList on the Proxy side. A null list comes back as
                    // null, so rmCacheFiles may receive null.
                    List<String> _fullPaths = data.createStringArrayList();
                    int result = rmCacheFiles(_fullPaths);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_rmDeviceCache: {
                    String _configId = data.readString();
                    int result = rmDeviceCache(_configId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerFileOperatePermission: {
                    // Reads the strings in the order the Proxy writes them: package name, path,
                    // operate flag, operate parameter.
                    String _packageName = data.readString();
                    String _path = data.readString();
                    String _fileOperateFlag = data.readString();
                    String _operateParameter = data.readString();
                    int result = registerFileOperatePermission(_packageName, _path, _fileOperateFlag, _operateParameter);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unRegisterFileOperatePermission: {
                    String _packageName = data.readString();
                    String _path = data.readString();
                    String _fileOperateFlag = data.readString();
                    String _operateParameter = data.readString();
                    int result = unRegisterFileOperatePermission(_packageName, _path, _fileOperateFlag, _operateParameter);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_cloudFileResponse: {
                    String _jsonResultString = data.readString();
                    boolean result = cloudFileResponse(_jsonResultString);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTempMediaDistributedFullPath: {
                    String _deviceId = data.readString();
                    String _path = data.readString();
                    String result = getTempMediaDistributedFullPath(_deviceId, _path);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Binder's default handles the system codes and returns false for unknown
                    // ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the file manager. Every call is synchronous and blocks until the service
         * writes its reply.
         */
        static class Proxy implements IDistributedFileManager {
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
            public String getMediaDistributedFullPath(String configId, String fullPath) throws RemoteException {
                // Parcels come from the shared pool; each method recycles both in finally, even on
                // failure.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written before any argument so that the Stub's
                    // enforceInterface accepts the call.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(configId);
                    _data.writeString(fullPath);
                    mRemote.transact(Stub.TRANSACTION_getMediaDistributedFullPath, _data, _reply, 0);
                    // Rethrows a service-side exception; it must run before the result is read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMediaDistributedFullPathExt(String configId, String startPath, int filter, int sortType, int order, int offset, int limit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes in the order the Stub reads: configId, startPath, then filter,
                    // sortType, order, offset, limit.
                    _data.writeString(configId);
                    _data.writeString(startPath);
                    _data.writeInt(filter);
                    _data.writeInt(sortType);
                    _data.writeInt(order);
                    _data.writeInt(offset);
                    _data.writeInt(limit);
                    mRemote.transact(Stub.TRANSACTION_getMediaDistributedFullPathExt, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addBlackList(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_addBlackList, _data, _reply, 0);
                    _reply.readException();
                    // The service writes 1 or 0; any nonzero value reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeBlackList(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_removeBlackList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getAllCacheSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAllCacheSize, _data, _reply, 0);
                    _reply.readException();
                    // Read as a long to match the Stub's writeLong; an int read would take only
                    // half the value.
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getDeviceCacheSize(String configId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(configId);
                    mRemote.transact(Stub.TRANSACTION_getDeviceCacheSize, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int rmAllCache() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_rmAllCache, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int rmCacheFiles(List<String> fullPaths) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is written as a length of -1, and the Stub's
                    // createStringArrayList turns it back into null.
                    _data.writeStringList(fullPaths);
                    mRemote.transact(Stub.TRANSACTION_rmCacheFiles, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int rmDeviceCache(String configId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(configId);
                    mRemote.transact(Stub.TRANSACTION_rmDeviceCache, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same order as the Stub reads: package name, path, operate flag, operate
                    // parameter.
                    _data.writeString(packageName);
                    _data.writeString(path);
                    _data.writeString(fileOperateFlag);
                    _data.writeString(operateParameter);
                    mRemote.transact(Stub.TRANSACTION_registerFileOperatePermission, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int unRegisterFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same argument order as registerFileOperatePermission and the Stub's reads.
                    _data.writeString(packageName);
                    _data.writeString(path);
                    _data.writeString(fileOperateFlag);
                    _data.writeString(operateParameter);
                    mRemote.transact(Stub.TRANSACTION_unRegisterFileOperatePermission, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean cloudFileResponse(String jsonResultString) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonResultString);
                    mRemote.transact(Stub.TRANSACTION_cloudFileResponse, _data, _reply, 0);
                    _reply.readException();
                    // The service writes 1 or 0; any nonzero value reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getTempMediaDistributedFullPath(String deviceId, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_getTempMediaDistributedFullPath, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
