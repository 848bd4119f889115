/*
 * Stand-in for the account SDK's com.evmerel.account.base.BBKAccountManager (the phone's account
 * service). It reports the account that its input gives: the "account" object of the device table
 * file (system property "connectcenter.devices", default stubs/devices.json), signed out when the
 * file has none or says "loggedIn": false. Login requests are recorded, nobody is signed in by
 * them. Update listeners hear of each (re)reading of the account.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import com.vivo.vdfs.service.DeviceTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBKAccountManager {
    private static volatile BBKAccountManager sInstance;
    private static volatile boolean sSecuritySDKEnable = true;

    /** One accountLogin call: the calling package, where it came from, and the activity. */
    public static final class LoginRequest {
        public final String packageName;
        public final String fromDetail;
        public final String fromContext;
        public final Activity activity;

        LoginRequest(String packageName, String fromDetail, String fromContext, Activity activity) {
            this.packageName = packageName;
            this.fromDetail = fromDetail;
            this.fromContext = fromContext;
            this.activity = activity;
        }
    }

    private final List<LoginRequest> loginRequests = Collections.synchronizedList(new ArrayList<>());
    private Context context;
    private DeviceTable table;
    private final CopyOnWriteArrayList<OnBBKAccountsUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    private BBKAccountManager(Context context) {
        this.context = context;
    }

    public static BBKAccountManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BBKAccountManager.class) {
                if (sInstance == null) {
                    sInstance = new BBKAccountManager(context);
                }
            }
        }
        return sInstance;
    }

    public static void setSecuritySDKEnable(boolean enable) {
        sSecuritySDKEnable = enable;
    }

    public static boolean isSecuritySDKEnable() {
        return sSecuritySDKEnable;
    }

    /** Reads the account from the table file and tells the update listeners. */
    public void init(Context context) {
        synchronized (this) {
            this.context = context;
            table = DeviceTable.load();
        }
        for (OnBBKAccountsUpdateListener listener : updateListeners) {
            listener.onAccountsUpdated(new Account[0]);
        }
    }

    public void registerAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        updateListeners.addIfAbsent(listener);
    }

    private synchronized DeviceTable table() {
        if (table == null) {
            table = DeviceTable.load();
        }
        return table;
    }

    public boolean isLogin() {
        return table().accountLoggedIn;
    }

    /** The account's open id, "" when signed out. */
    public String getOpenid() {
        return isLogin() ? table().accountOpenId : "";
    }

    /** The account's token, "" when signed out. */
    public String getvivoToken() {
        return isLogin() ? table().accountToken : "";
    }

    /** Records the request to show the login screen; the account state does not change. */
    public void accountLogin(String packageName, String fromDetail, String fromContext, Activity activity) {
        loginRequests.add(new LoginRequest(packageName, fromDetail, fromContext, activity));
    }

    public List<LoginRequest> getLoginRequests() {
        synchronized (loginRequests) {
            return new ArrayList<>(loginRequests);
        }
    }

    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        updateListeners.remove(listener);
    }
}
