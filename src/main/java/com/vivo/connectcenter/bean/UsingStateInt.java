package com.vivo.connectcenter.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Using state of a device or service: 0 idle, 1 available, 2 in use elsewhere, 3 in use here.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1, 2, 3})
public @interface UsingStateInt {
}
