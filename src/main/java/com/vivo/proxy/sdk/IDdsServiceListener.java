/*
 * Callback pair a client implements to learn of service connects and disconnects.
 */
package com.vivo.proxy.sdk;

public interface IDdsServiceListener {

	void onServiceConnected();
	void onServiceDisconnected();
}
