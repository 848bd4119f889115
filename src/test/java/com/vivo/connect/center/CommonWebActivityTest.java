/*
 * Opens CommonWebActivity through Robolectric with title and url extras and checks what onCreate
 * decides: finish, show the blank view, or load the url into its WebView. open adds each extra
 * only when its argument is non-null, so passing null tests a missing extra. The activity is only
 * created, so every check reads state left by onCreate. Loaded urls and back navigation are read
 * through the WebView's shadow.
 */
package com.vivo.connect.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The generic web page: only trusted http(s) hosts load; without a network the blank view shows;
 * back walks the page's history before it closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static CommonWebActivity open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (url != null) {
            intent.putExtra("url", url);
        }
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class, intent);
        // Only create runs, not start or resume, so isFinishing reports a finish called during
        // onCreate itself.
        return controller.create().get();
    }

    @Test
    public void onlyTrustedHostsWithTitleAreLoaded() {
        CommonWebActivity trusted = open("Help", "https://help.vendor-cn.example/page?a=1");
        assertFalse(trusted.isFinishing());
        // The shadow records the last url passed to loadUrl, which shows the page was really
        // requested and not just that the activity stayed open.
        assertEquals("https://help.vendor-cn.example/page?a=1", shadowOf(trusted.webView).getLastLoadedUrl());

        // a domain is matched on whole labels, over http(s) only, and both extras are needed
        assertTrue(open("Help", "https://badvendor-cn.example/page").isFinishing());
        // Here the trusted domain is the leading labels of a different host; on the next line it
        // is only the path of a file url. Both must finish.
        assertTrue(open("Help", "https://vendor-cn.example.evil.example/").isFinishing());
        assertTrue(open("Help", "file:///sdcard/vendor-cn.example").isFinishing());
        assertTrue(open(null, "https://help.vendor-cn.example/page").isFinishing());
        // An empty url finishes, just as a missing title does on the line above.
        assertTrue(open("Help", "").isFinishing());
    }

    @Test
    public void offlineShowsTheBlankViewInsteadOfLoading() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This must happen before open, since the network check runs in onCreate; with no active
        // network info the activity sees itself offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        CommonWebActivity activity = open("Help", "https://help.vendor-cn.example/page");

        assertFalse(activity.isFinishing());
        assertFalse(activity.networkAvailable);
        // A null last url means loadUrl was never called.
        assertEquals(null, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.blankView.getVisibility());
    }

    @Test
    public void backAfterFollowingALinkGoesBackAPage() {
        CommonWebActivity activity = open("Help", "https://help.vendor-cn.example/page");
        // the page, then a link followed inside it
        shadowOf(activity.webView).pushEntryToHistory("https://help.vendor-cn.example/page");
        shadowOf(activity.webView).pushEntryToHistory("https://help.vendor-cn.example/page/more");

        View window = activity.getWindow().getDecorView();
        // Down and up both go through the decor view, the way a real key press arrives, and the
        // activity's back handling acts on them.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertFalse(activity.isFinishing());
        // The activity stays open, and the WebView now shows the first entry, so back went one
        // page back instead of closing.
        assertEquals("https://help.vendor-cn.example/page", activity.webView.getUrl());
    }
}
