/*
 * A card that shows a tip only while three things hold: the run-environment flag is set, the
 * "main" preference key_guide_tip_close is false, and the secure setting
 * control_center_display_link_center is 0. showCard re-evaluates those conditions and, when a
 * visible card must go, plays a close animation. That animation fades and shrinks the card and
 * slides the view given to setAnimationView up by the card's height. hideCard applies the result
 * immediately. While attached to a window, the view listens on RxBus for theme events that refresh
 * the button color and corner rounding.
 */
package com.vivo.connect.center.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import app.pridera.DataReportHelper;
import app.devicecard.TipsEnableClickListener;
import app.devicecard.TipsClickListener;
import app.devicecard.TipsHideAnimatorListener;

import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.utils.ThemeCompat;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;

import java.util.HashMap;

public class TipsLayout extends RelativeLayout {
    public static final int VISIBLE_STATE = 0;
    public final String logTag = "TipsLayout";
    public final View rootView;
    public final TextView titleView;
    public final TextView contentView;
    public final TextView btnView;
    public final Context context;
    public View translationView;
    /**
     * Defaults to false, so every evaluation yields GONE until setRunEnvNormal(true) is called.
     */
    public boolean runEnvNormal;

    /**
     * The Handler is built on the main looper, so onChange runs on the UI thread, where the view
     * can be changed; each change re-evaluates the card with the close animation allowed.
     */
    public final ContentObserver autoSearchObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            showCard(TipsLayout.this);
            LogUtils2.debug(logTag, "ControlCenterAutoSearchChange");
        }
    };

    /**
     * Reacts the same way as the observer above; only the log text differs.
     */
    public final ContentObserver controlCenterSwitchObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            showCard(TipsLayout.this);
            LogUtils2.debug(logTag, "ControlCenterSwitchChange");
        }
    };

    public TipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LogUtils2.debug("TipsLayout", "initView");
        // With this view passed as root, the inflated children are attached to this layout and the
        // returned view is this layout itself, so the lookups below search its own children.
        View tipsView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.tips_layout, this);
        this.titleView = tipsView.findViewById(R.id.tips_title_tv);
        this.contentView = tipsView.findViewById(R.id.tips_content_tv);
        ScreenUtils.setFontWeight(this.titleView, 500);
        ScreenUtils.setFontWeight(this.contentView, 500);
        // Starts hidden; only setTipsCardState makes it visible.
        setVisibility(View.GONE);
        this.rootView = tipsView.findViewById(R.id.tips_root_view);
        this.updateFillet();
        TipsCloseClickListener tipsCloseClickListener = new TipsCloseClickListener(this);
        tipsView.findViewById(R.id.tips_close_ib).setOnClickListener(tipsCloseClickListener);
        this.btnView = tipsView.findViewById(R.id.tips_btn);
        ScreenUtils.setFontWeight(this.btnView, 700);
        this.btnView.setOnClickListener(new TipsEnableClickListener(this));
        this.updateColor();
        this.setOnClickListener(new TipsClickListener(this));
    }

    public static void showCard(TipsLayout tipsLayout) {
        tipsLayout.setTipsCardState(true);
    }

    /**
     * For example, runEnvNormal true, no stored dismissal and a setting of 0 give VISIBLE; a
     * missing setting reads as 1 and gives GONE.
     */
    private void setTipsCardState(boolean isExecuteAnimation) {
        Context appContext = AppHolder.sApp;
        SharedPreferences preferences = SharedPrefsUtils.getPrefs(appContext, "main");
        boolean isGuideTipClose = preferences.getBoolean("key_guide_tip_close", false);
        // The tip is only shown while the control center card switch is turned off
        boolean isControlCenterCardSwitchClose;
        // Without an application context the switch counts as on, which hides the card.
        if (appContext != null) {
            ContentResolver contentResolver = appContext.getContentResolver();
            isControlCenterCardSwitchClose = Settings.Secure.getInt(contentResolver, "control_center_display_link_center", 1) == 0;
        } else {
            isControlCenterCardSwitchClose = false;
        }
        int visibility = (this.runEnvNormal && !isGuideTipClose && isControlCenterCardSwitchClose) ? View.VISIBLE : View.GONE;
        String message = "mRunEnvNormal=" + this.runEnvNormal + ", guideTipClose=" + isGuideTipClose + ", controlCenterCardSwitchClose=" + isControlCenterCardSwitchClose + ", isExecuteAnimation=" + isExecuteAnimation + ", visibility=" + visibility + ", getVisibility()=" + this.getVisibility();
        LogUtils2.debug(this.logTag, message);
        this.titleView.setText(R.string.switch_off_tip_title2);
        this.contentView.setText(R.string.switch_off_tip_content2);
        // Animates only on a real visible-to-gone transition when animation is requested; the
        // early return leaves visibility unchanged while the animation plays, and hideCard never
        // takes this path.
        if (isExecuteAnimation && visibility == View.GONE && this.getVisibility() == View.VISIBLE) {
            this.post(() -> playCloseAnimation(TipsLayout.this));
            return;
        }
        this.setVisibility(visibility);
        // Posting defers the report until after the visibility change; a visible result is
        // reported on every evaluation, even if the card was already showing.
        this.post(() -> {
            if (visibility == View.VISIBLE) {
                HashMap<String, String> reportData = new HashMap<>();
                reportData.put("type", "2");
                DataReportHelper.reportEvent("A797|10006", reportData);
                if (this.translationView != null) {
                    // Undoes any upward slide left on the companion view by an earlier close
                    // animation.
                    this.translationView.setTranslationY(0);
                }
            }
        });
    }

    public static void playCloseAnimation(TipsLayout tipsLayout) {
        tipsLayout.viewCloseAnimation(new TipsHideAnimatorListener(tipsLayout));
    }

    /**
     * If no companion view was set, only an error is logged and the card keeps its current state.
     */
    private void viewCloseAnimation(TipsHideAnimatorListener tipsAnimateListener) {
        if (this.translationView == null) {
            LogUtils2.error(this.logTag, "viewCloseAnimation, translationView is null");
        } else {
            AnimatorSet tipsHideSet = new AnimatorSet();
            // The fade is shorter (150 ms) than the 350 ms scale and slide, so the card is
            // invisible before it finishes shrinking.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
            alpha.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.22f, 0.57f, 1.0f));
            alpha.setDuration(150);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.5f);
            scaleX.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f));
            scaleX.setDuration(350);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.5f);
            scaleY.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f));
            scaleY.setDuration(350);
            // For example, a measured height of 200 px with top and bottom margins of 16 and 24 px
            // slides the companion view up by 240 px, closing the gap the card leaves.
            int cardTopBottomMargin = getResources().getDimensionPixelSize(R.dimen.home_tip_bottom) + getResources().getDimensionPixelSize(R.dimen.home_tip_top);
            float tipsCardHeight = this.getMeasuredHeight() + cardTopBottomMargin;
            LogUtils2.debug(this.logTag, "viewCloseAnimation, getMeasuredHeight()=" + this.getMeasuredHeight());
            ObjectAnimator translateY = ObjectAnimator.ofFloat(this.translationView, "translationY", 0.0f, -tipsCardHeight);
            translateY.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f));
            translateY.setDuration(350);
            tipsHideSet.playTogether(alpha, scaleX, scaleY, translateY);
            tipsHideSet.start();
            tipsHideSet.addListener(tipsAnimateListener);
        }
    }

    /**
     * Unlike showCard, this applies GONE or VISIBLE directly, with no animation.
     */
    public final void hideCard() {
        this.setTipsCardState(false);
    }

    /**
     * Called from the constructor and again when event 4104 arrives.
     */
    public final void updateFillet() {
        View view = this.rootView;
        LogUtils2.info(this.logTag, "update view fillet");
        if (view != null) {
            // Where the system offers fillet styles the theme fillet for style 100 is taken;
            // otherwise the fixed corner level 12.
            ThemeIconHelper.setViewRoundCorner(ThemeCompat.isFilletStyleSupported()
                    ? VThemeIconUtils.getFilletByStyle(this.context, 100, true)
                    : ThemeIconHelper.getCornerRadiusForLevel(12), view);
        }
    }

    /**
     * The button color is refreshed from the constructor and on event 4103.
     */
    private void updateColor() {
        TextView textView = this.btnView;
        LogUtils2.info(this.logTag, "update view color");
        if (textView != null) {
            int color = ThemeIconHelper.resolveThemeColor(null);
            // A result of -1 leaves the color from the layout unchanged.
            if (color != -1) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * Event handling is posted to the view's queue, so the theme refresh runs on the UI thread;
     * other event types are ignored.
     */
    @RxBus.Subscribe
    public void normalEvent(NormalEvent event) {
        String message = "normalEvent:" + event;
        LogUtils2.debug(this.logTag, message);
        if (event == null) return;
        if (event.getEventType() == 4103) {
            this.post(this::updateColor);
        } else if (event.getEventType() == 4104) {
            this.post(this::updateFillet);
        }
    }

    /**
     * Must be called with true before showCard can make the card visible.
     */
    public void setRunEnvNormal(boolean deviceRunEnvNormal) {
        this.runEnvNormal = deviceRunEnvNormal;
    }

    /**
     * The view supplied here is the one the close animation slides and the visible state resets.
     */
    public void setAnimationView(View view) {
        this.translationView = view;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so theme events
        // reach only a card that is on screen.
        RxBus.getInstance().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.getInstance().unregister(this);
    }
}
