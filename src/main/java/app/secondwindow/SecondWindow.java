/*
 * Builds and drives a full-screen overlay window that shows one device card above the control
 * center. preInitWindow builds the view tree once and adds it to the WindowManager hidden.
 * showCard and showDeviceWindow choose the device, fill cardContainer with a cached static card
 * view or with work posted for a plugin, and then make the window visible. dismissWindow hides it,
 * and handleControlClosed drops queued work and posts the release. Static helpers take the window
 * as an argument and work on its shared fields, and view work goes through the main-looper
 * handler.
 */
package app.secondwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.model.DeviceParameters;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connect.center.utils.ViewAnimUtils;
import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connect.center.view.SecondCardContainerView;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bean.DataChangeInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.ui.DevicePluginManager;
import app.datachange.DataChangeListener;
import app.datachange.StatusCallback;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.DeviceDataManager;
import app.devices.holder.CommonDeviceViewHolder;
import app.pridera.DataReportHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The device card that the control center shows over its own window: one card view per device of
 * the pre-init list, the card of the requested device in a floating container, or the widget view
 * of the device's plugin for plugin devices (item type 9999999).
 */
public final class SecondWindow implements DataChangeListener, StatusCallback {
    public final Context context;
    /**
     * Main-looper handler for all posted work; handleControlClosed clears everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final WindowManager windowManager;
    /**
     * Full-screen overlay params set in preInitWindow; updateLayout reuses them for
     * updateViewLayout.
     */
    public WindowManager.LayoutParams windowParams;
    // Window root; a click on it, outside the card, closes the window.
    public FrameLayout rootView;
    public View clickTarget;
    // Holds the card container and the card list; measured before the card animation starts.
    public LinearLayout containerLayout;
    public LinearLayout cardListLayout;
    public SecondCardContainerView cardContainer;
    public View currentCardView;
    // The base card of a plugin device, hidden once the plugin's widget view is loaded.
    public View cardView;
    public CommonDeviceCardView staticCardView;
    public View dynaCardView;
    public DeviceCardPlugin deviceCardPlugin;
    public Class pluginClass = DeviceCardPlugin.class;
    /**
     * Plugins keyed by package name and looked up in showDeviceWindow; on a miss, the window waits
     * for the plugin manager's ready callback instead.
     */
    public final HashMap<String, DeviceCardPlugin> pluginMap = new HashMap<>();
    /**
     * Inflated card item views keyed by device id. They are created by addDeviceItem or on the
     * first show, and reused on later shows of the same device.
     */
    public final HashMap<String, View> cardViews = new HashMap<>();
    /**
     * Devices searched by findDevice; showCard prefers the data manager's copy when there is one.
     */
    public final ArrayList<DeviceInfo> deviceList = new ArrayList<>();
    public final ArrayMap<String, Integer> stateMap = new ArrayMap<>();
    public final DeviceDataManager dataManager;
    public DeviceInfo deviceInfo;
    public String deviceId;
    public int deviceType;
    /**
     * x and y read by refreshCardPosition; with fewer than two values the card stays where it is.
     */
    public int[] cardCoordinate;
    public int state;
    public int showState;
    /**
     * Guards preInitWindow so the view tree is built and added only once.
     */
    public boolean initialized;
    /**
     * True once the root view is added to the WindowManager; updateLayout and isWindowShowing
     * require it.
     */
    public boolean viewAdded;
    public boolean firstShow = true;
    public boolean cardShown;
    public boolean orientationChanged;
    public boolean isDoneAnim;
    /**
     * Reset for each shown device; handleControlClosed tells the plugin its card is hidden only
     * when this is set.
     */
    public boolean dynaLoaded;
    /**
     * Set by handleControlClosed, after which updateLayout does nothing; only the first
     * preInitWindow clears it.
     */
    public boolean destroyed;
    public boolean showDialog;

    /**
     * Plugin callback: a bind result goes out as an add-device broadcast, the end of a card
     * animation triggers a relayout, and tracker events go to the report helper.
     */
    public final DeviceCardPlugin.IPluginCallback pluginCallback = new DeviceCardPlugin.IPluginCallback() {
        @Override
        public final void onBindDeviceResult(String deviceId, String from, boolean isSuccess) {
            LogUtils2.info("SecondWindowUI", "onBindDeviceResult, deviceId:" + LogUtils2.maskId(deviceId) + ", isSuccess:" + isSuccess);
            Intent intent = new Intent("ACTION_ADD_DEVICE");
            intent.setPackage("com.vivo.connbase.connectcenter");
            intent.putExtra("device_id", deviceId);
            intent.putExtra("from", from);
            intent.putExtra("service_id", "id_add_device");
            intent.putExtra("is_start_add", false);
            intent.putExtra("add_device_result", isSuccess);
            // The broadcast is limited to one package and to receivers holding the given
            // permission; add_device_result carries isSuccess.
            SecondWindow.this.context.sendBroadcast(intent, "com.vivo.connbase.connectcenter.ADD_DEVICE");
        }

        @Override
        public final void onDeviceCardAnimEnd(String deviceId) {
            // The plugin content may have changed size, so the card is laid out and positioned
            // again.
            SecondWindow.updateLayout(SecondWindow.this);
        }

        @Override
        public final void onEventTracker(String eventCode, HashMap<String, String> params) {
            DataReportHelper.reportEvent(eventCode, params);
        }
    };

    public SecondWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The data manager may be null. preInitWindow then skips listener registration, and
        // showCard relies on deviceList alone.
        this.dataManager = DeviceControlManager.INSTANCE.getInnerDataManager();
        // The control center reaches this window through the notifier's listener.
        ControlCenterNotifier.InstanceHolder.INSTANCE.listener = new WindowListener(this);
    }

    /**
     * Marks a device as being added from the card: connect state 4, add state 2 and the add
     * function disabled, as the device list does.
     */
    public static void applyLoadType(DeviceInfo info, String loadType) {
        LogUtils2.info("SecondWindowUI", "applyLoadType " + info + ", loadType: " + loadType);
        info.setConnectState(4);
        info.setAddState(2);
        info.setShouldAnim(true);
        // An add function that is missing, or is not an ActiveFunction, is left alone; loadType is
        // only logged.
        CommonFunction function = info.getFunctionsByServiceId("id_add_device");
        if (function instanceof ActiveFunction) {
            ((ActiveFunction) function).setEnable(false);
        }
    }

    /**
     * A null card is ignored; x and y set the view's position within its parent.
     */
    public static void updateCardPosition(View card, int x, int y) {
        if (card == null) {
            return;
        }
        card.setX(x);
        card.setY(y);
    }

    /**
     * Lays the card out again after its content changed height, and updates the window.
     */
    public static void updateLayout(SecondWindow window) {
        // Does nothing before the window is built or after closing, so plugin callbacks that
        // arrive late are ignored.
        if (window.cardContainer == null || window.destroyed) {
            return;
        }
        window.cardContainer.requestLayout();
        window.refreshCardPosition();
        // updateViewLayout needs a view that is currently added to the WindowManager, hence the
        // viewAdded check.
        if (window.viewAdded && window.rootView != null && window.windowParams != null) {
            window.windowManager.updateViewLayout(window.rootView, window.windowParams);
        }
    }

    /**
     * Shows or hides the window; it is built (and added, hidden) on first show unless set up before.
     */
    public static void setWindowVisible(SecondWindow window, boolean visible) {
        LogUtils2.info("SecondWindowUI", "setWindowVisible " + visible);
        if (visible) {
            // preInitWindow does nothing after the first call, so showing again reuses the same
            // window.
            window.preInitWindow();
            window.rootView.setVisibility(View.VISIBLE);
            // state 12 and showState 1 are set when the window is shown; hiding resets both to 0.
            window.state = 12;
            window.showState = 1;
            window.firstShow = false;
        } else {
            if (window.rootView != null) {
                window.rootView.setVisibility(View.GONE);
            }
            window.state = 0;
            window.showState = 0;
        }
        // cardShown follows the last call, and isWindowShowing checks it together with the root's
        // real visibility.
        window.cardShown = visible;
    }

    /**
     * Shows or hides the control center's own still card of the device, which the window's live
     * card covers.
     */
    public static void setStaticCardVisible(SecondWindow window, boolean visible) {
        // The task runs at once on the calling thread instead of going through the handler.
        new CardVisibilityTask(visible).run();
    }

    /**
     * Builds the window views once and starts listening to device data changes.
     */
    public final void preInitWindow() {
        if (this.initialized) {
            return;
        }
        LogUtils2.info("SecondWindowUI", "preInitWindow");
        this.rootView = new FrameLayout(this.context);
        this.clickTarget = this.rootView;
        // A click that reaches the root hides the window at once, with no animation and no end
        // action.
        this.rootView.setOnClickListener(v -> dismissWindow(null, false, null));
        this.containerLayout = new LinearLayout(this.context);
        this.containerLayout.setOrientation(LinearLayout.VERTICAL);
        this.cardContainer = new SecondCardContainerView(this.context, null);
        this.cardListLayout = new LinearLayout(this.context);
        this.cardListLayout.setOrientation(LinearLayout.VERTICAL);
        this.containerLayout.addView(this.cardContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.containerLayout.addView(this.cardListLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.rootView.addView(this.containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Full-screen translucent application overlay. If addView throws, initialized stays false,
        // so the next call rebuilds everything.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        this.windowParams = params;
        // The window is added hidden as it is built, so closing it (destroy) removes it even when
        // no card was shown.
        this.rootView.setVisibility(View.GONE);
        this.windowManager.addView(this.rootView, params);
        this.viewAdded = true;
        // Registers this window for both data and auth changes; with a null manager it gets no
        // live updates.
        if (this.dataManager != null) {
            this.dataManager.registerDataChangeListener(this);
            this.dataManager.registerAuthChangeListener(this);
        }
        // Only this first build clears destroyed; after handleControlClosed the guard above
        // returns early and the flag stays set.
        this.destroyed = false;
        this.initialized = true;
        // The control center shows the app's window until it closes (SecondWindowService.destroy).
        ConnectCenterApp.instance2.mControlCenterShow = true;
    }

    /**
     * Creates the card view of one device of the pre-init list, kept by device id for showCard.
     */
    public final void addDeviceItem(int deviceType, String secondaryType, String deviceId) {
        // Empty ids and ids that already have a view are skipped, so the first inflated view per
        // device is kept; secondaryType is only logged.
        if (TextUtils.isEmpty(deviceId) || this.cardViews.containsKey(deviceId)) {
            return;
        }
        LogUtils2.info("SecondWindowUI", "addDeviceItem type:" + deviceType + ", secondaryType:" + secondaryType + ", id:" + LogUtils2.maskId(deviceId));
        this.cardViews.put(deviceId, CommonDeviceViewHolder.inflateDeviceView(this.context, deviceType));
    }

    public final DeviceInfo findDevice(String id) {
        // Linear scan that returns the first match, skipping null entries; with no match it
        // returns null.
        for (DeviceInfo info : this.deviceList) {
            if (info != null && TextUtils.equals(id, info.getId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Shows the card of the device named by "device_id".
     */
    public final void showCard(Bundle args) {
        String id = args == null ? null : args.getString("device_id");
        DeviceInfo info = findDevice(id);
        // The control center's list only names the device; its state and functions are the app's.
        BaseDevice own = this.dataManager == null ? null : this.dataManager.findDeviceRefreshed(id);
        // When the data manager knows the id, its copy (change type 0) replaces the list entry. If
        // neither source has the device, the window is not shown.
        if (own != null) {
            info = DeviceDataConverter.copyDeviceWithChangeType(own, 0);
        }
        if (info == null) {
            LogUtils2.warn("SecondWindowUI", "showCard, no device for id " + LogUtils2.maskId(id));
            return;
        }
        showDeviceWindow(info);
    }

    public final void showDeviceWindow(DeviceInfo info) {
        // Builds the window first, since cardContainer is used below.
        preInitWindow();
        this.deviceInfo = info;
        this.deviceId = info.getId();
        this.deviceType = info.getDeviceType();
        // The per-device flags are reset and the previous card removed before the new one is
        // added, so switching between devices starts clean.
        this.isDoneAnim = false;
        this.dynaLoaded = false;
        this.cardContainer.clearContainer();
        removeOldViews();
        if (isDynamic()) {
            // For plugin devices the window is made visible at the end, before any plugin view
            // exists. The work is either posted as a DynaViewLoader when the plugin is in
            // pluginMap, or left to a PluginReadyCallback registered under its package name.
            DeviceParameters params = getWidgetType();
            DeviceCardPlugin plugin = this.pluginMap.get(params.getPackageName());
            if (plugin != null) {
                this.deviceCardPlugin = plugin;
                this.handler.post(new DynaViewLoader(this, params));
            } else {
                DevicePluginManager.SingletonHolder.INSTANCE.addReadyCallback(params.getPackageName(), new PluginReadyCallback(this, params));
            }
        } else {
            // The kept view is the inflated card item; the card itself is its deviceCardView.
            View view = this.cardViews.get(this.deviceId);
            if (view == null) {
                view = CommonDeviceViewHolder.inflateDeviceView(this.context, this.deviceType);
                this.cardViews.put(this.deviceId, view);
            }
            // A view can have only one parent, so a reused card view is detached from its old
            // parent before it is added to the container.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            this.staticCardView = view.findViewById(com.vivo.connbase.connectcenter.R.id.deviceCardView);
            // The callback and the data are set on every show, because the cached view may still
            // hold another device's state.
            this.staticCardView.setSecondWindowCallback(new A2dpDialogCallback(this));
            this.staticCardView.setData(info);
            this.currentCardView = view;
            this.cardContainer.addContentView(view);
            // StaticViewUpdater runs after this call returns, once the content view is in the
            // container.
            this.handler.post(new StaticViewUpdater(this));
        }
        setWindowVisible(this, true);
    }

    public final boolean isWindowShowing() {
        // True only when the view was added, the last setWindowVisible call showed it, and the
        // root is really VISIBLE.
        return this.viewAdded && this.cardShown && this.rootView != null && this.rootView.getVisibility() == View.VISIBLE;
    }

    public final void hideDeviceWindow(String id) {
        // The id is not checked; whatever card is shown is hidden the same way, without animation.
        dismissWindow(null, false, null);
    }

    /**
     * Hides the window; endAction, when given, runs after it is hidden.
     */
    public final void dismissWindow(Bundle extras, boolean animate, Runnable endAction) {
        LogUtils2.info("SecondWindowUI", "dismissWindow animate:" + animate);
        // With animate, hideView runs on the container and DismissTask is queued 300 ms later;
        // without it, the window is hidden right here.
        if (animate && this.cardContainer != null) {
            ViewAnimUtils.hideView(this.cardContainer);
            this.handler.postDelayed(new DismissTask(this), 300L);
        } else {
            setWindowVisible(this, false);
        }
        // endAction is posted at once. Without animation it runs after the window is hidden, but
        // with animation it runs before the 300 ms DismissTask.
        if (endAction != null) {
            this.handler.post(endAction);
        }
    }

    public final void setCardVisible(boolean visible) {
        if (this.cardContainer != null) {
            // INVISIBLE keeps the container's space in the layout, unlike GONE; the root's
            // visibility is not touched.
            this.cardContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void setCardShown(boolean shown) {
        this.cardShown = shown;
        setCardVisible(shown);
    }

    public final void handleControlClosed(Bundle args) {
        LogUtils2.info("SecondWindowUI", "handleControlClosed");
        // destroyed is set first so that updateLayout ignores callbacks arriving during teardown.
        this.destroyed = true;
        // Drops every pending post, such as loaders, updaters, DismissTask and data updates. The
        // release task is queued afterwards so it is not removed with them.
        this.handler.removeCallbacksAndMessages(null);
        // The plugin is told its card is hidden only if its view was loaded.
        if (this.deviceCardPlugin != null && this.dynaLoaded) {
            setPluginShown(this.deviceCardPlugin, false);
        }
        this.handler.post(new ViewReleaseTask(this));
    }

    public final void refreshCardPosition() {
        int[] coordinate = this.cardCoordinate;
        // Needs at least x and y; a null or short array leaves the card where it is.
        if (coordinate != null && coordinate.length >= 2) {
            updateCardPosition(this.cardContainer, coordinate[0], coordinate[1]);
        }
    }

    public final boolean isDynamic() {
        DeviceInfo info = this.deviceInfo;
        return info != null && info.getItemType() == 9999999;
    }

    public final void onAddComplete() {
        refreshDevices();
    }

    /**
     * Puts the card back to the state it had before a failed add.
     */
    public final void restoreState(int oldState) {
        DeviceInfo info = this.deviceInfo;
        if (info == null) {
            return;
        }
        info.setConnectState(oldState);
        // Reverses applyLoadType: connect state goes back to oldState, add state to 0, and the add
        // function is enabled again.
        info.setAddState(0);
        info.setShouldAnim(true);
        CommonFunction function = info.getFunctionsByServiceId("id_add_device");
        if (function instanceof ActiveFunction) {
            ((ActiveFunction) function).setEnable(true);
        }
        refreshDevices();
    }

    public final void onStateChangeFailed(int oldState) {
        LogUtils2.warn("SecondWindowUI", "onStateChangeFailed state:" + oldState);
        restoreState(oldState);
    }

    public final void refreshDevices() {
        // Only a static card is rebound; a plugin card gets no refresh here.
        if (this.staticCardView != null && this.deviceInfo != null) {
            this.staticCardView.setData(this.deviceInfo);
        }
    }

    public final void showToast(Bundle bundle) {
        // A missing bundle or an empty message shows nothing.
        String msg = bundle == null ? null : bundle.getString("toast_msg");
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastOnMain(this.context, msg);
        }
    }

    public final void removeOldViews() {
        View old = this.dynaCardView;
        // Only the plugin view is detached here. The static card's references are just dropped,
        // since showDeviceWindow clears the container before calling this.
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        this.dynaCardView = null;
        this.staticCardView = null;
        this.currentCardView = null;
    }

    /**
     * Parameters of the shown device for its plugin, loaded from the control center.
     */
    public final DeviceParameters getWidgetType() {
        // Builds a new parameter object on each call, tagged as loaded from the control center;
        // deviceInfo must already be set.
        DeviceParameters params = DeviceDataConverter.toDeviceParameters(this.deviceInfo);
        params.setLoadingType("LOADING_FROM_CONTROL_CENTER");
        return params;
    }

    public final void setPluginShown(DeviceCardPlugin plugin, boolean shown) {
        if (plugin == null || this.deviceInfo == null) {
            return;
        }
        // Any Throwable from the plugin is only logged, so a failing plugin cannot break showing
        // or closing.
        try {
            plugin.onCardExpendChange(getWidgetType(), shown);
        } catch (Throwable e) {
            LogUtils2.error("SecondWindowUI", "setPluginShown error e:" + e);
        }
    }

    public final void setPluginVisibility(DeviceCardPlugin plugin, boolean visible, boolean animate) {
        View view = this.dynaCardView;
        if (plugin == null || view == null) {
            return;
        }
        // With animate, ViewAnimUtils handles the visibility change; without it, hiding means
        // GONE.
        if (animate) {
            if (visible) {
                ViewAnimUtils.showView(view);
            } else {
                ViewAnimUtils.hideView(view);
            }
        } else {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void applyLayoutParams(int gravity) {
        if (this.dynaCardView == null) {
            return;
        }
        // Replaces the plugin view's layout params with full width, wrapped height and the given
        // gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        this.dynaCardView.setLayoutParams(params);
    }

    public final void startCardAnimation(CommonDeviceCardView card, boolean show) {
        if (show) {
            ViewAnimUtils.showView(this.cardContainer);
        } else {
            ViewAnimUtils.hideView(this.cardContainer);
        }
    }

    @Override
    public final void onDataUpdated(DataChangeInfo dataChangeInfo) {
        // Ignored until a device is shown, and for changes that carry no device.
        if (dataChangeInfo == null || dataChangeInfo.getChangeDevice() == null || this.deviceInfo == null) {
            return;
        }
        if (TextUtils.equals(dataChangeInfo.getChangeDevice().getId(), this.deviceId)) {
            // The copy is made on the caller's thread and swapped in on the main thread, where the
            // card is rebound. Updates still queued are dropped by handleControlClosed.
            DeviceInfo changed = DeviceDataConverter.copyDeviceWithChangeType(dataChangeInfo.getChangeDevice(), 0);
            this.handler.post(() -> {
                this.deviceInfo = changed;
                refreshDevices();
            });
        }
    }

    @Override
    public final void onStatusChanged(int newStatus, String description) {
        // Status changes are only logged.
        LogUtils2.info("SecondWindowUI", "onStatusChanged " + newStatus + ", " + description);
    }
}
