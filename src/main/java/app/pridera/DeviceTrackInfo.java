/*
 * Identifies the device in a timing report, along with the display name of the function involved.
 */
package app.pridera;

import android.text.TextUtils;

import com.vivo.connectcenter.common.bean.CommonFunction;

public final class DeviceTrackInfo {
    public String deviceId;  // 设备id
    public String deviceName;   //设备名称
    public String deviceType;   //设备类型
    public String displayName; // 功能展示名

    public DeviceTrackInfo() {}

    public DeviceTrackInfo(String deviceId, String deviceName, String deviceType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    // 传入对应的commonFunction, 获取展示名
    public final void setDisplayName(CommonFunction function) {
        // Uses the report name if set; otherwise the plain name when the current name is empty,
        // and the current name when it is not.
        if (!TextUtils.isEmpty(function.getReportDataNameZH())) {
            this.displayName = function.getReportDataNameZH();
        } else if (TextUtils.isEmpty(function.getCurName())) {
            this.displayName = function.getName();
        } else {
            this.displayName = function.getCurName();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares id, name and type but ignores displayName, so the same device shown with two
        // functions still matches. A null or any other type falls through to Object.equals and
        // compares false.
        if (obj instanceof DeviceTrackInfo) {
            DeviceTrackInfo other = (DeviceTrackInfo) obj;
            return TextUtils.equals(deviceId, other.deviceId)
                && TextUtils.equals(deviceName, other.deviceName)
                && TextUtils.equals(deviceType, other.deviceType);
        }
        return super.equals(obj);
    }
}
