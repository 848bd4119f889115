package com.vivo.connectcenter.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bind state of a scanned device: 0 not bound, 1 bound.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1})
public @interface BindStateInt {
}
