/*
 * Downloads through DownLoadFileManager from a local HttpServer, checking the saved file, the
 * progress callbacks and the failure path. serve starts the server and points Constants.BASE_URL
 * at it. download then blocks until the listener reports success or failure. The done, failed and
 * progress fields are where the listener's results land.
 */
package zity.net.basecommonmodule;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.download.DownLoadFileApiService;
import zity.net.basecommonmodule.net.download.DownLoadFileManager;
import zity.net.basecommonmodule.net.download.IDownLoadStatusListener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoadFileManagerTest {
    private final byte[] body = new byte[300_000];
    private HttpServer server;
    private String done;
    private String failed;
    private final List<Float> progress = new ArrayList<>();

    private String serve() throws Exception {
        Arrays.fill(body, (byte) 7);
        // Port 0 takes any free port; the real port is read back into BASE_URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("report.pdf");
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"annual.pdf\"");
            // 404 sends -1, meaning no body. The Content-Disposition name differs from the URL's,
            // so the test can tell which name the file is saved under.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        Constants.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        // Cleared so the next getService builds its API for the new BASE_URL.
        RxManager.clearCache();
        return Constants.BASE_URL + "/files/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polls for up to 500 × 20 ms, about ten seconds, idling the main looper each round so
     * callbacks posted to the main thread can run.
     */
    private void download(String url) throws InterruptedException {
        DownLoadFileManager.create(url, RxManager.getService(DownLoadFileApiService.class).downLoadAipFile(url),
                new IDownLoadStatusListener() {
                    @Override
                    public void success(String filePath) {
                        done = filePath;
                    }

                    @Override
                    public void progress(float fraction) {
                        progress.add(fraction);
                    }

                    @Override
                    public void failed(String msg) {
                        // String.valueOf turns a null message into "null", so a failure is still
                        // recorded.
                        failed = String.valueOf(msg);
                    }
                });
        for (int i = 0; i < 500 && failed == null && done == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void fileIsDownloadedIntoTheTempFolderWithProgress() throws Exception {
        download(serve() + "report.pdf");
        assertNull(failed);
        // The saved name comes from the Content-Disposition header, not from report.pdf in the
        // URL.
        assertTrue(done, done.endsWith(File.separator + "annual.pdf"));
        assertArrayEquals(body, Files.readAllBytes(new File(done).toPath()));
        assertFalse(progress.isEmpty());
        for (float fraction : progress) {
            assertTrue(fraction > 0f && fraction <= 1f);
        }
    }

    @Test
    public void missingFileReportsFailure() throws Exception {
        download(serve() + "missing.pdf");
        assertNotNull(failed);
        assertNull(done);
    }
}
