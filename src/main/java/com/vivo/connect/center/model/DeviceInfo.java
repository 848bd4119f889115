/*
 * Device-list entry that adds display state to BaseDevice: the previous connect state, explanation
 * and loading texts, an action code, a service name, button and state actions, active state
 * functions, a list-change type and a measure flag. compareAndSet merges a newer snapshot field by
 * field and reports whether anything changed. setDeviceInfo, and the copy constructor through it,
 * copy fields unconditionally. itemChangeType tells list code what kind of change the item
 * carries. Three string forms serve logging, two of them masking the id through ConnectStateUtils.
 */
package com.vivo.connect.center.model;

import android.text.TextUtils;

import com.vivo.connect.center.utils.ConnectStateUtils;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.utils.FunctionComparator;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.Iterator;
import java.util.List;
import com.vivo.connectcenter.common.utils.ListUtils;


public class DeviceInfo extends BaseDevice {
    private static final String TAG = "DeviceInfo";
    private int actionCode;
    private String buttonAction;
    private String connectStateExplain;
    /**
     * Not copied by setDeviceInfo and not merged by compareAndSet, so it stays with this instance.
     */
    private boolean dontMeasure;
    /**
     * isConnectStateNoChanged compares this with getConnectState(), which tells whether the
     * connect state has moved since it was recorded.
     */
    private int lastConnectState;
    private String loadingText;
    /**
     * 0 means no change. The predicates read 1 as insert, 2 as update, 3 as delete, 4 as
     * update-all and 5 as an order change.
     */
    private int itemChangeType = 0;
    private String usingServiceName;
    private String stateAction;
    /**
     * Held by reference. Copying and merging share the other object's list instead of duplicating
     * it.
     */
    private List<ActiveFunction> stateFunctions;

    public DeviceInfo() {
    }

    public DeviceInfo(BaseDevice baseDevice) {
        // Copies only BaseDevice state, and the DeviceInfo fields keep their defaults; this
        // overload is also chosen when a DeviceInfo is passed as a BaseDevice-typed expression.
        super(baseDevice);
    }

    public DeviceInfo(DeviceInfo baseDevice) {
        super(baseDevice);
        // With a null argument, only the base constructor runs and setDeviceInfo is skipped.
        if (baseDevice == null) {
            return;
        }
        setDeviceInfo(baseDevice);
    }

    @Override // com.vivo.connectcenter.common.bean.BaseDevice
    public boolean compareAndSet(BaseDevice baseDevice) {
        // Anything that is not a DeviceInfo, including null, returns false and leaves this object
        // untouched.
        if (!(baseDevice instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) baseDevice;
        // The base fields are merged first, and that result seeds the flag, so a change only in
        // base fields still yields true. itemChangeType, stateAction and dontMeasure are not part
        // of this merge.
        boolean compareAndSet = super.compareAndSet(deviceInfo);
        if (this.lastConnectState != deviceInfo.lastConnectState) {
            this.lastConnectState = deviceInfo.lastConnectState;
            LogUtils2.verbose(TAG, getName() + "lastConnectState changed to " + this.lastConnectState);
            compareAndSet = true;
        }
        // TextUtils.equals treats two nulls as equal, so null to null is no change, while null to
        // "" counts as a change and is copied.
        if (!TextUtils.equals(this.connectStateExplain, deviceInfo.connectStateExplain)) {
            this.connectStateExplain = deviceInfo.connectStateExplain;
            LogUtils2.verbose(TAG, getName() + "connectStateExplain changed to " + this.connectStateExplain);
            compareAndSet = true;
        }
        if (!TextUtils.equals(this.loadingText, deviceInfo.loadingText)) {
            this.loadingText = deviceInfo.loadingText;
            LogUtils2.verbose(TAG, getName() + "loadingText changed to " + this.loadingText);
            compareAndSet = true;
        }
        if (this.actionCode != deviceInfo.actionCode) {
            this.actionCode = deviceInfo.actionCode;
            LogUtils2.verbose(TAG, getName() + "actionCode changed to " + this.actionCode);
            compareAndSet = true;
        }
        if (!TextUtils.equals(this.usingServiceName, deviceInfo.usingServiceName)) {
            this.usingServiceName = deviceInfo.usingServiceName;
            LogUtils2.verbose(TAG, getName() + "usingServiceName changed to " + this.usingServiceName);
            compareAndSet = true;
        }
        // The lists are compared element by element through FunctionComparator. On any difference,
        // the other object's list is adopted by reference.
        if (ListUtils.compareLists(this.stateFunctions, deviceInfo.stateFunctions, new FunctionComparator()) != 0) {
            this.stateFunctions = deviceInfo.stateFunctions;
            LogUtils2.verbose(TAG, getName() + "stateFunctions changed to " + this.stateFunctions);
            compareAndSet = true;
        }
        if (!TextUtils.equals(this.buttonAction, deviceInfo.buttonAction)) {
            this.buttonAction = deviceInfo.buttonAction;
            LogUtils2.verbose(TAG, getName() + "button action changed to " + this.buttonAction);
            // Returning here gives the same result as setting the flag, because this is the last
            // check.
            return true;
        }
        return compareAndSet;
    }

    public int getActionCode() {
        return this.actionCode;
    }

    public String getButtonAction() {
        return this.buttonAction;
    }

    public String getConnectStateExplain() {
        return this.connectStateExplain;
    }

    public int getItemChangeType() {
        return this.itemChangeType;
    }

    public int getLastConnectState() {
        return this.lastConnectState;
    }

    public String getLoadingText() {
        return this.loadingText;
    }

    /**
     * 子功能同时存在启用与未启用时返回 2，仅有启用时返回 1，否则返回 0
     */
    @Override
    public int getParentEnableState(String parentId) {
        // Example: states [1, 1, 0] set hasEnabled on the first element and hasDisabled on the
        // third, then leave the loop and give 2. States [1, 5] give 1. Only-disabled children, an
        // empty list and a null list all give 0. States other than 0 and 1 count as neither.
        List<PassiveFunction> passiveFunctionsByParentId = getPassiveFunctionsByParentId(parentId, true);
        boolean hasEnabled = false;
        boolean hasDisabled = false;
        if (passiveFunctionsByParentId != null) {
            Iterator<PassiveFunction> it = passiveFunctionsByParentId.iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                PassiveFunction next = it.next();
                if (next.getEnableState() == 1) {
                    hasEnabled = true;
                }
                if (next.getEnableState() == 0) {
                    hasDisabled = true;
                }
            } while (!hasEnabled || !hasDisabled);
        }
        return (hasEnabled && hasDisabled) ? 2 : hasEnabled ? 1 : 0;
    }

    public String getStateAction() {
        return this.stateAction;
    }

    public List<ActiveFunction> getStateFunctions() {
        return this.stateFunctions;
    }

    public String getUsingServiceName() {
        return this.usingServiceName;
    }

    public boolean isConnectStateNoChanged() {
        // True when the current connect state equals the recorded last state; for example, with
        // both at the same value it returns true even if other fields differ.
        return getConnectState() == this.lastConnectState;
    }

    public boolean isDontMeasure() {
        return this.dontMeasure;
    }

    public boolean isItemDelete() {
        return this.itemChangeType == 3;
    }

    public boolean isItemInsert() {
        return this.itemChangeType == 1;
    }

    public boolean isItemUpdate() {
        return this.itemChangeType == 2;
    }

    public boolean isItemUpdateAll() {
        return this.itemChangeType == 4;
    }

    public boolean isOrderChange() {
        return this.itemChangeType == 5;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setButtonAction(String buttonAction) {
        this.buttonAction = buttonAction;
    }

    public void setConnectStateExplain(String connectStateExplain) {
        this.connectStateExplain = connectStateExplain;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        // Unlike compareAndSet, this copies without comparing or logging. It includes
        // itemChangeType and stateAction but not dontMeasure, and it shares the stateFunctions
        // list. A null argument throws NullPointerException.
        this.lastConnectState = deviceInfo.lastConnectState;
        this.connectStateExplain = deviceInfo.connectStateExplain;
        this.loadingText = deviceInfo.loadingText;
        this.actionCode = deviceInfo.actionCode;
        this.itemChangeType = deviceInfo.itemChangeType;
        this.stateFunctions = deviceInfo.stateFunctions;
        this.usingServiceName = deviceInfo.usingServiceName;
        this.buttonAction = deviceInfo.buttonAction;
        this.stateAction = deviceInfo.stateAction;
    }

    public void setDontMeasure(boolean dontMeasure) {
        this.dontMeasure = dontMeasure;
    }

    public void setItemChangeType(int itemChangeType) {
        this.itemChangeType = itemChangeType;
    }

    public void setLastConnectState(int lastConnectState) {
        this.lastConnectState = lastConnectState;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setStateAction(String stateAction) {
        this.stateAction = stateAction;
    }

    public void setStateFunctions(List<ActiveFunction> stateFunctions) {
        this.stateFunctions = stateFunctions;
    }

    public void setUsingServiceName(String usingServiceName) {
        this.usingServiceName = usingServiceName;
    }

    public String simpleIdToString() {
        // Short log form with the masked id, the name and the index.
        StringBuilder sb = new StringBuilder();
        sb.append(" DeviceInfo{id='");
        sb.append(ConnectStateUtils.maskDeviceName(super.getId()));
        sb.append('\'');
        sb.append(", name'");
        sb.append(super.getName());
        sb.append('\'');
        sb.append(", index=");
        sb.append(super.getIndex());
        sb.append('}');
        return sb.toString();
    }

    public String simpleToString() {
        // Adds the readable device-type name, the current and last connect states turned into text
        // by BaseDevice.getConnectStr, the using state and the using service id, all after the
        // masked id.
        StringBuilder sb = new StringBuilder();
        sb.append(" DeviceInfo{id='");
        sb.append(ConnectStateUtils.maskDeviceName(super.getId()));
        sb.append('\'');
        sb.append(", name='");
        sb.append(super.getName());
        sb.append('\'');
        sb.append(", index=");
        sb.append(super.getIndex());
        sb.append(", deviceType=");
        sb.append(ConnectStateUtils.getDeviceTypeName(super.getDeviceType()));
        sb.append(", connectState=");
        sb.append(BaseDevice.getConnectStr(super.getConnectState()));
        sb.append(", lastConnectState=");
        sb.append(BaseDevice.getConnectStr(this.lastConnectState));
        sb.append(", usingState=");
        sb.append(super.getUsingState());
        sb.append(", usingServiceId='");
        sb.append(super.getUsingServiceId());
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override // com.vivo.connectcenter.common.bean.BaseDevice
    public String toString() {
        // Starts with the base class's text and appends every DeviceInfo field, including the
        // whole stateFunctions list. A "\n" before loadingText makes the output span lines.
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("DeviceInfo{");
        sb.append(", lastConnectState=");
        sb.append(BaseDevice.getConnectStr(this.lastConnectState));
        sb.append(", connectStateExplain='");
        sb.append(this.connectStateExplain);
        sb.append('\'');
        sb.append("\n, loadingText='");
        sb.append(this.loadingText);
        sb.append('\'');
        sb.append(", actionCode=");
        sb.append(this.actionCode);
        sb.append(", usingServiceName='");
        sb.append(this.usingServiceName);
        sb.append('\'');
        sb.append(", stateFunctions=");
        sb.append(this.stateFunctions);
        sb.append(", buttonAction=");
        sb.append(this.buttonAction);
        sb.append(", stateAction=");
        sb.append(this.stateAction);
        sb.append(", itemChangeType=");
        sb.append(this.itemChangeType);
        sb.append(", dontMeasure=");
        sb.append(this.dontMeasure);
        sb.append('}');
        return sb.toString();
    }
}
