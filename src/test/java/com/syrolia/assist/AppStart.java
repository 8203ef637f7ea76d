package com.syrolia.assist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syrolia.assist.main.view.UserAgreementActivity;
import com.syrolia.assist.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app in its host, Robolectric, the way a phone would. The manifest's Application
 * is created by the host, the launcher activity is launched, and each screen that the app opens on its own is
 * followed; on a first run the agreement waits for the person, whose part (tick the box, tap agree) is done
 * by clicks on its views. A PNG of every screen reached goes to target/screens/. Run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    private static StubServer server;

    // the replacement API server (stubs/server) answers the app's hosts; set before the app starts
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.PORT);
        System.setProperty("assist.api.host", server.getHost());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("start: the manifest names no launcher activity yet");
            return;
        }
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Intent next = launch;
        // the first start, then a later launch from the launcher: past the agreement, the splash shows the server's
        // ad, or with no ad source its own image (fetched on the first start) with its countdown, then home
        for (int step = 1, launches = 1; step <= 12; step++) {
            if (next == null) {
                if (++launches > 2) {
                    break;
                }
                next = launch;
                System.out.println("start: launched again");
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("start: can't reach " + next.getComponent().getClassName() + " yet: its files are still excluded from the build");
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            Intent opened = waitForNext(activity);
            save(activity, new File(dir, step + "-" + type.getSimpleName() + ".png"));
            System.out.println("start: screen " + step + " " + type.getName());
            if (opened == null && activity instanceof UserAgreementActivity) {
                // the person's part on a first run: tick the box and tap agree, as a user does
                activity.findViewById(R.id.cb_photo_inner).performClick();
                activity.findViewById(R.id.tv_btn_text).performClick();
                System.out.println("start: ticked the agreement box and tapped agree");
                opened = waitForNext(activity);
            }
            next = opened;
        }
    }

    // lets up to 8 seconds pass, on the main looper's clock and the real one (the splash's countdown and timeout
    // run on RxJava timers), until the screen opens another one
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        for (int second = 0; second < 8 && opened == null; second++) {
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            opened = shadowOf(activity).getNextStartedActivity();
        }
        return opened;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
