/*
 * Switches the container between the no-device screen (tab 0) and the device list screen (tab 1)
 * with crossfade animations. Both layouts inflate asynchronously. Until both are ready, tab
 * requests and device list updates are recorded in pendingEvents, paddingDevices and pendingTab,
 * and excPaddingEvent replays them once the second inflation finishes. While a crossfade runs, a
 * new switch is held in newTab and started from the end listener. Device list updates come through
 * deviceListObserver, which is registered on the activity, and release undoes that registration.
 */
package app.devicelist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.AnimationEndListener;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.utils.HeavyWorkerThread;
import com.vivo.connect.center.utils.ViewAnimUtils;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import accessibility.LogMessageUtils;
import app.pridera.DataReportHelper;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TabFragmentManager {
    private static final String TAG = "CCFragmentManager";
    /**
     * Filled in the order inflations finish; it holds both fragments only after both layouts are
     * done.
     */
    public final ArrayList fragments = new ArrayList();
    public final ViewGroup container;

    public NoDeviceFragment noDeviceFragment;
    public DeviceFragment deviceFragment;
    public BaseFragment currentFragment;
    /**
     * -1 until the first switch; afterwards 0 is the no-device tab and 1 the device list.
     */
    public int currentTab;
    /**
     * True from the start of a crossfade until its end listener runs; switches requested meanwhile
     * are parked in newTab.
     */
    public boolean animating;
    /**
     * -1 means no queued switch; only the latest request is kept, with its listener in
     * pendingAnimListener.
     */
    public int newTab;
    public Animator.AnimatorListener pendingAnimListener;
    /**
     * False until the first switch, which plays the enter layout animation on the shown fragment.
     */
    public boolean firstShow;
    public MainActivity activity;
    /**
     * Names of deferred actions that excPaddingEvent replays in insertion order once both layouts
     * exist.
     */
    public final ArrayList pendingEvents;
    public boolean noDeviceInflated;
    public boolean deviceListInflated;
    /**
     * Devices received before the device fragment existed, kept without duplicates and later
     * replayed as one list.
     */
    public final ArrayList paddingDevices;
    public Animator.AnimatorListener pendingShowListener;
    /**
     * Latest tab requested through showTab, read when a deferred showFragment is replayed.
     */
    public int pendingTab;
    public View noDeviceView;
    public View deviceListView;

    public TabFragmentManager(Activity activity) {
        this.noDeviceFragment = null;
        this.deviceFragment = null;
        this.currentFragment = null;
        this.currentTab = -1;
        this.newTab = -1;
        this.pendingEvents = new ArrayList();
        this.paddingDevices = new ArrayList();
        // The activity's layout must contain R.id.fragmentContainer, because both inflation
        // callbacks add their views to it.
        this.container = activity.findViewById(R.id.fragmentContainer);
        if (activity instanceof MainActivity) {
            this.activity = (MainActivity) activity;
        }
        // deviceListObserver is a field initializer, and Java runs field initializers before the
        // constructor body, so the observer is already non-null when it is registered here.
        observeDeviceListDataChange(activity);
        // The two inflations can finish in either order; each one adds its view, creates its
        // fragment, sets its flag and tries a replay, and the replay only goes ahead after the
        // second.
        new AsyncLayoutInflater(activity).inflate(R.layout.fragment_device_list, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public final void onInflateFinished(View view, int resid, ViewGroup parent) {
                LogUtils2.info(TAG, "onInflateFinished list ");
                deviceListView = view;
                container.addView(view);
                // The list starts GONE and becomes visible only when switchTab fades to tab 1.
                deviceListView.setVisibility(View.GONE);
                deviceFragment = new DeviceFragment(activity, view);
                fragments.add(deviceFragment);
                deviceListInflated = true;
                excPaddingEvent(TabFragmentManager.this);
            }
        });

        boolean isPad = DeviceUtils.isTablet();
        new AsyncLayoutInflater(activity).inflate(isPad ? R.layout.fragment_no_device_pad
                : R.layout.fragment_no_device, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public final void onInflateFinished(final View view, int resid, ViewGroup parent) {
                LogUtils2.info(TAG, "onInflateFinished no list ");
                // The no-device view is added in a later main-thread message posted to the
                // container, not inside the inflate callback itself.
                container.post(() -> {
                    noDeviceView = view;
                    container.addView(view);
                    noDeviceFragment = new NoDeviceFragment(activity, view);
                    fragments.add(noDeviceFragment);
                    noDeviceInflated = true;
                    excPaddingEvent(TabFragmentManager.this);
                });
            }
        });

    }

    public static void excPaddingEvent(TabFragmentManager manager) {
        // Returns early while either layout is missing, so events stay queued.
        if (!manager.deviceListInflated || !manager.noDeviceInflated) {
            LogUtils2.debug(TAG, "excPaddingEvent return inflate not complete. ");
            return;
        }

        int size = manager.pendingEvents.size();
        if (size == 0) {
            LogUtils2.debug(TAG, "excPaddingEvent return no padding event. ");
            return;
        }

        LogUtils2.debug(TAG, "excPaddingEvent : " + manager.pendingEvents);
        Iterator it = manager.pendingEvents.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();

            str.getClass();
            switch (str) {
                // The device fragment now exists, so the buffered devices are delivered in one
                // call.
                case "deviceListDataChange":
                    if (manager.deviceFragment != null) {
                        manager.deviceFragment.onDeviceListChanged(manager.paddingDevices);
                    }
                    break;
                case "showFragment":
                    // Uses the latest tab from showTab but the listener stored with the first
                    // deferred request.
                    manager.showFragment(manager.pendingTab, manager.pendingShowListener);
                    break;
                case "onStart":
                    for (BaseFragment baseFragment : (ArrayList<BaseFragment>) manager.fragments) {
                        if (baseFragment != null) {
                            baseFragment.onStartFragment();
                        }
                    }
                    break;
                case "onStop":
                    for (BaseFragment baseFragment2 : (ArrayList<BaseFragment>) manager.fragments) {
                        if (baseFragment2 != null) {
                            baseFragment2.onStopFragment();
                        }
                    }
                    break;
                case "onResume":
                    for (BaseFragment baseFragment4 : (ArrayList<BaseFragment>) manager.fragments) {
                        if (baseFragment4 != null) {
                            baseFragment4.onResumeFragment();
                        }
                    }
                    break;
                case "onDestroy":
                    // release runs during the replay, and the loop then goes on with any later
                    // events.
                    manager.release();
                    break;
            }
        }
        // The queue is cleared only after every entry has been handled, so nothing is replayed
        // twice.
        manager.pendingEvents.clear();
    }

    public final void refreshNoDevice() {
        // Acts only while the no-device tab is current, and only if its refresh layout exists.
        if (this.currentTab != 0) {
            return;
        }
        NoDeviceFragment noDeviceFragment = this.noDeviceFragment;
        if (noDeviceFragment == null || noDeviceFragment.refreshLayout == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(" mRefreshLoadMoreLayout isRefreshing = ");
        sb.append(noDeviceFragment.refreshLayout.isRefreshing());
        LogUtils2.info("NoDeviceFragment", sb.toString());
        // An auth result is reported only if a refresh is in progress; in every case the pending
        // timeout task is removed and the refresh is finished.
        if (noDeviceFragment.refreshLayout.isRefreshing()) {
            DataReportHelper.reportAuthResult("", true);
        }
        noDeviceFragment.mainHandler.removeCallbacks(noDeviceFragment.refreshTimeoutTask);
        noDeviceFragment.refreshLayout.finishRefresh(true);
    }

    public final void switchTab(int tab, Animator.AnimatorListener animatorListener) {
        LogUtils2.info(TAG, "handleAnimate,mAnimating:" + this.animating + ",animatorListener:" + animatorListener);
        // A request during a running crossfade is only recorded, and a later request overwrites an
        // earlier one; for example, asking for 0 and then 1 during a fade runs only a switch to 1
        // after that fade ends.
        if (this.animating) {
            this.newTab = tab;
            this.pendingAnimListener = animatorListener;
            return;
        }
        // The end listener clears animating, starts any queued switch and then notifies this
        // call's listener, so the queued switch begins before the caller hears that the first one
        // ended.
        Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                LogUtils2.info(TAG, "handleAnimate onAnimationEnd,mNewTab:" + newTab + ",mNewAnimatorListener:" + pendingAnimListener);
                animating = false;
                if (newTab >= 0) {
                    switchTab(newTab, pendingAnimListener);
                    newTab = -1;
                    pendingAnimListener = null;
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animator);
                }
            }
        };
        this.animating = true;
        String.valueOf(tab);
        ViewAnimUtils.showView(this.container);
        LogUtils2.info(TAG, new StringBuilder("setFragmentShowing ").append(tab).append(" with animated : ").append(this.firstShow).toString());
        NoDeviceFragment noDeviceFragment = this.noDeviceFragment;
        // The shown flags are set before the layout animations below, because playLayoutAnim skips
        // any fragment that is not shown; only the fragment for the new tab animates.
        if (noDeviceFragment != null) {
            noDeviceFragment.shown = tab == 0;
        }
        DeviceFragment deviceFragment = this.deviceFragment;
        if (deviceFragment != null) {
            deviceFragment.shown = tab == 1;
        }
        if (!this.firstShow) {
            this.firstShow = true;
            NoDeviceFragment noDeviceFragment2 = this.noDeviceFragment;
            if (noDeviceFragment2 != null) {
                noDeviceFragment2.playLayoutAnim(true, noDeviceFragment2.guideLayout, null);
            }
            DeviceFragment deviceFragment2 = this.deviceFragment;
            if (deviceFragment2 != null) {
                deviceFragment2.playLayoutAnim(true, deviceFragment2.deviceListView, deviceFragment2.animationListener);
                // Records how many list items the enter animation covers, taken from the list size
                // at this moment.
                deviceFragment2.pendingAnimCount = deviceFragment2.deviceInfoList.size();
            }
        } else {
            DeviceFragment deviceFragment3 = this.deviceFragment;
            if (deviceFragment3 != null && deviceFragment3.shown) {
                // Later switches while the device list is shown register the named waiting event
                // on HeavyWorkerThread instead of replaying the enter animation.
                HeavyWorkerThread.INSTANCE.setWaitingEvent("KEY_DEVLIST_WAITING_ANIM_FINISH", true, null);
            }
        }
        LogUtils2.info(TAG, "realShowFragment,tab:" + tab);
        if (tab == 0) {
            NoDeviceFragment noDeviceFragment3 = this.noDeviceFragment;
            if (noDeviceFragment3 != null) {
                noDeviceFragment3.onResumeFragment();
            }
            // Tab 0 fades the device list out and the no-device view in, and the wrapper only
            // forwards the end.
            ViewAnimUtils.crossFadeViews(this.deviceListView, this.noDeviceView, new DelegatingAnimatorListener(endListener));
            // Stays null if the no-device fragment has not been created.
            this.currentFragment = noDeviceFragment3;
        } else if (tab == 1) {
            DeviceFragment deviceFragment4 = this.deviceFragment;
            if (deviceFragment4 != null) {
                deviceFragment4.onResumeFragment();
            }
            // Tab 1 fades the other way, and DismissAnimatorListener also dismisses the no-device
            // guide and blank views once the fade ends.
            ViewAnimUtils.crossFadeViews(this.noDeviceView, this.deviceListView, new DismissAnimatorListener(this, endListener));
            this.currentFragment = deviceFragment4;
        }
        this.currentTab = tab;
    }

    private void observeDeviceListDataChange(Activity activity) {
        if (this.activity == null) {
            LogUtils2.error(TAG, "observeDeviceListDataChange activity is null !!!");
            return;
        }
        // The contains check keeps a single registration even if this runs again.
        if (!this.activity.dataListeners.contains(this.deviceListObserver)) {
            this.activity.dataListeners.add(this.deviceListObserver);
        }
    }

    /**
     * Detaches every fragment's host callback, unregisters the observer from the activity and
     * drops buffered devices; pendingEvents and any running animation are left as they are.
     */
    public final void release() {
        Iterator it = this.fragments.iterator();
        while (it.hasNext()) {
            BaseFragment baseFragment = (BaseFragment) it.next();
            if (baseFragment != null) {
                baseFragment.detachCallback();
            }
        }
        MainActivity mainActivity = this.activity;
        if (mainActivity != null) {
            mainActivity.dataListeners.remove(this.deviceListObserver);
        }
        ArrayList arrayList = this.paddingDevices;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    public final void showTab(int tab, AnimationEndListener animatorListener) {
        // pendingTab is updated on every call, even when a deferred request is already queued; for
        // example showTab(0, a) followed by showTab(1, b) before inflation ends is replayed as
        // showFragment(1, a).
        this.pendingTab = tab;
        if (!this.deviceListInflated || !this.noDeviceInflated) {
            LogUtils2.info(TAG, "showFragment, inflate not complete, add tab:" + tab);
            if (!this.pendingEvents.contains("showFragment")) {
                this.pendingEvents.add("showFragment");
                this.pendingShowListener = animatorListener;
                return;
            }
            return;
        }
        showFragment(tab, animatorListener);
    }

    public final void showFragment(int tab, Animator.AnimatorListener animatorListener) {
        StringBuilder sb = LogMessageUtils.appendInt("showFragment, tab:", tab, ", mCurrentTab:");
        sb.append(this.currentTab);
        sb.append(", ");
        sb.append(this.fragments);
        LogUtils2.info(TAG, sb.toString());
        int current = this.currentTab;
        // Asking for the current tab cancels any queued switch and only re-resumes the no-device
        // fragment when that tab is 0.
        if (current == tab) {
            this.newTab = -1;
            this.pendingAnimListener = null;
            if (current == 0) {
                NoDeviceFragment noDeviceFragment = this.noDeviceFragment;
                if (noDeviceFragment != null) {
                    noDeviceFragment.onResumeFragment();
                    return;
                }
                return;
            }
            return;
        }
        switchTab(tab, animatorListener);
    }

    /**
     * Device list updates go straight to the device fragment once it exists; before that they are
     * buffered for excPaddingEvent.
     */
    public final Observer deviceListObserver = new Observer() {
        @Override
        public final void onChanged(Object obj) {
            List list = (List) obj;
            LogUtils2.info(TAG, "mListChangeObserver onChanged, size:" + VCollectionUtils.size(list));
            if (deviceFragment != null) {
                deviceFragment.onDeviceListChanged(list);
                return;
            }

            ArrayList paddingDevices = TabFragmentManager.this.paddingDevices;

            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    DeviceInfo deviceInfo = (DeviceInfo) it.next();
                    // Devices are merged by equals, so entries from successive updates accumulate
                    // and a device missing from a later update stays in the buffer.
                    if (!paddingDevices.contains(deviceInfo)) {
                        paddingDevices.add(deviceInfo);
                    }
                }
            }
            LogUtils2.debug(TAG, "mPaddingDeviceList padding... " + paddingDevices.size());
            if (!pendingEvents.contains("deviceListDataChange")) {
                pendingEvents.add("deviceListDataChange");
            }
        }
    };
}
