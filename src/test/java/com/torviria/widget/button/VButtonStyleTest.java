package com.torviria.widget.button;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A button that names no style takes the base style's label size and height, in sp and dp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class VButtonStyleTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Converts with the device metrics, so the expected values follow the xxhdpi qualifier and not
     * fixed pixel numbers.
     */
    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    @Test
    public void labelAndHeightFollowTheStyle() {
        VButton plain = new VButton(context, null);
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 14), plain.getButtonTextView().getTextSize(), 0.5f);
        // The minimum height is whole px, so the dp value is rounded before comparing. The text
        // size allows half a px.
        assertEquals(Math.round(px(TypedValue.COMPLEX_UNIT_DIP, 36)), plain.getMinimumHeight());
    }
}
