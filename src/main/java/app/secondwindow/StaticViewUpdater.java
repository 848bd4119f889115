/*
 * Runnable that prepares the static device card for the control-center handoff and then starts its
 * animation once. It acts only when the static card and the container layout exist and the
 * animation has not run. It first sets up the card's expanded state and the home indicator. It
 * then registers a one-shot pre-draw listener and requests layout so that listener fires on the
 * next pass, where the card animation starts and the static card is hidden 60 ms later.
 */
package app.secondwindow;

import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.view.BaseDeviceCardView;
import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connect.center.view.ToMainClickListener;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

public final class StaticViewUpdater implements Runnable {
    public final SecondWindow owner;

    public StaticViewUpdater(SecondWindow secondWindow) {
        this.owner = secondWindow;
    }

    @Override
    public final void run() {
        final SecondWindow secondWindow = this.owner;
        LogUtils2.info("SecondWindowUI", "updateStaticView,mStaticCardView:" + secondWindow.staticCardView + ",this:==>" + this + ",mIsDoneAnim:" + secondWindow.isDoneAnim + ",mRootLayout:" + secondWindow.containerLayout);
        final CommonDeviceCardView cardView = secondWindow.staticCardView;
        if (cardView != null && !secondWindow.isDoneAnim && secondWindow.containerLayout != null) {
            // Removes the header's click handler while the card is shown statically.
            cardView.setHeadClickListener(null);
            BaseDevice baseDevice = cardView.deviceInfo;
            if (baseDevice != null) {
                if (baseDevice.getActiveFunctions() != null) {
                    if (cardView.deviceInfo.getActiveFunctions().isEmpty()) {
                        // With no active functions, a card not in connect state 3 gets the
                        // guideline's top margin set to the collapsed height.
                        if (cardView.deviceInfo.getConnectState() != 3) {
                            View view = cardView.guideline;
                            BaseDeviceCardView.setViewTopMargin(cardView.collapsedHeight, view);
                        }
                    } else {
                        cardView.setExpandViewAlpha(1.0f);
                        if (cardView.extraFunctionView != null && cardView.deviceInfo.getActiveFunctions().size() >= 1) {
                            int deviceType = cardView.deviceInfo.getDeviceType();
                            // The extra function view is shown only for device types 4 and 13 and
                            // is hidden for every other type.
                            if (deviceType == 4 || deviceType == 13) {
                                cardView.extraFunctionView.setVisibility(View.VISIBLE);
                            } else {
                                cardView.extraFunctionView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    LogUtils2.error(cardView.logTag, "updateExpandFromControlCenter, getActiveFunctions is null");
                }
                cardView.indicatorImage.setImageResource(R.drawable.icon_conncenter_home);
                // The indicator is fully opaque with the material style enabled and at 0.6
                // otherwise.
                if (ViewMaterialUtils.isMaterialEnabled(cardView.getContext())) {
                    cardView.indicatorImage.setAlpha(1.0f);
                } else {
                    cardView.indicatorImage.setAlpha(0.6f);
                }
                cardView.indicatorImage.setContentDescription(cardView.context.getString(R.string.app_name2));
                cardView.indicatorImage.setOnClickListener(new ToMainClickListener(cardView));
            } else {
                LogUtils2.error(cardView.logTag, "updateExpandFromControlCenter, deviceInfo is null");
            }
            secondWindow.containerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    StaticViewUpdater updater = StaticViewUpdater.this;
                    View view = updater.owner.containerLayout;
                    // Removing the listener first makes it one-shot, and the isAlive check avoids
                    // calling into an observer that is no longer valid.
                    if (view != null && view.getViewTreeObserver().isAlive()) {
                        updater.owner.containerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    SecondWindow window = updater.owner;
                    CommonDeviceCardView staticCard = window.staticCardView;
                    if (staticCard != null) {
                        if (!window.isDoneAnim) {
                            // The flag is set before the animation starts, so any later pre-draw
                            // or run call skips it.
                            window.isDoneAnim = true;
                            window.startCardAnimation(staticCard, true);
                            updater.owner.handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    // Hides the static card 60 ms after the animation starts.
                                    SecondWindow.setStaticCardVisible(StaticViewUpdater.this.owner, false);
                                }
                            }, 60L);
                        }
                    } else {
                        LogUtils2.warn("SecondWindowUI", "updateStaticView onPreDraw mStaticCardView is null");
                    }
                    // Returning false cancels the current drawing pass, so the card is not drawn
                    // before its animation has been started.
                    return false;
                }
            });
            // Forces a layout pass so the pre-draw listener gets called even when nothing else
            // changed.
            secondWindow.containerLayout.requestLayout();
            LogUtils2.info("SecondWindowUI", "updateStaticView deviceInfo finish" + secondWindow.deviceInfo);
        }
    }
}
