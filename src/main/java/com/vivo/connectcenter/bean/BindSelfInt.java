package com.vivo.connectcenter.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Whether a scanned device is bound to this account: 0 no, 1 yes.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1})
public @interface BindSelfInt {
}
