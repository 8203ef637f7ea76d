/*
 * Lets the user enter a monthly mobile data plan (size in MB, billing start day, province and
 * city, carrier) and shows how much of it this month's traffic has used. At start the presenter is
 * asked for locally stored SIM card info. Its callback either fills the form and starts an
 * animated percentage readout, or, when the local status is -200, marks a local save as pending
 * and asks the network instead. The finish button saves locally and to the network only when a
 * field differs from the last loaded info, then posts an "update_flow" bus event and closes.
 * Province, city and carrier choices come from an asset JSON file and a string array, shown in
 * reusable list dialogs.
 */
package com.syrolia.assist.flow.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.util.ContextUtils;
import com.weldero.DebugLog;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ad.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.bean.DialogChooseListBean;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.flow.bean.SimCardInfo;
import com.syrolia.assist.flow.bean.UserSIMCardInfoBean;
import com.syrolia.assist.flow.contract.FlowMonitoringContract;
import com.syrolia.assist.flow.model.FlowMonitoringModel;
import com.syrolia.assist.flow.presenter.FlowMonitoringPresenter;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.flow.traffic.TrafficUtils;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.widget.ChooseListDialog;
import com.syrolia.assist.widget.PermissionTipDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements two view contracts: the SIM card presenter reports load and save results here, and
 * the ad presenter delivers the title bar ad through show360InteractAd.
 */
public class FlowMonitoringActivity extends BaseActivity<FlowMonitoringPresenter, FlowMonitoringModel> implements Mobile360InteractAdContract.View,FlowMonitoringContract.View
{

    @BindView(R.id.et_flow_count)
    EditText et_flow_count;

    @BindView(R.id.et_flow_start_day)
    EditText et_flow_start_day;

    @BindView(R.id.loadedTip)
    LoadingTip loadingTip;

    /**
     * Built as the user picks a location: it holds the province alone, or "province city" once a
     * city is also picked, and it is what the province field displays.
     */
    private StringBuffer provinceCityResult;
    @BindView(R.id.rl_province_city)
    RelativeLayout mRlProvinceCity;

    @BindView(R.id.rl_flow_count)
    RelativeLayout mRlFlowCount;
    @BindView(R.id.rl_flow_start_day)
    RelativeLayout mRlFlowStartDay;

    @BindView(R.id.tv_province_city)
    TextView tv_province_city;

    @BindView(R.id.iv_province_city_arrows)
    ImageView iv_province_city_arrows;

    @BindView(R.id.btn_flow_setting_finish)
    Button btn_flow_setting_finish;

    @BindView(R.id.tv_operator_businessman)
    TextView tv_operator_businessman;

    @BindView(R.id.rl_operator_businessman)
    RelativeLayout mRlOperatorBusinessman;

    @BindView(R.id.iv_operator_businessman_arrows)
    ImageView iv_operator_businessman_arrows;

    /**
     * Holds the parsed asset JSON only while loadCityJson runs; it is set back to null at the end,
     * so only the derived lists stay in memory.
     */
    private JSONObject cityJson;
    /**
     * Province names in asset order; null until the first province click triggers the parse.
     */
    private List<DialogChooseListBean> provinceCityList;
    /**
     * Maps a province name to its city entries. A province with no "c" array gets no entry, so
     * picking it ends the choice with the province alone.
     */
    private Map<String, List<DialogChooseListBean>> provinceCityMap = new HashMap<>();

    private Unbinder unbinder;

    /**
     * All three dialogs are created on first use and reused, so each later show only swaps the
     * title, data and listener.
     */
    private ChooseListDialog provinceCityDialog;
    private ChooseListDialog operatorDialog;
    private ChooseListDialog cityDialog;

    private List<DialogChooseListBean> operatorList;

    /**
     * Last info loaded from local storage or the network. The finish button compares the form
     * against it to skip unchanged saves; while it is null, any complete form is saved.
     */
    private SimCardInfo simCardInfo;
    /**
     * Set when the local read returns status -200. The network result or the finish button then
     * writes the values locally. It is cleared by saveSimCardInfoToLocalSuccess, by a successful
     * local read, or when a changed form is saved.
     */
    private boolean pendingLocalSave;
    /**
     * The pre-draw listener is never removed and runs before every frame, so this flag keeps the
     * permission check to the first frame.
     */
    private boolean permissionDialogShown;
    /**
     * Request code for the usage access settings screen; onActivityResult reacts only to this
     * code.
     */
    private int usageAccessRequestCode=0x922;

    @BindView(R.id.big_circle)
    RelativeLayout mBigCircle;

    @BindView(R.id.percent)
    TextView mPercent;

    @BindView(R.id.tv_m)
    TextView mTvM;

    @BindView(R.id.unit)
    TextView mUnit;

    @BindView(R.id.tv_day)
    TextView mTvDay;

    @BindView(R.id.small_circle)
    RelativeLayout mSmallCircle;

    @BindView(R.id.tip1)
    TextView mTip1;

    @BindView(R.id.tip2)
    TextView mTip2;

    @BindView(R.id.divider_view_1)
    View mDividerView1;

    @BindView(R.id.divider_view_2)
    View mDividerView2;

    @BindView(R.id.divider_view_3)
    View mDividerView3;

    @BindView(R.id.divider_view_4)
    View mDividerView4;

    @BindView(R.id.head_layout)
    RelativeLayout mHeadLayout;

    @BindView(R.id.mmtb_flow_monitoring)
    View mmtb_flow_monitoring;

    @BindView(R.id.status_bar_view)
    LinearLayout mStatusBarView;

    @BindView(R.id.title_right_ad)
    ImageView mTitleRightAd;

    private Mobile360InteractAdPresenter adPresenter;
    private TitleAdHelper titleAdHelper;

    /**
     * Disposed in onDestroy so the background emitter stops pushing percentages into views of a
     * finished screen.
     */
    private Disposable percentSubscription;


    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the current time in FinishActivity's static field each time this screen comes to
        // the foreground.
        FinishActivity.moreNewsStartTime = System.currentTimeMillis();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The layout's status bar view is handed to the immersion bar, which uses it to fill the
        // status bar area with dark status bar text.
        View view = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(view)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_monitoring;
    }

    @Override
    public void initPresenter() {
        // The main presenter gets the model that BaseActivity supplies, while the ad presenter is
        // built by hand with its own model and needs mContext set directly.
        mPresenter.setVM(this,mModel);
        titleAdHelper=new TitleAdHelper(this);
        adPresenter=new Mobile360InteractAdPresenter();
        adPresenter.setVM(this,new Mobile360InteractModel());
        adPresenter.mContext=this;
    }

    @Override
    public void initView() {
        // Every @BindView field stays null until this bind, so the view code below must come after
        // it.
        unbinder = ButterKnife.bind(this);
        mmtb_flow_monitoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the screen was not opened with the extra "fromMoreFunction" set to true,
                // closing it first opens a home screen whose kind AppUtil.isRemoteControlStyle
                // picks. The back button and a finished save use the same rule.
                if (!getIntent().getBooleanExtra("fromMoreFunction", false)) {
                    //跳转首页
                    if(AppUtil.isRemoteControlStyle()){
                        startActivity(RemoteControlerActivity.class);
                    }else {
                        startActivity(MainActivity.class);
                    }
                }
                finish();
            }
        });

        // Both number fields keep the caret at the end after each edit.
        et_flow_count.addTextChangedListener(new CursorToEndWatcher(et_flow_count));
        et_flow_start_day.addTextChangedListener(new CursorToEndWatcher(et_flow_start_day));
        et_flow_count.setSelection(et_flow_count.getText().length());

        // Starts the load chain; the answer arrives in returnSimCardInfoFromLocal, which may go on
        // to a network request.
        mPresenter.getSimCardInfoFromLocalRequest();
        LogUtils.loge("screenWidth:"+DisplayUtil.getScreenWidth(this)+",ScreenHeight:"+DisplayUtil.getScreenHeight(this));

        et_flow_count.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!permissionDialogShown){
                    permissionDialogShown=true;
                    showUsagePermissionDialog();
                }
                // Returning true lets the frame draw; false would cancel it.
                return true;
            }
        });
        // The ad result comes back through show360InteractAd.
        adPresenter.requestFor360InteractAd("aggflowpage");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!getIntent().getBooleanExtra("fromMoreFunction", false)) {
            //跳转首页
            if(AppUtil.isRemoteControlStyle()){
                startActivity(RemoteControlerActivity.class);
            }else {
                startActivity(MainActivity.class);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(percentSubscription!=null){
            percentSubscription.dispose();
        }
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
    /**
     * Moves the caret to the end after every change. setSelection does not change the text, so it
     * does not trigger this watcher again.
     */
    private class CursorToEndWatcher implements TextWatcher {
        private EditText editText;

        public CursorToEndWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editText.setSelection(editText.getText().length());
        }
    }

    @OnClick({R.id.rl_province_city, R.id.tv_province_city})
    public void onProvinceCitySelectClick() {
        // The asset is parsed on the first click, and again on later clicks only if the province
        // list is still null or empty.
        if(provinceCityList==null||provinceCityList.size()==0) {
            loadCityJson();
        }
        showProvinceCityDialog();
    }

    @OnClick({R.id.rl_operator_businessman, R.id.tv_operator_businessman})
    public void onOperatorBusinessmanSelectClick() {
        // The carrier list is filled from resources once and kept for later clicks.
        if(operatorList==null||operatorList.size()==0){
            operatorList =new ArrayList<>();
            loadOperatorTypes();
        }
        showOperatorDialog();
    }

    private void showOperatorDialog() {
        if(operatorDialog==null){
            operatorDialog=new ChooseListDialog(this);
        }
        operatorDialog.setTitle(getString(R.string.sim_card_type));
        operatorDialog.setListData(operatorList);
        operatorDialog.show();
        // A chosen entry's text goes straight into the carrier field; a null choice leaves the
        // field as it was.
        operatorDialog.setOnSingleChooseItemClickListener(new ChooseListDialog.SingleChooseListener() {
            @Override
            public void onSingleChooseItemClick(View v, DialogChooseListBean backBean) {
                if(backBean!=null){
                    tv_operator_businessman.setText(backBean.getContent());
                }
            }
        });
    }

    /**
     * Clears the list, then adds one entry per item of the operatorBusinessmanType string array,
     * keeping array order.
     */
    private void loadOperatorTypes() {
        operatorList.clear();
        String[] operatorTypes = getResources().getStringArray(R.array.operatorBusinessmanType);
        for(int i=0;i<operatorTypes.length;i++){
            DialogChooseListBean bean=new DialogChooseListBean(operatorTypes[i]);
            operatorList.add(bean);
        }
    }

    private void showProvinceCityDialog() {
        if(provinceCityDialog==null){
            provinceCityDialog=new ChooseListDialog(this);
        }
        provinceCityDialog.setTitle(getString(R.string.sim_card_belongs_province));
        provinceCityDialog.setListData(provinceCityList);
        provinceCityDialog.show();
        provinceCityDialog.setOnSingleChooseItemClickListener(new ChooseListDialog.SingleChooseListener() {
            @Override
            public void onSingleChooseItemClick(View v, DialogChooseListBean backBean) {
                if(backBean!=null){
                    LogUtils.loge("backBean:"+backBean);
                    // A fresh buffer per province pick drops any earlier "province city" value
                    // before the new province goes in.
                    provinceCityResult =new StringBuffer("");
                    provinceCityResult.append(backBean.getContent());
                    if(provinceCityMap!=null){
                        // If the province has cities, the city dialog opens and the field changes
                        // only after a city is picked. With no cities, the province alone is shown
                        // at once.
                        List<DialogChooseListBean> cityList = provinceCityMap.get(backBean.getContent());
                        if (cityList != null && cityList.size() > 0) {
                            showCityDialog(cityList);
                        }else {
                            updateProvinceCityView();
                        }
                    }
                }
            }
        });
    }

    private void updateProvinceCityView() {
        LogUtils.loge("setProvinceCityToView --> provinceCityResult:"+ provinceCityResult);
        tv_province_city.setText(provinceCityResult);
    }

    private void showCityDialog(List<DialogChooseListBean> cityList) {
        if(cityDialog==null){
            cityDialog=new ChooseListDialog(this);
        }
        cityDialog.setTitle(getString(R.string.sim_card_belongs_city));
        cityDialog.setListData(cityList);
        cityDialog.show();
        cityDialog.setOnSingleChooseItemClickListener(new ChooseListDialog.SingleChooseListener() {
            @Override
            public void onSingleChooseItemClick(View v, DialogChooseListBean backBean) {
                if(backBean!=null){
                    // Taps that ClickUtil.isFastClick(500) reports are ignored, so a quick double
                    // tap does not append a second city name.
                    if (ClickUtil.isFastClick(500)) {
                        return;
                    }
                    LogUtils.loge("backBean:"+backBean);
                    // Province "A" followed by city "B" leaves "A B" in the buffer and in the
                    // field.
                    provinceCityResult.append(" ").append(backBean.getContent());
                    updateProvinceCityView();
                }
            }
        });
    }

    @OnClick(R.id.btn_flow_setting_finish)
    public void onFlowSettingFinishClick() {

        CharSequence flowCount = et_flow_count.getText();
        CharSequence flowStartDay = et_flow_start_day.getText();
        CharSequence provinceCity = tv_province_city.getText();
        CharSequence operatorBusinessman = tv_operator_businessman.getText();

        // All four fields must be non-empty, otherwise only the incomplete-info toast is shown.
        if (!TextUtils.isEmpty(flowCount) && !TextUtils.isEmpty(flowStartDay)
                && !TextUtils.isEmpty(provinceCity) && !TextUtils.isEmpty(operatorBusinessman)) {

            int startDay =Integer.valueOf(flowStartDay.toString());
            // The billing day must lie in 1..31. For example, 0 or 32 shows the invalid-date toast
            // and nothing is saved.
            if(startDay<1||startDay>31){
                ToastUitl.showShort(getString(R.string.please_input_rightful_date));
                return;
            }

            // Values are compared as exact strings, so "1024" against a stored "01024" still
            // counts as a change and triggers both saves.
            if (simCardInfo == null || !flowCount.toString().equals(simCardInfo.getMonthlyFlowSet()) || !flowStartDay.toString().equals(simCardInfo.getDinnerStartDay())
                    || !provinceCity.toString().equals(simCardInfo.getAddressArea()) || !operatorBusinessman.toString().equals(simCardInfo.getOperators())) {

                LogUtils.loge("save sim card info to local and net");
                // Cleared because the local save issued on the next line writes the user's current
                // values anyway.
                pendingLocalSave =false;
               mPresenter.putSimCardInfoToLocalRequest(flowCount.toString(), flowStartDay.toString(), provinceCity.toString(), operatorBusinessman.toString());
               mPresenter.putSimCardInfoToNetRequest(flowCount.toString(), flowStartDay.toString(), provinceCity.toString(), operatorBusinessman.toString());
            }

            //如果从网络获取成功，但是本地保存失败，在这里做本地保存
            if(pendingLocalSave){
                mPresenter.putSimCardInfoToLocalRequest(flowCount.toString(), flowStartDay.toString(), provinceCity.toString(), operatorBusinessman.toString());
            }

            ToastUitl.showShort("设置成功");

            if (!getIntent().getBooleanExtra("fromMoreFunction", false)) {
                //跳转首页
                if(AppUtil.isRemoteControlStyle()){
                    startActivity(RemoteControlerActivity.class);
                }else {
                    startActivity(MainActivity.class);
                }
            }
            Bus.post("update_flow", "");
            finish();
            // Reports the completed setup both through the ad PV/UV reporter, with type 2, and as
            // an event.
            AdReportUtil.reportUserPvOrUv(2,"xbagg_lljk_complete_click");
            EventReporter.onEvent("xbagg_lljk_complete_click");
        } else {
            ToastUitl.showShort(getString(R.string.please_insure_info_intact));
        }
    }

    /**
     * Reads the asset city.json, decoded as GB2312. It expects an object whose "citylist" array
     * holds objects with a province name "p" and an optional "c" array of objects with a city name
     * "n". Any exception is printed and stops the parse, leaving whatever entries were already
     * added.
     */
    private void loadCityJson() {
        try {
            //保存返回的内容再SB中
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("city.json");
            int len;
            // The buffer is sized by available(), and the loop keeps reading until read returns
            // -1.
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "gb2312"));
            }
            is.close();
            cityJson = new JSONObject(sb.toString());
            JSONArray provinceArray = cityJson.getJSONArray("citylist");
            provinceCityList = new ArrayList<DialogChooseListBean>();
            provinceCityList.clear();
            provinceCityMap.clear();
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObj = provinceArray.getJSONObject(i);
                String province = provinceObj.getString("p");
                DialogChooseListBean districtBean=new DialogChooseListBean(province);
                provinceCityList.add(districtBean);
                JSONArray cityArray;
                // A province without a "c" array still stays in the province list, but the
                // continue skips its map entry.
                try {
                    cityArray = provinceObj.getJSONArray("c");
                } catch (Exception e) {
                    continue;
                }
                List<DialogChooseListBean> cityList = new ArrayList<>();
                cityList.clear();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObj = cityArray.getJSONObject(j);
                    String city = cityObj.getString("n");
                    DialogChooseListBean cityBean =new DialogChooseListBean(city);
                    cityList.add(cityBean);

                }
                provinceCityMap.put(province,cityList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cityJson=null;
    }

    @Override
    public void showLoading(String title) {
       // Loading and finishing only switch the LoadingTip state; showErrorTip ends loading the
       // same way stopLoading does.
       loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

    }

    @Override
    public void showErrorTip(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void returnSimCardInfoFromNet(UserSIMCardInfoBean userSIMCardInfoBean) {
        LogUtils.loge("net userSIMCardInfoBean:"+userSIMCardInfoBean);
        if(userSIMCardInfoBean!=null){
            simCardInfo=userSIMCardInfoBean.getDetail();
            showSimCardInfo(userSIMCardInfoBean.getDetail());
            if(pendingLocalSave&&simCardInfo!=null) {
                mPresenter.putSimCardInfoToLocalRequest(simCardInfo.getMonthlyFlowSet(), simCardInfo.getDinnerStartDay(), simCardInfo.getAddressArea(), simCardInfo.getOperators());
            }
        }
    }

    @Override
    public void returnSimCardInfoFromLocal(UserSIMCardInfoBean userSIMCardInfoBean) {
        LogUtils.loge("local userSIMCardInfoBean:"+userSIMCardInfoBean);
        if(userSIMCardInfoBean!=null){
            // Status -200 from the local read means the network has to supply the info. The
            // not-set state is shown while that request runs.
            if(userSIMCardInfoBean.getStatus()==-200){
                pendingLocalSave=true;
                mPresenter.getSimCardInfoFromNetRequest();
                showSimCardInfo((SimCardInfo)null);
            }else {
                pendingLocalSave = false;
                simCardInfo=userSIMCardInfoBean.getDetail();
                showSimCardInfo(userSIMCardInfoBean.getDetail());
            }
        }else {
            showSimCardInfo((SimCardInfo)null);
        }
    }

    @Override
    public void saveSimCardInfoToLocalSuccess(String msg) {
        // The presenter calls this after a local write succeeds, so neither the network callback
        // nor the finish button repeats the write.
        pendingLocalSave=false;
    }

    /**
     * This month's traffic in MB, computed on the first show and reused by later shows. A value of
     * 0 makes the next show query it again.
     */
    private long monthUsedMb;

    /**
     * With null info, both circles turn gray and the not-set texts replace the percentage, while
     * the form fields keep their values. With info, the form is filled and an animation counts the
     * used percentage up, then the two tip lines are built.
     */
    private void showSimCardInfo(final SimCardInfo info) {
        if(info==null){
            mBigCircle.setBackgroundResource(R.drawable.shape_big_circle_flow_monitor_gray);
            mSmallCircle.setBackgroundResource(R.drawable.shape_small_circle_flow_monitor_gray);
            mPercent.setTextColor(0xFF123E7B);
            mPercent.setText("未设置");
            mUnit.setVisibility(View.GONE);
            mTip1.setText("请尽快设置您的流量套餐");
            mTip1.setTextColor(0xFFFFFFFF);
            mTip2.setText("实时监测，不再超支");
            mTip2.setTextColor(0xFFBFD4FD);
        }else {
            mPercent.setTextColor(0xFF123E7B);
            mBigCircle.setBackgroundResource(R.drawable.shape_big_circle_flow_monitor_gray);
            mSmallCircle.setBackgroundResource(R.drawable.flow_monitor_circle);
            mUnit.setVisibility(View.VISIBLE);
            // These setText calls also fire the cursor watchers, so the caret ends up after the
            // loaded values.
            et_flow_count.setText(info.getMonthlyFlowSet());
            et_flow_start_day.setText(info.getDinnerStartDay());
            tv_province_city.setText(info.getAddressArea());
            tv_operator_businessman.setText(info.getOperators());

            // subscribeOn(Schedulers.io()) runs the emitter and its sleeps on a background thread,
            // and observeOn delivers each value on the main thread for the views.
            percentSubscription = Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> e){
                    if(monthUsedMb==0) {
                        // Shifting right by 20 divides by 1,048,576. A count of 3,221,225,472
                        // bytes, for example, becomes 3072.
                        monthUsedMb = TrafficUtils.getMonthTotalTraffic(FlowMonitoringActivity.this) >> 20;
                    }
                    // Integer percentage of the plan that has been used. Example: 1536 MB used of
                    // a 3072 MB plan gives 50. If the plan string fails to parse, or the division
                    // throws, the error consumer below logs the error and shows the not-set state,
                    // and the completion action never runs.
                    Long persent = monthUsedMb * 100 / Long.valueOf(info.getMonthlyFlowSet());
                    // Emits 19 steps of persent/20 times i, with a 100 ms pause after each, then
                    // the exact value. For 50 this gives 2, 4, … 38 and then 50. For 10 every step
                    // is 0. For 0 no step runs and only "0" is sent.
                    for (int i = 1; i < 20; i++) {
                        if(persent != 0) {
                            e.onNext(persent / 20 * i + "");
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    e.onNext(persent+"");
                    e.onComplete();
                    DebugLog.iTag("flowtag","subscribe() called with: e = [" + e + "]"+"\n"+ "persent-->" + persent);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            // Each emitted step replaces the number in the big circle, which
                            // produces the count-up effect.
                            mPercent.setText(value);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.loge("flow percent failed:" + throwable);
                            // On error the screen falls back to the not-set look; the form fields
                            // keep the values just loaded.
                            showSimCardInfo((SimCardInfo)null);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after the final value, so mPercent already holds the exact
                            // percentage that goes into the first tip line.
                            mTip1.setText(Html.fromHtml("本月套餐流量<font color=#fa7c1b>" + info.getMonthlyFlowSet() +
                                    "M</font>，已使用<font color=#fa7c1b>" + mPercent.getText().toString() + "%</font>" +
                                    "约<font color=#fa7c1b>" + monthUsedMb + "M</font>"));
                            Calendar c = Calendar.getInstance();
                            // The remaining amount shown is clamped at 0. A 1024 MB plan with 1500
                            // MB used shows 0 M left.
                            long remainSize = Long.valueOf(info.getMonthlyFlowSet())-monthUsedMb;
                            mTip2.setText(Html.fromHtml("距月结日还有<font color=#fa7c1b>" + calcDaysUntilMonthEnd(c,info) + "天</font>，" +
                                    "还剩<font color=#fa7c1b>" + (remainSize > 0 ? remainSize : 0) + "M</font>流量可使用"));
                        }
                    });
        }
    }

    /**
     * Counts the days until the billing day. It changes c to the first of next month to read that
     * month's length, so callers pass a fresh Calendar. Today 10 with day 25 gives 15. Today 28 of
     * a 30-day month with day 5 gives 5 + 2 = 7. If the day falls on today, the count runs to next
     * month's date. A day 31 is cut to 30 when next month has 30 days.
     */
    private long calcDaysUntilMonthEnd(Calendar c,SimCardInfo info) {

        Integer dinnerEndDay = Integer.valueOf(info.getDinnerStartDay());

        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        int currentMonthMaxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        if(month==Calendar.DECEMBER){
            c.set(c.get(Calendar.YEAR)+1,0,1);
        }else {
            c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH)+1,1);
        }
        int nextMonthMaxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dinnerEndDay > currentDay) {
                return dinnerEndDay - currentDay;
        } else {
            return	(nextMonthMaxDay >= dinnerEndDay ? dinnerEndDay : nextMonthMaxDay) +
                    (currentMonthMaxDay - currentDay);
        }
    }
    /**
     * Reads the stored plan through TrafficRepository and posts the flow notification. With no
     * stored plan, or a plan of 0, it passes -1 for both traffic values, with 100 and 0. Otherwise
     * the remaining bytes are the plan in MB times 1,048,576 minus the month traffic: a 1024 MB
     * plan with 536,870,912 bytes used leaves 536,870,912. The last argument is the month traffic
     * divided by 1024 twice.
     */
    private void showResidentNotification(){
        LogUtils.logi("sendResidentNotificationBar....");
        SimCardInfo simcard = TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo();
        long flowTotal = 0;
        if (simcard != null) {
            flowTotal = Long.parseLong(simcard.getMonthlyFlowSet());
        }

        if(flowTotal==0){
            NotificationHelper.showCustomNotification(getApplicationContext(), getResources().getString(R.string.notification_flow_title), -1L, -1L, 100,0);
        }else {
            long todayUsed = TrafficUtils.getDayTotalTraffic(ContextUtils.getContext());
            long residueFlow = flowTotal * 1024 * 1024 - TrafficUtils.getMonthTotalTraffic(ContextUtils.getContext());
            int totalFlow = (int) flowTotal;
            int usedPercent = (int) (TrafficUtils.getMonthTotalTraffic(ContextUtils.getContext()) / 1024 / 1024);
            NotificationHelper.showCustomNotification(getApplicationContext(), getResources().getString(R.string.notification_flow_title), todayUsed, residueFlow, totalFlow, usedPercent);
        }
    }

    @Override
    public void show360InteractAd(Mobile360InteractBean entity) {
        // The title ad is set up only when the result carries at least one icon.
        if(entity!=null&&entity.getIconList()!=null&&entity.getIconList().size()>0){
            titleAdHelper.initTitleAd(entity,mTitleRightAd);
        }
    }

    private void showUsagePermissionDialog(){
        // The prompt appears only when usage-stats access is not granted and AppUtil.isNoOption
        // also returns true. The confirm button opens the usage access settings, reports the click
        // and, two seconds later, opens a hint screen that names the setting to enable. The other
        // button only opens the settings.
        if (!AppUtil.isStatAccessPermissionSet(this)&&AppUtil.isNoOption(this)) {
            PermissionTipDialog  permissionTipDialog=new PermissionTipDialog(this);
            permissionTipDialog.show();
            permissionTipDialog.setBoldTitle(Html.fromHtml("找到<font color=#669aff>极速手机助手</font>" +
                    ",点击开启权限"),Html.fromHtml("尊敬的用户，为了更加准确的获取您的流量使用情况，请您授权：<font color=#669aff>查看更多应用详情</font>"));
            permissionTipDialog.setOnGotPermissionButtonClickListener(new PermissionTipDialog.ConfirmListener() {
                @Override
                public void onConfirmClick(View v) {

                    //开启获取权限界面
                    Intent usage=new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(usage,usageAccessRequestCode);
                    AdReportUtil.reportUserPvOrUv(2,"xbagg_lljk_empower_click");
                    EventReporter.onEvent("xbagg_lljk_empower_click");
                    //开启提示
                    mmtb_flow_monitoring.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent permissionIntent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
                            // The hint screen is started from the application context, which is
                            // not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK for it.
                            permissionIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                            permissionIntent.putExtra("name","允许访问使用记录");
                            BaseApplication.getAppContext().startActivity(permissionIntent);
                        }
                    }, 2000);
                }
            });
            permissionTipDialog.setOnAppGotPermissionButtonClickListener(new PermissionTipDialog.AppPermissionListener() {
                @Override
                public void onAppPermissonClick(View v) {
                    //开启获取权限界面
                    Intent usage=new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(usage,usageAccessRequestCode);

                }
            });
            permissionTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            // The prompt's display is reported with type 1, while the click reports above use type
            // 2.
            AdReportUtil.reportUserPvOrUv(1,"xbagg_lljk_empower_show");
            EventReporter.onEvent("xbagg_lljk_empower_show");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code says nothing about the permission, so the permission
        // is checked again here. A toast follows if it is still missing; otherwise the success is
        // reported.
        if(requestCode== usageAccessRequestCode){
            if(!AppUtil.isStatAccessPermissionSet(this)) {
                ToastUitl.showShort("没有获取到权限");
            }else {
                AdReportUtil.reportUserPvOrUv(2,"xbagg_yyempower_success");
                EventReporter.onEvent("xbagg_yyempower_success");
            }
        }
    }
}
