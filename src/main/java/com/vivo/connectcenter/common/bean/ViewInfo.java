/*
 * Plain holder that pairs a device of type T with the views that show it, plus integer position
 * and tag fields. toString prints only the device.
 */
package com.vivo.connectcenter.common.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;

public class ViewInfo<T extends BaseDevice> {
    public T deviceInfo;
    public View deviceItem;
    public ImageView deviceIv;
    public TextView deviceTv;
    public ImageView infoIv;
    public int oldLeft;
    public int oldTop;
    public VProgressBar progressBar;
    public int tag;
    public View view;

    @Override
    public String toString() {
        return "ViewInfo{deviceInfo=" + this.deviceInfo + '}';
    }
}
