/*
 * Runnable that shows a toast from the application context, using the service_switch_enabled
 * string formatted with the service name. Type 0 comes from device clicks and type 1 from service
 * clicks, and each branch formats that same string with name.
 */
package app.connect.ui;

import android.content.Context;

import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connbase.connectcenter.R;

public final class ServiceSwitchToast implements Runnable {
    public final int type;
    public final String name;

    public ServiceSwitchToast(String name, int type) {
        this.type = type;
        this.name = name;
    }

    @Override
    public final void run() {
        Context context;
        switch (this.type) {
            case 0:
                context = AppHolder.sApp;
                ToastUtils.showToastOnMain(context, context.getString(R.string.service_switch_enabled, this.name));
                return;
            default:
                context = AppHolder.sApp;
                ToastUtils.showToastOnMain(context, context.getString(R.string.service_switch_enabled, this.name));
        }
    }
}
