/*
 * Single-method callback that receives account information as a string.
 */
package com.vivo.cowork.callback;

public interface IAccountResultCallback {
    void onAccountInfoResult(String accountInfo);
}
