package com.seldeno.next.api;

import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.CommonSwitchBean;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Requests of the shared module.
 */
public interface ApiService {

    // 获取常用开关，必填字段:name
    @POST("AppKeeper/GetCommonSwitch")
    Flowable<CommonSwitchBean> getCommomSwitchInfo(
            @Header("Cache-Control") String cache,
            @Query("name") String name);

    // 热点新闻广告配置; adCode 为空时返回全部广告位
    @POST("AdConfig/GetHotNewsAdConfig")
    Flowable<List<AdConfigBean>> getAdConfigInfo(
            @Header("Cache-Control") String cache,
            @Query("adCode") String adCode);
}
