/*
 * Gson-mapped envelope that ties a device id and a service id to a nested DispatchBean, which is
 * written under the key "dispatchJson". Only the nested bean has accessors.
 */
package com.vivo.connect.center.model;

import com.google.gson.annotations.SerializedName;

public class ConnectionDispatchBean {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("serviceId")
    private String serviceId;
    @SerializedName("dispatchJson")
    private DispatchBean mDispatchBean;

    public ConnectionDispatchBean(String deviceId, String serviceId, DispatchBean dispatchBean) {
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.mDispatchBean = dispatchBean;
    }

    public DispatchBean getDispatchBean() {
        return this.mDispatchBean;
    }

    public void setDispatchBean(DispatchBean dispatchBean) {
        this.mDispatchBean = dispatchBean;
    }
}
