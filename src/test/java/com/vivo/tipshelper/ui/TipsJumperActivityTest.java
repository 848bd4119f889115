package com.vivo.tipshelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vivo.tipshelper.R;
import com.vivo.tipshelper.TipsHelperSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * The tips page, opened the way the no-device page opens it (jumpToTips on the app that
 * ConnectCenterApp set the SDK up for, tipshelper.server unset): loads the tips site, keeps
 * navigation on it, and shows the no-connection view when the page cannot be reached offline.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsJumperActivityTest {
    private TipsJumperActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // The expected page is the default tips site, so tipshelper.server must be unset.
        assertNull(System.getProperty("tipshelper.server"));
        Application app = RuntimeEnvironment.getApplication();
        // The URL's share=false and jumpApp=true are expected to follow the last two arguments
        // given here.
        TipsHelperSdk.getInstance().jumpToTips(app, 1, false, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Only create() runs, so the tests see the state before the first page has shown.
        activity = Robolectric.buildActivity(TipsJumperActivity.class, started).create().get();
        webView = pageWebView();
    }

    private WebView pageWebView() {
        // the page's web view is not in the layout until its first page shows
        try {
            // The field is found by its name, so this lookup must be changed if mWebView is
            // renamed.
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
        assertEquals(activity.getUrl(), url);
        assertTrue(url, url.startsWith("https://"));
        assertTrue(url, url.endsWith("&share=false&jumpApp=true&pageFrom=sdk"));
        assertTrue(url, url.contains("&isSdk=1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        // The page stays gone until it has loaded, and the loading view covers the wait.
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void navigationLeavesOnlyForTheSameHostOrAnAllowedDomain() {
        TipsJumperActivity.JumperWebViewClient client =
                (TipsJumperActivity.JumperWebViewClient) shadowOf(webView).getWebViewClient();
        // This loaded URL supplies the host that later navigations are compared against.
        webView.loadUrl("https://page.example/tips");

        // false keeps the navigation in the web view; true means the client takes it away from the
        // page.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://page.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/next"));
        // A string that does not parse as a URL has no host, so it is never kept in the web view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "not a url"));
    }

    @Test
    public void anUnreachablePageOfflineShowsTheNoConnectionView() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the error must read as "no connection" rather than another
        // network message.
        shadowOf(cm).setActiveNetworkInfo(null);
        TipsJumperActivity.JumperWebViewClient client =
                (TipsJumperActivity.JumperWebViewClient) shadowOf(webView).getWebViewClient();
        // what the web view reports for the page when its host cannot be looked up
        client.onReceivedError(webView, mainFrame(shadowOf(webView).getLastLoadedUrl()), hostLookupError());

        // After the error, the exception view and the back button show, and both the loading view
        // and the page are hidden.
        NetWorkExceptionView exceptionView = activity.findViewById(R.id.exception_view);
        assertEquals(View.VISIBLE, exceptionView.getVisibility());
        assertEquals(activity.getString(R.string.tips_sdk_net_no_connect),
                ((TextView) activity.findViewById(R.id.tv_net_exception_tip)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cover_title_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }

    /**
     * A main-frame request makes the error apply to the page itself, not to a subresource.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static WebResourceError hostLookupError() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }
}
