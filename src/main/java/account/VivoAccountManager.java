/*
 * Wraps a single BBKAccountManager behind a lazily created manager. Loading InstanceHolder builds
 * the instance. If AppContext.app is set and the initialized flag was still false, it also stores
 * the app as context, turns off the security SDK, and gets and inits the account manager. Callers
 * then use login to open the account login screen and addAccountListener to register one
 * AccountUpdateListener for account changes.
 */
package account;

import android.app.Activity;
import android.content.Context;

import com.evmerel.account.base.BBKAccountManager;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.base.BaseApp;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.connect.AppContext;

/**
 * vivo账户
 */
public final class VivoAccountManager {

    final static String TAG = "VivoAccountManager";

    /**
     * Flipped to true by the first holder initialisation that finds an app, and never reset here.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public Context context; // 上下文
    public BBKAccountManager accountManager; // 账户管理实例
    public AccountUpdateListener listener; // 账户更新监听

    /**
     * The JVM runs this static block once, on the first access to INSTANCE, which gives lazy,
     * thread-safe creation of the single manager.
     */
    public static final class InstanceHolder {
        public static final VivoAccountManager INSTANCE;

        static {
            VivoAccountManager manager = new VivoAccountManager();
            // 初始化
            BaseApp app = AppContext.app;
            // If AppContext.app is still null at this point, INSTANCE keeps a null context and
            // null accountManager. getAccountManager later calls getInstance with that null
            // context.
            if (app != null && !initialized.getAndSet(true)) {
                manager.context = app;
                BBKAccountManager.setSecuritySDKEnable(false);
                manager.accountManager = BBKAccountManager.getInstance(manager.context);
                manager.accountManager.init(manager.context);
            }
            INSTANCE = manager;
        }
    }

    // 内部账户管理实例
    public final BBKAccountManager getAccountManager() {
        // Fallback for when the holder skipped setup; this path calls neither init nor
        // setSecuritySDKEnable.
        if (accountManager == null) {
            accountManager = BBKAccountManager.getInstance(context);
        }
        return accountManager;
    }

    /**
     * 跳转到登录界面
     */
    public final void login(Activity acty) {
        if (acty == null) {
            LogUtils2.error(TAG, "[toLogin] activity null");
            return;
        }
        getAccountManager().accountLogin(acty.getPackageName(), "vivo_connect_center", "1", acty);
        // Called right after starting the login activity so the custom enter and exit animations
        // apply to that transition.
        acty.overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
    }

    /**
     * Registers the account update listener with the account service, once.
     */
    public final void addAccountListener() {
        // The null check means repeated calls register the listener only once.
        if (listener == null) {
            listener = new AccountUpdateListener(this);
            getAccountManager().registerAccountsUpdateListener(listener);
        }
    }
}
