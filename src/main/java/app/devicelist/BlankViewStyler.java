/*
 * Runnable that restyles the no-device fragment's blank view: it sets the text color, size and
 * margins and gives both center buttons the same appearance.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.torviria.widget.button.VButton;
import com.vivo.connbase.connectcenter.R;

public final class BlankViewStyler implements Runnable {
    public final NoDeviceFragment fragment;

    public BlankViewStyler(NoDeviceFragment noDeviceFragment) {
        this.fragment = noDeviceFragment;
    }

    @Override
    public final void run() {
        NoDeviceFragment noDeviceFragment = this.fragment;
        noDeviceFragment.blankView.getBlankTextView().setTextColor(noDeviceFragment.context.getColor(R.color.white_46));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel offset is used directly
        // as the text size.
        noDeviceFragment.blankView.getBlankTextView().setTextSize(0, noDeviceFragment.context.getResources().getDimensionPixelOffset(R.dimen.net_err_text_size));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) noDeviceFragment.blankView.getBlankTextView().getLayoutParams();
        // Both side margins are set to zero on the text's existing layout params.
        marginLayoutParams.rightMargin = 0;
        marginLayoutParams.leftMargin = 0;
        // Both center views are cast to VButton, so any other view type throws ClassCastException;
        // each gets the same draw type, text color and fill color.
        VButton vButton = (VButton) noDeviceFragment.blankView.getFirstCenterButtonView();
        VButton vButton2 = (VButton) noDeviceFragment.blankView.getSecondCenterButtonView();
        vButton.setDrawType(3);
        vButton.setTextColor(noDeviceFragment.context.getColor(R.color.guide_error_btn_text));
        vButton.setFillColor(noDeviceFragment.context.getColor(R.color.guide_error_btn_bg));
        vButton2.setDrawType(3);
        vButton2.setTextColor(noDeviceFragment.context.getColor(R.color.guide_error_btn_text));
        vButton2.setFillColor(noDeviceFragment.context.getColor(R.color.guide_error_btn_bg));
    }
}
