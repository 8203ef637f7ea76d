/*
 * Lists running third-party apps for the user to pick, then launches the accelerate animation for
 * the checked ones. Each onResume asks the presenter for the list. The result arrives in
 * onSuccessGetRunningThirdAppList, which rebuilds appInfos with a synthetic total row at index 0
 * followed by the apps, and sets the count. The button copies the checked apps into serializable
 * beans, removes their rows and starts AccelerateAnimationActivity in mode 10001 with their summed
 * memory. appInfos is the list handed to the adapter, and each rebuild or removal is followed by
 * notifyDataSetChanged.
 */
package com.syrolia.assist.accelerate.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.model.AccelerateModel;
import com.syrolia.assist.accelerate.adapter.AccelerateAdapter;
import com.syrolia.assist.accelerate.contract.AccelerateContract;
import com.syrolia.assist.accelerate.presenter.AcceleratePresenter;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.AppInfoWithNoDrawable;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.mine.view.MobileMineActivity;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccelerateDetailFragment extends BaseFragment<AcceleratePresenter, AccelerateModel> implements AccelerateContract.View {
    Unbinder unbinder;
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;


    @BindView(R.id.empty_img)
    ImageView mEmptyImg;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private AccelerateAdapter adapter;
    /**
     * Row 0 is a synthetic total row whenever the list is non-empty, followed by the running apps.
     */
    private List<AppInfo> appInfos = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_accelerate_detail;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model; the request in onResume goes through
        // this pairing.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        Bus.subscribe("accelerate_to_finish", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        });
        unbinder = ButterKnife.bind(this, view);
        adapter = new AccelerateAdapter(getActivity(), appInfos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter.setLastVisibleItemPosition(layoutManager.findLastVisibleItemPosition());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the list reflects apps killed while the fragment was away.
        mPresenter.getRunningThirdAppList();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.back_rl, R.id.more, R.id.button})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick(1000L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_rl:
                if (this.getActivity() != null) {
                    this.getActivity().finish();
                }
                break;
            case R.id.button:
                startAccelerateAnimation();
                break;
            case R.id.more:
                Intent intent = new Intent(getActivity(), MobileMineActivity.class);
                intent.putExtra("from", 10001);
                // Row 0 is the total row, so this passes the summed memory, e.g. 512.345 becomes
                // "512.35MB"; with no apps the extra is left out.
                if (!appInfos.isEmpty()) intent.putExtra("key_accelerate_total", String.format("%.2f", appInfos.get(0).getAppMemoryUsed()) + "MB");
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * 杀死第三方应用，并启动清理动画页
     */
    private void startCleanAnimation() {
        // Unlike startAccelerateAnimation, this kills every third-party app up front, whatever is
        // checked.
        ProcessMemoryUtil.killAllThirdApp(getContext());
        PrefsUtil.getInstance().putLong("mobile_memory_clean_last", System.currentTimeMillis());
        PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", false);
        NotificationHelper.cancelNotify(getActivity(), NotificationHelper.NOTIFY_ID_MEMORY);
        // A count of "0" means no apps were listed, so the user goes straight to the finish page.
        if("0".equals(mCount.getText())){
            jumpToFinishPage();
            MobileManagerApplication.crashUploadEnabled = false;
        }else{
            MobileManagerApplication.crashUploadEnabled = true;
            List<AppInfoWithNoDrawable> appInfoWithNoDrawableList = new ArrayList<>();
            double totalSize = 0;
            // Walks backwards and stops at 1. Removing index i never shifts an unvisited row, and
            // the total row at 0 is never copied or removed.
            for (int i = appInfos.size() - 1; i >= 1; i--) {
                AppInfo info = appInfos.get(i);
                if (info.isChecked()) {
                    AppInfoWithNoDrawable appInfoWithNoDrawable = new AppInfoWithNoDrawable();
                    appInfoWithNoDrawable.setAppName(info.getAppName());
                    appInfoWithNoDrawable.setPackageName(info.getPackageName());
                    appInfoWithNoDrawable.setAppMemoryUsed(info.getAppMemoryUsed());
                    appInfoWithNoDrawable.setAppDiskUsed(info.getAppDiskUsed());
                    appInfoWithNoDrawableList.add(appInfoWithNoDrawable);
                    totalSize += info.getAppMemoryUsed();
                    appInfos.remove(i);
                }
            }
            // If only the total row is left, every app was taken, so it is dropped too and the
            // list becomes empty.
            if (appInfos.size() == 1){
                appInfos.clear();
            }
            // Apps are listed but none is checked; nothing was removed, so the list stays as it
            // was.
            if (!"0".equals(mCount.getText()) && appInfoWithNoDrawableList.size() == 0) {
                ToastUitl.showLong("请选择需要加速的应用");//toast
            } else {
                mRxManager.post("intent_tag", "accelerate");
                AdReportUtil.reportUserOperateStatistics(AccelerateDetailFragment.class.getSimpleName(), "Click_Accelerate_Bottom", 1);
                adapter.notifyDataSetChanged();
                mCount.setText(appInfos.size()+"");
                if (appInfos.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                mRxManager.post("accelerate_disappear", "");

                Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
                // Converts MB to bytes for the clean animation, e.g. 1.5 MB becomes 1572864.
                intent.putExtra("size", (new Double(totalSize * 1024.0 * 1024.0)).longValue());
                intent.putExtra("page", "ACCELERATE");
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    }

    private void startAccelerateAnimation() {
        PrefsUtil.getInstance().putLong("mobile_memory_clean_last", System.currentTimeMillis());
        PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", false);
        NotificationHelper.cancelNotify(getActivity(), NotificationHelper.NOTIFY_ID_MEMORY);
        // Same empty-list shortcut as in startCleanAnimation: a count of "0" skips the animation.
        if("0".equals(mCount.getText())){
            jumpToFinishPage();
            MobileManagerApplication.crashUploadEnabled = false;
        }else{
            MobileManagerApplication.crashUploadEnabled = true;
            List<AppInfoWithNoDrawable> appInfoWithNoDrawableList = new ArrayList<>();
            double totalSize = 0;
            // Same backward walk. Each checked app is copied into a bean carrying only its name,
            // package, memory and disk values, and its row is removed.
            for (int i = appInfos.size() - 1; i >= 1; i--) {
                AppInfo info = appInfos.get(i);
                if (info.isChecked()) {
                    AppInfoWithNoDrawable appInfoWithNoDrawable = new AppInfoWithNoDrawable();
                    appInfoWithNoDrawable.setAppName(info.getAppName());
                    appInfoWithNoDrawable.setPackageName(info.getPackageName());
                    appInfoWithNoDrawable.setAppMemoryUsed(info.getAppMemoryUsed());
                    appInfoWithNoDrawable.setAppDiskUsed(info.getAppDiskUsed());
                    appInfoWithNoDrawableList.add(appInfoWithNoDrawable);
                    totalSize += info.getAppMemoryUsed();
                    appInfos.remove(i);
                }
            }
            // Example: three apps, all checked, leave only the total row (size 1), which is
            // cleared so the empty view shows.
            if (appInfos.size() == 1){
                appInfos.clear();
            }
            if (!"0".equals(mCount.getText()) && appInfoWithNoDrawableList.size() == 0) {
                Toast.makeText(getActivity(), "请选择需要加速的应用", Toast.LENGTH_SHORT).show();
            } else {
                AdReportUtil.reportUserOperateStatistics(AccelerateDetailFragment.class.getSimpleName(), "Click_Accelerate_Bottom", 1);
                Intent intent = new Intent(getActivity(), AccelerateAnimationActivity.class);
                Bundle bundle = new Bundle();
                // The checked apps travel as one serialized list, which
                // AccelerateAnimationActivity reads back as an ArrayList, the type built here.
                bundle.putSerializable("appInfos", (Serializable) appInfoWithNoDrawableList);
                intent.putExtras(bundle);
                // Summed memory in MB as a double; the animation page reads it with getDoubleExtra
                // and shows it with two decimals.
                intent.putExtra("size", totalSize);
                intent.putExtra("from", 10001);
                startActivity(intent);

                adapter.notifyDataSetChanged();
                // The count excludes the total row: with five apps and two checked, six rows drop
                // to four and the count shows 3.
                mCount.setText((appInfos.isEmpty() ? 0 : appInfos.size() - 1) + "");
                if (appInfos.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        }
    }

    @Override
    public void onSuccessGetRunningThirdAppList(List<AppInfo> list) {
        // The raw list, without a total row, is posted first. A null list, or a cleared binding
        // that leaves mCount null after unbind, then stops the update.
        mRxManager.post("appInfos", list);
        if (list != null && mCount != null) {
            // Example: apps using 100.5 and 200.25 MB give a total row of 300.75 followed by both
            // apps, three rows and a count of 2. An empty list adds no total row and shows the
            // empty view.
            double totalSize = 0;
            for (AppInfo appInfo : list) {
                totalSize += appInfo.getAppMemoryUsed();
            }
            appInfos.clear();
            if (list.size() != 0) {
                AppInfo totalInfo = new AppInfo();
                totalInfo.setAppMemoryUsed(totalSize);
                appInfos.add(totalInfo);
            }
            appInfos.addAll(list);
            adapter.notifyDataSetChanged();
            mCount.setText(list.size() + "");
            if (list.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

        }
    }

    @Override
    public void onSuccessGetHistoryAccelerate(HistoryBean historyBean) {

    }

    private void showEmptyView() {
        mEmptyImg.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        mEmptyImg.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
    }

    /**
     * Opens the finish page in mode 10001 with no size extra; used when there is nothing to
     * accelerate.
     */
    private void jumpToFinishPage() {
        NewsAdPreloader.preloadHeadAd(10001);
        NewsAdPreloader.preloadNewsAd(10001);
        NewsAdPreloader.preloadNews();
        Intent intent = new Intent(getActivity(), FinishActivity.class);
        intent.putExtra("from", 10001);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logi("AccelerateDetailFragment_setUserVisibleHint" + isVisibleToUser + "getUserVisibleHint=" + getUserVisibleHint());
    }
}
