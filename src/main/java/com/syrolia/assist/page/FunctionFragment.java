/*
 * Hosts three child fragments for junk cleaning, WeChat cleaning and phone acceleration in
 * R.id.content_frame, showing one at a time. initView creates the three children, shows the
 * junk-clean one, and subscribes to four Bus events that all route through switchContent. Each
 * switch hides the previous child, adds or shows the target, then requests four ad-switch settings
 * for the page now in front. The page-show statistic fires only once both the view exists and the
 * user-visible hint is true, in whichever order those two arrive.
 */
package com.syrolia.assist.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.AccelerateFragment;
import com.syrolia.assist.clear.CleanFragment;
import com.syrolia.assist.clear.WxCleanFragment;
import com.syrolia.assist.finish.model.MobileFinishNewsModel;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.EventReporter;

import io.reactivex.functions.Consumer;

/**
 * 功能页：垃圾清理、微信专清、手机加速
 */
public class FunctionFragment extends BaseFragment {


    /**
     * The child now in front; null until the first switch in initView. switchContent compares
     * against it so repeated requests for the same page do nothing.
     */
    private Fragment currentFragment;
    private CleanFragment cleanFragment; // 垃圾清理
    private WxCleanFragment wxCleanFragment; // 微信清理
    private AccelerateFragment accelerateFragment;//手机加速
    /**
     * Both flags must be true for reportPageShow to report, because the visible hint may arrive
     * before or after onViewCreated.
     */
    private boolean userVisible, viewCreated;

    /**
     * from may be null on the first call. If to is already current, no transaction is committed
     * and no ad switches are requested again.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            // The fade animations are set before hide/add/show so that they apply to both the
            // outgoing and the incoming child.
            FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out);
            if (from != null) {
                mTransaction.hide(from);
            }
            // Adding an already-added fragment makes the FragmentManager throw, so a child is
            // added once and only shown on later switches, keeping its state while hidden.
            if (!to.isAdded()) { // 先判断是否被add过
                // commitAllowingStateLoss lets a switch triggered by a bus event go through even
                // after state has been saved, at the cost of that transaction not being restored.
                mTransaction.add(R.id.content_frame, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                mTransaction.show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            // Runs after currentFragment is updated, so it requests the keys of the new page.
            loadAdSwitchData(); // 请求广告位开关
        }
    }

    /**
     * 请求当前功能页的广告位开关
     */
    private void loadAdSwitchData() {
        // Each page requests a head key, a news key and a backup of each; if the current child
        // matches none of the three types, nothing is requested.
        if (currentFragment instanceof CleanFragment) {
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_garbage_clean_code"); // 当前是垃圾清理Fragment
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_garbage_clean_code");
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_garbage_clean_code_backup");
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_garbage_clean_code_backup");
        } else if (currentFragment instanceof WxCleanFragment) {
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_wechat_clean_code"); // 当前是微信专清Fragment
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_wechat_clean_code");
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_wechat_clean_code_backup");
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_wechat_clean_code_backup");
        } else if (currentFragment instanceof AccelerateFragment) {
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_speed_clean_code");
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_speed_clean_code");
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_speed_clean_code_backup");
            MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_speed_clean_code_backup");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.clear(); // 取消注册
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_function;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        // These three instances are reused by every later switch.
        cleanFragment = new CleanFragment();
        wxCleanFragment = new WxCleanFragment();
        accelerateFragment = new AccelerateFragment();
        switchContent(currentFragment, cleanFragment); // 默认显示垃圾清理Fragment
        Bus.subscribe("switch_to_clean", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                switchContent(currentFragment, cleanFragment); // 切换到垃圾清理Fragment
            }
        });
        Bus.subscribe("switch_to_wx_clean", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                switchContent(currentFragment, wxCleanFragment);  // 切换到微信清理Fragment
            }
        });
        Bus.subscribe("switch_to_accelerate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                switchContent(currentFragment, accelerateFragment); // 切换到手机加速Fragment
            }
        });
        // The payload names the target; any string other than the three cases is ignored.
        Bus.subscribe("function_switch", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                switch (s) {
                    case "clean":
                        switchContent(currentFragment, cleanFragment);
                        break;
                    case "wx_clean":
                        switchContent(currentFragment, wxCleanFragment);
                        break;
                    case "accelerate":
                        switchContent(currentFragment, accelerateFragment);
                        break;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        reportPageShow(); // 统计页面展示
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called with false when the page is hidden, which blocks reporting until it is shown
        // again.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
        } else {
            userVisible = false;
        }
        reportPageShow();
    }

    /**
     * 统计页面展示
     */
    private void reportPageShow() {
        // Example: the hint is true before the view exists, so nothing is reported; onViewCreated
        // then sets viewCreated and reports once. Each later true hint reports again.
        if (userVisible && viewCreated) {
            EventReporter.onEvent("xbagg_sy_shoujiyouhua_show");
            AdReportUtil.reportUserPvOrUv(1, "xbagg_sy_shoujiyouhua_show");
        }
    }
}
