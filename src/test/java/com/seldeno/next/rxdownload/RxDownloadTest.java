/*
 * Downloads from a local HTTP server through RxDownload's service path, then checks the event
 * flags, the saved file and the byte ranges requested. setUp resets RxDownload's static instance
 * by reflection, fills a 200 KiB buffer from a seeded Random so the content is the same on every
 * run, and serves it at /app.apk with Range support. download subscribes to the bean's status
 * before queueing it, runs the DownloadService from the intent the app started, and polls the
 * flags until COMPLETED, FAILED or a 10 second deadline.
 */
package com.seldeno.next.rxdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.service.DownloadService;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxDownloadTest {

    /**
     * 200 * 1024 = 204800 bytes, so the last valid offset is 204799.
     */
    private final byte[] apk = new byte[200 * 1024];
    /**
     * Holds each Range header received, as text; a request without one is stored as the string
     * "null" by String.valueOf.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // each test has its own Application: forget the instance made with the last one
        java.lang.reflect.Field instance = RxDownload.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set(null, null) clears it without needing an instance.
        instance.set(null, null);
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // serves byte ranges, as a download server does
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = 0;
            int to = apk.length - 1;
            if (range != null) {
                // split with limit -1 keeps a trailing empty string, so an open range such as
                // bytes=100- gives an empty upper bound and leaves to at the last byte.
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    to = Integer.parseInt(bounds[1]);
                }
                // Content-Range is added only for ranged requests; a plain GET gets the whole
                // buffer with status 200.
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
            }
            // The declared length is to - from + 1, for example 68266 for bytes=0-68265, which
            // matches the bytes written below.
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, from, to - from + 1);
            }
        });
        server.start();
        dir = Files.createTempDirectory("rxdownload").toFile();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Queues the bean through transformService and runs the service it starts; returns the flags seen. */
    private List<Integer> download(DownloadBean bean) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RxDownload rxDownload = RxDownload.getInstance(app).maxThread(3).maxRetryCount(1)
                .setDefaultSavePath(dir.getPath());
        final List<Integer> flags = new CopyOnWriteArrayList<>();
        // Subscribing before queueing lets the first flags be recorded; the first test expects
        // NORMAL and then WAITING.
        rxDownload.receiveDownloadStatus(bean.getUrl()).subscribe(new Consumer<DownloadEvent>() {
            @Override
            public void accept(DownloadEvent event) {
                flags.add(event.getFlag());
            }
        });
        // Robolectric does not run a started service by itself, so the following lines take the
        // intent transformService caused and run DownloadService by hand.
        Observable.just(true).compose(rxDownload.transformService(bean)).subscribe();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // create and then startCommand run onCreate and onStartCommand, with flags 0 and start id
        // 1.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Only the latest flag is checked, so the loop ends at the first terminal flag or at
            // the deadline and returns whatever was seen.
            int last = flags.get(flags.size() - 1);
            if (last == DownloadEvent.COMPLETED || last == DownloadEvent.FAILED) {
                break;
            }
            Thread.sleep(20);
        }
        return flags;
    }

    @Test
    public void downloadsTheFileInRangedPartsAndRenamesIt() throws Exception {
        DownloadBean bean = new DownloadBean.Builder(url("/app.apk")).setSaveName("com.example.app.temp").build();

        List<Integer> flags = download(bean);

        assertEquals(DownloadEvent.NORMAL, (int) flags.get(0));
        assertEquals(DownloadEvent.WAITING, (int) flags.get(1));
        assertEquals(DownloadEvent.STARTED, (int) flags.get(2));
        assertEquals(DownloadEvent.COMPLETED, (int) flags.get(flags.size() - 1));
        File[] files = RxDownload.getInstance(RuntimeEnvironment.getApplication()).getRealFiles("com.example.app");
        // The lookup uses the name without .temp, and the first entry must be the finished .apk in
        // the save directory.
        assertEquals(new File(dir, "com.example.app.apk"), files[0]);
        assertArrayEquals(apk, Files.readAllBytes(files[0].toPath()));
        assertFalse(files[1].exists());
        // the probe for the length, then the three parts of maxThread(3)
        assertEquals(4, ranges.size());
        // 204800 bytes in three parts: 0-68265 and 68266-136531 hold 68266 bytes each, and
        // 136532-204799 holds the remaining 68268.
        assertTrue(ranges.contains("bytes=0-68265"));
        assertTrue(ranges.contains("bytes=136532-204799"));
    }

    @Test
    public void aMissingFileFailsAfterItsRetries() throws Exception {
        DownloadBean bean = new DownloadBean.Builder(url("/missing.apk")).setSaveName("missing").build();

        List<Integer> flags = download(bean);

        // No context matches /missing.apk, so the server answers 404; the run ends on FAILED and
        // no .apk is left in the save directory.
        assertEquals(DownloadEvent.FAILED, (int) flags.get(flags.size() - 1));
        assertFalse(new File(dir, "missing.apk").exists());
    }
}
