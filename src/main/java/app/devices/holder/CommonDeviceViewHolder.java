/*
 * Holder for device cards built into the app. A static factory inflates the layout that matches a
 * device type, and the constructor finds the card view inside it. Binding a position also installs
 * an empty card callback.
 */
package app.devices.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.view.BaseDeviceCardView;
import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connectcenter.common.utils.NullRoleDescriptionDelegate;

/**
 * 原生的不需要通过插件加载的deviceCardView封装
 */
public final class CommonDeviceViewHolder extends BaseDeviceViewHolder implements View.OnClickListener {
    public static final int DEFAULT_VIEW_TYPE = 0;

    /**
     * This is null if the layout has no deviceCardView, and setPosition checks for that.
     */
    public final CommonDeviceCardView cardView;

    public CommonDeviceViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.deviceCardView);
    }

    /**
     * Type codes 1 to 5, 7, 8 and 13 each map to their own layout. Any other code, such as 0 or 6,
     * falls back to item_view_device. The view is inflated without a parent, so layout params come
     * from whatever list adds it.
     */
    public static View inflateDeviceView(Context context, int deviceType) {
        int layoutResId;
        if (deviceType == 2) {
            layoutResId = R.layout.item_view_device_pad;
        } else if (deviceType == 3) {
            layoutResId = R.layout.item_view_device_pc;
        } else if (deviceType == 5) {
            layoutResId = R.layout.item_view_device_tws;
        } else if (deviceType == 1) {
            layoutResId = R.layout.item_view_device_tv;
        } else if (deviceType == 4) {
            layoutResId = R.layout.item_view_device_watch;
        } else if (deviceType == 8) {
            layoutResId = R.layout.item_view_device_virtual_pad;
        } else if (deviceType == 7) {
            layoutResId = R.layout.item_view_device_phone;
        } else if (deviceType == 13) {
            layoutResId = R.layout.item_view_device_iphone;
        } else {
            layoutResId = R.layout.item_view_device;
        }
        View itemView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        if (null == itemView) {
            return null;
        }
        // Every card returned from here gets the NullRoleDescriptionDelegate for accessibility.
        ViewCompat.setAccessibilityDelegate(itemView, new NullRoleDescriptionDelegate());
        return itemView;
    }

    @Override
    public void setPosition(RecyclerView recyclerView, NestedScrollView scrollView, int position) {
        super.setPosition(recyclerView, scrollView, position);
        if (null != cardView) {
            // The anonymous callback overrides nothing, so the card gets only the defaults of
            // DeviceCardViewCallback. A new one is set on every bind.
            cardView.setDeviceCardViewCallback(new BaseDeviceCardView.DeviceCardViewCallback() {
            });
        }
    }

    @Override
    public void onClick(View v) {

    }
}
