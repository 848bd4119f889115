/*
 * Adds casting, display, discovery, recent-connection and binding state to a DeviceInfo for a
 * screen-cast target. Identity depends only on getId, and sorting puts devices that are casting
 * first, then the rest by recentConn from high to low. compareAndSet merges a newer object into
 * this one and reports whether anything changed.
 */
package com.vivo.connect.center.model;

import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.Objects;

public class ScreenTvInfo extends DeviceInfo implements Comparable<ScreenTvInfo> {
    // 投屏的常量
    private static final String TAG = "ScreenTvInfo";
    //是否正在投屏
    private boolean casting;
    //是否已经在界面上展示
    private boolean added;
    //是否扫描到过
    private boolean found;
    //最近连接设备顺序
    private int recentConn;
    //是否绑定
    private boolean isBound;
    /**
     * Starts as true, unlike the other flags, which start as false.
     */
    private boolean isExecuteAnimationItemAddOrRemove = true;

    public ScreenTvInfo() {
    }

    @Override
    public boolean compareAndSet(BaseDevice deviceInfo) {
        if (!(deviceInfo instanceof ScreenTvInfo)) {
            return false;
        }
        boolean needUpdate = super.compareAndSet(deviceInfo);

        // The log line prints the name even though only the bound flag changed here.
        if (this.isBound != ((ScreenTvInfo) deviceInfo).isBound()){
            this.isBound = ((ScreenTvInfo) deviceInfo).isBound();
            LogUtils2.verbose(TAG, "name changed to " + getName());
            needUpdate = true;
        }
        return needUpdate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        ScreenTvInfo that = (ScreenTvInfo) obj;
        return Objects.equals(this.getId(), that.getId());
    }

    public int getRecentConn() {
        return recentConn;
    }

    public boolean isAdded() {
        return added;
    }

    public boolean isBound() {
        return isBound;
    }

    public boolean isCasting() {
        return casting;
    }

    public boolean isExecuteAnimationItemAddOrRemove() {
        return isExecuteAnimationItemAddOrRemove;
    }

    public boolean isFound() {
        return found;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setBound(boolean bound) {
        this.isBound = bound;
    }

    public void setCasting(boolean casting) {
        this.casting = casting;
    }

    public void setExecuteAnimationItemAddOrRemove(boolean executeAnimationItemAddOrRemove) {
        this.isExecuteAnimationItemAddOrRemove = executeAnimationItemAddOrRemove;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public void setRecentConn(int recentConn) {
        this.recentConn = recentConn;
    }

    @Override
    public String toString() {
        return "ScreenTvInfo{casting=" + casting + ", added=" + added + ", found=" + found + ", recentConn=" + recentConn + ", isBound=" + isBound + ", isExecuteAnimationItemAddOrRemove=" + isExecuteAnimationItemAddOrRemove + "}" + super.toString();
    }

    @Override
    public int compareTo(ScreenTvInfo other) {
        if (other == null) {
            return 0;
        }
        if (this.casting && !other.casting) {
            return -1;
        }
        if (!this.casting && other.casting) {
            return 1;
        }
        return other.recentConn - this.recentConn;
    }

    /**
     * Copies only the DeviceInfo part of the source, so casting, added, found and isBound start
     * false, recentConn starts at 0, and the animation flag starts at true.
     */
    public ScreenTvInfo(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
