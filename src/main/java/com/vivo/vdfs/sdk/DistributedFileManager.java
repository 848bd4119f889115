/*
 * Wraps the binder of the distributed file service in a process-wide singleton. It forwards path
 * lookups, blacklist edits, cache size and removal, file-operation permissions and cloud responses
 * to that service. Each call first checks the service reference, which release sets to null, and
 * returns a fixed fallback (null, false, 0, -1 or an empty string) instead of calling when it is
 * gone. Two error styles are used. The earlier methods turn a RemoteException into an unchecked
 * exception, while the permission, cloud and temp-path methods log it and return the same fallback
 * as for a missing service.
 */
package com.vivo.vdfs.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.cowork.device.BaseManager;
import com.vivo.vdfs.service.IDistributedFileManager;
import com.vivo.vdfs.util.VdfsLog;

import java.util.List;

public class DistributedFileManager extends BaseManager {
    private static DistributedFileManager instance;
    private static final String TAG = "DistributedFileManager";

    private IDistributedFileManager mIDistributedFileManager;
    private static final String SDK_VERSION_NAME = "V0.0.0.1";
    public static final int SDK_VERSION_CODE = 1;

    private DistributedFileManager(IDistributedFileManager mService) {
        mIDistributedFileManager = mService;
    }

    public static DistributedFileManager getInstance(IBinder binder) {
        if (instance == null && binder != null) {
            // Locks on DistributedDeviceManager.class, the same monitor the device and message
            // managers use, so creation of all three is serialized on one lock.
            synchronized (DistributedDeviceManager.class) {
                if (instance == null) {
                    IDistributedFileManager service = IDistributedFileManager.Stub
                        .asInterface(binder);
                    instance = new DistributedFileManager(service);
                }
            }
        }
        return instance;
    }

    /**
     * 获取SDK版本号
     */
    public int getVersionCode() {
        VdfsLog.i(TAG, getClass().getSimpleName() + "  versionCode:" + SDK_VERSION_CODE);
        return SDK_VERSION_CODE;
    }

    /**
     * 获取SDK版本名称
     */
    public String getVersionName() {
        VdfsLog.i(TAG, getClass().getSimpleName() + " versionName:" + SDK_VERSION_NAME);
        return SDK_VERSION_NAME;
    }

    /**
     * 释放SDK
     */
    public void release() {
        // Only drops references and unregisters nothing on the service. The next getInstance with
        // a binder builds a new instance.
        mIDistributedFileManager = null;
        instance = null;
    }

    /**
     * 获取媒体文件的在线路径
     */
    public String getMediaDistributedFullPath(String configId, String fullPath) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.getMediaDistributedFullPath(configId, fullPath);
            } catch (RemoteException e) {
                // rethrowFromSystemServer turns the checked RemoteException into an unchecked
                // exception, so this method declares no RemoteException but still fails loudly
                // when the call fails.
                throw e.rethrowFromSystemServer();
            }
        }
        // Returns null when the service is gone.
        return null;
    }

    /**
     * 获取媒体文件的在线路径
     */
    public String getMediaDistributedFullPathExt(String configId, String startPath, int filter,
        int type, int position, int count, int flag) {
        if (mIDistributedFileManager != null) {
            try {
                // All seven arguments are passed through unchanged, so their meaning and valid
                // ranges are set by the service.
                return mIDistributedFileManager.getMediaDistributedFullPathExt(configId, startPath,
                filter, type, position, count, flag);
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return null;
    }

    /**
     * 添加路径到分布式黑名单列表
     */
    public boolean addBlackList(String path) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.addBlackList(path);
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        // false here means the service was gone. A remote failure throws instead of returning
        // false.
        return false;
    }

    /**
     * 从分布式黑名单列表中移除路径
     */
    public boolean removeBlackList(String path) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.removeBlackList(path);
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return false;
    }

    /**
     * 获取所有设备的总缓存文件大小
     */
    public long getAllCacheSize() {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.getAllCacheSize();
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        // 0 when the service is gone, which cannot be told apart from an empty cache.
        return 0;
    }

    /**
     * 获取缓存文件大小
     */
    public long getDeviceCacheSize(String configId) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.getDeviceCacheSize(configId);
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return 0;
    }

    /**
     * 删除所有设备的缓存文件
     */
    public int rmAllCache() {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.rmAllCache();
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        // -1 marks a missing service. Any other value is the service's own result.
        return -1;
    }

    /**
     * 删除缓存文件
     * @param fullPaths 文件逻辑路径
     */
    public int rmCacheFiles(List<String> fullPaths) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.rmCacheFiles(fullPaths);
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        // Returns -1 when the service is gone. The path list is handed over as given, whether it
        // is null or empty.
        return -1;
    }

    /**
     * 删除缓存文件
     * @param configId 删除指定设备的缓存文件
     */
    public int rmDeviceCache(String configId) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.rmDeviceCache(configId);
            } catch (RemoteException e) {
                throw e.rethrowFromSystemServer();
            }
        }
        return -1;
    }

    /**
     * Lets the package run the file operation on the path; -1 when the service is missing or
     * the call fails.
     */
    public int registerFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.registerFileOperatePermission(packageName, path, fileOperateFlag, operateParameter);
            } catch (RemoteException e) {
                // The exception is logged and swallowed, so the caller gets -1 both for a missing
                // service and for a failed call.
                VdfsLog.e(TAG, "registerFileOperatePermission error !", e);
            }
        }
        return -1;
    }

    public int unRegisterFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.unRegisterFileOperatePermission(packageName, path, fileOperateFlag, operateParameter);
            } catch (RemoteException e) {
                // Same style as registration: a failure is logged and -1 is returned.
                VdfsLog.e(TAG, "unRegisterFileOperatePermission error !", e);
            }
        }
        return -1;
    }

    /**
     * Returns false both when the service is gone and when the remote call fails.
     */
    public boolean cloudFileResponse(String jsonResultString) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.cloudFileResponse(jsonResultString);
            } catch (RemoteException e) {
                VdfsLog.e(TAG, "cloudFileResponse error !", e);
            }
        }
        return false;
    }

    public String getTempMediaDistributedFullPath(String deviceId, String path) {
        if (mIDistributedFileManager != null) {
            try {
                return mIDistributedFileManager.getTempMediaDistributedFullPath(deviceId, path);
            } catch (RemoteException e) {
                VdfsLog.e(TAG, "getTempMediaDistributedFullPath error !", e);
            }
        }
        // Returns an empty string here, while the other path lookups return null when the service
        // is gone, so callers of this method should test for empty rather than null.
        return "";
    }
}
