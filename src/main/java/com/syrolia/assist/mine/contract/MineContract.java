/*
 * Defines the MVP trio for the mine screens. The Presenter asks its Model for the web-link list
 * and for a page of hot news. The Model answers with Flowables, so the presenter subscribes and
 * sends each emitted value to returnHtmlData or returnNewsListData on the View.
 */
package com.syrolia.assist.mine.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.mine.bean.HtmlData;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Contract between the mine screens and their presenter: the web-link list and the hot news.
 */
public interface MineContract {
    interface View {
        void returnHtmlData(HtmlData htmlData);

        void returnNewsListData(List<MobileFinishNewsData.DataBean> list);
    }

    interface Model extends BaseModel {
        Flowable<HtmlData> getHtmlBean();

        /**
         * All ten request values are strings, page included, and are passed through in this order.
         * Presenter and model must therefore agree on the position of each argument, since
         * swapping two compiles without error.
         */
        Flowable<List<MobileFinishNewsData.DataBean>> getHotNewsList(String interestids, String categoryid, String contentModel, String versionName, String versionCode, String platform, String model, String channel, String channelId, String page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestHtmlData();

        public abstract void requestHotNewsList(String interestids, String categoryid, String contentModel, String versionName, String versionCode, String platform, String model, String channel, String channelId, String page);
    }
}
