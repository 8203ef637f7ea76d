/*
 * A news feed screen that asks the presenter for one page of news when it opens, on
 * pull-to-refresh, on load-more and on reload from the loading tip, and receives each page in
 * returnNewsListData. Before a refresh or load-more request it records in the adapter's PageBean
 * whether the page is a refresh. The reply reads that flag to put the page at the top or at the
 * end and to reset the refresh spinner or the load-more footer. The full-screen loading tip only
 * covers the screen while the list is empty, so a failure after content has loaded leaves the list
 * in view.
 */
package com.seldeno.next.news.main.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.syrolia.assist.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.finish.adapter.MobileFinishNewsAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.MobileFinishNewsContract;
import com.syrolia.assist.finish.model.MobileFinishNewsModel;
import com.syrolia.assist.finish.presenter.MobileFinishNewsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-news screen: a feed from the news API (adapi/get, the call of the finish page) with
 * pull-to-refresh (new items go on top) and load-more (next items go at the end).
 */
public class NewsMainFragment extends BaseFragment<MobileFinishNewsPresenter, MobileFinishNewsModel>
        implements MobileFinishNewsContract.View, OnRefreshListener, OnLoadMoreListener {

    private IRecyclerView mRecyclerView;
    private LoadingTip mLoadingTip;
    private MobileFinishNewsAdapter mNewsAdapter;
    /**
     * The adapter is given this same list, so its addAll and addAllAt change it and the isEmpty
     * checks below reflect the rows on screen.
     */
    private final List<MobileFinishNewsData.DataBean> mNewsList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_main;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (IRecyclerView) view.findViewById(R.id.news_main_recycler_view);
        mLoadingTip = (LoadingTip) view.findViewById(R.id.news_main_loading_tip);
        mNewsAdapter = new MobileFinishNewsAdapter(getActivity(), mNewsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mNewsAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // Lets the user retry from the error tip, and sends the same request as the first load.
        mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                requestNews();
            }
        });
        // First page: PageBean's refresh flag starts false, so the reply is appended to the empty
        // list.
        requestNews();
    }

    /** The news category asked for. */
    protected String getCategory() {
        return "youlike";
    }

    private void requestNews() {
        // Offline, the error tip appears only when nothing is shown yet; with content on screen
        // nothing changes here, and onRefresh and onLoadMore show a toast instead.
        if (!NetWorkUtils.hasNetwork(getContext())) {
            if (mNewsList.isEmpty()) {
                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
            }
            return;
        }
        if (mNewsList.isEmpty()) {
            mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
        // A fresh nonce, time and signature are made for each request, and the same three values
        // go to the adapter for its reports and into the request.
        String nonce = MobileBaseHttpParamUtils.getNonce();
        String time = MobileBaseHttpParamUtils.getTime();
        String signature = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(),
                MobileBaseHttpParamUtils.getNcoid(), MobileBaseHttpParamUtils.getImei(), nonce, time);
        mNewsAdapter.setReportParameter(nonce, signature, time);
        // The category comes from getCategory, which a subclass can override; the type is read
        // from preferences each time, with a default when unset.
        mPresenter.requestHotNewsList(getCategory(),
                PrefsUtil.getInstance().getString("mobile_more_news_config_type", "Baidu"), "gj", nonce,
                signature, time, MobileBaseHttpParamUtils.getAppVersionName(), "android", "show", "");
    }

    @Override
    public void onRefresh() {
        if (NetWorkUtils.hasNetwork(getContext())) {
            // The refresh flag is set before the request, so the reply is inserted at the top.
            mRecyclerView.setRefreshing(true);
            mNewsAdapter.getPageBean().setRefresh(true);
            requestNews();
        } else {
            // Without network the spinner is stopped at once instead of waiting for a reply that
            // is never requested.
            mRecyclerView.setRefreshing(false);
            ToastUitl.showLong(R.string.news_main_no_network);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (NetWorkUtils.hasNetwork(getContext())) {
            // Clearing the flag makes the reply go to the end, even after an earlier refresh.
            mNewsAdapter.getPageBean().setRefresh(false);
            mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            requestNews();
        } else {
            ToastUitl.showLong(R.string.news_main_no_network);
        }
    }

    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> list) {
        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        // A refresh page is inserted at index 0; an empty refresh page adds nothing and leaves the
        // footer as it was.
        if (mNewsAdapter.getPageBean().isRefresh()) {
            mRecyclerView.setRefreshing(false);
            mNewsAdapter.addAllAt(0, list);
        } else if (list.isEmpty()) {
            // An empty load-more page means there is nothing more, so the footer shows its end
            // note.
            mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            // The footer is hidden before the new items are appended at the end.
            mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            mNewsAdapter.addAll(list);
        }
    }

    @Override
    public void showLoading(String title) {
        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // Both indicators are reset whichever kind of request failed, so neither keeps spinning.
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        if (mNewsList.isEmpty()) {
            mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
        }
    }
}
