/*
 * Tests UploadHelper.upload and FileManager's reporting against a loopback HTTP server, whose
 * address reaches the code through the "debug.vcode.server" system property. Robolectric overrides
 * that property. Result turns each UploadCallback answer into a latch the test waits on. The
 * expected failure codes are 6 for a bad module id or null data, -1 when no server is set, and 1
 * when the reply's data value is refused. The last test holds one reply open to check that each
 * upload's answer updates only its own database row.
 */
package file.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import com.sun.net.httpserver.HttpServer;

import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleConfigManager;

import filedb.FileDao;
import filedb.FileDbEntity;
import storage.FileStorage;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadHelperTest {
    /**
     * Stopped in tearDown; a test that starts a second server stops the first itself.
     */
    private HttpServer server;
    /**
     * Written on the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String query;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Exactly one of the two callbacks counts the latch down; on success failure stays null, on
     * failure uri stays null.
     */
    private static final class Result implements UploadCallback {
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

    /**
     * Port 0 lets the system pick a free port; the returned base URL carries it.
     */
    private String serve(String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Drains the uploaded body before replying and records the raw, still-encoded query.
            exchange.getRequestBody().readAllBytes();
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
        // Fails the test if neither callback fires within two minutes.
        assertTrue(result.done.await(2, TimeUnit.MINUTES));
        return result;
    }

    @Test
    public void badInputFailsWithSixAndNoServerFailsWithoutAnswer() throws Exception {
        // A module id containing a space and "!" and a null data array both fail with 6.
        assertEquals(Integer.valueOf(6), upload("bad id!", new byte[]{1}).failure);
        assertEquals(Integer.valueOf(6), upload("M1", null).failure);
        // No server property is set in this test, so the upload gets no answer and fails with -1.
        assertEquals(Integer.valueOf(-1), upload("M1", new byte[]{1}).failure);
    }

    @Test
    public void replyNeedsALegalUri() throws Exception {
        // The reply's "data" field comes back as the callback's uri.
        ShadowSystemProperties.override("debug.vcode.server", serve("{\"data\":\"/files/a.txt\"}"));
        assertEquals("/files/a.txt", upload("M1", new byte[]{1, 2}).uri);
        // Closes the first server before the field is overwritten by the second.
        server.stop(0);
        // A data value such as "https-less" is refused with failure 1, while "/files/a.txt" was
        // accepted.
        ShadowSystemProperties.override("debug.vcode.server", serve("{\"data\":\"https-less\"}"));
        assertEquals(Integer.valueOf(1), upload("M1", new byte[]{1, 2}).failure);
    }

    @Test
    public void aFileNameWithSpacesAndAmpersandsReachesTheServerWhole() throws Exception {
        ShadowSystemProperties.override("debug.vcode.server", serve("{\"data\":\"/files/1.txt\"}"));
        assertEquals("/files/1.txt", upload("M1", new byte[]{1, 2}, "a b&c=#1.txt").uri);
        // The file name travels in the fn parameter; decoding the query once must give back the
        // space, "&", "=" and "#", so the helper must percent-encode them.
        assertEquals("fn=a b&c=#1.txt", URLDecoder.decode(query, "UTF-8"));
    }

    /**
     * Writes a two-byte file named by fileId and inserts a row "r-" plus fileId for module M1,
     * event e1, at the given time; insert must return a positive id.
     */
    private static void storeFile(String fileId, long time) throws Exception {
        File dir = new File(FileStorage.dirPath());
        dir.mkdirs();
        Files.write(new File(dir, fileId).toPath(), new byte[]{1, 2});
        FileDbEntity entity = new FileDbEntity("r-" + fileId);
        entity.setModuleId("M1");
        entity.setEventId("e1");
        entity.setEventTime(time);
        entity.fileId = fileId;
        assertTrue(FileDao.Holder.INSTANCE.insert(entity) > 0);
    }

    @Test
    public void anUploadAnsweredAfterTheWaitUpdatesItsOwnRecord() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TrackerConfigImpl.getInstance().init(app, "M1", false, null);
        TrackerConfigImpl.getInstance().setTrackerEnabled(true);
        Shadows.shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        // The module config lists e1, the event the stored rows carry.
        ModuleConfig config = new ModuleConfig("M1");
        config.setEvents(Collections.singletonMap("e1", new ModuleConfig.EventConfig()));
        ModuleConfigManager.put(config);
        long now = System.currentTimeMillis();
        // Newest first: the first file's upload is answered only once the second one is asked for.
        storeFile("M1_1_first.txt", now);
        storeFile("M1_2_second.txt", now - 1000);
        CountDownLatch secondAsked = new CountDownLatch(1);
        CountDownLatch answerSecond = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A thread pool lets the second request be handled while the first reply is still held
        // open; one handler thread would leave it queued behind the first.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // The query holds the file name, so "first" picks the first file's request.
            boolean first = exchange.getRequestURI().getRawQuery().contains("first");
            // Length 0 makes the reply chunked with no fixed size.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                if (first) {
                    // Keeps the reply coming, a space at a time, until the second upload arrives.
                    out.write('{');
                    out.flush();
                    // A space every five seconds keeps bytes arriving, and JSON allows the
                    // whitespace, so the finished body still parses.
                    while (!secondAsked.await(5, TimeUnit.SECONDS)) {
                        out.write(' ');
                        out.flush();
                    }
                    out.write("\"data\":\"/files/first.txt\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    secondAsked.countDown();
                    answerSecond.await(1, TimeUnit.MINUTES);
                    out.write("{\"data\":\"/files/second.txt\"}".getBytes(StandardCharsets.UTF_8));
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        server.start();
        ShadowSystemProperties.override("debug.vcode.server", "http://127.0.0.1:" + server.getAddress().getPort());

        FileManager manager = FileManager.getInstance();
        manager.reportFileData("M1", true);
        // The first file's late answer removed the first record; the second waits for its own.
        List<FileDbEntity> rows = FileDao.Holder.INSTANCE.queryByModule("M1");
        assertEquals(1, rows.size());
        assertEquals("M1_2_second.txt", rows.get(0).fileId);
        // The second answer is released while the monitor is held, so a notify on manager.lock
        // cannot come before wait gives the monitor up; wait ends on notify or after 60 seconds.
        synchronized (manager.lock) {
            answerSecond.countDown();
            manager.lock.wait(60000L);
        }
        // With both answers in, no row is left, and queryByModule gives null, not an empty list.
        assertNull(FileDao.Holder.INSTANCE.queryByModule("M1"));
    }
}
