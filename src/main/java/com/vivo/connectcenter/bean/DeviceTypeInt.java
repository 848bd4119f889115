package com.vivo.connectcenter.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Numeric device types: -1 unknown, 0 none, 1 TV, 2 pad, 3 PC, 4 watch, 5 headset, 6 car, 7 phone, 8 virtual pad, 9 virtual phone, 10 IoT, 11 car key, 12 printer, 13 iPhone, 14 iPad.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14})
public @interface DeviceTypeInt {
}
