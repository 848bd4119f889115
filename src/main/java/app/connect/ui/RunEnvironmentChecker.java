/*
 * Works out and tracks whether the cross-device runtime environment is usable: multi-device auth
 * and switch, account login, token validity and, on overseas builds, country-code support, all in
 * one RunEnvironment. checkRunEnvironment resets that object and starts a background auth query.
 * The chain then runs AuthSwitchCallback, EnvCheckCallback, an optional token or country-code
 * query, and finishCheck. A 3-second timeout answers with whatever was gathered if the chain has
 * not finished. After the first check, local switch changes and a watched setting update the
 * environment and push it to listeners.
 */
package app.connect.ui;

import account.VivoAccountManager;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import widget.callback.ResultCallback;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.MultiDeviceAuthTask;
import app.localswitch.LocalSwitchListener;
import app.connect.CallbackResult;
import com.vivo.connect.center.base.BaseApp;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RunEnvironmentChecker implements LocalSwitchListener {
    static final String TAG = "RunEnvironmentChecker";
    /**
     * One mutable environment shared by every callback in the check chain. checkRunEnvironment
     * resets it in place, so listeners handed it earlier see later changes.
     */
    public final RunEnvironment runEnv;
    public final Context context;
    /**
     * Callback of the latest checkRunEnvironment call. The timeout answers only while this is
     * non-null, and finishCheck clears it.
     */
    public ResultCallback<RunEnvironment> pendingCallback;
    /**
     * Set by the first finishCheck. Until then, onLocalSwitchChange ignores every change.
     */
    public boolean initialized;
    /**
     * Main-looper handler shared by the timeout, the auth observer's delayed recheck and
     * runOnMainThread posts.
     */
    public final Handler handler;
    /**
     * Raw list of ResultCallback listeners; notifyListeners skips null entries.
     */
    public final ArrayList listeners;
    public final ContentObserver authObserver;
    public final Runnable timeoutTask;

    /**
     * Ends a check. It marks the checker initialized, clears pendingCallback and removes every
     * queued copy of timeoutTask, so no timeout fires after this. It then hands the current runEnv
     * to callback. Both the normal chain end and the timeout use it.
     */
    public static void finishCheck(final RunEnvironmentChecker checkerInstance, final ResultCallback<RunEnvironment> callback) {
        checkerInstance.initialized = true;
        checkerInstance.pendingCallback = null;
        final Handler handlerInstance = checkerInstance.handler;
        final Runnable timeoutRunnable = checkerInstance.timeoutTask;
        final boolean hasPendingTimeout = handlerInstance.hasCallbacks(timeoutRunnable);
        if (hasPendingTimeout) {
            handlerInstance.removeCallbacks(timeoutRunnable);
        }
        AdbLogConfig.notifyResult(checkerInstance.runEnv, callback);
    }

    /**
     * Each listener gets its own new CallbackResult with only data set to the environment.
     * Listeners are called in registration order on the caller's thread.
     */
    public static void notifyListeners(final RunEnvironmentChecker checkerInstance, final RunEnvironment runEnvironment) {
        final ArrayList listenerList = checkerInstance.listeners;
        for (Object obj : listenerList) {
            if (obj == null) continue;
            final ResultCallback callbackInstance = (ResultCallback) obj;
            final CallbackResult dataHolder = new CallbackResult();
            dataHolder.data = runEnvironment;
            callbackInstance.onResult(dataHolder);
        }
    }

    public RunEnvironmentChecker(final BaseApp context) {
        this.runEnv = new RunEnvironment();
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new ArrayList();
        // Runs on the main handler whenever the watched setting changes. A recheck is scheduled
        // only if the connbase-enabled state now differs from runEnv's auth flag.
        this.authObserver = new ContentObserver(this.handler) {
            @Override
            public final void onChange(final boolean selfChange) {
                super.onChange(selfChange);
                final boolean isAuth = AdbLogConfig.isConnbaseEnabled(RunEnvironmentChecker.this.context);
                final StringBuilder sb = new StringBuilder("ConnectBaseAuthChange,multiDeviceAuth:");
                sb.append(isAuth);
                sb.append(",isAuth:");
                sb.append(RunEnvironmentChecker.this.runEnv.isAuth());
                LogUtils2.debug(RunEnvironmentChecker.TAG, sb.toString());
                if (isAuth != RunEnvironmentChecker.this.runEnv.isAuth()) {
                    // After 500 ms, an unforced check runs (no token query) and its result goes to
                    // every registered listener.
                    RunEnvironmentChecker.this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            RunEnvironmentChecker.this.checkRunEnvironment(false, new ResultCallback<RunEnvironment>() {
                                @Override
                                public final void onResult(final CallbackResult result) {
                                    LogUtils2.debug(RunEnvironmentChecker.TAG, "ConnectBaseAuthChange,callResult" + result);
                                    // result.data is the checker's shared runEnv, as delivered by
                                    // finishCheck.
                                    notifyListeners(RunEnvironmentChecker.this, (RunEnvironment)result.data);
                                }
                            });
                        }
                    }, 500L);
                }
            }
        };
        // Falls back to the last known environment when a check does not finish in time.
        this.timeoutTask = new Runnable() {
            @Override
            public final void run() {
                // Does nothing once finishCheck has cleared pendingCallback. Otherwise it answers
                // with what runEnv holds now, which may be only partly filled after the reset.
                if (RunEnvironmentChecker.this.pendingCallback != null) {
                    LogUtils2.debug(RunEnvironmentChecker.TAG, "check runEnv timeout, so callback last runEnv");
                    finishCheck(RunEnvironmentChecker.this, RunEnvironmentChecker.this.pendingCallback);
                }
            }
        };
        this.context = context;
        LogUtils2.debug(RunEnvironmentChecker.TAG, "RunEnvironmentChecker init");
        // The observed setting depends on the build. Overseas builds in region W30 or W40 watch a
        // Global key, other overseas builds watch a Secure key, and non-overseas builds watch
        // another Global key. A null context registers no observer.
        if (FeatureFlags.isOverseas) {
            if (FeatureFlags.isRegionW30OrW40()) {
                if (context != null) {
                    context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("ex_connbase_service_enable"), true, this.authObserver);
                }
            }
            else if (context != null) {
                context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("tws_quick_pair_key"), true, this.authObserver);
            }
        }
        else if (context != null) {
            context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("app_auth_status"), true, this.authObserver);
        }
    }

    /**
     * Starts a check. It resets runEnv, records the start time for the end log, and queues the
     * multi-device auth task with an AuthSwitchCallback that leads into EnvCheckCallback.
     * forceCheck true adds the token query in that chain. Each call replaces pendingCallback and
     * posts the timeout again.
     */
    public final void checkRunEnvironment(final boolean forceCheck, final ResultCallback<RunEnvironment> callback) {
        LogUtils2.info(RunEnvironmentChecker.TAG, "checkRunEnvironment start");
        final long currentTimeMillis = System.currentTimeMillis();
        this.runEnv.reset();
        final EnvCheckCallback envCheckCallback = new EnvCheckCallback(this, callback, forceCheck, currentTimeMillis);
        LogUtils2.debug(RunEnvironmentChecker.TAG, "getAuthAndSwitch");
        final DeviceControlManager manager = DeviceControlManager.INSTANCE;
        final AuthSwitchCallback authSwitchCallback = new AuthSwitchCallback(this, envCheckCallback);
        LogUtils2.info("DeviceControlManager", "getMultiDeviceAuthSwitch");
        manager.runInBackground(new MultiDeviceAuthTask(manager, this.context, authSwitchCallback));
        this.pendingCallback = callback;
        // Unless finishCheck runs first, the timeout answers pendingCallback 3000 ms after this
        // call with the environment as it stands.
        this.handler.postDelayed(this.timeoutTask, 3000L);
    }

    /**
     * On the main thread the runnable runs at once, in call order; from any other thread it is
     * posted to the main handler.
     */
    public final void runOnMainThread(final Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        }
        else if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    /**
     * A callback already in the list, compared by equals, is not added twice.
     */
    public final void registerListener(final ResultCallback<RunEnvironment> callback) {
        LogUtils2.info(RunEnvironmentChecker.TAG, "registerRunEnvChangeListener " + callback);
        if (!this.listeners.contains(callback)) {
            this.listeners.add(callback);
        }
    }

    @Override
    public final void onLocalSwitchChange(final int settingKey, final int newIsSwitchOpen) {
        if (!this.initialized) {
            return;
        }
        // Example: key 65536 with value 1 while runEnv says the switch is closed. The switch is
        // set open, auth is re-read from the connbase setting, and listeners are notified on the
        // main thread.
        if (settingKey == 65536) {
            if (FeatureFlags.isOverseas) {
                LogUtils2.warn(RunEnvironmentChecker.TAG, "onLocalSwitchChange, The overseas version does not need to handle this logic");
                return;
            }
            final boolean newIsSwitchOpenBool = newIsSwitchOpen == 1;
            // Auth is read here, on the calling thread, and applied only together with a switch
            // change.
            final boolean multiDeviceAuth = AdbLogConfig.isConnbaseEnabled(this.context);
            final StringBuilder sb = new StringBuilder("onLocalSwitchChange ,newIsSwitchOpen:");
            sb.append(newIsSwitchOpenBool);
            sb.append(",isSwitchOpen:");
            sb.append(this.runEnv.isSwitchOpen());
            sb.append(",multiDeviceAuth:");
            sb.append(multiDeviceAuth);
            LogUtils2.debug(RunEnvironmentChecker.TAG, sb.toString());
            // An unchanged switch value causes no update, so auth is not refreshed either.
            if (this.runEnv.isSwitchOpen() == newIsSwitchOpenBool) return;
            this.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    RunEnvironmentChecker.this.runEnv.setSwitchOpen(newIsSwitchOpenBool);
                    RunEnvironmentChecker.this.runEnv.setAuth(multiDeviceAuth);
                    notifyListeners(RunEnvironmentChecker.this, RunEnvironmentChecker.this.runEnv);
                }
            });
            return;
        }
        // Every key other than 65536 and 2 is ignored.
        if (settingKey != 2) {
            return;
        }
        final boolean newIsLoginBool = newIsSwitchOpen == 1;
        final StringBuilder sb2 = new StringBuilder("onLocalSwitchChange ,newIsLogin:");
        sb2.append(newIsLoginBool);
        sb2.append(",isLogin:");
        sb2.append(this.runEnv.isLogin());
        LogUtils2.debug(RunEnvironmentChecker.TAG, sb2.toString());
        if (this.runEnv.isLogin() != newIsLoginBool) {
            this.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    RunEnvironmentChecker.this.runEnv.setLogin(newIsLoginBool);
                    notifyListeners(RunEnvironmentChecker.this, RunEnvironmentChecker.this.runEnv);
                }
            });
        }
    }

    /**
     * Stage after the auth and switch query, deciding from runEnv rather than from its own result.
     * Without auth it finishes at once. Otherwise it records login from the account manager. With
     * forceCheck it then queries token validity; on overseas builds that support country_code it
     * queries country-code support; in any other case it finishes. Each path ends in finishCheck,
     * directly or through CheckEndCallback or ForwardCallback.
     */
    public final class EnvCheckCallback implements ResultCallback<Boolean> {
        public final RunEnvironmentChecker checker;
        public final ResultCallback<RunEnvironment> callback;
        public final boolean forceCheck;
        public final long startTime;


        @Override
        public final void onResult(final CallbackResult callbackResult) {
            final RunEnvironmentChecker checker = this.checker;
            boolean authState = checker.runEnv.isAuth();
            ResultCallback<RunEnvironment> envCallback = this.callback;
            if (!authState) {
                RunEnvironmentChecker.finishCheck(checker, envCallback);
                return;
            }
            AtomicBoolean initFlag = VivoAccountManager.initialized;
            boolean isLoggedIn = VivoAccountManager.InstanceHolder.INSTANCE.getAccountManager().isLogin();
            LogUtils2.info(RunEnvironmentChecker.TAG, "checkRunEnvironment isLogin:".concat(
                    String.valueOf(isLoggedIn)));
            checker.runEnv.setLogin(isLoggedIn);
            // forceCheck takes precedence, so a forced check never runs the country-code query.
            if (this.forceCheck) {
                CheckEndCallback checkEndCb = new CheckEndCallback(this);
                DeviceControlManager.INSTANCE.bundleTransmit("CONNECT_CENTER_CHECK_TOKEN", null,
                        new AccountInfoCallback(checker, checkEndCb));
                return;
            }
            HashMap supportCache = ServiceSupportChecker.compatibilityCache;
            // Non-overseas builds skip the query. Otherwise the country_code compatibility comes
            // from the static cache when present, else from ServiceSupportChecker, and the query
            // runs only when it is true.
            if (!FeatureFlags.isOverseas || !(supportCache.containsKey("country_code")
                    ? ((Boolean) supportCache.get("country_code")).booleanValue()
                    : ServiceSupportChecker.getInstance(checker.context)
                            .isServiceCompatible("country_code"))) {
                RunEnvironmentChecker.finishCheck(checker, this.callback);
                return;
            }
            ForwardCallback forwardCallback = new ForwardCallback(this);
            DeviceControlManager.INSTANCE.bundleTransmit("KEY_GET_SUPPORT_COUNTRY_CODE", null,
                    new CountryCodeCallback(checker, forwardCallback));
        }

        public EnvCheckCallback(final RunEnvironmentChecker checkerInstance,
                                final ResultCallback<RunEnvironment> callbackInstance,
                                final boolean forceFlag, final long startTimestamp) {
            super();
            this.checker = checkerInstance;
            this.callback = callbackInstance;
            this.forceCheck = forceFlag;
            this.startTime = startTimestamp;
        }


        /**
         * Ends the forced-check branch. It logs the elapsed time since startTime and the
         * environment, then calls finishCheck with the original callback.
         */
        public final class CheckEndCallback implements ResultCallback<RunEnvironment> {
            public final EnvCheckCallback owner;

            @Override
            public final void onResult(final CallbackResult callbackResult) {
                final long stopTime = System.currentTimeMillis();
                final StringBuilder sb = new StringBuilder("checkRunEnvironment end,spend time:");
                sb.append(stopTime - owner.startTime);
                sb.append("\n,mRunEnvironment:");
                sb.append(owner.checker.runEnv);
                LogUtils2.info(RunEnvironmentChecker.TAG, sb.toString());
                RunEnvironmentChecker.finishCheck(owner.checker, owner.callback);
            }

            public CheckEndCallback(final EnvCheckCallback ownerInstance) {
                super();
                this.owner = ownerInstance;
            }
        }


        /**
         * Ends the country-code branch by calling finishCheck with the original callback, ignoring
         * its own result.
         */
        public final class ForwardCallback implements ResultCallback<RunEnvironment> {
            public final EnvCheckCallback owner;

            @Override
            public final void onResult(final CallbackResult callbackResult) {
                RunEnvironmentChecker.finishCheck(owner.checker, owner.callback);
            }

            public ForwardCallback(final EnvCheckCallback ownerInstance) {
                super();
                this.owner = ownerInstance;
            }
        }
    }

    /**
     * Stops watching the auth setting registered in the constructor and drops any pending timeout.
     */
    @Override
    public final void finalize() {
        // Runs only when the garbage collector finalizes this object, so the observer stays
        // registered until then.
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(authObserver);
        }
        // A null token removes every pending post on this handler, including the timeout and any
        // delayed recheck.
        handler.removeCallbacksAndMessages(null);
    }
}
