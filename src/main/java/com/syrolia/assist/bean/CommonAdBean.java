package com.syrolia.assist.bean;

import android.app.Activity;
import android.view.View;

import com.baidu.a.a.e;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One native ad of either network behind one face: GDT (from 2) or Baidu (from 4).
 */
public class CommonAdBean {

    public NativeADDataRef gdtAdBean;
    public e baiduAdBean;

    public CommonAdBean(NativeADDataRef gdtAdBean) {
        this.gdtAdBean = gdtAdBean;
    }

    public CommonAdBean(e baiduAdBean) {
        this.baiduAdBean = baiduAdBean;
    }

    /** 2 GDT, 4 Baidu. */
    public int getFrom() {
        return gdtAdBean != null ? 2 : 4;
    }

    public String getTitle() {
        return gdtAdBean != null ? gdtAdBean.getTitle() : baiduAdBean.getTitle();
    }

    public String getDesc() {
        return gdtAdBean != null ? gdtAdBean.getDesc() : baiduAdBean.getDesc();
    }

    public String getImgUrl() {
        return gdtAdBean != null ? gdtAdBean.getImgUrl() : baiduAdBean.getImageUrl();
    }

    public String getIconUrl() {
        return gdtAdBean != null ? gdtAdBean.getIconUrl() : baiduAdBean.getIconUrl();
    }

    /** The pictures of a three-image ad; empty or null for others. */
    public List<String> getImgList() {
        return gdtAdBean != null ? gdtAdBean.getImgList() : baiduAdBean.getMultiPicUrls();
    }

    public void onExposured(View view) {
        if (gdtAdBean != null) {
            gdtAdBean.onExposured(view);
        } else {
            baiduAdBean.recordImpression(view);
        }
    }

    /**
     * A click on view goes to the network's click handling, then to listener.
     */
    public void onClicked(View view, final AdClickListener listener, Activity activity) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gdtAdBean != null) {
                    gdtAdBean.onClicked(v);
                } else {
                    baiduAdBean.handleClick(v);
                }
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    /**
     * Orders the pool so that ads not yet used come first; the order among each group stays.
     */
    public static void sort(List<CommonAdBean> ads, final List<CommonAdBean> usedAds) {
        Collections.sort(ads, new Comparator<CommonAdBean>() {
            @Override
            public int compare(CommonAdBean a, CommonAdBean b) {
                return Boolean.compare(usedAds.contains(a), usedAds.contains(b));
            }
        });
    }

    public interface AdClickListener {
        void onClick();
    }
}
