/*
 * Turns a list of native ad items into pages of a CustomBanner carousel, fills each page from its
 * item, and forwards impressions, clicks and optional statistics reports. Callers construct it
 * with the items, pick a layout with setDisplayType or setBigDisplayType, optionally call
 * setADReportInfo, and then call initBanner. initBanner inflates one view per item and wires the
 * page creator and the click and page-change listeners. The views, items and labels lists share
 * the same page index, so a position from the banner selects the matching view and item. Closing
 * or clicking a page stops auto-turning and hides the container.
 */
package com.syrolia.assist.ad.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.baidu.a.a.e;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.syrolia.assist.R;
import com.syrolia.assist.util.AdReportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：自定义广告轮播adapter
 *
 */
public class BannerAdAdapter<T> {

    /**
     * Holds one inflated page view per item. The page creator fills these in, and click handling
     * reuses them at the same index.
     */
    private List<View> views = new ArrayList<>();
    private List<T> items = new ArrayList<T>();
    /**
     * Page data handed to the banner, which is each index as a string: "0", "1", "2" for three
     * items. updateUI ignores the values.
     */
    private List<String> labels = new ArrayList<String>();
    /**
     * Fixed at construction from the item list's size; it sets how many views initBanner inflates.
     */
    private int count = 0;
    /**
     * Stays -1 until a display-type setter runs, so one of those setters must be called before
     * initBanner inflates pages.
     */
    private int layoutRes = -1;
    private Context context;
    private CustomBanner<String> banner;
    private ViewGroup container;
    private boolean showLabel = true;//是否展示“广告”字样
    /**
     * These report settings stay zero or null until setADReportInfo is called. While any of them
     * is unset, no statistics are sent.
     */
    private int reportAdType;
    private int reportAdId;
    private String reportChannel;

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not change the pages. The list itself must not be null, since its size is read.
     */
    public BannerAdAdapter(Context context, CustomBanner<String> banner, ViewGroup container, List<T> items, boolean showLabel) {
        this.context = context;
        this.container = container;
        this.banner = banner;
        this.showLabel = showLabel;
        this.count = items.size();
        this.items.clear();
        this.items.addAll(items);
    }

    public BannerAdAdapter setDisplayType() {
        layoutRes = R.layout.mobile_banner_ad_news;
        return this;
    }

    public BannerAdAdapter setBigDisplayType() {
        layoutRes = R.layout.mobile_banner_layout;
        return this;
    }

    /**
     * Clearing views and labels first means a repeated call does not keep pages from an earlier
     * call.
     */
    public void initBanner() {
        views.clear();
        labels.clear();
        for (int i = 0;i < count; i++) {
            View view = LayoutInflater.from(context).inflate(layoutRes,null,false);
            views.add(view);
            labels.add("" + i);
        }

        // The chained settings pass 20 as the indicator interval, 1000 as the scroll duration and
        // 15000 to startTurning.
        banner.setPages(new CustomBanner.ViewCreator<String>() {
                    @Override
                    public View createView(Context context, int position) {
                        String imageUrl = null;
                        String title = null;
                        String desc = null;
                        // Runs whenever the banner needs the page at this position. It fills the
                        // prebuilt view from the matching item and records an impression on that
                        // view each time it runs.
                        Object item = items.get(position);
                        if (item != null) {
                            ImageView imgView = (ImageView) views.get(position).findViewById(R.id.ad_photo_img);
                            TextView titleView = (TextView) views.get(position).findViewById(R.id.ad_title_tv);
                            TextView descView = (TextView) views.get(position).findViewById(R.id.ad_desc_tv);
                            // For an item of type e or NativeADDataRef, the image falls back to
                            // the icon URL when the image URL is empty. An item of any other type
                            // leaves the image, title and description null.
                            if (item instanceof e) {
                                imageUrl = !TextUtils.isEmpty(((e) item).getImageUrl()) ? ((e) item).getImageUrl() : ((e) item).getIconUrl();
                                title = ((e) item).getTitle();
                                desc = ((e) item).getDesc();
                                ((e) item).recordImpression(views.get(position));
                            }else if(item instanceof NativeADDataRef){
                                LogUtils.logd("Morgan:Class name = CustomAdBannerAdapter ,methodname = createView ,response = "+item.toString());
                                imageUrl = !TextUtils.isEmpty(((NativeADDataRef) item).getImgUrl()) ? ((NativeADDataRef) item).getImgUrl() : ((NativeADDataRef) item).getIconUrl();
                                title = ((NativeADDataRef) item).getTitle();
                                desc = ((NativeADDataRef) item).getDesc();
                                ((NativeADDataRef) item).onExposured(views.get(position));
                            }

                            titleView.setText(title);
                            descView.setText(desc);

                            ImageLoaderUtils.display(BannerAdAdapter.this.context,imgView,imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        }

                        // The label and close button are set even for a null item, whose page
                        // keeps the inflated layout's defaults.
                        views.get(position).findViewById(R.id.ad_lable_tv).setVisibility(showLabel ? View.VISIBLE : View.GONE);
                        views.get(position).findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing stops auto-turning before it hides and empties the
                                // container.
                                banner.stopTurning();
                                container.setVisibility(View.GONE);
                                container.removeAllViews();
                            }
                        });
                        return views.get(position);
                    }

                    @Override
                    public void updateUI(Context context, View view, int i, String data) {
                    }
                }, labels)
                //设置指示器间隔
                .setIndicatorInterval(20)
                .setScrollDuration(1000)
                .startTurning(15000);

        //点击事件
        banner.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object item) {
                // Page clicks reach onAdClick with no view; onAdClick uses the page view stored at
                // that position instead.
                onAdClick(position, null);

            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.logd("Morgan:Class name = CustomAdBannerAdapter ,methodname = onPageScrolled ,1");
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.logd("Morgan:Class name = CustomAdBannerAdapter ,methodname = onPageScrolled ,2");
                // Reports are sent once per page turned to, only after setADReportInfo gives a
                // nonzero type and id and a non-empty channel. For page 2 the code is
                // "market_ad_config_show.2".
                if (reportAdType != 0 && reportAdId != 0 && !TextUtils.isEmpty(reportChannel)) {
                    String position_code= "market_ad_config_show."+position;
                    AdReportUtil.reportAdvertStatistics(reportAdType, position_code, reportAdId, reportChannel, 0, null, null, null);
                }

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                LogUtils.logd("Morgan:Class name = CustomAdBannerAdapter ,methodname = onPageScrolled ,3");

            }
        });
    }

    /**
     * Forwards the click to the ad object together with its page view, then sends a click report
     * (last argument 1) whose position is the bare index, such as "2". Afterwards it stops turning
     * and hides the container but keeps its views. A null item or view at the position does
     * nothing, and the position must lie within the item list.
     */
    public void onAdClick(int position, View view) {
        LogUtils.logi("当前点击了第个 "+position+" 位置的广告");
        if (items.get(position) != null && views.get(position) != null) {
            if (items.get(position) instanceof e) {
                ((e) items.get(position)).handleClick(views.get(position));
            }else if(items.get(position) instanceof NativeADDataRef){
                ((NativeADDataRef) items.get(position)).onClicked(views.get(position));
            }

            if (reportAdType != 0 && reportAdId != 0 && !TextUtils.isEmpty(reportChannel)) {
                AdReportUtil.reportAdvertStatistics(reportAdType, String.valueOf(position), reportAdId, reportChannel, 1);
            }
            banner.stopTurning();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The listeners read these fields when events happen, so calling this either before or after
     * initBanner enables reports for later page selections and clicks.
     */
    public void setADReportInfo(int adType, int adId, String channel) {
        this.reportAdType = adType;
        this.reportAdId = adId;
        this.reportChannel = channel;
    }
}
