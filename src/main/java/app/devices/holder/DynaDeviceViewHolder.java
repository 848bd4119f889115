/*
 * Holder for device cards whose view comes from a plugin. The item view itself is the container,
 * and a placeholder shows first. PluginWidgetCallback later swaps in the plugin's widget through
 * this holder's main-looper handler.
 */
package app.devices.holder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.connect.ui.DevicePluginManager;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.view.DevicePlaceHolderView;

public final class DynaDeviceViewHolder extends BaseDeviceViewHolder {
    public static final int DEFAULT_VALUE = 0;
    public final ViewGroup container;
    public final DevicePlaceHolderView placeHolder;
    public final Handler handler;
    public DevicePluginManager pluginLoader;
    /** The plugin's view that the card shows now (null while the placeholder shows). */
    public View widgetView;

    public DynaDeviceViewHolder(View itemView) {
        super(itemView);
        container = (ViewGroup) itemView;
        placeHolder = itemView.findViewById(R.id.deviceCardView);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setupLayout() {
        // Called from the base constructor, so this is set before the assignments in this class's
        // constructor body.
        pluginLoader = DevicePluginManager.SingletonHolder.INSTANCE;
    }
    
}
