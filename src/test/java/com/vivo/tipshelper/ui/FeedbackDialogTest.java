package com.vivo.tipshelper.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.vivo.tipshelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowLooper;

/** The tips feedback dialog: commit needs a chosen type or 1 to 300 characters of text. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    @Test
    public void commitIsEnabledByTextWithinTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackDialog dialog = new FeedbackDialog(activity);
        dialog.show();
        // The dialog's views and their listeners are in place only after the main looper has run
        // the show.
        ShadowLooper.idleMainLooper();

        EditText input = dialog.findViewById(R.id.input);
        android.view.View commit = dialog.findViewById(R.id.commit);
        assertFalse(commit.isEnabled());

        input.setText("The steps on this page do not match my phone.");
        assertTrue(commit.isEnabled());
        assertTrue(dialog.getInputText().startsWith("The steps"));

        // 301 characters is one past the 300-character limit, so commit turns off again.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 301; i++) {
            tooLong.append('a');
        }
        input.setText(tooLong);
        assertFalse(commit.isEnabled());

        // Empty text with no type chosen turns commit off, since the text range starts at 1
        // character.
        input.setText("");
        assertFalse(commit.isEnabled());
    }
}
