/*
 * Refresh header that, on each refresh-state change, checks the Bluetooth, WLAN and network
 * status. When all three are available, it shows the circular progress view. When any is missing,
 * it hides the progress views and shows a title naming the missing ones. For the None state with
 * an error, it also reports the tip text. The title text shown before finishing is restored after
 * the superclass's finish handling.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.pridera.DataReportHelper;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.header.VClassicsHeader;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.tipshelper.util.FontSizeUtils;

public class VClassicRefreshHeader extends VClassicsHeader {

    /**
     * The field may be null when the inflated header has no view with this id, so every use checks
     * for null.
     */
    public final FrameLayout progressContainer;

    public VClassicRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressContainer = findViewById(R.id.progress);
        mTitleText.setTextColor(context.getColor(R.color.refresh_header_text_color));
        // The title may wrap to two lines and is ellipsized at the end, with its size capped by
        // the font-size helper.
        mTitleText.setMaxLines(2);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mProgressView.openRepeat(context, R.style.VProgressBar_no_night);
        FontSizeUtils.limitTextSize(context, mTitleText, 4);
    }

    @Override
    public final int onFinish(final RefreshLayout refreshLayout, final boolean success, final boolean fromSpinnerStyle) {
        // Whatever text the superclass's finish handling puts in the title is replaced by the text
        // captured before, so an error tip stays visible.
        final CharSequence text = mTitleText.getText();
        final int finish = super.onFinish(refreshLayout, success, fromSpinnerStyle);
        mTitleText.setText(text);
        return finish;
    }

    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        TextView mTitleText = this.mTitleText;
        View mProgressView = this.mProgressView;
        View vCircularProgress = this.vCircularProgress;
        boolean bleOpen = SwitchManger.getInstance().bluetoothEnabled;
        boolean wlanOpen  = SwitchManger.getInstance().wifiEnabled;
        boolean existNet = NetworkUtils2.isNetworkAvailable();
        // 任一开关未开启或网络异常时显示错误提示
        boolean show = !(bleOpen && wlanOpen && existNet);

        LogUtils2.debug("VClassicRefreshHeader", "onStateChanged, newState:" + newState + ", showError:" + show);
        switch (newState) {
            case None:
            case PullDownToRefresh: {
                // With everything available, only the circular progress view and its container are
                // shown.
                if (!show) {
                    vCircularProgress.setVisibility(VISIBLE);
                    mTitleText.setVisibility(GONE);
                    mProgressView.setVisibility(GONE);
                    if (progressContainer != null) {
                        progressContainer.setVisibility(VISIBLE);
                    }
                } else {
                    mTitleText.setVisibility(VISIBLE);
                    mArrowView.setVisibility(GONE);
                    mProgressView.setVisibility(GONE);
                    vCircularProgress.setVisibility(GONE);
                    if (progressContainer != null) {
                        progressContainer.setVisibility(GONE);
                    }
                    String errorTip = setRefreshFailText(mTitleText, bleOpen, wlanOpen, existNet);
                    // The tip is reported only in the None state, so pulling down with the same
                    // error does not report it again.
                    if (newState == RefreshState.None && !TextUtils.isEmpty(errorTip)) {
                        DataReportHelper.reportAuthResult(errorTip, false);
                    }
                }
                break;
            }
            case Refreshing:
            case ReleaseToRefresh:
            case RefreshFinish:
            case RefreshReleased:
                // In these states, views change only when an error exists; otherwise the
                // superclass's handling is left as is.
                if (show) {
                    mArrowView.setVisibility(GONE);
                    mProgressView.setVisibility(GONE);
                    vCircularProgress.setVisibility(GONE);
                    if (progressContainer != null) {
                        progressContainer.setVisibility(GONE);
                    }
                    mTitleText.setVisibility(VISIBLE);
                    setRefreshFailText(mTitleText, bleOpen, wlanOpen, existNet);
                }
                break;
        }
    }

    /**
     * Checks run from all three missing, through each pair, to each single case, so the first
     * match wins. For example, Bluetooth off, WLAN on and network down skips the first three
     * checks and sets the Bluetooth-and-network text. When all three are available, the title is
     * left untouched and an empty string is returned.
     */
    public static String setRefreshFailText(final TextView mTitleText, final boolean bleOpen, final boolean wlanOpen, final boolean existNet) {
        String errorTip = "";
        if (!bleOpen && !wlanOpen && !existNet) {
            mTitleText.setText(R.string.refresh_fail_wlan_ble_network_unavailable);
            errorTip = "刷新失败，WLAN/蓝牙未开启、网络异常";
        } else if (!bleOpen && !wlanOpen) {
            mTitleText.setText(R.string.refresh_fail_wlan_ble_unavailable);
            errorTip = "刷新失败，WLAN/蓝牙未开启";
        } else if (!wlanOpen && !existNet) {
            mTitleText.setText(R.string.refresh_fail_wlan_network_unavailable);
            errorTip = "刷新失败，WLAN未开启、网络异常";
        } else if (!bleOpen && !existNet) {
            mTitleText.setText(R.string.refresh_fail_ble_network_unavailable);
            errorTip = "刷新失败，蓝牙未开启、网络异常";
        } else if (!bleOpen) {
            mTitleText.setText(R.string.refresh_fail_ble_unavailable);
            errorTip = "刷新失败，蓝牙未开启";
        } else if (!wlanOpen) {
            mTitleText.setText(R.string.refresh_fail_wlan_unavailable);
            errorTip = "刷新失败，WLAN未开启";
        } else if (!existNet) {
            mTitleText.setText(R.string.refresh_fail_network_unavailable);
            errorTip = "刷新失败，网络异常";
        }
        return errorTip;
    }
}
