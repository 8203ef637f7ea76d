/*
 * Starts the app's services and keeps its ad configuration current. initApplication saves the
 * Application in a static field and sets up the base and preference helpers. Then, only in the
 * main process, it starts a background thread that asks the server for a common switch and
 * initializes third-party services and the X5 web kernel. The switch result decides whether
 * initAdConfig runs. initAdConfig builds one shared presenter whose callbacks cache a fetched
 * config as JSON and notify AdManager, or, on failure, retry or fall back to the cached JSON.
 */
package com.seldeno.next;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.adsdk.core.AdManager;
import com.seldeno.next.ad.config.contract.AdConfigContract;
import com.seldeno.next.ad.config.model.AdConfigModel;
import com.seldeno.next.ad.config.presenter.AdConfigPresenter;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.CommonSwitchBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.interfaze.InitCompleteListener;
import com.seldeno.next.service.ThirdServiceInitializer;
import com.seldeno.next.util.ProcessUtil;
import com.baidu.mobads.h_2;
import com.google.gson.reflect.TypeToken;
import com.silence.queen.QueenSdk;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AggHomeApplication extends BaseApplication {


	public static final String TAG = AggHomeApplication.class.getName();
	/**
	 * Set by initApplication and used by the request and init code below; it is null before that.
	 */
	private static Application appContext;

	/**
	 * Created by the first initAdConfig call and reused afterwards; requestForLatestAdConfig does
	 * nothing while it is null.
	 */
	private static AdConfigPresenter adConfigRequester;

	public static Application getInstance() {
		return appContext;
	}

	/**
	 * Runs the QueenSdk init first, then the shared setup without a completion listener.
	 */
	public static void initApplication(Application appObj) {
		QueenSdk.getInstance(appObj).init(appObj);
		initApplication(appObj, null);
	}

	public static void initApplication(Application appObj, InitCompleteListener allcomplete) {
		appContext = appObj;
		BaseApplication.initApplication(appContext);
		PrefsUtil.init(appContext, "search_pref", 0);
		initThirdServiceAsync();
	}


	public static void initThirdServiceAsync() {
		//判断是否为主进程
		String processName = ProcessUtil.getProcessName(appContext, android.os.Process.myPid());
		// The background work starts only when the process name equals the package name, meaning
		// the main process; other processes skip it.
		if (appContext.getPackageName().equals(processName)) {
			LogUtils.loge("==========主进程请求=========" + appContext.getPackageName() + " ==== " + processName);
			new Thread(new Runnable() {
				@Override
				public void run() {
					//开关统一请求
					requestCommonSwitch();

					ThirdServiceInitializer.init(appContext);

					//初始化百度广告 SDK
					h_2.init(appContext);

					//腾讯X5内核初始化
					QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {
						@Override
						public void onViewInitFinished(boolean b) {
							Log.e("maod", String.format("-----------------------------X5内核启动：%s------------------------------",
									b ? "成功" : "失败"));
						}

						@Override
						public void onCoreInitFinished() {
							LogUtils.loge("===========================X5内核加载完成============================");
						}
					});
				}
			}).start();
		}
	}


	/**
	 * 公共开关统一请求
	 */
	private static void requestCommonSwitch() {
		Api.getDefault(4119).getCommomSwitchInfo("max-age=0", "hot_news_ad_preload_key")
				.compose(RxSchedulers.<CommonSwitchBean>io_main())
				.subscribe(new RxSubscriber<CommonSwitchBean>(appContext, false) {
					@Override
					protected void _onNext(CommonSwitchBean commonSwitchBean) {
						applySwitch(commonSwitchBean);
					}

					protected void applySwitch(CommonSwitchBean commonSwitchBean) {
						if (commonSwitchBean != null && commonSwitchBean.getDetail() != null) {
							//打印配置信息
							LogUtils.logi(commonSwitchBean.toString());

							PrefsUtil.getInstance().putInt("hot_news_ad_preload_key"
									, commonSwitchBean.getDetail().getStatus());

							// Status 1 leaves the ad config unloaded here, while any other status,
							// a missing body or detail, or a request error each call
							// initAdConfig(true).
							if (commonSwitchBean.getDetail().getStatus() != 1) {
								initAdConfig(true);
							}
						} else {
							initAdConfig(true);
						}
					}

					@Override
					protected void _onError(String message) {
						LogUtils.loge(message);
						initAdConfig(true);
					}
				});
	}

	public static void initAdConfig(boolean autoRequest) {
		//本地缓存的广告配置
		final String savedConfig = PrefsUtil.getInstance().getString("hot_news_ad_config_key", "");
		// The anonymous view captures savedConfig from the call that created the presenter, so
		// later fetches are compared with that first snapshot, not with the current cache.
		if (adConfigRequester == null) {
			adConfigRequester = new AdConfigPresenter();
			adConfigRequester.mContext = appContext;
			adConfigRequester.setVM(
					new AdConfigContract.View() {
						@Override
						public void saveAdConfigInfo(List<AdConfigBean> lstAdConfigs) {
							PrefsUtil.getInstance().putBoolean("last_request_ad_config_fail", false);
							PrefsUtil.getInstance().putLong("request_ad_config_interval_key",
                                    System.currentTimeMillis());

							String configToJson = JsonUtils.toJson(lstAdConfigs);
							// A fetched config that differs from the snapshot is cached and sent
							// to AdManager; a matching one is sent only when AdManager holds
							// nothing yet.
							if (savedConfig != null && !savedConfig.equals(configToJson)) {
								PrefsUtil.getInstance().putString("hot_news_ad_config_key", configToJson);
								AdManager.getInstance().notifyAdConfigChanged(lstAdConfigs);
							} else if (AdManager.getInstance().isManagerEmpty()) {
								AdManager.getInstance().notifyAdConfigChanged(lstAdConfigs);
							}
						}

						@Override
						public void getAdConfigFailed(boolean request) {
							PrefsUtil.getInstance().putBoolean("last_request_ad_config_fail", true);
							// A true flag schedules one more request 200 ms later, passing false.
							// A false flag instead loads the cached JSON into AdManager, but only
							// when the cache is not empty and AdManager is empty.
							if (request) {
								new Timer().schedule(new TimerTask() {
									@Override
									public void run() {
										if (adConfigRequester != null) {
											adConfigRequester.requestForAdConfigInfo(null, false);
										}
									}
								}, 200);
							} else {
								String localAdConfig = PrefsUtil.getInstance().getString("hot_news_ad_config_key",
										"");
								if (!TextUtils.isEmpty(localAdConfig) && AdManager.getInstance().isManagerEmpty()) {
									List<AdConfigBean> adConfigBeanList = JsonUtils.fromJson(localAdConfig, new TypeToken<List<AdConfigBean>>() {});
									AdManager.getInstance().notifyAdConfigChanged(adConfigBeanList);
								}
							}
						}
					}, new AdConfigModel());
		}
		// The second argument is true only when nothing is cached under hot_news_ad_config_key.
		adConfigRequester.requestForAdConfigInfo(null, TextUtils.isEmpty(savedConfig));
	}


	/**
	 * 注册推送消息
	 */
	private static void registerPush() {
		// Logs the push token on success and ignores failures.
		PushAgent.getInstance(appContext).register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String s) {
				Log.e("token", s);
			}

			@Override
			public void onFailure(String s, String s1) {

			}
		});
	}


	/**
	 * Returns early unless TimeUtil.isNextDay reports a new day for the check_add_config key.
	 */
	public static void requestForLatestAdConfig(boolean delay) {
		//只做一天请求一次
		boolean isNextDay = TimeUtil.isNextDay("check_add_config");
		if (!isNextDay) {
			return;
		}

		if (adConfigRequester != null) {
			adConfigRequester.requestForAdConfigInfo(null, delay);
		}
	}


}
