/*
 * String codes naming the kind of a device, held in the deviceType field of BindDevice and
 * ScanDevice and sent through parcels as plain strings. Each value equals its constant name, so
 * matching is an exact, case-sensitive string comparison.
 */
package com.vivo.cowork.servicemanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 用于修饰设备类型ID的注释。
 */
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface DeviceType {
    /**
     * PC
     */
    public String PC = "PC";
    /**
     * 手机
     */
    public String PHONE = "PHONE";
    /**
     * 苹果手机
     */
    public String IPHONE = "IPHONE";
    /**
     * Pad
     */
    public String PAD = "PAD";
    /**
     * 苹果pad
     */
    public String IPAD = "IPAD";
    /**
     * 折叠屏手机
     */
    public String FOLD = "FOLD";
    /**
     * Filp翻盖手机
     */
    public String FLIP = "FLIP";
    /**
     * 耳机
     */
    public String HEADSET = "HEADSET";
    /**
     * CAR
     */
    public String CAR = "CAR";
    /**
     * Watch
     */
    public String WATCH = "WATCH";
    /**
     * Printer
     */
    public String PRINTER = "PRINTER";
    /**
     * TV
     */
    public String TV = "TV";
    /**
     * IOT
     */
    public String IOT = "IOT";
    /**
     * 虚拟X
     */
    public String VIRTUALPHONE = "VIRTUALPHONE";
    // The string, not the constant name, is what travels in a parcel, so changing it breaks
    // matching against values already stored or sent.
    public String VIRTUALPAD = "VIRTUALPAD";
    /**
     * 车机钥匙
     */
    public String CAR_KEY = "CAR_KEY";
}
