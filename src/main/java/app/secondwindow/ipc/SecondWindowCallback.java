/*
 * Binder-side interface through which a callback receives a data Bundle keyed by a card id string.
 */
package app.secondwindow.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface SecondWindowCallback extends IInterface {

    void onCallback(String cardId, Bundle data) throws RemoteException;

}
