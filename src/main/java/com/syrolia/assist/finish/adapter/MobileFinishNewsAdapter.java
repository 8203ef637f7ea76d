/*
 * Binds a list of MobileFinishNewsData.DataBean items to a multi-type RecyclerView. Each bean's
 * type picks the row layout, and the adapter fills text, images and read-state colors and wires
 * click handling. On each bind, convert fills content and records exposure for non-refresh rows,
 * attaches listeners, and sends a show report for rows holding an ad object once report info has
 * been set. Clicking an ad row hands off to that ad object and sends a click report, while
 * clicking a plain news row opens MobileNewsWebActivity. setReportParameter and setADReportInfo
 * should be called before rows are bound, because binding and clicking read those fields as they
 * stand at that moment.
 */
package com.syrolia.assist.finish.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.next.ad.AdScaleHelper;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.syrolia.assist.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.List;

public class MobileFinishNewsAdapter extends MultiItemRecycleViewAdapter<MobileFinishNewsData.DataBean> {

    /**
     * Signing values from setReportParameter. They go to the web activity on click and to the show
     * report for self-served ad rows.
     */
    private String nonce;
    private String signature;
    private String time;
    /**
     * Ad report identifiers from setADReportInfo. Show and click reports for ad objects are sent
     * only when placeId and sourceType are non-zero and adsId is non-empty.
     */
    private int placeId;
    private int sourceType;
    private String adsId;
    private int pendingCount = 0;

    private String extraParam;
    /**
     * The last ACTION_DOWN and ACTION_UP coordinates on a row root. Every touch on any row
     * overwrites them.
     */
    private Point pressPoint;
    private Point releasePoint;
    private TextView summaryView;
    private Activity activity;

    /**
     * mContext is used later to start MobileNewsWebActivity, check ad availability and compute the
     * width of the big ad image.
     */
    public MobileFinishNewsAdapter(final Activity context, List<MobileFinishNewsData.DataBean> datas) {
        super(context, datas, new MultiItemTypeSupport<MobileFinishNewsData.DataBean>() {

            @Override
            public int getLayoutId(int itemType) {
                // getBeanType drives the layout: 1 and 6 use the news layout, 3 and 4 the video
                // layout, 2 and 8 the photo layout, -1 the refresh row and 5 the big native ad.
                // Any other value falls back to the article layout.
                int layout = R.layout.mobile_item_news_article;
                switch (itemType) {
                    case 1:
                    case 6:
                        layout = R.layout.mobile_item_news;
                        break;
                    case 3:
                    case 4:
                        layout = R.layout.mobile_item_news_video;
                        break;
                    case 2:
                    case 8:
                        layout = R.layout.mobile_item_news_photo;
                        break;
                    case -1:
                        layout = R.layout.mobile_item_news_refresh_layout;
                        break;
                    case 5:
                        layout = R.layout.mobile_item_big_native_ad;
                        break;
                    default:
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, MobileFinishNewsData.DataBean item) {
                // The bean type is returned unchanged as the view type, so the same number selects
                // the layout in getLayoutId.
                return item.getBeanType();
            }
        });
        mContext = context;
        activity = context;

    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, final MobileFinishNewsData.DataBean dataBean) {
        // Refresh rows carry no news content, so they skip content binding and exposure recording.
        // Exposure is recorded on every bind, so a row that is rebound reports again.
        if (viewHolderHelper.getLayoutId() != R.layout.mobile_item_news_refresh_layout) {
            //绑定内容
            bindContent(viewHolderHelper, dataBean);
            recordExposure(viewHolderHelper, dataBean);
        }
        //绑定监听器
        bindItemListeners(viewHolderHelper, dataBean);


        // A show report is sent only after setADReportInfo has supplied a non-zero placeId and
        // sourceType and a non-empty adsId. The row's layout position is sent as a string, with
        // action code 0 for a show, while the click path sends 1.
        if (((dataBean.getmNativeAd() != null || dataBean.getGdtNativeAd() != null) && placeId != 0 && sourceType != 0
                && !TextUtils.isEmpty(adsId)) ) {
            LogUtils.logd("name = " + dataBean.getTitle() + "newsBean.getPlaceID()=" + placeId + "newsBean.getFrom()=" + sourceType + "newsBean.getAdsID()=" + adsId);
            if (dataBean.getmNativeAd() != null) {
                // For the getmNativeAd object, the report is also skipped when isAdAvailable
                // returns false. The app package is sent only for download ads; otherwise an empty
                // string is sent.
                if (dataBean.getmNativeAd() != null && dataBean.getmNativeAd().isAdAvailable(mContext)) {
                    AdReportUtil.reportAdvertStatistics(placeId, viewHolderHelper.getLayoutPosition() + "", sourceType,
                            adsId, 0, dataBean.getmNativeAd().getTitle(), dataBean.getmNativeAd().getDesc(), dataBean.getmNativeAd().isDownloadApp() ? dataBean.getmNativeAd().getAppPackage() : "");

                }
            } else if (dataBean.getGdtNativeAd() != null) {
                // The getGdtNativeAd path has no availability check and always sends an empty
                // package.
                AdReportUtil.reportAdvertStatistics(placeId, viewHolderHelper.getLayoutPosition() + "", sourceType,
                        adsId, 0, dataBean.getGdtNativeAd().getTitle(), dataBean.getGdtNativeAd().getDesc(), "");
            }
        }
    }

    /**
     * 绑定点击事件
     *
     * @param viewHolderHelper 控件持有者
     * @param bean             数据
     */
    private void bindItemListeners(final ViewHolderHelper viewHolderHelper, final MobileFinishNewsData.DataBean bean) {


        if (viewHolderHelper.getLayoutId() != R.layout.mobile_item_news_refresh_layout) {

            // Returning false lets the click listener on the same view still receive the gesture;
            // this listener only records the touch points.
            viewHolderHelper.setOnTouchListener(R.id.layout_root, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        pressPoint = new Point((int) event.getX(), (int) event.getY());
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        releasePoint = new Point((int) event.getX(), (int) event.getY());
                    }
                    return false;
                }
            });
            // The bean is stored as a tag on the root view so the delayed click task can tell
            // whether the row was rebound to another bean before it runs.
            viewHolderHelper.getView(R.id.layout_root).setTag(R.id.layout_root, bean);
            viewHolderHelper.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The read-color change waits 500 ms. The bean is marked read either way, but
                    // the colors change only if the view still shows this bean, because a recycled
                    // view may have been rebound by then. bindContent applies the same colors on
                    // later binds through isHasRead.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bean.setHasRead(true);
                            if (v.getTag(R.id.layout_root) != bean) {
                                return;
                            }
                            viewHolderHelper.setTextColorRes(R.id.news_summary_title_tv, R.color.alpha_20_black);
                            viewHolderHelper.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                            viewHolderHelper.setTextColorRes(R.id.news_summary_digest_tv, R.color.alpha_20_black);
                            viewHolderHelper.setTextColorRes(R.id.news_summary_ad, R.color.alpha_20_black);
                        }
                    }, 500);
                    // Ad objects take precedence: getmNativeAd is checked first, then
                    // getGdtNativeAd, and only a row with neither opens the web page.
                    if (bean.getmNativeAd() != null) {
                        bean.getmNativeAd().handleClick(v);
                        // Click reports use the same gating as show reports, with action code 1.
                        if (placeId != 0 && sourceType != 0
                                && !TextUtils.isEmpty(adsId)) {
                            AdReportUtil.reportAdvertStatistics(placeId, viewHolderHelper.getLayoutPosition() + "", sourceType,
                                    adsId, 1, bean.getmNativeAd().getTitle(), bean.getmNativeAd().getDesc(), bean.getmNativeAd().isDownloadApp() ? bean.getmNativeAd().getAppPackage() : ""); //点击上报
                        }
                    } else if (bean.getGdtNativeAd() != null) {
                        bean.getGdtNativeAd().onClicked(v);
                        if (placeId != 0 && sourceType != 0
                                && !TextUtils.isEmpty(adsId)) {
                            AdReportUtil.reportAdvertStatistics(placeId, viewHolderHelper.getLayoutPosition() + "", sourceType,
                                    adsId, 1, bean.getGdtNativeAd().getTitle(), bean.getGdtNativeAd().getDesc(), ""); //点击上报
                        }

                    } else {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from this Context. The
                        // extras carry the detail URL, callback data, type and the signing values
                        // from setReportParameter, which are null if it was never called.
                        Intent intent = new Intent(mContext, MobileNewsWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", bean.getDetailUrl());
                        intent.putExtra("callbackExtra", bean.getCallbackExtra());
                        intent.putExtra("reportType", "click");
                        intent.putExtra("type", bean.getType());
                        intent.putExtra("isFromAppDetailNews", true);
                        intent.putExtra("nonce", nonce);
                        intent.putExtra("signature", signature);
                        intent.putExtra("time", time);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            viewHolderHelper.setOnClickListener(R.id.news_refresh_layout, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }
            });
        }
    }

    /**
     * Stores the signing values. Exposure reads them at bind time and the click path at click
     * time.
     */
    public void setReportParameter(String nonce, String signature, String time) {
        this.nonce = nonce;
        this.signature = signature;
        this.time = time;
    }

    /**
     * Fills text, the ad badge, colors and images. Which image branch runs depends on the layout
     * resolved from the bean type.
     */
    private void bindContent(ViewHolderHelper viewHolderHelper, MobileFinishNewsData.DataBean newsBean) {
        LogUtils.logd("Tracer:Class name = AppDetailNewsAdapter ,methodname = setItemValues , newsBean = " + newsBean.toString());
        // getTitle and getSource are trimmed directly, so a null from either would throw here.
        String newsTitle = newsBean.getTitle().trim();
        // The comment count is joined with 评论 to form the label, so a count of 12 becomes 12评论.
        String newsComments = newsBean.getCommentCount() + "评论";
        String newsSource = newsBean.getSource().trim();
        if (newsBean.getCommentCount() == 0) {

            viewHolderHelper.setVisible(R.id.news_summary_ptime_tv, false);
        }

        viewHolderHelper.setText(R.id.news_summary_title_tv, newsTitle);
        viewHolderHelper.setText(R.id.news_summary_ptime_tv, newsComments);
        viewHolderHelper.setText(R.id.news_summary_digest_tv, newsSource);
        // The ad logo image follows the ad object held, with one drawable for getmNativeAd and
        // another for getGdtNativeAd. Rows with neither leave the logo as it was.
        if (newsBean.getmNativeAd() != null) {
            viewHolderHelper.setImageResource(R.id.ad_logo_img, R.drawable.baidu);
        } else if (newsBean.getGdtNativeAd() != null) {
            viewHolderHelper.setImageResource(R.id.ad_logo_img, R.drawable.gdt);
        }
        // Colors are set in both branches because the view holder may be reused from a row that
        // was in the other state.
        if (newsBean.isHasRead()) {
            viewHolderHelper.setTextColorRes(R.id.news_summary_title_tv, R.color.alpha_20_black);
            viewHolderHelper.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
            viewHolderHelper.setTextColorRes(R.id.news_summary_digest_tv, R.color.alpha_20_black);
            viewHolderHelper.setTextColorRes(R.id.news_summary_ad, R.color.alpha_20_black);
        } else {
            viewHolderHelper.setTextColorRes(R.id.news_summary_title_tv, R.color.text_color_important_title_black);
            viewHolderHelper.setTextColorRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
            viewHolderHelper.setTextColorRes(R.id.news_summary_digest_tv, R.color.item_news_source_color);
            viewHolderHelper.setTextColorRes(R.id.news_summary_ad, R.color.item_news_source_color);
        }

        // Plain news rows hide the ad label. For any ad row, the label shows only when the
        // preference mobile_finish_news_ad_text_show equals 1, and it defaults to 0. The
        // comment-count view is hidden in both branches.
        if (!newsBean.isIsAdvert() && newsBean.getmNativeAd() == null && newsBean.getGdtNativeAd() == null) {
            viewHolderHelper.setVisible(R.id.news_summary_ad, false);
            viewHolderHelper.setVisible(R.id.news_summary_ptime_tv, false);

        } else {
            if (1 == PrefsUtil.getInstance().getInt("mobile_finish_news_ad_text_show", 0)) {
                viewHolderHelper.setVisible(R.id.news_summary_ad, true);
            } else {
                viewHolderHelper.setVisible(R.id.news_summary_ad, false);
            }
            viewHolderHelper.setVisible(R.id.news_summary_ptime_tv, false);

        }

        if (viewHolderHelper.getLayoutId() == R.layout.mobile_item_news_photo) {
            // Each of the three photo slots takes the matching getImgRes entry, or an empty URL
            // when the array is shorter. For example, two images leave the right slot with an
            // empty URL.
            viewHolderHelper.setImageUrl(R.id.news_summary_photo_iv_left, newsBean.getImgRes().length > 0 ? newsBean.getImgRes()[0] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            viewHolderHelper.setImageUrl(R.id.news_summary_photo_iv_middle, newsBean.getImgRes().length > 1 ? newsBean.getImgRes()[1] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            viewHolderHelper.setImageUrl(R.id.news_summary_photo_iv_right, newsBean.getImgRes().length > 2 ? newsBean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        } else if (viewHolderHelper.getLayoutId() == R.layout.mobile_item_news || viewHolderHelper.getLayoutId() == R.layout.mobile_item_news_video) {
            if (viewHolderHelper.getLayoutId() == R.layout.mobile_item_news_video) {
                viewHolderHelper.setVisible(R.id.new_summary_video_iv, newsBean.isHasVideo());
            }
            String imgUrl = newsBean.getImageUrl();
            // Falls back to the first getImgRes entry only when getImageUrl is empty and the array
            // is non-null and non-empty. Otherwise the empty value is kept.
            imgUrl = TextUtils.isEmpty(imgUrl) ? (newsBean.getImgRes() != null && newsBean.getImgRes().length > 0 ? newsBean.getImgRes()[0] : imgUrl) : imgUrl;
            viewHolderHelper.setImageUrl(R.id.news_summary_photo_iv, imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        } else if (viewHolderHelper.getLayoutId() == R.layout.mobile_item_big_native_ad) {
            LogUtils.logi("mobile_item_big_native_ad==");
            viewHolderHelper.getView(R.id.ad_img_play).setVisibility(View.GONE);
            viewHolderHelper.setVisible(R.id.ad_logo_img, true);
            // Without an image URL the whole image frame is hidden. With one, the image is loaded
            // and the view is resized once the source dimensions are known.
            if (TextUtils.isEmpty(newsBean.getImageUrl())) {
                viewHolderHelper.getView(R.id.ad_img_play).setVisibility(View.GONE);
                viewHolderHelper.getView(R.id.ad_img_layout).setVisibility(View.GONE);
            } else {
                viewHolderHelper.getView(R.id.ad_img_layout).setVisibility(View.VISIBLE);
                viewHolderHelper.setImageUrlWithResScale(R.id.news_summary_photo_iv, newsBean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                    @Override
                    public void onResLoad(int width, int height) {
                        View view = viewHolderHelper.getView(R.id.news_summary_photo_iv);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // This is the loaded image's width over its height: 1280x720 gives about
                        // 1.78, which AdScaleHelper maps to its closest supported ratio.
                        float scale = (float) width / (float) height;
                        float bestMatchAdScale = AdScaleHelper.getInstance().bestMatchAdScale(scale);
                        // The view spans the screen width minus 24dp, and its height is that width
                        // divided by the matched ratio. For example, on a 1080px screen where
                        // dip2px scales by 3, the view is 1008px wide and 567px tall at 16:9.
                        params.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24.0F);
                        params.height = (int) (params.width / bestMatchAdScale);
                        view.setLayoutParams(params);
                    }
                });
            }

        } else if (viewHolderHelper.getLayoutId() == R.layout.mobile_item_news_article) {
        }

    }

    /**
     * 记录新闻Item的曝光
     * <p>
     * 若该Item为第三方广告或自带广告，则记录曝光
     */
    private void recordExposure(ViewHolderHelper holder, MobileFinishNewsData.DataBean bean) {
        //记录自带广告曝光
        if (bean.isIsAdvert() && bean.getmNativeAd() == null && bean.getGdtNativeAd() == null) {
            // Self-served ad rows (isIsAdvert with no ad object) send a show report carrying the
            // signing values, app version and user agent.
            AdReportUtil.reportAppDetailNewsStatistics(bean.getCallbackExtra(), bean.getType(), nonce, signature, time, MobileBaseHttpParamUtils.getAppVersionName(), "show", MobileBaseHttpParamUtils.getUserAgent());
        }
        //记录第三方广告曝光
        if (bean.getmNativeAd() != null) {
            // Ad objects record their own impression against the root view, and getmNativeAd wins
            // if both are present.
            bean.getmNativeAd().recordImpression(holder.getView(R.id.layout_root));
        } else if (bean.getGdtNativeAd() != null) {
            bean.getGdtNativeAd().onExposured(holder.getView(R.id.layout_root));

        }

    }
    /**
     * Supplies the ad report identifiers. Until this is called, placeId and sourceType stay 0 and
     * adsId stays null, so no show or click reports are sent for ad objects.
     */
    public void setADReportInfo(int placeId,int sourceType,String adsId){
        this.placeId=placeId;
        this.sourceType=sourceType;
        this.adsId=adsId;
    }

}
