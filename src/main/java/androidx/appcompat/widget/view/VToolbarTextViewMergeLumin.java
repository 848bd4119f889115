/*
 * Toolbar text view that draws like its parent class. The toolbar field must be set before the
 * first draw, because onDraw calls into it.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.graphics.Canvas;

import com.torviria.widget.toolbar.VToolbar;

public class VToolbarTextViewMergeLumin extends VFontLimitedTextView {
    public VToolbar toolbar;

    /**
     * Has no effect.
     */
    public void setPerTextEffectValidStart(int start) {
    }

    public VToolbarTextViewMergeLumin(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.toolbar.isEnableTitleMotionText();
        super.onDraw(canvas);
    }
}
