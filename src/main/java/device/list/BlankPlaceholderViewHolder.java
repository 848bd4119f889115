/*
 * Holder for the blank placeholder row type; it exposes the blank_container frame of the shared
 * blank layout.
 */
package device.list;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.connbase.connectcenter.R;

public final class BlankPlaceholderViewHolder extends BaseViewHolder {
    public final FrameLayout blankContainer;

    public BlankPlaceholderViewHolder(View view) {
        super(view);
        this.blankContainer = (FrameLayout) view.findViewById(R.id.blank_container);
    }
}
