/*
 * Device type codes 0 to 5, declared as int constants inside an annotation type.
 */
package com.vivo.vdfs.constant;

public @interface VDeviceType {
    int TYPE_PHONE = 0;
    int TYPE_PAD = 1;
    int TYPE_SMART = 2;
    int TYPE_PRINTER = 3;
    int TYPE_PC = 4;
    //其他设备类型
    int TYPE_OTHER = 5;

}
