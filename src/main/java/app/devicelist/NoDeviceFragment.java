/*
 * Drives the page shown when no device is listed. It binds guide cards, blank error views and a
 * pull-to-refresh layout from the root view, and wires up blur, padding and corner styling. Each
 * resume posts a check of the activity's run environment that either requests authorization
 * through a background task or cross-fades between the guide, network-error and switch-off views.
 * Pull-to-refresh arms a five-second timeout on the main handler that fails the spinner if nothing
 * else finishes it. The constructor registers with the event bus and detachCallback unregisters
 * it, while onStartFragment and onStopFragment add and remove two secure-setting observers as a
 * pair.
 */
package app.devicelist;

import com.torviria.core.utils.VReflectionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.blur.NestedScrollViewScrollBlur;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.listener.OnRefreshListener;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.AddDeviceEvent;
import com.vivo.connect.center.rx.event.NetworkEvent;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.BlankViewHelper;
import com.vivo.connect.center.utils.CardBlurUtils;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.utils.ViewAnimUtils;
import com.vivo.connect.center.view.TipsLayout;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.CardMaterial;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.ThemeCompat;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.tipshelper.TipsHelperSdk;

import java.util.ArrayList;
import java.util.HashMap;

import account.VivoAccountManager;
import app.animation2.BlurLayoutHelper;
import app.bravelia.CardStylePresets;
import com.torviria.core.utils.VCollectionUtils;
import app.pridera.DataReportHelper;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.OpenAuthorDialogTask;
import app.devicepanel.DialogHelper;

public final class NoDeviceFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    private static final String TAG = "NoDeviceFragment";

    public NestedScrollView scrollView;
    public NestedScrollViewScrollBlur blurHelper;

    public LinearLayout scrollSubLayout;
    /**
     * Set by AuthDialogCallback once the dialog opens, and cleared on detach and whenever the
     * environment reports authorized. While true, resume does not request the dialog again.
     */
    public boolean authDialogShowing;
    public VBlankView blankView;
    public VBlankView blankErrorSwitchView;
    public LinearLayout guidePcView;
    public LinearLayout guideTvView;
    public LinearLayout guidePhoneView;

    public TipsLayout tipsView;
    public LinearLayout guideLayout;

    public VButton guideMoreButton;
    public View guideView;
    public View guideLoginView;
    public VButton guideMoreScrollButton;
    public TextView guideMoreScrollTip;

    public TextView guideAddPc;
    public TextView guideAddTv;
    public TextView guideAddPhone;

    public ViewGroup errorBox;
    public VSmartRefreshLayout refreshLayout;
    /**
     * Snapshot of the activity's run environment, taken on the last resume that found it
     * initialized. It stays null until then.
     */
    public RunEnvironment runEnvironment;
    public boolean hasPendingRefresh;
    /**
     * Bound to the main looper, so the refresh timeout and the resume check run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fires 5000 ms after a refresh starts (see onRefresh). If the spinner is still running, it
     * reports a timeout auth result and stops the refresh as failed; otherwise it does nothing.
     */
    public final Runnable refreshTimeoutTask = () -> {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            DataReportHelper.reportAuthResult(context.getString(R.string.vcode_reason_timeout), false);
            refreshLayout.finishRefresh(false);
        }
    };

    public NoDeviceFragment(Activity activity, View rootView) {
        super(activity, rootView);
        // With a null root view nothing is bound and only the event bus registration below runs,
        // so every view field stays null.
        if (rootView != null) {
            VReflectionUtils.setNightMode(rootView, 0);
            this.scrollView = rootView.findViewById(R.id.scroll_view);
            this.scrollSubLayout = rootView.findViewById(R.id.scroll_view_sub_layout);
            this.blankView = rootView.findViewById(R.id.blank_view);
            this.blankErrorSwitchView = rootView.findViewById(R.id.blank_view_error_switch);
            // The network blank view gets a retry button and a settings button, and RetryListener
            // holds this fragment.
            BlankViewHelper.buildNetworkButtonView(activity, this.blankView,
                    activity.getString(R.string.net_error), activity.getString(R.string.net_error_retry),
                    activity.getString(R.string.net_error_set), new RetryListener(this));
            // Posted so it runs after layout, when getHeight is measured. The height becomes the
            // larger of the measured height and the screen height minus 200 dp. For example, a
            // 2400 px screen at density 3 gives 2400 − 600 = 1800, so a 1200 px view grows to
            // 1800.
            this.blankView.post(() -> {
                ViewGroup.LayoutParams p = this.blankView.getLayoutParams();
                p.height = Math.max(this.blankView.getHeight(), ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 200));
                this.blankView.setLayoutParams(p);
            });

            // The switch-off blank view shows an open-switch button handled by
            // OpenSwitchClickListener.
            BlankViewHelper.buildView(this.blankErrorSwitchView, R.drawable.error_switch_off, activity.getString(R.string.switch_off_tip2), null, true, activity.getString(R.string.switch_open), null, new OpenSwitchClickListener(this), null);

            // Same minimum-height rule as the network blank view above.
            this.blankErrorSwitchView.post(() -> {
                ViewGroup.LayoutParams p = this.blankErrorSwitchView.getLayoutParams();
                p.height = Math.max(this.blankErrorSwitchView.getHeight(), ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 200));
                this.blankErrorSwitchView.setLayoutParams(p);
            });

            this.guidePcView = rootView.findViewById(R.id.guide_pc_view);
            this.guideTvView = rootView.findViewById(R.id.guide_tv_view);
            this.guidePhoneView = rootView.findViewById(R.id.guide_phone_view);
            View fragmentRoot = rootView.findViewById(R.id.layout_fragment_no_device);
            View clickLayer = rootView.findViewById(R.id.clickLayer);
            // Taps on the page root and on the click layer both end in finishOnBlankClick. The
            // CardBlurUtils tap listeners are attached first, then the click listeners.
            CardBlurUtils.setTapClickListener(activity, fragmentRoot);
            CardBlurUtils.setTapClickListener(activity, clickLayer);
            fragmentRoot.setOnClickListener(v -> finishOnBlankClick(NoDeviceFragment.this));
            clickLayer.setOnClickListener(v -> finishOnBlankClick(NoDeviceFragment.this));
            this.tipsView = rootView.findViewById(R.id.guide_tip_view);
            this.guideLayout = rootView.findViewById(R.id.guide_layout);
            this.tipsView.setAnimationView(this.guideLayout);
            this.guideMoreButton = rootView.findViewById(R.id.guide_more_btn);
            this.guideMoreScrollButton = rootView.findViewById(R.id.guide_more_scroll_btn);
            this.guideMoreScrollTip = rootView.findViewById(R.id.guide_more_scroll_tip);
            this.guideView = rootView.findViewById(R.id.guide_view);
            // Hidden until a resume decides which state to show. onResumeFragment checks for GONE
            // to pick it as the view to reveal.
            this.guideView.setVisibility(View.GONE);
            this.guideLoginView = rootView.findViewById(R.id.guide_login_view);
            // Gives the login prompt touch feedback through a blur helper before it is made
            // clickable.
            BlurLayoutHelper guideLoginViewHelper = new BlurLayoutHelper();
            guideLoginViewHelper.setView(this.guideLoginView);
            guideLoginViewHelper.attachTouchListener();
            this.guideLoginView.setOnClickListener(this);
            this.guideAddPc = rootView.findViewById(R.id.guide_add_pc);
            this.guideAddTv = rootView.findViewById(R.id.guide_add_tv);
            this.guideAddPhone = rootView.findViewById(R.id.guide_add_phone);
            this.errorBox = rootView.findViewById(R.id.error_box);
            ScreenUtils.setFontWeight(this.guideAddPc, 600);
            ScreenUtils.setFontWeight(this.guideAddTv, 600);
            ScreenUtils.setFontWeight(this.guideAddPhone, 600);
            // Only pull-down refresh is enabled, with load-more and auto load-more kept off.
            // NetworkEvent may later toggle refresh.
            this.refreshLayout = rootView.findViewById(R.id.refreshLoadMoreLayout);
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnableLoadMore(false);
            setupHeader(refreshLayout);

            if (this.guidePhoneView != null) {
                this.guidePhoneView.setOnClickListener(this);
            }
            if (guideTvView != null) {
                guideTvView.setOnClickListener(this);
            }
            if (this.guidePcView != null) {
                this.guidePcView.setOnClickListener(this);
            }
            if (this.guideMoreButton != null) {
                // The fixed more button is kept invisible and the scroll version visible. With
                // these settings, the insets listener below puts the margin on the scroll button.
                this.guideMoreButton.setVisibility(View.INVISIBLE);
                this.guideMoreButton.setOnClickListener(this);
            }
            if (this.guideMoreScrollButton != null) {
                this.guideMoreScrollButton.setVisibility(View.VISIBLE);
                this.guideMoreScrollButton.setOnClickListener(this);
            }
            if (this.guideMoreScrollTip != null) {
                this.guideMoreScrollTip.setVisibility(View.VISIBLE);
            }
            // Phones only: tablets skip both the bottom-space padding and the inset margin
            // handling.
            if (!DeviceUtils.isTablet()) {
                this.scrollSubLayout.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    // Space left below the content is the screen height minus the content's bottom
                    // edge minus the navigation bar height. For example, 2400 − 2300 − 120 = −20,
                    // which is under 20 dp, so a view gets pushed down.
                    int contentHeight = ScreenUtils.getScreenHeight(context) - scrollSubLayout.getBottom() - getControlHeight();
                    LogUtils2.debug(TAG, "contentHeight : " + contentHeight);
                    // Padding goes to the first visible view in the order network blank view,
                    // switch-off blank view, refresh layout. The else branch resets that same view
                    // to zero.
                    if (contentHeight < ScreenUtils.dp2px(context, 20)) {
                        if (blankView.getVisibility() == View.VISIBLE) {
                            blankView.setPadding(0, ScreenUtils.dp2px(context, 190), 0, 0);
                        } else {
                            if (blankErrorSwitchView.getVisibility() == View.VISIBLE) {
                                blankErrorSwitchView.setPadding(0, ScreenUtils.dp2px(context, 190), 0, 0);
                            } else {
                                // This top padding is 10 raw pixels, not converted from dp.
                                refreshLayout.setPadding(0, 10, 0, 0);
                            }
                        }
                    } else {
                        if (blankView.getVisibility() == View.VISIBLE) {
                            blankView.setPadding(0, 0, 0, 0);
                        } else {
                            if (blankErrorSwitchView.getVisibility() == View.VISIBLE) {
                                blankErrorSwitchView.setPadding(0, 0, 0, 0);
                            } else {
                                refreshLayout.setPadding(0, 0, 0, 0);
                            }
                        }
                    }
                });
                scrollSubLayout.setOnApplyWindowInsetsListener((v, insets) -> {
                    // The bottom system inset plus 17 dp becomes the bottom margin of whichever
                    // more button is visible. The insets are returned unconsumed.
                    int bottomMargin = insets.getSystemWindowInsetBottom() + ScreenUtils.dp2px(context, 17);
                    if (guideMoreButton.getVisibility() == View.VISIBLE) {
                        ((LinearLayout.LayoutParams) guideMoreButton.getLayoutParams()).bottomMargin = bottomMargin;
                    } else {
                        ((LinearLayout.LayoutParams) guideMoreScrollButton.getLayoutParams()).bottomMargin = bottomMargin;
                    }
                    return insets;
                });
            }
            // Corner radii, content width and toolbar-based padding are applied once here.
            // updateViewFillet is also rerun from normalEvent.
            updateViewFillet();
            adjustContentWidth(this.errorBox);
            updateHeaderTopPadding();
            this.blurHelper = new NestedScrollViewScrollBlur();
            // The scroll offset and position (the bottom gap recorded in onRefreshStateChanged)
            // feed the blur helper. The header and footer callbacks below feed it too.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> blurHelper.calculateScrollBlur(scrollY, position, NoDeviceFragment.this));

            setupMultiListener(refreshLayout);
            // With material enabled, the three guide cards get the dark gray material in place of
            // their backgrounds, and each add label gets a white_5 color background.
            if (ViewMaterialUtils.isMaterialEnabled(activity)) {
                CardMaterial material = CardStylePresets.darkGrayMaterial;
                ViewMaterialUtils.applyCustomMaterial(guidePcView, material);
                ViewMaterialUtils.applyCustomMaterial(guideTvView, material);
                ViewMaterialUtils.applyCustomMaterial(guidePhoneView, material);
                if (guidePcView != null) {
                    guidePcView.setBackground(null);
                    guideAddPc.setBackgroundResource(R.color.white_5);
                }
                if (guideTvView != null) {
                    guideTvView.setBackground(null);
                    guideAddTv.setBackgroundResource(R.color.white_5);
                }
                if (guidePhoneView != null) {
                    guidePhoneView.setBackground(null);
                    guideAddPhone.setBackgroundResource(R.color.white_5);
                }
            }
            this.activity.switchBlur(refreshLayout, scrollView);
        }
        // Registered even when the root view is null. detachCallback holds the matching
        // unregister.
        RxBus.getInstance().register(this);
        LogUtils2.debug(TAG, "onViewCreated");
    }

    /**
     * Finishes the host only when the fragment's context is an Activity. It reports the blank-area
     * click first, with the panel status and login state.
     */
    public static void finishOnBlankClick(NoDeviceFragment fragment) {
        Context c = fragment.context;
        if (null != c && c instanceof Activity) {
            DataReportHelper.reportPageClick(String.valueOf(fragment.activity.fromSource), fragment.activity.getPanelStatus(), "", "点击空白处退出", fragment.isLoggedIn());
            ((Activity) c).finish();
        }
    }

    @Override
    public void detachCallback() {
        // Cleared so that a later attach can request the authorization dialog again.
        authDialogShowing = false;
        RxBus.getInstance().unregister(this);
        LogUtils2.debug(TAG, "onDestroy");
    }

    @Override
    public void onFooterMoved(int offset) {
        // Footer offsets are passed to the blur helper negated, while onHeaderMoved passes header
        // offsets as they are.
        blurHelper.calculateScrollBlur(-offset, position, this);
    }

    @Override
    public void onHeaderMoved(int offset) {
        blurHelper.calculateScrollBlur(offset, position, NoDeviceFragment.this);
    }

    @Override
    public void onRefreshStateChanged(RefreshState refreshState) {
        // Only when a pull-down starts, the gap between the scroll view height and the content
        // bottom is stored as position. For example, 2000 − 1500 = 500, and the blur callbacks
        // then use it.
        if (refreshState == RefreshState.PullDownToRefresh) {
            int bottom = scrollSubLayout.getBottom();
            int top = scrollView.getMeasuredHeight();
            position = top - bottom;
            LogUtils2.info(TAG, "onRefreshStateChanged, measuredHeight:" + top + ", bottom:" + bottom + ", mBottomDistance:" + position);
        }
    }

    @Override
    public void onResumeFragment() {
        LogUtils2.debug(TAG, "onResume");
        // Posted to the main handler, so the check runs after the current message. The activity
        // and environment are checked inside the posted task rather than before posting.
        mainHandler.post(() -> {
            if (activity == null || activity.isFinishing()) {
                LogUtils2.debug(TAG, "mMainActivity is null or isFinishing");
                return;
            }
            RunEnvironment current = activity.runEnvironmentChecker.runEnv;
            if (!current.isInit()) {
                LogUtils2.debug(TAG, "mRunEnvironment is not init");
                return;
            }
            this.runEnvironment = current;
            if (this.tipsView != null) {
                // On every resume that reaches this point, the tips card is told whether the
                // environment is normal and is then hidden.
                this.tipsView.setRunEnvNormal(this.runEnvironment.isNormal());
                this.tipsView.hideCard();
            }
            // Not authorized: the guide is shown. If the named process is running and no dialog is
            // flagged, OpenAuthorDialogTask runs in the background with AuthDialogCallback, which
            // either sets authDialogShowing or finishes the activity.
            if (!this.runEnvironment.isAuth()) {
                boolean isConnBaseAppActive = PackageUtil2.isProcessRunning(context, "com.vivo.connbase");
                LogUtils2.debug(TAG, "isConnBaseAppActive:" + isConnBaseAppActive + ",mAuthDialogShowing:" + this.authDialogShowing);
                ViewAnimUtils.showView(guideView);
                if (isConnBaseAppActive && !this.authDialogShowing) {
                    DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
                    AuthDialogCallback authCallback = new AuthDialogCallback(NoDeviceFragment.this);
                    LogUtils2.info("DeviceControlManager", "openAuthorDialog");
                    deviceControlManager.runInBackground(new OpenAuthorDialogTask(deviceControlManager, authCallback));
                }
            } else {
                // Authorized: pick one view to hide and one to show. A view is chosen to hide only
                // if it is VISIBLE, and to show only if it is GONE, so repeated resumes in the
                // same state leave both null. Switch open and connected shows the guide, switch
                // open and offline shows the network blank view, and switch closed shows the
                // switch-off view.
                View hideView = null;
                View showView = null;
                this.authDialogShowing = false;
                LogUtils2.debug(TAG, "isSwitchOpen=" + this.runEnvironment.isSwitchOpen());
                if (this.runEnvironment.isSwitchOpen()) {
                    if (this.blankErrorSwitchView.getVisibility() == View.VISIBLE) {
                        hideView = this.blankErrorSwitchView;
                    }
                    // A later assignment replaces an earlier one. If the switch-off view and the
                    // network blank view are both visible, the network blank view ends up as
                    // hideView.
                    if (NetworkUtils2.isMobileOrWifiConnected()) {
                        if (this.blankView.getVisibility() == View.VISIBLE) {
                            hideView = this.blankView;
                        }
                        if (this.guideView.getVisibility() == View.GONE) {
                            showView = this.guideView;
                        }
                        DataReportHelper.reportPageShow(String.valueOf(activity.fromSource), "new", "", isLoggedIn());
                        LogUtils2.debug(TAG, "isLogin=" + this.runEnvironment.isLogin() + " isInvalid = " + this.runEnvironment.isInvalid());
                        // The login prompt appears when the user is not logged in or the login is
                        // invalid, and its display is reported with type 1.
                        if (!this.runEnvironment.isLogin() || this.runEnvironment.isInvalid()) {
                            this.guideLoginView.setVisibility(View.VISIBLE);
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("type", "1");
                            DataReportHelper.reportEvent("A797|10006", hashMap);
                        } else {
                            this.guideLoginView.setVisibility(View.GONE);
                        }
                    } else {
                        DataReportHelper.reportPageShow(String.valueOf(activity.fromSource), "error", "", isLoggedIn());
                        if (guideView.getVisibility() == View.VISIBLE) {
                            hideView = guideView;
                        }
                        if (this.blankView.getVisibility() == View.GONE) {
                            showView = this.blankView;
                        }
                    }
                } else {
                    DataReportHelper.reportPageShow(String.valueOf(activity.fromSource), "close", "", isLoggedIn());
                    if (this.blankView.getVisibility() == View.VISIBLE) {
                        hideView = this.blankView;
                    } else if (this.guideView.getVisibility() == View.VISIBLE) {
                        hideView = this.guideView;
                    }
                    if (this.blankErrorSwitchView.getVisibility() == View.GONE) {
                        showView = this.blankErrorSwitchView;
                    }
                }
                LogUtils2.debug(TAG, "hideView:" + hideView + ",showView:" + showView);
                // Nothing to hide: a blank view appears through its own show(), and any other view
                // through ViewAnimUtils.showView.
                if (hideView == null) {
                    if (showView instanceof VBlankView) {
                        if (showView == this.blankView) {
                            this.blankView.show();
                        } else {
                            this.blankErrorSwitchView.show();
                        }
                    } else {
                        ViewAnimUtils.showView(showView);
                    }
                } else {
                    ArrayList deviceList = ConnectCenterApp.instance2.deviceList;
                    // Going from the switch-off view to the guide while the app's device list is
                    // not empty dismisses the blank view and fades in the guide alone. Every other
                    // pair is cross-faded, and a blank view being shown then also gets show().
                    if (hideView == this.blankErrorSwitchView && showView == this.guideView && !VCollectionUtils.isEmpty(deviceList)) {
                        this.blankErrorSwitchView.dismiss();
                        ViewAnimUtils.crossFadeViews(null, this.guideView, null);
                    } else {
                        ViewAnimUtils.crossFadeViews(hideView, showView, null);
                        if (showView instanceof VBlankView) {
                            if (showView == this.blankView) {
                                this.blankView.show();
                            } else {
                                this.blankErrorSwitchView.show();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStartFragment() {
        LogUtils2.debug(TAG, "onStart");
        if (this.tipsView != null) {
            // Both observers watch a secure setting with descendants included and are registered
            // on the application context. Each is skipped if it or the context is null, and
            // onStopFragment unregisters the same two.
            Context appContext = AppHolder.sApp;
            ContentObserver displayLinkObserver = this.tipsView.controlCenterSwitchObserver;
            if (appContext != null && displayLinkObserver != null) {
                appContext.getContentResolver().registerContentObserver(
                        Settings.Secure.getUriFor("control_center_display_link_center"), true, displayLinkObserver);
            }
            ContentObserver autoSearchObserver = this.tipsView.autoSearchObserver;
            if (appContext != null && autoSearchObserver != null) {
                appContext.getContentResolver().registerContentObserver(
                        Settings.Secure.getUriFor("control_center_auto_search"), true, autoSearchObserver);
            }
        }
    }

    @Override
    public void onStopFragment() {
        LogUtils2.debug(TAG, "onStop");
        // Uses the same null checks as onStartFragment, so only observers that could have been
        // registered are removed.
        if (this.tipsView != null) {
            Context appContext = AppHolder.sApp;
            ContentObserver displayLinkObserver = this.tipsView.controlCenterSwitchObserver;
            if (appContext != null && displayLinkObserver != null) {
                appContext.getContentResolver().unregisterContentObserver(displayLinkObserver);
            }
            ContentObserver autoSearchObserver = this.tipsView.autoSearchObserver;
            if (appContext != null && autoSearchObserver != null) {
                appContext.getContentResolver().unregisterContentObserver(autoSearchObserver);
            }
        }
    }

    @Override
    public void onDestroyFragment() {
        // Calls the base layout animation on the guide layout with the false flag and no listener.
        playLayoutAnim(false, this.guideLayout, null);
    }

    @Override
    public void onPauseFragment() {
        if (this.scrollView != null) {
            // Scrolls the page back to the top on each pause.
            this.scrollView.smoothScrollTo(0, 0);
        }
    }

    @RxBus.Subscribe
    public void normalEvent(NormalEvent normalEvent) {
        LogUtils2.debug(TAG, "normalEvent:" + normalEvent);
        // Only events of type 4104 that are not AddDeviceEvent re-apply corner radii. The update
        // is posted to the PC card, so it runs through that view's message queue.
        if (normalEvent != null && !(normalEvent instanceof AddDeviceEvent) && normalEvent.getEventType() == 4104) {
            if (this.guidePcView != null) {
                this.guidePcView.post(NoDeviceFragment.this::updateViewFillet);
            }
        }
    }

    /**
     * Returns false when the activity is missing or finishing, or when the environment isn't
     * initialized. Otherwise it returns true only if logged in and the login is not invalid.
     */
    public boolean isLoggedIn() {
        if (activity == null || activity.isFinishing()) {
            LogUtils2.error(TAG, "isLogin mMainActivity is null");
            return false;
        }
        RunEnvironment current = activity.runEnvironmentChecker.runEnv;
        if (!current.isInit()) {
            LogUtils2.error(TAG, "isLogin runEnvironment is not init");
            return false;
        }
        return current.isLogin() && !current.isInvalid();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The login prompt is handled in the else branch. Other ids go through the switch, and
        // unknown ids do nothing.
        if (id != R.id.guide_login_view) {
            switch (id) {
                case R.id.guide_more_btn:
                case R.id.guide_more_scroll_btn:
                    // Both more buttons open the tips page and set the transition. The click is
                    // reported only when the activity is non-null.
                    TipsHelperSdk.getInstance().jumpToTips(context, 1, false, true);
                    if (activity != null) {
                        activity.overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                        DataReportHelper.reportPageClick(String.valueOf(activity.fromSource), "new", "", "了解更多", isLoggedIn());
                        return;
                    }
                    return;
                case R.id.guide_pc_view:
                    // When logged in, this shows the PC dialog; otherwise it starts account login.
                    // isLoggedIn is evaluated again for the report, after the dialog or login
                    // call.
                    if (isLoggedIn()) {
                        DialogHelper.showPcDialog(context);
                    } else {
                        VivoAccountManager.InstanceHolder.INSTANCE.login((Activity) context);
                    }
                    DataReportHelper.reportPageClick(String.valueOf(activity.fromSource), "new", "", "添加电脑引导", isLoggedIn());
                    return;
                case R.id.guide_phone_view:
                    // Checks the account manager's login directly rather than isLoggedIn, so the
                    // run environment's invalid flag and init state are not consulted here.
                    VivoAccountManager vivoAccountManager = VivoAccountManager.InstanceHolder.INSTANCE;
                    if (vivoAccountManager.getAccountManager().isLogin()) {
                        if (context != null) {
                            // The bottom sheet's content is inflated without a parent and shown
                            // only when the context is non-null.
                            View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_phone, null);
                            DialogHelper.createBottomSheetDialog(context, context.getString(R.string.dialog_panel_phone), dialogContent).show();
                        }
                    } else {
                        vivoAccountManager.login((Activity) context);
                    }
                    DataReportHelper.reportPageClick(String.valueOf(activity.fromSource), "new", "", "添加手机引导", vivoAccountManager.getAccountManager().isLogin());
                    return;
                case R.id.guide_tv_view:
                    if (isLoggedIn()) {
                        IntentUtils.startActivitySafely(context, new Intent(context, ScreenActivity.class));
                    } else {
                        VivoAccountManager.InstanceHolder.INSTANCE.login((Activity) context);
                    }
                    DataReportHelper.reportPageClick(String.valueOf(activity.fromSource), "new", "", "添加电视引导", isLoggedIn());
                    return;
                default:
                    return;
            }
        } else {
            LogUtils2.debug(TAG, "toLogin");
            // Casts the context to MainActivity, whereas the other branches cast it only to
            // Activity.
            VivoAccountManager.InstanceHolder.INSTANCE.login((MainActivity) context);
            DataReportHelper.reportButtonClick("1", "登录");
        }
    }

    @RxBus.Subscribe
    public void onEvent(NetworkEvent event) {
        LogUtils2.debug(TAG, "onEvent:" + event);
        if (event != null && this.refreshLayout != null) {
            // The network event's flag turns pull-down refresh on or off.
            this.refreshLayout.setEnableRefresh(event.isEnable());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        boolean cloudEnabled = SwitchManger.getInstance().wifiEnabled;
        boolean localEnabled = SwitchManger.getInstance().bluetoothEnabled;
        boolean isNetworkAvailable = NetworkUtils2.isMobileOrWifiConnected();
        // A refresh is only started when cloud, local and network are all available. Otherwise the
        // spinner stops right away as failed. Any earlier pending timeout task is replaced.
        if (cloudEnabled && localEnabled && isNetworkAvailable) {
            // Removing first keeps a single pending timeout, so repeated pulls restart the
            // five-second window instead of stacking.
            mainHandler.removeCallbacks(refreshTimeoutTask);
            mainHandler.postDelayed(refreshTimeoutTask, 5000L);
            if (callback != null) {
                // Status code 4 with value 1 is passed to the callback when one is set.
                callback.setStatus(4, String.valueOf(1));
            }
        } else {
            this.refreshLayout.finishRefresh(false);
        }
    }

    public void updateViewFillet() {
        LogUtils2.info(TAG, "update view fillet");
        int tipsViewFillet;
        int leftButtonFillet;
        // Systems with theme fillet styles take their radii from style codes 101 and 100. Others use
        // fixed corner levels 15 and 12.
        if (ThemeCompat.isFilletStyleSupported()) {
            tipsViewFillet = VThemeIconUtils.getFilletByStyle(context, 101, true);
            leftButtonFillet = VThemeIconUtils.getFilletByStyle(context, 100, true);
        } else {
            tipsViewFillet = ThemeIconHelper.getCornerRadiusForLevel(15);
            leftButtonFillet = ThemeIconHelper.getCornerRadiusForLevel(12);
        }
        View[] groupViews = new View[]{guidePcView, guideTvView, guidePhoneView};
        // The three guide cards get the tips radius and the two more buttons get the button
        // radius. Null views are skipped.
        for (View view : groupViews) {
            if (view != null) {
                ThemeIconHelper.setViewRoundCorner(tipsViewFillet, view);
            }
        }
        View[] viewArr = new View[]{guideMoreButton, guideMoreScrollButton};
        for (View view2 : viewArr) {
            if (view2 != null) {
                ThemeIconHelper.setViewRoundCorner(leftButtonFillet, view2);
            }
        }
    }

    public void updateHeaderTopPadding() {
        int toolbarHeight;
        // Skipped when there is no live activity. Otherwise the error box always gets a top
        // padding equal to the toolbar's measured height.
        if (this.activity != null && !this.activity.isFinishing()) {
            adjustContentWidth(scrollSubLayout);
            VBlurUtils.isSystemSupportBlur(activity);
            toolbarHeight = activity.toolbar.getVToolbarMeasureHeight();
            LogUtils2.info(TAG, "updateHeaderTopPadding headerTopPadding:" + toolbarHeight);
            errorBox.setPadding(0, toolbarHeight, 0, 0);
            // With system blur, the refresh header starts at twice the toolbar height (150 px
            // gives 300), and the content's top padding is zeroed. The root padding is set back to
            // its current values.
            if (VBlurUtils.isSystemSupportBlur(context)) {
                refreshLayout.setHeaderInsetStartPx(toolbarHeight * 2);
                scrollSubLayout.setPadding(scrollSubLayout.getPaddingStart(), 0, scrollSubLayout.getPaddingEnd(), scrollSubLayout.getPaddingBottom());
                rootView.setPadding(rootView.getPaddingStart(), rootView.getPaddingTop(), rootView.getPaddingEnd(), rootView.getPaddingBottom());
                return;
            }
            // Without blur, the header inset is zero and the toolbar height becomes the root's top
            // padding. For a RelativeLayout parent, it also becomes the refresh layout's top
            // margin.
            refreshLayout.setHeaderInsetStartPx(0);
            scrollSubLayout.setPadding(this.scrollSubLayout.getPaddingStart(), this.scrollSubLayout.getPaddingTop(), this.scrollSubLayout.getPaddingEnd(), this.scrollSubLayout.getPaddingBottom());
            rootView.setPadding(this.rootView.getPaddingStart(), toolbarHeight, this.rootView.getPaddingEnd(), this.rootView.getPaddingBottom());
            ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
                p.topMargin = toolbarHeight;
                refreshLayout.setLayoutParams(p);
                refreshLayout.invalidate();
            }
        }
    }

    /**
     * Height of the system navigation controls below the page, 0 without an activity.
     */
    public final int getControlHeight() {
        return ScreenUtils.getNavBarHeight(this.activity);
    }
}
