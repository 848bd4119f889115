package com.vivo.ic.multiwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.net.URLEncoder;

/** The web pages' bridge: "jsbridge:" requests reach the native handler they name; pages load. */
@RunWith(RobolectricTestRunner.class)
public class HtmlWebViewClientTest {

    @Test
    public void bridgeRequestsReachTheirHandlersAndOtherUrlsLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView view = new CommonWebView(activity);
        // Gives the client a bridge whose share and login do nothing, while the javacommon copy
        // call below still changes the clipboard.
        HtmlWebViewClient client = new HtmlWebViewClient(activity, view, view) {
            @Override
            public CommonJsBridge buildJsInterface() {
                return new CommonJsBridge() {
                    @Override
                    public void share(String args, String callback) {
                    }

                    @Override
                    public void login(String args, String callback) {
                    }
                };
            }
        };
        view.setWebViewClient(client);

        // Holds data and callback name; arrays let the lambda hand values back to the test.
        final String[] call = new String[2];
        view.javaCallHandlers.put("share", (data, callback) -> {
            call[0] = data;
            call[1] = callback;
        });
        // URLEncoder turns the JSON into %7B%22title%22%3A%22a+b%22%7D, so the space travels as
        // "+", and the handler must see it decoded back to a space.
        String data = URLEncoder.encode("{\"title\":\"a b\"}", "utf-8");
        assertTrue(client.shouldOverrideUrlLoading(view, "jsbridge://javacall/share?callback=cb1&data=" + data));
        assertEquals("{\"title\":\"a b\"}", call[0]);
        assertEquals("cb1", call[1]);
        // the data reaches the handler as the page wrote it: a plus stays a plus
        String sum = "{\"text\":\"1+1=2\"}";
        // Here the plus is encoded as %2B and "=" as %3D; decoding the data a second time would
        // turn the plus into a space and fail this assertion.
        assertTrue(client.shouldOverrideUrlLoading(view, "jsbridge://javacall/share?callback=cb2&data=" + URLEncoder.encode(sum, "utf-8")));
        assertEquals(sum, call[0]);

        final String[] answer = new String[1];
        // Keyed by the path name "themeMode"; this request carries no callback parameter.
        view.responseCallbacks.put("themeMode", (json, callback) -> answer[0] = json);
        assertTrue(client.shouldOverrideUrlLoading(view, "jsbridge://javaresponse/themeMode?data=" + URLEncoder.encode("[1]", "utf-8")));
        assertEquals("[1]", answer[0]);

        // "javacommon" calls the bridge's method of that name with the request's data
        assertTrue(client.shouldOverrideUrlLoading(view, "jsbridge://javacommon/copy?data=" + URLEncoder.encode("{\"text\":\"hello\"}", "utf-8")));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // an unknown name is answered with a failure, not a crash
        assertTrue(client.shouldOverrideUrlLoading(view, "jsbridge://javacommon/noSuchMethod?data={}"));

        // A URL without the jsbridge scheme returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://faq.example/index.html"));
        // The failed javacommon call added no entry to javaCallHandlers.
        assertNull(view.javaCallHandlers.get("noSuchMethod"));
    }
}
