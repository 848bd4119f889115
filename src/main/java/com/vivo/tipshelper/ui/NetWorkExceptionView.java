/*
 * An error panel that shows one of three network or server error states, each with an icon, a
 * message, a refresh button and a button that opens system settings. After inflation it wires both
 * buttons, starts the icon animation on newer systems and styles the buttons in one of two ways.
 * Callers pick the state with setExceptionType and supply the refresh action with
 * setRefreshClickListener. The refresh button reads the listener at click time, so the listener
 * may be set before or after inflation. The static helpers give other code access to that listener
 * and to the settings page.
 */
package com.vivo.tipshelper.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;
import com.vivo.tipshelper.util.UIUtil;
import com.vivo.tipshelper.util.ThemeUtils;

public class NetWorkExceptionView extends LinearLayout {
    private LinearLayout contentLayout;
    private ImageView iconImageView;
    /**
     * Null until setRefreshClickListener is called; while null, refresh clicks do nothing.
     */
    private View.OnClickListener refreshClickListener;
    private VButton refreshButton;
    private VButton settingsButton;
    private TextView tipTextView;

    public NetWorkExceptionView(Context context) {
        super(context);
    }

    public NetWorkExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetWorkExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static View.OnClickListener getRefreshClickListener(NetWorkExceptionView view) {
        return view.refreshClickListener;
    }

    public static void openNetworkSettings(NetWorkExceptionView view, Context context) {
        view.gotoNetWorkPage(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.contentLayout = (LinearLayout) findViewById(R.id.ll_network_exception);
        this.iconImageView = (ImageView) findViewById(R.id.iv_exception_icon);
        UIUtil.applyNightMode(this.iconImageView, false);
        // Here the animation starts only on newer systems; setExceptionType starts it again on any
        // version.
        if (ThemeUtils.isRom13OrLater()) {
            startIconAnimation();
        }
        this.refreshButton = (VButton) findViewById(R.id.network_exception_tv_refresh);
        this.refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetWorkExceptionView.this.refreshClickListener != null) {
                    NetWorkExceptionView.this.refreshClickListener.onClick(v);
                }
            }
        });
        this.settingsButton = (VButton) findViewById(R.id.network_exception_tv_set);
        this.settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the clicked view's context rather than a stored one.
                NetWorkExceptionView.this.gotoNetWorkPage(v.getContext());
            }
        });
        this.tipTextView = (TextView) findViewById(R.id.tv_net_exception_tip);
        ThemeUtils.applyFontWeight(this.tipTextView, 60);
        updateButtonLayout();
    }

    /**
     * Sends the background to the inner content layout instead of this view; calls made before
     * inflation has found that layout are ignored.
     */
    @Override
    public void setBackgroundResource(int id) {
        LinearLayout linearLayout = this.contentLayout;
        if (linearLayout != null) {
            linearLayout.setBackgroundResource(id);
        }
    }

    public void setRefreshClickListener(View.OnClickListener listener) {
        this.refreshClickListener = listener;
    }

    private void startIconAnimation() {
        try {
            if (this.iconImageView != null) {
                // If the icon is not an AnimatedVectorDrawable the cast throws, and the catch
                // below ignores it, leaving the icon static.
                AnimatedVectorDrawable avd = (AnimatedVectorDrawable) this.iconImageView.getDrawable();
                // Resetting first makes the animation replay from its start each time a new state
                // is shown.
                avd.reset();
                avd.start();
            }
        } catch (Exception e) {
        }
    }

    public void setExceptionType(int exceptionType) {
        ImageView imageView;
        int iconId;
        // Type 1 and 2 show the settings button and its text, while type 3 hides that button.
        if (exceptionType == 1) {
            setVisibility(View.VISIBLE);
            this.tipTextView.setText(R.string.tips_sdk_net_no_connect);
            this.settingsButton.setVisibility(View.VISIBLE);
            this.settingsButton.setText(getResources().getString(R.string.tips_sdk_set_net));
            imageView = this.iconImageView;
            iconId = R.drawable.tips_sdk_icon_net_no_connect;
        } else if (exceptionType == 2) {
            setVisibility(View.VISIBLE);
            this.tipTextView.setText(R.string.tips_sdk_error_net);
            this.settingsButton.setVisibility(View.VISIBLE);
            this.settingsButton.setText(getResources().getString(R.string.tips_sdk_set_net));
            imageView = this.iconImageView;
            iconId = R.drawable.tips_sdk_icon_network_exception_os;
        } else if (exceptionType != 3) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
            this.tipTextView.setText(R.string.tips_sdk_server_exception);
            this.settingsButton.setVisibility(View.GONE);
            imageView = this.iconImageView;
            iconId = R.drawable.tips_sdk_icon_network_exception_os;
        }
        imageView.setImageResource(iconId);
        startIconAnimation();
    }

    private void gotoNetWorkPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // The new-task flag lets the settings screen start from a context that is not an Activity;
        // if starting fails, for example because nothing handles the intent, the error is only
        // logged.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            SLog.e("NetworkExceptionView", "gotoNetWorkPage: ", e);
        }
    }

    private void updateButtonLayout() {
        int textSize;
        if (this.refreshButton != null && this.settingsButton != null) {
            LinearLayout.LayoutParams refreshLayoutParams = (LinearLayout.LayoutParams) this.refreshButton.getLayoutParams();
            LinearLayout.LayoutParams settingsLayoutParams = (LinearLayout.LayoutParams) this.settingsButton.getLayoutParams();
            // Two styles: when isOverseas or isRom13OrLater holds, buttons wrap their content at a
            // width of at least 94dp and the tip is 20sp; otherwise buttons are fixed at 72x24dp
            // with a custom background, 12-unit labels and a 14dp tip.
            if (TipsUtils.isOverseas() || ThemeUtils.isRom13OrLater()) {
                TextView textView = this.tipTextView;
                if (textView != null) {
                    // The one-argument setTextSize uses scaled pixels, so this is 20sp, while the
                    // other branch states dip explicitly.
                    textView.setTextSize(20.0f);
                }
                refreshLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                this.refreshButton.setMinWidth(ThemeUtils.dpToPx(getContext(), 94.0f));
                settingsLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                this.settingsButton.setMinWidth(ThemeUtils.dpToPx(getContext(), 94.0f));
                settingsLayoutParams.topMargin = ThemeUtils.dpToPx(getContext(), 23.0f);
                // textSize becomes the upper bound for the label auto-sizing below.
                textSize = 16;
            } else {
                TextView textView = this.tipTextView;
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                }
                this.refreshButton.setBackgroundResource(R.drawable.tips_sdk_bg_network_exception_tv);
                this.refreshButton.getButtonTextView().setTextSize(12.0f);
                this.refreshButton.setTextColor(getResources().getColor(R.color.tips_sdk_more_title_color));
                refreshLayoutParams.width = ThemeUtils.dpToPx(getContext(), 72.0f);
                refreshLayoutParams.height = ThemeUtils.dpToPx(getContext(), 24.0f);
                this.settingsButton.setBackgroundResource(R.drawable.tips_sdk_bg_network_exception_tv);
                this.settingsButton.getButtonTextView().setTextSize(12.0f);
                this.settingsButton.setTextColor(getResources().getColor(R.color.tips_sdk_more_title_color));
                settingsLayoutParams.width = ThemeUtils.dpToPx(getContext(), 72.0f);
                settingsLayoutParams.height = ThemeUtils.dpToPx(getContext(), 24.0f);
                settingsLayoutParams.topMargin = ThemeUtils.dpToPx(getContext(), 16.0f);
                textSize = 12;
            }
            // Labels shrink from textSize down to 4 in steps of 1, in units of
            // TypedValue.COMPLEX_UNIT_SP (2). In the first style, a label that does not fit at
            // 16sp tries 15sp, then 14sp, and so on down to 4sp.
            this.settingsButton.getButtonTextView().setAutoSizeTextTypeUniformWithConfiguration(4, textSize, 1, 2);
            this.refreshButton.getButtonTextView().setAutoSizeTextTypeUniformWithConfiguration(4, textSize, 1, 2);
            // Setting the params back applies the width, height and margin changes made above.
            this.refreshButton.setLayoutParams(refreshLayoutParams);
            this.settingsButton.setLayoutParams(settingsLayoutParams);
        }
    }
}
