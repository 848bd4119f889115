/*
 * Per-request callbacks VdfsManager uses to hand back received data with its reply flag, and each
 * reply.
 */
package com.vivo.vdfs.sdk;

import com.vivo.vdfs.data.bean.ImmDataBean;

public interface IImmDataListener {
    void onReceived(ImmDataBean requestImmData, boolean isNeedReply, int err);

    void onReply(ImmDataBean replyImmData);
}
