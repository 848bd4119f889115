package widget.callback;

import com.torviria.widget.sheet.VBottomSheetDialog;

public interface DeviceSession<T> {


    /**
     * Receives the int value from the bottom sheet together with the dialog that raised it.
     */
    void onSheetEvent(int neutral, VBottomSheetDialog dialog);


}
