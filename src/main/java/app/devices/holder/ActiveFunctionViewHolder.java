/*
 * Row holder for one active function. The constructor only passes the view up; the button and
 * function fields are set from outside.
 */
package app.devices.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torviria.widget.button.VButton;
import com.vivo.connectcenter.common.bean.ActiveFunction;

import device.list.BaseViewHolder;

public final class ActiveFunctionViewHolder extends BaseViewHolder {

    public VButton activeButton;
    public ActiveFunction activeFunction;

    public ActiveFunctionViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
