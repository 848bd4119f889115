/*
 * Annotation usable on fields, methods and parameters. It declares no elements, only device-type
 * string constants.
 */
package com.vivo.proxy.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface DdsDeviceType {
    String PC = "PC";
    String PHONE = "PHONE";
    String FOLD = "FOLD";
    String FLIP = "FLIP";
    String PAD = "PAD";
    String WATCH = "WATCH";
    String CAR = "CAR";
    String TV = "TV";
    String HEADSET = "HEADSET";
    String IOT = "IOT";
    String CAR_KEY = "CAR_KEY";
    String PRINTER = "PRINTER";
    String IPHONE = "IPHONE";
    String IPAD = "IPAD";
    String VIRTUALPAD = "VIRTUALPAD";
    String VIRTUALPHONE = "VIRTUALPHONE";
}
