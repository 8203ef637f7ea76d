/*
 * Checks under Robolectric that, after TorchSdk.initSdk, a native ad loader built from the shell
 * passes at least one AdController to the listener it was given. A failed load throws from the
 * callback and fails the test. The test then hands LocalApi.waitFor a check that only becomes true
 * once the list has been filled.
 */
package com.ak.torch.shell;

import android.app.Application;

import com.ak.torch.shell.adcontrol.AdController;
import com.ak.torch.shell.adcontrol.AdLoader;
import com.ak.torch.shell.support.AdLoadListener;
import com.ak.torch.shell.support.AdSpace;
import com.syrolia.assist.finish.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TorchSdkTest {

    /** initSdk loads the core from the app's assets; a native load through the shell reaches the app's listener. */
    @Test
    public void nativeLoadReachesTheAppListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorchSdk.initSdk(app, true, false);
        final List<AdController> loaded = new ArrayList<>();
        AdLoader loader = TorchSdk.getNativeAdLoader(app, new AdLoadListener<AdController>() {
            @Override
            public void onAdLoadSuccess(List<AdController> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // Throwing here turns any reported load failure into an AssertionError on the
                // thread that runs the callback, instead of leaving the list empty without saying
                // why.
                throw new AssertionError(code + " " + msg);
            }
        }, new AdSpace("stub-space"));
        loader.loadAds();
        // The check reads the same list that onAdLoadSuccess fills, so it turns true as soon as
        // the first batch of ads arrives.
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loaded.isEmpty();
            }
        });
    }
}
