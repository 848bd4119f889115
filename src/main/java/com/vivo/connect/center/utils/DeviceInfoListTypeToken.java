package com.vivo.connect.center.utils;

import com.google.gson.reflect.TypeToken;
import com.vivo.connect.center.model.DeviceInfo;

import java.util.List;

/**
* 设备信息集合的类型
*/
public final class DeviceInfoListTypeToken extends TypeToken<List<DeviceInfo>> {
}
