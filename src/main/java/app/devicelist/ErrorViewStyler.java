/*
 * Restyles the fragment's blank error view when run. It sets the text view's color, size and
 * margins, then gives the first center button a draw type, colors and a text size taken from
 * resources.
 */
package app.devicelist;

import android.util.TypedValue;
import android.view.ViewGroup;

import com.torviria.widget.button.VButton;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.ScreenUtils;

public final class ErrorViewStyler implements Runnable {
    public final NoDeviceFragment fragment;
    
    public ErrorViewStyler(NoDeviceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.blankErrorSwitchView.getBlankTextView()
            .setTextColor(fragment.context.getColor(R.color.white_58));
        // The dimension is already resolved to pixels, so COMPLEX_UNIT_PX keeps it from being
        // scaled again.
        fragment.blankErrorSwitchView.getBlankTextView()
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, 
                fragment.context.getResources().getDimensionPixelOffset(R.dimen.sp_13_sp));
        
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) 
            fragment.blankErrorSwitchView.getBlankTextView().getLayoutParams();
        // These margins are added to, not set, so each extra run grows the vertical spacing by
        // another 6dp and 16dp.
        mlp.topMargin += ScreenUtils.dpToPx(6);
        mlp.bottomMargin += ScreenUtils.dpToPx(16);
        
        mlp = (ViewGroup.MarginLayoutParams) fragment.blankErrorSwitchView.getBlankTextView().getLayoutParams();
        // The horizontal margins are set outright, so they stay at zero however often this runs.
        mlp.rightMargin = 0;
        mlp.leftMargin = 0;
        
        VButton button = (VButton) fragment.blankErrorSwitchView.getFirstCenterButtonView();
        button.setDrawType(3);
        button.setTextColor(fragment.context.getColor(R.color.guide_error_btn_text));
        button.setFillColor(fragment.context.getColor(R.color.guide_error_btn_bg));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
            fragment.context.getResources().getDimensionPixelOffset(R.dimen.sp_16_sp));
    }
}
