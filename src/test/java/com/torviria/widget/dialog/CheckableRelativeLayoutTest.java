package com.torviria.widget.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Single-choice dialog rows: the row's checked state lives in its text1 radio text, and nowhere else. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckableRelativeLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checkedStateFollowsTheText1RadioChild() {
        CheckableRelativeLayout row = new CheckableRelativeLayout(context);
        VRadioButtonTextView radio = new VRadioButtonTextView(context);
        // The row finds its radio child by the id text1; a child with another id is not used.
        radio.setId(android.R.id.text1);
        row.addView(radio);

        row.setChecked(true);
        assertTrue(radio.isChecked());
        assertTrue(row.isChecked());
        // toggle flips the child too, and the row reads its own state back from the child.
        row.toggle();
        assertFalse(radio.isChecked());
        assertFalse(row.isChecked());
    }

    @Test
    public void withoutATextOneRadioChildTheRowStaysUnchecked() {
        CheckableRelativeLayout row = new CheckableRelativeLayout(context);
        VRadioButtonTextView otherId = new VRadioButtonTextView(context);
        otherId.setId(android.R.id.text2);
        row.addView(otherId);
        TextView plain = new TextView(context);
        plain.setId(android.R.id.text1);
        // A plain TextView with id text1 does not count; the child must be a VRadioButtonTextView.
        row.addView(plain);

        // Neither call checks anything, and the radio with id text2 stays unchecked.
        row.setChecked(true);
        row.toggle();
        assertFalse(row.isChecked());
        assertFalse(otherId.isChecked());
    }
}
