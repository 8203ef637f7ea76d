/*
 * Drives a minimal BaseActivity subclass through Robolectric's setup. It checks the order of the
 * base class's start-up hooks, how presenter, view and model are wired together, and that
 * destroying the activity disposes requests held by the presenter. Screen, ScreenPresenter and
 * ScreenModel are the smallest types the generic bases accept. Each hook appends a label to steps,
 * so the expected list in the test encodes the order in which the base class calls them.
 */
package com.seldeno.next.common.base;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class ScreenModel implements BaseModel {
    }

    public static class ScreenPresenter extends BasePresenter<Screen, ScreenModel> {
        @Override
        public void onStart() {
            mView.steps.add("presenter started");
        }
    }

    public static class Screen extends BaseActivity<ScreenPresenter, ScreenModel> {
        final List<String> steps = new ArrayList<>();

        @Override
        public int getLayoutId() {
            // A platform layout is used because it contains android.R.id.text1, which initView
            // looks up to prove the layout was set before it runs.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initImmersionBar() {
            super.initImmersionBar();
            steps.add("immersion bar");
        }

        @Override
        public void initPresenter() {
            // The test later checks the presenter's view, context and model against this activity
            // and mModel.
            mPresenter.setVM(this, mModel);
        }

        @Override
        public void initView() {
            assertNotNull(findViewById(android.R.id.text1));
            steps.add("view");
        }

        @Override
        public void doAfterCreate() {
            steps.add("after create");
        }
    }

    @Test
    public void createsPresenterAndModelAndDrivesTheScreen() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();

        // The expected order puts doAfterCreate first and the presenter's onStart before initView.
        assertEquals(Arrays.asList("after create", "immersion bar", "presenter started", "view"), screen.steps);
        assertSame(screen, screen.mPresenter.mContext);
        assertSame(screen, screen.mPresenter.mView);
        assertSame(screen.mModel, screen.mPresenter.mModel);
        assertNotNull(screen.mModel);

        Disposable request = Disposables.empty();
        screen.mPresenter.mRxManage.add(request);
        // Running the activity through to destroy must dispose anything that was added to the
        // presenter's mRxManage.
        controller.pause().stop().destroy();
        assertTrue(request.isDisposed());
    }
}
