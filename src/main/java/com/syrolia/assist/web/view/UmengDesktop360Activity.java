package com.syrolia.assist.web.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.FloatWindowManager;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ad.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.widget.FloatAdWindow;

public class UmengDesktop360Activity extends Activity implements Mobile360InteractAdContract.View {

    private Mobile360InteractAdPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initPresenter();
    }

    public void initPresenter() {
        presenter = new Mobile360InteractAdPresenter();
        presenter.setVM(this,new Mobile360InteractModel());
        presenter.mContext = UmengDesktop360Activity.this;
        presenter.requestFor360InteractAd("sjgjdesktop");
    }

    public void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        LogUtils.logi("initView-----");
    }

    @Override
    public void show360InteractAd(Mobile360InteractBean response) {
        LogUtils.logi("show360InteractAd----");

        LogUtils.logi("init360Float----");
        // The float window lives on the application context, so this one-pixel screen closes on every answer.
        finish();

        if (response.getIconList() == null || response.getIconList().size() == 0) {
            return;
        }
        switch (response.getResource()) {
            case 1:
                FloatWindowManager.getInstance().clearDesktopFloatWindow();
                showFloatAd(response, "float_tag_desktop_360");
                break;
            default:
                break;
        }
    }

    private void showFloatAd(final Mobile360InteractBean bean1, final String adName) {
        FloatAdWindow floatAdWindow = FloatWindowManager.get(adName);
        if (floatAdWindow != null) {
            floatAdWindow.show();
        } else {
            final Mobile360InteractBean.IconListBean iconBean = bean1.getIconList().get(0);
            floatAdWindow = new FloatAdWindow(AppUtil.getContext());
            floatAdWindow.loadImage(iconBean.getIcon());
            FloatWindowManager.put(adName, floatAdWindow);
            floatAdWindow.setOnClickListerner(new FloatAdWindow.AdClickListener() {
                @Override
                public void onAdClick(int iD) {
                    switch (iD) {
                        case R.id.float_360_layout:
                            FloatWindowManager.getInstance().handleSelfAdClick(iconBean, adName);
                            FloatWindowManager.getInstance().destroyFloat(adName);
                            break;
                        case R.id.float_360_close:
                            if (PrefsUtil.getInstance().getInt("switch_360ad_close_key") == 1) {
                                FloatWindowManager.getInstance().handleSelfAdClick(iconBean, adName);
                            }
                            FloatWindowManager.getInstance().destroyFloat(adName);
                            break;
                    }
                }
            });
        }
    }
}
