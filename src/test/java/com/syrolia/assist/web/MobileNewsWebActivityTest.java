package com.syrolia.assist.web;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.seldeno.next.service.DownloadService;
import com.syrolia.assist.R;
import com.syrolia.assist.download.DownloadHolder;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.web.view.MobileJsBridge;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileNewsWebActivityTest {

    /** The news page opens its URL; its JS bridge downloads an APK from the local server into the save path and asks to install it. */
    @Test
    public void newsPageLoadsAndBridgeDownloadsApk() throws Exception {
        // The returned host is the prefix for both the page URL and the APK URL.
        String host = LocalApi.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileNewsWebActivity.class)
                .putExtra("webUrl", host + "news/1");
        MobileNewsWebActivity activity = Robolectric.buildActivity(MobileNewsWebActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.tencent_webview);
        assertNotNull(webView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_container).getVisibility());

        // the user allows storage when the bridge asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bridge is called from Java rather than from page script, with storage already
        // granted so no permission prompt blocks it.
        new MobileJsBridge(webView).toDownLoad(host + "update/assist-2.0.apk", "Assist", "com.example.stubapp",
                "", "2.0", 2, "1", "", "web", 0.5f);
        // the host runs no service by itself: run the download service the bridge started
        Intent service = null;
        // Drains every started service; the last DownloadService intent found is the one kept.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                service = i;
            }
        }
        assertNotNull(service);
        // The service is run manually because nothing in the test host starts it.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // once fetched, the app asks the system to install the saved APK
        final Intent[] install = new Intent[1];
        // Each poll consumes one started activity, and only an ACTION_VIEW one is kept.
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) install[0] = started;
                return install[0] != null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install URI must come through the app's FileProvider authority rather than a raw
        // file path.
        assertEquals("com.syrolia.assist.fileprovider", install[0].getData().getAuthority());
        // The saved file must be in DownloadHolder.savePath; listFiles returns null if that
        // directory is missing, and then this line throws.
        assertTrue(new File(DownloadHolder.savePath).listFiles().length > 0);
    }
}
