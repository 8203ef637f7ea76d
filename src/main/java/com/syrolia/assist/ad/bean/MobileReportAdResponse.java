package com.syrolia.assist.ad.bean;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

/**
 * 上报接口的应答
 */
public class MobileReportAdResponse extends MobileManagerBaseResponseInfo {
}
