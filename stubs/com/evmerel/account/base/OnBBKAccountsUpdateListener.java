/*
 * Stand-in for the account SDK's com.evmerel.account.base.OnBBKAccountsUpdateListener: told when
 * the accounts on the device change.
 */
package com.evmerel.account.base;

import android.accounts.Account;

public interface OnBBKAccountsUpdateListener {
    void onAccountsUpdated(Account[] accounts);
}
