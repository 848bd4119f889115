/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.net.PostEventDataDto: the common parameters sent
 * with events (device ids and module facts); unset values stay null and are left out of its JSON.
 */
package com.vivo.vcodeimpl.net;

public class PostEventDataDto {
    private String did;
    private String e;
    private String sn;
    private String vaid;
    private String oaid;
    private String aaid;
    private String gaid;
    private String guid;
    private String asid;
    private String mvn;
    private String mvc;
    private String mid;
    private String tr;
    private String cm;
    private String adro;

    public void setDid(String did) {
        this.did = did;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setAsid(String asid) {
        this.asid = asid;
    }

    public void setMvn(String mvn) {
        this.mvn = mvn;
    }

    public void setMvc(String mvc) {
        this.mvc = mvc;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setAdro(String adro) {
        this.adro = adro;
    }
}
