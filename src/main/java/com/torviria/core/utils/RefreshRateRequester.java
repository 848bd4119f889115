package com.torviria.core.utils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.ServiceManager;
import android.os.SystemProperties;

/**
 * rms刷新率调节器
 *
 */
public class RefreshRateRequester {

    /**
     * Read once at class load; 0 when the property is unset, which turns frame pacing off.
     */
    public static final int VERSION = SystemProperties.getInt("debug.rms.refresh_rate_adjuster_version", 0);
    public static final boolean FRAME_PACING_SUPPORTED = VERSION >= 220903;

    /**
     * Display bounds are twice the setting bounds, so setting-level values fit inside the display
     * range.
     */
    public static final int DISPLAY_MIN_FPS = -1000;
    public static final int DISPLAY_MAX_FPS = 1000;
    public static final int SETTING_MIN_FPS = -500;
    public static final int SETTING_MAX_FPS = 500;

    // Scene name.
    public static final String ANIMATION_SCENE = "Animation";
    public static final int ANIMATION_PRIORITY = 100000;
    public static final int MIN_ADJUSTER_PRIORITY = -100;
    public static final int MAX_ADJUSTER_PRIORITY = 100;

    public static final String APP_REQUEST_SCENE = "AppRequest";
    public static final int APP_REQUEST_PRIORITY = 80000;
    public static final int PRIORITY_APP_REQUEST_FOR_BENCH_MARK = 5;
    public static final int PRIORITY_APP_REQUEST_FOR_WINDOW_PREFERRED = 10;
    public static final int PRIORITY_APP_REQUEST_DEFAULT = 0;
    public static final int PRIORITY_APP_REQUEST_FOR_APP_SET_FRAMERATE = 20;
    public static final int PRIORITY_APP_REQUEST_FOR_VIDEO_PLAY = 30;
    public static final int PRIORITY_APP_REQUEST_FOR_GAME_SDK = 40;
    public static final int PRIORITY_APP_REQUEST_FOR_VIDEO_CALL = 50;

    public static final String POWER_SCENE = "Power";
    public static final int POWER_PRIORITY = 90000;
    public static final int PRIORITY_POWER_FOR_THERMAL = 50;

    public static final String ENGINEER_MODE_SCENE = "EngineerMode";
    public static final int ENGINEER_MODE_PRIORITY = 110000;

    public static final String FIX_RATE_SCENE = "FixRate";
    public static final int FIX_RATE_PRIORITY = 105000;
    public static final int PRIORITY_FIX_RATE_FOR_SCREEN_RECORDER = 0;

    public static final int STATE_NONE = 0;
    public static final int STATE_FGACTIVITY = 1;
    public static final int STATE_VISIBLE = 1 << 3;
    public static final int STATE_FOCUS = 1 << 10;

    public static final int FLAG_USE_OWN_CONFIG_BITS = 1 << 0;
    public static final int FLAG_USE_PRIVATE_FPS = 1 << 1;
    public static final int FLAG_USE_VSYNC_DFPS = 1 << 2;
    public static final int FLAG_IGNORE_BRIGHTNESS = 1 << 3;

    public static final int FLAG_IGNORE_CLIENT_DEATH = 1 << 4;
    @Deprecated
    public static final int FLAG_USE_APP_DFPS = 1 << 5; // removed.
    public static final int FLAG_SKIP_SET_CONFIG = 1 << 6;
    public static final int FLAG_FP_SET_APP_FPS = 1 << 7;

    public static final int FLAG_FP_SET_LIMIT_FPS = 1 << 8;
    public static final int FLAG_FP_SET_FLAGS = 1 << 9;
    public static final int FLAG_CP_SET_FLAGS = 1 << 11;
    /**
     * Shares bit 10 with FLAG_CP_SET_FLAGS's neighbour range; bits 10 and 11 are defined out of
     * order but do not overlap.
     */
    public static final int FLAG_IGNORE_FOCUS_STATE_IN_MAIN_SCREEN = 1 << 10;

    public static final int FLAG_VALID_IN_FREEFORM = 1 << 12;
    public static final int FLAG_RESPECT_APP_REQUEST = 1 << 13;
    public static final int FLAG_ADJUST_FPS_BY_CONDITION = 1 << 14;
    public static final int FLAG_ENABLE_INPUT_TOUCH = 1 << 15;

    public static final int FLAG_APP_SET_VIVO_VSYNC_RATE = 1 << 17;
    /**
     * Bits 16 and 17 are defined out of order; each flag still owns a single bit.
     */
    public static final int FLAG_RELEASE_IN_UNFOREGROUND = 1 << 16;

    @Deprecated
    public static final int EXTRA_FLAG_USE_PRIVATE_FPS = 1 << 0;
    @Deprecated
    public static final int EXTRA_FLAG_REQ_DFPS = 1 << 1;
    @Deprecated
    public static final int EXTRA_FLAG_CONFIG_BITS = 1 << 2;
    @Deprecated
    public static final int EXTRA_FLAG_REJECT_OTHER_BITS = 1 << 3;
    @Deprecated
    public static final int EXTRA_FLAG_IGNORE_BRIGHTNESS = 1 << 4;
    @Deprecated
    public static final int EXTRA_FLAG_MASK = 0xff;
    @Deprecated
    public static final int EXTRA_DFPS_SHIFT = 16;
    @Deprecated
    public static final int EXTRA_CONFIG_BITS_SHIFT = 8;

    // App power mode, args1: app fps.
    public static final int FP_ARG1_APP_FPS_MASK = 0xff;
    // fg view limit fps, args1: limit fps.
    public static final int FP_ARG1_LIMIT_FPS_SHIFT = 8;
    //  app power mode, args2.
    public static final int FP_ARG2_FLAGS_MASK = 0xffff;
    /**
     * Arg2 keeps flags in the low 16 bits and limit fps in the high 16 bits.
     */
    public static final int FP_ARG2_MASK_SHIFT = 16;

    public static final int FP_FLAGS_ENABLED = 1 << 0;
    // Fast jam when buffer dequeue timeout.
    public static final int FP_FLAGS_OPT_BUFFER_JAM = 1 << 1;
    // Fast trying to optimize settings when fps too low.
    public static final int FP_FLAGS_OPT_SETTINGS_LIMIT = 1 << 2;
    // Limit dequeue buffer when target fps lower than real refresh rate.
    public static final int FP_FLAGS_LIMIT_DEQUEUE_BUFFER = 1 << 5;
    // Dequeue as soon as need in SurfaceView type view.
    public static final int FP_FLAGS_ONLY_SURFACE_VIEW = 1 << 3;
    // Take effect only for some special app.
    public static final int FP_FLAGS_ONLY_FOR_FEATURE = 1 << 4;
    // Help first frame to freely and smoothly update.
    public static final int FP_FLAGS_SMOOTH_FIRST = 1 << 6;
    // for ams notify app fps to connector and device
    public static final int FP_FLAGS_USE_APP_VSYNC = 1 << 7;
    // quad buffer.
    public static final int FP_FLAGS_QUAD_BUFFER = 1 << 9;

    /**
     * Bit 8 sits between bits 7 and 9 in the list above; all FP_FLAGS bits are distinct.
     */
    public static final int FP_FLAGS_DEBUG = 1 << 8;

    private static final int MY_PID = Process.myPid();

    private static final Object HANDLE_LOCK = new Object();

    private static long sNextHandle = 0;

    private static final boolean sSupported =
            SystemProperties.getBoolean("persist.sys.vivo.refresh_rate_adjuster", true)
                    && SystemProperties.getBoolean("persist.sys.vivo.refresh_rate_manager", true);
    /**
     * -1 means not yet probed; after that it caches 1 or 0 for the life of the process.
     */
    private static int sIsV2 = -1;

    /**
     * Acquire refresh rate adjustment, return handle for later releasing action.
     * The minimum, maximum, exact fps of an scene will be changed to new value until
     * it be released or its scene be destroyed. Please note the scene settings
     * may be overlapped, if multiple scene for the same user are alive. For example,
     * if scene animation is requesting "-50 0 200", and AppRequest is requesting "0 0 100",
     * it turns out "0 0 100" finally. If an animation scene exists, all scenes will lower
     * than animation scene's rate when they want higher min. And all scenes will upper than
     * animation scene's rate when they want lower max.
     *
     * @param scene    Name of the scene, can be one of [ Animation, Power, AppRequest ] or other custom.
     * @param tag      additional tag for debug usage.
     * @param priority App request priority.
     * @param state    App request state.
     * @param fps      Exact wanted refresh rate, include min or max, but always has high priority. 0 for default.
     *                 The scene name must be "FixRate" when wanted use exact fps.
     * @param appFps   App power mode, some app has special fps mode, 0 for default.
     * @param limitFps limit fps for app, 0 for default.
     * @param flags    Use |like FLAG_|.
     * @param min      Minimum refresh rate allowed.
     * @param max      Maximum refresh rate allowed
     * @param level    fps threshold for level1
     * @param options  it use | like FLAG_ |
     *                 1. FLAG_USE_OWN_CONFIG_BITS: System stream enable mode, higher refresh rate.
     *                 2. FLAG_USE_PRIVATE_FPS: 4K video mode, sacrifice time for resolution.
     *                 3. FLAG_USE_VSYNC_DFPS: Other configs of fps mode, maybe dfps.
     *                 4. FLAG_IGNORE_BRIGHTNESS: do not adjust refresh rate for some low brightness situation.
     * @param renderFaster render frame faster when fps increase to fast value.
     * @param framePacing fps when Ai animation, fps of all animation is same.
     * @return Handle it will not less than 0, means the scene will be update with new fps.
     * Return -1 if any exception.
     */
    public static long acquire(String scene, String tag, int priority, int state, int fps, int appFps, int limitFps,
                               int flags, int min, int max, int level, int options, int renderFaster,
                               int framePacing) {
        // The V2 path passes every argument through unmasked; only the legacy path below packs
        // them into eflags.
        if (isV2Supported()) {
            long handle = nextHandle();
            return RmsManager.acquireRefreshRateV2(handle, scene, tag, priority, state, fps, appFps, limitFps, flags,
                    min, max, MY_PID, level, options, renderFaster, framePacing);
        } else {
            // Legacy encoding keeps only 8 bits of each fps. For example, 300 & 0xff gives 44.
            appFps = appFps & FP_ARG1_APP_FPS_MASK;
            limitFps = limitFps & FP_ARG1_APP_FPS_MASK;
            flags = flags & FP_ARG2_FLAGS_MASK;
            int eflags = (options & FLAG_USE_PRIVATE_FPS) != 0 ? EXTRA_FLAG_USE_PRIVATE_FPS : 0;
            if ((options & FLAG_USE_OWN_CONFIG_BITS) != 0) {
                eflags |= EXTRA_FLAG_REJECT_OTHER_BITS;
            }
            if ((options & FLAG_IGNORE_BRIGHTNESS) != 0) {
                eflags |= EXTRA_FLAG_IGNORE_BRIGHTNESS;
            }
            if (limitFps > 0) {
                // limitFps goes into bits 8..15 of eflags, so limitFps 60 adds 60 << 8 = 15360
                // plus the config-bits flag.
                eflags |= EXTRA_FLAG_CONFIG_BITS | (limitFps << EXTRA_CONFIG_BITS_SHIFT);
            }
            // An app fps at or above the exact fps is dropped. With fps 0, any non-negative appFps
            // is cleared.
            if (appFps >= fps) {
                appFps = 0;
            }
            if (appFps > 0) {
                // appFps goes into bits 16..23, so 30 adds 30 << 16 = 1966080.
                eflags |= EXTRA_FLAG_REQ_DFPS | (appFps << EXTRA_DFPS_SHIFT);
            }
            // The handle is taken before the transact, so a failed call still uses up a number.
            long handle = nextHandle();
            // Here level goes into the timeout slot and flags into the level slot, because
            // acquireRefreshRate's parameters are ordered differently.
            return RmsManager.acquireRefreshRate(
                    handle, scene, tag, fps, min, max, MY_PID, level, flags,
                    (options & FLAG_USE_VSYNC_DFPS) != 0, eflags);
        }
    }

    public static boolean createScene(String scene, int priority, boolean type) {
        return RmsManager.createRefreshRateScene(scene, priority, type);
    }

    public static final float getRefreshRate() {
        return RmsManager.getRefreshRate();
    }

    /**
     * Release an refresh rate adjustment, and set new refresh rate if needed.
     *
     * @param handle The handle acquired from refresh rate acquire()
     * @return true if success or the handle is not positive, false if the service is missing or any exception.
     */
    public static boolean release(long handle) {
        // Handles come from nextHandle, which starts at 1, so zero or a negative value, such as
        // the -1 failure result, is treated as nothing to release.
        if (handle <= 0) {
            return true;
        }
        return RmsManager.releaseRefreshRate(MY_PID, handle);
    }

    public static int buildFramePacingFpsArg(int fps, int limitFps) {
        // limitFps is not masked, so values above 255 spill past bit 15.
        return (fps & FP_ARG1_APP_FPS_MASK) |
                (limitFps << FP_ARG1_LIMIT_FPS_SHIFT);
    }

    public static int buildFramePacingFlagsArg(int config, int limitFps) {
        // The mask keeps only the low 16 bits of limitFps, placed in the high half.
        return (config & FP_ARG2_FLAGS_MASK) |
                ((limitFps << FP_ARG2_MASK_SHIFT) & 0xffff0000);
    }

    public static class RmsManager {
        private static final String TAG = "RmsManager";

        private static final String SERVICE_NAME = "rms";
        private static final int ACQUIRE_REFRESH_RATE = 23;
        private static final int RELEASE_REFRESH_RATE = 24;
        private static final int CREATE_REFRESH_RATE_SCENE = 25;
        private static final int GET_ACTIVE_REFRESH_RATE = 26;
        private static final int ACQUIRE_REFRESH_RATE_V2 = 31;
        private static IBinder gRMS;

        public static long acquireRefreshRate(long handle, String sceneId, String who, int condition, int min, int max, int pri, int timeout,
                                              int level, boolean in4k, int options) {
            if (getDefault() == null) return -1;
            Parcel req = Parcel.obtain();
            try {
                req.writeLong(handle);
                req.writeString(sceneId);
                req.writeString(who);
                req.writeInt(condition);
                req.writeInt(min);
                req.writeInt(max);
                req.writeInt(pri);
                req.writeInt(timeout);
                req.writeInt(level);
                req.writeInt(in4k ? 1 : 0);
                req.writeInt(options);
                // The call is one-way, so success means only that it was sent; the returned handle
                // does not confirm the service accepted it.
                gRMS.transact(ACQUIRE_REFRESH_RATE, req, null, IBinder.FLAG_ONEWAY);
            } catch (Exception e) {
                VLogUtils.e(TAG, "acquireRefreshRate failed: " + e);
                return -1;
            } finally {
                req.recycle();
            }
            return handle;
        }

        public static long acquireRefreshRateV2(long handle, String sceneId, String who, int priority, int state, int condition,
                                                int appFresh, int vsyncFpsLimit, int flags, int min, int max,
                                                int targetPid, int timeout, int level, int renderMode, int frameFps) {
            if (getDefault() == null) return -1;
            Parcel req = Parcel.obtain();
            try {
                req.writeLong(handle);
                req.writeString(sceneId);
                req.writeString(who);
                req.writeInt(priority);
                req.writeInt(state);
                req.writeInt(condition);
                req.writeInt(appFresh);
                req.writeInt(vsyncFpsLimit);
                req.writeInt(flags);
                req.writeInt(min);
                req.writeInt(max);
                req.writeInt(targetPid);
                req.writeInt(timeout);
                req.writeInt(level);
                req.writeInt(renderMode);
                req.writeInt(frameFps);
                gRMS.transact(ACQUIRE_REFRESH_RATE_V2, req, null, IBinder.FLAG_ONEWAY);
            } catch (Exception e) {
                VLogUtils.e(TAG, "acquireRefreshRateV2 failed: " + e);
                return -1;
            } finally {
                req.recycle();
            }
            return handle;
        }

        public static boolean releaseRefreshRate(int pid, long handle) {
            if (getDefault() == null) return false;
            Parcel req = Parcel.obtain();
            try {
                req.writeInt(pid);
                req.writeLong(handle);
                gRMS.transact(RELEASE_REFRESH_RATE, req, null, IBinder.FLAG_ONEWAY);
            } catch (Exception e) {
                VLogUtils.e(TAG, "releaseRefreshRate failed: " + e);
                return false;
            } finally {
                req.recycle();
            }
            return true;
        }

        public static boolean createRefreshRateScene(String sceneId, int pri, boolean responseSetting) {
            if (getDefault() == null) return false;
            Parcel req = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                req.writeString(sceneId);
                req.writeInt(pri);
                req.writeInt(responseSetting ? 1 : 0);
                if (gRMS.transact(CREATE_REFRESH_RATE_SCENE, req, reply, 0)) {
                    // Rethrows any remote exception so the catch below logs it and returns false.
                    reply.readException();
                    return reply.readInt() == 1;
                }
            } catch (Exception e) {
                VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
                return false;
            } finally {
                req.recycle();
                reply.recycle();
            }
            return false;
        }

        public static float getRefreshRate() {
            if (getDefault() == null) return 0.f;
            float rate = 0.f;
            Parcel req = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                if (gRMS.transact(GET_ACTIVE_REFRESH_RATE, req, reply, 0)) {
                    reply.readException();
                    rate = reply.readFloat();
                }
            } catch (Exception e) {
                VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
            } finally {
                req.recycle();
                reply.recycle();
            }

            return rate;
        }

        public static boolean isV2Supported() {
            if (getDefault() == null) return false;
            Parcel req = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Probes by sending an empty V2 parcel; any true transact result counts as
                // supported.
                if (gRMS.transact(ACQUIRE_REFRESH_RATE_V2, req, reply, 0)) {
                    return true;
                }
            } catch (Exception e) {
                VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
            } finally {
                req.recycle();
                reply.recycle();
            }
            return false;
        }

        private static IBinder getDefault() {
            // Double-checked lazy lookup. checkService can return null, in which case the lookup
            // repeats on the next call.
            if (gRMS != null) return gRMS;

            synchronized (RmsManager.class) {
                if (gRMS == null) {
                    gRMS = ServiceManager.checkService(SERVICE_NAME);
                }
            }
            return gRMS;
        }

        private RmsManager() {
        }
    }

    private static long nextHandle() {
        synchronized (HANDLE_LOCK) {
            // Increments under a lock so concurrent acquires never share a handle; the first
            // handle is 1.
            return ++sNextHandle;
        }
    }

    public static boolean isFeatureSupported() {
        return sSupported;
    }

    public static boolean isV2Supported() {
        // The check-then-set is unsynchronized, so racing first callers may each probe the service
        // once.
        if (sIsV2 == -1) {
            sIsV2 = RmsManager.isV2Supported() ? 1 : 0;
        }
        return sIsV2 == 1;
    }
}
