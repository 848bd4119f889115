package com.vivo.tipshelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.vivo.tipshelper.TipsHelperSdk;
import com.vivo.tipshelper.util.TipsJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tips page's feedback sheet, opened by the page through its "request" bridge: the close
 * button closes it, the online-service button (shown when the browser is installed) opens the
 * browser.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsFeedbackSheetTest {

    @Test
    public void closeClosesTheSheetAndOnlineServiceOpensTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        // With the browser package installed, the sheet shows its online-service button, which
        // getMainBtn returns here.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.vivo.browser";
        shadowOf(app.getPackageManager()).installPackage(browser);
        TipsHelperSdk.getInstance().jumpToTips(app, 1, false, true);
        TipsJumperActivity activity = Robolectric.buildActivity(TipsJumperActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView page = ReflectionHelpers.getField(activity, "mWebView");
        // The page reaches the bridge by the name "request", so the test looks it up by that name
        // too.
        TipsJsInterface bridge = (TipsJsInterface) shadowOf(page).getJavascriptInterface("request");

        bridge.startFaqActivity("101", "1", "Connect a watch", app.getPackageName(), false);
        // The sheet is looked up only after the main looper has run whatever the bridge call
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackDialog sheet = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.getCloseBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // Closing starts nothing, because only the main button opens the browser.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first sheet was dismissed, so this request shows a new one, and the latest dialog is
        // read again.
        bridge.startFaqActivity("101", "1", "Connect a watch", app.getPackageName(), false);
        shadowOf(Looper.getMainLooper()).idle();
        sheet = (FeedbackDialog) ShadowDialog.getLatestDialog();
        sheet.getMainBtn().performClick();
        // No looper run is needed here: the click starts the browser activity at once.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("com.vivo.browser", opened.getPackage());
    }
}
