/*
 * Forwards distributed-file operations (cache size and removal, media paths, a device blacklist,
 * file-operate permissions and cloud file responses) to the DistributedFileManager that the
 * running SDK branch provides. Each public method first passes a gate through DdsClient:
 * checkManagerMethod, and for some methods a branch or version test. It then switches on the
 * branch: 1 uses DistributedSDKHelper, while 2 and 3 go through getV2FileManager. A failed gate,
 * an unknown branch or a null manager yields a neutral value (0L, "", false) or a negative
 * DdsReturnCode. The class declares no instance fields, so the single instance only routes calls.
 */
package com.vivo.proxy.file;

import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.sdk.CoWorkClient;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.proxy.constant.DdsReturnCode;
import com.vivo.proxy.sdk.DdsClient;
import com.vivo.proxy.util.DdsDeviceIdUtils;
import com.vivo.vdfs.sdk.DistributedFileManager;
import com.vivo.vdfs.sdk.DistributedSDKHelper;

import java.util.List;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class DdsFileManager extends BaseManager {
    private static final String TAG = "DdsFileManager";

    /**
     * volatile so that any thread reading the reference after creation sees the fully constructed
     * object.
     */
    private static volatile DdsFileManager sInstance;

    private DdsFileManager() {
    }

    /**
     * The class lock is taken on every call, not only the first. Construction therefore happens at
     * most once, and each later call still pays for the lock before returning the shared instance.
     */
    public static DdsFileManager getInstance() {
        synchronized (DdsFileManager.class) {
            if (sInstance == null) {
                sInstance = new DdsFileManager();
            }
        }
        return sInstance;
    }

    /**
     * Branch-1 source. Every caller checks the result for null before using it.
     */
    private DistributedFileManager getV1FileManager() {
        return DistributedSDKHelper.getInstance().getDistributedFileManager();
    }

    /**
     * sdk分支2从CoWorkKit获取，分支3从CoWorkClient获取
     */
    private DistributedFileManager getV2FileManager() {
        // The branch is read fresh on each call. Any value other than 2 or 3 reaches the null
        // return, so callers fall through to their failure value.
        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 2) {
            return (DistributedFileManager) CoWorkKit.getInstance().getKitService("DistributedFileManager");
        } else if (ddsVersion == 3) {
            return (DistributedFileManager) CoWorkClient.getInstance().getManager("DistributedFileManager");
        }

        return null;
    }

    /**
     * Returns 0L both when the method check fails and when no manager can answer, so a zero result
     * alone does not prove the cache is empty.
     */
    public long getAllCacheSize() {
        int ret = DdsClient.getInstance().checkManagerMethod("getAllCacheSize");
        if (ret != DdsReturnCode.SUCCESS) {
            return 0L;
        }

        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 1) {
            try {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.getAllCacheSize();
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "getAllCacheSize error !", e);
            }
        } else if (ddsVersion == 2 || ddsVersion == 3) {
            // Unlike the branch-1 call above, this call has no try/catch, so an exception from the
            // branch-2/3 manager reaches the caller.
            DistributedFileManager fileManager = getV2FileManager();
            if (fileManager != null) {
                return fileManager.getAllCacheSize();
            }
        }

        return 0L;
    }

    public long getDeviceCacheSize(String deviceId) {
        int ret = DdsClient.getInstance().checkManagerMethod("getDeviceCacheSize");
        if (ret != DdsReturnCode.SUCCESS) {
            return 0L;
        }

        // The caller's id is converted to the VDFS form before dispatch, for both branches. This
        // runs outside any try, so an exception here is not logged by this method.
        deviceId = DdsDeviceIdUtils.getInstance().getVdfsDeviceId(deviceId);
        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 1) {
            try {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.getDeviceCacheSize(deviceId);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "getDeviceCacheSize error !", e);
            }
        } else if (ddsVersion == 2 || ddsVersion == 3) {
            DistributedFileManager fileManager = getV2FileManager();
            if (fileManager != null) {
                return fileManager.getDeviceCacheSize(deviceId);
            }
        }

        return 0L;
    }

    public String getMediaDistributedFullPath(String deviceId, String uri) {
        int ret = DdsClient.getInstance().checkManagerMethod("getMediaDistributedFullPath");
        if (ret != DdsReturnCode.SUCCESS) {
            return "";
        }

        // Here the try encloses the id conversion and both branches, so an exception anywhere
        // after the method check is logged and becomes the empty-string result.
        try {
            deviceId = DdsDeviceIdUtils.getInstance().getVdfsDeviceId(deviceId);
            int ddsVersion = DdsClient.getInstance().getSdkBranch();
            if (ddsVersion == 1) {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.getMediaDistributedFullPath(deviceId, uri);
                }
            } else if (ddsVersion == 2 || ddsVersion == 3) {
                DistributedFileManager fileManager = getV2FileManager();
                if (fileManager != null) {
                    return fileManager.getMediaDistributedFullPath(deviceId, uri);
                }
            }
        } catch (Exception e) {
            LogUtils2.errorWithException(TAG, "getMediaDistributedFullPath error !", e);
        }

        return "";
    }

    /**
     * Same flow as getDeviceCacheSize. The extra media arguments are forwarded unchanged to the
     * manager, which interprets them.
     */
    public String getMediaDistributedFullPathExt(String deviceId, String uri, int mediaId,
                                                 int action, int videoDefinition, int videoFormat, int videoFreq) {
        int ret = DdsClient.getInstance().checkManagerMethod("getMediaDistributedFullPathExt");
        if (ret != DdsReturnCode.SUCCESS) {
            return "";
        }

        deviceId = DdsDeviceIdUtils.getInstance().getVdfsDeviceId(deviceId);
        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 1) {
            try {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.getMediaDistributedFullPathExt(deviceId, uri, mediaId,
                            action, videoDefinition, videoFormat, videoFreq);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "getMediaDistributedFullPathExt error !", e);
            }
        } else if (ddsVersion == 2 || ddsVersion == 3) {
            DistributedFileManager fileManager = getV2FileManager();
            if (fileManager != null) {
                return fileManager.getMediaDistributedFullPathExt(deviceId, uri, mediaId,
                        action, videoDefinition, videoFormat, videoFreq);
            }
        }

        return "";
    }

    /**
     * Unlike the cache and path methods, both blacklist methods pass deviceId as given, without
     * getVdfsDeviceId.
     */
    public boolean removeBlackList(String deviceId) {
        int ret = DdsClient.getInstance().checkManagerMethod("removeBlackList");
        if (ret != DdsReturnCode.SUCCESS) {
            return false;
        }

        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 1) {
            try {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.removeBlackList(deviceId);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "removeBlackList error !", e);
            }
        } else if (ddsVersion == 2 || ddsVersion == 3) {
            DistributedFileManager fileManager = getV2FileManager();
            if (fileManager != null) {
                return fileManager.removeBlackList(deviceId);
            }
        }

        return false;
    }

    public boolean addBlackList(String deviceId) {
        int ret = DdsClient.getInstance().checkManagerMethod("addBlackList");
        if (ret != DdsReturnCode.SUCCESS) {
            return false;
        }

        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 1) {
            try {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.addBlackList(deviceId);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "addBlackList error !", e);
            }
        } else if (ddsVersion == 2 || ddsVersion == 3) {
            DistributedFileManager fileManager = getV2FileManager();
            if (fileManager != null) {
                return fileManager.addBlackList(deviceId);
            }
        }

        return false;
    }

    /**
     * A non-zero code from the method check is returned as is, so the caller can tell it apart
     * from a failed removal. For example, if the check returned -12, the caller gets -12 rather
     * than -1.
     */
    public int rmCacheFiles(List<String> list) {
        int ret = DdsClient.getInstance().checkManagerMethod("rmCacheFiles");
        if (ret != DdsReturnCode.SUCCESS) {
            return ret;
        }

        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 1) {
            try {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.rmCacheFiles(list);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "rmCacheFiles error !", e);
            }
        } else if (ddsVersion == 2 || ddsVersion == 3) {
            DistributedFileManager fileManager = getV2FileManager();
            if (fileManager != null) {
                return fileManager.rmCacheFiles(list);
            }
        }

        // Reached after a caught exception on branch 1, a null manager, or a branch other than 1,
        // 2 or 3.
        return DdsReturnCode.ERROR_CODE_FAILED;
    }

    public int rmAllCache() {
        int ret = DdsClient.getInstance().checkManagerMethod("rmAllCache");
        if (ret != DdsReturnCode.SUCCESS) {
            return ret;
        }

        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 1) {
            try {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.rmAllCache();
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "rmAllCache error !", e);
            }
        } else if (ddsVersion == 2 || ddsVersion == 3) {
            DistributedFileManager fileManager = getV2FileManager();
            if (fileManager != null) {
                return fileManager.rmAllCache();
            }
        }

        return DdsReturnCode.ERROR_CODE_FAILED;
    }

    public int rmDeviceCache(String deviceId) {
        int ret = DdsClient.getInstance().checkManagerMethod("rmDeviceCache");
        if (ret != DdsReturnCode.SUCCESS) {
            return ret;
        }

        deviceId = DdsDeviceIdUtils.getInstance().getVdfsDeviceId(deviceId);

        int ddsVersion = DdsClient.getInstance().getSdkBranch();
        if (ddsVersion == 1) {
            try {
                DistributedFileManager fileManagerV1 = getV1FileManager();
                if (fileManagerV1 != null) {
                    return fileManagerV1.rmDeviceCache(deviceId);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "rmDeviceCache error !", e);
            }
        } else if (ddsVersion == 2 || ddsVersion == 3) {
            DistributedFileManager fileManager = getV2FileManager();
            if (fileManager != null) {
                return fileManager.rmDeviceCache(deviceId);
            }
        }
        return DdsReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * True only when the branch is 3 and DdsClient.isDdsVersionGte14 is also true. The && skips
     * that second query on every other branch.
     */
    private boolean isDdsVersionGte14() {
        return DdsClient.getInstance().getSdkBranch() == 3 && DdsClient.getInstance().isDdsVersionGte14();
    }

    /**
     * The branch/version test runs before checkManagerMethod, so branches 1 and 2 get -12 without
     * the method check being consulted. Only the branch-3 manager from getV2FileManager is ever
     * used here.
     */
    public int registerFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) {
        if (!isDdsVersionGte14()) {
            LogUtils2.warn(TAG, "sdk not support method: registerFileOperatePermission");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int ret = DdsClient.getInstance().checkManagerMethod("registerFileOperatePermission");
        if (ret != DdsReturnCode.SUCCESS) {
            return ret;
        }

        DistributedFileManager fileManager = getV2FileManager();
        if (fileManager != null) {
            return fileManager.registerFileOperatePermission(packageName, path, fileOperateFlag, operateParameter);
        }
        return DdsReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * Uses the same gates, order and return codes as registerFileOperatePermission.
     */
    public int unRegisterFileOperatePermission(String packageName, String path, String fileOperateFlag, String operateParameter) {
        if (!isDdsVersionGte14()) {
            LogUtils2.warn(TAG, "sdk not support method: unRegisterFileOperatePermission");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int ret = DdsClient.getInstance().checkManagerMethod("unRegisterFileOperatePermission");
        if (ret != DdsReturnCode.SUCCESS) {
            return ret;
        }

        DistributedFileManager fileManager = getV2FileManager();
        if (fileManager != null) {
            return fileManager.unRegisterFileOperatePermission(packageName, path, fileOperateFlag, operateParameter);
        }
        return DdsReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * Needs branch 3 but not isDdsVersionGte14, unlike the permission and temp-path methods. Every
     * failure path yields false.
     */
    public boolean cloudFileResponse(String jsonResultString) {
        if (!(DdsClient.getInstance().getSdkBranch() == 3)) {
            LogUtils2.warn(TAG, "only sdk3.0 support method: cloudFileResponse");
            return false;
        }

        int ret = DdsClient.getInstance().checkManagerMethod("cloudFileResponse");
        if (ret != DdsReturnCode.SUCCESS) {
            return false;
        }

        DistributedFileManager fileManager = getV2FileManager();
        if (fileManager != null) {
            return fileManager.cloudFileResponse(jsonResultString);
        }
        return false;
    }

    /**
     * 获取临时的路径
     */
    public String getTempMediaDistributedFullPath(String deviceId, String path) {
        // Gated like the permission methods, but reports failure as an empty string. The id is
        // converted to VDFS form only after the manager is known to be non-null.
        if (!isDdsVersionGte14()) {
            LogUtils2.warn(TAG, "sdk not support method: getTempMediaDistributedFullPath");
            return "";
        }

        int ret = DdsClient.getInstance().checkManagerMethod("getTempMediaDistributedFullPath");
        if (ret != DdsReturnCode.SUCCESS) {
            return "";
        }

        DistributedFileManager fileManager = getV2FileManager();
        if (fileManager != null) {
            return fileManager.getTempMediaDistributedFullPath(DdsDeviceIdUtils.getInstance().getVdfsDeviceId(deviceId), path);
        }
        return "";
    }
}
