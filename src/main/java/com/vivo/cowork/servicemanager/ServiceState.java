/*
 * Marks int service-state values: ServiceUnavailable 0, ServiceAvailable 1,
 * ServicePartiallyAvailable 2.
 */
package com.vivo.cowork.servicemanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ServiceState {
    int ServiceAvailable = 1;
    int ServicePartiallyAvailable = 2;
    int ServiceUnavailable = 0;
}
