/*
 * Plugin-ready callback that puts a plugin's widget view into a DynaDeviceViewHolder and then sets
 * the plugin up. Both steps run in a task passed to HeavyWorkerThread.postWaitingForEvent under
 * the KEY_DEVLIST_WAITING_ANIM_FINISH key. The view swap inside the task is posted to the holder's
 * main-looper handler, because Android views must be changed on the main thread. Setup is
 * attempted after the view step whether that step returned a view, returned null or threw.
 */
package app.devices.holder;

import android.view.View;

import app.connect.ui.DevicePluginManager;

import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.model.DeviceParameters;
import com.vivo.connect.center.utils.HeavyWorkerThread;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class PluginWidgetCallback implements DevicePluginManager.PluginReadyCallback {
    public final DynaDeviceViewHolder holder;
    public final DeviceParameters parameters;

    public PluginWidgetCallback(DynaDeviceViewHolder viewHolder, DeviceParameters parameters) {
        holder = viewHolder;
        this.parameters = parameters;
    }

    @Override
    public void onPluginReady(DeviceCardPlugin deviceCardPlugin) {
        LogUtils2.debug("DynaDeviceViewHolder", "onPluginReady -> " + parameters.getDeviceName());
        HeavyWorkerThread.INSTANCE.postWaitingForEvent(() -> {
                    LogUtils2.info("DynaDeviceViewHolder", "pluginReadyAndView  -> " + parameters);
                    // A null plugin ends the task before either step. The log reads
                    // holder.deviceInfo, so it must be set.
                    if (deviceCardPlugin == null) {
                        LogUtils2.info("DynaDeviceViewHolder",
                                "[pluginReadyAndView] deviceCardPlugin null, name\uff1a" + holder.deviceInfo.getName());
                        return;
                    }
                    // Errors thrown by the plugin's getWidgetView are caught and logged, so setup
                    // is still attempted.
                    try {
                        View widgetView = deviceCardPlugin.getWidgetView(parameters);
                        if (widgetView != null) {
                            LogUtils2.info("DynaDeviceViewHolder",
                                    "[pluginReadyAndView], name = " + parameters.getDeviceName()
                                            + ", widgetView tag = " + widgetView.getTag());
                            // 在主线程中用插件视图替换占位视图
                            holder.handler.post(() -> {
                                // On a rebind the placeholder is no longer a child, and removeView
                                // then leaves the container unchanged.
                                holder.container.removeView(holder.placeHolder);
                                // A card bound again (an update of its device) replaces the
                                // plugin view that it showed before.
                                if (holder.widgetView != null) {
                                    holder.container.removeView(holder.widgetView);
                                }
                                holder.container.addView(widgetView);
                                // Stored so the next bind can remove this view before adding its
                                // own.
                                holder.widgetView = widgetView;
                            });
                        } else {
                            LogUtils2.info("DynaDeviceViewHolder",
                                    "getWidgetView is null " + holder.deviceInfo.getName()
                                            + " type: " + holder.deviceInfo.getDeviceType());
                        }
                    } catch (Throwable e) {
                        LogUtils2.errorWithException("DynaDeviceViewHolder", "Plugin getWidgetView error!!! : ", e);
                    }
                    try {
                        LogUtils2.info("DynaDeviceViewHolder",
                                "ConnCenterViewPlugin-setup Plugin connect center setup  : " + parameters);
                        // The version is set on the shared parameters right before setup, after
                        // getWidgetView has already received them.
                        parameters.setVersion(1);
                        deviceCardPlugin.setup(parameters);
                    } catch (Throwable e) {
                        LogUtils2.errorWithException("DynaDeviceViewHolder", "Plugin setup error!!! : " + e.getMessage(), e);
                    }
                },
                "KEY_DEVLIST_WAITING_ANIM_FINISH");
    }
}
