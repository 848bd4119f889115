/*
 * Generic result callback with an integer code and a message string.
 */
package com.vivo.cowork.callback;

public interface IResultCallback {
    void onResult(int code, String msg);
}
