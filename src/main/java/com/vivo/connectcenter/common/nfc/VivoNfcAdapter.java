/*
 * Holds one process-wide handle to the platform NFC adapter and one to a vendor NFC interface,
 * which it reaches by reflection through the system NFC service, and passes NFC on/off broadcasts
 * to registered listeners. getInstance builds the single instance; its constructor registers the
 * state receiver on the application context and then binds both handles. When the vendor binder
 * dies, binderDied clears both handles and schedules bindService every five seconds on a
 * one-thread scheduler, until a successful bind cancels that schedule. enableReaderMode reads the
 * bound handles, and the static helpers open NFC screens without needing the instance.
 */
package com.vivo.connectcenter.common.nfc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.nfc.NfcAdapter;
import android.os.IBinder;
import android.text.TextUtils;

import com.vivo.connect.center.base.BaseApp;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import listener.OnNfcStateChangeListener;
import nfc.IVivoNfcAdapter;

import vivo.util.VLog;

public final class VivoNfcAdapter extends BroadcastReceiver implements IBinder.DeathRecipient {
    private static final String TAG = "VivoNfcAdapter";
    /**
     * onReceive compares incoming actions against this literal, while registration in the
     * constructor uses the platform constant of the same name.
     */
    private static final String ACTION_ADAPTER_STATE_CHANGED  = "android.nfc.action.ADAPTER_STATE_CHANGED";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile VivoNfcAdapter sInstance;
    /**
     * Every listener gets the raw adapter state integer from each state-change broadcast.
     */
    public final ArrayList<OnNfcStateChangeListener> mStateListeners;
    public final Context  mContext;
    public       NfcAdapter mNfcAdapter;
    public       IVivoNfcAdapter mVivoNfcAdapter;

    /**
     * binderDied schedules a retry only while this is below 3, and resets it to 0 otherwise.
     */
    public final AtomicInteger mRetryBindTime = new AtomicInteger(0);
    /**
     * A single thread runs the periodic rebind task; mScheduledFuture holds the current task so
     * that cancelLastBind can stop it.
     */
    public final ScheduledExecutorService mScheduler;
    public ScheduledFuture<?> mScheduledFuture;

    public VivoNfcAdapter(BaseApp application) {
        mStateListeners = new ArrayList<>();
        mContext = application.getApplicationContext();

        // The scheduler is created before bindService so that binderDied can always schedule on
        // it.
        mScheduler = Executors.newScheduledThreadPool(1);
        if (mContext != null) {
            AtomicBoolean isRegisterBroadcast = new AtomicBoolean(false);
            if (isRegisterBroadcast.compareAndSet(false, true)) {
                log("registerBroadcast success");
                mContext.registerReceiver(this,
                        new IntentFilter(
                                android.nfc.NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
            } else {
                log("registerBroadcast failed; context is null or isRegisterBroadcast:%s",
                        isRegisterBroadcast.get());
            }
        } else {
            log("registerBroadcast failed; context is null");
        }
        // BaseApp is passed as the Context, which is where the default adapter is looked up.
        bindService(application);
    }

    /**
     * The arguments go through String.format, so each format string needs a matching placeholder
     * for every argument.
     */
    public static void log(String format, Object... args) {
        VLog.d(TAG, String.format(format, args));
    }

    /**
     * The application argument is used only by the first call that creates the instance; later
     * calls ignore it.
     */
    public static VivoNfcAdapter getInstance(BaseApp application) {
        if (sInstance == null) {
            synchronized (VivoNfcAdapter.class) {
                if (sInstance == null) {
                    sInstance = new VivoNfcAdapter(application);
                }
            }
        }
        return sInstance;
    }

    // 通过反射从系统nfc服务获取vivo厂商接口的binder
    @SuppressLint("PrivateApi")
    public static IBinder getVivoBinder() {
        // The vendor key passed to getNfcAdapterVendorInterface is held here.
        String nfcServiceName = "nfc";
        String vivoServiceName = "vivo";
        try {
            Class<?> serviceClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceClass.getDeclaredMethod("getService", String.class);
            getService.setAccessible(true);
            // A static call through ServiceManager; the binder is null when no service is
            // registered, and asInterface then returns null, which the check below handles.
            Object nfcAdapterBinder = getService.invoke(null, nfcServiceName);

            Class<?> adapterClazz = Class.forName("android.nfc.INfcAdapter$Stub");
            Method asInterfaceMethod = adapterClazz.getDeclaredMethod("asInterface", IBinder.class);
            asInterfaceMethod.setAccessible(true);
            Object iNfcAdapterObj = asInterfaceMethod.invoke(null, nfcAdapterBinder);
            if (iNfcAdapterObj != null) {
                Class<?> iNfcAdapterObjCls = Class.forName("android.nfc.INfcAdapter");
                Method getVendorInterfaceMethod = iNfcAdapterObjCls.getDeclaredMethod("getNfcAdapterVendorInterface", String.class);
                getVendorInterfaceMethod.setAccessible(true);
                // Any reflection failure, or a result that is not an IBinder, ends in the catch
                // block, so the caller sees null.
                Object nfcAdapterVendorInterface = getVendorInterfaceMethod.invoke(iNfcAdapterObj, vivoServiceName);
                if (nfcAdapterVendorInterface != null) {
                    return (IBinder) nfcAdapterVendorInterface;
                }
            }
        } catch (Exception e) {
            log("getVivoNfcAdapterBinder failed e:%s", e.getMessage());
        }
        return null;
    }

    /**
     * Starts the first-open activity in the system NFC package, but only after a PackageManager
     * query confirms that at least one activity resolves for that component; otherwise it only
     * logs.
     */
    public static void goNfcFirstOpen(Context context) {
        try {
            Intent intent = new Intent();
            ComponentName component = new ComponentName("com.android.nfc",
                    "com.android.nfc.VivoFirstOpenNfcActivity");
            intent.setComponent(component);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String packageName = component.getPackageName();
            String className = component.getClassName();
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                PackageManager packageManager = context.getPackageManager();
                Intent newIntent = new Intent();
                newIntent.setComponent(new ComponentName(packageName, className));
                @SuppressLint("QueryPermissionsNeeded")
                List<ResolveInfo> resolveInfoList = packageManager
                        .queryIntentActivities(newIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                    context.startActivity(intent);
                    log("goNfcFirstOpen success");
                    return;
                }
            }
            log("goNfcFirstOpen failed; activity not exists");
        } catch (Exception e) {
            log("goNfcFirstOpen failed; e:%s", e.getMessage());
        }
    }

    @SuppressLint("ServiceCast, SecDev_Quality_03_3")
    public void bindService(Context context) {
        try {
            boolean isBind = mNfcAdapter != null && mVivoNfcAdapter != null;
            log("bindService, isBind:%s", isBind);
            if (isBind) {
                return;
            }

            mNfcAdapter = android.nfc.NfcAdapter.getDefaultAdapter(context);
            if (mNfcAdapter != null) {
                IBinder vivoNfcAdapterBinder = getVivoBinder();
                if (vivoNfcAdapterBinder != null) {
                    mVivoNfcAdapter = IVivoNfcAdapter.Stub.asInterface(vivoNfcAdapterBinder);
                    // When this runs inside the retry task, the call cancels that same periodic
                    // task, so a successful bind stops further attempts.
                    cancelLastBind();
                    try {
                        // Registers this object so that binderDied runs when the vendor service
                        // process dies.
                        vivoNfcAdapterBinder.linkToDeath(this,  0);
                        log("observerBindProcessor success");
                    } catch (Exception e) {
                        log("observerBindProcessor failed, e:%s", e.getMessage());
                    }
                    log("bindService mVivoNfcAdapter.isNull:%s mNfcAdapter.isNull:%s",
                            mVivoNfcAdapter == null, mNfcAdapter == null);
                } else {
                    log("bindService failed; binder is null");
                }
            } else {
                log("bindService failed; mNfcAdapter is null");
            }
        } catch (Exception e) {
            log("bindService failed e:%s", e.getMessage());
        }
    }

    @Override
    public void binderDied() {
        log("binder die");
        if (mVivoNfcAdapter != null) {
            log("binder die, unlinkToDeath result:%s",
                    mVivoNfcAdapter.asBinder().unlinkToDeath(this,  0));
        }
        mVivoNfcAdapter =  null;
        mNfcAdapter = null;
        log("unBindService success");

        // Any pending schedule is cancelled first, so at most one periodic rebind task exists at a
        // time.
        cancelLastBind();
        int retryBindTime = mRetryBindTime.get();
        if (mContext != null && retryBindTime < 3) {
            log("retryBindService retryBindTime:%s", retryBindTime);
            // 2秒后开始，每5秒重试一次绑定
            mScheduledFuture = mScheduler.scheduleAtFixedRate(() -> bindService(mContext), 2, 5, TimeUnit.SECONDS);
        } else {
            log("retryBindService Context is null or retryBindTime:%s", retryBindTime);
            mRetryBindTime.set(0);
        }
    }

    /**
     * Changes no NFC state; it returns true only when the platform adapter reports NFC enabled,
     * the vendor handle is bound, and the vendor isEnabled call returns true. Any exception from
     * the remote calls gives false.
     */
    public boolean enableReaderMode() {
        try {
            boolean isEnable = false;
            if (mNfcAdapter != null) {
                isEnable = mNfcAdapter.isEnabled();
                log("isNfcEnable result:%s", isEnable);
            } else {
                log("isNfcEnable mNfcAdapter is null");
            }
            if (isEnable && mVivoNfcAdapter != null) {
                boolean result = mVivoNfcAdapter.isEnabled();
                log("enableNfcReaderMode result:%s", result);
                return result;
            } else {
                // 失败日志中重新查询nfc状态
                boolean nfcEnable = false;
                // This platform state is read again only so the failure log shows the current
                // value.
                if (mNfcAdapter != null) {
                    nfcEnable = mNfcAdapter.isEnabled();
                    log("isNfcEnable result:%s", nfcEnable);
                } else {
                    log("isNfcEnable mNfcAdapter is null");
                }
                log("enableNfcReaderMode failed; mVivoNfcAdapter is null or "
                                + "nfcEnable:%s", nfcEnable);
                return false;
            }
        } catch (Exception e) {
            log("enableNfcReaderMode e:%s", e.getMessage());
            return false;
        }
    }

    public void cancelLastBind() {
        if (mScheduledFuture != null) {
            // cancel(true) may interrupt a run that is in progress; clearing the field lets the
            // next binderDied schedule a fresh task.
            boolean result = mScheduledFuture.cancel(true);
            mScheduledFuture = null;
            log("tryCancelLastBind retryBindTime:%s result:%s",
                    mRetryBindTime.get(), result);
        } else {
            log("tryCancelLastBind, mScheduledFuture is null; ignore");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (TextUtils.equals(ACTION_ADAPTER_STATE_CHANGED, action)) {
                // A missing extra is read as STATE_OFF.
                int nfcState = intent.getIntExtra(android.nfc.NfcAdapter.EXTRA_ADAPTER_STATE,
                        android.nfc.NfcAdapter.STATE_OFF);
                log("action:%s nfcState:%s", ACTION_ADAPTER_STATE_CHANGED, nfcState);
                if (mStateListeners != null) {
                    for (OnNfcStateChangeListener listener : mStateListeners) {
                        // Each listener is wrapped separately, so one that throws does not stop
                        // the rest from being notified.
                        try {
                            listener.onNfcStateChange(nfcState);
                        } catch (Exception e) {
                            log("dispatchOnNfcStateChange failed e:%s", e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            log("onReceive failed e:%s", e.getMessage());
        }
    }

    /**
     * Opens the system NFC settings page; FLAG_ACTIVITY_NEW_TASK because the context may not be
     * an activity.
     */
    public static void openNfcSettings(Context context) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity handles the settings action, startActivity throws and the catch
            // only logs it.
            context.startActivity(intent);
            log("openNfcSettings success");
        } catch (Exception e) {
            log("openNfcSettings failed; e:%s", e.getMessage());
        }
    }
}
