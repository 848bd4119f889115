/*
 * Carries one business registration's ids, device and connect type bit sets, package name, account
 * flag, device source and safety and pair connect types across Binder as a Parcelable. The parcel
 * constructor, readFromParcel and writeToParcel must keep the same field order. mBizGroup is never
 * written or read, so after a parcel round trip it is 0 and isValidBizGroup returns false.
 * getDiscoveryTypes derives a second bit set from the connect type bits.
 */
package com.vivo.cowork.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessInfo implements Parcelable {

    private int mBizGroup;
    private int mBusinessId;
    private int mConnectTypes;
    private int mDeviceSource;
    private int mDeviceTypes;
    private boolean mIsSameAccount;
    private String mPackageName;
    private int mPairConnTypes;
    private int mSafetyConnTypes;

    /**
     * Android's Parcelable contract requires this static field; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<BusinessInfo> CREATOR = new Creator<BusinessInfo>() {
        public BusinessInfo createFromParcel(Parcel parcel) {
            return new BusinessInfo(parcel);
        }

        public BusinessInfo[] newArray(int size) {
            return new BusinessInfo[size];
        }
    };


    /**
     * Only these four fields are set; the account flag is false and device source, safety, pair
     * connect types and group stay 0 until their setters run.
     */
    public BusinessInfo(int businessId, int deviceType, int connectTypes, String packageName) {
        this.mBusinessId = businessId;
        this.mDeviceTypes = deviceType;
        this.mConnectTypes = connectTypes;
        this.mPackageName = packageName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, int, string, boolean, then three
     * ints; changing the order in either place shifts every later field.
     */
    public BusinessInfo(Parcel parcel) {
        this.mBusinessId = parcel.readInt();
        this.mDeviceTypes = parcel.readInt();
        this.mConnectTypes = parcel.readInt();
        this.mPackageName = parcel.readString();
        this.mIsSameAccount = parcel.readBoolean();
        this.mDeviceSource = parcel.readInt();
        this.mSafetyConnTypes = parcel.readInt();
        this.mPairConnTypes = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public int getBizGroup() {
        return this.mBizGroup;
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

    // Maps connect type flags to the corresponding discovery type flags.
    public int getDiscoveryTypes() {
        // Each tested bit set in mConnectTypes adds its own discovery bit, and unset bits add
        // nothing, so 0 gives 0. Example: mConnectTypes 0x5 has bits 4 and 1, giving 2 | 32 = 34;
        // 0x2000002 gives 1 | 0x2000000. Bits outside the eight tested ones are dropped.
        int supportConnType = 0;
        if ((this.mConnectTypes & 4) != 0) {
            supportConnType = 0 | 2;
        }
        if ((this.mConnectTypes & 8) != 0) {
            supportConnType |= 4;
        }
        if ((this.mConnectTypes & 1) != 0) {
            supportConnType |= 32;
        }
        if ((this.mConnectTypes & 0x80) != 0) {
            supportConnType |= 64;
        }
        if ((this.mConnectTypes & 2) != 0) {
            supportConnType |= 1;
        }
        if ((this.mConnectTypes & 0x40) != 0) {
            supportConnType |= 16;
        }
        if ((this.mConnectTypes & 0x200) != 0) {
            supportConnType |= 512;
        }
        // This bit maps to itself and returns early; being the last test, it skips no other check.
        if ((this.mConnectTypes & 0x2000000) != 0) {
            return supportConnType | 0x2000000;
        }
        return supportConnType;
    }

    public String getPackageName() {
        return this.mPackageName;
    }


    public int getPairConnTypes() {
        return this.mPairConnTypes;
    }

    public int getSafetyConnTypes() {
        return this.mSafetyConnTypes;
    }

    public boolean isSameAccount() {
        return this.mIsSameAccount;
    }

    /**
     * Any nonzero group counts as valid, negative values included.
     */
    public boolean isValidBizGroup() {
        return this.mBizGroup != 0;
    }

    /**
     * Overwrites an existing instance with the same reads as the parcel constructor; mBizGroup
     * keeps whatever value it had.
     */
    public void readFromParcel(Parcel parcel) {
        this.mBusinessId = parcel.readInt();
        this.mDeviceTypes = parcel.readInt();
        this.mConnectTypes = parcel.readInt();
        this.mPackageName = parcel.readString();
        this.mIsSameAccount = parcel.readBoolean();
        this.mDeviceSource = parcel.readInt();
        this.mSafetyConnTypes = parcel.readInt();
        this.mPairConnTypes = parcel.readInt();
    }

    public void setBizGroup(int bizGroup) {
        this.mBizGroup = bizGroup;
    }

    public void setDeviceSource(int deviceSource) {
        this.mDeviceSource = deviceSource;
    }

    public void setPairConnTypes(int pairConnTypes) {
        this.mPairConnTypes = pairConnTypes;
    }

    public void setSafetyConnTypes(int safetyConnTypes) {
        this.mSafetyConnTypes = safetyConnTypes;
    }

    public void setSameAccount(boolean sameAccount) {
        this.mIsSameAccount = sameAccount;
    }

    public String toString() {
        return "BusinessInfo{mBusinessId=" + this.mBusinessId + ", mDeviceTypes=" + this.mDeviceTypes + ", mConnectTypes=" + this.mConnectTypes + ", mPackageName=" + this.mPackageName + ", mIsSameAccount=" + this.mIsSameAccount + ", mDeviceSource=" + this.mDeviceSource + ", mConnSafetyTypes=" + this.mSafetyConnTypes + ", mConnPairTypes=" + this.mPairConnTypes + ", mBizGroup=" + this.mBizGroup + '}';
    }

    /**
     * flags is not used, so nothing written depends on it; the order must mirror the reads above.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mBusinessId);
        parcel.writeInt(this.mDeviceTypes);
        parcel.writeInt(this.mConnectTypes);
        parcel.writeString(this.mPackageName);
        parcel.writeBoolean(this.mIsSameAccount);
        parcel.writeInt(this.mDeviceSource);
        parcel.writeInt(this.mSafetyConnTypes);
        parcel.writeInt(this.mPairConnTypes);
    }
}
