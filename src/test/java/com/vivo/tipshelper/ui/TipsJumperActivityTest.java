package com.vivo.tipshelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.vivo.tipshelper.R;
import com.vivo.tipshelper.TipsHelperSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.vivo.connect.center.base.BaseApp;

/** The tips page: loads the tips site, keeps navigation on it, and shows the error view on failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TipsJumperActivityTest {
    private TipsJumperActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        TipsHelperSdk.getInstance().init(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsJumperActivity.class);
        intent.putExtra("jumpId", 7);
        activity = Robolectric.buildActivity(TipsJumperActivity.class, intent).create().get();
        webView = pageWebView();
    }

    private WebView pageWebView() {
        // the page's web view is not in the layout until its first page shows
        try {
            java.lang.reflect.Field field = TipsJumperActivity.class.getDeclaredField("mWebView");
            field.setAccessible(true);
            return (WebView) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loadsTheTipsPageWhileShowingTheLoadingView() {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&share=false&jumpApp=true&pageFrom=sdk"));
        assertTrue(url, url.contains("&isSdk=1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void navigationLeavesOnlyForTheSameHostOrAnAllowedDomain() {
        TipsJumperActivity.JumperWebViewClient client =
                (TipsJumperActivity.JumperWebViewClient) shadowOf(webView).getWebViewClient();
        webView.loadUrl("https://page.example/tips");

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://page.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "not a url"));
    }

    @Test
    public void aFailedMainPageShowsTheExceptionView() {
        TipsJumperActivity.JumperWebViewClient client =
                (TipsJumperActivity.JumperWebViewClient) shadowOf(webView).getWebViewClient();
        client.onReceivedSslError(webView, null, null);

        NetWorkExceptionView exceptionView = activity.findViewById(R.id.exception_view);
        assertEquals(View.VISIBLE, exceptionView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cover_title_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }
}
