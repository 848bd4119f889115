package com.vivo.connectcenter.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Who starts or stops a scan: 1 control-center card, 2 home screen, 3 TV / casting screen.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({1, 2, 3})
public @interface ScanFrom {
}
