package com.seldeno.next.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonwidget.swipeback.SwipeBackHelper;

/**
 * Base of every screen. onCreate sets the layout of getLayoutId, creates the presenter P and model M
 * named as generic arguments (null when a screen names none), then runs doAfterCreate (where screens
 * read their extras and set the bars and swipe-back), initImmersionBar, initPresenter (where the screen
 * calls mPresenter.setVM(this, mModel)) and initView.
 * Swipe-back (from the left edge) is on unless the screen turns it off.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        SwipeBackHelper.onCreate(this);
        mRxManager = new RxManager();
        setContentView(getLayoutId());
        mContext = this;
        mPresenter = TypeArgs.create(this, BaseActivity.class, 0);
        mModel = TypeArgs.create(this, BaseActivity.class, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        doAfterCreate();
        initImmersionBar();
        initPresenter();
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public void doAfterCreate() {
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void setSwipeBackEnable(boolean enable) {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(enable);
    }

    /**
     * true shows the system status bar, false lays the screen over it (full screen).
     */
    public void setStatuBarsEnable(boolean enable) {
        Window window = getWindow();
        if (enable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The screen's content reaches under a transparent status bar.
     */
    public void setTransparentStateBars() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        SwipeBackHelper.onDestroy(this);
        AppManager.getAppManager().removeActivity(this);
    }
}
