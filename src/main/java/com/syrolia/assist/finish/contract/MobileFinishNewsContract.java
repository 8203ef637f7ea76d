/*
 * Contract for the finish page's news list. The presenter's requestHotNewsList takes the same ten
 * strings as the model's getHotNewsList, which yields one list of DataBean items. The view
 * receives that list in returnNewsListData. Nonce, signature and timestamp are all passed in by
 * the caller.
 */
package com.syrolia.assist.finish.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 模块：完成页新闻 (one page of adapi/get)
 */
public interface MobileFinishNewsContract {

    interface Model extends BaseModel {
        Flowable<List<MobileFinishNewsData.DataBean>> getHotNewsList(String category, String type, String inner,
                String nonce, String signature, String timestamp, String version, String ua, String reportType,
                String keyword);
    }

    interface View extends BaseView {
        void returnNewsListData(List<MobileFinishNewsData.DataBean> newsList);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestHotNewsList(String category, String type, String inner, String nonce,
                String signature, String timestamp, String version, String ua, String reportType, String keyword);
    }
}
