/*
 * Holds a context and a button view created at construction through the overridable initButton,
 * plus button style constants. The factory always returns a VOperateButton; this base creates a
 * plain Button and its sizing, padding and text setters do nothing, so subclasses supply the real
 * behaviour.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class OperateButton {
    public static final int Button_Fos_Stroke_Oval = 0;
    public static final int Button_Style_L = 3;

    public static final int Button_Style_M = 2;
    public static final int Button_Style_PAD = 5;
    public static final int Button_Style_S = 1;
    public static final int Button_Style_XL = 4;
    public Context mContext;
    public View mView;
    protected boolean mUseDefaultButtonColor = true;

    public static OperateButton createOperateButton(Context context, int operateButtonStyle) {
        return new VOperateButton(context, operateButtonStyle);
    }

    public OperateButton(Context context, int operateButtonStyle) {
        this.mContext = context;
        // initButton runs inside this constructor, so a subclass override executes before the
        // subclass's own fields are initialised.
        this.mView = initButton(context, operateButtonStyle);
    }

    public View initButton(Context context, int operateButtonStyle) {
        return new Button(context);
    }

    public View getView() {
        return this.mView;
    }

    public void setCommonStyle(int style, float f, boolean b) {
    }

    public void setMaxHeight(int maxHeight) {
    }

    public void setMaxLines(int maxLines) {
    }

    public void setMaxWidth(int maxWidth) {
    }

    public void setMinHeight(int minHeight) {
    }

    public void setMinWidth(int minWidth) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setText(CharSequence text) {
    }

    /**
     * Only stores the flag; this class never reads it.
     */
    public void setUseDefaultButtonColor(boolean useDefaultBtnColor) {
        mUseDefaultButtonColor = useDefaultBtnColor;
    }
}
