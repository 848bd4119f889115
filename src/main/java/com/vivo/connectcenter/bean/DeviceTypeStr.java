package com.vivo.connectcenter.bean;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Device type names as the device service reports them.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"TV", "PAD", "PC", "WATCH", "HEADSET", "CAR", "PHONE", "VIRTUALPAD", "VIRTUALPHONE", "IOT", "CAR_KEY", "PRINTER", "IPHONE", "IPAD", "OTHER"})
public @interface DeviceTypeStr {
}
