package com.syrolia.assist.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldeno.next.common.commonutils.MD5Util;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.stubserver.StubServer;
import com.syrolia.assist.update.bean.UpdateTaskBean;
import com.syrolia.assist.util.AppUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The news and upgrade calls through MobileApi, with assist.api.host pointing at the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileApiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.shared();
    }

    // a category of its own: the server keeps one page cursor per device and category
    private static MobileFinishNewsData nextNewsPage() {
        return MobileApi.getDefault(4116).getArticles(MobileApi.CACHE_CONTROL_AGE, "mobile_api_test", "Baidu", "gj",
                "nonce", "signature", "0", "1.0", "android", "show", "").blockingFirst();
    }

    @Test
    public void newsFeedPagesThroughTheArticles() {
        MobileFinishNewsData first = nextNewsPage();
        MobileFinishNewsData second = nextNewsPage();
        MobileFinishNewsData last = nextNewsPage();

        assertEquals(5, first.getData().size());
        assertEquals("1", first.getData().get(0).getNid());
        assertTrue(first.getData().get(0).getImageUrl().endsWith("/img/news_a.png"));
        assertEquals("6", second.getData().get(0).getNid());
        assertTrue(second.isHasMore());
        assertEquals("11", last.getData().get(0).getNid());
        assertFalse(last.isHasMore());
        // after the last page the feed starts again
        assertEquals("1", nextNewsPage().getData().get(0).getNid());
    }

    @Test
    public void upgradeAnswerNamesTheNewerApkWithItsMd5() throws Exception {
        UpdateTaskBean answer = MobileApi.getDefault(4118)
                .getSelfUpgradeData(MobileApi.CACHE_CONTROL_AGE, AppUtil.getPackageName()).blockingFirst();

        assertEquals(200, answer.getStatus());
        UpdateTaskBean.ApkListBean apk = answer.getApkList().get(0);
        assertEquals("2.0", apk.getVerName());
        assertEquals("2", apk.getVerCode());
        File saved = File.createTempFile("upgrade", ".apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apk.getUrl()).build()).execute();
             FileOutputStream out = new FileOutputStream(saved)) {
            out.write(response.body().bytes());
        }
        assertEquals(apk.getMd5(), MD5Util.getFileMD5String(saved).toLowerCase());
        assertEquals(saved.length(), (long) apk.getFileSize());
    }
}
