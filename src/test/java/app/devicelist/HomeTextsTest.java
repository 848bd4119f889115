package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.connect.center.view.IPhoneDeviceCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import start.AppStart;

/**
 * J2, J4: the home screen says in plain words what it shows: its name, the found devices' title, the
 * add row, the iPhone card's find button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class HomeTextsTest {
    @Test
    public void homeScreenReadsAsPlainText() throws Exception {
        ListScreen screen = ListScreen.launch();
        List<String> texts = ListScreen.texts(screen.activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Connect center", "Found nearby, not added", "Add another device")));
        assertFalse(texts.toString(), texts.contains("Text"));
    }

    /** The iPhone card's find-location button has its word before the iPhone names the function. */
    @Test
    public void iPhoneCardFindLocationButtonHasAWord() {
        IPhoneDeviceCardView card = new IPhoneDeviceCardView(RuntimeEnvironment.getApplication(), null);
        assertEquals("Find location", card.findLocationButton.getButtonTextView().getText().toString());
    }
}
