/*
 * Declares the HTTP endpoints as a Retrofit interface. MobileApi creates it from its own Retrofit
 * instance, so each call runs through the common-parameter, signing, cache and logging
 * interceptors set up there. Each method is a POST that sends its arguments as URL query
 * parameters rather than a body. Each method returns an RxJava2 Flowable that emits the
 * Gson-parsed response. Each method also takes a Cache-Control header value first.
 */
package com.syrolia.assist.api;

import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.CommonSwitchBean;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.bean.MobileReportAdResponse;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;
import com.syrolia.assist.bean.MyBean;
import com.syrolia.assist.bean.RequestBean;
import com.syrolia.assist.clear.bean.MobileCleanDbFile;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.bean.NewsConfigInfo;
import com.syrolia.assist.flow.bean.UserSIMCardInfoBean;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.bean.MobileUserInfo;
import com.syrolia.assist.splash.SplashData;
import com.syrolia.assist.update.bean.UpdateTaskBean;
import com.syrolia.assist.wxapi.WxTokenInfo;
import com.syrolia.assist.wxapi.WxUserInfo;

import io.reactivex.Flowable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MobileApiService {

	/**
	 * The cache argument becomes the request's Cache-Control header; MobileApi.getCacheControl
	 * gives max-age=0 online or only-if-cached with max-stale=172800 offline. Online, the network
	 * interceptor copies the request's value onto the response, so a call made with "max-age=0"
	 * gets a response marked max-age=0. Offline, the request is forced to the cache whatever value
	 * was passed here. The two reportAdvertStatistics overloads below both post to Stat/AdverLog;
	 * the longer one adds Title, Desc and AppPackage.
	 */
	@POST("AdConfig/GetConfig")
	Flowable<NewsConfigInfo> getNewsConfigInfo(
			@Header("Cache-Control") String cache,
			@Query("classCode") String classCode);

	//新闻页上报
	@POST("adapi/report")
	Flowable<BaseResponseInfo> newsPageReport(
			@Header("Cache-Control") String cache,
			@Query("clientIp") String clientIp,
			@Query("callbackExtra") String callbackExtra,
			@Query("ua") String ua,
			@Query("nonce") String nonce,
			@Query("signature") String signature,
			@Query("timestamp") String timestamp,
			@Query("inner") String inner,
			@Query("version") String version,
			@Query("type") String type,
			@Query("reportType") String reportType);


	// 拉取广告配置
	// 必填字段:adsCode
	@POST("AdsSwitch/GetSwitch")
	Flowable<MobileAdConfigBean> requestForAdConfig(
			@Header("Cache-Control") String cache,
			@Query("adsCode") String classCode,
			@Query("gettime") int gettime);

	//获取移动新闻
	@POST("adapi/get")
	Flowable<MobileFinishNewsData> getArticles(
			@Header("Cache-Control") String cache,
			@Query("category") String category,
			@Query("type") String type,
			@Query("inner") String inner,
			@Query("nonce") String nonce,
			@Query("signature") String signature,
			@Query("timestamp") String timestamp,
			@Query("version") String version,
			@Query("UA") String UA,
			@Query("reportType") String reportType,
			@Query("keyword") String keyword
	);


	// 获取自身升级数据
	// 必填字段:packName
	@POST("Report/GetVerUp")
	Flowable<UpdateTaskBean> getSelfUpgradeData(
			@Header("Cache-Control") String cache,
			@Query("packName") String packName);

	//链接地址上报
	@POST("/Stat/WapStatistics")
	Flowable<MobileReportAdResponse> urlReport(
			@Header("Cache-Control") String cache,
			@Query("ApkName") String apkName,
			@Query("PackName") String packName,
			@Query("type") int type,
			@Query("ReportName") String reportName,
			@Query("PackType") String packType,
			@Query("ClassCode") String classCode);

	/********
	 * 广告数据上报
	 */
	@POST("Stat/AdverLog")
	Flowable<MobileReportAdResponse> reportAdvertStatistics(
			@Header("Cache-Control") String cache,
			@Query("PlaceID") int playId,
			@Query("PositionID") String positionId,
			@Query("SourceID") int SourceID,
			@Query("AdverID") String AdverID,
			@Query("Type") int type);

	/********
	 * 广告数据上报(带标题、描述和应用包名)
	 */
	@POST("Stat/AdverLog")
	Flowable<MobileReportAdResponse> reportAdvertStatistics(
			@Header("Cache-Control") String cache,
			@Query("PlaceID") int playId,
			@Query("PositionID") String positionId,
			@Query("SourceID") int sourceId,
			@Query("AdverID") String adverId,
			@Query("Type") int type,
			@Query("Title") String Title,
			@Query("Desc") String desc,
			@Query("AppPackage") String appPackage
	);

	/********
	 * 运营页面 用户行为数据上报
	 */
	@POST("Stat/OperateLog")
	Flowable<MobileReportAdResponse> reportUserOperateStatistics(
			@Header("Cache-Control") String cache,
			@Query("ActivetyID") String activetyId,
			@Query("PositionID") String positionId,
			@Query("NetType") String netType,
			@Query("InsertCardSpan") String insertCardSpan,
			@Query("Type") int type);


	/********
	 * 运营页面 用户行为时长数据上报
	 */
	@POST("Stat/OperateTimeLog")
	Flowable<MobileReportAdResponse> reportUserOperateTimeStatistics(
			@Header("Cache-Control") String cache,
			@Query("ActivetyID") String activetyId,
			@Query("PositionID") String positionId,
			@Query("NetType") String netType,
			@Query("InsertCardSpan") String insertCardSpan,
			@Query("TimeSpan") int timeSpan,
			@Query("Type") int type);

	// 获取手机流量卡
	@POST("PhoneKeeper/GetFlowPackage")
	Flowable<UserSIMCardInfoBean> getSimCardInfo(
			@Header("Cache-Control") String cache);

	// 上报手机流量卡相关设置
	@POST("PhoneKeeper/PutFlowPackage")
	Flowable<MobileManagerBaseResponseInfo> putSimCardInfo(
			@Header("Cache-Control") String cache,
			@Query("monthlyFlowSet") String monthlyFlowSet,
			@Query("dinnerStartDay") String dinnerStartDay,
			@Query("addressArea") String addressArea,
			@Query("operator") String operator);


	// 获取常用开关
	// 必填字段:name
	@POST("AppKeeper/GetCommonSwitch")
	Flowable<CommonSwitchBean> getCommomSwitchInfo(
			@Header("Cache-Control") String cache,
			@Query("name") String name);

	// 获取历史 垃圾文件说明数据
	// 必填字段:type
	@POST("phoneKeeper/GetHistoryGarbageDescribeList")
	Flowable<HistoryBean> getHistory(
			@Header("Cache-Control") String cache,
			@Query("type") String name);

	// 拉取清理路径数据库文件
	@POST("CleanMaster/GetCleanPathFile")
	Flowable<MobileCleanDbFile> getCleanFileDb(
			@Header("Cache-Control") String cache,
			@Query("MD5") String md5,
			@Query("db_VerCode") String db_VerCode,
			@Query("androidId") String androidId,
			@Query("mode") String mode,
			@Query("manufacture") String manufacture,
			@Query("macAddress") String macAddress,
			@Query("sdk_ver") String sdk_ver);


	// 拉取开屏配置
	@POST("appmarket/GetBootPage")
	Flowable<SplashData> getSplashData(
			@Header("Cache-Control") String cache,
			@Query("isCanDownDirect") String isCanDownDirect);


	//预加载广告请求
	@POST("AdsSwitch/GetSwitchPreloadList")
	Flowable<RequestBean> getPreLoadRequests(
			@Header("Cache-Control") String cache);

	//互动广告请求
	@POST("/TopIcon/GetTopIconListV2")
	Flowable<Mobile360InteractBean> requestFor360InteractAd(
			@Header("Cache-Control") String cache,
			@Query("PageKey") String PageKey);

	// 获取 微信 access_token
	// appid 微信appid
	// secret 微信secret
	// code 登录Token
	// grant_type 读取类型
	@POST("sns/oauth2/access_token")
	Flowable<WxTokenInfo> getWxToken(
			@Header("Cache-Control") String cache,
			@Query("appid") String appid,
			@Query("secret") String secret,
			@Query("code") String code,
			@Query("grant_type") String grant_type);

	// 用户信息获取
	// access_token 登录 access_token
	// openid Token 包含的 openId
	// lang 语言
	@POST("sns/userinfo")
	Flowable<WxUserInfo> getWxUserInfo(
			@Header("Cache-Control") String cache,
			@Query("access_token") String access_token,
			@Query("openid") String openid,
			@Query("lang") String lang);

	//用户信息 相关

	// 微信登录获取用户信息
	@POST("useraccount/GetWXLogin")
	Flowable<MobileUserInfo> getSelfUserData(
			@Header("Cache-Control") String cache,
			@Query("openid") String openid,
			@Query("unionid") String unionid,
			@Query("nickname") String nickname,
			@Query("sex") String sex,
			@Query("province") String province,
			@Query("city") String city,
			@Query("country") String country,
			@Query("headimg") String headimg);

	// 用户信息查看
	// 必填字段: soleid
	@POST("useraccount/getuserdetails")
	Flowable<MobileUserInfo> getSelfUserInfo(
			@Header("Cache-Control") String cache,
			@Query("soleid") String soleid);

	//相关网页
	@POST("Faster/WapFaster")
	Flowable<HtmlData> getHtmlData(
			@Header("Cache-Control") String cache,
			@Query("currPage") String currPage,
			@Query("pageSize") String pageSize,
			@Query("uid") String uid);



	/**
	 * This endpoint has no query of its own, so its URL carries only what MobileApi's interceptors
	 * add, ending with FirstLinkTime, _tid and _sign. In reportUserPvOrUv below, the type values
	 * 1, 2 and 3 equal HOME_ACTIVE_REPORT_SHOW, HOME_ACTIVE_REPORT_CLICK and
	 * HOME_ACTIVE_REPORT_CLOSE in MobileApiConstants. Because type is an int, it is sent on every
	 * call, including a 0 left unset by the caller.
	 */
	@POST("phoneKeeper/GetMainPageNavInfo")
	Flowable<MyBean> GetMainPageNavInfo(@Header("Cache-Control") String cache);

	/********
	 * 首页活动运营位数据上报
	 * @param type 上报类型(1-曝光， 2-点击， 3-关闭)
	 */
	@POST("stat/PageReport")
	Flowable<MobileReportAdResponse> reportUserPvOrUv(
			@Header("Cache-Control") String cache,
			@Query("type") int type,
			@Query("positioncode") String positioncode);


}
