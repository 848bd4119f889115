/*
 * Marks int usage-state values: unUse 0, using 1, starting 2, serviceUsing 3.
 */
package com.vivo.cowork.servicemanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface UsingState {
    int unUse = 0;
    int using = 1;
    int starting = 2;
    int serviceUsing = 3;
}
