package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import start.AppStart;
import start.Settle;

/**
 * J5, J6: the add-device panel, the sheets its entries open and the TV screen say in plain words
 * what they are for: no "Text" of a layout, no text made from a resource's name ("Add panel PC",
 * "Start some action: Screen").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class PanelAndTvTextsTest {

    /** The texts that are a string resource's name in words, alone or before a colon. */
    private static List<String> placeholders(List<String> texts) {
        List<String> found = new ArrayList<>();
        for (String text : texts) {
            String words = text.toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", " ").trim();
            String head = text.contains(":") ? text.substring(0, text.indexOf(':'))
                    .toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", " ").trim() : words;
            if (words.equals("text")) {
                found.add(text);
                continue;
            }
            for (Field field : R.string.class.getFields()) {
                String name = field.getName().replaceAll("[^a-z]+", " ").trim();
                if (name.contains(" ") && (words.equals(name) || head.equals(name))) {
                    found.add(text + " (" + field.getName() + ")");
                }
            }
        }
        return found;
    }

    @Test
    public void panelSheetsAndTvScreenReadAsPlainText() throws Exception {
        ListScreen screen = ListScreen.launch();
        screen.activity.findViewById(screen.activity.addMenuItemId).performClick();
        ListScreen.settle();
        Dialog panel = ShadowDialog.getLatestDialog();
        List<String> entries = ListScreen.texts(panel.getWindow().getDecorView());
        List<String> texts = new ArrayList<>(entries);
        Intent tvScreen = null;
        for (String entry : entries) {
            View item = ListScreen.clickable(panel.getWindow().getDecorView(), entry);
            if (item == null || item.getId() != R.id.add_device_root_layout) {
                continue;
            }
            Settle.tap(item);
            ListScreen.settle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet != panel && sheet.isShowing()) {
                texts.addAll(ListScreen.texts(sheet.getWindow().getDecorView()));
                sheet.dismiss();
                ListScreen.settle();
            }
            Intent started = shadowOf(screen.activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && ScreenActivity.class.getName().equals(started.getComponent().getClassName())) {
                tvScreen = started;
            }
        }
        // The TV entry opens the TV screen; a search there lists the table's TV, which is added.
        ScreenActivity tv = Robolectric.buildActivity(ScreenActivity.class, tvScreen).setup().get();
        ListScreen.settle();
        Settle.tap(tv.findViewById(R.id.search_btn));
        ListScreen.settle();
        View add = ListScreen.clickable(tv.getWindow().getDecorView(), tv.getString(R.string.action_add));
        Settle.tap(add);
        ListScreen.settle();
        List<String> tvTexts = ListScreen.texts(tv.getWindow().getDecorView());
        assertTrue(tvTexts.toString(), tvTexts.contains(tv.getString(R.string.screen_added_title)));
        texts.addAll(tvTexts);
        assertTrue(texts.toString(), texts.contains(tv.getString(R.string.app_layout_copy_link)));
        assertEquals(texts.toString(), List.of(), placeholders(texts));
    }
}
