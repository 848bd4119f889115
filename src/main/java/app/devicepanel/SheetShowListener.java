/*
 * When the bottom sheet is shown, adds the light navigation bar flag to its window's decor view.
 */
package app.devicepanel;

import android.content.DialogInterface;
import android.view.Window;

import com.torviria.widget.sheet.VBottomSheetDialog;

/**
 * 底部弹窗显示时为窗口加上浅色导航栏标志。
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final VBottomSheetDialog sheet;

    public SheetShowListener(VBottomSheetDialog vBottomSheetDialog) {
        this.sheet = vBottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = sheet.getWindow();
        // A sheet without a window is left unchanged.
        if (window != null) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            // ORing 0x10 into the current flags keeps any flags that are already set.
            window.getDecorView().setSystemUiVisibility(systemUiVisibility | 0x10);
        }
    }
}
