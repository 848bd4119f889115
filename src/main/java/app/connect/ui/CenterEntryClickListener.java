/*
 * On click, opens the PC suite through the application context when the app has no top activity.
 * Otherwise it posts a NormalEvent with code 4121 on the shared RxBus instead.
 */
package app.connect.ui;

import android.view.View;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.IntentUtils;

public final class CenterEntryClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ConnectCenterApp.instance2.getTopActivity() == null) {
            IntentUtils.openPcSuite(AppHolder.sApp);
        } else {
            RxBus.getInstance().post(new NormalEvent(4121));
        }
    }
}
