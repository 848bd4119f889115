/*
 * Click handler for the tips layout that only writes a log line under the layout's tag and has no
 * other effect.
 */
package app.devicecard;

import android.view.View;

import com.vivo.connect.center.view.TipsLayout;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class TipsClickListener implements View.OnClickListener {
    public final TipsLayout layout;

    public TipsClickListener(TipsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        LogUtils2.info(this.layout.logTag, "TipsLayout setOnClickListener");
    }
}
