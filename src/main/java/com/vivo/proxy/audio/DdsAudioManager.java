/*
 * Forwards audio-server calls to a VdfsAudioManager, gated by SDK branch and version checks. Each
 * public method first tests branch and version support, then asks DdsClient.checkManagerMethod
 * whether that method is available, and passes a nonzero answer back unchanged. Only then does it
 * look up the manager, through CoWorkKit for branch 2 or CoWorkClient for branch 3, and forward
 * the call. Failures become null, DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD or fixed
 * codes that differ by method.
 */
package com.vivo.proxy.audio;

import android.os.Bundle;

import com.vivo.cowork.callback.IAudioStateListener;
import com.vivo.cowork.device.BaseManager;
import com.vivo.cowork.mediaserver.audioserver.AudioBusinessInfo;
import com.vivo.cowork.mediaserver.audioserver.VdfsAudioManager;
import com.vivo.cowork.sdk.CoWorkClient;
import com.vivo.cowork.sdk.CoWorkKit;
import com.vivo.proxy.constant.DdsReturnCode;
import com.vivo.proxy.sdk.DdsClient;

import java.util.List;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class DdsAudioManager extends BaseManager {
    private static final String TAG = "DdsAudioManager";

    /**
     * Volatile so the instance written under the lock is seen fully by threads that read it.
     */
    private static volatile DdsAudioManager singleton = null;

    private DdsAudioManager(){}

    /**
     * Takes the class lock on every call, not only the first, and creates the single instance on
     * first use.
     */
    public static DdsAudioManager getInstance() {
        synchronized (DdsAudioManager.class) {
            if (singleton == null) {
                singleton = new DdsAudioManager();
            }
        }
        return singleton;
    }

    public List getAudioBusinessList() {
        if (!isSupportAudioManager()) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: getAudioBusinessList");
            return null;
        }
        int ret = DdsClient.getInstance().checkManagerMethod("getAudioBusinessList");
        // Any nonzero check code becomes null here, so callers cannot tell it apart from an
        // unsupported SDK or a missing manager.
        if(ret != 0) return null;
        VdfsAudioManager service = getV2AudioManager();
        if (null == service) {
            return null;
        }
        return service.getAudioBusinessList();
    }

    public int setEventParam(int type, int eventParam, Bundle param) {
        if (!isSupportAudioManager()) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: setEventParam");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }
        int ret = DdsClient.getInstance().checkManagerMethod("setEventParam");
        if(ret != 0) return ret;
        VdfsAudioManager service = getV2AudioManager();
        if (null == service) {
            // Returns 1 whether or not a manager was found; the manager's own outcome is not
            // reported.
            return 1;
        }
        service.setEventParam(type, eventParam, param);
        return 1;
    }

    public int startAudioServer(int protocol, AudioBusinessInfo businessInfo, Bundle audioInfo,
                                IAudioStateListener _listener) {
        if (!isSupportAudioManager()) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: startAudioServer");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }
        int ret = DdsClient.getInstance().checkManagerMethod("startAudioServer");
        if(ret != 0) return ret;
        VdfsAudioManager service = getV2AudioManager();
        if (null == service) {
            // Reports 204 when no manager is available, whereas setEventParam and stopAudioServer
            // report 1 in that case.
            return 204;
        }
        return service.startAudioServer(protocol, businessInfo, audioInfo, _listener);
    }

    public int stopAudioServer(int networkId) {
        if (!isSupportAudioManager()) {
            LogUtils2.warn(TAG, "sdk1.0 not support method: stopAudioServer");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }
        int ret = DdsClient.getInstance().checkManagerMethod("stopAudioServer");
        if(ret != 0) return ret;
        VdfsAudioManager service = getV2AudioManager();
        if (null == service) {
            // As in setEventParam, 1 is returned both here and after forwarding.
            return 1;
        }
        service.stopAudioServer(networkId);
        return 1;
    }

    public int stopAudioServerV2(int networkId) {
        // Needs branch 3 and DdsClient's isDdsVersionGte17 check; branch 2 is refused here even
        // when startAudioServer is allowed.
        if (!isDdsVersionGte17()) {
            LogUtils2.warn(TAG, "sdk not support method: stopAudioServerV2");
            return DdsReturnCode.ERROR_CODE_NOT_SUPPORT_MANAGER_METHOD;
        }

        int ret = DdsClient.getInstance().checkManagerMethod("stopAudioServerV2");
        if(ret != 0) return ret;
        VdfsAudioManager service = getV2AudioManager();
        if (null == service) {
            // Like startAudioServer, a missing manager gives 204 and otherwise the manager's own
            // result is returned.
            return 204;
        }
        return service.stopAudioServerV2(networkId);
    }

    /**
     * Branch 2 looks the manager up in CoWorkKit, branch 3 in CoWorkClient, and any other branch
     * gets null; the cast throws if the registered service has another type.
     */
    private VdfsAudioManager getV2AudioManager() {
        int branch = DdsClient.getInstance().getSdkBranch();
        if (branch == 2)
            return (VdfsAudioManager)CoWorkKit.getInstance().getKitService("VdfsAudioManager");
        if (branch == 3)
            return (VdfsAudioManager) CoWorkClient.getInstance().getManager("VdfsAudioManager");
        return null;
    }

    private boolean isDdsVersionGte17() {
        int branch = DdsClient.getInstance().getSdkBranch();
        return branch == 3 && DdsClient.getInstance().isDdsVersionGte17();
    }

    /**
     * Accepts branch 2 or 3 and also requires DdsClient's isDdsVersionGte9 check; all the public
     * methods except stopAudioServerV2 use this gate.
     */
    private boolean isSupportAudioManager() {
        int branch = DdsClient.getInstance().getSdkBranch();
        return (branch == 2 || branch == 3) && DdsClient.getInstance().isDdsVersionGte9();
    }
}
