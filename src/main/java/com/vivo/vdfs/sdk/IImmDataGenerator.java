/*
 * Fills resp from a received payload and reports the outcome as a boolean.
 */
package com.vivo.vdfs.sdk;

import com.vivo.vdfs.data.bean.ImmDataBean;

public interface IImmDataGenerator {
    boolean genImmData(ImmDataBean payload, ImmDataBean resp);
}
