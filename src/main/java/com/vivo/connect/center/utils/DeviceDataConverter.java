/*
 * Converts device and service records from the service-manager layer (bound devices, scanned
 * devices, service info) into the connect center's own device, function and parameter models, and
 * makes typed copies of device lists. Device type strings become integer codes through
 * getDeviceTypeInt, and convertBindDevice and convertScanDevice both depend on it; in
 * convertBindDevice the code then picks the DeviceInfo subclass and steers later branches. Service
 * info passes through fillFunction, directly or via toPassiveFunction, into function objects, and
 * fillOptionControl later reads those functions back to build sound item lists. All methods are
 * static and share no state apart from the log tag. Some getters are probed inside try/catch so
 * conversion still finishes when the service-manager object lacks them.
 */
package com.vivo.connect.center.utils;

import accessibility.LogMessageUtils;
import android.annotation.Nullable;
import android.text.TextUtils;

import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.CCScanDevice;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.IPhoneDeviceInfo;
import com.vivo.connect.center.model.OptionControl;
import com.vivo.connect.center.model.PropertyInfo;
import com.vivo.connect.center.model.SoundItem;
import com.vivo.connect.center.model.TwsDeviceInfo;
import com.vivo.connect.center.model.WatchDeviceInfo;
import com.vivo.connect.center.plugins.model.DeviceParameters;
import com.vivo.connectcenter.bean.DeviceTypeInt;
import com.vivo.connectcenter.bean.DeviceTypeStr;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.BaseFunction;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bean.DataChangeInfo;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.bean.ServiceDesc;
import com.vivo.connectcenter.common.bean.VServiceCap;
import com.vivo.connectcenter.common.bean.VServiceOption;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.JsonUtil2;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.ScanDevice;
import com.vivo.cowork.servicemanager.ServiceAction;
import com.vivo.cowork.servicemanager.ServiceCap;
import com.vivo.cowork.servicemanager.ServiceInfo;
import com.vivo.cowork.servicemanager.ServiceOption;
import com.vivo.cowork.servicemanager.VdfsServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.connect.AppContext;
import app.connect.CallbackResult;
import com.vivo.connectcenter.common.utils.ListUtils;

/**
 * 设备数据转换
 */
public final class DeviceDataConverter {
    private static final String TAG = "DOConverter";

    /**
     * Returns null when the bound device is null or its type string is null or empty, which also
     * keeps getDeviceTypeInt from switching on a null string. The type code picks the model class:
     * 5 gives TwsDeviceInfo, 4 gives WatchDeviceInfo, 13 gives IPhoneDeviceInfo, and any other
     * code, including 0 for an unknown string, gives a plain DeviceInfo.
     */
    public static @Nullable DeviceInfo convertBindDevice(BindDevice bindDevice) {
        if (bindDevice == null || TextUtils.isEmpty(bindDevice.getDeviceType())) {
            LogUtils2.error(TAG, "bindDevice2DeviceInfo convert error !!  " + bindDevice);
            return null;
        }
        int deviceTypeInt = getDeviceTypeInt(bindDevice.getDeviceType());
        DeviceInfo deviceInfo;
        if (deviceTypeInt != 5) {
            if (deviceTypeInt != 4) {
                if (deviceTypeInt != 13) {
                    deviceInfo = new DeviceInfo();
                } else {
                    deviceInfo = new IPhoneDeviceInfo();
                }
            } else {
                deviceInfo = new WatchDeviceInfo();
            }
        } else {
            deviceInfo = new TwsDeviceInfo();
            // Any Throwable from the earphone-type getter, including a missing-method error, is
            // logged and swallowed, so the device still converts with its earphone type left
            // unset.
            try {
                deviceInfo.setEarphoneType(bindDevice.getEarphoneType());
            } catch (Throwable throwable) {
                LogUtils2.error(TAG, "getEarphoneType error:" + throwable);
            }
        }

        deviceInfo.setId(bindDevice.getDeviceId());
        deviceInfo.setName(bindDevice.getName());
        deviceInfo.setDeviceType(deviceTypeInt);
        // This using state is provisional; every branch from the service-cap step further down
        // overwrites it or leaves the device-level value in place.
        deviceInfo.setUsingState(bindDevice.getUsingState());
        int connectState = 0;
        int oldConnectState = bindDevice.getConnectState();
        int oldUsingState = bindDevice.getUsingState();
        // 是否有服务正在使用
        boolean serviceInUse = false;
        // The device counts as in use when the device itself reports using state 1 or at least one
        // non-null service cap does; null caps are ignored.
        List<ServiceCap> serviceCaps = bindDevice.getServiceCaps();
        if (!VCollectionUtils.isEmpty(serviceCaps)) {
            for (ServiceCap serviceCap : serviceCaps) {
                if (serviceCap != null && serviceCap.getUsingState() == 1) {
                    serviceInUse = true;
                    break;
                }
            }
        }
        boolean inUse = oldUsingState == 1 || serviceInUse;
        // Remaps the bind connect state: 1 becomes 3, or stays 0 for type 14; 2 becomes 7 when in
        // use, otherwise 6; 3 becomes 4; any other value gives 0. Example: connect state 2, device
        // using state 0 and one cap with using state 1 gives 7.
        if (oldConnectState != 1) {
            if (oldConnectState == 2) {
                connectState = inUse ? 7 : 6;
            } else if (oldConnectState == 3) {
                connectState = 4;
            }
        } else {
            // connectState is still 0 here, so type 14 with connect state 1 ends up as 0.
            connectState = deviceTypeInt == 14 ? connectState : 3;
        }
        deviceInfo.setConnectState(connectState);
        deviceInfo.setServiceCount(bindDevice.getServiceCount());
        deviceInfo.setOneServiceId(bindDevice.getOneServiceId());
        int secondaryType = 0;
        boolean hasPkgMethod = true;
        // Probes getPkgName; a Throwable here clears hasPkgMethod, which skips package name, item
        // type, secondary and tertiary type and sort index, so secondaryType stays 0 for the
        // headset branch further down.
        try {
            bindDevice.getPkgName();
        } catch (Throwable e) {
            LogUtils2.errorWithException(TAG, "hasPkgMethod low vdfs version", e);
            hasPkgMethod = false;
        }
        if (hasPkgMethod) {
            deviceInfo.setPkgName(bindDevice.getPkgName());
            int itemType = 0;
            String pkgName = bindDevice.getPkgName();
            if (!TextUtils.isEmpty(pkgName)) {
                // Only these three package names set item type 9999999; any other or empty package
                // name leaves 0.
                switch (pkgName) {
                    case "com.vivo.car.networking": {
                        //车联网
                        itemType = 9999999;
                        break;
                    }
                    case "com.vivo.vhome": {
                        //智能家居
                        itemType = 9999999;
                        break;
                    }
                    case "com.android.printspooler": {
                        //打印机
                        itemType = 9999999;
                        break;
                    }
                }
            }
            deviceInfo.setItemType(itemType);
            secondaryType = bindDevice.getSecondaryType();
            deviceInfo.setSecondaryType(secondaryType);
            deviceInfo.setTertiaryType(bindDevice.getTertiaryType());
            deviceInfo.setIndex(bindDevice.getSort());
        }

        // Every device converted here is marked with add state 1.
        deviceInfo.setAddState(1);
        // 多服务
        ArrayList<VServiceCap> vServiceCaps = null;
        // A null cap list leaves vServiceCaps null, while an empty list gives an empty ArrayList;
        // both reach the empty-caps branch further down. Null entries are skipped with a warning.
        List<ServiceCap> serviceCapList = bindDevice.getServiceCaps();
        if (serviceCapList != null) {
            vServiceCaps = new ArrayList<>();
            for (ServiceCap serviceCap : serviceCapList) {
                if (serviceCap == null) {
                    LogUtils2.warn(TAG, "toVServiceCap serviceCap is null");
                    continue;
                }
                VServiceCap vServiceCap = new VServiceCap();
                vServiceCap.setRootServiceId(serviceCap.getRootServiceId());
                vServiceCap.setSubServices(serviceCap.getSubServices());
                vServiceCap.setUsingState(serviceCap.getUsingState());
                vServiceCap.setServiceId(serviceCap.getServiceId());
                vServiceCaps.add(vServiceCap);
            }
        }
        // Headsets with a non-zero secondary type keep the device-level using id and state and
        // store the caps unchanged. With no caps, the device-level values are kept and no caps are
        // stored. Otherwise the using id comes from ListUtils and the using state is rebuilt from
        // the caps.
        if (deviceTypeInt == 5 && secondaryType != 0) {
            deviceInfo.setUsingServiceId(bindDevice.getUsingServiceId());
            deviceInfo.setUsingState(bindDevice.getUsingState());
            deviceInfo.setServiceCap(vServiceCaps);
        } else if (VCollectionUtils.isEmpty(vServiceCaps)) {
            deviceInfo.setUsingServiceId(bindDevice.getUsingServiceId());
            deviceInfo.setUsingState(bindDevice.getUsingState());
        } else {
            deviceInfo.setUsingServiceId(ListUtils.getUsingServiceId(vServiceCaps));
            // 取各服务中最高的使用状态
            int usingState = 0;
            // Takes the largest cap using state within 1 to 3; other values are ignored. Example:
            // caps with 0, 2 and 1 give 2; caps all at 0 give 0, even when the bound device itself
            // reported 1.
            for (VServiceCap vServiceCap : vServiceCaps) {
                LogUtils2.info("TypeConverters", "serviceCap = " + vServiceCap);
                int usingStateSingle = vServiceCap.getUsingState();
                if ((usingStateSingle == 1
                        || usingStateSingle == 2
                        || usingStateSingle == 3)
                        && usingStateSingle > usingState) {
                    usingState = usingStateSingle;
                }
            }
            LogUtils2.error("TypeConverters", "usingState = " + usingState);
            deviceInfo.setUsingState(usingState);
            deviceInfo.setServiceCap(vServiceCaps);
        }
        deviceInfo.setConnections(bindDevice.getConnections());
        deviceInfo.setExt(bindDevice.getExt());
        deviceInfo.setManufacturer(bindDevice.getManufacturer());
        deviceInfo.setModel(bindDevice.getModel());

        return deviceInfo;
    }

    /**
     * Returns true only when the result is non-null and successful, its data is a non-null
     * PropertyInfo with non-empty property text, and that info's device id equals mDeviceId.
     */
    public static boolean isDeviceIdMatched(String mDeviceId, CallbackResult callResult) {
        if (null == callResult) {
            LogUtils2.debug(TAG, " callResult is null");
            return false;
        }
        if (!callResult.isSuccess()) {
            LogUtils2.debug(TAG, " callResult is error");
            return false;
        }
        PropertyInfo propertyInfo = (PropertyInfo) callResult.data;
        if (null == propertyInfo) {
            LogUtils2.debug(TAG, " propertyInfo is error");
            return false;
        }
        if (TextUtils.isEmpty(propertyInfo.getPropertyInfo())) {
            LogUtils2.debug(TAG, " propertyInfo is empty");
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so a null mDeviceId matches a property info
        // whose device id is also null.
        if (TextUtils.equals(mDeviceId, propertyInfo.getDeviceId())) {
            LogUtils2.debug(TAG, "mDeviceInfo deviceId is equal ");
            return true;
        }
        return false;
    }

    /**
     * Builds service entries only for headsets (type 5) with a non-zero secondary type; a null
     * device, any other device, or a device with no supported services gives null instead of an
     * empty list.
     */
    public static @Nullable
    ArrayList<ServiceInfo> convertServiceInfos(VdfsServiceManager manager, BaseDevice device) {
        if (device == null) {
            LogUtils2.warn(TAG, "convertServiceInfo device is null");
            return null;
        }

        if (device.getDeviceType() != 5 || device.getSecondaryType() == 0) {
            LogUtils2.debug(TAG, "convertServiceInfo device is not headset or is tws");
            return null;
        }

        List<String> serviceIds = manager.getSupportServiceByDevice(device.getId());
        if (AdbLogConfig.isNullOrEmpty(serviceIds)) {
            LogUtils2.warn(TAG, "convertServiceInfo serviceIds is null");
            return null;
        }

        ArrayList<ServiceInfo> serviceInfos = new ArrayList<>();
        // Empty ids are skipped. Each entry starts active 1, state 1, parented to "root", with
        // this app's package as trans package, so fillFunction later resolves its name resource
        // from this app.
        for (String serviceId : serviceIds) {
            if (TextUtils.isEmpty(serviceId)) {
                LogUtils2.warn(TAG, "createServiceInfos serviceId is null");
                continue;
            }

            ServiceInfo vServiceInfo = new ServiceInfo();
            vServiceInfo.setServiceId(serviceId);
            vServiceInfo.setActive(1);
            vServiceInfo.setState(1);
            vServiceInfo.setParentNode("root");
            vServiceInfo.setTransPkgName(AppContext.app.getPackageName());

            // Only these two service ids get a name resource; any other id keeps whatever name
            // ServiceInfo starts with.
            switch (serviceId) {
                case "bluetooth_spatial_audio":
                    vServiceInfo.setName(R.string.headset_conn_spatial_audio);
                    break;
                case "vdfs_find_earphone":
                    vServiceInfo.setName(R.string.headset_conn_find_earphone);
                    break;
            }
            ServiceAction serviceAction = new ServiceAction();
            // 根据功能获取可操作项
            List<String> options = manager.getSupportServiceOptionByDevice(device.getId(),
                    serviceId);
            // A service with no options is dropped from the result altogether, because continue
            // skips the add at the end of the loop.
            if (AdbLogConfig.isNullOrEmpty(options)) {
                LogUtils2.warn(TAG, "createServiceInfos options is empty");
                continue;
            }

            ArrayList<ServiceOption> serviceOptions = new ArrayList<>();
            // Every option key is kept, but icon and name resources are set only for the four
            // known keys under their own service; other keys keep the defaults of a new
            // ServiceOption.
            for (String option : options) {
                ServiceOption serviceOption = new ServiceOption();
                serviceOption.setKey(option);
                serviceOptions.add(serviceOption);
                if (serviceId.equals("bluetooth_spatial_audio")) {
                    switch (option) {
                        case "key_open":
                            serviceOption.setIconId(R.drawable.ic_spatial_audio_open);
                            serviceOption.setNameId(R.string.headset_option_open);
                            break;
                        case "key_close":
                            serviceOption.setIconId(R.drawable.ic_spatial_audio_close);
                            serviceOption.setNameId(R.string.headset_option_close);
                            break;
                    }
                } else if (serviceId.equals("vdfs_find_earphone")) {
                    switch (option) {
                        case "key_start_ring":
                            serviceOption.setIconId(R.drawable.ic_start_ring);
                            serviceOption.setNameId(R.string.headset_option_start_ring);
                            break;
                        case "key_stop_ring":
                            serviceOption.setIconId(R.drawable.ic_stop_ring);
                            serviceOption.setNameId(R.string.headset_option_stop_ring);
                            break;
                    }
                }
            }
            serviceAction.setOptions(serviceOptions);
            vServiceInfo.setServiceAction(serviceAction);
            serviceInfos.add(vServiceInfo);
        }

        return serviceInfos;
    }

    /**
     * Never returns null: empty input, a JSON parse failure, or a null or empty parse result all
     * give an empty list. The parsed devices are copied into a new list.
     */
    public static ArrayList<DeviceInfo> parseControlShowDeviceList(String newValue) {
        ArrayList<DeviceInfo> mControlShowDevices = new ArrayList<>();
        if (!TextUtils.isEmpty(newValue)) {
            List<DeviceInfo> devices = null;
            try {
                devices = JsonUtil2.gsonWithDeviceFields.fromJson(newValue,
                        new DeviceInfoListTypeToken().getType());
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("getControlShowDeviceList deviceListGson.fromJson error:", e,
                        "DOConverter");
            }
            if (!AdbLogConfig.isNullOrEmpty(devices)) {
                mControlShowDevices.addAll(devices);
            }
        }
        return mControlShowDevices;
    }

    /**
     * A null device gives a blank DeviceParameters with only default values; otherwise fields are
     * copied, type and sub-types turned into strings.
     */
    public static DeviceParameters toDeviceParameters(DeviceInfo mDeviceInfo) {
        DeviceParameters deviceParameters = new DeviceParameters();
        if (null == mDeviceInfo) {
            return deviceParameters;
        }
        deviceParameters.setDeviceId(mDeviceInfo.getId());
        deviceParameters.setDeviceName(mDeviceInfo.getName());
        deviceParameters.setLoadingType("LOADING_FROM_CONNECT_CENTER");
        deviceParameters.setDeviceType(DeviceUtils.getDeviceTypeName(mDeviceInfo.getDeviceType()));
        // Concatenating with "" turns the int into its decimal text, e.g. secondary type 2 becomes
        // "2".
        deviceParameters.setSecondaryType(mDeviceInfo.getSecondaryType() + "");
        deviceParameters.setTertiaryType(mDeviceInfo.getTertiaryType() + "");
        LogUtils2.debug(TAG, "getDeviceParameters : name : " + mDeviceInfo.getName() + " , using ["
                + mDeviceInfo.getUsingState() + "]" + ", connection : [" + mDeviceInfo.getConnectState() + "]  "
                + mDeviceInfo.getDeviceType());
        // DeviceParameters' usingState field receives the connect state and its state field
        // receives the using state, as the two setters here show.
        deviceParameters.setUsingState(mDeviceInfo.getConnectState());
        deviceParameters.setManufacturer(mDeviceInfo.getManufacturer());
        deviceParameters.setModel(mDeviceInfo.getModel());
        deviceParameters.setState(mDeviceInfo.getUsingState());
        deviceParameters.setAddState(mDeviceInfo.getAddState());
        deviceParameters.setMaterialOpen(ViewMaterialUtils.isMaterialEnabled(AppContext.app));
        // Active functions are passed as a JSON string built with the shared Gson instance.
        deviceParameters.setFunctionsJson(JsonUtil2.gson.toJson(mDeviceInfo.getActiveFunctions()));
        // Without a package name, types 10, 11 and 12 fall back to the same three packages that
        // convertBindDevice recognises; every other type gets the demo package name.
        if (!TextUtils.isEmpty(mDeviceInfo.getPkgName())) {
            deviceParameters.setPackageName(mDeviceInfo.getPkgName());
        } else {
            if (mDeviceInfo.getDeviceType() == 10) {
                deviceParameters.setPackageName("com.vivo.vhome");
            } else if (mDeviceInfo.getDeviceType() == 11) {
                deviceParameters.setPackageName("com.vivo.car.networking");
            } else if (mDeviceInfo.getDeviceType() == 12) {
                deviceParameters.setPackageName("com.android.printspooler");
            } else {
                deviceParameters.setPackageName("com.connbase.connectcenter.demo");
            }
        }
        return deviceParameters;
    }

    /**
     * Maps a type code to a display label; unknown codes keep "OTHER". Only type 5 looks at
     * secondaryType, where 2 gives a label distinct from other headsets.
     */
    public static String getDeviceTypeName(@DeviceTypeInt int deviceType, int secondaryType) {
        String deviceName = "OTHER";
        switch (deviceType) {
            case 1:
                deviceName = "电视";
                break;
            case 2:
                deviceName = "PAD";
                break;
            case 3:
                deviceName = "PC";
                break;
            case 4:
                deviceName = "手表";
                break;
            case 5:
                if (secondaryType == 2) {
                    deviceName = "AirPods";
                } else {
                    deviceName = "耳机";
                }
                break;
            case 6:
                deviceName = "车机";
                break;
            case 12:
                deviceName = "打印机";
                break;
            case 7:
                deviceName = "手机";
                break;
            case 8:
                deviceName = "VIRTUALPAD";
                break;
            case 9:
                deviceName = "VIRTUALPHONE";
                break;
            case 10:
                deviceName = "智能家居";
                break;
            case 11:
                deviceName = "车钥匙";
                break;
            case 13:
                deviceName = "IPHONE";
                break;
            case 14:
                deviceName = "ipad";
                break;
        }
        return deviceName;
    }

    /**
     * Switching on a String throws NullPointerException for null, so callers must pass a non-null
     * type; unrecognised strings return 0.
     */
    @DeviceTypeInt
    public static int getDeviceTypeInt(@DeviceTypeStr String deviceTypeStr) {
        int deviceType = 0;
        switch (deviceTypeStr) {
            case "IOT":
                deviceType = 10;
                break;
            case "CAR_KEY":
                deviceType = 11;
                break;
            case "PRINTER":
                deviceType = 12;
                break;
            case "TV":
                deviceType = 1;
                break;
            case "PAD":
            case "IPAD":
                // The shared case splits the two strings again: "PAD" gives 2 and "IPAD" gives 14.
                deviceType = "PAD".equals(deviceTypeStr)
                        ? 2 : 14;
                break;
            case "PC":
                deviceType = 3;
                break;
            case "WATCH":
                deviceType = 4;
                break;
            case "CAR":
                deviceType = 6;
                break;
            case "HEADSET":
                deviceType = 5;
                break;
            case "PHONE":
                deviceType = 7;
                break;
            case "VIRTUALPHONE":
                deviceType = 9;
                break;
            case "VIRTUALPAD":
                deviceType = 8;
                break;
            case "IPHONE":
                deviceType = 13;
                break;
        }
        return deviceType;
    }

    /**
     * Copies a ServiceInfo into the given function object. Without a service action the function
     * gets a link action type, empty action data and null options. The display name is the string
     * the name resource id resolves to in the trans package.
     */
    public static void fillFunction(ServiceInfo serviceInfo, CommonFunction function) {
        List<VServiceOption> vServiceOptions = null;
        // 服务动作信息获取
        ServiceAction serviceAction = serviceInfo.getServiceAction();
        String actionType = BaseFunction.ACTION_TYPE_LINK;
        String actionData = "";
        String transPkg = serviceInfo.getTransPkgName();

        String serviceName = PackageUtil2.getStringFromPackage(serviceInfo.getName(), transPkg);
        if (serviceAction != null) {
            // 服务动作类型
            actionType = serviceAction.getActionType();
            // 服务动作数据
            actionData = serviceAction.getData();
            // 服务动作的详细选项
            List<ServiceOption> serviceOptionList = serviceAction.getOptions();
            // A null option list leaves the function's options null rather than empty; null
            // entries are skipped with a warning.
            if (serviceOptionList != null) {
                vServiceOptions = new ArrayList<>();
                for (ServiceOption serviceOption : serviceOptionList) {
                    if (serviceOption == null) {
                        LogUtils2.warn(TAG, "toVServiceOptions serviceOption is null");
                        continue;
                    }
                    VServiceOption vServiceOption = new VServiceOption();
                    vServiceOption.setKey(serviceOption.getKey());
                    vServiceOption.setIconId(serviceOption.getIconId());
                    vServiceOption.setNameId(serviceOption.getNameId());
                    vServiceOption.setIconHighLite(serviceOption.getIconHighLite());
                    vServiceOptions.add(vServiceOption);
                }
            }
        }

        // 是否开启功能
        function.setId(serviceInfo.getServiceId());
        function.setName(serviceName);
        function.setActionType(actionType);
        function.setActionData(actionData);
        // Active codes 1 and 3 both count as active; an active function always gets enable state
        // 1, otherwise the service state is passed through.
        function.setActive(serviceInfo.getActive() == 1 || serviceInfo.getActive() == 3);
        function.setTransPkgName(serviceInfo.getTransPkgName());
        function.setNameResId(serviceInfo.getName());
        String functionId = function.getId();
        String functionPkg = function.getTransPkgName();
        int nameResId = function.getNameResId();
        // 优先使用固定的中文上报名称
        HashMap reportNames = ReportNameTable.SERVICE_NAMES_ZH;
        function.setReportDataNameZH(reportNames.containsKey(functionId) ? (String) reportNames.get(functionId)
                : PackageUtil2.getLocalizedStringFromPackage(nameResId, functionPkg));

        if (function.isActive()) {
            function.setEnableState(1);
        } else {
            function.setEnableState(serviceInfo.getState());
        }
        // The function is a sub-function whenever its parent node is not "root", so entries built
        // by convertServiceInfos are top-level.
        function.setSubFunction(!TextUtils.equals(serviceInfo.getParentNode(), "root"));
        function.setParentServiceId(serviceInfo.getParentNode());
        function.setErrorCode(serviceInfo.getErrorCode());
        // If JSON parsing fails, the description is left unset; if parsing succeeds but
        // translating related switches throws, the parsed description stays set untranslated. Both
        // failures are only logged.
        try {
            if (!TextUtils.isEmpty(serviceInfo.getServiceDesc())) {
                function.setServiceDesc(JsonUtil2.gson.fromJson(serviceInfo.getServiceDesc(), ServiceDesc.class));
                function.getServiceDesc().translateRelatedSwitches(function.getTransPkgName());
            }
        } catch (Throwable e) {
            LogUtils2.errorWithException(TAG, "parse ServiceDesc fail!", e);
        }
        function.setOptions(vServiceOptions);
    }

    /**
     * Null gives null. If probing getConnections throws, the device is returned early without
     * connections, bind flags, bind state or model.
     */
    public static CCScanDevice convertScanDevice(ScanDevice device) {
        if (device == null) {
            return null;
        }

        CCScanDevice scanDevice = new CCScanDevice();
        scanDevice.setId(device.getDeviceId());
        scanDevice.setName(device.getName());
        @DeviceTypeInt int deviceType = getDeviceTypeInt(device.getDeviceType());
        scanDevice.setDeviceType(deviceType);
        scanDevice.setUsingServiceId(device.getUsing());
        scanDevice.setExt(device.getExt());
        try {
            device.getConnections();
        } catch (Throwable throwable) {
            LogUtils2.errorWithException(TAG, "hasConnectionsMethod low vdfs version", throwable);
            return scanDevice;
        }
        scanDevice.setConnections(device.getConnections());

        scanDevice.setBindDeviceSelf(device.getBindDeviceSelf());
        scanDevice.setBindState(device.getBindState());
        scanDevice.setModel(device.getModel());
        return scanDevice;
    }

    /**
     * For the cross-device link service the passed ServiceInfo is changed in place: package and
     * name are rewritten when it comes from the listed package, and its error-code lists are
     * pruned before fillFunction reads them.
     */
    public static PassiveFunction toPassiveFunction(ServiceInfo serviceInfo) {
        if (TextUtils.equals(serviceInfo.getServiceId(), "vdfs_link_cross_device")) {
            if (TextUtils.equals(serviceInfo.getPackageName(), "com.vivo.vdfs")) {
                serviceInfo.setTransPkgName("com.vivo.connbase.connectcenter");
                //跨端功能的应用名称固定赋值
                serviceInfo.setName(R.string.vdfs_link_cross_device);
            }
            Map<String, List<Integer>> map=serviceInfo.getErrorCode();
            if (map!=null){
                List<Integer> localError=null;
                if (map.containsKey("local")) {
                    localError = map.get("local");
                    if (!VCollectionUtils.isEmpty(localError) &&
                            localError.contains(2)) {
                        // remove(Integer.valueOf(2)) removes the value 2, not index 2, and only
                        // its first occurrence.
                        localError.remove(Integer.valueOf(2));
                    }
                }

                List<Integer> remoteError=null;
                if (map.containsKey("remote")) {
                    remoteError = map.get("remote");
                    if (!VCollectionUtils.isEmpty(remoteError)) {
                        if (remoteError.contains(2)) {
                            remoteError.remove(Integer.valueOf(2));
                        }
                        // A remote list containing 1 is reduced to exactly [1]. Example: remote
                        // [1, 3] becomes [1], while local [2] becomes empty.
                        if (remoteError.contains(1)) {
                            remoteError.clear();
                            remoteError.add(1);
                        }
                    }
                }
                // A missing key leaves that list null, which counts as empty, so a map with
                // neither key, or with local [2] and remote [2], sets state 1; local [2] with
                // remote [1, 3] leaves state unchanged.
                if (VCollectionUtils.isEmpty(localError)&&VCollectionUtils.isEmpty(remoteError)){
                    serviceInfo.setState(1);
                }
            }
        }
        PassiveFunction passiveFunction = new PassiveFunction();
        fillFunction(serviceInfo, passiveFunction);
        return passiveFunction;
    }

    /**
     * Any null argument, empty service id or empty active-function list returns early and leaves
     * optionControl untouched, as does having no function with that id. Only the first matching
     * function is used.
     */
    public static void fillOptionControl(OptionControl optionControl, BaseDevice deviceInfo,String serviceId) {
        if (null == optionControl) {
            LogUtils2.info(TAG, " optionControl is null");
            return;
        }
        if (null == deviceInfo) {
            LogUtils2.info(TAG, " deviceInfo is null");
            return;
        }
        if (TextUtils.isEmpty(serviceId)) {
            LogUtils2.info(TAG, " serviceId is null");
            return;
        }
        List<ActiveFunction> mList = deviceInfo.getActiveFunctions();
        if (mList == null||mList.size()==0) {
            LogUtils2.info(TAG, " list is null ");
            return;
        }
        for (ActiveFunction function : mList) {
            if (TextUtils.equals(function.getId(), serviceId)) {
                optionControl.setName(function.getName());
                optionControl.setReportNameZH(function.getReportDataNameZH());
                List<VServiceOption> mOptions = function.getOptions() != null
                        ? function.getOptions() : new ArrayList<VServiceOption>();
                ArrayList<SoundItem> listSounds = new ArrayList<>();
                // An active function with null options gives an empty sound list. Every sound
                // item starts unselected, with -1 as its fourth argument.
                for (VServiceOption option : mOptions) {
                    String key = option.getKey();
                    String pkgName = function.getTransPkgName();
                    // Option names resolve in the function's trans package, and each option
                    // becomes one sound item in option order.
                    String mName = PackageUtil2.getStringFromPackage(option.getNameId(), pkgName);
                    int icon = option.getIconId();
                    SoundItem item = new SoundItem(key, false, mName, -1, icon);
                    String functionId = function.getId();
                    String functionPkg = function.getTransPkgName();
                    int nameId = option.getNameId();
                    HashMap reportNames = ReportNameTable.SERVICE_NAMES_ZH;
                    // The report name is looked up by function id, so every option of a function
                    // listed in ReportNameTable gets the same name; otherwise the option's own
                    // name resource is localised.
                    item.setReportSoundNameZH(reportNames.containsKey(functionId) ? (String) reportNames.get(functionId)
                            : PackageUtil2.getLocalizedStringFromPackage(nameId, functionPkg));
                    listSounds.add(item);
                }
                optionControl.setListSounds(listSounds);
                break;
            }
        }
    }


    /**
     * Only the changed device is copied, through BaseDevice's copy constructor; other fields of
     * the source are not carried over. The source must be non-null.
     */
    public static DataChangeInfo copyDataChangeInfo(DataChangeInfo mDataChangeInfo) {
        DataChangeInfo dataChangeInfo = new DataChangeInfo();
        dataChangeInfo.setChangeDevice(new BaseDevice(mDataChangeInfo.getChangeDevice()));
        return dataChangeInfo;
    }

    /**
     * Null input gives null and empty input a new empty list; null entries are dropped. Each copy
     * is a plain BaseDevice, so subclass types are not kept.
     */
    public static ArrayList<BaseDevice> copyDevices(CopyOnWriteArrayList<BaseDevice> list){
        if(list==null){
            return null;
        }
        if(list.isEmpty()){
            return new ArrayList<>();
        }
        ArrayList<BaseDevice> baseDevices=new ArrayList<>();
        for (BaseDevice device:list){
            if(device==null){
                continue;
            }
            baseDevices.add(new BaseDevice(device));
        }
        return baseDevices;
    }

    /**
     * Returns null for null input. Tws, watch and the IPhoneDeviceInfo subclass are copied with
     * their own copy constructors so the subclass survives; any other device becomes a plain
     * DeviceInfo. The change type is then set on the copy only.
     */
    public static DeviceInfo copyDeviceWithChangeType(BaseDevice mNewDevice,int type){
        if(mNewDevice==null){
            return null;
        }
        DeviceInfo mDeviceInfo=new DeviceInfo(mNewDevice);
        if(mNewDevice instanceof TwsDeviceInfo){
            mDeviceInfo=new TwsDeviceInfo((TwsDeviceInfo) mNewDevice);
        }else if(mNewDevice instanceof WatchDeviceInfo){
            mDeviceInfo=new WatchDeviceInfo((WatchDeviceInfo)mNewDevice);
        }else if(mNewDevice instanceof IPhoneDeviceInfo){
            mDeviceInfo=new IPhoneDeviceInfo((IPhoneDeviceInfo)mNewDevice);
        }
        mDeviceInfo.setItemChangeType(type);
        return mDeviceInfo;
    }

    /**
     * Same null and empty rules as copyDevices; each non-null device is copied by
     * copyDeviceWithChangeType with the same change type.
     */
    public static ArrayList<DeviceInfo> copyDevicesWithChangeType(int type,CopyOnWriteArrayList<BaseDevice> list){
        if(list==null){
            return null;
        }
        if(list.isEmpty()){
            return new ArrayList<>();
        }
        ArrayList<DeviceInfo> mDeviceInfos=new ArrayList<>();
        for (BaseDevice mDevice:list){
            if(mDevice==null){
                continue;
            }
            DeviceInfo mDeviceInfo=copyDeviceWithChangeType(mDevice,type);
            mDeviceInfos.add(mDeviceInfo);
        }
        return mDeviceInfos;
    }


}
