/*
 * List row for the no-device state. The constructor finds the blank view, fills it with the
 * no-content icon, the no-device title and the search-failed text, and shows it at once, so the
 * row needs no later binding step.
 */
package app.devices.holder;

import android.content.Context;
import android.view.View;

import com.torviria.widget.blank.VBlankView;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.BlankViewHelper;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class NoDeviceViewHolder extends BaseDeviceViewHolder {

    public static final int VIEW_TYPE = 0;

    public final VBlankView blankView;

    public NoDeviceViewHolder(View v) {
        super(v);

        LogUtils2.debug("ScreenNoDeviceViewHolder", "[ScreenSearchNoDeviceViewHolder]");
        // The layout must hold a VBlankView under blank_view, or the cast fails.
        blankView = (VBlankView) v.findViewById(R.id.blank_view);
        final Context context = v.getContext();
        BlankViewHelper.buildView(
                blankView, 
                R.drawable.icon_search_no_content,
                context.getString(R.string.screen_no_device),
                context.getString(R.string.screen_search_fail),
                false,
                null, null, null, null
        );

        blankView.show();
    }


}
