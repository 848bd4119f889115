/*
 * Gson type token for deserializing a generic List of ScanDevice.
 */
package com.vivo.connect.center;

import com.google.gson.reflect.TypeToken;
import com.vivo.connect.center.model.ScanDevice;

import java.util.List;

public final class ScanDeviceListToken extends TypeToken<List<ScanDevice>> {

}
