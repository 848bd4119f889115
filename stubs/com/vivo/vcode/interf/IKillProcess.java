/*
 * Stand-in for the tracking SDK's com.vivo.vcode.interf.IKillProcess: told before the app's process
 * is killed.
 */
package com.vivo.vcode.interf;

public interface IKillProcess {
    void onKillProcess();
}
