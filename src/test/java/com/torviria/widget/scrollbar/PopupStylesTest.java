package com.torviria.widget.scrollbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The fast scroller picks its view helper by class name, and sizes its popup in rounded dp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "420dpi")
public class PopupStylesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void targetViewIsMatchedByClassNameAndMissingClassesNeverMatch() {
        RecyclerView recyclerView = new RecyclerView(context);
        assertTrue(PopupStyles.isTargetView(recyclerView, "androidx.recyclerview.widget.RecyclerView"));
        assertFalse(PopupStyles.isTargetView(new ListView(context), "androidx.recyclerview.widget.RecyclerView"));
        // A class that cannot be loaded is no match, and neither is a null view.
        assertFalse(PopupStyles.isTargetView(recyclerView, "com.example.NoSuchView"));
        assertFalse(PopupStyles.isTargetView(null, "androidx.recyclerview.widget.RecyclerView"));
    }

    @Test
    public void plainListViewBuildsAScrollerWithoutListHelper() {
        // Only the fast list subclass has the list helper's hooks; a plain list still builds.
        assertNotNull(new VFastScrollerBuilder(new ListView(context)).build());
    }

    @Test
    public void dpToPxRoundsToNearest() {
        // 420dpi: density 2.625, so 4 dp is 10.5 px, rounded up.
        assertEquals(11, PopupStyles.dp2px(context, 4));
        assertEquals(0, PopupStyles.dp2px(context, 0));
    }
}
