package com.vivo.connect.center.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The FAQ page: channel 1 opens the FAQ site with the function appended; back walks the history. */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    /**
     * The function is appended as given, so the caller supplies its own leading "&". With null the
     * extra is left out, not set empty.
     */
    private static FaqActivity open(int channel, String function) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqActivity.class);
        intent.putExtra("faq_channel", channel);
        if (function != null) {
            intent.putExtra("function", function);
        }
        // Created and resumed only; the web view records its load without a visible window.
        return Robolectric.buildActivity(FaqActivity.class, intent).create().resume().get();
    }

    @Test
    public void channelOneLoadsTheFaqPageWithTheFunction() {
        // The function carries its "&", so it joins the fixed query parameters with no separator
        // added.
        FaqActivity activity = open(1, "&function=cast");
        assertEquals("https://faq.example/faqstatic/index.html?appCode=APP_CODE&commonImmersive=1&function=cast",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughTheWebHistoryFirst() {
        FaqActivity activity = open(1, null);
        // The shadow reports history, so back should step through it.
        shadowOf(activity.webView).setCanGoBack(true);

        // true means the key was consumed: the page goes back once instead of the activity
        // finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
    }
}
