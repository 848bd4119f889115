/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.net.RequestConfigDto: the body of a
 * configuration request (type, SDK version, Android release and the modules asked for with their
 * versions and times).
 */
package com.vivo.vcodeimpl.net;

import java.util.ArrayList;

public class RequestConfigDto {
    private String type;
    private String vs;
    private ArrayList<RequestModuleDto> mdls;
    private String adro;

    public void setType(String type) {
        this.type = type;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public void setAdro(String adro) {
        this.adro = adro;
    }

    public void setMdls(ArrayList<RequestModuleDto> mdls) {
        this.mdls = mdls;
    }

    public static class RequestModuleDto {
        private String mid;
        private String mvs;
        private long ctime;
        private long ptime;

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMvs(String mvs) {
            this.mvs = mvs;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setPtime(long ptime) {
            this.ptime = ptime;
        }
    }
}
