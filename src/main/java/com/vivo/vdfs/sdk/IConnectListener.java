/*
 * Callbacks for the service connection coming up, going down or dying.
 */
package com.vivo.vdfs.sdk;

public interface IConnectListener {
  void onConnected();

  void onDisconnected();

  void onLinkToDeath();
}
