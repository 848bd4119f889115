/*
 * Puts a plugin's widget view into the window's card container and then sets up the plugin. It
 * clears the container and old views, then marks the plugin shown. It asks the plugin for a widget
 * of the window's type and detaches that view from any previous parent before adding it. It
 * returns early if no view was obtained. Otherwise it flags the dynamic view as loaded, hides the
 * base card and calls setup with params at version 1.
 */
package app.secondwindow;

import android.view.ViewGroup;

import com.vivo.connect.center.plugins.model.DeviceParameters;
import com.vivo.connect.center.utils.ViewAnimUtils;
import com.vivo.connect.center.view.SecondCardContainerView;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class DynaViewLoader implements Runnable {
    public final DeviceParameters params;
    public final SecondWindow ui;

    public DynaViewLoader(SecondWindow ui, DeviceParameters params) {
        this.ui = ui;
        this.params = params;
    }

    @Override
    public void run() {
        SecondCardContainerView secondCardContainerView = ui.cardContainer;
        if (secondCardContainerView != null) {
            secondCardContainerView.clearContainer();
        }
        SecondWindow secondWindow = ui;
        secondWindow.removeOldViews();
        secondWindow = ui;
        secondWindow.setPluginShown(secondWindow.deviceCardPlugin, true);
        // Any Throwable from the plugin is logged so that one failing plugin does not end this
        // run; the null check after the block decides whether to go on.
        try {
            secondWindow = ui;
            secondWindow.dynaCardView = secondWindow.deviceCardPlugin.getWidgetView(ui.getWidgetType());
            LogUtils2.warn("SecondWindowUI", "addDynaView mDynaCardView:" + ui.dynaCardView);
            if (ui.dynaCardView != null) {
                // A View can have only one parent, so the widget is removed from an earlier parent
                // first; adding a view that is still attached throws IllegalStateException.
                ViewGroup vg = (ViewGroup) ui.dynaCardView.getParent();
                if (vg != null) {
                    vg.removeView(ui.dynaCardView);
                    LogUtils2.info("SecondWindowUI", "addDynaView removeView " + ui.pluginClass.getName());
                }
                ui.setPluginVisibility(ui.deviceCardPlugin, true, false);
                ui.applyLayoutParams(51);
                ui.cardContainer.addContentView(ui.dynaCardView);
            } else {
                LogUtils2.warn("SecondWindowUI", "addDynaView error widgetView is null");
            }
        } catch (Throwable e) {
            LogUtils2.error("SecondWindowUI", "addDynaView error e:" + e);
        }
        // Checked again outside the try, because an exception can leave dynaCardView unset or
        // already assigned.
        if (ui.dynaCardView == null) {
            LogUtils2.warn("SecondWindowUI", "addDynaView error widgetView is null");
            return;
        }
        ui.dynaLoaded = true;
        ViewAnimUtils.hideView(ui.cardView);
        try {
            LogUtils2.debug("SecondWindowUI", "addDynaView setup  : " + params);
            // Version 1 is written into params before setup; a setup failure is only logged and
            // leaves the added widget view in place.
            params.setVersion(1);
            ui.deviceCardPlugin.setup(params);
        } catch (Throwable e) {
            LogUtils2.error("SecondWindowUI", "setup error e:" + e);
        }
    }
}
