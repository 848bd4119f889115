/*
 * Holds the description of one connectable device: identity, type codes, connection state, service
 * counters, a JSON string of connections, and two lists of functions (active and passive). It
 * travels between components as a Parcelable, so the constructor, readFromParcel and writeToParcel
 * must keep one field order. Lookup helpers search the function lists by service id or parent id.
 * compareAndSet merges a fresher copy into this instance field by field and reports whether
 * anything changed, and the copy constructor produces a snapshot whose function lists are copied
 * element by element.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.connectcenter.bean.DeviceTypeInt;
import com.vivo.connectcenter.bean.IOTDeviceTypeInt;
import com.vivo.connectcenter.bean.UsingStateInt;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.FunctionComparator;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import vivo.util.VLog;
import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connectcenter.common.utils.ListUtils;

/**
 * Parcelable device record on top of BaseInfo; equality and hashing use only id and deviceType, so
 * two snapshots of the same device compare equal even when their states differ.
 */
public class BaseDevice extends BaseInfo {
    private static final String TAG = "BaseDevice";
    private String id;
    private String name;
    private int index;
    @DeviceTypeInt
    private int deviceType;
    /**
     * Kept apart from deviceUsingState; compareAndSet does not merge it, and the connect-state
     * accessors do not touch it.
     */
    private int usingState;
    /**
     * Connection state read and written through getConnectState/setConnectState; getConnectStr
     * gives its log label and canUse tests it.
     */
    @UsingStateInt
    private int deviceUsingState;
    private boolean isVirtual;
    private String usingServiceId;
    private int serviceCount;
    private String oneServiceId;
    private String ext;
    private String manufacturer;
    private String model;
    private List<VServiceCap> serviceCaps;
    private List<ActiveFunction> activeFunctions;
    private List<PassiveFunction> passiveFunctions;
    /**
     * JSON array text whose objects carry a "connectType" key; hasConnServiceInConnect parses it
     * on each call.
     */
    private String connections;
    private String pkgName;
    private int state;
    private int secondaryType;
    @IOTDeviceTypeInt
    private int tertiaryType;

    private int earphoneType;
    /**
     * Starts at 1 for a new object; the copy constructor and the parcel reads overwrite it.
     */
    private int addState = 1;

    public BaseDevice() {
    }

    /**
     * Reads the parent's data first and then each field in exactly the order writeToParcel writes
     * them; any reordering or skipped read shifts every later value.
     */
    public BaseDevice(Parcel in) {
        super(in);
        id = in.readString();
        name = in.readString();
        index = in.readInt();
        deviceType = in.readInt();
        usingState = in.readInt();
        deviceUsingState = in.readInt();
        isVirtual = in.readByte() != 0;
        usingServiceId = in.readString();
        serviceCount = in.readInt();
        oneServiceId = in.readString();
        ext = in.readString();
        manufacturer = in.readString();
        model = in.readString();
        connections = in.readString();
        state = in.readInt();
        // createTypedArrayList gives null when the writer sent a null list, so all three lists may
        // be null after unparceling.
        serviceCaps = in.createTypedArrayList(VServiceCap.CREATOR);
        activeFunctions = in.createTypedArrayList(ActiveFunction.CREATOR);
        passiveFunctions = in.createTypedArrayList(PassiveFunction.CREATOR);
        pkgName = in.readString();
        secondaryType = in.readInt();
        tertiaryType = in.readInt();
        earphoneType = in.readInt();
        addState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        id = in.readString();
        name = in.readString();
        index = in.readInt();
        deviceType = in.readInt();
        usingState = in.readInt();
        deviceUsingState = in.readInt();
        isVirtual = in.readByte() != 0;
        usingServiceId = in.readString();
        serviceCount = in.readInt();
        oneServiceId = in.readString();
        ext = in.readString();
        manufacturer = in.readString();
        model = in.readString();
        connections = in.readString();
        state = in.readInt();
        serviceCaps = in.createTypedArrayList(VServiceCap.CREATOR);
        activeFunctions = in.createTypedArrayList(ActiveFunction.CREATOR);
        passiveFunctions = in.createTypedArrayList(PassiveFunction.CREATOR);
        pkgName = in.readString();
        secondaryType = in.readInt();
        tertiaryType = in.readInt();
        earphoneType = in.readInt();
        addState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(index);
        dest.writeInt(deviceType);
        dest.writeInt(usingState);
        dest.writeInt(deviceUsingState);
        // Booleans go over the parcel as one byte, 1 or 0, and the readers turn any nonzero byte
        // back into true.
        dest.writeByte((byte) (isVirtual ? 1 : 0));
        dest.writeString(usingServiceId);
        dest.writeInt(serviceCount);
        dest.writeString(oneServiceId);
        dest.writeString(ext);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeString(connections);
        dest.writeInt(state);
        dest.writeTypedList(serviceCaps);
        dest.writeTypedList(activeFunctions);
        dest.writeTypedList(passiveFunctions);
        dest.writeString(pkgName);
        dest.writeInt(secondaryType);
        dest.writeInt(tertiaryType);
        dest.writeInt(earphoneType);
        dest.writeInt(addState);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @DeviceTypeInt
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(@DeviceTypeInt int deviceType) {
        this.deviceType = deviceType;
    }

    @UsingStateInt
    public int getConnectState() {
        return deviceUsingState;
    }

    public void setConnectState(int connectState) {
        this.deviceUsingState = connectState;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getUsingState() {
        return usingState;
    }

    public void setUsingState(int usingState) {
        this.usingState = usingState;
    }

    public String getUsingServiceId() {
        return usingServiceId;
    }

    public void setUsingServiceId(String usingServiceId) {
        this.usingServiceId = usingServiceId;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getOneServiceId() {
        return oneServiceId;
    }

    public void setOneServiceId(String oneServiceId) {
        this.oneServiceId = oneServiceId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns the live list, not a copy; the copy constructor shares this same reference as well.
     */
    public List<VServiceCap> getServiceCap() {
        return serviceCaps;
    }

    public void setServiceCap(List<VServiceCap> serviceCap) {
        this.serviceCaps = serviceCap;
    }

    public void setActiveFunctions(List<ActiveFunction> activeFunctions) {
        this.activeFunctions = activeFunctions;
    }

    public void setPassiveFunctions(List<PassiveFunction> passiveFunctions) {
        this.passiveFunctions = passiveFunctions;
    }

    /**
     * 向已连接设备添加主动态功能
     *
     * @param activeFunction 要添加的主动态功能
     */
    public boolean addActiveFunction(ActiveFunction activeFunction) {
        // A null function is refused with false, and the list is created only when the first
        // function is added.
        if (null != activeFunction) {
            if (null == this.activeFunctions) {
                this.activeFunctions = new ArrayList<>();
            }
            // Duplicates are detected by ActiveFunction.equals; adding one already present leaves
            // the list unchanged and returns false.
            if (!this.activeFunctions.contains(activeFunction)) {
                return this.activeFunctions.add(activeFunction);
            }
        }
        return false;
    }

    /**
     * 向已连接设备移除主动态功能
     *
     * @param activeFunction 要移除的主动态功能
     */
    public boolean removedActiveFunction(ActiveFunction activeFunction) {
        // Returns false for a null argument, for a list that was never created, or when the item
        // is not found.
        if (null != activeFunction) {
            if (null != this.activeFunctions) {
                return this.activeFunctions.remove(activeFunction);
            }
        }
        return false;
    }

    /**
     * 向已连接设备添加被动态功能
     *
     * @param passiveFunction 要添加的被动态功能
     */
    public boolean addPassiveFunction(PassiveFunction passiveFunction) {
        // Same lazy creation and duplicate refusal as addActiveFunction, applied to the passive
        // list.
        if (null != passiveFunction) {
            if (null == this.passiveFunctions) {
                this.passiveFunctions = new ArrayList<>();
            }
            if (!this.passiveFunctions.contains(passiveFunction)) {
                return this.passiveFunctions.add(passiveFunction);
            }
        }
        return false;
    }

    /**
     * 向已连接设备移除被动态功能
     *
     * @param passiveFunction 要移除的被动态功能
     */
    public boolean removedPassiveFunction(PassiveFunction passiveFunction) {
        // Returns false for a null argument, for a missing list or for an item that is not
        // present.
        if (null != passiveFunction) {
            if (null != this.passiveFunctions) {
                return this.passiveFunctions.remove(passiveFunction);
            }
        }
        return false;
    }

    public String getConnections() {
        return connections;
    }

    public void setConnections(String connections) {
        this.connections = connections;
    }

    /**
     * Returns the live list (possibly null), so callers that change it change this device.
     */
    public List<ActiveFunction> getActiveFunctions() {
        return activeFunctions;
    }

    /**
     * Drops every active function flagged as pending removal; when the list is null nothing
     * happens.
     */
    public void clearPendingRemoveFunctions() {
        if (this.activeFunctions != null) {
            this.activeFunctions.removeIf(ActiveFunction::isRemovePending);
        }
    }

    /**
     * Counts the same entries clearPendingRemoveFunctions would drop, and gives 0 when there is no
     * list.
     */
    public int sizeOfPendingRemoveFunctions() {
        return this.activeFunctions == null ? 0 :
                (int) this.activeFunctions.stream().filter(ActiveFunction::isRemovePending).count();
    }

    public ActiveFunction getActiveFunctionsByServiceId(String serviceId) {
        // Returns the first active function whose id equals serviceId, or null when the list is
        // null, the id is null or empty, or nothing matches.
        if (activeFunctions != null && !TextUtils.isEmpty(serviceId)) {
            for (ActiveFunction function : activeFunctions) {
                if (TextUtils.equals(serviceId, function.getId())) {
                    return function;
                }
            }
        }
        return null;
    }

    public List<PassiveFunction> getPassiveFunctions() {
        return passiveFunctions;
    }

    /**
     * Builds a CopyOnWriteArrayList of fresh ActiveFunction objects filled by
     * AdbLogConfig.copyFunction, so changes to the result do not reach this device's entries. A
     * null list stays null; an empty list yields an empty copy.
     */
    public List<ActiveFunction> getCloneActiveFunctions() {
        if (activeFunctions == null) {
            return null;
        }
        List<ActiveFunction> newList = new CopyOnWriteArrayList<>();
        if (!VCollectionUtils.isEmpty(activeFunctions)) {
            for (ActiveFunction activeFunction : activeFunctions) {
                ActiveFunction newActiveFunction = new ActiveFunction();
                AdbLogConfig.copyFunction(newActiveFunction, activeFunction);
                newList.add(newActiveFunction);
            }
        }
        return newList;
    }

    /**
     * Works like getCloneActiveFunctions but skips null entries, so the copy can be shorter than
     * the source.
     */
    public List<PassiveFunction> getClonePassiveFunctions() {
        if (passiveFunctions == null) {
            return null;
        }
        List<PassiveFunction> newList = new CopyOnWriteArrayList<>();
        if (!VCollectionUtils.isEmpty(passiveFunctions)) {
            for (PassiveFunction passiveFunction : passiveFunctions) {
                if (passiveFunction != null) {
                    PassiveFunction newActiveFunction = new PassiveFunction();
                    AdbLogConfig.copyFunction(newActiveFunction, passiveFunction);
                    newList.add(newActiveFunction);
                }
            }
        }
        return newList;
    }


    /**
     * Returns the original passive functions (not copies) whose parent id equals parentId, and
     * sets needSplice on each of them as a side effect. Returns null when the passive list is
     * null, and an empty list when nothing matches.
     */
    public List<PassiveFunction> getPassiveFunctionsByParentId(String parentId, boolean needSplice) {
        if (passiveFunctions == null) {
            return null;
        }
        List<PassiveFunction> list = new ArrayList<>();
        for (PassiveFunction passiveFunction : passiveFunctions) {
            if (TextUtils.equals(parentId, passiveFunction.getParentServiceId())) {
                passiveFunction.setNeedSplice(needSplice);
                list.add(passiveFunction);
            }
        }
        return list;
    }

    public List<PassiveFunction> getRootPassiveFunctionList(boolean needSplice) {
        // Top-level passive functions are those whose parent id is the literal "root".
        return getPassiveFunctionsByParentId("root", needSplice);
    }

    public PassiveFunction getPassiveFunctionsByServiceId(String serviceId) {
        // Returns the first passive function whose id matches, or null when the list is null, the
        // id is null or empty, or nothing matches.
        if (passiveFunctions != null && !TextUtils.isEmpty(serviceId)) {
            for (PassiveFunction passiveFunction : passiveFunctions) {
                if (TextUtils.equals(serviceId, passiveFunction.getId())) {
                    return passiveFunction;
                }
            }
        }
        return null;
    }

    /**
     * Passive functions go into the search list before active ones, so if both kinds share an id
     * the passive one is returned.
     */
    public CommonFunction getFunctionsByServiceId(String serviceId) {
        List<CommonFunction> list = new ArrayList<>();
        if (!VCollectionUtils.isEmpty(this.passiveFunctions)) {
            list.addAll(this.passiveFunctions);
        }
        if (!VCollectionUtils.isEmpty(this.activeFunctions)) {
            list.addAll(this.activeFunctions);
        }
        // There is no empty check on serviceId here; a null serviceId matches a function whose id
        // is null.
        for (CommonFunction function : list) {
            if (TextUtils.equals(serviceId, function.getId())) {
                return function;
            }
        }
        return null;
    }

    /**
     * 设备是否可用：已连接(6)或使用中(7)
     */
    public boolean canUse() {
        // 6 and 7 are the states getConnectStr labels CONNECTED and USING; every other state,
        // including CONNECTING, counts as unusable.
        return deviceUsingState == 6
                || deviceUsingState == 7;
    }

    /**
     * Summarises the enable states of the children of parentId: 2 if some are 1 and some are 0, 1
     * if only enabled ones are found, otherwise 0. Example: children with states 1, 0, 1 set
     * hasEnable, then hasDisable, stop at the second child and return 2. No children, a null list,
     * or only states other than 0 and 1 give 0.
     */
    public int getParentEnableState(String parentId) {
        // Passing true also sets needSplice on every child it reads, because the lookup changes
        // the original objects.
        List<PassiveFunction> sonFunctionList = this.getPassiveFunctionsByParentId(parentId, true);
        boolean hasEnable = false;
        boolean hasDisable = false;
        if (sonFunctionList != null) {
            for (PassiveFunction function : sonFunctionList) {
                if (function.getEnableState() == 1) {
                    hasEnable = true;
                }
                if (function.getEnableState() == 0) {
                    hasDisable = true;
                }
                // Once both kinds have been seen the answer is fixed at 2, so the rest of the list
                // is skipped.
                if (hasEnable && hasDisable) {
                    break;
                }
            }
        }

        if (hasEnable && hasDisable) {
            return 2;
        } else if (hasEnable) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns true when any object in the connections JSON array has a "connectType" equal to
     * serviceId. An empty serviceId, empty or missing connections, or an empty array give false
     * without any lookup.
     */
    public boolean hasConnServiceInConnect(String serviceId) {
        if (TextUtils.isEmpty(serviceId)) {
            return false;
        }
        String connections = getConnections();
        if (TextUtils.isEmpty(connections)) {
            return false;
        }
        try {
            JSONArray connectArray = new JSONArray(connections);
            if (connectArray.length() <= 0) {
                return false;
            }
            for (int i = 0; i < connectArray.length(); i++) {
                JSONObject connectObj = connectArray.getJSONObject(i);
                // optString returns an empty string for a missing key, so an entry without
                // connectType does not match a non-empty serviceId.
                String connectType = connectObj.optString("connectType");
                if (TextUtils.equals(connectType, serviceId)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            VLog.e(TAG, "error = " + e);
        }
        return false;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getSecondaryType() {
        return secondaryType;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }

    public int getTertiaryType() {
        return tertiaryType;
    }

    public void setTertiaryType(int tertiaryType) {
        this.tertiaryType = tertiaryType;
    }

    public void setEarphoneType(int earPhoneType) {
        earphoneType = earPhoneType;
    }

    public int getEarphoneType() {
        return earphoneType;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    public int getAddState() {
        return addState;
    }

    /**
     * Turns a connect state into a log label that ends with the raw number, for example 4 becomes
     * "CONNECT_STATE_CONNECTING 4"; values outside 0..8 come out as "unknow" followed by the
     * number.
     */
    public static String getConnectStr(int connectState) {
        switch (connectState) {
            case 0:
                return "CONNECT_STATE_NOT_FOUND " + connectState;
            case 1:
                return "CONNECT_STATE_SEARCHING " + connectState;
            case 2:
                return "CONNECT_STATE_SEARCH_FAILED " + connectState;
            case 3:
                return "CONNECT_STATE_NOT_CONNECTED " + connectState;
            case 4:
                return "CONNECT_STATE_CONNECTING " + connectState;
            case 5:
                return "CONNECT_STATE_CONNECT_FAILED " + connectState;
            case 6:
                return "CONNECT_STATE_CONNECTED " + connectState;
            case 7:
                return "CONNECT_STATE_USING " + connectState;
            case 8:
                return "CONNECT_STATE_CASTING_FAILED " + connectState;
            default:
                return "unknow " + connectState;
        }
    }

    /**
     * Snapshot constructor: scalar and string fields are copied, the two function lists are
     * rebuilt through the clone helpers so their elements are separate objects, and serviceCaps
     * keeps the source's list reference.
     */
    public BaseDevice(BaseDevice baseDevice) {
        super(baseDevice);
        // super must run first, so the null check comes afterwards; with a null source every field
        // keeps its default and addState stays 1.
        if (baseDevice == null) {
            return;
        }
        this.id = baseDevice.id;
        this.name = baseDevice.name;
        this.deviceType = baseDevice.deviceType;
        this.usingState = baseDevice.usingState;
        this.deviceUsingState = baseDevice.deviceUsingState;

        this.activeFunctions = baseDevice.getCloneActiveFunctions();
        this.passiveFunctions = baseDevice.getClonePassiveFunctions();

        this.usingServiceId = baseDevice.usingServiceId;

        this.serviceCount = baseDevice.serviceCount;
        this.oneServiceId = baseDevice.oneServiceId;
        this.ext = baseDevice.ext;
        this.manufacturer = baseDevice.manufacturer;
        this.model = baseDevice.model;
        this.connections = baseDevice.connections;
        this.isVirtual = baseDevice.isVirtual;
        this.state = baseDevice.state;
        this.serviceCaps = baseDevice.serviceCaps;
        this.pkgName = baseDevice.pkgName;
        this.secondaryType = baseDevice.secondaryType;
        this.tertiaryType = baseDevice.tertiaryType;
        this.index = baseDevice.index;
        this.earphoneType = baseDevice.earphoneType;
        this.addState = baseDevice.addState;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for example an id whose hashCode is 97 and
        // deviceType 3 give 97 * 31 + 3 = 3010.
        return (id != null ? id.hashCode() : 0) * 31 + deviceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null) return false;

        BaseDevice that = (BaseDevice) o;

        if (deviceType != that.deviceType) return false;

        // Objects.equals treats two null ids as equal, so two id-less devices of the same type
        // compare equal.
        return Objects.equals(id, that.id);
    }

    /**
     * Copies every differing field from newBaseDevice into this instance, logs each change and
     * returns true if the parent's merge or any field here changed, so the caller knows to notify.
     * id, deviceType, usingState, isVirtual, serviceCaps, pkgName, secondaryType and tertiaryType
     * are not merged here.
     */
    public boolean compareAndSet(BaseDevice newBaseDevice) {
        if (newBaseDevice == null) {
            return false;
        }
        // The parent's fields are merged first, and its result seeds the flag so a change there
        // alone still reports true.
        boolean needNotify = super.compareAndSet(newBaseDevice);

        if (!TextUtils.equals(this.name, newBaseDevice.name)) {
            this.name = newBaseDevice.name;
            LogUtils2.verbose(TAG, name + "name changed to " + newBaseDevice.name);
            needNotify = true;
        }
        if (this.state != newBaseDevice.state) {
            this.state = newBaseDevice.state;
            LogUtils2.verbose(TAG, name + "state changed to " + this.state);
            needNotify = true;
        }
        if (this.deviceUsingState != newBaseDevice.deviceUsingState) {
            this.deviceUsingState = newBaseDevice.deviceUsingState;
            LogUtils2.verbose(TAG, name + "deviceUsingState changed to " + this.deviceUsingState);
            needNotify = true;
        }
        if (!TextUtils.equals(this.usingServiceId, newBaseDevice.usingServiceId)) {
            LogUtils2.verbose(TAG, name + "[" + newBaseDevice.usingServiceId + "] usingServiceId changed to [" + this.usingServiceId + "]");
            this.usingServiceId = newBaseDevice.usingServiceId;
            LogUtils2.verbose(TAG, name + "usingServiceId changed to " + this.usingServiceId);
            needNotify = true;
        }
        if (this.serviceCount != newBaseDevice.serviceCount) {
            this.serviceCount = newBaseDevice.serviceCount;
            LogUtils2.verbose(TAG, name + "serviceCount changed to " + this.serviceCount);
            needNotify = true;
        }
        if (this.index != newBaseDevice.index) {
            this.index = newBaseDevice.index;
            LogUtils2.verbose(TAG, name + "order index changed to " + this.index);
            needNotify = true;
        }
        if (!TextUtils.equals(this.oneServiceId, newBaseDevice.oneServiceId)) {
            this.oneServiceId = newBaseDevice.oneServiceId;
            LogUtils2.verbose(TAG, name + "oneServiceId changed to " + this.oneServiceId);
            needNotify = true;
        }
        if (!TextUtils.equals(this.ext, newBaseDevice.ext)) {
            this.ext = newBaseDevice.ext;
            LogUtils2.verbose(TAG, name + "ext changed to " + this.ext);
            needNotify = true;
        }
        if (!TextUtils.equals(this.manufacturer, newBaseDevice.manufacturer)) {
            this.manufacturer = newBaseDevice.manufacturer;
            LogUtils2.verbose(TAG, name + "manufacturer changed to " + this.manufacturer);
            needNotify = true;
        }
        if (!TextUtils.equals(this.model, newBaseDevice.model)) {
            this.model = newBaseDevice.model;
            LogUtils2.verbose(TAG, name + "model changed to " + this.model);
            needNotify = true;
        }
        if (!TextUtils.equals(this.connections, newBaseDevice.connections)) {
            this.connections = newBaseDevice.connections;
            LogUtils2.verbose(TAG, name + "connections changed to " + this.connections);
            needNotify = true;
        }
        // Lists are compared element by element with FunctionComparator; on any difference the new
        // device's list object itself is adopted, so after this call both devices share that list.
        if (ListUtils.compareLists(this.activeFunctions, newBaseDevice.activeFunctions, new FunctionComparator()) != 0) {
            this.activeFunctions = newBaseDevice.activeFunctions;
            LogUtils2.verbose(TAG, name + "activeFunctions changed to " + this.activeFunctions);
            needNotify = true;
        }
        if (ListUtils.compareLists(this.passiveFunctions, newBaseDevice.passiveFunctions, new FunctionComparator()) != 0) {
            this.passiveFunctions = newBaseDevice.passiveFunctions;
            LogUtils2.verbose(TAG, name + "passiveFunctions changed to " + this.passiveFunctions);
            needNotify = true;
        }
        // Changes to earphoneType and addState are also logged, through VLog instead of LogUtils2.
        if (this.earphoneType != newBaseDevice.earphoneType) {
            this.earphoneType = newBaseDevice.earphoneType;
            VLog.v(TAG, "earphoneType changed to " + newBaseDevice.earphoneType);
            needNotify = true;
        }
        if (this.addState != newBaseDevice.addState) {
            this.addState = newBaseDevice.addState;
            VLog.v(TAG, "addState changed to " + newBaseDevice.addState);
            needNotify = true;
        }
        return needNotify;
    }

    @Override
    public String toString() {
        // Ids longer than 10 characters get a line break after them so the long dump stays
        // readable; the id itself is passed through LogUtils2.maskId before printing.
        String separator = "";
        if (id != null && id.length() > 10) {
            separator = "\n";
        }
        return " BaseDevice{" +
                "id='" + LogUtils2.maskId(id) + '\'' + separator +
                ", name='" + name + '\'' +
                ", index=" + index +
                ", deviceType=" + deviceType +
                ", connectState=" + getConnectStr(deviceUsingState) +
                ", state=" + state +
                ", isVirtual=" + isVirtual +
                ", usingState=" + usingState +
                ", usingServiceId='" + usingServiceId + '\'' +
                ", serviceCount=" + serviceCount +
                ", oneServiceId='" + oneServiceId + '\'' + '\n' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", serviceCaps=" + serviceCaps +
                ", activeFunctions=" + activeFunctions +
                ", passiveFunctions=" + passiveFunctions +
                ", connections=" + connections +
                ", pkgName=" + pkgName +
                ", secondaryType=" + secondaryType +
                ", tertiaryType=" + tertiaryType +
                ", earphoneType=" + earphoneType +
                ", addState=" + addState + '}' + super.toString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel goes through the Parcel constructor,
     * so it reads in the same order that writeToParcel writes.
     */
    public static final Parcelable.Creator<BaseDevice> CREATOR = new Parcelable.Creator<BaseDevice>() {
        @Override
        public BaseDevice createFromParcel(Parcel source) {
            return new BaseDevice(source);
        }

        @Override
        public BaseDevice[] newArray(int size) {
            return new BaseDevice[size];
        }
    };


}
