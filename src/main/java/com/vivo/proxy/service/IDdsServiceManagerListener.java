/*
 * Receives service-manager events: changes to bound devices, service state, authorization, device
 * properties and device order, along with command dispatch and switch requests that answer through
 * an IVResultCallback. Each method has a default body, so an implementer overrides only the events
 * it handles.
 */
package com.vivo.proxy.service;

import com.vivo.cowork.callback.IVResultCallback;
import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.List;

public interface IDdsServiceManagerListener {
	default void dispatchService(String command, IVResultCallback callback) {
	}

	/**
	 * An implementer that does not override this reports state 0 for every token and device.
	 */
	default int getServiceState(String token, String deviceId) {
		return 0;
	}

	default void onAuthorizationChange(String deviceId, int authorizationMode) {
	}

	default void onBindDeviceStateChange(int businessId, int connectState, BindDevice bindDevice) {
	}

	default void onDeviceOrderChange(List<String> list) {
	}

	default void onDevicePropertyChange(String deviceId, String propertyToken) {
	}

	default void onServiceStateChange(int businessId, String deviceId, List<ServiceInfo> list) {
	}

	default void setSwitch(String serviceToken, String commandToken, boolean isService, IVResultCallback callback) {
	}
}
