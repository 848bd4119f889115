/*
 * Image button used as the toolbar's back control. Every constructor chains to the four-argument
 * one, which sets the accessibility description from a string resource, so the button is announced
 * even when its attributes give no description.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.toolbar.R;

public class VToolbarNavigationBackView extends ImageButton {
    public VToolbarNavigationBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbarNavigationBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VToolbarNavigationBackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, 0);
        // mContext is the View's protected context field, which super has already set by this
        // point.
        setContentDescription(VResUtils.getString(this.mContext, R.string.torviria_vtoolbar_accessibility_back_rom14_0));
    }
}
