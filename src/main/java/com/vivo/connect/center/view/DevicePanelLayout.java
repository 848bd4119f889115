/*
 * Builds a panel that shows, in a grid, the kinds of device a user can add, and opens the setup
 * flow for an entry when it is tapped. setupViews inflates the layout and sizes the grid with
 * getSpanCount. It then fills deviceList with entries whose set and order depend on simple mode,
 * tablet detection and service-support checks, and copies them into the adapter. onClick reports
 * each tap, then by device type shows a bottom sheet or install prompt, or starts an activity.
 * While the view is attached to a window it is registered on RxBus, so normalEvent can close the
 * dialogs held in mainDialog and subDialog or refresh the grid. b() recomputes the scroll
 * container's bottom margin, once during setup and again whenever sheetListener is invoked.
 */
package com.vivo.connect.center.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.callback.DeviceSession;
import common.PackageNames;
import app.devicepanel.BleSwitchUpdater;
import app.devicepanel.BluetoothToggleListener;
import app.devicepanel.CancelSmartLifeDialogListener;
import app.devicepanel.CancelSmartLifeUpdateListener;
import app.devicepanel.ConfirmSmartLifeInstallListener;
import app.devicepanel.ConfirmSmartLifeUpdateListener;
import app.devicepanel.DialogHelper;
import app.devicepanel.EmptyDialogClickListener;
import app.devicepanel.EasyShareInstallClickListener;
import app.devicepanel.InstallCarNetworkingClickListener;
import app.devicepanel.OpenBluetoothSettingsClickListener;
import app.devicepanel.OpenCarAppClickListener;
import app.devicepanel.RxUnregisterOnDismiss;
import app.devicepanel.SystemFunctionHelper;
import app.devicepanel.WalletClickListener;
import accessibility.LogMessageUtils;
import device.ui.DevicePanelAdapter;
import app.pridera.DataReportHelper;
import app.connect.ui.ServiceSupportChecker;

import com.google.gson.Gson;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.PackageUtil2;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.torviria.core.utils.VLogUtils;
import com.vivo.connectcenter.common.utils.TextHighlightUtils;
import com.vivo.connectcenter.common.utils.ThemeCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import com.vivo.tipshelper.util.FontSizeUtils;

public class DevicePanelLayout extends FrameLayout implements DevicePanelAdapter.DevicePanelListener {
    private static final String TAG = "DevicePanelLayout";

    public static final int initialPosition = 0;
    /**
     * Grid column counts chosen by getSpanCount: 3 in landscape on a phone or foldable, 2
     * otherwise, and 3 on a foldable that is not using the phone layout.
     */
    private static final int SPAN_COUNT_LANDSCAPE = 3;
    private static final int SPAN_COUNT_PORTRAIT = 2;
    private static final int SPAN_COUNT_PAD = 3;
    public RecyclerView recyclerView;
    public RunEnvironment runEnvironment;
    /**
     * An event of type 4103 closes both dialogs; subDialog is filled by the watch and type 13
     * flows in onClick.
     */
    public Dialog mainDialog;
    public Dialog subDialog;
    public final Context context;
    public Activity activity;
    public View nestedScrollView;
    public DevicePanelAdapter adapter;
    /**
     * Built once in setupViews. The adapter gets its own list holding the same DeviceInfo objects,
     * so entries added here later are not shown until they are copied again.
     */
    public final ArrayList<DeviceInfo> deviceList = new ArrayList<>();
    /**
     * Registered in AdbLogConfig.listeners during setup; each call ignores the position and dialog
     * it receives and only reruns b() to recompute the bottom margin.
     */
    public final DeviceSession<VBottomSheetDialog> sheetListener = (position, dialog) -> b();

    public DevicePanelLayout(Context context) {
        super(context, null);
        // The context must be an Activity for this constructor, because it is cast without a check
        // and any other context throws ClassCastException.
        this.context = context;
        this.activity = ((Activity) context);
        // setupViews runs last because it reads context and activity.
        setupViews(context);
    }

    public DevicePanelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Inflated from a layout, activity is set only when the context is an Activity.
        this.activity = context instanceof Activity ? (Activity) context : null;
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Inflating into this view must come first, since every findViewById below searches the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.dialog_device_panel, this);
        recyclerView = ((RecyclerView) findViewById(R.id.device_panel_recyclerview));
        // The column count is read only once, from the configuration in effect when the view is
        // constructed.
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, getSpanCount());
        nestedScrollView = findViewById(R.id.nested_scrollView);
        // b() reads nestedScrollView, so it can only run after the lookup above.
        b();
        AdbLogConfig.listeners.add(sheetListener);
        recyclerView.setLayoutManager(layoutManager);
        DevicePanelAdapter devicePanelAdapter = new DevicePanelAdapter();
        devicePanelAdapter.devices = new ArrayList<>();
        // The adapter's activity is set; its inflater comes from the panel's context, which is
        // never null.
        devicePanelAdapter.activity = activity;
        devicePanelAdapter.inflater = LayoutInflater.from(context);
        adapter = devicePanelAdapter;
        recyclerView.setAdapter(adapter);
        // Each of the three branches builds a fixed list, and the order of the add calls is the
        // order of the tiles. Simple mode adds types 3, 1, an optional 5, 4 and an optional 12.
        if (FeatureFlags.simpleMode) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setName(context.getString(R.string.add_panel_pc));
            deviceInfo.setDeviceType(3);
            deviceList.add(deviceInfo);
            DeviceInfo tvDeviceInfo = new DeviceInfo();
            tvDeviceInfo.setName(context.getString(R.string.add_panel_tv));
            tvDeviceInfo.setDeviceType(1);
            deviceList.add(tvDeviceInfo);
            // The type 5 entry appears only when isVersionAtLeast passes for TWS_PACKAGE with a
            // minimum of 0.
            if (ServiceSupportChecker.isVersionAtLeast(0, PackageNames.TWS_PACKAGE)) {
                DeviceInfo twsDeviceInfo = new DeviceInfo();
                twsDeviceInfo.setName(context.getString(R.string.tws_name));
                twsDeviceInfo.setDeviceType(5);
                deviceList.add(twsDeviceInfo);
            }
            DeviceInfo watchDeviceInfo = new DeviceInfo();
            watchDeviceInfo.setName(context.getString(R.string.watch));
            watchDeviceInfo.setDeviceType(4);
            deviceList.add(watchDeviceInfo);
            // The type 12 entry depends on isPrintSupported in both simple mode and the default
            // branch.
            if (ServiceSupportChecker.isPrintSupported(context)) {
                DeviceInfo printerDeviceInfo = new DeviceInfo();
                printerDeviceInfo.setName(context.getString(R.string.add_panel_print));
                printerDeviceInfo.setDeviceType(12);
                deviceList.add(printerDeviceInfo);
            }
        } else if (DeviceUtils.isTablet()) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setName(context.getString(R.string.add_panel_pc));
            deviceInfo.setDeviceType(3);
            deviceList.add(deviceInfo);
            DeviceInfo tvDeviceInfo = new DeviceInfo();
            tvDeviceInfo.setName(context.getString(R.string.add_panel_tv));
            tvDeviceInfo.setDeviceType(1);
            deviceList.add(tvDeviceInfo);
            DeviceInfo phoneDeviceInfo = new DeviceInfo();
            phoneDeviceInfo.setName(context.getString(R.string.dialog_panel_phone));
            phoneDeviceInfo.setDeviceType(7);
            deviceList.add(phoneDeviceInfo);
            if (ServiceSupportChecker.isVersionAtLeast(0, PackageNames.TWS_PACKAGE)) {
                DeviceInfo twsDeviceInfo = new DeviceInfo();
                twsDeviceInfo.setName(context.getString(R.string.tws_name));
                twsDeviceInfo.setDeviceType(5);
                deviceList.add(twsDeviceInfo);
            }
        } else {
            // All other devices get the longest list: 3, 1, 2, an optional 5, 4, an optional 6,
            // 11, an optional 12, 10 and an optional 13.
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setName(context.getString(R.string.add_panel_pc));
            deviceInfo.setDeviceType(3);
            deviceList.add(deviceInfo);
            DeviceInfo tvDeviceInfo = new DeviceInfo();
            tvDeviceInfo.setName(context.getString(R.string.add_panel_tv));
            tvDeviceInfo.setDeviceType(1);
            deviceList.add(tvDeviceInfo);
            DeviceInfo padDeviceInfo = new DeviceInfo();
            padDeviceInfo.setName(context.getString(R.string.pad));
            padDeviceInfo.setDeviceType(2);
            deviceList.add(padDeviceInfo);
            if (ServiceSupportChecker.isVersionAtLeast(0, PackageNames.TWS_PACKAGE)) {
                DeviceInfo twsDeviceInfo = new DeviceInfo();
                twsDeviceInfo.setName(context.getString(R.string.tws_name));
                twsDeviceInfo.setDeviceType(5);
                deviceList.add(twsDeviceInfo);
            }
            DeviceInfo watchDeviceInfo = new DeviceInfo();
            watchDeviceInfo.setName(context.getString(R.string.watch));
            watchDeviceInfo.setDeviceType(4);
            deviceList.add(watchDeviceInfo);
            // a cached value wins over asking the checker
            HashMap serviceCache = ServiceSupportChecker.compatibilityCache;
            // For example, a cached false leaves out the type 6 entry without calling
            // isServiceCompatible; the checker is asked only when the key is absent from the
            // cache.
            if (serviceCache.containsKey("car_key") ? ((Boolean) serviceCache.get("car_key")).booleanValue()
                    : ServiceSupportChecker.getInstance(context).isServiceCompatible("car_key")) {
                DeviceInfo carDeviceInfo = new DeviceInfo();
                carDeviceInfo.setName(context.getString(R.string.dialog_title_add_car));
                carDeviceInfo.setDeviceType(6);
                deviceList.add(carDeviceInfo);
            }
            DeviceInfo carKeyDeviceInfo = new DeviceInfo();
            carKeyDeviceInfo.setName(context.getString(R.string.add_panel_car_key));
            carKeyDeviceInfo.setDeviceType(11);
            deviceList.add(carKeyDeviceInfo);
            if (ServiceSupportChecker.isPrintSupported(context)) {
                DeviceInfo printerDeviceInfo = new DeviceInfo();
                printerDeviceInfo.setName(context.getString(R.string.add_panel_print));
                printerDeviceInfo.setDeviceType(12);
                deviceList.add(printerDeviceInfo);
            }
            DeviceInfo smartDeviceInfo = new DeviceInfo();
            smartDeviceInfo.setName(context.getString(R.string.add_panel_smart_device));
            smartDeviceInfo.setDeviceType(10);
            deviceList.add(smartDeviceInfo);
            // The type 13 entry, last in the grid, is added only when isDualShareSupported holds.
            if (ServiceSupportChecker.isDualShareSupported(this.context)) {
                DeviceInfo iphoneDeviceInfo = new DeviceInfo();
                iphoneDeviceInfo.setName(context.getString(R.string.add_panel_iphone_device));
                iphoneDeviceInfo.setDeviceType(13);
                deviceList.add(iphoneDeviceInfo);
            }
        }
        adapter.listener = this;
        // The adapter's list is cleared and refilled from deviceList, and notifyDataSetChanged
        // makes the grid bind the new entries.
        ArrayList devices = adapter.devices;
        devices.clear();
        if (deviceList != null) {
            devices.addAll(deviceList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the scroll container's bottom margin to the add_panel_content_bottom dimension under
     * button navigation, or under gesture navigation on a foldable that is not using the phone
     * layout; in every other gesture case it is 0. For example, a phone in gesture mode gets 0,
     * and the same phone with button navigation gets the dimension. The cast requires the
     * container's parent to be a LinearLayout.
     */
    public final void b() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nestedScrollView.getLayoutParams();
        boolean isGestureNav = ScreenUtils.isGestureNavMode();
        Context context = this.context;
        int bottomMargin = 0;
        if (!isGestureNav) {
            bottomMargin = ((int) context.getResources().getDimension(R.dimen.add_panel_content_bottom));
        } else if (DeviceUtils.isFoldable() && !DeviceUtils.shouldUsePhoneLayout(getContext())) {
            bottomMargin = ((int) context.getResources().getDimension(R.dimen.add_panel_content_bottom));
        }
        layoutParams.bottomMargin = bottomMargin;
        // Setting the params again is what makes the view lay out with the changed margin.
        nestedScrollView.setLayoutParams(layoutParams);
    }

    public void setRunEnvironment(RunEnvironment runEnvironment) {
        this.runEnvironment = runEnvironment;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifetime, so normalEvent only receives events while the
        // panel is attached; onDetachedFromWindow unregisters it.
        RxBus.getInstance().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.getInstance().unregister(this);
    }

    @RxBus.Subscribe
    public void normalEvent(NormalEvent event) {
        VLogUtils.d(TAG, "normalEvent:" + event);
        if (event == null) {
            return;
        }
        // Event type 4103 closes whichever of the two dialogs is showing and clears that
        // reference. A dialog that is not showing keeps its reference.
        if (event.getEventType() == 4103) {
            VLogUtils.i(TAG, "normalEvent is dismiss dialog");
            if (mainDialog != null && mainDialog.isShowing()) {
                mainDialog.dismiss();
                mainDialog = null;
            }
            if (subDialog != null && subDialog.isShowing()) {
                subDialog.dismiss();
                subDialog = null;
            }
        } else if (event.getEventType() == 4104) {
            // Event type 4104 only refreshes the grid. post queues the refresh on the view's
            // message queue, so it runs on the UI thread after the current work.
            post(() -> adapter.notifyDataSetChanged());
        }
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }


    /**
     * A foldable not using the phone layout always gets 3 columns. Otherwise landscape gives 3
     * only when the device type is PHONE or the device is foldable, and every other case gives 2.
     * For example, a phone rotated to landscape gets 3, while a non-foldable device whose type is
     * not PHONE gets 2 even in landscape.
     */
    public int getSpanCount() {
        boolean isFoldable = DeviceUtils.isFoldable();
        if (isFoldable) {
            if (!DeviceUtils.shouldUsePhoneLayout(getContext())) {
                return SPAN_COUNT_PAD;
            }
        }

        int currentOrientation = getResources().getConfiguration().orientation;
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE &&
                (DeviceUtils.DeviceType.PHONE == DeviceUtils.getDeviceType() ||
                        DeviceUtils.isFoldable()) ? SPAN_COUNT_LANDSCAPE : SPAN_COUNT_PORTRAIT;
    }

    /**
     * 点击回调
     */
    public final Dialog onClick(DeviceInfo deviceInfo) {
        // Reports the tap and then branches on the device type. Returns the dialog it showed, or
        // null when it starts an activity, does nothing, or shows a prompt it does not return.
        int deviceType = deviceInfo.getDeviceType();

        HashMap<String, String> params = new HashMap<>();
        // Every tap is reported with from set to 1, before any type check and before any dialog or
        // activity opens.
        params.put("dv_ty", DataReportHelper.getDeviceLabel(deviceInfo));
        params.put("from", "1");
        DataReportHelper.reportEvent("A797|10011", params);

        if (deviceType == 3) {
            return DialogHelper.showPcDialog(context);
        }

        // Type 5 builds its sheet inline. Tablet detection switches the texts to the pad strings,
        // the subtitles of both ways can be hidden, and the bluetooth switch row appears only
        // while bluetooth is off.
        if (deviceType == 5) {
            VBottomSheetDialog dialog = null;
            Context ctx = context;
            if (ctx != null) {
                // isPad is read once and chooses between the pad and phone string for each text
                // below.
                boolean isPad = DeviceUtils.isTablet();
                View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_content_layout_tws, null);
                TextView descView = (TextView) view.findViewById(R.id.tws_desc);
                TextView blueTitleView = (TextView) view.findViewById(R.id.blue_title);
                TextView way1TitleView = (TextView) view.findViewById(R.id.tws_way1_title);
                TextView way1DescView = (TextView) view.findViewById(R.id.tws_way1_desc);
                TextView way2TitleView = (TextView) view.findViewById(R.id.tws_way2_title);
                View way1SubTitleView = view.findViewById(R.id.tws_way1_sub_title_tv);
                View way2SubTitleView = view.findViewById(R.id.tws_way2_sub_title_tv);
                if (!FeatureFlags.simpleMode) {
                    HashMap serviceCache = ServiceSupportChecker.compatibilityCache;
                    // Uses the same cache-first lookup as setupViews; a cached or computed false
                    // for this key hides both subtitles, and simple mode always hides them.
                    if (serviceCache.containsKey("bluetooth_airpods")
                            ? !((Boolean) serviceCache.get("bluetooth_airpods")).booleanValue()
                            : !ServiceSupportChecker.getInstance(ctx).isServiceCompatible("bluetooth_airpods")) {
                        way1SubTitleView.setVisibility(View.GONE);
                        way2SubTitleView.setVisibility(View.GONE);
                    }
                } else {
                    way1SubTitleView.setVisibility(View.GONE);
                    way2SubTitleView.setVisibility(View.GONE);
                }
                descView.setText(ctx.getString(isPad ? R.string.tws_desc_pad : R.string.tws_desc2));
                blueTitleView.setText(ctx.getString(isPad ? R.string.blue_title_pad : R.string.blue_title));
                way1TitleView.setText(ctx.getString(isPad ? R.string.tws_way1_title_pad : R.string.tws_way1_title));
                way1DescView.setText(ctx.getString(isPad ? R.string.tws_way1_desc_pad : R.string.tws_way1_desc));
                way2TitleView.setText(ctx.getString(isPad ? R.string.tws_way2_title_pad : R.string.tws_way2_title));
                ImageView way1Image = (ImageView) view.findViewById(R.id.tws_way1_img);
                // A transparent color filter leaves the image's own colors unchanged.
                way1Image.setColorFilter(0);
                int filletRadius;
                // The corner radius follows the system fillet style when supported; otherwise it
                // is the radius of corner level 12.
                if (ThemeCompat.isFilletStyleSupported()) {
                    filletRadius = VThemeIconUtils.getFilletByStyle(ctx, 100, true);
                } else {
                    filletRadius = ThemeIconHelper.getCornerRadiusForLevel(12);
                }
                ThemeIconHelper.setViewRoundCorner(filletRadius, way1Image);
                ImageView way2Image = (ImageView) view.findViewById(R.id.tws_way2_img);
                way2Image.setColorFilter(0);
                ThemeIconHelper.setViewRoundCorner(filletRadius, way2Image);
                TextView way2DescView = (TextView) view.findViewById(R.id.tws_way2_desc);
                String linkText = ctx.getString(R.string.link_text1);
                String linkText2 = ctx.getString(R.string.link_text11);
                String settingText = ctx.getString(R.string.goto_blue_setting);
                // Both placeholder strings are replaced with the goto_blue_setting text, so the
                // highlight below finds that text whichever placeholder the resource contains.
                String way2Desc = ctx.getString(isPad ? R.string.tws_way2_desc_pad : R.string.tws_way2_desc)
                        .replace(linkText, settingText).replace(linkText2, settingText);
                way2DescView.setText(way2Desc);
                // The highlighted words get OpenBluetoothSettingsClickListener as their click
                // handler and the theme color for their look.
                TextHighlightUtils.highlightText(ctx, way2DescView, ctx.getString(R.string.goto_blue_setting),
                        way2Desc, ThemeIconHelper.getThemeColor(null), new OpenBluetoothSettingsClickListener(ctx));
                VLoadingMoveBoolButton button = (VLoadingMoveBoolButton) view.findViewById(R.id.blue_switch);
                // The switch always starts unchecked; user changes go to BluetoothToggleListener.
                button.setChecked(false);
                button.setFollowSystemColor(true);
                button.setOnBBKCheckedChangeListener(new BluetoothToggleListener(ctx));
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.bluetooth_control);
                // The switch row is hidden when SwitchManger reports bluetooth as enabled, and
                // shown otherwise.
                if (SwitchManger.getInstance().bluetoothEnabled) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                // show() is called only after the switch updater and the dismiss listener are
                // attached.
                dialog = DialogHelper.createBottomSheetDialog(ctx, ctx.getString(R.string.tws_name), view);
                // keeps the switch in sync with the bluetooth state while the sheet is shown
                BleSwitchUpdater switchUpdater = new BleSwitchUpdater(button, layout);
                RxBus.getInstance().register(switchUpdater);
                // The same updater object is given to the dismiss listener, which pairs the
                // registration above with the closing of this sheet.
                dialog.setOnDismissListener(new RxUnregisterOnDismiss(switchUpdater));
                dialog.show();
            }
            // Stays null when context is null, so the caller gets null.
            return dialog;
        }

        // Type 4 shows a two-option watch dialog when WATCH_PACKAGE is at version 52020 or higher
        // and isSupportIWatch holds; otherwise it falls through to a single-button sheet.
        if (deviceType == 4) {
            if (ServiceSupportChecker.isVersionAtLeast(52020, PackageNames.WATCH_PACKAGE)
                    && SystemFunctionHelper.isSupportIWatch()) {
                return DialogHelper.showWatchDialog(context, v -> {
                    int id = v.getId();
                    // The add_watch button starts a scan with argument 0 and the other button with
                    // 3; any other id does nothing.
                    if (id == R.id.add_watch) {
                        IntentUtils.startWatchDeviceScan(context, 0);
                    } else if (id == R.id.add_apple_watch) {
                        IntentUtils.startWatchDeviceScan(context, 3);
                    }
                });
            }
            Context ctx = context;
            View.OnClickListener addWatchListener = v -> {
                // This check runs when the button is tapped, not when the sheet is built. The
                // not-installed dialog goes into subDialog so that an event of type 4103 can close
                // it.
                boolean supported = ServiceSupportChecker.isVersionAtLeast(1, PackageNames.WATCH_PACKAGE);
                if (!supported) {
                    subDialog = DialogHelper.showAppNotInstalledDialog(context);
                    return;
                }
                IntentUtils.startWatchDeviceScan(context, 0);
            };
            VBottomSheetDialog watchDialog;
            if (ctx == null) {
                watchDialog = null;
            } else {
                View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_content_layout_watch, null);
                ImageView watchImage = (ImageView) view.findViewById(R.id.img_watch);
                int filletRadius = ThemeCompat.isFilletStyleSupported()
                        ? VThemeIconUtils.getFilletByStyle(ctx, 100, true) : ThemeIconHelper.getCornerRadiusForLevel(12);
                watchImage.setColorFilter(0);
                ThemeIconHelper.setViewRoundCorner(filletRadius, watchImage);
                VButton button = (VButton) view.findViewById(R.id.add_watch);
                FontSizeUtils.limitTextSize(ctx, button.getButtonTextView(), 5);
                VLogUtils.i("DialogHelper", "isNightMode false");
                button.setFollowColor(true);
                button.setOnClickListener(addWatchListener);
                watchDialog = DialogHelper.createBottomSheetDialog(ctx,
                        ctx.getString(FeatureFlags.simpleMode ? R.string.watch : R.string.add_panel_watch), view);
                watchDialog.show();
            }
            return watchDialog;
        }
        else if (deviceType == 2) {
            Context ctx = context;
            // Type 2 uses the same cache-first lookup, keyed by the string checked here, to pick
            // one of two DialogHelper pad dialogs.
            HashMap serviceCache = ServiceSupportChecker.compatibilityCache;
            if (serviceCache.containsKey("ipad") ? ((Boolean) serviceCache.get("ipad")).booleanValue()
                    : ServiceSupportChecker.getInstance(ctx).isServiceCompatible("ipad")) {
                return DialogHelper.showPadAndAppleDialog(context);
            } else {
                return DialogHelper.showPadDialog(context);
            }
        } else if (deviceType == 1) {
            // Type 1 starts ScreenActivity through startActivitySafely and falls through to return
            // null.
            IntentUtils.startActivitySafely(context, new Intent(context, ScreenActivity.class));
        } else if (deviceType == 6) {
            // When isVersionAtLeast fails for the package named here, the install prompt is
            // returned in place of the car sheet.
            if (!ServiceSupportChecker.isVersionAtLeast(0, "com.vivo.car.networking")) {
                Object[] formatArgs = new Object[1];
                Context ctx = context;
                formatArgs[0] = ctx.getString(R.string.dialog_title_add_car);
                return DialogHelper.createAppInstallDialog(ctx, R.mipmap.icon_smartlife,
                        ctx.getString(R.string.add_device_app_not_install_title, formatArgs),
                        ctx.getString(R.string.add_car_install_tips), ctx.getString(R.string.install),
                        new InstallCarNetworkingClickListener(ctx),
                        ctx.getString(R.string.dialog_button_cancel), new EmptyDialogClickListener());
            }
            Context ctx = context;
            VBottomSheetDialog carDialog;
            if (ctx == null) {
                carDialog = null;
            } else {
                View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_content_layout_car, null);
                ImageView carImage = (ImageView) view.findViewById(R.id.image_view);
                carImage.setColorFilter(0);
                ThemeIconHelper.setViewRoundCorner(ThemeCompat.isFilletStyleSupported()
                        ? VThemeIconUtils.getFilletByStyle(ctx, 100, true) : ThemeIconHelper.getCornerRadiusForLevel(12), carImage);
                ((VButton) view.findViewById(R.id.btn_goto_car_app)).setOnClickListener(new OpenCarAppClickListener());
                carDialog = DialogHelper.createBottomSheetDialog(ctx, ctx.getString(R.string.dialog_title_add_car), view);
                carDialog.show();
            }
            return carDialog;
        } else if (deviceType == 7) {
            // Type 7 shows a sheet with only the inflated content and no listeners.
            Context ctx = context;
            VBottomSheetDialog phoneDialog;
            if (ctx == null) {
                phoneDialog = null;
            } else {
                View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_content_layout_phone, null);
                phoneDialog = DialogHelper.createBottomSheetDialog(ctx, ctx.getString(R.string.dialog_panel_phone), view);
                phoneDialog.show();
            }
            return phoneDialog;
        } else if (deviceType == 11) {
            Context ctx = context;
            VBottomSheetDialog carKeyDialog;
            if (ctx == null) {
                carKeyDialog = null;
            } else {
                View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_content_layout_car_key, null);
                ImageView carKeyImage = (ImageView) view.findViewById(R.id.img_car_key);
                int filletRadius = ThemeCompat.isFilletStyleSupported()
                        ? VThemeIconUtils.getFilletByStyle(ctx, 100, true) : ThemeIconHelper.getCornerRadiusForLevel(12);
                carKeyImage.setColorFilter(0);
                ThemeIconHelper.setViewRoundCorner(filletRadius, carKeyImage);
                VButton button = (VButton) view.findViewById(R.id.add_car_key);
                FontSizeUtils.limitTextSize(ctx, button.getButtonTextView(), 5);
                VLogUtils.i("DialogHelper", "isNightMode false");
                button.setFollowColor(true);
                // Built like the watch sheet, but the button hands off to WalletClickListener with
                // the current context.
                button.setOnClickListener(new WalletClickListener(ctx));
                carKeyDialog = DialogHelper.createBottomSheetDialog(ctx, ctx.getString(R.string.add_panel_car_key), view);
                carKeyDialog.show();
            }
            return carKeyDialog;
        } else if (deviceType == 10) {
            // Type 10 has three outcomes: an install prompt when the package check fails, an
            // update prompt when the package's connect.center.version meta-data is an Integer
            // below 1, and otherwise an intent with the action set below. Neither prompt is
            // returned.
            if (!ServiceSupportChecker.isVersionAtLeast(0, "com.vivo.vhome")) {
                Context ctx = context;
                if (ctx != null) {
                    DialogHelper.createAppInstallDialog(ctx, R.mipmap.icon_smartlife,
                            ctx.getString(R.string.add_device_app_not_install_title,
                                    ctx.getString(R.string.app_name_smartlife)),
                            ctx.getString(R.string.add_iot_device_not_install_tips),
                            ctx.getString(R.string.dialog_button_download),
                            new ConfirmSmartLifeInstallListener(ctx, deviceInfo),
                            ctx.getString(R.string.dialog_button_cancel), new CancelSmartLifeDialogListener(deviceInfo));
                }
            } else {
                Object version = PackageUtil2.getMetaDataValue(context, "com.vivo.vhome", "connect.center.version", 0);
                // For example, a value of 0 shows the update prompt and returns null, while 1, or
                // any value that is not an Integer, goes on to the intent.
                if (version instanceof Integer && ((Integer) version).intValue() < 1) {
                    Context ctx = context;
                    if (ctx != null) {
                        Object[] messageArgs = new Object[1];
                        Object[] titleArgs = new Object[1];
                        // The title and the message are formatted with the same app name.
                        messageArgs[0] = titleArgs[0] = ctx.getString(R.string.app_name_smartlife);
                        DialogHelper.createAppInstallDialog(ctx, R.mipmap.icon_smartlife,
                                ctx.getString(R.string.add_device_app_update_title, titleArgs),
                                ctx.getString(R.string.add_iot_device_update_tips, messageArgs),
                                ctx.getString(R.string.dialog_button_download),
                                new ConfirmSmartLifeUpdateListener(ctx, deviceInfo),
                                ctx.getString(R.string.dialog_button_cancel), new CancelSmartLifeUpdateListener(deviceInfo));
                    }
                    return null;
                }
                // Only bound devices of type 10 are kept, mapped to their ids; a null device list
                // becomes an empty list below.
                Collection boundDevices = ConnectCenterApp.instance2.deviceList;
                List smartDeviceIds;
                if (boundDevices != null) {
                    smartDeviceIds = (List) boundDevices.stream().filter(new SmartDeviceFilter())
                            .map(new SmartDeviceIdMapper()).collect(Collectors.toList());
                } else {
                    smartDeviceIds = null;
                }
                Context ctx = context;
                Intent intent = new Intent();
                // setPackage makes the intent explicit, so only that package's activity can
                // receive it.
                intent.setPackage("com.vivo.vhome");
                intent.setAction("vivo.intent.action.VHOME_CC_ADD_DEVICE");
                List idList = smartDeviceIds == null ? Collections.emptyList() : smartDeviceIds;
                // Gson writes the ids as a JSON array, so with no bound devices the extra is "[]".
                String json = new Gson().toJson(idList);
                LogMessageUtils.logStringInfo("gotoAddSmartlifePage json, ", json, "IntentUtils");
                intent.putExtra("binded_iot_devices", json);
                IntentUtils.startActivitySafely(ctx, intent);
            }
        } else if (deviceType == 12) {
            // Type 12 collects the ids of bound devices of type 12. Unlike type 10, a null device
            // list means no intent is sent at all.
            Collection boundDevices = ConnectCenterApp.instance2.deviceList;
            if (boundDevices != null) {
                List printerIds = (List) boundDevices.stream().filter(new PrinterFilter())
                        .map(new PrinterIdMapper()).collect(Collectors.toList());
                Context ctx = context;
                Intent intent = new Intent();
                intent.setPackage("com.android.printspooler");
                intent.setAction("com.android.printspooler.AddPrinterToConnCenterActivity");
                List idList = printerIds == null ? Collections.emptyList() : printerIds;
                String json = new Gson().toJson(idList);
                LogMessageUtils.logStringInfo("gotoAddPrintPage json, ", json, "IntentUtils");
                // The ids go under binded_devices here, while the type 10 flow uses
                // binded_iot_devices.
                intent.putExtra("binded_devices", json);
                IntentUtils.startActivitySafely(ctx, intent);
            }
        } else if (deviceType == 13) {
            // The dialog is shown only when the package check passes; the callback stores the
            // dialog it receives in subDialog so that an event of type 4103 can close it.
            if (ServiceSupportChecker.isVersionAtLeast(0, "com.vivo.easyshare")) {
                return DialogHelper.showIphoneDialog(context, false, false, new DeviceSession<Dialog>() {
                    @Override
                    public void onResult(int position, Dialog dialog) {
                        subDialog = dialog;
                    }
                });
            }
            // Otherwise an install prompt is shown and the method falls through to return null.
            Object[] formatArgs = new Object[1];
            Context ctx = context;
            formatArgs[0] = ctx.getString(R.string.app_name_easy_share);
            DialogHelper.createAppInstallDialog(ctx, R.drawable.icon_easyshare,
                    ctx.getString(R.string.add_device_app_not_install_title, formatArgs),
                    ctx.getString(R.string.add_easy_share_not_install_tips), ctx.getString(R.string.install),
                    new EasyShareInstallClickListener(ctx), ctx.getString(R.string.dialog_button_cancel),
                    new EmptyDialogClickListener());
        }

        // Reached by type 1, by every type 10 and type 12 path, by the type 13 install path, and
        // by any type not handled above.
        return null;
    }


}
