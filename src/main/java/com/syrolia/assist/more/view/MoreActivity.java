/*
 * Builds the "more functions" screen: a column of shortcut rows, a power-saving toggle, memory and
 * storage summaries, and a list of web entries fetched through the presenter. initView fills every
 * row from preferences and system queries, asks the presenter for list data, and subscribes to bus
 * events that refresh the software and traffic rows later. returnHtmlData receives the presenter's
 * answer asynchronously, and once it adds any list entries it hides the three cleaning rows.
 * onViewClicked routes each tap to another screen or to cleanMemory, which chooses between a full
 * clean and a shortcut to the finish screen depending on how recently a full clean ran.
 */
package com.syrolia.assist.more.view;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.ContextUtils;
import com.weldero.DebugLog;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.flow.traffic.TrafficUtils;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.mine.adapter.HtmlListAdapter;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.contract.MineContract;
import com.syrolia.assist.mine.model.MineModle;
import com.syrolia.assist.mine.presenter.MinePresenter;
import com.syrolia.assist.mine.view.AboutSettingActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.software.view.SoftManagerActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.BrightnessUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.HotNumberUtil;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.StorageUtil;
import com.syrolia.assist.widget.MoreRowView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MoreActivity extends BaseActivity<MinePresenter, MineModle> implements MineContract.View {
  /**
   * Backs the adapter directly, so returnHtmlData only needs to add to this list and call
   * notifyDataSetChanged for the ListView to show new entries.
   */
  private List<Object> dataList = new ArrayList<>();
  private HtmlListAdapter adapter;

  @BindView(R.id.act_title_tv) TextView mTitle;
  @BindView(R.id.more_clean) MoreRowView mCleanRow;
  @BindView(R.id.more_wechat) MoreRowView mWechatRow;
  @BindView(R.id.more_speed) MoreRowView mSpeedRow;
  @BindView(R.id.more_hot_news) MoreRowView mHotNewRow;
  @BindView(R.id.more_hot_video) MoreRowView mHotVideoRow;
  @BindView(R.id.more_soft) MoreRowView mSoftRow;
  @BindView(R.id.more_flow) MoreRowView mFlowRow;
  @BindView(R.id.more_battery_status) ImageView mBatteryStatus;
  @BindView(R.id.more_memory_used) TextView mMemoryUsed;
  @BindView(R.id.more_storage_used) TextView mStorageUsed;
  @BindView(R.id.listview) ListView mListView;

  @Override public int getLayoutId() {
    return R.layout.activity_more;
  }

  @Override public void initPresenter() {
    // Gives the presenter this view and the model so that requestHtmlData can later call back into
    // returnHtmlData.
    mPresenter.setVM(this, mModel);
  }

  @Override protected void initImmersionBar() {
    super.initImmersionBar();
    View statusbarView = findViewById(R.id.status_bar_view);
    // Points the immersion bar at the layout's own status-bar placeholder and asks for dark
    // status-bar icons.
    mImmersionBar.statusBarView(statusbarView).statusBarDarkFont(true, 0.2f).init();
  }

  @Override public void initView() {
    // Binding must run before any field below is touched; every annotated view is null until then.
    ButterKnife.bind(this);
    mTitle.setText("返回");

    mCleanRow.setContentColor(ContextCompat.getColor(this, R.color.color_237cf5)).setContent("立即清理");
    mWechatRow.setContentColor(ContextCompat.getColor(this, R.color.color_237cf5)).setContent("立即清理");
    mSpeedRow.setContentColor(ContextCompat.getColor(this, R.color.color_237cf5)).setContent("立即清理");
    // Each entrance flag switches on its hot-content row only when it equals 1; when either one is
    // on, the three cleaning rows are removed to make room.
    int hotNewsEntrance = PrefsUtil.getInstance().getInt("Mobile_Hot_News_Entrance_Key");
    int hotVideoEntrance = PrefsUtil.getInstance().getInt("Mobile_Hot_Short_Video_Entrance_Key");
    if (hotNewsEntrance == 1 || hotVideoEntrance == 1) {
      hideCleanRows();
    }
    mHotNewRow.setVisibility(1 == hotNewsEntrance ? View.VISIBLE : View.GONE);
    mHotVideoRow.setVisibility(1 == hotVideoEntrance ? View.VISIBLE : View.GONE);
    // The notice badge shows only when isAfterADay allows it for the same preference key that the
    // click handler writes, so tapping a row hides its badge until that check passes again.
    if (ClickUtil.isAfterADay("key_mine_hot_news_click_time")) {
      String newsNumRandom = HotNumberUtil.productHotNewsNum();
      mHotNewRow.showNotice(newsNumRandom);
    } else {
      mHotNewRow.hideNotice();
    }
    if (ClickUtil.isAfterADay("key_mine_short_video_click_time")) {
      String videoNumRandom = HotNumberUtil.productHotRecommendNum();
      mHotVideoRow.showNotice(videoNumRandom);
    } else {
      mHotVideoRow.hideNotice();
    }

    updateSoftRow();
    updateFlowRow();

    if (PrefsHelper.getBoolean("power_setting_key", false)) {
      mBatteryStatus.setImageResource(R.drawable.more_battery_on);
    } else {
      mBatteryStatus.setImageResource(R.drawable.more_battery_off);
    }

    // The memory percentage is highlighted by character offsets, so the formatted resource text
    // must place the value at index 6; for "73" the red, 14dp span covers indices 6 to 8.
    String memoryUsed = String.valueOf(ProcessMemoryUtil.getMemoryPercent());
    SpannableString spannableStringMemory = new SpannableString(getString(R.string.more_memory_used, memoryUsed + "%"));
    spannableStringMemory.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_fd5353)), 6,
        memoryUsed.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableStringMemory.setSpan(new AbsoluteSizeSpan(14, true), 6, memoryUsed.length() + 6,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    mMemoryUsed.setText(spannableStringMemory);

    String storageUsed = SizeFormatter.getSize(
        StorageUtil.getAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath()));
    SpannableString spannableStringStorage =
        new SpannableString(getString(R.string.more_storage_used, storageUsed));
    // The span end here is the formatted size length plus 4 rather than plus 6, so the highlighted
    // range depends on how the storage resource string lays out its text.
    spannableStringStorage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_fd5353)), 6,
        storageUsed.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableStringStorage.setSpan(new AbsoluteSizeSpan(14, true), 6, storageUsed.length() + 4,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    mStorageUsed.setText(spannableStringStorage);

    // The list starts empty and stays hidden until returnHtmlData adds entries; the request is
    // sent only after the adapter is attached.
    dataList.clear();
    adapter = new HtmlListAdapter(this, dataList);
    mListView.setAdapter(adapter);
    mPresenter.requestHtmlData();

    registerListeners();

    // Show events are reported only for hot rows that the entrance flags above left visible, so
    // this check has to come after those setVisibility calls.
    if (mHotNewRow.getVisibility() == View.VISIBLE){
      AdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_jrrd_show");
      EventReporter.onEvent("xbagg2_gd_jrrd_show");
    }
    if (mHotVideoRow.getVisibility() == View.VISIBLE){
      AdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_dsp_show");
      EventReporter.onEvent("xbagg2_gd_dsp_show");
    }

    AdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_gengduo_show");
    EventReporter.onEvent("xbagg2_sy_gengduo_show");
  }

  /**
   * Keeps the traffic and software rows current while the screen is open: a traffic update
   * re-reads the monthly plan, and any package install or removal recomputes the installed-app
   * size.
   */
  private void registerListeners() {
    // This subscription goes through the shared Bus, which onDestroy clears, while the two package
    // listeners go through mRxManager.
    Bus.subscribe("update_flow", new Consumer<String>() {
      @Override public void accept(String progress) throws Exception {
        updateFlowRow();
      }
    });

    mRxManager.on("action_package_added_tag", new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        updateSoftRow();
      }
    });

    mRxManager.on("action_package_removed_tag", new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        updateSoftRow();
      }
    });
  }

  /**
   * Used both when a hot-content entrance is enabled and when list data arrives, so the cleaning
   * rows never appear next to either of those.
   */
  private void hideCleanRows() {
    mCleanRow.setVisibility(View.GONE);
    mWechatRow.setVisibility(View.GONE);
    mSpeedRow.setVisibility(View.GONE);
  }

  /**
   * The top clean row and the back area open the same screen with the same "clean" extra; the
   * speed row and the bottom speed button both run cleanMemory, and only the bottom one reports a
   * click.
   */
  @OnClick({
      R.id.back_rl, R.id.more_clean, R.id.more_wechat, R.id.more_speed, R.id.more_hot_news, R.id.more_hot_video, R.id.more_soft, R.id.more_flow,
      R.id.more_speed_bottom, R.id.more_about, R.id.more_battery
  })
  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.more_clean:
        intent = new Intent(MoreActivity.this, RemoteControlerActivity.class);
        intent.putExtra("key_more_to_remote", "clean");
        startActivity(intent);
        break;

      case R.id.more_wechat:
        intent = new Intent(MoreActivity.this, RemoteControlerActivity.class);
        intent.putExtra("key_more_to_remote", "wechat");
        startActivity(intent);
        break;

      case R.id.more_speed:
        cleanMemory();
        break;

      case R.id.more_hot_news:
        startActivity(new Intent(MoreActivity.this, HotNewsActivity.class));
        // The click time is saved only when the badge was showing, which restarts the waiting
        // period that initView checks through isAfterADay.
        if (mHotNewRow.isNoticeVisible()){
          PrefsUtil.getInstance().putString("key_mine_hot_news_click_time", Calendar.getInstance().getTimeInMillis() + "");
          mHotNewRow.hideNotice();
        }
        AdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_jrrd_click");
        EventReporter.onEvent("xbagg2_gd_jrrd_click");
        AdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_jrrdxq_show");
        EventReporter.onEvent("xbagg2_gd_jrrdxq_show");
        break;

      case R.id.more_hot_video:
        startActivity(new Intent(MoreActivity.this, HotShortVideoActivity.class));
        if (mHotVideoRow.isNoticeVisible()){
          PrefsUtil.getInstance().putString("key_mine_short_video_click_time", Calendar.getInstance().getTimeInMillis() + "");
          mHotVideoRow.hideNotice();
        }
        AdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_dsp_click");
        EventReporter.onEvent("xbagg2_gd_dsp_click");
        AdReportUtil.reportUserPvOrUv(1, "xbagg2_gd_dspxq_show");
        EventReporter.onEvent("xbagg2_gd_dspxq_show");
        break;

      // The fromMoreFunction extra tells the target screen where it was opened from.
      case R.id.more_soft:
        intent = new Intent(MoreActivity.this, SoftManagerActivity.class);
        intent.putExtra("fromMoreFunction", true);
        startActivity(intent);

        AdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_rjgl_click");
        EventReporter.onEvent("xbagg2_gd_rjgl_click");
        break;

      case R.id.more_flow:
        intent = new Intent(MoreActivity.this, FlowMonitoringActivity.class);
        intent.putExtra("fromMoreFunction", true);
        startActivity(intent);

        AdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_lljk_click");
        EventReporter.onEvent("xbagg2_gd_lljk_click");
        break;

      // Flips the stored power-saving flag and sets the screen brightness to match, 20 when
      // turning the mode on and 80 when turning it off, keeping the icon in step with the
      // preference that initView reads.
      case R.id.more_battery:
        if (PrefsHelper.getBoolean("power_setting_key", false)) {
          BrightnessUtil.saveScreenBrightness(80);
          ToastUitl.showShort("已成功关闭省电模式");
          mBatteryStatus.setImageResource(R.drawable.more_battery_off);
          PrefsHelper.put("power_setting_key", false);
        } else {
          BrightnessUtil.saveScreenBrightness(20);
          ToastUitl.showShort("已成功开启省电模式");
          mBatteryStatus.setImageResource(R.drawable.more_battery_on);
          PrefsHelper.put("power_setting_key", true);
        }
        AdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_sdms_click");
        EventReporter.onEvent("xbagg2_gd_sdms_click");
        break;

      case R.id.more_about:
        startActivity(new Intent(MoreActivity.this, AboutSettingActivity.class));
        AdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_gy_click");
        EventReporter.onEvent("xbagg2_gd_gy_click");
        break;

      case R.id.more_speed_bottom:
        cleanMemory();
        AdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_jaisu_click");
        EventReporter.onEvent("xbagg2_gd_jaisu_click");
        break;

      // Reports the click, opens the remote-control screen with the "clean" extra, then finishes
      // this screen, whether or not that screen is already open.
      case R.id.back_rl:
        AdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_back_click");
        EventReporter.onEvent("xbagg2_gd_back_click");
        intent = new Intent(MoreActivity.this, RemoteControlerActivity.class);
        intent.putExtra("key_more_to_remote", "clean");
        startActivity(intent);
        finish();
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops the shared bus subscriptions, including the traffic listener registered in
    // registerListeners.
    Bus.clear();
  }

  @Override public void returnHtmlData(HtmlData object) {
    LogUtils.logi("HtmlData======" + object);
    // Nothing happens when the response, its list or the adapter is missing or empty, so the
    // screen keeps its current state.
    if (object != null && object.getApkList() != null && object.getApkList().size() > 0 && adapter != null) {
      // The counter advances only for entries that go into the list, so their indices are 1-based
      // and contiguous; for entries A, a site containing "咪咕", and B, A gets index 1 and B gets
      // index 2.
      int i = 0;
      for(HtmlData.HtmlInfo htmlInfo : object.getApkList()){
        LogUtils.logi("info.getSiteName()======" + htmlInfo.getSiteName());
        // Sites whose name contains one of the two marker substrings are saved to preferences
        // under their own keys instead of being listed; a name with both is saved only under the
        // first key.
        if(htmlInfo.getSiteName().indexOf("咪咕") != -1){
          LogUtils.logi("indexOf(咪咕)======" + htmlInfo.getSiteName());
          PrefsUtil.getInstance().putObject("migu_red_packet_html_info_key", htmlInfo);
        }else if(htmlInfo.getSiteName().indexOf("MM") != -1){
          LogUtils.logi("indexOf(MM)======" + htmlInfo.getSiteName());
          PrefsUtil.getInstance().putObject("mm_agg_vip_html_info_key", htmlInfo);
        }else{
          dataList.add(htmlInfo);
          i++;
          htmlInfo.setIndex(i);
          // Each listed entry is reported along with its 1-based position and the fixed source
          // code 7.
          AdReportUtil.reportUrlOrApp(htmlInfo.getSiteName(), htmlInfo.getSiteUrl(),
              7, htmlInfo.getIndex(), htmlInfo.getClassCode());
        }
      }

      // A response made up only of the two special sites adds nothing to the list, so the list
      // stays hidden and the cleaning rows stay as they were.
      if (dataList.size() > 0) {
        mListView.setVisibility(View.VISIBLE);
        hideCleanRows();
      }

      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The contract requires this callback, but this screen shows no news list and leaves it empty.
   */
  @Override public void returnNewsListData(List<MobileFinishNewsData.DataBean> list) {

  }

  private void updateSoftRow() {
    // Formats the total size of user-installed apps and highlights it by position, assuming the
    // size starts at index 2 of the formatted resource text.
    String size = SizeFormatter.getSize(AppUtil.getUserAppTotalSize(AppUtil.getContext())).trim();
    SpannableString spannableStringSoft = new SpannableString(getString(R.string.more_soft_used, size));
    spannableStringSoft.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_fd5353)), 2,
        size.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    mSoftRow.setContent(spannableStringSoft);
  }

  /**
   * Shows three states: remaining data when a monthly plan is set and not yet exceeded, a used-up
   * label when usage has reached the plan, and the default prompt when there is no SIM record or
   * the plan is 0.
   */
  private void updateFlowRow() {
    if (TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo() != null) {
      long flowSet = Long.parseLong(
          TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo().getMonthlyFlowSet());
      if (flowSet != 0) {
        // Shifting right by 20 turns bytes into whole megabytes to match the plan unit; with a
        // 1024 plan and 500 MB used, the remaining (1024 - 500) << 20 bytes are passed to the
        // formatter.
        long totalSize = TrafficUtils.getMonthTotalTraffic(ContextUtils.getContext()) >> 20;
        if (totalSize < flowSet) {
          // The prompt text set here is replaced at once by the spannable below; only the neutral
          // content color from this call is kept.
          mFlowRow.setContent("设置流量").setContentColor(ContextCompat.getColor(this, R.color.color_333333));

          String size = SizeFormatter.getSize((flowSet - totalSize) << 20);
          SpannableString spannableStringSoft = new SpannableString(getString(R.string.more_flow_remain, size));
          spannableStringSoft.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_fd5353)), 2,
              size.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          mFlowRow.setContent(spannableStringSoft);
        } else {
          mFlowRow.setContent("流量已用完").setContentColor(ContextCompat.getColor(this, R.color.color_fd5353));
        }
        // Returning here keeps the default red prompt below from overwriting the result for a
        // configured plan.
        return;
      }
    }

    mFlowRow.setContent("设置流量").setContentColor(ContextCompat.getColor(this, R.color.color_fd5353));
  }

  /**
   * Within 180000 ms (three minutes) of the last full clean, a tap skips killing apps and goes
   * straight to the finish screen; after that it kills third-party apps, opens the clean
   * animation, and records the new time.
   */
  private void cleanMemory() {
    // getLong on a key that has never been written gives the baseline the preference helper uses,
    // and the first full clean is what stores a real timestamp here.
    boolean quickMemoryClick = System.currentTimeMillis() - PrefsUtil.getInstance().getLong(
        "mobile_last_send_too_much_memory") <= 180000L;
    DebugLog.i("devlog", "time?:" + quickMemoryClick);
    if (quickMemoryClick) {
      preloadAndOpenFinish();
      ProcessMemoryUtil.memoryReduce();
      Bus.post("update_progress", "");
    } else {
      ProcessMemoryUtil.killAllThirdApp(BaseApplication.getAppContext());
      DebugLog.i("devlog", "memory used:" + ProcessMemoryUtil.getRunningThirdAppMemoryUsed());
      Intent intent = new Intent(BaseApplication.getAppContext(), CleanAnimationActivity.class);
      // Each full clean moves these application-wide flags forward by one step: the first call
      // sets clearTaskFinished, the next sets permissionRequested, and the one after that sets
      // logInitialized.
      if (MobileManagerApplication.permissionRequested) {
        MobileManagerApplication.logInitialized = true;
      }
      if (MobileManagerApplication.clearTaskFinished) {
        MobileManagerApplication.permissionRequested = true;
      }
      if (MobileManagerApplication.clearTaskFinished == false) {
        MobileManagerApplication.clearTaskFinished = true;
      }
      // The size extra is in bytes: megabytes from getRunningThirdAppMemoryUsed times 1024*1024,
      // or, when that reports 0, a random whole number from 65 to 77 scaled the same way.
      if (ProcessMemoryUtil.getRunningThirdAppMemoryUsed() == 0) {
        int randomCpuTemp = (new Random()).nextInt(13) + 65;
        DebugLog.i("devlog", "percent:" + randomCpuTemp);
        intent.putExtra("size", String.valueOf(randomCpuTemp * 1024 * 1024));
      } else {
        Double toolMemoryUsedDouble = new Double(ProcessMemoryUtil.getRunningThirdAppMemoryUsed() * 1024 * 1024);
        intent.putExtra("size", toolMemoryUsedDouble.longValue() + "");
      }
      intent.putExtra("page", "ACCELERATE");
      // The timestamp is saved before the animation starts, which sets the start of the
      // three-minute shortcut window checked above.
      PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
      startActivity(intent);
      ProcessMemoryUtil.memoryReduce();
      Bus.post("update_progress", "");
    }
  }

  /**
   * The head ad, news ad and news content are requested before FinishActivity opens with the same
   * source code 10001 that it receives in its "from" extra.
   */
  private void preloadAndOpenFinish() {
    NewsAdPreloader.preloadHeadAd(10001);
    NewsAdPreloader.preloadNewsAd(10001);
    NewsAdPreloader.preloadNews();

    Intent intent = new Intent(BaseApplication.getAppContext(), FinishActivity.class);
    intent.putExtra("from", 10001);
    startActivity(intent);
  }

  @Override public void onBackPressed() {
    try {
      // The remote-control screen is started only if it is not already open, any exception from
      // the check is ignored, and this screen then closes normally.
      if (!AppManager.getAppManager().isOpenActivity(RemoteControlerActivity.class)) {
        Intent intent = new Intent(MoreActivity.this, RemoteControlerActivity.class);
        intent.putExtra("key_more_to_remote", "clean");
        startActivity(intent);
      }
    } catch (Exception e) {
    }

    super.onBackPressed();
  }
}
