/*
 * Each public method builds one report call on a MobileApiService and hands the Flowable to send.
 * Most reports go to HOME_HOST, and the news report goes to another host. send subscribes on the
 * IO scheduler and drops the emitted value, so callers return at once and never see the response.
 * The error consumer keeps a failed report away from RxJava's global error handler.
 */
package com.syrolia.assist.util;

import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the statistics reports of MobileApiService in the background. A failed report is only
 * logged.
 */
public class AdReportUtil {

    /**
     * Fetched on every report instead of being kept in a field.
     */
    private static MobileApiService api() {
        return MobileApi.getDefault(MobileApiConstants.HOME_HOST);
    }

    /**
     * The Disposable returned by subscribe is not kept, so a report cannot be cancelled once sent
     * and runs until its request ends.
     */
    private static <T> void send(Flowable<T> report) {
        report.subscribeOn(Schedulers.io()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.loge("report failed: " + throwable.getMessage());
            }
        });
    }

    /**
     * @param type 0 shown, 1 clicked
     */
    public static void reportAdvertStatistics(int placeId, String positionId, int sourceId, String adsId, int type) {
        // Short form without title, description or package. AdReporter uses it when it has no ad
        // object.
        send(api().reportAdvertStatistics(MobileApi.getCacheControl(), placeId, positionId, sourceId, adsId, type));
    }

    /**
     * Sends the same report with the ad's title, description and app package added. AdReporter
     * passes an empty package.
     */
    public static void reportAdvertStatistics(int placeId, String positionId, int sourceId, String adsId, int type,
                                              String title, String desc, String appPackage) {
        send(api().reportAdvertStatistics(MobileApi.getCacheControl(), placeId, positionId, sourceId, adsId, type,
                title, desc, appPackage));
    }

    /**
     * @param type 1 shown, 2 clicked, 3 closed (MobileApiConstants.HOME_ACTIVE_REPORT_*)
     */
    public static void reportUserPvOrUv(int type, String positionCode) {
        send(api().reportUserPvOrUv(MobileApi.getCacheControl(), type, positionCode));
    }

    public static void reportUserOperateStatistics(String activityId, String positionId, int type) {
        // The network type is read at call time. The empty string fills the parameter between it
        // and type.
        send(api().reportUserOperateStatistics(MobileApi.getCacheControl(), activityId, positionId,
                MobileBaseHttpParamUtils.getNetworkType(), "", type));
    }

    /** A web link or app opened from a list; index is its place in the list. */
    public static void reportUrlOrApp(String name, String url, int type, int index, String classCode) {
        // index is sent as a decimal string, e.g. 3 becomes "3". The empty string fills the
        // parameter before classCode.
        send(api().urlReport(MobileApi.getCacheControl(), name, url, type, String.valueOf(index), "", classCode));
    }

    /** Show or click report of a news item to the news host. */
    public static void reportAppDetailNewsStatistics(String callbackExtra, String type, String nonce, String signature,
                                                     String time, String version, String reportType, String ua) {
        // Uses a different host from the other reports. It sends an empty first argument and a
        // fixed "gj" value. The caller supplies nonce, signature and time ready-made.
        send(MobileApi.getDefault(0x1014).newsPageReport(MobileApi.getCacheControl(), "", callbackExtra, ua, nonce,
                signature, time, "gj", version, type, reportType));
    }
}
