/*
 * A reply that carries a list of text strings along with the inherited status and msg.
 */
package com.syrolia.assist.bean;

import java.util.List;

/**
 * 历史清理说明：轮播的几句话（HTML文字）
 */
public class HistoryBean extends MobileManagerBaseResponseInfo {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
