/*
 * Builds one Retrofit client per host id and returns its MobileApiService. The constructor chains
 * OkHttp interceptors in a fixed order. The basic-params interceptor adds a JSON header and device
 * and app query values. The next one appends FirstLinkTime and _tid, then adds a _sign computed
 * over the resulting query. Logging runs last, so it sees the signed request. getDefault caches
 * instances by id, and getCacheControl supplies the Cache-Control value that the service methods
 * take as a header.
 */
package com.syrolia.assist.api;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.RequestSignUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 业务层接口管理类
 */
public class MobileApi {

	/**
	 * Connect, read and write limits are in seconds and fixed here; the constructor argument does
	 * not change them.
	 */
	public static final int CONNECT_TIME_OUT = 3;
	public static final int READ_TIME_OUT = 3;
	public static final int WRITE_TIME_OUT = 3;

	public MobileApiService movieService;
	public Retrofit retrofit;
	public static final String CACHE_CONTROL_AGE = "max-age=0";
	private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=172800";
	/**
	 * 60*60*24*2 = 172800 seconds, the same two days written into CACHE_CONTROL_CACHE.
	 */
	private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;

	/**
	 * The argument is used as a host id, not a duration: it selects the base URL through
	 * MobileApiConstants.getHost and is the key getDefault caches this instance under.
	 */
	private MobileApi(int readTimeOut) {
		OkHttpClient httpClient;
		// These values are evaluated once, when the instance is built, and then sent unchanged on
		// every request it makes. For example, if getNetworkType returned "1" at that moment,
		// wifi=1 keeps going out after the network changes. resolution is height then width, such
		// as 1920*1080.
		Interceptor mCommonInterceptor = new MobileBasicParamsInterceptor.Builder()
				.addHeaderLine("Content-Type:application/json")
				.addQueryParam("coid", MobileBaseHttpParamUtils.getCoid())
				.addQueryParam("ncoid", MobileBaseHttpParamUtils.getNcoid())
				.addQueryParam("imei", MobileBaseHttpParamUtils.getImei())
				.addQueryParam("imsi", MobileBaseHttpParamUtils.getImsi())
				.addQueryParam("verName", MobileBaseHttpParamUtils.getAppVersionName())
				.addQueryParam("verCode", MobileBaseHttpParamUtils.getAppVersionCode())
				.addQueryParam("channel", MobileBaseHttpParamUtils.getAppChannelID())
				.addQueryParam("brand", MobileBaseHttpParamUtils.getPhoneBrand())
				.addQueryParam("packageName", AppUtil.getPackageName())
				.addQueryParam("manufacture", MobileBaseHttpParamUtils.getAndroidDeviceProduct())
				.addQueryParam("deviceModel", MobileBaseHttpParamUtils.getPhoneModel())
				.addQueryParam("versionRelease", MobileBaseHttpParamUtils.getPhoneReleaseVersion())
				.addQueryParam("androidId", MobileBaseHttpParamUtils.getAndroidId())
				.addQueryParam("wifi", MobileBaseHttpParamUtils.getNetworkType().equals("1") ? "1" : "0")
				.addQueryParam("lac", MobileBaseHttpParamUtils.getGSMLac() + "")
				.addQueryParam("cellID", MobileBaseHttpParamUtils.getGSMCellid() + "")
				.addQueryParam("density", MobileBaseHttpParamUtils.getScreenDensity() + "")
				.addQueryParam("resolution", DisplayUtil.getScreenHeight(AppUtil.getContext()) + "*" + DisplayUtil.getScreenWidth(AppUtil.getContext()))
				.addQueryParam("macAddress", MobileBaseHttpParamUtils.getWifiMac())
				.addQueryParam("loc", AppUtil.isSystemAppliation() ? "0" : "1")
				.addQueryParam("sdk_ver",MobileBaseHttpParamUtils.getAndroidOSVersion())
				.build();

		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
			@Override
			public void log(String message) {
				Log.i(MobileApiConstants.HttpPrintTag, message);
			}
		});

		logging.setLevel(MobileApiConstants.HTTP_LEVEL);

		// Application interceptors run in the order added, so signing sees what the common
		// interceptor added. mRewriteCacheControlInterceptor is an instance field initialiser,
		// which Java runs before this body, so it is already set. As a network interceptor it runs
		// only on calls that reach the network.
		httpClient = new OkHttpClient.Builder()
				.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
				.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
				.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
				.retryOnConnectionFailure(false)  //连接失败不重试
				.addNetworkInterceptor(mRewriteCacheControlInterceptor)
				.addInterceptor(mCommonInterceptor)
				.addInterceptor(new Interceptor() {
					@Override
					public Response intercept(Chain chain) throws IOException {
						Request original = chain.request();
						Request.Builder requestBuilder = original.newBuilder();
						//添加通用参数
						HttpUrl.Builder commonParam = original.url()
								.newBuilder()
								.addQueryParameter("FirstLinkTime", AppUtil.getFirstLinkTime())
								.addQueryParameter("_tid",RequestSignUtil.getTid());
						HttpUrl url = commonParam.build();
						// The decoded query of the URL built above: the service method's own
						// parameters, anything the earlier interceptor added, and FirstLinkTime
						// and _tid.
						String pureQuery = requestBuilder.url(url)
								.build()
								.url()
								.query();
						// _sign is appended only after the signed string is taken, so the
						// signature never covers itself; the final URL ends
						// ...&FirstLinkTime=..&_tid=..&_sign=...
						commonParam.addQueryParameter("_sign", (RequestSignUtil.getSign(pureQuery)));
						url = commonParam.build();
						Request request = requestBuilder.url(url).build();
						return chain.proceed(request);
					}
				})
				.addInterceptor(logging)
				.build();

		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
				.serializeNulls()
				.create();
		// getHost returns null for an id it does not map, and Retrofit rejects a null base URL, so
		// such an id fails here inside getDefault.
		retrofit = new Retrofit.Builder()
				.client(httpClient)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.baseUrl(MobileApiConstants.getHost(readTimeOut))
				.build();
		movieService = retrofit.create(MobileApiService.class);
	}

	//根据网络状况获取缓存的策略
	@NonNull
	public static String getCacheControl() {
		return NetWorkUtils.hasNetwork(AppUtil.getContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
	}

	/**
	 * 缓存控制拦截器
	 */
	private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			// Offline, the request is switched to FORCE_CACHE, replacing whatever Cache-Control
			// the caller passed.
			if (!NetWorkUtils.hasNetwork(BaseApplication.getAppContext())) {
				request = request.newBuilder()
						.cacheControl(CacheControl.FORCE_CACHE)
						.build();
			}
			Response originalResponse = chain.proceed(request);
			Response onLineResponse;
			if (NetWorkUtils.hasNetwork(BaseApplication.getAppContext())) {
				String cacheControl = request.cacheControl().toString();
				onLineResponse = originalResponse.newBuilder()
						.header("Cache-Control", cacheControl)
						.removeHeader("Pragma")
						.build();
			} else {
				onLineResponse = originalResponse.newBuilder()
						.header("Cache-Control", "public, " + CACHE_CONTROL_CACHE)
						.removeHeader("Pragma")
						.build();
			}
			return onLineResponse;
		}
	};

	/**
	 * SparseArray is not thread-safe; every access in this class goes through the synchronized
	 * getDefault.
	 */
	private static SparseArray<MobileApi> sRetrofitManager = new SparseArray<>(1);

	/**
	 * 统一调用
	 *
	 * @param readTimeOut 域名类型，见 MobileApiConstants.getHost
	 * @return 正式环境 or 测试环境
	 */
	public static synchronized MobileApiService getDefault(int readTimeOut) {
		// The first getDefault(MobileApiConstants.HOME_HOST) builds and stores an instance; later
		// calls with that id reuse it, while UPDATE_HOST gets its own client.
		MobileApi retrofitService = sRetrofitManager.get(readTimeOut);
		if (retrofitService == null) {
			retrofitService = new MobileApi(readTimeOut);
			sRetrofitManager.put(readTimeOut, retrofitService);
		}
		return retrofitService.movieService;
	}

}
