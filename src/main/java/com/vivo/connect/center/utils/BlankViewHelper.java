/*
 * Fills a VBlankView empty-state page with an icon, text, assist text and a centre button, and
 * supplies the click handlers for a no-network page. buildNetworkButtonView creates a retry
 * listener and a wireless-settings listener, then passes them with the network icon to buildView,
 * which applies only the parts that were given. The retry listener runs the caller's RetryCallback
 * only when a mobile or Wi-Fi connection exists, and otherwise shows a network error toast.
 */
package com.vivo.connect.center.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.torviria.widget.blank.VBlankView;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;

/**
* 空白页 View 的构建辅助
*/
public final class BlankViewHelper {

    /**
     * 总入口
     *
     * @param context context
     * @param originView 空白页 View
     * @param message 显示的文字
     * @param buttonText button 名
     * @param bottomMessage 提醒的文字
     * @param retryCallback 点击重试后的 callback
     */
    public static void buildNetworkButtonView(final Context context, VBlankView originView, String message,
                                              String buttonText, String bottomMessage, RetryCallback retryCallback) {

        // Without a context, neither listener could open settings or show a toast, so nothing is
        // built.
        if (context == null) {
            LogUtils2.error("BlankViewUtils", "[buildViewNetworkButtonNoAssistText] context is null");
            return;
        }

        OpenWirelessSettingsListener listener = new OpenWirelessSettingsListener();
        listener.mContext = context;
        NetworkRetryClickListener clickListener = new NetworkRetryClickListener();
        clickListener.mContext = context;
        clickListener.mCallback = retryCallback;
        // Assist text is null on this path, so the isSetColor value of true has no effect here.
        BlankViewHelper.buildView(originView, R.drawable.ic_network_no, message,
                null, true,
                buttonText, bottomMessage,
                clickListener, listener);
    }

    /**
     * 根据参数设置 View 的内容
     *
     * @param originView 空白页 View
     * @param networkIcon 图片 ID
     * @param message 显示的文字
     * @param assistText 显示的简洁文字
     * @param isSetColor 是否设置颜色
     * @param buttonText button 名
     * @param subButtonText 显示文字
     * @param retryClickListener 点击 listener
     * @param listener 点击设置后的 listener
     */
    public static void buildView(VBlankView originView, int networkIcon, String message, String assistText,
                                  boolean isSetColor, String buttonText, String subButtonText,
                                  View.OnClickListener retryClickListener,
                                  OpenWirelessSettingsListener listener) {

        if (originView == null) {
            LogUtils2.error("BlankViewUtils", "[buildView] blankView is null");
            return;
        }

        // Each optional part below is set only when it is present. A non-positive icon id, an
        // empty message or empty assist text is skipped by this call.
        VBlankView.Builder builder = new VBlankView.Builder(originView)
                .resetStyle() // 填充 layout
                .setBackgroundFollowSystemColor(false) // 后台外观不跟随系统色
                .setPageCenter(true); // 居中显示

        if (networkIcon > 0) {
            builder.setIconResource(networkIcon);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setText(message);
        }

        if (!TextUtils.isEmpty(assistText)) {
            builder.setAssistText(assistText);
            // The theme colour is applied only together with non-empty assist text, so isSetColor
            // alone changes nothing.
            if (isSetColor) {
                builder.setBlankAssistTextColor(ThemeIconHelper.getDefaultThemeColor());
            }
        }

        // The sub button text and both listeners reach the view only through this call, so an
        // empty buttonText leaves the page with no button and the listeners go unused.
        if (!TextUtils.isEmpty(buttonText)) {
            builder.setCenterButton(buttonText, subButtonText, retryClickListener, listener);
        }

        builder.build();
    }

    /**
     * Opens the system wireless settings screen through IntentUtils.startActivitySafely. mContext
     * is assigned after construction, before the listener is handed to the view.
     */
    public static final class OpenWirelessSettingsListener implements View.OnClickListener {

        public Context mContext;
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            IntentUtils.startActivitySafely(mContext, intent);
        }
    }

    /**
     * buildNetworkButtonView assigns both fields after construction. A null callback means that a
     * retry with a connection does nothing.
     */
    public static final class NetworkRetryClickListener implements View.OnClickListener {

        public RetryCallback mCallback;

        public Context mContext;

        @Override
        public void onClick(View v) {
            if (NetworkUtils2.isMobileOrWifiConnected()) {
                if (mCallback != null) {
                    mCallback.onRetry();
                }
            } else {
                ToastUtils.showToastRes(mContext, R.string.network_error_tips);
            }
        }
    }

    /**
     * Hook that the retry click handler calls once it has found a mobile or Wi-Fi connection.
     */
    public interface RetryCallback {
        void onRetry();
    }
}
