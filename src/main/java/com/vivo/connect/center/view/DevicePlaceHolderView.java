package com.vivo.connect.center.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;

public class DevicePlaceHolderView extends BaseDeviceCardView {
    /**
     * Starts as the plain tag and is replaced on every setData; inflateExpandDetails logs under
     * whichever tag is current at that moment.
     */
    public String logTag2 = "HolderView";

    public DevicePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called at construction so the root and top layers start non-clickable before any data
        // arrives.
        refreshCornerRadius();
    }

    public DevicePlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshCornerRadius();
    }

    @Override
    public int getContentExpandLayoutId() {
        return R.layout.layout_empty_view;
    }

    @Override
    public int getStateExpandLayoutId() {
        return R.layout.layout_empty_view;
    }

    @Override
    public final void inflateExpandDetails(FrameLayout detailsContainer) {
        LogUtils2.info(logTag2, "DevicePlaceHolderView  onExpandDetailsLayoutInflated");
    }

    @Override
    public final void refreshCornerRadius() {
        super.refreshCornerRadius();
        if (this.rootLayout != null) {
            this.rootLayout.setClickable(false);
        }
        if (this.topLayer != null) {
            this.topLayer.setClickable(false);
        }
    }

    @Override
    public void setData(DeviceInfo deviceInfo) {
        super.setData(deviceInfo);
        int filletLevel = VThemeIconUtils.getSystemFilletLevel();
        // Corners are redrawn only when the fillet level differs from the one recorded at the last
        // render, and the new level is stored afterwards.
        if (this.systemFilletLevel != filletLevel) {
            refreshCornerRadius();
            this.systemFilletLevel = filletLevel;
        }
        String tag = "HolderView";
        BaseDevice baseDevice = this.deviceInfo;
        if (baseDevice != null) {
            String deviceName = baseDevice.getName();
            if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 0) {
                // Keeps at most ten characters, so a name such as "Living Room TV Box" gives the
                // tag "HolderView-Living Roo", while a shorter name is used whole.
                int end = Math.min(deviceName.length(), 10);
                tag = "HolderView-" + deviceName.substring(0, end);
            }
        }
        this.logTag2 = tag;
        LogUtils2.info(tag, "[setData], deviceInfo = " + deviceInfo);
    }
}
