package com.vivo.tipshelper.data.bean;

/**
 * A server answer's envelope fields, copied onto data objects that keep them.
 */
public class BaseBody {
    /**
     * Plain holder: the fields are null until set, and the getters return them unchecked.
     */
    private String stat;
    private String msg;
    private String baseUrl;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
