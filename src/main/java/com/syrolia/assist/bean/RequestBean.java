/*
 * A reply carrying a list of ads-code strings under detail.
 */
package com.syrolia.assist.bean;

import java.util.List;

/**
 * 需要预加载的广告位（adsCode）列表
 */
public class RequestBean extends MobileManagerBaseResponseInfo {
    private List<String> detail;
}
