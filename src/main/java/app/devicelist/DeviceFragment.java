/*
 * Keeps the device list on screen in step with incoming device lists. A list arrives through
 * onDeviceListChanged or from the app cache. It passes through DeviceHandler message 9, which
 * waits for running animations to finish, and then reaches updateDeviceListToUI. That method moves
 * not-added devices into a section between a title row and a tips row, then diffs the result
 * against the adapter to apply removes, inserts, updates and reorders. Add requests arrive as a
 * broadcast or a bus event; on success message 10 moves the card to the top, and on failure the
 * old state returns.
 */
package app.devicelist;

import com.torviria.core.blur.NestedScrollViewScrollBlur;

import com.vivo.connectcenter.common.utils.LogUtils2;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import accessibility.LogMessageUtils;
import device.ui.DeviceAdapter;
import device.ui.PluginCallbackRemover;
import app.animation2.DeviceItemAnimator;
import app.connect.ui.DeviceDataManager;
import app.connect.ui.DevicePluginManager;
import app.datachange.DeviceAddCallback;
import app.pridera.DataReportHelper;
import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.devicecard.CardLayoutRunnable;
import app.devicecontrol.DeviceControlManager;
import app.devicepanel.DialogHelper;
import app.devices.holder.BaseDeviceViewHolder;
import app.devices.holder.CommonDeviceViewHolder;
import app.devices.holder.DynaDeviceViewHolder;
import app.devices.holder.ExpandedPluginCallback;
import device.list.BaseRecyclerViewAdapter;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.listener.OnRefreshListener;
import com.torviria.widget.tipspopupwindow.VTipsPopupWindow;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.fragment.LinearLayoutManagerWrapper;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.AddDeviceEvent;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.AnimatorHelper;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.CardBlurUtils;
import com.vivo.connect.center.utils.ConnectStateUtils;
import com.vivo.connect.center.utils.DigestUtils;
import com.vivo.connect.center.utils.HeavyWorkerThread;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connect.center.view.TipsLayout;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.AccessibilityHelper;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;

import com.torviria.core.utils.VCollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pull-to-refresh reports to this class through OnRefreshListener. The header and footer move
 * callbacks feed the scroll blur. The start, stop, resume, pause and detach hooks register and
 * release the observers, receiver and handler work set up in the constructor.
 */
public final class DeviceFragment extends BaseFragment implements OnRefreshListener {
    /**
     * The adapter's items list is the live on-screen list. updateDeviceListToUI edits it item by
     * item, while deviceInfoList holds the latest complete list.
     */
    public final DeviceAdapter deviceAdapter;
    public final DeviceItemAnimator itemAnimator;
    /**
     * Latest processed list, including the title and tips rows. It is given to the adapter at
     * construction and refilled on each update. setItems, exposure reports and the jump lookup
     * read it.
     */
    public final ArrayList<DeviceInfo> deviceInfoList = new ArrayList<>();
    /**
     * Records whether the last immediately dispatched list was non-empty. When emptiness flips,
     * onDeviceListChanged skips its 350 ms delay.
     */
    public boolean lastHasDevice = false;
    /**
     * Counts lists deferred since the last applied one. At 2, with no animation running, the next
     * list is applied at once. Every applied list resets it to 0.
     */
    public long removeMessageTimes = 0L;
    /**
     * Main-looper handler used only to post the delayed jump runnable. detachCallback clears it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Handles message 9, which applies a list, and message 10, which starts the add-device move to
     * the top. It reaches the fragment only through a weak reference.
     */
    public final DeviceHandler deviceHandler;
    /**
     * Receives ACTION_ADD_DEVICE broadcasts that mark the start and the result of adding a device.
     * It is registered in the constructor and unregistered in detachCallback.
     */
    public final BroadcastReceiver addDeviceReceiver;
    public VSmartRefreshLayout refreshLayout;
    public LinearLayout scrollSubLayout;
    public NestedScrollViewScrollBlur blurHelper;
    public NestedScrollView scrollView;
    public VRecyclerView deviceListView;
    public TipsLayout tipsLayout;
    /**
     * Number of layout animations still to end. Nothing in this class increments it; the listener
     * below only counts it down.
     */
    public int pendingAnimCount;
    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationStart(Animation animation) {

        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // Pre-decrement means only the end that brings the count to exactly zero triggers the
            // waiting event.
            if (--pendingAnimCount == 0) {
                LogUtils2.debug("DeviceFragment", "onAnimationEnd --------");
                // Once the waiting plugin setups have run, a pending jump to a device is retried.
                HeavyWorkerThread.INSTANCE.setWaitingEvent("KEY_DEVLIST_WAITING_ANIM_FINISH", true, DeviceFragment.this::jumpToDeviceAndExpand);
            }

        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Set true by the first full setItems. Before that, the jump runnable drops requests and
     * onResumeFragment reports no exposure.
     */
    public boolean listReady;
    /**
     * Looks up the device named by the callback's status text among the adapter positions, then
     * expands its card. A dynamic card gets an expand callback that runs when its plugin is ready.
     * A common card is expanded or scrolled into view. Status 3 is then set to "1".
     */
    public final Runnable jumpToDeviceRunnable = new Runnable() {
        @Override
        public final void run() {
            LogUtils2.info("DeviceFragment", "jumpToDeviceAndExpand run");
            if (callback != null) {
                String deviceId = callback.getStatusText();
                LogUtils2.debug("DeviceFragment", "jumpToDeviceAndExpandInner, deviceId:" + LogUtils2.maskId(deviceId));
                if (!TextUtils.isEmpty(deviceId)) {
                    if (listReady && deviceListView != null) {
                        // Linear search over adapter positions by id. If the result stays -1, the
                        // device is not shown and the run ends without any status change.
                        int pos = -1;

                        for(int i = 0; i < deviceAdapter.getItemCount(); ++i) {
                            DeviceInfo info = (DeviceInfo)deviceAdapter.getItem(i);
                            if (info != null && TextUtils.equals(info.getId(), deviceId)) {
                                pos = i;
                                break;
                            }
                        }

                        LogUtils2.debug("DeviceFragment", "jumpToDeviceAndExpand, pos = " + pos);
                        if (pos == -1) {
                            return;
                        }

                        // Only a row that is currently laid out has a holder. If the row is off
                        // screen, the lookup returns null and the jump is dropped.
                        RecyclerView.ViewHolder holder = deviceListView.findViewHolderForLayoutPosition(pos);
                        LogUtils2.info("DeviceFragment", "doJumpToDeviceAndExpand");
                        if (holder == null) {
                            LogUtils2.error("DeviceFragment", "[doJumpToDeviceAndExpand] holder null");
                            return;
                        }

                        // The device data is looked up again by id in deviceInfoList. If no entry
                        // matches, the jump is aborted before any holder is touched.
                        DeviceInfo deviceInfo = null;
                        if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                            for (DeviceInfo candidate : deviceInfoList) {
                                if (TextUtils.equals(candidate.getId(), deviceId)) {
                                    deviceInfo = candidate;
                                    break;
                                }
                            }
                        }
                        if (deviceInfo == null) {
                            LogUtils2.error("DeviceFragment", "[doJumpToDeviceAndExpand] deviceInfo null");
                            return;
                        }

                        // Item type 9999999 takes the dynamic path. The expand is not run now: it
                        // is queued on the holder's plugin loader for that package and runs when
                        // the plugin is ready.
                        if (deviceInfo.getItemType() == 9999999) {
                            if (holder instanceof DynaDeviceViewHolder) {
                                DynaDeviceViewHolder dynaHolder = (DynaDeviceViewHolder)holder;
                                DeviceInfo info2 = deviceInfo;
                                LogUtils2.debug("DynaDeviceViewHolder", " onCardExpendChange " + deviceInfo);
                                dynaHolder.pluginLoader.addReadyCallback(deviceInfo.getPkgName(), new ExpandedPluginCallback(info2));
                            } else {
                                LogUtils2.info("DeviceFragment", "[doJumpToDeviceAndExpand] dyna exception, deviceInfo = " + deviceInfo);
                            }
                        } else if (holder instanceof CommonDeviceViewHolder) {
                            CommonDeviceViewHolder commonHolder = (CommonDeviceViewHolder)holder;
                            CommonDeviceCardView commonDeviceCardView = commonHolder.cardView;
                            if (commonDeviceCardView == null) {
                                LogUtils2.error("DeviceFragment", "[doJumpToDeviceAndExpand] commonDeviceCardView null");
                                return;
                            }

                            LogUtils2.warn("DeviceFragment", "[doJumpToDeviceAndExpand] isExpand = " + commonDeviceCardView.isExpand());
                            // A collapsed card is expanded and relaid out. An already expanded
                            // card is only scrolled. In both cases the delayed scroll below is
                            // posted as well.
                            if (!commonDeviceCardView.isExpand()) {
                                // Always true in this branch, because isExpand() has just returned
                                // false.
                                boolean expand = !commonDeviceCardView.isExpand();
                                commonDeviceCardView.setExpand(expand);
                                LogUtils2.info(commonDeviceCardView.logTag, "toggleExpand, expand:" + expand);
                                commonDeviceCardView.runOnLayout(new CardLayoutRunnable(commonDeviceCardView));
                            } else {
                                ((BaseDeviceViewHolder) holder).scrollIntoViewIfNeeded();
                            }

                            Runnable expandRunnable = () -> ((BaseDeviceViewHolder) holder).scrollIntoViewIfNeeded();
                            // The 400 ms delay lets the expand layout settle before the card is
                            // scrolled into view.
                            deviceHandler.postDelayed(expandRunnable, 400L);
                        } else {
                            LogUtils2.info("DeviceFragment", "[doJumpToDeviceAndExpand] other holder = " + holder);
                        }

                        // Reached for every found holder, including holder types with no expand
                        // handling. The early returns above skip it.
                        if (callback != null) {
                            callback.setStatus(3, String.valueOf(1));
                        }
                        return;
                    }

                    // Reached when the list is not ready or has no view. The request is dropped.
                    // The incremental path of updateDeviceListToUI calls jumpToDeviceAndExpand
                    // again at its end.
                    LogUtils2.error("DeviceFragment", "not ready, return");
                }
            }
        }
    };
    /**
     * Posted 5 s after a refresh starts. If the layout is still refreshing, a timeout result is
     * reported and the refresh ends as failed. Any applied list removes this runnable first.
     */
    public final Runnable refreshTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                DataReportHelper.reportAuthResult(context.getString(R.string.vcode_reason_timeout), false);
                refreshLayout.finishRefresh(false);
            }

        }
    };
    /**
     * Set once exposure has been reported, so the full-update path reports only once.
     * onResumeFragment reports on every resume once the list is ready.
     */
    public boolean exposureReported;

    /**
     * Order matters. The handler and receiver exist before the views are wired. The adapter is
     * built on the list view found here. The cached list is applied last, after the animator,
     * observer, bus and receiver are in place.
     */
    public DeviceFragment(Activity activity, View rootView) {
        super(activity, rootView);
        this.deviceHandler = new DeviceHandler();
        // The weak reference lets queued messages outlive the fragment without keeping it alive.
        // handleMessage skips them once the fragment has been collected.
        this.deviceHandler.fragmentRef = new WeakReference<>(this);
        this.addDeviceReceiver = new BroadcastReceiver() {
            // Keeps each device's connect state from the start of an add so the result can restore
            // it. The entry is removed on use; a missing entry restores 0.
            private final ArrayMap<String, Integer> stateByDevice = new ArrayMap<>();

            @Override
            public final void onReceive(Context context, Intent intent) {
                String deviceId = intent.getStringExtra("device_id");
                String serviceId = intent.getStringExtra("service_id");
                int oldState = 0;
                boolean isStartAdd = intent.getBooleanExtra("is_start_add", false);
                boolean addDeviceResult = intent.getBooleanExtra("add_device_result", false);
                String loadType = intent.getStringExtra("from");
                LogUtils2.info("DeviceFragment", "ACTION_ADD_DEVICE onReceive, deviceId:" + deviceId + ", loadType:" + loadType + ", serviceId:" + serviceId
                        + ", isStartAdd:" + isStartAdd + ", addDeviceResult:" + addDeviceResult);
                // Broadcasts carrying any other "from" value are ignored.
                if (!TextUtils.equals(loadType, "LOADING_FROM_CONNECT_CENTER")) {
                    return;
                }

                BaseRecyclerViewAdapter deviceAdapter = DeviceFragment.this.deviceAdapter;
                if (deviceAdapter == null) {
                    LogUtils2.error("DeviceFragment", "mDeviceAdapter == null!");
                    return;
                }

                // Finds the first adapter item whose id equals the intent's device_id. If the
                // device is not shown, the broadcast changes nothing.
                Optional<?> optional = deviceAdapter.items.stream().filter(new DeviceIdPredicate(deviceId)).findFirst();
                LogUtils2.info("DeviceFragment", "onReceive isPresent " + optional.isPresent());
                if (optional.isPresent()) {
                    DeviceInfo info = (DeviceInfo)optional.get();
                    // On the start broadcast, the current state is saved and the adding state is
                    // shown. On the result broadcast, the service's function is enabled and the
                    // saved state is restored. On success message 10 is sent; on failure the card
                    // is rolled back.
                    if (isStartAdd) {
                        int state = info.getConnectState();
                        LogUtils2.info("DeviceFragment", "onReceive put state " + state);
                        this.stateByDevice.put(deviceId, state);
                        DeviceFragment.showAddingState(info, loadType);
                        DataReportHelper.reportAddDevice(info, loadType);
                    } else {
                        CommonFunction function = info.getFunctionsByServiceId(serviceId);
                        if (function != null) {
                            function.setEnableState(1);
                        }

                        Integer state = (Integer)this.stateByDevice.get(deviceId);
                        LogUtils2.info("DeviceFragment", "onReceive get state " + state);
                        if (state != null) {
                            oldState = state;
                            this.stateByDevice.remove(deviceId);
                            LogUtils2.info("DeviceFragment", "oldState: " + oldState);
                        }

                        if (TextUtils.equals(loadType, "LOADING_FROM_CONNECT_CENTER")) {
                            DataReportHelper.reportAddResult(2, info, "", addDeviceResult);
                        }

                        if (addDeviceResult) {
                            info.setConnectState(oldState);
                            Handler deviceHandler = DeviceFragment.this.deviceHandler;
                            // Message 10 carries the device as obj and its loadType in the data
                            // bundle. DeviceHandler reuses that loadType if it has to delay the
                            // message again.
                            Message message = deviceHandler.obtainMessage(10, info);
                            Bundle data = new Bundle();
                            data.putString("loadType", loadType);
                            message.setData(data);
                            deviceHandler.sendMessage(message);
                        } else {
                            showOriginState(DeviceFragment.this, info, oldState, loadType);
                        }
                    }

                }
            }
        };
        if (rootView != null) {
            this.scrollView = rootView.findViewById(R.id.scroll_view);
            View vbackground = rootView.findViewById(R.id.clickLayer);
            this.scrollSubLayout = rootView.findViewById(R.id.scroll_view_sub_layout);
            this.tipsLayout = rootView.findViewById(R.id.guide_tip_view);
            this.deviceListView = rootView.findViewById(R.id.deviceList);
            this.tipsLayout.setAnimationView(this.deviceListView);
            AccessibilityHelper.hideFromAccessibility(deviceListView);
            this.deviceListView.setLayoutManager(new LinearLayoutManagerWrapper(activity));
            CardBlurUtils.setTapClickListener(activity, vbackground);
            vbackground.setOnClickListener(new BlankClickListener(this));
            this.refreshLayout = rootView.findViewById(R.id.smart_refresh_device_list);
            this.refreshLayout.setEnableAutoLoadMore(false);
            this.refreshLayout.setEnableRefresh(true);
            this.refreshLayout.setOnRefreshListener(this);
            this.refreshLayout.setEnableLoadMore(false);
            this.setupHeader(this.refreshLayout);
            this.updateHeaderTopPadding();
            this.blurHelper = new NestedScrollViewScrollBlur();
            this.scrollView.setOnScrollChangeListener(new ScrollListener(this));
            this.setupMultiListener(this.refreshLayout);
            this.activity.switchBlur(this.refreshLayout, this.scrollView);
        }

        // Cleared before the adapter takes the list, so the adapter starts empty. With an empty
        // adapter, the first update takes the full setItems path, because updateAll starts true.
        this.deviceInfoList.clear();
        this.deviceAdapter = new DeviceAdapter(deviceInfoList, deviceListView, scrollView);
        this.deviceAdapter.registerAdapterDataObserver(new DeviceListDataObserver(this));
        this.deviceListView.setAdapter(this.deviceAdapter);
        // Every pending and running queue of the animator is created here, before it is attached.
        // Moves start out disallowed.
        DeviceItemAnimator animator = new DeviceItemAnimator();
        animator.pendingRemovals = new ArrayList<>();
        animator.pendingAdditions = new ArrayList<>();
        animator.pendingMoves = new ArrayList<>();
        animator.pendingChanges = new ArrayList<>();
        animator.additionsList = new ArrayList<>();
        animator.movesList = new ArrayList<>();
        animator.changesList = new ArrayList<>();
        animator.addAnimations = new ArrayList<>();
        animator.moveAnimations = new ArrayList<>();
        animator.removeAnimations = new ArrayList<>();
        animator.changeAnimations = new ArrayList<>();
        animator.movesAllowed = false;
        this.itemAnimator = animator;
        // Change animations stay off; movesAllowed is switched on only for removes, inserts and
        // the add-device move.
        this.itemAnimator.setSupportsChangeAnimations(false);
        this.deviceListView.setItemAnimator(this.itemAnimator);
        // Registers the @RxBus.Subscribe methods normalEvent and onEvent. detachCallback
        // unregisters them.
        RxBus.getInstance().register(this);
        // Only broadcasts from senders holding the named permission are delivered to this
        // receiver.
        activity.registerReceiver(this.addDeviceReceiver, new IntentFilter("ACTION_ADD_DEVICE"), "com.vivo.connbase.connectcenter.ADD_DEVICE", null, 2);
        // A list already cached at app level is shown immediately. It takes the same
        // updateDeviceListToUI path as later lists.
        ArrayList<DeviceInfo> deviceCache = ConnectCenterApp.instance2.deviceList;
        LogUtils2.info("DeviceFragment", "[onViewCreated] deviceCache size: " + VCollectionUtils.size(deviceCache));
        if (!VCollectionUtils.isEmpty(deviceCache)) {
            this.updateDeviceListToUI(deviceCache);
        }

    }

    /**
     * Rolls a card back after a failed add. It restores the given connect state and sets addState
     * to 0 with animation on. It re-enables the add function when that function is an
     * ActiveFunction, and pushes the change to the plugin side.
     */
    public static void showOriginState(DeviceFragment deviceFragment, DeviceInfo info, int state, String loadType) {
        LogUtils2.info("DeviceFragment", "showOriginState info:" + info + "state: " + state);
        info.setConnectState(state);
        info.setAddState(0);
        info.setShouldAnim(true);
        CommonFunction function = info.getFunctionsByServiceId("id_add_device");
        if (function instanceof ActiveFunction) {
            ((ActiveFunction)function).setEnable(true);
        }

        DeviceDataManager.updatePluginDeviceInfo(info, loadType);
    }

    /**
     * Puts a card into the adding state: connect state 4 and addState 2, with animation on. The
     * add function is disabled when it is an ActiveFunction, and the change is pushed to the
     * plugin side with the given loadType.
     */
    public static void showAddingState(DeviceInfo info, String loadType) {
        LogUtils2.info("DeviceFragment", "showAddingState " + info + ", loadType: " + loadType);
        info.setConnectState(4);
        info.setAddState(2);
        info.setShouldAnim(true);
        CommonFunction function = info.getFunctionsByServiceId("id_add_device");
        if (function instanceof ActiveFunction) {
            ((ActiveFunction)function).setEnable(false);
        }

        DeviceDataManager.updatePluginDeviceInfo(info, loadType);
    }

    /**
     * Handler work is dropped first, so no queued message or jump runs after detach. Next the
     * activity reference is cleared and the bus and receiver are released. Each package in the
     * adapter's registeredPackages then gets a PluginCallbackRemover as its ready callback.
     */
    @Override
    public final void detachCallback() {
        this.deviceHandler.removeCallbacksAndMessages(null);
        this.uiHandler.removeCallbacksAndMessages(null);
        this.activity = null;
        RxBus.getInstance().unregister(this);
        this.context.unregisterReceiver(this.addDeviceReceiver);
        DeviceAdapter deviceAdapter = this.deviceAdapter;
        if (deviceAdapter != null) {
            Iterator<String> iterator = ((HashSet<String>) deviceAdapter.registeredPackages).iterator();

            while(iterator.hasNext()) {
                String pkg = iterator.next();
                DevicePluginManager.SingletonHolder.INSTANCE.addReadyCallback(pkg, new PluginCallbackRemover(deviceAdapter));
            }
        }

    }

    /**
     * The footer step is passed negated and the header step as is. Both use position, the gap
     * below the list measured when a pull-down starts.
     */
    @Override
    public final void onFooterMoved(int step) {
        this.blurHelper.calculateScrollBlur(-step, this.position, this);
    }

    @Override
    public final void onHeaderMoved(int step) {
        this.blurHelper.calculateScrollBlur(step, this.position, this);
    }

    /**
     * position is the sub-layout height minus the list's bottom. For example, 1200 − 900 = 300 px
     * of space under the list. It is measured only on entering PullDownToRefresh.
     */
    @Override
    public final void onRefreshStateChanged(RefreshState state) {
        if (state == RefreshState.PullDownToRefresh) {
            int bottom = this.deviceListView.getBottom();
            int measuredHeight = this.scrollSubLayout.getMeasuredHeight();
            this.position = measuredHeight - bottom;
            LogUtils2.info("DeviceFragment", LogMessageUtils.appendIntsAndStrings("onRefreshStateChanged, measuredHeight:", measuredHeight, ", bottom:", bottom, ", mBottomDistance:").append(this.position).toString());
        }

    }

    @Override
    public final void onResumeFragment() {
        LogUtils2.debug("DeviceFragment", "onResume");
        if (this.tipsLayout != null) {
            this.tipsLayout.setRunEnvNormal(true);
            this.tipsLayout.hideCard();
        }

        // Exposure is reported on each resume once the list is ready. Before that, the first full
        // update reports it if the root view is visible.
        if (this.listReady) {
            this.reportExposure();
            this.exposureReported = true;
        }

        // Sends a delay-tracking start message with track id "10018" and type 5 on each resume.
        DelayTrackingMsg msg = DelayTrackingMsg.createStartMsg();
        msg.trackId = "10018";
        msg.type = 5;
        DelayTrackingManager.getInstance().sendMsg(msg);
    }

    /**
     * Registers the tips layout's two settings observers for the span between start and stop.
     * onStopFragment unregisters the same observer objects. A null app context or null observer
     * skips that registration.
     */
    @Override
    public final void onStartFragment() {
        TipsLayout tipsLayout = this.tipsLayout;
        if (tipsLayout != null) {
            Context appContext = AppHolder.sApp;
            ContentObserver displayLinkObserver = tipsLayout.controlCenterSwitchObserver;
            if (appContext != null && displayLinkObserver != null) {
                appContext.getContentResolver()
                        .registerContentObserver(Settings.Secure.getUriFor("control_center_display_link_center"), true,
                        displayLinkObserver);
            }
            ContentObserver autoSearchObserver = tipsLayout.autoSearchObserver;
            if (appContext != null && autoSearchObserver != null) {
                appContext.getContentResolver()
                        .registerContentObserver(Settings.Secure.getUriFor("control_center_auto_search"), true,
                        autoSearchObserver);
            }
        }

    }

    @Override
    public final void onStopFragment() {
        TipsLayout tipsLayout = this.tipsLayout;
        if (tipsLayout != null) {
            Context appContext = AppHolder.sApp;
            ContentObserver displayLinkObserver = tipsLayout.controlCenterSwitchObserver;
            if (appContext != null && displayLinkObserver != null) {
                appContext.getContentResolver().unregisterContentObserver(displayLinkObserver);
            }
            ContentObserver autoSearchObserver = tipsLayout.autoSearchObserver;
            if (appContext != null && autoSearchObserver != null) {
                appContext.getContentResolver().unregisterContentObserver(autoSearchObserver);
            }
        }

        // Ending running item animations makes isRunning() false, so a queued list is not deferred
        // again for that reason.
        this.itemAnimator.endAnimations();
    }

    @Override
    public final void onDestroyFragment() {
        this.playLayoutAnim(false, this.deviceListView, null);
    }

    @Override
    public final void onPauseFragment() {
        // Scrolls the list back to the top on pause.
        if (this.scrollView != null) {
            this.scrollView.smoothScrollTo(0, 0);
        }

    }

    /**
     * Event 4104 reapplies deviceInfoList through setItems. Event 4112 retries the pending jump.
     * Event 4120 rebinds every row when the list view and adapter exist. Other types are ignored.
     */
    @RxBus.Subscribe
    public void normalEvent(NormalEvent event) {
        LogUtils2.debug("DeviceFragment", "normalEvent:" + event);
        if (event != null) {
            if (event.getEventType() == 4104) {
                this.deviceAdapter.setItems(this.deviceInfoList);
            } else if (event.getEventType() == 4112) {
                this.jumpToDeviceAndExpand();
            } else if (event.getEventType() == 4120 && this.deviceListView != null && this.deviceAdapter != null) {
                LogUtils2.info("DeviceFragment", "EVENT_ENABLE_CC_SWITCH, refresh!");
                this.deviceAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Debounces jump requests. A burst of calls runs the runnable once, 100 ms after the last
     * call. Without a callback, or with an empty device id, nothing is posted.
     */
    public final void jumpToDeviceAndExpand() {
        if (callback == null) {
            LogUtils2.error("DeviceFragment", "jumpToDeviceAndExpand, mFragmentStateChangeListener == null");
        } else {
            String deviceId = callback.getStatusText();
            if (!TextUtils.isEmpty(deviceId)) {
                LogUtils2.debug("DeviceFragment", "jumpToDeviceAndExpand, deviceId:" + LogUtils2.maskId(deviceId));
                // Removing the runnable first keeps at most one pending run.
                this.uiHandler.removeCallbacks(this.jumpToDeviceRunnable);
                this.uiHandler.postDelayed(this.jumpToDeviceRunnable, 100L);
                LogUtils2.info("DeviceFragment", "jumpToDeviceAndExpand postDelayed, " + this.uiHandler.hasCallbacks(this.jumpToDeviceRunnable));
            }
        }
    }

    /**
     * Bus version of the add flow. It reports the add, shows the adding state, then asks
     * DeviceControlManager to bind the device. On success the callback restores the captured state
     * and sends message 10; on failure it rolls the card back.
     */
    @RxBus.Subscribe
    public void onEvent(AddDeviceEvent event) {
        LogUtils2.info("DeviceFragment", "onEvent:" + event);
        if (event != null) {
            DeviceInfo info = event.getDeviceInfo();
            // Captured before showAddingState overwrites it with 4, so both outcomes can restore
            // the original value.
            int state = info.getConnectState();
            String loadType = event.getLoadType();
            DataReportHelper.reportAddDevice(info, loadType);
            DeviceFragment.showAddingState(info, loadType);
            DeviceAddCallback callback = new DeviceAddCallback() {
                @Override
                public final void onResult(boolean addResult) {
                    if (addResult) {
                        info.setConnectState(state);
                        Handler deviceHandler = DeviceFragment.this.deviceHandler;
                        Message message = deviceHandler.obtainMessage(10, info);
                        Bundle data = new Bundle();
                        data.putString("loadType", loadType);
                        message.setData(data);
                        deviceHandler.sendMessage(message);
                    } else {
                        showOriginState(DeviceFragment.this, info, state, loadType);
                    }

                }
            };
            // The bind result reaches the anonymous callback through a DeviceResultCallback that
            // also carries loadType and the device.
            DeviceControlManager.INSTANCE.bindDevice(info.getId(), new DeviceResultCallback(this, loadType, info, callback));
        }
    }

    /**
     * A refresh runs only when wifiEnabled and bluetoothEnabled are both set and a mobile or Wi-Fi
     * connection exists. It then arms the 5 s timeout and sets status 4 to "1". Otherwise the
     * refresh ends at once as failed.
     */
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        SwitchManger manger = SwitchManger.getInstance();
        boolean subSwitch1 = manger.wifiEnabled;
        boolean subSwitch2 = manger.bluetoothEnabled;
        boolean connect = NetworkUtils2.isMobileOrWifiConnected();
        if (subSwitch1 && subSwitch2 && connect) {
            this.deviceHandler.postDelayed(this.refreshTimeoutRunnable, 5000L);
            if (this.callback != null) {
                this.callback.setStatus(4, String.valueOf(1));
            }
        } else {
            this.refreshLayout.finishRefresh(false);
        }

    }

    /**
     * Throttles incoming lists. Example, with the count at 0: the first list is queued as message
     * 9 and the count becomes 1. A second list is queued again and the count becomes 2. A third
     * list, with no animation running, drops the queued message and is applied directly, resetting
     * the count to 0.
     */
    public final void onDeviceListChanged(List<DeviceInfo> list) {
        boolean hasDevice = !AdbLogConfig.isNullOrEmpty(list);
        AnimatorHelper helper = AnimatorHelper.sInstance;
        boolean isAnimPlaying;
        // Any remaining animation time counts as playing. While it lasts, even a count of 2 or
        // more keeps queuing instead of applying.
        if (helper.getMaxRemainingDuration() > 0L) {
            isAnimPlaying = true;
        } else {
            isAnimPlaying = false;
        }

        LogUtils2.warn("DeviceFragment", "[onDeviceListChanged], list = " + VCollectionUtils.size(list) + ", mRemoveMessageTimes = " + this.removeMessageTimes + " isAnimPlaying = " + isAnimPlaying + " hasDevice = " + hasDevice);
        if (this.removeMessageTimes >= 2L && !isAnimPlaying) {
            this.deviceHandler.removeMessages(9);
            this.updateDeviceListToUI(list);
            this.removeMessageTimes = 0L;
        } else {
            ++this.removeMessageTimes;
            Message message = this.deviceHandler.obtainMessage(9, list);
            // If neither app flag is set and emptiness is unchanged, only the newest list is kept,
            // sent 350 ms later. Otherwise the emptiness is recorded, both flags are cleared and
            // the list is sent right away.
            if (!ConnectCenterApp.instance2.canShowDevices && this.lastHasDevice == hasDevice && !ConnectCenterApp.instance2.hasPendingUpdate) {
                this.deviceHandler.removeMessages(9);
                this.deviceHandler.sendMessageDelayed(message, 350L);
            } else {
                this.lastHasDevice = hasDevice;
                ConnectCenterApp.instance2.canShowDevices = false;
                ConnectCenterApp.instance2.hasPendingUpdate = false;
                this.deviceHandler.sendMessage(message);
            }
        }

    }

    /**
     * Sends one event per item in deviceInfoList, then a page-show event counting the whole list.
     * Page-show needs a live activity; otherwise only an error is logged.
     */
    public final void reportExposure() {
        ArrayList<DeviceInfo> deviceInfoList = this.deviceInfoList;
        Iterator<DeviceInfo> iterator = deviceInfoList.iterator();

        while(iterator.hasNext()) {
            DeviceInfo device = iterator.next();
            // Only the row whose id is "list_title_device_id" is left out of the per-item events.
            if (!TextUtils.equals(device.getId(), "list_title_device_id")) {
                HashMap<String, String> params = new HashMap<>();
                params.put("dv_ty", DataReportHelper.getDeviceLabel(device));
                params.put("dv_bd", device.getManufacturer());
                params.put("dv_model", device.getModel());
                // The device id is hashed before it goes into the event parameters.
                params.put("dv_id", DigestUtils.hashDeviceId(device.getId()));
                params.put("dv_status", DataReportHelper.getConnectStatus(device.getConnectState(), device.getDeviceType()));
                params.put("is", device.getAddState() == 0 ? "yes" : "no");
                DataReportHelper.reportEvent("A797|10003", params);
            }
        }

        if (this.activity != null && !this.activity.isFinishing()) {
            DataReportHelper.reportPageShow(String.valueOf(activity.fromSource), "list", String.valueOf(deviceInfoList.size()), true);
        } else {
            LogUtils2.error("DeviceFragment", "mMainActivity is null");
        }
    }

    public final void showManageDeviceTip() {
        MainActivity activity = this.activity;
        // Runs only while key_manage_device_pop_tip reads false in the "main" prefs. The key is
        // saved true before the popup is shown. This method runs after every list update.
        if (!SharedPrefsUtils.getPrefs(activity.getApplicationContext(), "main").getBoolean("key_manage_device_pop_tip", false)) {
            SharedPrefsUtils.saveBoolean(activity.getApplicationContext(), "key_manage_device_pop_tip", true);
            VTipsPopupWindow tipsPopupWindow = new VTipsPopupWindow(activity.activity);
            tipsPopupWindow.setToolTips(activity.getApplication().getString(R.string.manager_device_pop_tips));
            tipsPopupWindow.setArrowGravity(8388661);
            tipsPopupWindow.setTouchable(true);
            // The popup is anchored to the toolbar's menu item view for the settings menu item.
            View settingItemView = activity.toolbar.getMenuItemView(activity.settingMenuItemId);
            tipsPopupWindow.showPointToAdaptive(settingItemView, 0, 0);

            try {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    tipsPopupWindow.showPointToAdaptive(settingItemView, 0, 0);
                }
            } catch (Exception e) {
                LogUtils2.errorWithException("MainActivity", "[showManageDeviceTip], e =", e);
            }
        }

    }

    /**
     * Applies a new list in steps. It defers while the animator runs, fills in each device's
     * state, and moves not-added devices into a titled section. It diffs the result against the
     * adapter into delete, insert, update and order sets, then stores the list. Finally it either
     * replaces everything or applies the sets in that order, then retries a pending jump.
     */
    @SuppressLint({"SecDev_Quality_DR_49"})
    public final void updateDeviceListToUI(List<DeviceInfo> list) {
        // A null list counts as empty, so the diff removes every shown item.
        if (list == null) {
            list = new ArrayList<>();
        }

        DeviceItemAnimator itemAnimator = this.itemAnimator;
        // While item animations run, the list is requeued as message 9 after 100 ms, replacing any
        // queued one, so only the newest list waits.
        if (itemAnimator != null && itemAnimator.isRunning()) {
            this.deviceHandler.removeMessages(9);
            Message msg = new Message();
            msg.what = 9;
            msg.obj = list;
            this.deviceHandler.sendMessageDelayed(msg, 100L);
            LogUtils2.info("DeviceFragment", "no update view");
            return;
        }

        // Iterates over a snapshot copy, so the caller's list can change during the loop.
        Iterator<DeviceInfo> iterator = (new CopyOnWriteArrayList<>(list)).iterator();

        while(iterator.hasNext()) {
            DeviceInfo deviceInfo = iterator.next();
            DeviceDataManager dataManager = DeviceDataManager.InstanceHolder.INSTANCE;
            dataManager.setStateInfoForDevice(deviceInfo);
        }

        LogUtils2.info("DeviceFragment", "exc update view");
        List<DeviceInfo> newDataList = new ArrayList<>(list);
        // Stays -1 unless the not-added section is built; it then holds the title row's index in
        // newDataList.
        int noAddTitlePos = -1;
        if (!VCollectionUtils.isEmpty(newDataList)) {
            List<DeviceInfo> notAddItems = new ArrayList<>();
            Iterator<DeviceInfo> iterator1 = newDataList.iterator();

            // Old title (100) and tips (101) rows are dropped and rebuilt below. Not-added devices
            // (addState 0) are moved out, and the added devices keep their given order.
            while(iterator1.hasNext()) {
                DeviceInfo device = iterator1.next();
                if (device.getItemType() == 100) {
                    iterator1.remove();
                } else if (device.getItemType() == 101) {
                    iterator1.remove();
                } else if (device.getAddState() == 0) {
                    iterator1.remove();
                    // The index values for not-added devices fall between the title's 900000 and
                    // the tips row's 999999.
                    if (device.getDeviceType() == 1) {
                        device.setIndex(910000);
                    } else if (device.getDeviceType() == 12) {
                        device.setIndex(920000);
                    } else {
                        device.setIndex(990000);
                    }

                    LogUtils2.debug("DeviceFragment", "notAddedList add : " + LogUtils2.maskId(device.getId()) + ", name = " + device.getName());
                    notAddItems.add(device);
                }
            }

            // The section is built only when not-added devices exist and the overseas flag is off;
            // otherwise they are left out entirely. Example: [A, B not added, C] becomes [A, C,
            // title, B, tips], with noAddTitlePos 2.
            if (!VCollectionUtils.isEmpty(notAddItems) && !FeatureFlags.isOverseas) {
                DeviceInfo title = new DeviceInfo();
                title.setId("list_title_device_id");
                title.setItemType(100);
                title.setAddState(0);
                title.setIndex(900000);
                newDataList.add(title);
                newDataList.addAll(notAddItems);
                DeviceInfo tips = new DeviceInfo();
                tips.setId("list_tips_device_id");
                tips.setItemType(101);
                tips.setAddState(0);
                tips.setIndex(999999);
                newDataList.add(tips);
                noAddTitlePos = newDataList.indexOf(title);
                LogUtils2.debug("DeviceFragment", "noAddTitlePos = " + noAddTitlePos);
            }
        }

        // The diff matches devices across the two lists through DeviceInfo equality (removeAll,
        // contains, indexOf). deleteList is old minus new, and insertList is new minus old.
        List<DeviceInfo> oldList = this.deviceAdapter.items;
        List<DeviceInfo> deleteList = new ArrayList<>(oldList);
        List<DeviceInfo> insertList = new ArrayList<>(newDataList);
        List<DeviceInfo> updateList = new ArrayList<>();
        List<DeviceInfo> orderList = new ArrayList<>();
        Iterator<DeviceInfo> iterator2 = oldList.iterator();

        DeviceInfo device;
        while(iterator2.hasNext()) {
            device = iterator2.next();
            if (device != null) {
                LogUtils2.info("DeviceFragment", BizLogType.UPDATE_UI_LIST.setDeviceType(DeviceUtils.getDeviceTypeName(device.getDeviceType())).logFormat() + "[updateDeviceListToUI] Data In Adapter: " + device.simpleToString());
            }
        }

        iterator2 = newDataList.iterator();

        while(iterator2.hasNext()) {
            device = iterator2.next();
            if (device != null) {
                LogUtils2.info("DeviceFragment", BizLogType.UPDATE_UI_LIST.setDeviceType(DeviceUtils.getDeviceTypeName(device.getDeviceType())).setStage("uiData").logFormat() + "[updateDeviceListToUI] Data From Connbase: " + device);
            }
        }

        // An empty adapter always takes the full setItems path. So does any new device flagged
        // isItemUpdateAll.
        boolean updateAll = oldList.isEmpty();
        deleteList.removeAll(newDataList);
        insertList.removeAll(oldList);
        iterator2 = newDataList.iterator();

        while(iterator2.hasNext()) {
            device = iterator2.next();
            if (device.isItemUpdateAll()){
                updateAll = true;
            }

            // For a device present in both lists, the previous last connect state carries over.
            // The device joins updateList if it is flagged isItemUpdate, or if compareAndSet on
            // the old object reports a change.
            if (oldList.contains(device)) {
                int oldIndex = oldList.indexOf(device);
                int newIndex = newDataList.indexOf(device);
                DeviceInfo oldDevice = oldList.get(oldIndex);
                device.setLastConnectState(oldDevice.getLastConnectState());
                // Only added devices whose position changed are reordered; section rows and
                // not-added devices are placed by inserts. The index becomes the new position,
                // the target of the reorder below.
                if (device.getItemType() != 100 && device.getItemType() != 101 && device.getAddState() != 0 && oldIndex != newIndex) {
                    device.setIndex(newIndex);
                    // The old object, which the adapter still holds, gets the same target index.
                    oldDevice.setIndex(device.getIndex());
                    orderList.add(device);
                }

                if (device.isItemUpdate()) {
                    updateList.add(device);
                } else {
                    boolean changed = oldDevice.compareAndSet(device);
                    if (changed) {
                        LogUtils2.debug("DeviceFragment", "updateDeviceListToUI " + device.getName() + ", changed : " + changed);
                        updateList.add(device);
                    }
                }
            }

            // The change type is reset on every new item after the checks above, whether or not it
            // matched an old one.
            device.setItemChangeType(0);
        }

        // deviceInfoList is replaced before the adapter changes, so the setItems calls below and
        // the app cache both see the new list.
        this.deviceInfoList.clear();
        this.deviceInfoList.addAll(newDataList);
        ConnectCenterApp.instance2.updateDeviceCacheList(this.deviceInfoList);

        // Shows at most one toast per update, when the data manager is ready and some inserted
        // device has type 2 or 3.
        if (DeviceDataManager.InstanceHolder.INSTANCE.ready && insertList.size() > 0) {
            Iterator<DeviceInfo> iter = insertList.iterator();

            while(iter.hasNext()) {
                DeviceInfo inserted = iter.next();
                if (inserted.getDeviceType() == 3 || inserted.getDeviceType() == 2) {
                    ToastUtils.showToastRes(this.context, R.string.device_added);
                    break;
                }
            }
        }

        // Any applied list cancels the refresh timeout and ends a refresh as successful. A success
        // result is reported only if the layout was still refreshing.
        if (this.refreshLayout != null) {
            LogUtils2.info("DeviceFragment", " mRefreshLoadMoreLayout isRefreshing = " + this.refreshLayout.isRefreshing());
            if (this.refreshLayout.isRefreshing()) {
                DataReportHelper.reportAuthResult("", true);
            }

            this.deviceHandler.removeCallbacks(this.refreshTimeoutRunnable);
            this.refreshLayout.finishRefresh(true);
        }

        // Switch-cache entries for ids missing from the new list are removed. Stale dialogs are
        // handled first.
        DialogHelper.cancelStaleDialogs(newDataList);
        HashMap cache = DeviceDataManager.InstanceHolder.INSTANCE.switchCache;
        if (!cache.isEmpty()) {
            HashSet<String> deviceIds = new HashSet<>();
            for (DeviceInfo current : newDataList) {
                deviceIds.add(current.getId());
            }

            Iterator iterator3 = cache.keySet().iterator();

            while(iterator3.hasNext()) {
                String key = (String) iterator3.next();
                if (!deviceIds.contains(key)) {
                    iterator3.remove();
                }
            }
        }

        LogUtils2.info("DeviceFragment", new StringBuilder("updateDeviceListToUI insertList:").append(insertList.size()).append(", updateList:").append(updateList.size()).append(", orderList:").append(orderList.size()).append(", deleteList:").append(deleteList.size()).append(" updateAll = ").append(updateAll).toString());
        // Full replace path: items are set, the list is marked ready, and exposure is reported
        // once if the root view is VISIBLE (0). The tip is shown, and the method returns without
        // the jump retry.
        if (updateAll) {
            LogUtils2.info("DeviceFragment", "excute update allList, mDeviceInfoList size = " + this.deviceInfoList.size());
            this.deviceAdapter.setItems(this.deviceInfoList);
            this.listReady = true;
            if (!this.exposureReported) {
                View rootView = this.rootView;
                if (rootView != null && rootView.getVisibility() == 0) {
                    this.exposureReported = true;
                    this.reportExposure();
                }
            }

            this.showManageDeviceTip();
            return;
        }

        // Removes run first, with moves enabled in the animator. Later insert positions then index
        // into the shortened adapter list.
        if (deleteList.size() > 0) {
            DeviceItemAnimator animator = this.itemAnimator;
            if (animator != null) {
                animator.movesAllowed = true;
                LogUtils2.info("DeviceFragment", "set ture");
            }

            LogUtils2.info("DeviceFragment", "execute deleteList item, deleteList = " + deleteList);
            Iterator<DeviceInfo> iterator7 = deleteList.iterator();

            while(iterator7.hasNext()) {
                DeviceInfo info = iterator7.next();
                this.deviceAdapter.removeItem(info);
            }
        }

        // Inserts run next. Plain added devices are placed at their index in newDataList, in list
        // order.
        if (insertList.size() > 0) {
            DeviceItemAnimator animator = this.itemAnimator;
            if (animator != null) {
                animator.movesAllowed = true;
                LogUtils2.info("DeviceFragment", "set ture");
            }

            ArrayList<DeviceInfo> foundItems = new ArrayList<>();
            // Title, tips and not-added rows are taken out of insertList and collected in
            // foundItems, in order.
            insertList.removeIf(new InsertFilterPredicate(foundItems));
            LogUtils2.info("DeviceFragment", "execute insertList item, insertList = " + insertList + ", foundItems = " + foundItems);
            for(int j = 0; j < insertList.size(); ++j) {
                DeviceInfo info = insertList.get(j);
                int pos = newDataList.indexOf(info);
                this.deviceAdapter.addItem(pos, info);
            }

            LogUtils2.info("DeviceFragment", "execute insertList item, item count = " + this.deviceAdapter.getItemCount() + ", foundItems = " + VCollectionUtils.size(foundItems));
            // If exactly two found rows are the title and tips, the section is entirely new and is
            // appended as one range after the last item. Otherwise each found row is inserted at
            // its index in newDataList.
            if (!VCollectionUtils.isEmpty(foundItems)) {
                if (foundItems.stream().filter(new TitleOrTipsPredicate()).count() == 2L) {
                    int pos = this.deviceAdapter.getItemCount();
                    DeviceAdapter adapter = this.deviceAdapter;
                    if (adapter.items != null && !foundItems.isEmpty()) {
                        LogUtils2.info("BaseRecyclerViewAdapter", "addItemList pos = " + pos);
                        if (pos < 0) {
                            pos = 0;
                        } else if (pos > adapter.items.size()) {
                            pos = adapter.items.size();
                        }
                        adapter.items.addAll(pos, foundItems);
                        adapter.notifyItemRangeInserted(pos, foundItems.size());
                    } else {
                        LogUtils2.error("BaseRecyclerViewAdapter", "addItemList return!");
                    }
                } else {
                    for(int j = 0; j < foundItems.size(); ++j) {
                        DeviceInfo info = foundItems.get(j);
                        int pos = newDataList.indexOf(info);
                        LogUtils2.info("DeviceFragment", LogMessageUtils.appendInt("insertList find list, pos = ", pos, ", info = ").append(info.getName()).toString());
                        this.deviceAdapter.addItem(pos, info);
                    }
                }
            }
        }

        // Updates are split by package. Packages not on the whitelist are upserted. A whitelisted
        // package in a settled add state (neither 0 nor 2) is refreshed and pushed to the plugin
        // only if its addState differs from the old entry. Otherwise it is upserted and, if its
        // index moved, shifted there.
        if (updateList.size() > 0) {
            Iterator<DeviceInfo> iter = updateList.iterator();

            while(iter.hasNext()) {
                DeviceInfo info = iter.next();
                if (info != null) {
                    LogUtils2.info("DeviceFragment", BizLogType.NOTIFY_STATE_CHANGE.setDeviceType(DeviceUtils.getDeviceTypeName(info.getDeviceType())).setStage("uiData").logFormat() + "[updateDeviceListToUI] update list item " + info.simpleToString());
                    // The whitelist decides whether the row is rebound here or its state goes
                    // through the plugin side.
                    if (!DeviceUtils.isWhitelistedPackage(info.getPkgName())) {
                        this.deviceAdapter.upsertItem(info);
                    } else if (info.getAddState() != 0 && info.getAddState() != 2) {
                        int oldIndex = oldList.indexOf(info);
                        LogUtils2.info("DeviceFragment", "oldIndex: " + oldIndex);
                        if (oldIndex != -1 && oldList.get(oldIndex).getAddState() != info.getAddState()) {
                            this.deviceAdapter.updateItemData(info);
                            DeviceDataManager.updatePluginDeviceInfo(info, "LOADING_FROM_CONNECT_CENTER");
                        }
                    } else {
                        this.deviceAdapter.upsertItem(info);
                        int oldIndex_ = oldList.indexOf(info);
                        int newIndex_ = newDataList.indexOf(info);
                        if (oldIndex_ != newIndex_) {
                            BaseRecyclerViewAdapter adapter = this.deviceAdapter;
                            LogUtils2.info("BaseRecyclerViewAdapter", "[onItemMoved] fromPosition = " + oldIndex_ + ", toPosition = " + newIndex_);
                            // Shifting uses adjacent swaps. Example, from 1 to 3: swap (1,2), then
                            // (2,3). The item lands at 3, the rows in between move up one, and
                            // only the target row is notified.
                            if (adapter.items != null && adapter.items.size() > 0 && oldIndex_ < adapter.items.size() && newIndex_ <= adapter.items.size()) {
                                if (oldIndex_ < newIndex_) {
                                    for (; oldIndex_ < newIndex_; oldIndex_++) {
                                        Collections.swap(adapter.items, oldIndex_, oldIndex_ + 1);
                                    }
                                } else {
                                    for (; oldIndex_ > newIndex_; oldIndex_--) {
                                        Collections.swap(adapter.items, oldIndex_, oldIndex_ - 1);
                                    }
                                }
                            }

                            adapter.notifyItemChanged(newIndex_);
                        }
                    }
                }
            }
        }

        this.showManageDeviceTip();
        // Reorders run last. Each device is swapped straight into its target index, and the
        // displaced item takes the device's old position. Example: an item at 4 with index 1 swaps
        // with row 1; the indexes become 1 and 4, and both rows are notified as changed.
        if (orderList.size() > 0) {
            for (DeviceInfo info : orderList) {
                if (info == null) {
                    continue;
                }

                BizLogType tag = BizLogType.SERVER_LIST_CHANGE;
                LogUtils2.info("DeviceFragment", tag.setDeviceType(DeviceUtils.getDeviceTypeName(info.getDeviceType())).setStage("uiData").logFormat() + "[updateDeviceListToUI] orderList change: " + info.simpleToString());
                int itemPosition = this.deviceAdapter.indexOfItem(info);
                // A device that moved above the not-added title while sitting below it forces a
                // full setItems, and the reorder loop stops. The title sits one row above its new
                // position until such a device has moved up.
                if (noAddTitlePos > 0 && itemPosition > noAddTitlePos - 1 && info.getIndex() < noAddTitlePos) {
                    LogUtils2.info("DeviceFragment", tag.setDeviceType(DeviceUtils.getDeviceTypeName(info.getDeviceType())).setStage("uiData").logFormat() + "[updateDeviceListToUI] orderList noAddTitlePos change: " + ConnectStateUtils.maskDeviceName(info.getId()) + "item index = " + info.getIndex() + "noAddTitlePos = " + noAddTitlePos);
                    this.deviceAdapter.setItems(this.deviceInfoList);
                    break;
                }

                DeviceAdapter adapter = this.deviceAdapter;
                // The target is the index set during the diff, which was its position in
                // newDataList.
                int position = info.getIndex();
                int currentPosition = adapter.indexOfItem(info);
                if (position == currentPosition) {
                    LogUtils2.error("BaseRecyclerViewAdapter", "position == itemPosition = " + position);
                    continue;
                }
                // A device not in the adapter is inserted at its target instead. A target past the
                // end is skipped.
                if (currentPosition == -1) {
                    adapter.items.add(position, info);
                    adapter.notifyItemInserted(position);
                    continue;
                }
                if (position >= adapter.items.size()) {
                    LogUtils2.error("BaseRecyclerViewAdapter", LogMessageUtils.appendInt("position >= mDataList.size() = ", position, ", ").append(adapter.items.size()).toString());
                    continue;
                }
                BaseDevice currentDevice = (BaseDevice) adapter.items.get(currentPosition);
                BaseDevice targetDevice = (BaseDevice) adapter.items.get(position);
                if (currentDevice != null && targetDevice != null && currentDevice.getIndex() != position) {
                    currentDevice.setIndex(position);
                    targetDevice.setIndex(currentPosition);
                }
                Collections.swap(adapter.items, currentPosition, position);
                adapter.notifyItemChanged(currentPosition);
                adapter.notifyItemChanged(position);
            }
        }

        for(int i = 0; i < this.deviceAdapter.items.size(); ++i) {
            DeviceInfo deviceInfo = (DeviceInfo)this.deviceAdapter.items.get(i);
            if (deviceInfo != null) {
                LogUtils2.info("DeviceFragment", BizLogType.UPDATE_UI_ORDER.setDeviceType(DeviceUtils.getDeviceTypeName(deviceInfo.getDeviceType())).setStage("uiAdapter").logFormat() + "[updateDeviceListToUI] final order: " + deviceInfo.simpleIdToString());
            }
        }

        // Retries a pending jump now that the rows are in place. The full-replace path returns
        // before reaching this.
        this.jumpToDeviceAndExpand();
    }

    /**
     * Runs only while the activity is alive. With system blur, the refresh header is inset by
     * twice the toolbar height and the sub-layout's top padding is zeroed. Without blur, the root
     * view is padded by the toolbar height and the refresh layout gets the same top margin.
     */
    public final void updateHeaderTopPadding() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.adjustContentWidth(this.scrollSubLayout);
            MainActivity hostActivity = this.activity;
            boolean isBlurEnable = VBlurUtils.isSystemSupportBlur(hostActivity);
            int headerHeight = hostActivity.toolbar.getVToolbarMeasureHeight();
            LogUtils2.info("DeviceFragment", "updateHeaderTopPadding set1 " + headerHeight);
            boolean isTransparentMode = VBlurUtils.isSystemSupportBlur(this.context);
            View rootView = this.rootView;
            // Both blur checks query system support, one with the activity and one with the
            // context; only this second result picks the branch.
            if (isTransparentMode) {
                this.refreshLayout.setHeaderInsetStartPx(headerHeight * 2);
                this.scrollSubLayout.setPadding(scrollSubLayout.getPaddingStart(), 0, scrollSubLayout.getPaddingEnd(), scrollSubLayout.getPaddingBottom());
                rootView.setPadding(rootView.getPaddingStart(), rootView.getPaddingTop(), rootView.getPaddingEnd(), rootView.getPaddingBottom());
            } else {
                this.refreshLayout.setHeaderInsetStartPx(0);
                this.scrollSubLayout.setPadding(scrollSubLayout.getPaddingStart(), scrollSubLayout.getPaddingTop(), scrollSubLayout.getPaddingEnd(), scrollSubLayout.getPaddingBottom());
                rootView.setPadding(rootView.getPaddingStart(), headerHeight, rootView.getPaddingEnd(), rootView.getPaddingBottom());
                ViewGroup.LayoutParams headerParams = this.refreshLayout.getLayoutParams();
                if (headerParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)headerParams;
                    p.topMargin = headerHeight;
                    this.refreshLayout.setLayoutParams(p);
                }
            }

        }
    }

    /**
     * Built without a looper argument, so it runs on the thread that constructed the fragment.
     * Messages 9 and 10 are both retried after AnimatorHelper's remaining animation time.
     */
    public static final class DeviceHandler extends Handler {
        public WeakReference<DeviceFragment> fragmentRef;

        @Override
        public final void handleMessage(Message msg) {
            // Messages that arrive after the fragment is collected are dropped.
            DeviceFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                LogUtils2.info("DeviceFragment", "mHandler handleMessage, what:" + msg.what);
                switch (msg.what) {
                    // While animation time remains, message 9 is resent after exactly that delay,
                    // replacing older ones. Otherwise the throttle count resets and the list is
                    // applied.
                    case 9:
                        if (msg.obj == null || !(msg.obj instanceof List)) {
                            return;
                        }
                        List list = (List)msg.obj;
                        long aniDelayTime = AnimatorHelper.sInstance.getMaxRemainingDuration();
                        if (aniDelayTime > 0L) {
                            fragment.deviceHandler.removeMessages(9);
                            fragment.deviceHandler.sendMessageDelayed(fragment.deviceHandler.obtainMessage(9, list), aniDelayTime);
                        } else {
                            fragment.removeMessageTimes = 0L;
                            fragment.updateDeviceListToUI(list);
                        }
                        break;
                    // Message 10 moves the device's row to the top with a move animation and marks
                    // it adding. It scrolls to the top and drops the device from the scan
                    // not-added list. It then updates the section rows if no item matches
                    // DeviceAddablePredicate.
                    case 10:
                        if (!(msg.obj instanceof DeviceInfo)) {
                            return;
                        }
                        final DeviceInfo info = (DeviceInfo)msg.obj;

                        String loadType;
                        Message message_;
                        if (msg.getData() != null) {
                            loadType = msg.getData().getString("loadType");
                        } else {
                            loadType = "LOADING_FROM_CONNECT_CENTER";
                        }

                        long delayTimeLong = AnimatorHelper.sInstance.getMaxRemainingDuration();
                        if (delayTimeLong > 0L) {
                            LogUtils2.info("DeviceFragment", "[startAddDeviceMsgDelay] is doing Animation delay \uff1a  " + delayTimeLong + ", name " + info.getName());
                            message_ = fragment.deviceHandler.obtainMessage(10, info);
                            Bundle data = new Bundle();
                            data.putString("loadType", loadType);
                            message_.setData(data);
                            fragment.deviceHandler.sendMessageDelayed(message_, delayTimeLong);
                        } else {
                            LogUtils2.info("DeviceFragment", "startAddDevice info:" + info);
                            BaseRecyclerViewAdapter deviceAdapter = fragment.deviceAdapter;
                            int pos = fragment.deviceAdapter.indexOfItem(info);
                            // If the device is no longer shown, the message ends and nothing is
                            // retried.
                            if (pos == -1) {
                                LogUtils2.error("DeviceFragment", "startAddDevice info not in list");
                                break;
                            }
                            // Removing the item and adding it at 0, followed by
                            // notifyItemMoved(pos, 0), keeps the adapter data and the move
                            // animation in step.
                            DeviceInfo addInfo = (DeviceInfo)deviceAdapter.items.remove(pos);
                            fragment.deviceAdapter.items.add(0, addInfo);
                            CommonFunction addFunction = info.getFunctionsByServiceId("id_add_device");
                            fragment.itemAnimator.movesAllowed = true;
                            fragment.deviceAdapter.notifyItemMoved(pos, 0);
                            // The card is flagged only when its add function is an ActiveFunction.
                            // Whitelisted packages get the update through the plugin side; the
                            // rest rebind row 0.
                            if (addFunction instanceof ActiveFunction) {
                                addFunction.setRemovePending(true);
                                info.setShouldAnim(true);
                                info.setDontMeasure(false);
                                info.setAddState(2);
                                if (DeviceUtils.isWhitelistedPackage(info.getPkgName())) {
                                    DeviceDataManager.updatePluginDeviceInfo(info, loadType);
                                } else {
                                    fragment.deviceAdapter.notifyItemChanged(0);
                                }
                            }

                            View scrollView = fragment.scrollView;
                            if (scrollView != null) {
                                int currentY = fragment.scrollView.getScrollY();
                                PathInterpolator interpolator = new PathInterpolator(0.2F, 0.15F, 0.16F, 1.0F);
                                // With a single value, the animator runs scrollY from its current
                                // value to 0 over 300 ms.
                                ObjectAnimator animator = ObjectAnimator.ofInt(fragment.scrollView, "scrollY", new int[]{0});
                                animator.setDuration(300L);
                                animator.setInterpolator(interpolator);
                                animator.start();
                            }

                            DeviceControlManager.INSTANCE.dataManagerRef.scanNotAddList.remove(info);
                            long notAddCount = fragment.deviceAdapter.items.stream().filter(new DeviceAddablePredicate()).count();
                            LogUtils2.info("DeviceFragment", "notAddCount " + notAddCount);

                            // The loop runs only while notAddCount is 0. It then sets addState 3
                            // on the title and tips rows and rebinds them.
                            for(int i = 0; notAddCount == 0L && i < fragment.deviceAdapter.items.size(); ++i) {
                                DeviceInfo mayTitle = (DeviceInfo)fragment.deviceAdapter.items.get(i);
                                if (mayTitle.getItemType() == 100 || mayTitle.getItemType() == 101) {
                                    mayTitle.setAddState(3);
                                    LogUtils2.info("DeviceFragment", "index: " + i);
                                    fragment.deviceAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    default:
                        break;
                }
            }

        }
    }
}
