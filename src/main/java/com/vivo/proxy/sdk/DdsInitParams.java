/*
 * A mutable set of options, identified by a business id, that describes which devices and
 * connections a client asks for. Either constructor sets auto-disconnect and same-account to true.
 * The pair and safety connection types are not constructor arguments and stay 0 unless their
 * setters are called. Plain getters and setters read and replace each field independently, and
 * nothing is validated.
 */
package com.vivo.proxy.sdk;

public class DdsInitParams {
	private int mBusinessId;
	private int mConnectTypes;
	private int mDeviceSource;
	private int mDeviceTypes;
	private boolean mIsAutoDisconnectService;
	private boolean mIsSameAccount;
	private int mPairConnTypes;
	private int mSafetyConnTypes;

	public DdsInitParams(int businessId, int deviceTypes, int connectTypes) {
		// Delegates with a device source of 0, so this form differs from the four-argument one
		// only in that value.
		this(businessId, 0, deviceTypes, connectTypes);
	}

	public DdsInitParams(int businessId, int deviceSource, int deviceTypes, int connectTypes) {
		mBusinessId = businessId;
		mDeviceSource = deviceSource;
		mDeviceTypes = deviceTypes;
		mConnectTypes = connectTypes;
		// Both flags start true, so a caller who wants either behaviour off must call the matching
		// setter after construction.
		mIsAutoDisconnectService = true;
		mIsSameAccount = true;
	}

	public int getBusinessId() {
		return this.mBusinessId;
	}

	public int getConnectTypes() {
		return this.mConnectTypes;
	}

	public int getDeviceSource() {
		return this.mDeviceSource;
	}

	public int getDeviceTypes() {
		return this.mDeviceTypes;
	}

	public boolean getIsAutoDisconnectService() {
		return this.mIsAutoDisconnectService;
	}

	public boolean getIsSameAccount() {
		return this.mIsSameAccount;
	}

	public int getPairConnTypes() {
		return this.mPairConnTypes;
	}

	public int getSafetyConnTypes() {
		return this.mSafetyConnTypes;
	}

	public void setBusinessId(int businessId) {
		this.mBusinessId = businessId;
	}

	/**
	 * The setter's name differs from the getPairConnTypes getter, but both use the same field.
	 */
	public void setConnPairType(int connPairTypes) {
		this.mPairConnTypes = connPairTypes;
	}

	public void setConnectTypes(int connectTypes) {
		this.mConnectTypes = connectTypes;
	}

	public void setDeviceSource(int deviceSource) {
		this.mDeviceSource = deviceSource;
	}

	public void setDeviceTypes(int deviceTypes) {
		this.mDeviceTypes = deviceTypes;
	}

	public void setIsAutoDisconnectService(boolean isAutoDisconnectService) {
		this.mIsAutoDisconnectService = isAutoDisconnectService;
	}

	public void setIsSameAccount(boolean isSameAccount) {
		this.mIsSameAccount = isSameAccount;
	}

	public void setSafetyConnTypes(int connSafetyTypes) {
		this.mSafetyConnTypes = connSafetyTypes;
	}

	@Override
	public String toString() {
		// The last two labels in this output are mConnSafetyTypes and mConnPairTypes, which are
		// not the field names, so logs should be searched by those labels.
		return "DdsInitParams{mBusinessId=" + this.mBusinessId + ", mDeviceSource=" + this.mDeviceSource + ", mDeviceTypes=" + this.mDeviceTypes + ", mConnectTypes=" + this.mConnectTypes + ", mIsAutoDisconnectService=" + this.mIsAutoDisconnectService + ", mIsSameAccount=" + this.mIsSameAccount + ", mConnSafetyTypes=" + this.mSafetyConnTypes + ", mConnPairTypes=" + this.mPairConnTypes + '}';
	}
}
