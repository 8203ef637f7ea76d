/*
 * Runs AggHomeApplication.initApplication against an in-process HTTP server on a free loopback
 * port, reached through the assist.api.host system property. It then checks what ends up in
 * PrefsUtil and which URLs were requested. setUp registers one canned JSON reply per path, and
 * every handler records its request URI. The test polls the stored ad config while idling the main
 * looper, then checks the instance, the stored switch, the cached config, the failure flag and the
 * exact order of the two requests.
 */
package com.seldeno.next;

import android.app.Application;
import android.os.Looper;

import com.seldeno.adsdk.core.AdManager;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared module's start-up against a local server: the common switch is stored, and as it
 * isn't 1 the hot-news ad config is fetched, cached and handed to the ad manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AggHomeApplicationTest {

    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick any free port; the chosen port is read back from getAddress
        // when the host property is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/AppKeeper/GetCommonSwitch", "{\"status\":1,\"message\":\"ok\",\"detail\":{\"name\":\"hot_news_ad_preload_key\",\"status\":0}}");
        answer("/AdConfig/GetHotNewsAdConfig", "[{\"adCode\":\"hot_news_list\",\"adSources\":[{\"source\":4,\"appID\":\"app1\",\"placeID\":\"place1\"}]}]");
        server.start();
        // The property is set after start so the real port is known, and it has to be in place
        // before the test calls initApplication.
        System.setProperty("assist.api.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void initApplicationStoresSwitchAndCachesAdConfig() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AggHomeApplication.initApplication(app);
        AdManager.init(app, false);

        String config = "";
        // Polls at most 200 times with 50 ms sleeps, roughly 10 seconds. Each round idles the main
        // looper so work posted back to the main thread can run. The loop stops as soon as the
        // config key holds a non-empty string.
        for (int i = 0; i < 200 && config.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            config = PrefsUtil.getInstance().getString("hot_news_ad_config_key", "");
        }
        assertEquals(app, AggHomeApplication.getInstance());
        assertEquals(0, PrefsUtil.getInstance().getInt("hot_news_ad_preload_key", -1));
        assertTrue(config, config.contains("\"placeID\":\"place1\""));
        // The default of true makes this assert fail if the flag was never written, not only if it
        // was written as true.
        assertFalse(PrefsUtil.getInstance().getBoolean("last_request_ad_config_fail", true));
        // Exactly two requests are expected, one per registered path, with the switch fetched
        // before the ad config.
        assertEquals(2, paths.size());
        assertTrue(paths.get(0), paths.get(0).startsWith("/AppKeeper/GetCommonSwitch?name=hot_news_ad_preload_key"));
        assertTrue(paths.get(1), paths.get(1).startsWith("/AdConfig/GetHotNewsAdConfig"));
    }

    private void answer(String path, final String json) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Handlers run on the server's threads while the test thread reads paths, which is
                // why the list is a CopyOnWriteArrayList.
                paths.add(exchange.getRequestURI().toString());
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // Passing the exact UTF-8 byte count sends the reply with a fixed Content-Length
                // rather than chunked, and the body written below must match it.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }
}
