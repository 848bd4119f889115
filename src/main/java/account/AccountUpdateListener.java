/*
 * Reacts to account-change callbacks from the account service. When an update arrives and the
 * manager's account manager reports a logged-in user, it posts a NormalEvent with code 4097 on the
 * shared RxBus.
 */
package account;

import android.accounts.Account;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * 账户更新监听
 */
public final class AccountUpdateListener implements OnBBKAccountsUpdateListener {
    public final VivoAccountManager manager;

    public AccountUpdateListener(VivoAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAccountsUpdated(Account[] accounts) {
        LogUtils2.debug(VivoAccountManager.TAG, "mBBKAccountManager.isLogin() :" + manager.getAccountManager().isLogin());
        // The accounts array is never read; only the current login state decides whether an event
        // is posted, and logged-out updates post nothing.
        if (manager.getAccountManager().isLogin()) {
            RxBus.getInstance().post(new NormalEvent(4097));
        }
    }
}
