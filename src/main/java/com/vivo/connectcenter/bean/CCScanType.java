package com.vivo.connectcenter.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Scan type: 0 automatic (background), 1 manual (started by the user).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1})
public @interface CCScanType {
}
