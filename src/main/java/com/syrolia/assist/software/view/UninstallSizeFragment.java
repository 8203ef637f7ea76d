/*
 * Lists the user's installed apps, lets the user tick some, and opens the system delete screen for
 * the ticked apps one at a time. loadUserApps reads and sorts the apps on a pool thread, ordered
 * by size or by last update time according to the constructor flag. It posts the result to
 * mHandler, which fills the adapter or shows the empty view. Checkbox changes come back through
 * unInstall, which flags entries in apkInfoList and recounts them. The uninstall button snapshots
 * that list into copyList and starts a polling worker, while bus events and onResume drop apps
 * that are gone.
 */
package com.syrolia.assist.software.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.R;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.software.uninstall.UninstallAdapter;
import com.syrolia.assist.software.bean.ApkInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 应用卸载页面
 */
@SuppressLint("ValidFragment")
public class UninstallSizeFragment extends BaseFragment implements UninstallAdapter.UninstallListener {

    @BindView(R.id.uninstall_memory_tv)
    TextView uninstallMemoryTv;
    @BindView(R.id.list)
    ListView mlistView;
    @BindView(R.id.tv_btn_uninstall)
    TextView btn_uninstall;
    @BindView(R.id.no_data_uninstall_msg_image)
    ImageView noDataUninstallMsgImage;
    @BindView(R.id.clean_uninstall_nomessage_textView)
    TextView cleanUninstallNomessageTextView;
    @BindView(R.id.no_data_uninstall_nomessage)
    RelativeLayout noDataUninstallMsg;
    private UninstallAdapter uninstallAdapter;
    Unbinder fragmentUnbinder;
    /**
     * Replaced on each load by a pool thread and shrunk on the main thread; any removal is applied
     * to both this list and the adapter so the two stay matched.
     */
    private List<ApkInfo> apkInfoList;
    private Unbinder viewUnbinder;
    /**
     * Codes for mHandler: show the empty view, or fill the list from message.obj.
     */
    private static final int MSG_NO_DATA = 1;
    private static final int MSG_DATA_LOADED = 2;
    /**
     * isActive is true from initView until onDestroyView and gates both mHandler and the queue;
     * isResumed is cleared in onPause and onStop and set in onResume, so the queue waits without
     * launching while this screen is hidden.
     */
    private boolean isActive = false, isResumed = true;
    /**
     * Ticked entries in apkInfoList, not copyList, as counted by countChecked; the queue stops
     * once this is zero.
     */
    private int checkedCount = 0;
    /**
     * Holds the entries the queue works through and also serves as its lock; it is never
     * reassigned, so every synchronized block uses the same monitor.
     */
    private List<ApkInfo> copyList = new ArrayList<>();
    /**
     * True while an uninstall queue thread is running. Guarded by copyList.
     */
    private boolean queueRunning = false;
    /**
     * Chooses the sort order and is also handed to the adapter; the no-argument constructor leaves
     * it false, giving the size order.
     */
    private boolean sortByUpdateTime;

    public UninstallSizeFragment() {

    }
    /**
     * A fragment that the system recreates is built with the no-argument constructor, so this flag
     * is not carried across recreation.
     */
    @SuppressLint("ValidFragment")
    public UninstallSizeFragment(boolean sortByUpdateTime) {
        this.sortByUpdateTime = sortByUpdateTime;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_uninstall_by_size;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(View view) {

        // Binding must come before setupAdapter, which needs mlistView to be set.
        viewUnbinder = ButterKnife.bind(this, rootView);
        isActive = true;
        isResumed = true;
        setupAdapter();
        loadUserApps();
        // Removes only the first entry whose package name equals the event string, from both
        // adapter and list, and shows the empty view when the adapter empties; the summary and
        // count are refreshed even when nothing matched.
        mRxManager.on("action_package_removed_tag", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (uninstallAdapter != null && apkInfoList != null && apkInfoList.size() > 0) {
                    for (int j = 0; j < apkInfoList.size(); j++) {
                        if (apkInfoList.get(j).getPackName().equals(s)) {
                            uninstallAdapter.removeItem(apkInfoList.get(j));
                            apkInfoList.remove(j);
                            if (uninstallAdapter.getList() != null && uninstallAdapter.getList().size() == 0) {
                                Message msg = Message.obtain();
                                msg.what = MSG_NO_DATA;
                                mHandler.sendMessage(msg);
                            }
                            // Stopping here also keeps the index loop valid after the removal
                            // shifted the list.
                            break;
                        }
                    }
                }
                updateSummary();
                countChecked();
            }
        });

        // Reloads the whole list, which replaces apkInfoList and refills the adapter through
        // MSG_DATA_LOADED.
        mRxManager.on("action_package_added_tag", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                //安装后也需要重新获取应用信息，如果用户不卸载刚安装的应用，等到页面重新onResume的时候不会重新加载
                loadUserApps();
            }
        });
    }

    private void loadUserApps() {

        // Posts exactly one message per load; any exception thrown while reading or sorting is
        // shown as the empty view.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    apkInfoList = AppUtil.getUserApp(getActivity());
                    LogUtils.logi("apkInfoList===" + apkInfoList.size());
                    if(sortByUpdateTime){
                        sortByLastUpdate(apkInfoList);
                    }else {
                        sortBySize(apkInfoList);
                    }

                    if (apkInfoList.size() > 0) {
                        Message message2 = Message.obtain();
                        // The message carries the same list instance that apkInfoList now refers
                        // to.
                        message2.obj = apkInfoList;
                        message2.what = MSG_DATA_LOADED;
                        mHandler.sendMessage(message2);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_NO_DATA;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = MSG_NO_DATA;
                    mHandler.sendMessage(msg);
                }
            }
        });

    }


    private void setupAdapter() {
        uninstallAdapter = new UninstallAdapter(getActivity(), null, this,sortByUpdateTime);
        mlistView.setAdapter(uninstallAdapter);
    }


    /**
     * Adapter callback for a checkbox change; it only records the flag, and every entry with that
     * package name is updated because the loop does not break.
     */
    @Override
    public void unInstall(String pageName, boolean isChecked) {
        if (apkInfoList != null) {
            for (int i = 0; i < apkInfoList.size(); i++) {
                if (apkInfoList.get(i).getPackName().equals(pageName)) {
                    apkInfoList.get(i).setChecked(isChecked);
                }
            }
        }
        uninstallAdapter.notifyDataSetChanged();

        countChecked();
    }

    /**
     * @param list
     * @desc 根据大小排序
     */
    private void sortBySize(List<ApkInfo> list) {
        try {
            // Larger sizes come first: sizes 5, 12, 3 end up as 12, 5, 3. An exception during
            // sorting is only logged.
            Collections.sort(list, new Comparator<ApkInfo>() {
                @Override
                public int compare(ApkInfo lhs, ApkInfo rhs) {
                    float data1 = lhs.getSize();
                    float data2 = rhs.getSize();
                    if (data1 < data2) {
                        return 1;
                    } else if (data1 == data2) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
            LogUtils.logi("Exception...." + e);
        }

    }

    /**
     * @param list
     * @desc 根据最近的更新时间降序排列
     */
    private void sortByLastUpdate(List<ApkInfo> list) {

        // Newest update time first. If reading a time throws, compare returns -1.
        Collections.sort(list, new Comparator<ApkInfo>() {
            @Override
            public int compare(ApkInfo lhs, ApkInfo rhs) {
                try {
                    long data1 = lhs.getLastUpdateTime();
                    long data2 = rhs.getLastUpdateTime();

                    LogUtils.logi("data1------" + data1 + "============" + "data2------" + data2);
                    if (data1 < data2) {
                        return 1;
                    } else if (data1 == data2) {
                        return 0;
                    }
                } catch (Exception e) {
                    LogUtils.logi("Exception==" + e);
                }

                return -1;
            }
        });
    }

    /**
     * Sums every listed app, ticked or not. Because += on a long casts the float sum back each
     * step, sizes 1.5 and 2.5 give 1 and then 3, not 4.
     */
    private void updateSummary() {
        long sumTotalSize = 0;
        int sumCount = 0;
        if (apkInfoList != null) {
            for (int i = 0; i < apkInfoList.size(); i++) {
                float sumSize = apkInfoList.get(i).getSize();
                sumTotalSize += sumSize;
                sumCount++;
            }
        }

        String allUninstallMsg;
        // Failures here, such as getResources on a detached fragment, are swallowed and leave the
        // old text.
        try {
            allUninstallMsg = String.format(getResources().getString(R.string.app_all_uninstall_msg), sumCount + "", AppUtil.convertStorage(sumTotalSize));
            uninstallMemoryTv.setText(allUninstallMsg);
        } catch (Exception e) {

        }

    }

    /**
     * Each pass sleeps 500 ms, then, under the copyList lock, takes the first ticked entry in
     * copyList. If that app is still installed, it opens the delete screen and drops the entry.
     * Opening that screen pauses this fragment, and isResumed holds off the next launch until the
     * user returns. With A and B ticked, A's dialog opens first, and B's opens on a later pass
     * after onResume. The loop ends when nothing ticked remains, the view is destroyed or
     * checkedCount is zero.
     */
    private void startUninstallQueue() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                int position = -1;
                while (true) {
                    try {
                        // Uninstall App
                        Thread.sleep(500);

                        synchronized (copyList) {
                        LogUtils.logi("isActive.." + isActive + "copyList=" + copyList + "mNumber==" + checkedCount);
                        if (isActive && copyList != null && checkedCount != 0) {
                            if (isResumed) {
                                position = -1;
                                for (int i = 0; i < copyList.size(); i++) {
                                    if (copyList.get(i).isChecked()) {
                                        position = i;
                                        break;
                                    } else {
                                        position = -1;
                                    }
                                }
                                if (position == -1) {
                                    queueRunning = false;
                                    break;
                                }

                                if (copyList.get(position).isChecked() && AppUtil.isAppInstalled(getActivity(), copyList.get(position).getPackName())) {
                                    Uri packageUri = Uri.parse("package:" + copyList.get(position).getPackName());

                                    Intent uninstallIntent = new Intent();
                                    uninstallIntent.setAction(Intent.ACTION_DELETE);
                                    uninstallIntent.setData(packageUri);
                                    uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    startActivity(uninstallIntent);
                                    // Dropped right after launching, so the next pass moves on
                                    // whether the user confirms or cancels.
                                    copyList.remove(position);
                                }
                            }
                        } else {
                            queueRunning = false;
                            break;
                        }
                        }

                    } catch (Exception e) {
                        LogUtils.logi("Exception..." + e);
                    }

                }
            }
        });


    }


    @OnClick(R.id.tv_btn_uninstall)
    public void onViewClicked() {
        LogUtils.logi("onViewClicked..");
        // This copies references, so checked flags changed later are seen by the queue. A click
        // starts a queue thread only when none is running.
        synchronized (copyList) {
            if (apkInfoList != null && copyList != null) {
                copyList.clear();
                copyList.addAll(apkInfoList);
            }
            if (!queueRunning) {
                queueRunning = true;
                startUninstallQueue();
            }
        }
        AdReportUtil.reportUserPvOrUv(2,"xbagg_yygl_uninstall_click");
        EventReporter.onEvent("xbagg_yygl_uninstall_click");
    }

    /**
     * Drops apps removed while the delete screen was up before the queue resumes, and stores the
     * current time in FinishActivity.cleanStartTime.
     */
    @Override
    public void onResume() {
        isResumed = true;
        removeUninstalledApps();
        super.onResume();

        FinishActivity.cleanStartTime = System.currentTimeMillis();

    }

    /**
     * Bound to the looper of the thread that builds the fragment. Worker threads post here so
     * views are only touched on that thread. Messages are ignored while the activity is finishing
     * or after the view is destroyed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message message) {

            // Messages posted by the worker after the view is gone or during finishing would touch
            // unbound views, so they are dropped.
            if (!isActive || (getActivity() != null && getActivity().isFinishing())) {

                return;
            }

            switch (message.what) {

                case MSG_NO_DATA:
                    btn_uninstall.setVisibility(View.GONE);
                    mlistView.setVisibility(View.GONE);
                    noDataUninstallMsg.setVisibility(View.VISIBLE);
                    break;
                case MSG_DATA_LOADED:
                    btn_uninstall.setVisibility(View.VISIBLE);
                    // Clearing first makes a reload after an install replace the rows instead of
                    // adding duplicates.
                    uninstallAdapter.clear();
                    uninstallAdapter.addAll((List<ApkInfo>) message.obj);
                    updateSummary();
                    noDataUninstallMsg.setVisibility(View.GONE);
                    mlistView.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        isResumed = false;
        super.onStop();
    }

    /**
     * Clearing isActive stops the queue on its next pass; pending messages are removed before the
     * views are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isActive = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (viewUnbinder != null) {
            viewUnbinder.unbind();
        }
    }

    /**
     * Rechecks every entry against the installed packages. The j-- keeps the index on the element
     * shifted into the gap: in A, B, C with B gone, j=1 removes B, j becomes 0 and then 1, so C is
     * checked next.
     */
    private void removeUninstalledApps() {

        if (uninstallAdapter != null && apkInfoList != null && apkInfoList.size() > 0) {
            for (int j = 0; j < apkInfoList.size(); j++) {
                boolean isExistApp = AppUtil.isAppInstalled(getActivity(), apkInfoList.get(j).getPackName());
                if (!isExistApp) {
                    uninstallAdapter.removeItem(apkInfoList.get(j));
                    apkInfoList.remove(j);
                    j--;
                }
            }
            if (apkInfoList.size() == 0) {
                Message msg = Message.obtain();
                msg.what = MSG_NO_DATA;
                mHandler.sendMessage(msg);
            }
            countChecked();
        }


    }

    /**
     * Recounts ticked entries from scratch so the queue sees the current number.
     */
    private void countChecked() {
        checkedCount = 0;
        long totalSavedSize = 0;
        if (apkInfoList != null) {
            for (int i = 0; i < apkInfoList.size(); i++) {
                if (apkInfoList.get(i).isChecked()) {
                    checkedCount++;
                    totalSavedSize += apkInfoList.get(i).getSize();
                }
            }

        }
    }
}
