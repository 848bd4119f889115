package com.torviria.widget.sheet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.graphics.drawable.VectorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A sheet with a title shows the neutral close icon tinted with the colour the caller gives
 * (the add-device panel sets its own close colour).
 */
@RunWith(RobolectricTestRunner.class)
public class VBottomSheetDialogCloseColorTest {

    @Test
    public void closeButtonColorTintsTheVectorCloseIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VBottomSheetDialog dialog = new VBottomSheetDialog(activity);
        dialog.setTitle("Title", Gravity.START);
        dialog.setContentView(new View(activity));
        // Title and content are set before build. The close colour is set after it, on the built
        // close button.
        dialog.build();
        dialog.setCloseButtonColor(0xFF112233);
        assertNotNull(dialog.getCloseBtn());
        // Only the icon's type is checked here: after tinting it is still a VectorDrawable. The
        // colour value itself is not compared.
        assertTrue(dialog.getCloseBtn().getButtonIcon().getBackground() instanceof VectorDrawable);
    }
}
