/*
 * Fills a title ImageView with a self-run ad. initTitleAd acts only on beans whose resource equals
 * AdCodes.typeSelf. The first icon is loaded with rounded corners, and taps go to
 * FloatWindowManager.handleSelfAdClick, which opens a web page or starts a download.
 */
package com.syrolia.assist.ad;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;

public class TitleAdHelper {

    private Activity activity;

    public TitleAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void initTitleAd(final Mobile360InteractBean bean, ImageView advertSpace){
        switch (bean.getResource()) {
            case AdCodes.typeSelf:
                showSelfAd(bean, advertSpace);
                break;
            default:
                break;
        }

    }

    public void showSelfAd(final Mobile360InteractBean bean, ImageView advertSpace) {
        // The corner radius is 12 px passed through DensityUtils.px2dp. The icon list must be
        // non-empty, since nothing here checks it.
        ImageLoaderUtils.displayRound(activity.getApplicationContext(), advertSpace, bean.getIconList().get(0).getIcon(), (int) DensityUtils.px2dp(activity, 12.0F), R.drawable.ic_image_loading, R.drawable.ic_empty_picture);
        advertSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping reuses the same first icon and passes homeTitleAdCode as the log path.
                FloatWindowManager.getInstance().handleSelfAdClick(bean.getIconList().get(0), AdCodes.homeTitleAdCode);
            }
        });
    }
}
