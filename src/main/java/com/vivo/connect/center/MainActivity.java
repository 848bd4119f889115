/*
 * Hosts the device-center home screen and coordinates its lifecycle. onCreate sets a home-key
 * window flag, builds the toolbar and tab manager, and subscribes deviceListObserver to the shared
 * DeviceViewModel LiveData. It then registers run-environment, authorization, settings and
 * event-bus listeners before calling checkRunEnvironment. Device lists flow from the LiveData
 * through deviceListObserver, which feeds dataListeners and posts to MainHandler to choose tab 0
 * or tab 1. The run environment held by runEnvironmentChecker gates data fetches, scans, the add
 * menu and the add-device panel. onDestroy undoes the registrations and, in one case, clears
 * shared caches and kills the process.
 */
package com.vivo.connect.center;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import accessibility.LogMessageUtils;

import app.connect.ui.AccountCheckCallback;
import app.connect.ui.AccountInfoCallback;
import app.connect.ui.BlurAnimatorUpdateListener;
import app.connect.ui.BluetoothNameCallback;
import app.connect.ui.ConnectPanelClickListener;
import app.connect.ui.CountryCodeCallback;
import app.connect.ui.DeviceDataManager;
import app.connect.ui.DevicePluginManager;
import app.connect.ui.DismissDialogClickListener;
import app.connect.ui.ExitDialogClickListener;
import app.connect.ui.InvalidTokenTask;
import app.connect.ui.IotSyncCallback;
import app.connect.ui.NavBarMaterialRunnable;
import app.connect.ui.RunEnvironmentChecker;
import app.connect.ui.RunOnAnimationEndListener;
import app.connect.ui.ToolbarBlurAnimatorListener;
import app.connect.ui.ToolbarMenuClickListener;

import app.datachange.StatusCallback;
import app.pridera.DataReportHelper;
import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.devicecontrol.DeviceControlManager;
import app.devicelist.BaseFragment;
import app.devicelist.DeviceFragment;
import app.devicelist.NoDeviceFragment;
import app.devicelist.TabFragmentManager;
import app.devicepanel.ConnectionStateRecorder;
import app.devicepanel.DevicePanelDismissListener;
import app.devicepanel.DialogHelper;
import app.devicepanel.VBottomSheetScrollListener;
import app.devices.viewmodel.InflateTask;
import app.devices.viewmodel.DeviceViewModel;
import app.devices.viewmodel.ViewPoolHolder;
import upnp.UpnpWrapper;
import account.VivoAccountManager;
import widget.callback.ResultCallback;
import app.connect.AppContext;
import app.connect.CallbackResult;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VigourDialogBuilder;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DialogInfo;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NetworkEvent;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ConnectStateUtils;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.utils.LiveScreenUtils;
import com.vivo.connect.center.utils.NavBarInsetsListener;
import com.vivo.connect.center.utils.PluginUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connect.center.view.DevicePanelLayout;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.connectcenter.common.utils.WindowFlags;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.cowork.callback.IAppAuthorListener;
import com.vivo.cowork.callback.IBundleMessageCallback;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;


public class MainActivity extends BaseActivity implements StatusCallback, IAppAuthorListener {
    public static final int PLACEHOLDER = 0;
    static final String TAG = "MainActivity";
    public VToolbar toolbar;
    public VCommonLayoutCoordinator layoutCoordinator;
    public VBlurLinearLayout blurLayout;
    /**
     * Cached at onCreate and updated in onConfigurationChanged, so a configuration change is acted
     * on only when orientation actually differs.
     */
    public int screenOrientation;
    /**
     * Id returned by toolbar.addMenuItem. It stays 0 until onCreate adds the item, and
     * updateMenuState does nothing while it is 0.
     */
    public int addMenuItemId;
    public int settingMenuItemId;
    /**
     * Read from the application singleton when the activity is constructed. Its runEnv is
     * therefore the same object seen by every holder of ConnectCenterApp.instance2.
     */
    public final RunEnvironmentChecker runEnvironmentChecker = ConnectCenterApp.instance2.runEnvironmentChecker;
    /**
     * Set by MainHandler to the size of the latest list in the normal environment. getPanelStatus
     * and the add-click report read it, and the report sends an empty string when it is 0.
     */
    public int commDeviceCount;
    /**
     * True when ScreenUtils.isSpecialScreenLayout held at the last check. Compared in
     * onConfigurationChanged to detect a fold-layout change.
     */
    public boolean foldState;
    public DeviceViewModel deviceController;
    /**
     * Set to true by MainHandler after it handles its first device-list message.
     */
    public boolean initialized = false;
    /**
     * Launch source, taken from the "from" extra or, when that is not positive, from the URI query
     * parameter. Source 1 can auto-open the add panel, source 6 triggers the comm-share device
     * lookup, and 4, 5 and 6 are shifted down by one for tracking.
     */
    public int fromSource;
    public String deviceId;
    /**
     * Observers that receive non-empty lists directly from deviceListObserver and empty lists
     * later through AnimationEndListener.
     */
    public final ArrayList dataListeners = new ArrayList<>();
    /**
     * Set by the first finish() call so the exit animation runs only once. onDestroy also reads it
     * to tell a self-initiated finish from other destruction.
     */
    public boolean finishing = false;
    /**
     * Last country-code dialog built by showAddDevicePanel.
     */
    public Dialog currentDialog;
    public VBottomSheetDialog addDevicePanel;
    /**
     * Set by getStatusText once the comm-share lookup has produced an id or found no connected
     * comm device, so the lookup is not repeated.
     */
    public boolean deviceIdLookupDone = false;



    public View blurNavView;
    public View fragmentContainer;
    /**
     * True once startBackgroundServices has started the scans. onPause and onStop reset it so the
     * next resume starts them again.
     */
    public boolean spoolerStarted =false;
    /**
     * Set in onStop and consumed by the next onStart, which then marks the app as having a pending
     * update.
     */
    public boolean stoppedBefore = false;
    /**
     * True between onResume and onPause. Environment callbacks start background services only
     * while it is set.
     */
    public boolean resumed;
    public TabFragmentManager tabManager;
    /**
     * Limits the live-screen bind in startBackgroundServices to one attempt per activity while the
     * UPnP server is not authorized.
     */
    public boolean upnpStarted = false;



    /**
     * Runs on the main looper, so handleMessage can touch views and tab state.
     */
    public final MainHandler mainHandler = new MainHandler(this, Looper.getMainLooper());
    /**
     * LiveData observer for the shared device list. It fans the list out to dataListeners and
     * hands it to MainHandler as message 1.
     */
    public final Observer deviceListObserver = new Observer() {
        @Override
        public final void onChanged(Object obj) {
            List list = (List) obj;
            LogUtils2.info(MainActivity.TAG, new StringBuilder("mDataObserver-onChanged, device size:")
                    .append(list == null ? "null" : (Object) Integer.valueOf(list.size())).toString());
            // Lists that arrive before the run environment is initialised are discarded entirely,
            // including the handler message.
            if (!runEnvironmentChecker.runEnv.isInit()) {
                LogUtils2.warn(MainActivity.TAG, "mDataObserver onChanged mRunEnvironment is not init");
                return;
            }
            // Only non-empty lists are forwarded here. For an empty list, MainHandler passes it to
            // the listeners after the tab-0 animation through AnimationEndListener.
            if (!AdbLogConfig.isNullOrEmpty(list)) {
                Iterator it = dataListeners.iterator();
                while (it.hasNext()) {
                    Observer observer = (Observer) it.next();
                    if (observer != null) {
                        observer.onChanged(list);
                    }
                }
            }


            // Dropping any pending message 1 keeps only the newest list. For example, two updates
            // arriving within the 200 ms delay result in a single handleMessage call with the
            // second list.
            mainHandler.removeMessages(1);
            Message obtainMessage = mainHandler.obtainMessage(1, list);
            // The delay applies only when the app can neither show devices yet nor has a pending
            // update. onStart sets the pending-update flag after a stop, so lists after a return
            // to the screen are handled at once.
            if (!ConnectCenterApp.instance2.canShowDevices && !ConnectCenterApp.instance2.hasPendingUpdate) {
                mainHandler.sendMessageDelayed(obtainMessage, 200L);
            } else {
                mainHandler.sendMessage(obtainMessage);
            }
        }
    };
    /**
     * Ends tracking id "10014" stage 1, which checkRunEnvironment starts. If cacheMsg does not
     * keep the message, it is sent immediately instead.
     */
    public static void reportExposure(MainActivity mainActivity) {
        DelayTrackingMsg createEndMsg = DelayTrackingMsg.createEndMsg();
        createEndMsg.trackId = "10014";
        createEndMsg.stage = 1;
        DelayTrackingManager delayTrackingManager = DelayTrackingManager.getInstance();
        delayTrackingManager.getClass();
        if (!DelayTrackingManager.cacheMsg(createEndMsg)) {
            DelayTrackingManager.getInstance().sendMsg(createEndMsg);
        }
    }
    /**
     * Enables the add item only while the run environment's switch is open, and dims it to alpha
     * 0.4 otherwise.
     */
    public static void updateMenuState(MainActivity mainActivity) {
        if (mainActivity.addMenuItemId != 0) {
            boolean isSwitchOpen = mainActivity.runEnvironmentChecker.runEnv.isSwitchOpen();
            mainActivity.toolbar.setMenuItemEnable(mainActivity.addMenuItemId, isSwitchOpen);
            mainActivity.toolbar.setMenuItemAlpha(mainActivity.addMenuItemId, isSwitchOpen ? 1.0f : 0.4f);
        }
    }

    public static void toLogin(MainActivity mainActivity) {
        LogUtils2.debug(MainActivity.TAG, "toLogin");
        VivoAccountManager.InstanceHolder.INSTANCE.login(mainActivity.activity);
    }
    /**
     * Called when the exit animation from finish() completes. finishAndRemoveTask also removes the
     * task from the recents list.
     */
    public static void finishTask(MainActivity m) {
        m.finishAndRemoveTask();
    }
    /**
     * Registered in onCreate for two Settings.Global keys. On any change where connbase is not
     * available, it overwrites the "key_device_cache" preference in the "main" file.
     */
    public final ContentObserver accountStatusObserver = new ContentObserver(mainHandler) {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (!AdbLogConfig.isConnbaseAvailable(MainActivity.this.activity)) {
                LogUtils2.info(MainActivity.TAG, "connbase is available, clear cache");
                SharedPrefsUtils.getPrefs(MainActivity.this.activity, "main").edit().putString("key_device_cache", "").apply();
            }
        }
    };
    /**
     * Returns the id of the connected comm device only if that device reports a "vdfs_comm_share"
     * function. It returns an empty string both when no such device exists and when the function
     * is absent.
     */
    public final String getCommShareDeviceId() {
        DeviceInfo commConnectedDeviceInfo = getCommConnectedDeviceInfo();
        if (commConnectedDeviceInfo == null) {
            LogUtils2.info(MainActivity.TAG, "getSupportCommShareDeviceId deviceInfo is null");
            return "";
        }
        CommonFunction functionsByServiceId = commConnectedDeviceInfo.getFunctionsByServiceId("vdfs_comm_share");
        LogUtils2.debug(MainActivity.TAG, "getSupportCommShareDeviceId  deviceId " + commConnectedDeviceInfo.getId() + " ; commonFunction = " + functionsByServiceId);
        return functionsByServiceId != null ? commConnectedDeviceInfo.getId() : "";
    }
    /**
     * First, full fetch: initial and showProgress are both true, unlike the resume fetch.
     */
    public final void initData() {
        LogUtils2.info(MainActivity.TAG, "initData");
        fetchDevices(true, true);
    }
    /**
     * Chooses the toolbar title margin dimension type. Tablets get 61 on large screens and 60
     * otherwise. Other devices get 58 when overseas, otherwise 57 for the special screen layout
     * and 59 for the rest. For example, a non-tablet, non-overseas device in the special layout
     * gets 57.
     */
    public final void updateTitleMargin() {
        if (DeviceUtils.isTablet()) {
            this.toolbar.setTitleMarginDimenType(DeviceUtils.isLargeScreen(this.activity) ? 61 : 60);
            return;
        }
        boolean isSpecialScreenLayout = ScreenUtils.isSpecialScreenLayout(this);
        if (FeatureFlags.isOverseas) {
            this.toolbar.setTitleMarginDimenType(58);
        } else {
            this.toolbar.setTitleMarginDimenType(isSpecialScreenLayout ? 57 : 59);
        }
    }
    /**
     * Responds to an add request in one of three ways. A logged-in account with an unsupported
     * country code gets a blocking dialog. With no network it shows a failure toast. Otherwise it
     * opens the add-device bottom sheet and reports the click.
     */
    public final void showAddDevicePanel() {
        RunEnvironmentChecker runEnvironmentChecker = this.runEnvironmentChecker;
        if (runEnvironmentChecker.runEnv.isLogin() && !runEnvironmentChecker.runEnv.isSupportCountryCode()) {
            Context context = this.activity;
            ExitDialogClickListener exitDialogClickListener = new ExitDialogClickListener(this);
            DismissDialogClickListener dismissDialogClickListener = new DismissDialogClickListener(this);
            Object[] formatArgs = new Object[1];
            // The country name comes from a Locale with an empty language and the local country
            // code, so getDisplayCountry returns the name in the current default locale.
            String displayCountry = new Locale("", FeatureFlags.getLocalCountryOrArea()).getDisplayCountry();
            String countryLog = "getLocalCountryName, 国家码 = " + FeatureFlags.customizeArea
                    + ", 对应的国家名称 = " + displayCountry;
            formatArgs[0] = displayCountry;
            LogUtils2.debug("ExLocaleTools", countryLog);
            DialogInfo dialogInfo = new DialogInfo();
            dialogInfo.title = context.getString(R.string.dialog_different_country_code_title);
            dialogInfo.msg = context.getString(R.string.dialog_different_country_code_content, formatArgs);
            ArrayList<DialogInfo.DialogButtonInfo> buttons = new ArrayList<>();
            dialogInfo.buttons = buttons;
            buttons.add(DialogInfo.DialogButtonInfo.newNatureButtonInfo(context.getString(R.string.dialog_button_register_account),
                    exitDialogClickListener));
            dialogInfo.buttons.add(DialogInfo.DialogButtonInfo.newNegativeButtonInfo(context.getString(R.string.dialog_button_cancel),
                    dismissDialogClickListener));
            // With all three flags false, the dialog cannot be dismissed by back, an outside touch
            // or a slide down, only by its buttons.
            dialogInfo.cancelable = false;
            dialogInfo.canceledOnTouchOutside = false;
            dialogInfo.isCancelOnSlideDown = false;
            VigourDialogBuilder builder = new VigourDialogBuilder(context, dialogInfo.themeResId);
            if (!TextUtils.isEmpty(dialogInfo.title)) {
                builder.setTitle(dialogInfo.title);
            }
            if (!TextUtils.isEmpty(dialogInfo.subTitle)) {
                builder.setSubTitle(dialogInfo.subTitle);
            }
            if (!TextUtils.isEmpty(dialogInfo.msg)) {
                builder.setVigourMessageCustom(dialogInfo.msg);
            }
            if (!TextUtils.isEmpty(dialogInfo.mainMsgSpannableString)) {
                builder.setVigourMessageCustom(dialogInfo.mainMsgSpannableString);
                builder.getCustomMessageTextView().setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (!TextUtils.isEmpty(dialogInfo.subMsg)) {
                builder.setVigourDescriptionMessage(dialogInfo.subMsg);
            }
            View customView = dialogInfo.customView;
            if (customView != null) {
                builder.setVigourCustomView(customView);
            }
            // Button type 1 maps to positive, 2 to negative and 3 to neutral. Any other type is
            // not added to the builder.
            if (!AdbLogConfig.isNullOrEmpty(dialogInfo.buttons)) {
                for (DialogInfo.DialogButtonInfo buttonInfo : dialogInfo.buttons) {
                    int buttonType = buttonInfo.buttonType;
                    if (buttonType == 1) {
                        builder.setPositiveButton(buttonInfo.name, buttonInfo.listener);
                    } else if (buttonType == 2) {
                        builder.setNegativeButton(buttonInfo.name, buttonInfo.listener);
                    } else if (buttonType == 3) {
                        builder.setNeutralButton(buttonInfo.name, buttonInfo.listener);
                    }
                }
            }
            Dialog dialog = builder.create();
            if (dialog != null) {
                ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
                // Slide settings are applied only to a VDialog that is not a slide-down-close
                // dialog.
                if (dialog instanceof VDialog && !dialogInfo.isSlideDownCloseDialog) {
                    VDialog vDialog = (VDialog) dialog;
                    vDialog.setWindowSlide(dialogInfo.isWindowSlide);
                    vDialog.setCancelOnSlideDown(dialogInfo.isCancelOnSlideDown);
                }
                dialog.setCancelable(dialogInfo.cancelable);
                dialog.setCanceledOnTouchOutside(dialogInfo.canceledOnTouchOutside);
                dialog.show();
                dialog.getWindow().clearFlags(131072);
            }
            // The neutral and negative buttons are tinted with the theme colour whether the
            // builder produced a VDialog or a plain AlertDialog.
            int themeColor = ThemeIconHelper.getThemeColor(null);
            if (dialog instanceof VDialog) {
                VDialog vDialog = (VDialog) dialog;
                VButton neutralButton = vDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                VButton negativeButton = vDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                neutralButton.setTextColor(themeColor);
                negativeButton.setTextColor(themeColor);
            } else if (dialog instanceof AlertDialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                TextView neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                neutralButton.setTextColor(themeColor);
                negativeButton.setTextColor(themeColor);
            }
            this.currentDialog = dialog;
        } else if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtils.showToastRes(AppHolder.sApp, R.string.screen_add_fail);
        } else {
            RunEnvironment runEnvironment = runEnvironmentChecker.runEnv;
            DevicePanelLayout devicePanelLayout = new DevicePanelLayout(this);
            devicePanelLayout.setRunEnvironment(runEnvironment);
            VBottomSheetDialog bottomSheetDialog = DialogHelper.createBottomSheetDialog(this, getString(R.string.add_panel_title), devicePanelLayout);
            RecyclerView recyclerview = devicePanelLayout.getRecyclerview();
            if (recyclerview != null) {
                // Links the recycler's scrolling to the bottom sheet so the sheet can react to
                // list scroll.
                recyclerview.addOnScrollListener(new VBottomSheetScrollListener(bottomSheetDialog));
            }
            bottomSheetDialog.show();
            // The dismiss listener receives the panel layout, so layout cleanup runs whenever the
            // sheet closes.
            bottomSheetDialog.setOnDismissListener(new DevicePanelDismissListener(devicePanelLayout));
            this.addDevicePanel = bottomSheetDialog;
            // Drag mode 0 is applied only outside the special screen layout.
            if (!ScreenUtils.isSpecialScreenLayout(this)) {
                this.addDevicePanel.setDragMode(0);
            }
            // Guards the second show() call so an already visible sheet is not shown again.
            if (!this.addDevicePanel.isShowing()) {
                this.addDevicePanel.show();
            }
            String source = String.valueOf(this.fromSource);
            String panelStatus = getPanelStatus();
            RunEnvironment runEnvironment2 = runEnvironmentChecker.runEnv;
            boolean loggedIn = false;
            // A null run environment counts as not logged in for the report.
            if (!(runEnvironment2 == null) && runEnvironment2.isLogin()) {
                loggedIn = true;
            }
            int count = this.commDeviceCount;
            // Example: source 1, status "list" and 3 devices report "1", "list", "3". With 0
            // devices the count field is empty.
            DataReportHelper.reportPageClick(source, panelStatus, count > 0 ? String.valueOf(count) : "", "右上角-添加", loggedIn);
        }
    }
    /**
     * Opens the add panel later. onCreate posts it on mainHandler, and onConfigurationChanged
     * posts it on layoutCoordinator, each with a 500 ms delay.
     */
    public final Runnable showAddDialogRunnable = new Runnable() {
        @Override
        public final void run() {

            MainActivity.this.showAddDevicePanel();
        }
    };

    /**
     * Idempotent while spoolerStarted is set. Outside the normal environment, nothing starts and
     * the flag stays false, so a later call retries. When the UPnP server is not authorized, the
     * live-screen service is bound instead of scanning, at most once per activity.
     */
    public final void startBackgroundServices() {
        if (this.spoolerStarted) {
            return;
        }
        if (this.runEnvironmentChecker.runEnv.isNormal()) {
            ScanDeviceManager.getInstance().startDefaultScan(2, 0, "com.android.printspooler");
            if (UpnpWrapper.instance.authorized) {
                ScanDeviceManager.getInstance().startDefaultScan(2, 0, "com.vivo.upnpserver");
            } else if (!this.upnpStarted) {
                LiveScreenUtils.bindLiveScreenService(getBaseContext(), null);
                this.upnpStarted = true;
            }
            this.spoolerStarted = true;
        }
    }
    /**
     * Does nothing on systems without blur support. Otherwise the coordinator recalculates blur
     * against the given refresh and scroll views.
     */
    public final void switchBlur(VSmartRefreshLayout vSmartRefreshLayout, NestedScrollView nestedScrollView) {
        if (!VBlurUtils.isSystemSupportBlur(getApplicationContext())) {
            return;
        }
        this.layoutCoordinator.switchBlurCalculator(vSmartRefreshLayout, nestedScrollView);
    }

    /**
     * Watches the power-save setting. The Secure value is used unless it is -1, in which case the
     * System value is read. A result of 2 means low power mode. If that differs from the mode
     * recorded in ViewMaterialUtils, the process is killed. Example: Secure -1, System 2 and
     * recorded false leads to a kill.
     */
    public final ContentObserver powerSaveObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Context context = MainActivity.this.activity;
            ContentResolver contentResolver = context.getContentResolver();
            int powerSaveType = Settings.Secure.getInt(contentResolver, "power_save_type", -1);
            boolean lowPowerMode;
            if ((powerSaveType == -1 ? Settings.System.getInt(contentResolver, "power_save_type", -1) : powerSaveType) == 2) {
                lowPowerMode = true;
            } else {
                lowPowerMode = false;
            }
            LogUtils2.info(MainActivity.TAG, LogMessageUtils.appendBool("getLowPowerMode low power mode = ", lowPowerMode, ", 2 = ").append(ViewMaterialUtils.lowPowerMode).toString());
            if (ViewMaterialUtils.lowPowerMode != lowPowerMode) {
                Process.killProcess(Process.myPid());
            }
        }
    };
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the home key dispatched to this window
        Window window = getWindow();
        if (window == null) {
            LogUtils2.error("ReflectHelper", "interceptHomeKey, window is null!");
        } else if (Build.VERSION.SDK_INT > 33) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            try {
                Field field = attributes.getClass().getField("vivoFLags");
                field.setAccessible(true);
                field.setInt(attributes, field.getInt(attributes) | WindowFlags.HOMEKEY_DISPATCHED_FLAG);
            } catch (Exception e) {
                LogUtils2.errorWithException("ReflectHelper", "setHomeKeyDispatchedFlag", e);
            }
            // The modified LayoutParams take effect only once they are set back on the window.
            window.setAttributes(attributes);
        } else {
            try {
                Method method = Window.class.getMethod("addPrivateFlags", int.class);
                method.setAccessible(true);
                method.invoke(window, 512);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogUtils2.errorWithException("ReflectHelper", "addPrivateFlags Exception ", e);
            }
        }
        setContentView(R.layout.activity_main);
        // Created before any showTab call below, since the inflation task, environment callbacks
        // and the final tab choice all use it.
        this.tabManager = new TabFragmentManager(this);
        ViewPoolHolder viewPoolHolder = ViewPoolHolder.INSTANCE;
        // The shared view pool is emptied so this instance's inflation starts from an empty pool.
        viewPoolHolder.viewPool.clear();
        // Early inflation runs only when logged in, connbase is enabled and the hand-off setting
        // reads 1. With a non-empty cached device list, device views are inflated ahead of time on
        // the pool's handler from a copy of the cache, and plugins load and refresh.
        if (VivoAccountManager.InstanceHolder.INSTANCE.getAccountManager().isLogin() && AdbLogConfig.isConnbaseEnabled(AppContext.app) && AdbLogConfig.queryHandOffSettingEnable(AppContext.app) == 1) {
            ArrayList deviceList = ConnectCenterApp.instance2.deviceList;
            LogUtils2.info(TAG, "deviceCacheList: " + deviceList.size());
            if (!AdbLogConfig.isNullOrEmpty(deviceList)) {
                this.tabManager.noDeviceInflated = true;
                ArrayList list = new ArrayList<>(deviceList);
                viewPoolHolder.handler.post(new InflateTask(viewPoolHolder, list, this));
                PluginUtils.loadPluginAndRefreshConnect(deviceList, true);
            }
        }

        this.screenOrientation = getResources().getConfiguration().orientation;
        this.foldState = ScreenUtils.isSpecialScreenLayout(this);
        Intent intent = getIntent();
        this.fromSource = IntentUtils.getIntExtraSafe(intent, "from");
        this.deviceId = IntentUtils.getStringExtraSafe("device_id", intent);
        // Fallback to the URI query. A missing or non-numeric parameter makes parseInt throw; the
        // exception is logged and fromSource keeps its previous value.
        if (this.fromSource <= 0) {
            Uri data = getIntent().getData();
            if (data != null) {
                try {
                    this.fromSource = Integer.parseInt(data.getQueryParameter("from"));
                } catch (Exception e) {
                    LogMessageUtils.logExceptionInfo("getQueryParameter ex: ", e, TAG);
                }
            }
        }
        int from = this.fromSource;
        String commonFrom = (String) ConnectStateUtils.pluginNames.get(from) + from;
        LogUtils2.debug(TAG, "onCreate mFrom:" + commonFrom + ", deviceId:" + LogUtils2.maskId(this.deviceId));
        int i = this.fromSource;
        if (i > 0) {
            // Only the tracked value is adjusted. For example, 6 is tracked as 5 while fromSource
            // stays 6, and sources 1 to 3 and above 6 are tracked unchanged.
            if (i == 6 || i == 5 || i == 4) {
                i--;
            }
            DelayTrackingMsg createStartMsg = DelayTrackingMsg.createStartMsg();
            createStartMsg.trackId = "10013";
            createStartMsg.from = i;
            DelayTrackingManager delayTrackingManager = DelayTrackingManager.getInstance();
            delayTrackingManager.getClass();
            if (!DelayTrackingManager.cacheMsg(createStartMsg)) {
                DelayTrackingManager.getInstance().sendMsg(createStartMsg);
            }
            // Source 1 with the show-add extra opens the panel after 500 ms, unless one is already
            // showing.
            if (this.fromSource == 1 && IntentUtils.getShowAddDialogExtra(getIntent())) {
                VBottomSheetDialog vBottomSheetDialog = this.addDevicePanel;
                if (vBottomSheetDialog == null || !vBottomSheetDialog.isShowing()) {
                    this.mainHandler.postDelayed(this.showAddDialogRunnable, 500L);
                }
            }
        }
        ScreenUtils.setTransparentNavBar(this);

        this.layoutCoordinator = (VCommonLayoutCoordinator) findViewById(R.id.root_layout);
        this.fragmentContainer = findViewById(R.id.fragmentContainer);
        View rootView = this.layoutCoordinator;
        if (rootView != null) {
            rootView.setOnApplyWindowInsetsListener(new NavBarInsetsListener(this, rootView, com.evmerel.account.base.R.color.transparent));
        } else {
            LogUtils2.error("ScreenUtils", "[fitNavigationGesture] param is error");
        }
        // The toolbar starts fully transparent and becomes visible through animateBlur below.
        this.toolbar = this.layoutCoordinator.getVToolbar();
        this.toolbar.setAlpha(0.0f);
        this.layoutCoordinator.setBlurLinearLayoutDividerVisibility(false);
        this.toolbar.setVToolbarBlureAlpha(0.0f);
        this.toolbar.setUseVToolbarOSBackground(false);
        this.toolbar.setSuportCustomBackgroundBlur(true);
        this.toolbar.setHeadingLevel(1);
        this.toolbar.setTitle(getString(R.string.app_name2));
        this.toolbar.setTitleTextColor(getColor(R.color.nav_color));
        this.blurNavView = findViewById(R.id.blur_nav);
        this.blurLayout = (VBlurLinearLayout) this.layoutCoordinator.getTargetTopBarView();
        // When material is enabled, layout blur is turned off and a runnable is posted to apply
        // nav-bar material after layout. Otherwise blur type 54 is set on the blur params.
        if (ViewMaterialUtils.isMaterialEnabled(getApplicationContext())) {
            this.blurLayout.setBlurEnabled(false);
            this.blurLayout.post(new NavBarMaterialRunnable(this));
        } else {
            this.blurLayout.getBlurParams().blurType = 54;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VBlurUtils", "setMaterialType");
            }
        }
        updateTitleMargin();
        this.addMenuItemId = this.toolbar.addMenuItem(R.drawable.menu_add2);
        this.toolbar.setMenuItemContentDescription(this.addMenuItemId, getString(R.string.add_panel_title));
        this.settingMenuItemId = this.toolbar.addMenuItem(R.drawable.menu_setting2);
        this.toolbar.setMenuItemContentDescription(this.settingMenuItemId, getString(R.string.settings));
        // The add item starts disabled and dimmed, and stays so until updateMenuState sees an open
        // switch.
        this.toolbar.setMenuItemEnable(this.addMenuItemId, false);
        this.toolbar.setMenuItemAlpha(this.addMenuItemId, 0.4f);
        this.toolbar.setMenuItemClickListener(new ToolbarMenuClickListener(this));
        this.toolbar.setOnTitleClickListener(new ConnectPanelClickListener(this));
        // Runs the enter animation, then applies toolbar style once it ends.
        animateBlur(true, new Runnable() {

            @Override
            public final void run() {
                MainActivity.this.updateToolbarStyle();
            }
        });

        this.deviceController = ConnectCenterApp.instance2.dataViewModel;
        // Observing with the activity as lifecycle owner limits delivery to started states.
        // onDestroy still removes the observer explicitly.
        this.deviceController.deviceInfoLiveData.observe(this, this.deviceListObserver);
        DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
        LogUtils2.info("DeviceControlManager", "registerAuthChangeListener " + this);
        // The activity registers as an auth-change listener when a data manager exists, and as an
        // app-author listener without duplicates. onDestroy removes both.
        app.devicecontrol.DeviceDataManager dataManager = deviceControlManager.dataManagerRef;
        if (dataManager != null) {
            dataManager.registerAuthChangeListener(this);
        }
        LogUtils2.info("DeviceControlManager", "registerAppAuthorListener " + this);
        ArrayList appAuthorListeners = deviceControlManager.deviceList;
        if (!appAuthorListeners.contains(this)) {
            appAuthorListeners.add(this);
        }
        // On each environment change with non-null data, the stored environment is updated and the
        // menu refresh is posted to the main thread. A non-normal environment posts a switch to
        // tab 0. A normal one fetches data and starts services if resumed. A null result or null
        // data is ignored.
        this.runEnvironmentChecker.registerListener(new ResultCallback<RunEnvironment>() {
            @Override
            public final void onResult(CallbackResult result) {
                LogUtils2.debug(MainActivity.TAG, "ChangeCallback,callResult:" + result);
                if (result == null) {
                    LogUtils2.info(MainActivity.TAG, "callResult is null");
                    return;
                }
                Object value = result.data;
                if (value != null) {
                    runEnvironmentChecker.runEnv.setRunEnv((RunEnvironment) value);
                    mainHandler.post(new Runnable() {

                        @Override
                        public final void run() {
                            MainActivity.updateMenuState(MainActivity.this);
                        }
                    });
                    if (!runEnvironmentChecker.runEnv.isNormal()) {
                        mainHandler.post(new Runnable() {

                            @Override
                            public final void run() {
                                MainActivity.this.tabManager.showTab(0, null);
                            }
                        });
                    } else {
                        MainActivity.this.initData();
                        if (MainActivity.this.resumed) {
                            MainActivity.this.startBackgroundServices();
                        }
                    }
                }
            }
        });

        // Same cache clearing as accountStatusObserver, done once at start for the current state.
        if (!AdbLogConfig.isConnbaseAvailable(this.activity)) {
            SharedPrefsUtils.getPrefs(this.activity, "main").edit().putString("key_device_cache", "").apply();
        }
        // One observer serves both keys, so a change to either clears the cache under the same
        // condition.
        this.activity.getContentResolver().registerContentObserver(Settings.Global.getUriFor("app_auth_status"), false, this.accountStatusObserver);
        this.activity.getContentResolver().registerContentObserver(Settings.Global.getUriFor("connbase_permission_agreed"), false, this.accountStatusObserver);
        // The navigation-gesture observer is a static shared instance; onDestroy unregisters it.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor("navigation_gesture_on"), false, AdbLogConfig.contentObserver);
        Context context = this.activity;
        ContentObserver powerObserver = this.powerSaveObserver;
        if (context != null && powerObserver != null) {
            context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("power_save_type"), false, powerObserver);
        }
        // Code 0 means the token is invalid. If the account is logged in and not yet marked
        // invalid, it is marked invalid on the main thread and login opens. A non-zero code while
        // invalid clears the mark. Nothing happens when logged out.
        deviceControlManager.bundleTransmit("CALL_BACK_WHEN_CONNBASE_TOKEN_EXPIRED", null, new IBundleMessageCallback() {

            @Override
            public final void onCallback(int code, Bundle bundle) {
                boolean isTokenInvalid = code == 0;
                LogUtils2.info(MainActivity.TAG, "[CloudTokenExpired] onCallback, isTokenInvalid = " + isTokenInvalid + ",  getControlState().isInvalid() = " + runEnvironmentChecker.runEnv.isInvalid());


                if (!runEnvironmentChecker.runEnv.isLogin()) {
                    LogUtils2.debug(MainActivity.TAG, "[CloudTokenExpired] not login");
                } else if (code == 0) {
                    if (!runEnvironmentChecker.runEnv.isInvalid()) {

                        runEnvironmentChecker.runOnMainThread(new InvalidTokenTask(runEnvironmentChecker, true));
                        MainActivity.toLogin(MainActivity.this);
                    }
                } else if (runEnvironmentChecker.runEnv.isInvalid()) {

                    runEnvironmentChecker.runOnMainThread(new InvalidTokenTask(runEnvironmentChecker, false));
                }
            }
        });

        // Runs after all listeners above are registered, so its result can be acted on by them.
        checkRunEnvironment();

        // Needed for normalEvent to receive events posted on the bus.
        RxBus.getInstance().register(this);


        if (FeatureFlags.isOverseas) {
            LogUtils2.debug(TAG, "getDeviceBluetoothNameFromConnbase");
            deviceControlManager.bundleTransmit("KEY_GET_BLUETOOTH_NAME", null, new BluetoothNameCallback());
        }

        // Initial tab: 1 when the app holds a cached device list, otherwise 0. MainHandler may
        // switch it when the first list arrives.
        if (!AdbLogConfig.isNullOrEmpty(ConnectCenterApp.instance2.deviceList)) {
            LogUtils2.debug(TAG, "hasDeviceCache- ");
            this.tabManager.showTab(1, null);
        } else {
            this.tabManager.showTab(0, null);
        }
    }
    /**
     * Starts tracking "10014" stage 1, and the callback ends it through reportExposure. The
     * callback stores the environment, refreshes the menu and persists the user-instructions flag
     * as the inverse of isAuth. A non-normal environment shows tab 0 and stops. A normal,
     * logged-in one checks the token, shows the privacy dialog, fetches data, requests a one-time
     * IoT sync and starts services if resumed.
     */
    public final void checkRunEnvironment() {
        LogUtils2.debug(TAG, "checkRunEnvironment");
        DelayTrackingMsg createStartMsg = DelayTrackingMsg.createStartMsg();
        createStartMsg.trackId = "10014";
        createStartMsg.stage = 1;
        DelayTrackingManager delayTrackingManager = DelayTrackingManager.getInstance();
        delayTrackingManager.getClass();
        if (!DelayTrackingManager.cacheMsg(createStartMsg)) {
            DelayTrackingManager.getInstance().sendMsg(createStartMsg);
        }


        ResultCallback<RunEnvironment> callback = new ResultCallback<RunEnvironment>() {
            @Override
            public final void onResult(CallbackResult callResult) {
                LogUtils2.debug(TAG, "checkRunEnvironment,callResult:" + callResult);
                MainActivity.reportExposure(MainActivity.this);
                if (callResult == null) {
                    LogUtils2.info(TAG, "callResult is null");
                } else if (callResult.data != null) {
                    runEnvironmentChecker.runEnv.setRunEnv((RunEnvironment) callResult.data);
                    MainActivity.updateMenuState(MainActivity.this);
                    if (runEnvironmentChecker.runEnv.isAuth()) {
                        AdbLogConfig.showUserInstructions = false;
                        SharedPrefsUtils.saveBoolean(AppContext.app, "show_user_instructions_new", false);
                    } else {
                        AdbLogConfig.showUserInstructions = true;
                        SharedPrefsUtils.saveBoolean(AppContext.app, "show_user_instructions_new", true);
                    }
                    if (!runEnvironmentChecker.runEnv.isNormal()) {
                        MainActivity.this.tabManager.showTab(0, null);
                        return;
                    }
                    MainActivity.reportExposure(MainActivity.this);
                    if (runEnvironmentChecker.runEnv.isLogin()) {
                        LogUtils2.debug(TAG, "checkAccount");
                        if (runEnvironmentChecker == null) {
                            LogUtils2.warn(TAG, "checkAccount mRunEnvironmentChecker is null");
                        } else {
                            AccountCheckCallback accountCheckCallback = new AccountCheckCallback(MainActivity.this);
                            DeviceControlManager.INSTANCE.bundleTransmit("CONNECT_CENTER_CHECK_TOKEN", null, new AccountInfoCallback(runEnvironmentChecker, accountCheckCallback));
                        }
                        DialogHelper.showIPhonePrivacyDialog(MainActivity.this, true, null);
                        MainActivity.this.initData();

                        // The sync key includes the account openid, so the sync flag is tracked
                        // separately for each account.
                        String syncKey = "key_sync_data_from_iot_server_" + VivoAccountManager.InstanceHolder.INSTANCE.getAccountManager().getOpenid();
                        boolean synced = SharedPrefsUtils.getPrefs(AppHolder.sApp, "main").getBoolean(syncKey, false);
                        LogUtils2.info(TAG, "requestIotData = " + synced);
                        if (!synced) {
                            DeviceControlManager.INSTANCE.bundleTransmit("SYNC_DATA_FROM_IOT_SERVER", null, new IotSyncCallback(syncKey));
                        }
                        if (MainActivity.this.resumed) {
                            MainActivity.this.startBackgroundServices();
                        }
                    }
                }
            }
        };
        runEnvironmentChecker.checkRunEnvironment(false, callback);
    }
    /**
     * For source 6, an empty deviceId triggers the comm-share lookup until it is marked done. If
     * the lookup returns empty while a comm device is connected, deviceId becomes null and the
     * lookup repeats on the next call. Any deviceId already set is returned unchanged, and other
     * sources return deviceId as is.
     */
    @Override
    public final String getStatusText() {
        if (TextUtils.equals("device_id", "device_id")) {
            String result = null;
            if (this.fromSource == 6) {
                if (TextUtils.isEmpty(this.deviceId) && !this.deviceIdLookupDone) {
                    String commShareDeviceId = getCommShareDeviceId();
                    this.deviceId = commShareDeviceId;
                    if (!TextUtils.isEmpty(commShareDeviceId) || getCommConnectedDeviceInfo() == null) {
                        this.deviceIdLookupDone = true;
                        result = this.deviceId;
                    }
                } else {
                    result = this.deviceId;
                }
                this.deviceId = result;
            }
            return this.deviceId;
        }
        return null;
    }
    /**
     * Event 4 refreshes data, re-checks an invalid environment, and binds the live-screen service
     * when the UPnP server is unauthorized and the environment is normal. Event 3 forgets the
     * target device id.
     */
    @Override
    public final void setStatus(int event, String message) {
        super.setStatus(event, message);
        if (event == 4) {
            initData();
            if (this.runEnvironmentChecker.runEnv.isInvalid()) {
                checkRunEnvironment();
            }
            if (!UpnpWrapper.instance.authorized && this.runEnvironmentChecker.runEnv.isNormal()) {
                LiveScreenUtils.bindLiveScreenService(getBaseContext(), null);
            }
        } else if (event == 3) {
            this.deviceId = null;
        }
    }

    /**
     * The first call marks finishing and, when both fragment sets are inflated, destroys the
     * current fragment. The activity ends in finishTask after the exit animation; later calls
     * return at once.
     */
    @Override
    public final void finish() {
        LogUtils2.info(TAG, "finish");
        if (this.finishing) {
            return;
        }
        this.finishing = true;
        TabFragmentManager tabFragmentManager = this.tabManager;
        if (tabFragmentManager != null && tabFragmentManager.deviceListInflated && tabFragmentManager.noDeviceInflated) {
            BaseFragment baseFragment = tabFragmentManager.currentFragment;
            if (baseFragment != null) {
                baseFragment.onDestroyFragment();
            }
        }
        animateBlur(false, new Runnable() {
            @Override
            public final void run() {
                finishTask(MainActivity.this);
            }
        });
    }
    /**
     * Returns without running the runnable when there is no layout coordinator. Without material,
     * the decor view fades from 0 to 1 over 450 ms on enter, or from 1 to 0 over 350 ms on exit.
     * With material, a ValueAnimator from 0 to 1 with the same durations drives the blur listeners
     * after layout. Both paths run the runnable at animation end.
     */
    public final void animateBlur(final boolean enter, final Runnable runnable) {
        if (this.layoutCoordinator == null) {
            return;
        }
        LogUtils2.debug(TAG,"isSystemSupportBlur=" + ViewMaterialUtils.isMaterialEnabled(getApplicationContext()));
        if (!ViewMaterialUtils.isMaterialEnabled(getApplicationContext())) {
            this.toolbar.setAlpha(1.0f);
            this.layoutCoordinator.setBackgroundResource(R.drawable.home_page_bg);
            long duration = enter ? 450L : 350L;
            float fromAlpha = enter ? 0.0f : 1.0f;
            float toAlpha = enter ? 1.0f : 0.0f;
            getWindow().getDecorView().setAlpha(fromAlpha);
            getWindow().getDecorView().animate().alpha(toAlpha).setDuration(duration).setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)).setListener(new RunOnAnimationEndListener(runnable)).start();
            return;
        }
        this.layoutCoordinator.post(new Runnable() {
            @Override
            public final void run() {
                LogUtils2.info(TAG, "doAnimBlur");

                // Nav-bar material is cleared only on exit, before the blur fades out.
                if (!enter) {
                    ViewMaterialUtils.clearMaterial(blurNavView);
                }
                long animDuration = enter ? 450L : 350L;
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animDuration);
                animator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                animator.addListener(new ToolbarBlurAnimatorListener(MainActivity.this, enter, runnable));
                animator.addUpdateListener(new BlurAnimatorUpdateListener(MainActivity.this, enter));
                animator.start();
            }
        });
    }
    /**
     * A phone, or a foldable using phone layout, on a large screen gets all global blur disabled
     * and a clear toolbar. Every other case enables global blur and recomputes scroll blur at
     * offset 0 for both fragments. The no-device fragment uses the blur layout as its top bar, and
     * the device fragment uses the toolbar.
     */
    public final void updateToolbarStyle() {
        LogUtils2.debug(TAG, "updateToolbarStyle");
        Context context = this.activity;
        if (context == null) {
            context = AppHolder.sApp;
        }
        if ((DeviceUtils.DeviceType.PHONE == DeviceUtils.getDeviceType() || (DeviceUtils.isFoldable() && DeviceUtils.shouldUsePhoneLayout(context))) && DeviceUtils.isLargeScreen(this.activity)) {
            this.toolbar.setVToolbarBlureAlpha(0.0f);
            ConnectCenterApp connectCenterApp = ConnectCenterApp.instance2;
            connectCenterApp.getClass();
            VBlurUtils.setGlobalBlurEnabled(false);
            VBlurUtils.setGlobalViewBlurEnabled(false);
            VBlurUtils.setGlobalWindowBlurEnabled(false);
            ScreenUtils.setTransparentNavBar(this);
            return;
        }
        ConnectCenterApp connectCenterApp2 = ConnectCenterApp.instance2;
        connectCenterApp2.getClass();
        VBlurUtils.setGlobalBlurEnabled(true);
        VBlurUtils.setGlobalViewBlurEnabled(true);
        VBlurUtils.setGlobalWindowBlurEnabled(true);
        TabFragmentManager tabFragmentManager = this.tabManager;
        if (tabFragmentManager != null) {
            LogUtils2.info("CCFragmentManager", "calculateScrollBlur");
            NoDeviceFragment noDeviceFragment = tabFragmentManager.noDeviceFragment;
            if (noDeviceFragment != null) {
                MainActivity host = noDeviceFragment.activity;
                if (host != null) {
                    VBlurLinearLayout topBar = host.blurLayout;
                    if (topBar != null) {
                        NestedScrollView scrollView = noDeviceFragment.scrollView;
                        if (scrollView != null) {
                            com.torviria.core.blur.NestedScrollViewScrollBlur scrollBlur = noDeviceFragment.blurHelper;
                            if (scrollBlur != null) {
                                scrollBlur.onScrollBoundsChanged(scrollView, 0, 0, topBar, null, noDeviceFragment);
                            }
                        }
                    }
                }
            }
            DeviceFragment deviceFragment = tabFragmentManager.deviceFragment;
            if (deviceFragment != null) {
                MainActivity host = deviceFragment.activity;
                if (host != null) {
                    VToolbar hostToolbar = host.toolbar;
                    if (hostToolbar != null) {
                        NestedScrollView scrollView = deviceFragment.scrollView;
                        if (scrollView != null) {
                            com.torviria.core.blur.NestedScrollViewScrollBlur scrollBlur = deviceFragment.blurHelper;
                            if (scrollBlur != null) {
                                scrollBlur.onScrollBoundsChanged(scrollView, 0, 0, hostToolbar, null, deviceFragment);
                            }
                        }
                    }
                }
            }
        }
        ScreenUtils.setTransparentNavBar(this);
        this.toolbar.setOnTitleClickListener(new ConnectPanelClickListener(this));
    }
    /**
     * State 0 posts event 4101 and, for the UPnP server package, marks it authorized and starts
     * its scan. Any other state posts 4102 and clears that authorization. Exceptions are logged,
     * not thrown.
     */
    @Override
    public final void onStatusChanged(int state, String packageName) {
        LogUtils2.info(TAG, "onAuthorizationChange packageName:" + packageName + ", state:" + state);
        try {
            if (state == 0) {
                RxBus.getInstance().post(new NormalEvent(4101));
                if (TextUtils.equals("com.vivo.upnpserver", packageName)) {
                    UpnpWrapper.instance.authorized = true;
                    ScanDeviceManager.getInstance().startDefaultScan(2, 0, "com.vivo.upnpserver");
                }
            } else {
                RxBus.getInstance().post(new NormalEvent(4102));
                if (TextUtils.equals("com.vivo.upnpserver", packageName)) {
                    UpnpWrapper.instance.authorized = false;
                }
            }
        } catch (Exception e) {
            LogMessageUtils.logExceptionInfo(" error = ", e, TAG);
        }
    }
    /**
     * Ignored once the activity is finishing or destroyed. Handling runs on the UI thread. 4098
     * marks logged out and shows tab 0. 4097 marks logged in, refreshes the country code and
     * fetches. 4099 re-checks the environment, 4114 opens the add panel, 4121 opens the suite and
     * 4100 pulls devices. Other types are ignored.
     */
    @RxBus.Subscribe
    public void normalEvent(final NormalEvent normalEvent) {
        LogUtils2.debug(TAG, "normalEvent:" + normalEvent);
        if (normalEvent == null) {
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (normalEvent.getEventType() == 4098) {
                        runEnvironmentChecker.runEnv.setLogin(false);
                        tabManager.showTab(0, null);
                    } else if (normalEvent.getEventType() == 4097) {
                        runEnvironmentChecker.runEnv.setLogin(true);
                        RunEnvironmentChecker checker = MainActivity.this.runEnvironmentChecker;
                        checker.getClass();
                        DeviceControlManager.INSTANCE.bundleTransmit("KEY_GET_SUPPORT_COUNTRY_CODE", null, new CountryCodeCallback(checker, null));
                        initData();
                    } else if (normalEvent.getEventType() == 4099) {
                        LogUtils2.debug(TAG, "net is ok and refresh");
                        checkRunEnvironment();
                    } else if (normalEvent.getEventType() == 4114) {
                        showAddDevicePanel();
                    } else if (normalEvent.getEventType() == 4121) {
                        IntentUtils.openPcSuite(activity);
                    } else if (normalEvent.getEventType() == 4100) {
                        deviceController.pullDevices(false, false, false);
                    }
                }
            });
        }
    }
    /**
     * Event 4103 is posted even when no panel is showing. The reference is cleared only when a
     * showing panel was dismissed.
     */
    public final void dismissAddDevicePanel() {
        RxBus.getInstance().post(new NormalEvent(4103));
        VBottomSheetDialog vBottomSheetDialog = this.addDevicePanel;
        if (vBottomSheetDialog != null && vBottomSheetDialog.isShowing()) {
            this.addDevicePanel.dismiss();
            this.addDevicePanel = null;
        }
    }
    /**
     * Returns the first device with type 7 and connect state 6. It returns null for a null or
     * empty list, or when no device matches.
     */
    public final DeviceInfo getCommConnectedDeviceInfo() {
        List<DeviceInfo> deviceInfoList = this.deviceController.deviceInfoLiveData.getValue();
        if (deviceInfoList == null || deviceInfoList.size() == 0) {
            LogUtils2.info(TAG, "getCommConnectedDeviceInfo deviceInfoList is null");
            return null;
        }
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo.getDeviceType() == 7 && deviceInfo.getConnectState() == 6) {
                return deviceInfo;
            }
        }
        return null;
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public final void onAppPrivacyStatus(int status, int type) {
    }
    /**
     * Runs on the main handler. Status 1 clears the no-device fragment's auth-dialog flag,
     * re-checks the environment and posts the current network state. Every other status finishes
     * the activity.
     */
    @Override
    public final void onAuthorDialogStatus(final int dialogStatus) {
        LogUtils2.debug(TAG, "onAuthorDialogStatus,dialogStatus:" + dialogStatus);
        this.mainHandler.post(new Runnable() {

            @Override
            public final void run() {
                if (dialogStatus == 1) {
                    TabFragmentManager tabFragmentManager = tabManager;
                    if (tabFragmentManager != null) {
                        NoDeviceFragment noDeviceFragment = tabFragmentManager.noDeviceFragment;
                        if (noDeviceFragment != null) {
                            noDeviceFragment.authDialogShowing = false;
                        }
                    }
                    MainActivity.this.checkRunEnvironment();
                    RxBus.getInstance().post(new NetworkEvent(NetworkUtils2.isNetworkConnected()));
                    return;
                }
                MainActivity.this.finish();
            }
        });
    }
    /**
     * Starts tracking "10014" stage 2 before the pull. The first pull argument is always false
     * here, and the other two come from the caller.
     */
    public final void fetchDevices(boolean initial, boolean showProgress) {
        DelayTrackingMsg createStartMsg = DelayTrackingMsg.createStartMsg();
        createStartMsg.trackId = "10014";
        createStartMsg.stage = 2;
        DelayTrackingManager delayTrackingManager = DelayTrackingManager.getInstance();
        delayTrackingManager.getClass();
        if (!DelayTrackingManager.cacheMsg(createStartMsg)) {
            DelayTrackingManager.getInstance().sendMsg(createStartMsg);
        }
        this.deviceController.pullDevices(false, initial, showProgress);
    }
    /**
     * Derives the report status. Example: normal with 0 devices and offline gives "error", and
     * online gives "new". Not normal with the switch closed gives "close". An uninitialised
     * environment always gives "new".
     */
    public final String getPanelStatus() {
        RunEnvironmentChecker runEnvironmentChecker = this.runEnvironmentChecker;
        if (!runEnvironmentChecker.runEnv.isInit()) {
            return "new";
        }
        if (runEnvironmentChecker.runEnv.isNormal()) {
            return this.commDeviceCount > 0 ? "list" : !NetworkUtils2.isNetworkConnected() ? "error" : "new";
        } else if (!runEnvironmentChecker.runEnv.isSwitchOpen()) {
            return "close";
        } else {
            if (!NetworkUtils2.isNetworkConnected()) {
                return "error";
            }
            return "new";
        }
    }
    /**
     * Status 1 hides user instructions and any other status shows them, both in memory and in
     * preferences, as checkRunEnvironment does with isAuth.
     */
    @Override
    public final void onAppAuthorStatus(int authorStatus) {
        LogUtils2.info(TAG, "onAppAuthorStatus,authorStatus:" + authorStatus);
        if (authorStatus == 1) {
            AdbLogConfig.showUserInstructions = false;
            SharedPrefsUtils.saveBoolean(AppContext.app, "show_user_instructions_new", false);
        } else {
            AdbLogConfig.showUserInstructions = true;
            SharedPrefsUtils.saveBoolean(AppContext.app, "show_user_instructions_new", true);
        }
    }
    @Override
    public final void onPrivacyDialogStatus(int status, int type) {
    }
    /**
     * Key code 3 is KeyEvent.KEYCODE_HOME. With the home-key flag from onCreate it reaches this
     * window, where it is consumed and finishes with the exit animation.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        LogUtils2.info(TAG, "dispatchKeyEvent " + keyCode);
        if (keyCode != 3) {
            return super.dispatchKeyEvent(keyEvent);
        }
        finish();
        return true;
    }
    /**
     * Acts only when the fold layout or orientation changed. A showing add panel is dismissed and
     * reopened after 500 ms, fragment header padding and blur are refreshed, nav-bar padding is
     * recomputed, and title margin and toolbar style are reapplied. A fold change also re-shows
     * the DialogHelper dialog.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean isSpecialScreenLayout = ScreenUtils.isSpecialScreenLayout(this);
        int orientation = configuration.orientation;
        LogUtils2.info(TAG, new StringBuilder("onConfigurationChanged local is ")
                .append(getResources().getConfiguration().locale).append(", newConfig ").append(configuration.locale)
                .append(", screenOrientation ").append(orientation).append(", isFold ").append(isSpecialScreenLayout).toString());
        boolean foldChanged = this.foldState != isSpecialScreenLayout;
        if (foldChanged || this.screenOrientation != orientation) {
            VBottomSheetDialog vBottomSheetDialog = this.addDevicePanel;
            if (vBottomSheetDialog != null && vBottomSheetDialog.isShowing()) {
                dismissAddDevicePanel();
                this.layoutCoordinator.postDelayed(this.showAddDialogRunnable, 500L);
            }
            this.screenOrientation = orientation;
            this.foldState = isSpecialScreenLayout;
            TabFragmentManager tabFragmentManager = this.tabManager;
            if (tabFragmentManager != null) {
                LogUtils2.info("CCFragmentManager", "refreshView mCurrentTab:" + tabFragmentManager.currentTab);
                NoDeviceFragment noDeviceFragment = tabFragmentManager.noDeviceFragment;
                if (noDeviceFragment != null) {
                    Activity host = noDeviceFragment.activity;
                    // Skipped while the no-device fragment's host is finishing or its scroll
                    // sub-layout is not built.
                    if (host != null && !host.isFinishing() && noDeviceFragment.scrollSubLayout != null) {
                        noDeviceFragment.updateHeaderTopPadding();
                        noDeviceFragment.activity.switchBlur(noDeviceFragment.refreshLayout, noDeviceFragment.scrollView);
                    }
                }
                DeviceFragment deviceFragment = tabFragmentManager.deviceFragment;
                if (deviceFragment != null) {
                    if (deviceFragment.scrollSubLayout == null) {
                        LogUtils2.error("DeviceFragment", "mScrollViewSubLayout is null");
                    } else {
                        Context fragmentContext = deviceFragment.context;
                        if (fragmentContext == null) {
                            LogUtils2.error("DeviceFragment", "getContext() is null");
                        } else {
                            Configuration fragmentConfig = fragmentContext.getResources().getConfiguration();
                            DisplayMetrics displayMetrics = fragmentContext.getResources().getDisplayMetrics();
                            LogUtils2.info("DeviceFragment",
                                    ", densityDpi:" + fragmentConfig.densityDpi + ", screenWidthDp:"
                                    + fragmentConfig.screenWidthDp + ", smallestScreenWidthDp:"
                                    + fragmentConfig.smallestScreenWidthDp + ", density:" + displayMetrics.density
                                    + ", displayMetrics.densityDpi:" + displayMetrics.densityDpi + ", widthPixels:"
                                    + displayMetrics.widthPixels);
                            deviceFragment.updateHeaderTopPadding();
                        }
                    }
                }
            }
            boolean isNavBarOn;
            try {
                String mainKeys = WindowFlags.SystemPropertyReader.get("qemu.hw.mainkeys", "1");
                // The nav bar counts as on only when the property reads "0". The default "1", any
                // other value or an exception all count as off.
                if (!"1".equals(mainKeys) && "0".equals(mainKeys)) {
                    isNavBarOn = true;
                } else {
                    isNavBarOn = false;
                }
            } catch (Exception e) {
                LogUtils2.verbose("ScreenUtils", "[isNavBarOn] ex:" + e.getMessage());
                isNavBarOn = false;
            }
            LogUtils2.verbose("ScreenUtils", "[isNavBarOn] " + isNavBarOn);
            // Bottom padding equals the nav-bar height only when the bar is on and the screen is
            // either portrait or not in fold layout. For example, landscape in fold layout gets 0.
            int navBarHeight = (!isNavBarOn || (this.screenOrientation != 1 && this.foldState)) ? 0 : ScreenUtils.getNavBarHeight(this);
            LogUtils2.debug(TAG, "navBarHeight=" + ScreenUtils.getNavBarHeight(this) + ", paddingBottom=" + navBarHeight);
            this.layoutCoordinator.setPadding(0, 0, 0, navBarHeight);
            updateTitleMargin();
            updateToolbarStyle();
        }
        if (foldChanged) {
            Dialog dialog = DialogHelper.currentDialog;
            // Dismissing and showing again makes the dialog lay out for the new fold state.
            if (dialog != null && dialog.isShowing()) {
                DialogHelper.currentDialog.dismiss();
                DialogHelper.currentDialog.show();
                LogUtils2.error("DialogHelper", "restoreDialog");
            }
        }
    }
    /**
     * Releases everything onCreate registered: records, plugins, the LiveData observer, author and
     * auth listeners, the tab manager, the bus, content observers, caches, the add panel and the
     * DialogHelper dialog.
     */
    @Override
    public final void onDestroy() {
        LogUtils2.debug(TAG, "onDestroy");
        ConnectionStateRecorder connectionStateRecorder = ConnectionStateRecorder.InstanceHolder.INSTANCE;
        connectionStateRecorder.getClass();
        LogUtils2.debug("StateLifecycleHelper", "remove all Record");
        connectionStateRecorder.records.clear();
        DevicePluginManager.SingletonHolder.INSTANCE.destroyPlugins();
        DeviceViewModel deviceViewModel = this.deviceController;
        if (deviceViewModel != null) {
            deviceViewModel.deviceInfoLiveData.removeObserver(this.deviceListObserver);
        }
        DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
        LogUtils2.info("DeviceControlManager", "unRegisterAppAuthorListener " + this);
        deviceControlManager.deviceList.remove(this);
        LogUtils2.info("DeviceControlManager", "unregisterAuthChangeListener " + this);
        app.devicecontrol.DeviceDataManager dataManager = deviceControlManager.dataManagerRef;
        if (dataManager != null) {
            LogUtils2.info("DataManager", "unregisterAuthChangeListener " + this);
            dataManager.authListeners.remove(this);
        }
        TabFragmentManager tabFragmentManager = this.tabManager;
        if (tabFragmentManager != null) {
            // Release happens only when both fragment sets are inflated. Otherwise "onDestroy" is
            // queued in pendingEvents, as the other lifecycle methods queue theirs.
            if (tabFragmentManager.deviceListInflated && tabFragmentManager.noDeviceInflated) {
                tabFragmentManager.release();
            } else {
                tabFragmentManager.pendingEvents.add("onDestroy");
            }
            // Cleared so later lifecycle code, which null-checks tabManager, skips fragment work.
            this.tabManager = null;
        }
        RxBus.getInstance().unregister(this);
        this.activity.getContentResolver().unregisterContentObserver(this.accountStatusObserver);
        getContentResolver().unregisterContentObserver(AdbLogConfig.contentObserver);
        DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
        HashMap switchCache = deviceDataManager.switchCache;
        if (switchCache != null) {
            switchCache.clear();
        }
        dismissAddDevicePanel();
        LogUtils2.info("DialogHelper", "dismissDialog");
        deviceDataManager.ready = false;
        Dialog dialog = DialogHelper.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
            DialogHelper.currentDialog = null;
        }
        super.onDestroy();
        // Only a self-initiated finish with no top activity and no control center showing clears
        // the device caches, unregisters the listeners and kills the process.
        if (this.finishing && ConnectCenterApp.instance2.getTopActivity() == null && !ConnectCenterApp.instance2.mControlCenterShow) {
            app.devicecontrol.DeviceDataManager cachedDataManager = deviceControlManager.dataManagerRef;
            if (cachedDataManager != null) {
                CopyOnWriteArrayList deviceList = cachedDataManager.deviceList;
                if (deviceList != null) {
                    deviceList.clear();
                }
                CopyOnWriteArrayList scanNotAddList = cachedDataManager.scanNotAddList;
                if (scanNotAddList != null) {
                    scanNotAddList.clear();
                }
                ConcurrentHashMap serviceInfos = cachedDataManager.serviceInfos;
                if (serviceInfos != null) {
                    serviceInfos.clear();
                }
                CopyOnWriteArrayList<String> updateQueue = cachedDataManager.updateQueue;
                if (updateQueue != null) {
                    updateQueue.clear();
                }
            }
            deviceControlManager.unregisterVdfsSelfKillListener();
            VivoAccountManager accountManager = VivoAccountManager.InstanceHolder.INSTANCE;
            if (accountManager.listener != null) {
                accountManager.getAccountManager().unRegistBBKAccountsUpdateListener(accountManager.listener);
            }
            Process.killProcess(Process.myPid());
        }
    }
    @Override
    public final void onBackPressed() {
        // After default handling, finish is called again when connbase is not enabled. The
        // finishing guard makes a repeated call return at once.
        super.onBackPressed();
        if (!AdbLogConfig.isConnbaseEnabled(getApplicationContext())) {
            LogUtils2.error(TAG, "[onBackPressed] not author");
            finish();
        }
    }
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.deviceId = IntentUtils.getStringExtraSafe("device_id", intent);
        this.fromSource = IntentUtils.getIntExtraSafe(intent, "from");
        // As in getStatusText, source 6 without a device id looks up the comm-share device, which
        // may yield an empty string.
        if (this.fromSource == 6 && TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = getCommShareDeviceId();
        }
        if (this.fromSource <= 0) {
            Uri data = getIntent().getData();
            if (data != null) {
                try {
                    this.fromSource = Integer.parseInt(data.getQueryParameter("from"));
                } catch (Exception e) {
                    LogMessageUtils.logExceptionInfo("getQueryParameter ex: ", e, TAG);
                }
            }
        }
        LogUtils2.debug(TAG, "onNewIntent deviceId:" + LogUtils2.maskId(this.deviceId) + ",mFrom:" + this.fromSource);
        String deviceId = this.deviceId;

        LogUtils2.debug(TAG, "jumpToDeviceAndExpand, deviceId:".concat(LogUtils2.maskId(deviceId)));
        TabFragmentManager tabFragmentManager = this.tabManager;
        if (tabFragmentManager != null) {
            LogUtils2.debug("CCFragmentManager", "jumpToDeviceAndExpand, deviceId:".concat(LogUtils2.maskId(deviceId)));
            if (!(tabFragmentManager.deviceFragment == null || TextUtils.isEmpty(deviceId))) {
                DeviceFragment deviceFragment = tabFragmentManager.deviceFragment;
                deviceFragment.getClass();
                LogUtils2.debug("DeviceFragment", "jumpToDeviceAndExpand, deviceId:".concat(LogUtils2.maskId(deviceId)));

                // Removing the pending jump first means repeated intents within 100 ms produce a
                // single jump.
                deviceFragment.uiHandler.removeCallbacks(deviceFragment.jumpToDeviceRunnable);
                deviceFragment.uiHandler.postDelayed(deviceFragment.jumpToDeviceRunnable, 100L);
            }
        }
        int from = this.fromSource;
        // Sources 1 and 7, or any intent with a device id, either open the panel when the show-add
        // extra is set, or cancel the delayed opener and dismiss the panel.
        if (from == 1 || from == 7 || !TextUtils.isEmpty(this.deviceId)) {
            if (IntentUtils.getShowAddDialogExtra(intent)) {
                VBottomSheetDialog vBottomSheetDialog = this.addDevicePanel;
                if (vBottomSheetDialog == null || !vBottomSheetDialog.isShowing()) {
                    showAddDevicePanel();
                }
            } else {
                View rootView = this.layoutCoordinator;
                if (rootView != null) {
                    rootView.removeCallbacks(this.showAddDialogRunnable);
                }
                dismissAddDevicePanel();
            }
        }
        // An initialised but unauthorised environment returns to tab 0.
        if (this.runEnvironmentChecker.runEnv.isInit() && !this.runEnvironmentChecker.runEnv.isAuth()) {
            this.tabManager.showTab(0, null);
        }
        startBackgroundServices();
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Resetting this lets the next onResume start the scans again.
        this.spoolerStarted = false;
        this.resumed = false;
    }
    @Override
    public final void onResume() {
        super.onResume();
        if (this.runEnvironmentChecker.runEnv.isNormal()) {
            LogUtils2.debug(TAG, "onResume pull");
            // Resume fetch: initial and showProgress are false, so it differs from the first fetch
            // in initData.
            fetchDevices(false, false);
        }
        TabFragmentManager tabFragmentManager = this.tabManager;
        if (tabFragmentManager != null) {
            // Fragment lifecycle calls are forwarded only when both sets are inflated; otherwise
            // the event name is queued.
            if (!tabFragmentManager.deviceListInflated || !tabFragmentManager.noDeviceInflated) {
                tabFragmentManager.pendingEvents.add("onResume");
            } else {
                for (Object obj : tabFragmentManager.fragments) {
                    BaseFragment baseFragment = (BaseFragment) obj;
                    if (baseFragment != null) {
                        baseFragment.onResumeFragment();
                    }
                }
            }
        }
        // Ends tracking "10013", which onCreate starts for positive sources.
        DelayTrackingMsg createEndMsg = DelayTrackingMsg.createEndMsg();
        createEndMsg.trackId = "10013";
        DelayTrackingManager delayTrackingManager = DelayTrackingManager.getInstance();
        delayTrackingManager.getClass();
        if (!DelayTrackingManager.cacheMsg(createEndMsg)) {
            DelayTrackingManager.getInstance().sendMsg(createEndMsg);
        }
        DelayTrackingMsg createStartMsg = DelayTrackingMsg.createStartMsg();
        createStartMsg.trackId = "10014";
        createStartMsg.stage = 3;
        // Stage 3 is sent directly without trying cacheMsg first.
        DelayTrackingManager.getInstance().sendMsg(createStartMsg);
        // Called before resumed becomes true, so services start here regardless of that flag.
        startBackgroundServices();
        this.resumed = true;
    }
    @Override
    public final void onStart() {
        super.onStart();
        LogUtils2.debug(TAG, "onStart");
        TabFragmentManager tabFragmentManager = this.tabManager;
        if (tabFragmentManager != null) {
            if (!tabFragmentManager.deviceListInflated || !tabFragmentManager.noDeviceInflated) {
                tabFragmentManager.pendingEvents.add("onStart");
            } else {
                for (Object obj : tabFragmentManager.fragments) {
                    BaseFragment baseFragment = (BaseFragment) obj;
                    if (baseFragment != null) {
                        baseFragment.onStartFragment();
                    }
                }
            }
        }
        // After a stop, the pending-update flag lets deviceListObserver hand the next list to
        // MainHandler without the 200 ms delay.
        if (this.stoppedBefore) {
            this.stoppedBefore = false;
            ConnectCenterApp.instance2.hasPendingUpdate = true;
        }
    }
    @Override
    public final void onStop() {
        super.onStop();
        TabFragmentManager tabFragmentManager = this.tabManager;
        if (tabFragmentManager != null) {
            if (!tabFragmentManager.deviceListInflated || !tabFragmentManager.noDeviceInflated) {
                tabFragmentManager.pendingEvents.add("onStop");
            } else {
                for (Object obj : tabFragmentManager.fragments) {
                    BaseFragment baseFragment = (BaseFragment) obj;
                    if (baseFragment != null) {
                        baseFragment.onStopFragment();
                    }
                }
            }
        }
        this.stoppedBefore = true;
        // Both default scans stop only in the normal environment, matching where
        // startBackgroundServices starts them.
        if (this.runEnvironmentChecker.runEnv.isNormal()) {
            ScanDeviceManager.getInstance().stopDefaultScan(2, "com.android.printspooler");
            ScanDeviceManager.getInstance().stopDefaultScan(2, "com.vivo.upnpserver");
        }
        this.spoolerStarted = false;
    }
}
