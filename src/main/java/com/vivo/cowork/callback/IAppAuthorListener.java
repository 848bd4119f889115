package com.vivo.cowork.callback;

/**
 * App-side listener for the device service's authorisation and privacy state of this app, and for
 * the results of the dialogs that ask for them.
 */
public interface IAppAuthorListener {
    /**
     * The same four calls as the binder IVAppAuthorListener, but without RemoteException.
     */
    void onAppAuthorStatus(int status);

    void onAppPrivacyStatus(int status, int type);

    void onAuthorDialogStatus(int status);

    void onPrivacyDialogStatus(int status, int type);
}
