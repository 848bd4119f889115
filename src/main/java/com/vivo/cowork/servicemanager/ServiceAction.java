/*
 * Describes one action a service offers and moves it between processes as a Parcelable. It holds
 * an ActionType code, an optional data type, a data string, a flag that skips the option screen
 * and a list of ServiceOption entries. The four-argument constructor sets dataType to an empty
 * string, while the five-argument one takes it from the caller. Both parcel readers take the five
 * values in the order writeToParcel writes them, and the option list is rebuilt element by element
 * through ServiceOption.CREATOR.
 */
package com.vivo.cowork.servicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>
 * 每项服务行为的封装类。
 * <p>
 * 具体以下两个构造方法：
 * <ul>
 * <li>{@link ServiceAction#ServiceAction(String, String, boolean, List)} 调用该构造方法创建拉起服务选项行为信息。</li>
 * <li>{@link ServiceAction#ServiceAction(String, String, String, boolean, List)} 调用该构造方法创建其他类型的行为信息。</li>
 * </ul>
 */
public class ServiceAction implements Parcelable {

    /**
     * 服务使服务封装的是何类型的行为，使用遵从{@link ActionType}数据类型。
     */
    @ActionType
    String actionType;
    /**
     * 服务行为的附属行为的数据类型。
     */
    String dataType;
    /**
     * 服务行为的数据。
     */
    String data;
    /**
     * 是否无需拉起服务选项界面。选项界面指的是在行为为{@link ActionType#option}类型的行为时，除行为项以外的其他额外的配置。
     */
    boolean optionFilter;
    /**
     * 行为选项数据。
     */
    List<ServiceOption> options;

    /**
     * Leaves actionType, dataType, data and options null and optionFilter false.
     */
    public ServiceAction() {
    }

    /**
     * 获取该行为项的行为数据集。
     *
     * @return 返回该行为项的行为数据集。如果没有则返回{@code null}。
     */
    public List<ServiceOption> getOptions() {
        return options;
    }

    /**
     * 获取该行为项的行为的是何类型行为。行为类型参考{@link ActionType}。
     *
     * @return 返回该行为项的行为类型类型。
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * 获取该行为项的附属行为数据类型。
     *
     * @return 返回该行为项的附属行为数据类型。
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * 获取该行为项的行为数据，如果不存在行为项的行为数据，则返回为{@code null}。
     *
     * @return 返回该行为项的行为数据。如果没有则返回{@code null}。
     */
    public String getData() {
        return data;
    }

    /**
     * 获取该行为选项是否要过滤行为选项面板。
     * <p>{@code true}：不需要进行行为选项面板配置并直接开启服务行为
     * <p>{@code false}：需要更进一步的用户的配置开启服务行为。
     *
     * @return 返回是否要拉起服务选项面板。
     */
    public boolean getOptionFilter() {
        return optionFilter;
    }

    /**
     * 构造不带附属数据类型的行为项信息，附属数据类型置为空字符串。
     *
     * @param actionType 行为类型，使用遵从{@link ActionType}数据类型。
     * @param data       行为数据。
     * @param filter     是否不进行拉起服务选项界面的服务数据配置，<p>{@code true}：不需要再进行行为选项界面进行选项配置并可直接进行选项行为操作。
     *                   <p>{@code false}：需要再进行行为选项界面进行选项配置并可进行选项行为操作。
     * @param options    行为项数据，如果当前行为项无选项数据时为{@code null}。
     */
    public ServiceAction(@ActionType String actionType, String data, boolean filter, List<ServiceOption> options) {
        this.actionType = actionType;
        // Empty rather than null; a parcel keeps that distinction, so getDataType on such an
        // action returns an empty string, even after a round trip, unless setDataType changes it.
        this.dataType = "";
        this.data = data;
        this.optionFilter = filter;
        this.options = options;
    }

    /**
     * 构造带附属数据类型的行为项信息。
     *
     * @param actionType 行为类型，使用遵从{@link ActionType}数据类型。
     * @param dataType   行为附属数据类型。
     * @param data       行为数据。
     * @param filter     是否不进行拉起服务选项界面的服务数据配置，<p>{@code true}：不需要再进行行为选项界面进行选项配置并可直接进行选项行为操作。
     *                   <p>{@code false}：需要再进行行为选项界面进行选项配置并可进行选项行为操作。
     * @param options    行为项数据，如果当前行为项无选项数据时为{@code null}。
     */
    public ServiceAction(@ActionType String actionType, String dataType, String data, boolean filter, List<ServiceOption> options) {
        this.actionType = actionType;
        this.dataType = dataType;
        this.data = data;
        this.optionFilter = filter;
        this.options = options;
    }

    /**
     * Overwrites this instance in the order writeToParcel uses: three strings, one byte, then the
     * option list.
     */
    public void readFromParcel(Parcel in) {
        this.actionType = in.readString();
        this.dataType = in.readString();
        this.data = in.readString();
        this.optionFilter = in.readByte() != 0;
        // Returns null when a null list was written, so getOptions may still be null after a round
        // trip, as its doc allows.
        this.options = in.createTypedArrayList(ServiceOption.CREATOR);
    }

    /**
     * Same sequence as readFromParcel; keep both in step with writeToParcel.
     */
    public ServiceAction(Parcel in) {
        this.actionType = in.readString();
        this.dataType = in.readString();
        this.data = in.readString();
        this.optionFilter = in.readByte() != 0;
        this.options = in.createTypedArrayList(ServiceOption.CREATOR);
    }

    public static final Creator<ServiceAction> CREATOR = new Creator<ServiceAction>() {
        @Override
        public ServiceAction createFromParcel(Parcel in) {
            return new ServiceAction(in);
        }

        @Override
        public ServiceAction[] newArray(int size) {
            return new ServiceAction[size];
        }
    };

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setOptionFilter(boolean optionFilter) {
        this.optionFilter = optionFilter;
    }

    public void setOptions(List<ServiceOption> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(actionType);
        dest.writeString(dataType);
        dest.writeString(data);
        // Writes byte 1 for true and 0 for false, decoded on the reading side as readByte() != 0.
        dest.writeByte((byte) (optionFilter ? 1 : 0));
        dest.writeTypedList(options);
    }
}
