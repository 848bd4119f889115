package com.torviria.widget.scrollbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
    public void popupBackgroundTakesTheThemeColourResolvedOnALaterRefresh() {
        VPopupTextView popup = new VPopupTextView(context, context, VPopupTextView.ONLY_BACKGROUND_COLOR);
        popup.refreshPopupTextViewColors();
        // The app's theme gives the popup another background colour, then the popup shows again.
        Bundle metaData = new Bundle();
        metaData.putInt(VFastScrollerBuilder.TORVIRIA_SCROLLBAR_POPUPVIEW_BACKGROUND_COLOR, Color.RED);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        popup.refreshPopupTextViewColors();
        assertEquals(Color.RED, ((GradientDrawable) popup.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void dpToPxRoundsToNearest() {
        // 420dpi: density 2.625, so 4 dp is 10.5 px, rounded up.
        assertEquals(11, PopupStyles.dp2px(context, 4));
        assertEquals(0, PopupStyles.dp2px(context, 0));
    }
}
