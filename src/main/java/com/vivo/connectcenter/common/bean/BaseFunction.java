/*
 * Holds the shared identity and action data of a function entry: an id, display names, and an
 * action type with its payload. compareAndSet merges a newer instance field by field, copying only
 * name, actionData, actionType and curName and reporting whether any of them changed. equals and
 * hashCode look at the id alone, so two entries with the same id count as the same function even
 * when their other data differ. The isXxxAction checks compare the action type with the string
 * constants.
 */
package com.vivo.connectcenter.common.bean;

import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.Objects;

/**
 * 能力或功能的基础数据类，包括名称，id等一些能力或功能共有的数据属性
 */
public class BaseFunction implements IData {
    public static final String ACTION_TYPE_NONE = "none";
    public static final String ACTION_TYPE_INVOKE = "invoke";
    public static final String ACTION_TYPE_LINK = "link";
    public static final String ACTION_TYPE_OPTION = "option";
    private static final String TAG = "BaseFunction";
    private String id;
    private String name;
    private int nameResId;
    private String reportDataNameZH;
    private String actionData;
    /**
     * Defaults to "none" for the no-arg constructor; the other constructors overwrite it with
     * whatever they receive, including null, in which case every isXxxAction check returns false.
     */
    private String actionType = ACTION_TYPE_NONE;
    private String curName;


    /**
     * 有改动的地方，才进行替换
     *
     * @return true, 如果有更新值
     */
    public boolean compareAndSet(BaseFunction info) {
        // A null source counts as "nothing changed" and leaves this object untouched.
        if (info == null) {
            return false;
        }
        // id, nameResId and reportDataNameZH are never compared or copied here, so a merge never
        // changes identity. result becomes true if at least one of the four checked fields
        // differed. TextUtils.equals treats two nulls as equal, so null to null is no change, but
        // null to "" is a change.
        boolean result = false;
        if (!TextUtils.equals(name, info.name)) {
            name = info.name;
            result = true;
            LogUtils2.verbose(TAG, "name changed to " + name);
        }
        if (!TextUtils.equals(actionData, info.actionData)) {
            actionData = info.actionData;
            result = true;
            LogUtils2.verbose(TAG, "actionData changed to " + actionData);
        }
        if (!TextUtils.equals(actionType, info.actionType)) {
            actionType = info.actionType;
            result = true;
            LogUtils2.verbose(TAG, "actionType changed to " + actionType);
        }
        if (!TextUtils.equals(curName, info.curName)) {
            curName = info.curName;
            result = true;
            LogUtils2.verbose(TAG, "curName changed to " + curName);
        }
        return result;
    }

    /**
     * 只比较id相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BaseFunction baseFunction = (BaseFunction) o;
        // Only id decides equality; a null id equals another null id of the same class.
        return Objects.equals(id, baseFunction.id);
    }

    public String getActionData() {
        return actionData;
    }

    public String getActionType() {
        return actionType;
    }

    public String getCurName() {
        return curName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getReportDataNameZH() {
        return reportDataNameZH;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the id's hash, or 0 when id is null, matching
        // Objects.equals treating two null ids as equal.
        if (id != null) {
            return id.hashCode();
        }
        return 0;
    }

    /**
     * TextUtils.equals is null-safe, so a null actionType yields false instead of throwing.
     */
    public boolean isInvokeAction() {
        return TextUtils.equals(actionType, ACTION_TYPE_INVOKE);
    }

    public boolean isLinkAction() {
        return TextUtils.equals(actionType, ACTION_TYPE_LINK);
    }

    public boolean isOptionAction() {
        return TextUtils.equals(actionType, ACTION_TYPE_OPTION);
    }
    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCurName(String curName) {
        this.curName = curName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public void setReportDataNameZH(String reportDataNameZH) {
        this.reportDataNameZH = reportDataNameZH;
    }

    @Override
    public String toString() {
        return "BaseFunction{" + "id='" + id + '\'' + ", name='" + name + '\''
                + ", nameResId=" + nameResId + ", reportDataNameZH'" + reportDataNameZH
                + '\'' + ", actionData='" + actionData + '\'' + ", actionType='" + actionType
                + '\'' + ", curName='" + curName + '\'' + '}';
    }


    public BaseFunction() {
    }

    public BaseFunction(String id, String name, String actionType, String actionData) {
        this.id = id;
        this.name = name;
        this.actionType = actionType;
        this.actionData = actionData;
    }


    public BaseFunction(String id, String name, String reportDataNameZH, String actionType, String actionData) {
        this.id = id;
        this.name = name;
        this.reportDataNameZH = reportDataNameZH;
        this.actionType = actionType;
        this.actionData = actionData;
    }
}
