/*
 * Annotation for fields, methods and parameters that groups the three service-state int constants
 * declared below.
 */
package com.vivo.connectcenter.common.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface VServiceState {

    int ServiceAvailable = 1;
    int ServicePartiallyAvailable = 2;
    int ServiceUnavailable = 0;
}
