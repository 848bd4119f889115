/*
 * Runs UploadHelper.upload against a local HttpServer and waits for its callback. serve starts a
 * loopback server that drains the body, keeps the raw query and answers 200 with a fixed JSON
 * reply. The tests point the "debug.vcode.server" system property at it through
 * ShadowSystemProperties. upload blocks on the Result latch, so each call returns with either a
 * failure code or a uri set. The codes seen are 6 for bad input, -1 with no server and 1 for a
 * reply that is not taken.
 */
package file.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadHelperTest {
    private HttpServer server;
    /**
     * Written on the server's thread and read by the test thread, hence volatile.
     */
    private volatile String query;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once; it runs after every test, so no port stays
            // bound.
            server.stop(0);
        }
    }

    private static final class Result implements UploadCallback {
        /**
         * Either callback counts down the single latch, so await returns after the first answer.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile Integer failure;
        volatile String uri;

        @Override
        public void onFailure(int code) {
            failure = code;
            done.countDown();
        }

        @Override
        public void onSuccess(String uri) {
            this.uri = uri;
            done.countDown();
        }
    }

    private String serve(String reply) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from getAddress for the url.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The body is read in full before the reply is sent.
            exchange.getRequestBody().readAllBytes();
            // The raw query is kept undecoded, so the test can decode it and see exactly what was
            // sent.
            query = exchange.getRequestURI().getRawQuery();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static Result upload(String moduleId, byte[] data) throws Exception {
        return upload(moduleId, data, "a.txt");
    }

    private static Result upload(String moduleId, byte[] data, String fileName) throws Exception {
        Result result = new Result();
        UploadHelper.upload(moduleId, "e1", data, fileName, result);
        // If no callback comes within two minutes, the assertion fails the test instead of letting
        // it hang.
        assertTrue(result.done.await(2, TimeUnit.MINUTES));
        return result;
    }

    @Test
    public void badInputFailsWithSixAndNoServerFailsWithoutAnswer() throws Exception {
        // A bad module id and null data both fail with 6; the third call has no server set up in
        // this test and fails with -1.
        assertEquals(Integer.valueOf(6), upload("bad id!", new byte[]{1}).failure);
        assertEquals(Integer.valueOf(6), upload("M1", null).failure);
        assertEquals(Integer.valueOf(-1), upload("M1", new byte[]{1}).failure);
    }

    @Test
    public void replyNeedsALegalUri() throws Exception {
        ShadowSystemProperties.override("debug.vcode.server", serve("{\"data\":\"/files/a.txt\"}"));
        assertEquals("/files/a.txt", upload("M1", new byte[]{1, 2}).uri);
        // serve overwrites the server field, so the first server is stopped here; tearDown would
        // only stop the second.
        server.stop(0);
        ShadowSystemProperties.override("debug.vcode.server", serve("{\"data\":\"https-less\"}"));
        // A data value that is not a path like the first reply's gives failure 1 rather than a
        // uri.
        assertEquals(Integer.valueOf(1), upload("M1", new byte[]{1, 2}).failure);
    }

    @Test
    public void aFileNameWithSpacesAndAmpersandsReachesTheServerWhole() throws Exception {
        ShadowSystemProperties.override("debug.vcode.server", serve("{\"data\":\"/files/1.txt\"}"));
        assertEquals("/files/1.txt", upload("M1", new byte[]{1, 2}, "a b&c=#1.txt").uri);
        // Decoding the raw query gives back the whole name after fn=, so the space, ampersand,
        // equals and hash were encoded on the way instead of splitting the query.
        assertEquals("fn=a b&c=#1.txt", URLDecoder.decode(query, "UTF-8"));
    }
}
