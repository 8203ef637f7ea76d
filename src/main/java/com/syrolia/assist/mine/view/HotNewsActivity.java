/*
 * Full-screen host that places a new NewsMainFragment into the fullScrrenContainer frame of
 * hot_news_activity. It enables a status bar placeholder with a dark font and turns off
 * swipe-back. ButterKnife binds the container in initView, and onDestroy unbinds it.
 */
package com.syrolia.assist.mine.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.syrolia.assist.R;

public class HotNewsActivity extends BaseActivity {

    @BindView(R.id.fullScrrenContainer)
    FrameLayout fullScrrenContainer;
    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.hot_news_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBar = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initView() {
        // Binding happens before the transaction, though the transaction targets the container by
        // id rather than through the bound field.
        unbinder = ButterKnife.bind(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        NewsMainFragment homeFragmemt = new NewsMainFragment();
        // replace removes any fragment already in the container. With a null tag, the new fragment
        // can only be found by its container id.
        transaction.replace(R.id.fullScrrenContainer, homeFragmemt, null);
        // commit is asynchronous: the fragment attaches on a later main-thread pass, not before
        // initView returns.
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null if initView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }
}
