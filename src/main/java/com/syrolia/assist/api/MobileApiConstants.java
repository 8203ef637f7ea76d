/*
 * Holds the server base URLs, report and host-id constants, and protocol page URLs for the API
 * layer. getHost turns the host id given to MobileApi.getDefault into a base URL, and
 * getProtocolUrl turns a ProtocolUrl value into a page URL. Both return null when nothing matches.
 */
package com.syrolia.assist.api;

import okhttp3.logging.HttpLoggingInterceptor;

public class MobileApiConstants {

	//服务器
	//RELEASE
	private static final String _RELEASE_HOST = "http://manager.cleaner.example/";
	private static final String _DEBUG_HOST = "http://apiqa.cleaner.example/";

	private static final String _DEBUG_HOST_360 = "http://apiqabr3.cleaner.example/";

	//数据统计
	private static final String _DEBUG_SHYZ_HOST = "http://statqa.cleaner.example/";
	private static final String _RELEASE_SHYZ_HOST = "http://stat.cleaner.example/";

	private static final String _STAT_HOST = "http:/stat.manager.cleaner.example";

	//在线升级接口
	private static final String _UPDATE_DEBUG_HOST = "http://updateqa.cleaner.example/";
	private static final String _UPDATE_RELEASE_HOST = "http://update.cleaner.example/";

	//自定义测试接口
	private static final String _TEST_HOST = "http://192.168.1.84:8081/";

	private static final String _API_RELEASE_HOST = "http://manager.cleaner.example/";
	private static final String _API_DEBUG_HOST = "http://apiqabr.cleaner.example/";

	//微信接口
	private static final String _WEIXIN_LOGIN_API_HOST = "https://api.weixin.qq.com/";

	//移动新闻接口
	private static final String _MOBILE_NEWS_HOST = "http://open.api.news.example/";

	public static final int COMMON_WEBSITE_CLICK = 5;

	public static final int HOME_ACTIVE_REPORT_SHOW = 1;//首页活动运营位曝光
	public static final int HOME_ACTIVE_REPORT_CLICK = 2;//首页活动运营位点击
	public static final int HOME_ACTIVE_REPORT_CLOSE = 3;//首页活动运营位关闭

	public static final int REPORT_START = 0;
	public static final int REPORT_COMPLETE_DOWNLOAD = 1;
	public static final int REPORT_INSTALL = 2;
	public static final int REPORT_OPEN = 3;
	public static final int REPORT_FINISH_INSTALL = 4;
	public static final int REPORT_UNINSTALL = 8;

	/**
	 * These three ids have names so callers and getHost's switch share them; the other ids appear
	 * in getHost only as literals.
	 */
	public static final int HOME_HOST = 0x1003; //正式环境接口服务器
	public static final int UPDATE_HOST = 0x1016;//更新接口HOST
	public static final int WEIXIN_API_HOST = 0x1018;//微信接口HOST

	/**
	 * NONE makes the logging interceptor in MobileApi write nothing.
	 */
	public static final HttpLoggingInterceptor.Level HTTP_LEVEL = HttpLoggingInterceptor.Level.NONE;

	public static final String HttpPrintTag = "OkHttp";
	private static final String APP_USER_AGREEMENT_URL = "http://www.docs.example/doc/service.html";
	private static final String APP_USER_AGREEMENT_FOR_BUSINESS_URL = "http://manager.cleaner.example/User/Licence_business";
	private static final String PRIVACY_PROTECTION_AGREEMENT_URL = "http://manager.cleaner.example/User/About";
	private static final String INFRINGEMENT_AGREEMENT_URL = "http://manager.cleaner.example/User/Guide";
	
	private static final String PRIVACY_PROTECTION_AGREEMENT_FOR_BUSINESS_URL = "http://manager.cleaner.example/User/About_business";
	private static final String INFRINGEMENT_AGREEMENT_FOR_BUSINESS_URL = "http://manager.cleaner.example/User/Guide_business";

	//api验证签名用的加密字段
	public static final String TEST_SIGN = "TEST_SIGN_PLACEHOLDER"; //测试用sign

	/**
	 * Only the three enum values are mapped; a null argument makes the switch throw
	 * NullPointerException.
	 */
	public static String getProtocolUrl(ProtocolUrl url) {
		String baseUrl = null;
		switch (url) {
			case USER_AGREEMENT_URL:
				baseUrl = APP_USER_AGREEMENT_URL;
				break;
			case PROTECTION_AGREEMENT_URL:
				baseUrl = PRIVACY_PROTECTION_AGREEMENT_URL;
				break;
			case INFRINGEMENT_AGREEMENT_URL:
				baseUrl = INFRINGEMENT_AGREEMENT_URL;
				break;
			default:
				break;
		}
		return baseUrl;
	}

	/**
	 * 根据域名类型获取对应的http地址
	 */
	public static String getHost(int hostId) {
		// An id with no case leaves baseUrl null, and the null is returned as is.
		String baseUrl = null;
		switch (hostId) {
			case 0x1001:
				baseUrl = _DEBUG_HOST;
				break;
			case 0x1002:
				baseUrl = _TEST_HOST;
				break;
			case HOME_HOST:
				baseUrl = _RELEASE_HOST;
				break;
			case 0x1010:
				baseUrl = _DEBUG_SHYZ_HOST;
				break;
			case 0x1011:
				baseUrl = _RELEASE_SHYZ_HOST;
				break;
			case 0x1012:
				baseUrl = _API_DEBUG_HOST;
				break;
			case 0x1013:
				baseUrl = _API_RELEASE_HOST;
				break;
			case 0x1014:
				baseUrl = _MOBILE_NEWS_HOST;
				break;
			case 0x1015:
				baseUrl = _STAT_HOST;
				break;
			case UPDATE_HOST:
				baseUrl = _UPDATE_RELEASE_HOST;
				break;
			case 0x1017:
				baseUrl = _UPDATE_DEBUG_HOST;
				break;
			case WEIXIN_API_HOST:
				baseUrl = _WEIXIN_LOGIN_API_HOST;
				break;
			case 0x1019:
				baseUrl = _DEBUG_HOST_360;
				break;
			default:
				break;
		}
		// 系统属性 assist.api.host 指向本机的替代服务器时，所有接口都走它
		String host = System.getProperty("assist.api.host");
		// The override applies only when the id is known and the property is non-empty. So with
		// the property set, getHost(UPDATE_HOST) returns the property value, while an unknown id
		// still returns null. MobileApi caches one client per id, so the property is read only
		// when that id's client is first built.
		if (baseUrl != null && host != null && !host.isEmpty()) {
			baseUrl = host;
		}
		return baseUrl;
	}

	public enum ProtocolUrl {
		USER_AGREEMENT_URL, PROTECTION_AGREEMENT_URL, INFRINGEMENT_AGREEMENT_URL

	}


}
