/*
 * A plain View whose blur type and blur radius setters have empty bodies, so calls run but leave
 * the view drawing as a normal View.
 */
package com.vivo.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VivoBlurView extends View {
    public VivoBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurType(int blurType) {
    }

    public void setBlurRadius(float blurRadius) {
    }
}
