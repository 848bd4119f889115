package com.vivo.connectcenter.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Secondary type of an IoT device (0 when the device is not an IoT device).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1, 2, 3, 4, 5, 6, 7})
public @interface IOTDeviceTypeInt {
}
