/*
 * With no top activity, opens the PC suite directly using the application context. Otherwise it
 * posts a NormalEvent with code 4121 on the RxBus for its subscribers to handle.
 */
package app.connect.ui;

import android.view.View;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.IntentUtils;

public final class ServiceEntryClickListener implements View.OnClickListener{
    @Override
    public final void onClick(final View view) {
        if (ConnectCenterApp.instance2.getTopActivity() == null) {
            IntentUtils.openPcSuite(AppHolder.sApp);
        } else {
            RxBus.getInstance().post(new NormalEvent(4121));
        }
    }
}
