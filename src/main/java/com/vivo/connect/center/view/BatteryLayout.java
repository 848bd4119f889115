/*
 * Battery row that turns a raw level and charging flag into percentage text, an accessibility
 * description and a redraw of its BatteryHorizontalView. updateBattery is the usual entry point.
 * It skips work when neither value changed, then sets progress before the charging state and
 * invalidates the bar once. lastProgress and charging cache the last shown values so repeated
 * identical updates do nothing.
 */
package com.vivo.connect.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.tipshelper.util.FontSizeUtils;

/**
 * Battery row with a device icon, percentage text and a BatteryHorizontalView; the pad layout is
 * used only on devices where DeviceUtils.isTablet() holds and the context is an Activity.
 */
public class BatteryLayout extends RelativeLayout {
    public final TextView progressText;
    public final ViewGroup batteryItem;
    public final BatteryHorizontalView batteryView;
    /**
     * Starts at -2 so the first call, even with -1 for an unknown level, is never taken as a
     * repeat.
     */
    public int lastProgress = -2;
    public final ImageView deviceIcon;
    public final Context context;
    public boolean charging;

    public BatteryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        String source = context instanceof Activity ? "LOADING_FROM_CONNECT_CENTER" : "LOADING_FROM_CONTROL_CENTER";
        int layoutRes = R.layout.headset_item;
        if (DeviceUtils.isTablet() && "LOADING_FROM_CONNECT_CENTER".equals(source)) {
            layoutRes = R.layout.headset_item_pad;
        }
        LayoutInflater.from(context).inflate(layoutRes, this);
        progressText = findViewById(R.id.progress_text);
        deviceIcon = findViewById(R.id.device);
        batteryItem = findViewById(R.id.item_battery);
        // The description says 0 until a real level arrives.
        batteryItem.setContentDescription(this.context.getString(R.string.battery_desc, 0));
        batteryView = findViewById(R.id.battery_process);
        VBlurUtils.setMaterial(batteryView, 17, 1);
        FontSizeUtils.limitTextSize(this.context, progressText, 5);
    }


    public void setDeviceIcon(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        deviceIcon.setImageDrawable(drawable);
        // The icon is tinted black only when neither material styling nor night mode is on.
        // Otherwise the drawable keeps its own colours.
        if (ViewMaterialUtils.isMaterialEnabled(context) || VNightModeUtils.isNightMode(context)) {
            return;
        }
        deviceIcon.setColorFilter(context.getColor(R.color.black));
    }

    public final void updateBattery(int progress, boolean chargingState) {
        LogUtils2.info("BatteryLayout", "mLastProgress = " + lastProgress + ", progress = " + progress + " chargingState = "
                + charging + " ; " + chargingState);
        // Both values must match for the update to be skipped. A charging change alone still
        // passes, and setProgress then returns early on the same level.
        if (lastProgress == progress && charging == chargingState) {
            return;
        }
        // Progress goes first: setProgress hands the bar the old charging flag, and
        // setChargingState then replaces it with the new one.
        setProgress(progress);
        setChargingState(chargingState);
        // This redraw is needed because setChargingState only sets the bar's flag.
        batteryView.invalidate();
    }

    public void setProgress(int progress) {
        LogUtils2.info("BatteryLayout", "mLastProgress = " + lastProgress + ", progress = " + progress);
        if (lastProgress == progress) {
            return;
        }
        lastProgress = progress;
        // A negative level means unknown. It shows --%, greys the text, empties the bar and hides
        // the charging mark, but keeps the cached charging flag.
        if (progress < 0) {
            progressText.setText("--%");
            progressText.setTextColor(context.getColor(R.color.color_progress_gray));
            batteryView.setProgress(0);
            batteryView.setShowBatteryCharging(false);
            batteryItem.setContentDescription(context.getString(R.string.battery_desc, 0));
            return;
        }
        // Levels over 100 are cut to 100 and then limited again by the bar's maxProgress. Example:
        // 130 shows 100% and a full bar.
        if (progress > 100) {
            progress = 100;
        }
        int clampedProgress = 0;
        if (progress >= 0) {
            clampedProgress = batteryView.maxProgress;
            if (progress <= clampedProgress) {
                clampedProgress = progress;
            }
        }
        // Written straight to the field rather than through batteryView.setProgress, so the
        // invalidate below is what redraws the bar.
        batteryView.progress = clampedProgress;
        batteryView.setShowBatteryCharging(charging);
        int fillColorResId = R.color.color_progress_normal;
        // A level of 15 or below switches to the low-battery fill colour; 16 keeps the normal one.
        if (clampedProgress <= 15) {
            fillColorResId = R.color.color_progress_normal_low_battery;
        }
        if (fillColorResId != 0) {
            batteryView.fillColor = batteryView.getResources().getColor(fillColorResId);
        }
        batteryView.invalidate();
        progressText.setText(progress + "%");
        progressText.setTextColor(context.getColor(R.color.color_progress_text_normal));
        batteryItem.setContentDescription(context.getString(R.string.battery_desc, progress));
    }

    /**
     * Only the bar's flag changes here. The redraw comes from updateBattery's invalidate.
     */
    public void setChargingState(boolean chargingState) {
        LogUtils2.info("BatteryLayout", "chargingState = " + charging + " ; " + chargingState);
        if (charging == chargingState) {
            return;
        }
        charging = chargingState;
        batteryView.setShowBatteryCharging(chargingState);
    }

    /**
     * The colour set here lasts until the next level change, when setProgress sets the text colour
     * again.
     */
    public void setProgressTextColor(int color) {
        TextView progressTextView = progressText;
        if (progressTextView != null) {
            progressTextView.setTextColor(color);
        }
    }
}
