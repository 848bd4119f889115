/*
 * Fans out authorization status and authorization dialog events to every non-null listener in the
 * owner's deviceList, logging each event first. Privacy status and privacy dialog events are not
 * passed on to those listeners.
 */
package app.devicecontrol;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IAppAuthorListener;

import java.util.Iterator;

public final class AppAuthorListenerDispatcher implements IAppAuthorListener {
    public final DeviceControlManager owner;

    public AppAuthorListenerDispatcher(DeviceControlManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAppAuthorStatus(int status) {
        LogUtils2.info("DeviceControlManager", "onAppAuthorStatus:" + status);
        // Each entry of the owner's deviceList is cast to IAppAuthorListener, so that list must
        // hold only such listeners.
        Iterator iterator = this.owner.deviceList.iterator();

        while (iterator.hasNext()) {
            IAppAuthorListener listener = (IAppAuthorListener) iterator.next();
            if (listener != null) {
                listener.onAppAuthorStatus(status);
            }
        }

    }

    @Override
    public final void onAppPrivacyStatus(int status, int type) {
    }

    @Override
    public final void onAuthorDialogStatus(int status) {
        LogUtils2.info("DeviceControlManager", "onAuthorDialogStatus");
        // Same loop as for author status; entries are cast the same way and null entries are
        // skipped.
        Iterator iterator = this.owner.deviceList.iterator();

        while (iterator.hasNext()) {
            IAppAuthorListener listener = (IAppAuthorListener) iterator.next();
            if (listener != null) {
                listener.onAuthorDialogStatus(status);
            }
        }

    }

    @Override
    public final void onPrivacyDialogStatus(int status, int type) {
    }
}
