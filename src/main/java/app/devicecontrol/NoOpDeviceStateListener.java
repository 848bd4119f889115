/*
 * Device-state listener with no added members, used as the argument when unregistering.
 */
package app.devicecontrol;

import com.vivo.cowork.callback.IDeviceStateChangeListener;

public final class NoOpDeviceStateListener implements IDeviceStateChangeListener {

}
