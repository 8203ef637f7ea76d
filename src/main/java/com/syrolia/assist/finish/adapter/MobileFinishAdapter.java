/*
 * Binds news and ad entries into list rows, choosing a row layout by item type and filling text,
 * images and read-state colours. Each bind also wires a touch recorder and a click handler: a
 * click marks the item read after a short delay and either forwards to an attached native ad
 * object or opens a web page. Exposure and click events go out per bind and per click, keyed by
 * the newsScene given at construction. Ad-level statistics wait until setADReportInfo supplies
 * non-zero ids, and setReportParameter supplies values for the web page and show reports.
 */
package com.syrolia.assist.finish.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.next.ad.AdScaleManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.syrolia.assist.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.holder.CommonHolder;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.List;

public class MobileFinishAdapter extends BaseMultiItemQuickAdapter<MobileFinishNewsData.DataBean, CommonHolder> {

    private Activity activity;
    private TextView summaryView;
    //点击记录器
    private Point upPoint;
    /**
     * Touch down and up positions, overwritten by every row's touch listener; shared by all rows,
     * so they hold only the most recent touch.
     */
    private Point downPoint;
    /**
     * Ad report identifiers; zero or empty until setADReportInfo, and every ad-level statistic
     * call below requires all three to be set.
     */
    private int adPlaceId;
    private int adFrom;
    private String adsId;
    /**
     * Scene code 10001 to 10004 selects the event keys in the report helpers; any other value
     * makes them report nothing.
     */
    private int newsScene;
    /**
     * Values from setReportParameter, forwarded to the web page intent and to the show statistic;
     * null until set.
     */
    private String reportNonce;
    private String reportSignature;
    private String reportTime;
    private String reportToken;
    private int lastState = 0;

    /**
     * Registers a layout per item type, with several types sharing one layout; for example 2 and 8
     * both use the photo layout, so convert handles them in one case.
     */
    public MobileFinishAdapter(Activity activity, List<MobileFinishNewsData.DataBean> data, int newsScene) {
        super(data);
        this.activity = activity;
        this.newsScene = newsScene;
        addItemType(-1, R.layout.mobile_item_news_refresh_layout);
        addItemType(2, R.layout.mobile_item_news_photo);
        addItemType(8, R.layout.mobile_item_news_photo);
        addItemType(1, R.layout.mobile_item_news);
        addItemType(6, R.layout.mobile_item_news);
        addItemType(3, R.layout.mobile_item_news_video);
        addItemType(4, R.layout.mobile_item_news_video);
        addItemType(5, R.layout.mobile_item_big_native_ad);
        addItemType(0, R.layout.mobile_item_news_article);
        addItemType(7, R.layout.mobile_item_news_article);

    }

    @Override
    protected void convert(CommonHolder holder, MobileFinishNewsData.DataBean dataBean) {
        // trim() on the title and the source means both must be non-null, or binding throws
        // NullPointerException.
        String newsTitle = dataBean.getTitle().trim();
        String newsPtime = dataBean.getCommentCount() + "评论";
        String newsDigest = dataBean.getSource().trim();
        // A zero comment count hides the count view; the advert check below hides it in either
        // branch, so the count ends hidden regardless of the count.
        if (dataBean.getCommentCount() == 0){
            holder.setVisible(R.id.news_summary_ptime_tv, false);
        }
        holder.setText(R.id.news_summary_title_tv, newsTitle);
        holder.setText(R.id.news_summary_ptime_tv, newsPtime);
        holder.setText(R.id.news_summary_digest_tv, newsDigest);

        // The first attached native ad object decides the logo, so an item carrying both gets the
        // first one's drawable.
        if (dataBean.getmNativeAd() != null) {
            holder.setImageResource(R.id.ad_logo_img, R.drawable.baidu);
        } else if (dataBean.getGdtNativeAd() != null) {
            holder.setImageResource(R.id.ad_logo_img, R.drawable.gdt);
        }

        // Read items dim all four text views and unread ones get the normal colours back, which
        // matters because a recycled row keeps the previous item's colours.
        if (dataBean.isHasRead()) {
            holder.setTextColor(R.id.news_summary_title_tv, mContext.getResources().getColor(R.color.alpha_20_black));
            holder.setTextColor(R.id.news_summary_ptime_tv, mContext.getResources().getColor(R.color.alpha_20_black));
            holder.setTextColor(R.id.news_summary_digest_tv, mContext.getResources().getColor(R.color.alpha_20_black));
            holder.setTextColor(R.id.news_summary_ad, mContext.getResources().getColor(R.color.alpha_20_black));
        } else {
            holder.setTextColor(R.id.news_summary_title_tv, mContext.getResources().getColor(R.color.text_color_important_title_black));
            holder.setTextColor(R.id.news_summary_ptime_tv, mContext.getResources().getColor(R.color.item_news_source_color));
            holder.setTextColor(R.id.news_summary_digest_tv, mContext.getResources().getColor(R.color.item_news_source_color));
            holder.setTextColor(R.id.news_summary_ad, mContext.getResources().getColor(R.color.item_news_source_color));
        }


        if (dataBean.isIsAdvert()) {
            // The ad label shows only when the stored preference equals 1; with nothing stored,
            // the default 0 hides it.
            if (1 == PrefsUtil.getInstance().getInt("mobile_finish_news_ad_text_show", 0))
                holder.setVisible(R.id.news_summary_ad, true);
            else
                holder.setVisible(R.id.news_summary_ad, false);
            holder.setVisible(R.id.news_summary_ptime_tv, false);
        } else {
            holder.setVisible(R.id.news_summary_ad, false);
            holder.setVisible(R.id.news_summary_ptime_tv, false);
        }

        switch (holder.getItemViewType()) {
            case 2:
            case 8: {
                // Three image slots read imgRes by index and pass an empty string past its end;
                // for example, a length of 2 fills left and middle only. imgRes must be non-null
                // for these types.
                holder.setImageUrl(R.id.news_summary_photo_iv_left, dataBean.getImgRes().length > 0 ? dataBean.getImgRes()[0] : "",
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.setImageUrl(R.id.news_summary_photo_iv_middle, dataBean.getImgRes().length > 1 ? dataBean.getImgRes()[1] : "",
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.setImageUrl(R.id.news_summary_photo_iv_right, dataBean.getImgRes().length > 2 ? dataBean.getImgRes()[2] : "",
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            }
            break;
            case 1:
            case 6: {
                // Uses imageUrl, falling back to the first imgRes entry only when the URL is empty
                // and the array has entries.
                String imgUrl = dataBean.getImageUrl();
                holder.setImageUrl(R.id.news_summary_photo_iv, TextUtils.isEmpty(imgUrl) && dataBean.getImgRes() != null && dataBean.getImgRes().length > 0 ?
                        dataBean.getImgRes()[0] : imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }
            break;
            case 3:
            case 4: {
                // Video types show the play icon only when the item has video, then pick the image
                // the same way as types 1 and 6.
                holder.setVisible(R.id.new_summary_video_iv, dataBean.isHasVideo());
                String imgUrl = dataBean.getImageUrl();
                holder.setImageUrl(R.id.news_summary_photo_iv, TextUtils.isEmpty(imgUrl) && dataBean.getImgRes() != null && dataBean.getImgRes().length > 0 ?
                        dataBean.getImgRes()[0] : imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }
            break;
            case 5: {
                // The play overlay stays hidden for type 5.
                holder.getView(R.id.ad_img_play).setVisibility(View.GONE);
                holder.setVisible(R.id.ad_logo_img, true);
                // No image URL hides the whole image area, leaving a text-only ad row.
                if (TextUtils.isEmpty(dataBean.getImageUrl())) {
                    holder.getView(R.id.ad_img_play).setVisibility(View.GONE);
                    holder.getView(R.id.ad_img_layout).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ad_img_layout).setVisibility(View.VISIBLE);
                    holder.setImageUrlWithResScale(R.id.news_summary_photo_iv, dataBean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle,
                            new ImageLoaderUtils.onResLoadListner() {
                                @Override
                                public void onResLoad(int width, int height) {
                                    View view = holder.getView(R.id.news_summary_photo_iv);
                                    ViewGroup.LayoutParams params = view.getLayoutParams();

                                    // The cast assumes news_summary_photo_iv sits in a FrameLayout. Any
                                    // other parent throws ClassCastException.
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;

                                    // Width fills the screen less 24 dp and height follows the
                                    // best-match scale for the loaded image's width/height ratio;
                                    // for example, on a 1080 px screen where 24 dp is 72 px, width
                                    // is 1008, and a scale of 1.5 gives height 672.
                                    float bestMatchAdScale = AdScaleManager.getInstance().bestMatchAdScale(1.0f * width / height);
                                    layoutParams.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24.0f);
                                    layoutParams.height = (int) (layoutParams.width / bestMatchAdScale);

                                    view.setLayoutParams(layoutParams);
                                }
                            });
                }
            }
            break;
            default:
                break;
        }

        // Returning false leaves the touch unconsumed, so the click listener below still fires.
        holder.setOnTouchListener(R.id.layout_root, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPoint = new Point((int) event.getX(), (int) event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upPoint = new Point((int) event.getX(), (int) event.getY());
                }
                return false;
            }
        });
        // Tags the row with its bean so the delayed task can tell whether the view was rebound to
        // another item meanwhile.
        holder.getView(R.id.layout_root).setTag(R.id.layout_root, dataBean);
        holder.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After 500 ms the bean is marked read before the tag check, so even a recycled
                // view leaves the item dimmed on its next bind; the colours change here only while
                // the tag still points to this bean.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataBean.setHasRead(true);
                        if (v.getTag(R.id.layout_root) != dataBean) {
                            return;
                        }
                        holder.setTextColorRes(R.id.news_summary_title_tv, R.color.alpha_20_black);
                        holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                        holder.setTextColorRes(R.id.news_summary_digest_tv, R.color.alpha_20_black);
                        holder.setTextColorRes(R.id.news_summary_ad, R.color.alpha_20_black);
                    }
                }, 500);

                // An attached native ad takes the click itself; the click statistic with action 1
                // goes out only when all report ids are set, while the scene click event is sent
                // either way.
                if (dataBean.getmNativeAd() != null) {
                    dataBean.getmNativeAd().handleClick(v);
                    if (adPlaceId != 0 && adFrom != 0 && !TextUtils.isEmpty(adsId))
                        AdReportUtil.reportAdvertStatistics(adPlaceId, holder.getLayoutPosition() + "", adFrom, adsId, 1, dataBean.getmNativeAd().getTitle(), dataBean.getmNativeAd().getDesc(), dataBean.getmNativeAd().isDownloadApp()?dataBean.getmNativeAd().getAppPackage():"");
                    reportAdClick();
                } else if (dataBean.getGdtNativeAd() != null) {
                    dataBean.getGdtNativeAd().onClicked(v);
                    if (adPlaceId != 0 && adFrom != 0 && !TextUtils.isEmpty(adsId))
                        AdReportUtil.reportAdvertStatistics(adPlaceId, holder.getLayoutPosition() + "", adFrom, adsId, 1, dataBean.getGdtNativeAd().getTitle(), dataBean.getGdtNativeAd().getDesc(), "");
                    reportAdClick();

                } else {

                    // Plain entries open the web page, and NEW_TASK lets startActivity work when
                    // mContext is not an Activity. The click is then counted as an ad or non-ad
                    // click by the advert flag.
                    Intent intent = new Intent(mContext, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", dataBean.getDetailUrl());
                    intent.putExtra("callbackExtra", dataBean.getCallbackExtra());
                    intent.putExtra("reportType", "click");
                    intent.putExtra("type", dataBean.getType());
                    intent.putExtra("isFromAppDetailNews", true);
                    intent.putExtra("nonce", reportNonce);
                    intent.putExtra("signature", reportSignature);
                    intent.putExtra("time", reportTime);

                    mContext.startActivity(intent);
                    if (dataBean.isIsAdvert()) {
                        reportAdClick();
                    } else {
                        reportAdClickNb();
                    }
                }
            }
        });
        // Sends the exposure statistic with action 0 on every bind, so a row scrolled back into
        // view reports again; the first native ad type reports only while the ad is still
        // available.
        if ((dataBean.getmNativeAd() != null || dataBean.getGdtNativeAd() != null) && adPlaceId != 0 && adFrom != 0 && !TextUtils.isEmpty(adsId)) {
            LogUtils.logd("name = " + dataBean.getTitle() + "newsBean.getPlaceID()=" + adPlaceId + "newsBean.getFrom()=" + adFrom + "newsBean.getAdsID()=" + adsId);
            if (dataBean.getmNativeAd() != null) {
                if (dataBean.getmNativeAd().isAdAvailable(mContext)) {
                    AdReportUtil.reportAdvertStatistics(adPlaceId, holder.getLayoutPosition() + "", adFrom, adsId, 0, dataBean.getmNativeAd().getTitle(), dataBean.getmNativeAd().getDesc(), dataBean.getmNativeAd().isDownloadApp()?dataBean.getmNativeAd().getAppPackage():"");
                }
            } else if (dataBean.getGdtNativeAd() != null) {
                AdReportUtil.reportAdvertStatistics(adPlaceId, holder.getLayoutPosition() + "", adFrom, adsId, 0, dataBean.getGdtNativeAd().getTitle(), dataBean.getGdtNativeAd().getDesc(), "");
            }
        }
        // Scene-level exposure events run after the statistics above, on every bind.
        bindAdExposure(holder, dataBean);

    }

    /**
     * Server-side adverts (flag set, no native object) send a show event plus the app-detail
     * report with nonce, signature and time, and native ads record an impression on the row root.
     * The last check uses isAdvert(), separate from isIsAdvert() above, so an item can send both
     * an ad and a non-ad show event.
     */
    private void bindAdExposure(CommonHolder holder, MobileFinishNewsData.DataBean model) {
        if (model.isIsAdvert() && model.getmNativeAd() == null && model.getGdtNativeAd() == null) {
            reportAdShow();
            AdReportUtil.reportAppDetailNewsStatistics(model.getCallbackExtra(), model.getType(), reportNonce, reportSignature, reportTime, MobileBaseHttpParamUtils.getAppVersionName(), "show", MobileBaseHttpParamUtils.getUserAgent());

        }
        if (model.getmNativeAd() != null) {
            model.getmNativeAd().recordImpression(holder.getView(R.id.layout_root));
            reportAdShow();
        } else if (model.getGdtNativeAd() != null) {
            model.getGdtNativeAd().onExposured(holder.getView(R.id.layout_root));
            reportAdShow();
        }
        if (!model.isAdvert()) {
            reportAdShowNb();
        }
    }

    /**
     * Until this is called with non-zero place and source and a non-empty id, ad-level statistics
     * are skipped, though the scene events still fire.
     */
    public void setADReportInfo(int adPlaceId, int adFrom, String adsId) {
        this.adPlaceId = adPlaceId;
        this.adFrom = adFrom;
        this.adsId = adsId;
    }

    /**
     * Values are stored as given and read at bind and click time, so they must be set before rows
     * bind to reach intents and reports.
     */
    public void setReportParameter(String nonce, String signature, String reportTime) {
        this.reportNonce = nonce;
        this.reportSignature = signature;
        this.reportTime = reportTime;
    }


    /**
     * Show events pass 1 and click events pass 2 to the page-view reporter, and each case sends
     * the same key to both reporters.
     */
    private void reportAdShow() {
        switch (newsScene) {
            case 10001:
                AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_ad_news_show");
                EventReporter.onEvent("xbagg_yh_sjjs_finish_ad_news_show");
                break;
            case 10002:
                AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_ad_news_show");
                EventReporter.onEvent("xbagg_yh_ljql_finish_ad_news_show");
                break;
            case 10003:
                AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_ad_news_show");
                EventReporter.onEvent("xbagg_yh_wxzq_finish_ad_news_show");
                break;
            case 10004:
                AdReportUtil.reportUserPvOrUv(1, "xbagg_aqtj_morexq_ad_news_show");
                EventReporter.onEvent("xbagg_aqtj_morexq_ad_news_show");
                break;
            default:
                break;

        }
    }

    private void reportAdClick() {
        switch (newsScene) {
            case 10001:
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_finish_ad_news_click");
                EventReporter.onEvent("xbagg_yh_sjjs_finish_ad_news_click");
                break;
            case 10002:
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_finish_ad_news_click");
                EventReporter.onEvent("xbagg_yh_ljql_finish_ad_news_click");
                break;
            case 10003:
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_finish_ad_news_click");
                EventReporter.onEvent("xbagg_yh_wxzq_finish_ad_news_click");
                break;
            case 10004:
                AdReportUtil.reportUserPvOrUv(2, "xbagg_aqtj_morexq_ad_news_click");
                EventReporter.onEvent("xbagg_aqtj_morexq_ad_news_click");
                break;
            default:
                break;


        }
    }

    /**
     * Counterpart of reportAdShow for non-ad items, using keys that end in NB.
     */
    private void reportAdShowNb() {
        switch (newsScene) {
            case 10001:
                AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_ad_news_showNB");
                EventReporter.onEvent("xbagg_yh_sjjs_finish_ad_news_showNB");
                break;
            case 10002:
                AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_ad_news_showNB");
                EventReporter.onEvent("xbagg_yh_ljql_finish_ad_news_showNB");
                break;
            case 10003:
                AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_ad_news_showNB");
                EventReporter.onEvent("xbagg_yh_wxzq_finish_ad_news_showNB");
                break;
            case 10004:
                AdReportUtil.reportUserPvOrUv(1, "xbagg_aqtj_morexq_ad_news_showNB");
                EventReporter.onEvent("xbagg_aqtj_morexq_ad_news_showNB");
                break;
            default:
                break;

        }
    }

    /**
     * Counterpart of reportAdClick for non-ad clicks, with the same scene cases and NB keys.
     */
    private void reportAdClickNb() {
        switch (newsScene) {
            case 10001:
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_finish_ad_news_clickNB");
                EventReporter.onEvent("xbagg_yh_sjjs_finish_ad_news_clickNB");
                break;
            case 10002:
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_finish_ad_news_clickNB");
                EventReporter.onEvent("xbagg_yh_ljql_finish_ad_news_clickNB");
                break;
            case 10003:
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_finish_ad_news_clickNB");
                EventReporter.onEvent("xbagg_yh_wxzq_finish_ad_news_clickNB");
                break;
            case 10004:
                AdReportUtil.reportUserPvOrUv(2, "xbagg_aqtj_morexq_ad_news_clickNB");
                EventReporter.onEvent("xbagg_aqtj_morexq_ad_news_clickNB");
                break;
            default:
                break;


        }
    }

}
