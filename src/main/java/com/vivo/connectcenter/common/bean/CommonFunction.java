/*
 * Extends the base function data with an option list, state flags, error codes, a service
 * description, a parent service id and a package name. compareAndSet is the merge path: it first
 * runs the parent merge, then compares each of its own fields with the incoming instance and takes
 * the incoming value wherever they differ, returning true if anything changed at either level.
 * Options are compared element by element through an ordering comparator handed to
 * ListUtils.compareLists rather than by list equality. getServiceOption looks an option up by its
 * key.
 */
package com.vivo.connectcenter.common.bean;

import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import com.vivo.connectcenter.common.utils.ListUtils;


/**
 * 能力或功能的基类，包括选项等能力或功能共有的数据字段
 */
public class CommonFunction extends BaseFunction {
    private static final String TAG = "CommonFunction";

    /**
     * Replaced by reference in compareAndSet, so after a merge this object and the source hold the
     * same list.
     */
    private List<VServiceOption> options;
    private boolean isActive;
    private boolean removePending;
    private int enableState;
    private boolean isSubFunction;
    /**
     * Compared with Objects.equals, which for maps means entry-by-entry equality of keys and their
     * Integer lists.
     */
    private Map<String, List<Integer>> errorCode;
    private ServiceDesc serviceDesc;
    private String parentServiceId;
    private boolean canStopNow;
    private String transPkgName;

    /**
     * Package-private, defaults to true, and is neither merged by compareAndSet nor printed by
     * toString.
     */
    boolean isNeedSplice = true;

    /**
     * 有改动的地方，才进行替换
     *
     * @return true, 如果有更新值
     */
    public boolean compareAndSet(CommonFunction info) {
        if (info == null) {
            return false;
        }
        // The parent merge runs first and its result seeds the flag, so a change only in name or
        // action data still makes this method return true.
        boolean result = super.compareAndSet(info);
        if (enableState != info.enableState) {
            enableState = info.enableState;
            result = true;
            LogUtils2.verbose(TAG, "enableState changed to " + enableState);
        }
        if (isSubFunction != info.isSubFunction) {
            isSubFunction = info.isSubFunction;
            result = true;
            LogUtils2.verbose(TAG, "isSubFunction changed to " + isSubFunction);
        }
        if (isActive != info.isActive) {
            isActive = info.isActive;
            result = true;
            LogUtils2.verbose(TAG, "isActive changed to " + isActive);
        }
        if (removePending != info.removePending) {
            removePending = info.removePending;
            result = true;
            LogUtils2.verbose(TAG, "removePending changed to " + removePending);
        }
        if (canStopNow != info.canStopNow) {
            canStopNow = info.canStopNow;
            result = true;
            LogUtils2.verbose(TAG, "canStopNow changed to " + canStopNow);
        }
        if (!TextUtils.equals(parentServiceId, info.parentServiceId)) {
            parentServiceId = info.parentServiceId;
            result = true;
            LogUtils2.verbose(TAG, "parentServiceId changed to " + parentServiceId);
        }
        if (!TextUtils.equals(transPkgName, info.transPkgName)) {
            transPkgName = info.transPkgName;
            result = true;
            LogUtils2.verbose(TAG, "transPkgName changed to " + transPkgName);
        }
        if (!Objects.equals(errorCode, info.errorCode)) {
            errorCode = info.errorCode;
            result = true;
            LogUtils2.verbose(TAG, "errorCode changed to " + errorCode);
        }
        // Uses ServiceDesc's own equals, so what counts as a change depends on that class.
        if (!Objects.equals(serviceDesc, info.serviceDesc)) {
            serviceDesc = info.serviceDesc;
            result = true;
            LogUtils2.verbose(TAG, "serviceDesc changed to " + serviceDesc);
        }
        // Orders options by nameId, then iconId, then key, then iconHighLite, returning at the
        // first field that differs; 0 means every checked field matches. Example: nameIds 3 and 5
        // give 3 - 5 = -2, so the first option sorts earlier and the later fields are not looked
        // at.
        Comparator<VServiceOption> serviceOptionComparator = new Comparator<VServiceOption>(){
            @Override
            public int compare(VServiceOption o1, VServiceOption o2) {
                if (o1.getNameId() != o2.getNameId()) {
                    return o1.getNameId() - o2.getNameId();
                } else if (o1.getIconId() != o2.getIconId()) {
                    return o1.getIconId() - o2.getIconId();
                } else if (!TextUtils.equals(o1.getKey(), o2.getKey())) {
                    // The keys are known to differ here, so at most one is null; a null key sorts
                    // after any non-null key, otherwise String natural order applies.
                    return o1.getKey() == null ? 1 : o2.getKey() == null ? -1 : o1.getKey().compareTo(o2.getKey());
                } else if (o1.getIconHighLite() != o2.getIconHighLite()) {
                    return o1.getIconHighLite() - o2.getIconHighLite();
                }
                return 0;
            }
        };
        // Any nonzero result from ListUtils.compareLists counts as a difference, and the whole
        // list is replaced rather than single options.
        boolean optionsDif = ListUtils.compareLists(options, info.options, serviceOptionComparator) != 0;
        if (optionsDif) {
            options = info.options;
            result = true;
            LogUtils2.verbose(TAG, "options changed to " + options);
        }
        return result;
    }

    public int getEnableState() {
        return enableState;
    }

    public Map<String, List<Integer>> getErrorCode() {
        return errorCode;
    }

    public List<VServiceOption> getOptions() {
        return options;
    }

    public String getParentServiceId() {
        return parentServiceId;
    }

    public ServiceDesc getServiceDesc() {
        return serviceDesc;
    }

    public VServiceOption getServiceOption(String optionKey) {
        // A null or empty list, or a null or empty key, returns null without scanning.
        if (options == null || options.size() == 0 || TextUtils.isEmpty(optionKey)) {
            return null;
        }
        // Returns the first option whose key matches; a later option with the same key is never
        // reached.
        for (VServiceOption opt : options) {
            if (TextUtils.equals(opt.getKey(), optionKey)) {
                return opt;
            }
        }
        return null;
    }

    public String getTransPkgName() {
        return transPkgName;
    }



    public boolean isActive() {
        return isActive;
    }

    public boolean isCanStopNow() {
        return canStopNow;
    }

    public boolean isNeedSplice() {
        return isNeedSplice;
    }

    public boolean isRemovePending() {
        return removePending;
    }

    public boolean isSubFunction() {
        return isSubFunction;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCanStopNow(boolean canStopNow) {
        this.canStopNow = canStopNow;
    }

    public void setEnableState(int enableState) {
        this.enableState = enableState;
    }

    public void setErrorCode(Map<String, List<Integer>> errorCode) {
        this.errorCode = errorCode;
    }

    public void setNeedSplice(boolean needSplice) {
        isNeedSplice = needSplice;
    }

    public void setOptions(List<VServiceOption> options) {
        this.options = options;
    }

    public void setParentServiceId(String parentServiceId) {
        this.parentServiceId = parentServiceId;
    }

    public void setRemovePending(boolean removePending) {
        this.removePending = removePending;
    }

    public void setServiceDesc(ServiceDesc serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setSubFunction(boolean subFunction) {
        isSubFunction = subFunction;
    }

    public void setTransPkgName(String transPkgName) {
        this.transPkgName = transPkgName;
    }

    @Override
    public String toString() {
        return "CommonFunction{" + "options=" + options + ", enableState=" + enableState + ", isSubFunction=" + isSubFunction + ", errorCode=" + errorCode + ", serviceDesc=" + serviceDesc + ", parentServiceId='" + parentServiceId + '\'' + ", transPkgName='" + transPkgName + '\'' + ", isActive=" + isActive + ", removePending=" + removePending + ", canStopNow=" + canStopNow + "} " + super.toString();
    }

    public CommonFunction() {
    }

    public CommonFunction(String id, String name, String actionType, String actionData, boolean isActive) {
        super(id, name, actionType, actionData);
        this.isActive = isActive;
    }

    public CommonFunction(String id, String name, String reportDataNameZH, String actionType, String actionData, boolean isActive) {
        super(id, name, reportDataNameZH, actionType, actionData);
        this.isActive = isActive;
    }
}
