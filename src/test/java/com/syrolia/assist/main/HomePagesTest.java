/*
 * Checks the home activity with every request to the app's API host sent to a local HTTP server.
 * startServer runs once for the class and points the assist.api.host property at that server, so
 * every test's MainActivity talks to it. The tests check the vertical pager's pages and
 * navigation, the popup flow that bus events drive into the finish page, and the icon floated when
 * the master switch preference is on.
 */
package com.syrolia.assist.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.FloatWindowManager;
import com.syrolia.assist.clear.CleanTestSupport;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.clear.CleanFragment;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.page.FunctionFragment;
import com.syrolia.assist.page.PersenalCenterFragment;
import com.syrolia.assist.page.SafeRecommendFragment;
import com.syrolia.assist.widget.ExVerticalViewPager;
import com.syrolia.assist.widget.FragmentAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    /**
     * The app's hosts answer here: the 360 interact request gets one own icon of the home page key
     * (the replacement server gives no page 360 icons), every other request a 404.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Binding to the loopback address on port 0 lets the system pick a free port, which is
        // read back when the host property is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Only the icon list path, compared without regard to case, gets the JSON with one
                // icon; every other path gets an empty object with status 404.
                boolean icons = exchange.getRequestURI().getPath().equalsIgnoreCase("/TopIcon/GetTopIconListV2");
                byte[] body = (icons ? "{\"status\":200,\"resource\":1,\"iconList\":[{\"pageKey\":\"sjgjmodulemain\","
                        + "\"icon\":\"\",\"iconType\":1,\"webUrl\":\"about:blank\"}]}" : "{}").getBytes("UTF-8");
                // The header carries the byte length of the UTF-8 body, not the string length, so
                // it matches what is written.
                exchange.sendResponseHeaders(icons ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // The property is set after start, once the bound port is known.
        System.setProperty("assist.api.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Test
    public void homeLoopsThroughItsPagesFromTheFunctionPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExVerticalViewPager pager = (ExVerticalViewPager) main.findViewById(R.id.vertical_view_pager);
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        // Six pages, with the function page at index 3 as the starting page.
        assertEquals(6, adapter.getCount());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(adapter.getItem(1) instanceof SafeRecommendFragment);
        assertTrue(adapter.getItem(2) instanceof PersenalCenterFragment);
        // each function page copy holds its clean page in its own frame
        FunctionFragment function = (FunctionFragment) adapter.getItem(3);
        assertTrue(function.getChildFragmentManager().findFragmentById(R.id.content_frame) instanceof CleanFragment);

        // Each click moves the pager, and the looper is idled so the page change is applied before
        // the index is read.
        main.findViewById(R.id.second_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.third_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());

        // The first back press leaves the activity running; only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A clean page's size counts down in the home popup, then the finish page opens with it. */
    @Test
    public void speedUpPopupCountsDownThenOpensTheFinishPage() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The bus events name the clean page as the source and give the popup 6282 bytes; 6282 /
        // 1024 ≈ 6.13, which is shown as 6.1KB.
        Bus.post("intent_tag", "clean");
        Bus.post("show_popwindow", 6282L);
        final Intent[] finish = new Intent[1];
        CleanTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes each started intent from the queue, so other
                // activities started along the way are skipped and the finish intent is kept once
                // seen.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && FinishActivity.class.getName().equals(next.getComponent().getClassName())) {
                    finish[0] = next;
                }
                return finish[0] != null;
            }
        });
        assertEquals(10002, finish[0].getIntExtra("from", 0));
        assertEquals("6.1KB", finish[0].getStringExtra("totalSize"));
    }

    /** With the master switch on, the home page asks for its 360 interact icon and floats it. */
    @Test
    public void homeFloatsIts360InteractIcon() throws Exception {
        // The switch is set to 1 before the activity is built, so the home page reads it during
        // setup.
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        CleanTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls the ad package's float window manager until a window exists under this
                // tag.
                return FloatWindowManager.get("float_tag_main_360") != null;
            }
        });
    }
}
