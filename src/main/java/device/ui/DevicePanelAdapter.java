/*
 * Shows devices as panel tiles, each with the device name and an icon chosen from its numeric
 * type. When a listener is set, tapping a tile casts that listener to DevicePanelLayout and uses
 * its run environment and context. A logged-in, valid environment opens the device dialog, with
 * type 13 first needing a stored privacy consent; otherwise the account login starts on the
 * context as an Activity. The fields are public and set from outside: devices and inflater must be
 * non-null before the RecyclerView binds, and activity is read as each view holder is built.
 */
package device.ui;

import com.torviria.core.utils.VFontSizeLimitUtils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.view.DevicePanelLayout;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.ThemeCompat;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;

import account.VivoAccountManager;

import app.animation2.BlurLayoutHelper;

import app.devicecard.DevicePanelDialogListener;

import app.devicepanel.DialogHelper;

import java.util.ArrayList;


public final class DevicePanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing data; getItemCount and onBindViewHolder read it directly, so it must be assigned
     * before the first layout.
     */
    public ArrayList<DeviceInfo> devices;
    public LayoutInflater inflater;
    /**
     * Read by DeviceViewHolder for the blur check and the fillet corner radius.
     */
    public Activity activity;
    /**
     * Declares no methods, but the click handler casts it to DevicePanelLayout, so it must be one.
     */
    public DevicePanelListener listener;

    public interface DevicePanelListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position shares one layout, matching the constant 0 from getItemViewType.
        View deviceView = inflater.inflate(R.layout.layout_device_panel_item, parent, false);
        return new DeviceViewHolder(deviceView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            final DeviceInfo deviceInfo = devices.get(position);
            ((DeviceViewHolder) holder).nameView.setText(deviceInfo.getName());
            // Defaults to the tv drawable, so a type matching none of the branches below, e.g. 8,
            // shows the same icon as type 1.
            int res = R.drawable.device_panel_tv;
            if (deviceInfo.getDeviceType() == 3) {
                res = R.drawable.device_panel_pc;
            } else if (deviceInfo.getDeviceType() == 5) {
                res = R.drawable.device_panel_earphone;
            } else if (deviceInfo.getDeviceType() == 4) {
                res = R.drawable.device_panel_watch;
            } else if (deviceInfo.getDeviceType() == 2) {
                res = R.drawable.device_panel_pad;
            } else if (deviceInfo.getDeviceType() == 1) {
                res = R.drawable.device_panel_tv;
            } else if (deviceInfo.getDeviceType() == 6) {
                res = R.drawable.device_panel_car;
            } else if (deviceInfo.getDeviceType() == 7) {
                res = R.drawable.device_panel_phone;
            } else if (deviceInfo.getDeviceType() == 11) {
                res = R.drawable.device_panel_car_key;
            } else if (deviceInfo.getDeviceType() == 10) {
                res = R.drawable.device_panel_smartlife;
            } else if (deviceInfo.getDeviceType() == 12) {
                res = R.drawable.device_panel_print;
            } else if (deviceInfo.getDeviceType() == 13) {
                res = R.drawable.device_panel_iphone;
            }
            VReflectionUtils.setNightMode(((DeviceViewHolder) holder).iconView, 0);
            ((DeviceViewHolder) holder).iconView.setImageResource(res);
            // With no listener, no click listener is set during this bind.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deviceInfo is captured as final at bind time, so the click acts on the
                        // device bound to this holder when the listener was set.
                        DevicePanelLayout panelLayout = (DevicePanelLayout) listener;
                        DeviceInfo info = deviceInfo;
                        LogUtils2.info("DevicePanelLayout", "onItemClick, " + info.getDeviceType());
                        RunEnvironment runEnvironment = panelLayout.runEnvironment;
                        Context context = panelLayout.context;
                        // All three conditions must hold: an environment exists, it reports login,
                        // and it is not invalid; anything else starts login instead.
                        if (runEnvironment != null && runEnvironment.isLogin() && !panelLayout.runEnvironment.isInvalid()) {
                            if (info.getDeviceType() == 13) {
                                // iPhone devices need the privacy agreement first
                                if (Settings.Secure.getInt(context.getContentResolver(), "key_iphone_privacy_agree", 0) == 1) {
                                    panelLayout.mainDialog = panelLayout.onClick(info);
                                } else {
                                    DialogHelper.showIPhonePrivacyDialog(context, false, new DevicePanelDialogListener(panelLayout, info));
                                }
                            } else {
                                panelLayout.mainDialog = panelLayout.onClick(info);
                            }
                        } else {
                            // The panel layout's context is cast to Activity, so it must be one.
                            VivoAccountManager.InstanceHolder.INSTANCE.login((Activity) context);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout rootLayout;
        public final TextView nameView;
        public final ImageView iconView;

        public DeviceViewHolder(View view) {
            super(view);
            rootLayout = (FrameLayout) view.findViewById(R.id.add_device_root_layout);
            // The blurred background color is used only when global blur is on for the activity
            // and FeatureFlags does not disable it.
            if (VBlurUtils.getGlobalBlurEnabled(activity) && !FeatureFlags.blurDisabled) {
                rootLayout.setBackgroundResource(R.color.device_panel_item_bg_color);
            } else {
                rootLayout.setBackgroundResource(R.color.device_panel_item_bg_color_no_blur);
            }
            // The radius comes from the theme's fillet style, queried with 100, when fillet style
            // is supported; otherwise from level 12 of ThemeIconHelper.
            ThemeIconHelper.setViewRoundCorner(ThemeCompat.isFilletStyleSupported() ? VThemeIconUtils.getFilletByStyle(activity, 100, true)
                    : ThemeIconHelper.getCornerRadiusForLevel(12), rootLayout);
            nameView = (TextView) view.findViewById(R.id.device);
            VFontSizeLimitUtils.resetFontsizeIfneeded(view.getContext(), nameView, 5);
            // The icon id comes from another module's R class, so the item layout must contain a
            // view with that id.
            iconView = (ImageView) view.findViewById(com.evmerel.account.base.R.id.icon);
            // The helper needs its view set before attachTouchListener, which binds touch handling
            // to rootLayout.
            BlurLayoutHelper helper = new BlurLayoutHelper();
            helper.view = rootLayout;
            helper.attachTouchListener();
        }
    }
}
