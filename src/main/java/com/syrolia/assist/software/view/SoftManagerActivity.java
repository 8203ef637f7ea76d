/*
 * Shows the software manager screen: a ViewPager with two UninstallSizeFragment pages, created
 * with false for page 0 and true for page 1, under two tab headers whose underline follows the
 * current page. The underline changes on page swipes (through onPageSelected) and on tab taps
 * (through onViewClicked). On creation, the presenter asks for an interact ad, and
 * show360InteractAd puts it in the title bar when it has icons. Leaving by back, unless the
 * launching intent set fromMoreFunction to true, first starts RemoteControlerActivity or
 * MainActivity depending on AppUtil.isRemoteControlStyle, then finishes. Views are bound by
 * ButterKnife in initView and unbound in onDestroy.
 */
package com.syrolia.assist.software.view;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.util.ContextUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ad.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoftManagerActivity extends BaseActivity<Mobile360InteractAdPresenter, Mobile360InteractModel> implements Mobile360InteractAdContract.View {
    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.uninstall_tv)
    TextView uninstallTv;
    @BindView(R.id.tab_1)
    LinearLayout tab1;
    @BindView(R.id.install_app_tv)
    TextView installAppTv;
    @BindView(R.id.tab_2)
    LinearLayout tab2;
    @BindView(R.id.underline_tab1)
    TextView underlineTab1;
    @BindView(R.id.underline_tab2)
    TextView underlineTab2;
    @BindView(R.id.packpage_vPager)
    ViewPager mVPager;
    @BindView(R.id.act_title_tv)
    TextView actTitleTv; // 填充title
    @BindView(R.id.title_right_ad)
    ImageView mTitleRightAd;

    /**
     * List order is page order: index 0 is the first page and index 1 the second.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private FragmentAdapter pagerAdapter;

    private Unbinder unbinder;

    /**
     * Created in initPresenter, before any ad result can reach show360InteractAd.
     */
    private TitleAdHelper adHelper;
    @Override
    public int getLayoutId() {
        return R.layout.soft_manager_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        adHelper = new TitleAdHelper(this);
    }

    @Override
    public void initView() {
        // Must run before any of the bound fields below are used, as they are null until bound.
        unbinder = ButterKnife.bind(this);
        // Fragment
        fragments.add(new UninstallSizeFragment(false));
        fragments.add(new UninstallSizeFragment(true));
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), this, fragments);

        // viewPager配置
        mVPager.setAdapter(pagerAdapter);
        mVPager.setOnPageChangeListener(new MyOnPageChangeListener());

        actTitleTv.setText(ContextUtils.getString(R.string.software_manage));

        // Set after bind, so this listener replaces the one the binding attached to back_rl,
        // because a view holds a single click listener.
        back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A missing extra reads as false, so a plain launch goes back to a home screen
                // before finishing.
                if (!getIntent().getBooleanExtra("fromMoreFunction", false)) {
                    if (AppUtil.isRemoteControlStyle()) {
                        startActivity(RemoteControlerActivity.class);
                    } else {
                        startActivity(MainActivity.class);
                    }
                }
                finish();


            }
        });
        // Matches the pager's starting page 0.
        updateTabs(true);
        // The ad result comes back through show360InteractAd.
        mPresenter.requestFor360InteractAd("aggappmain");
    }

    /**
     * true means the state for page 0 (first underline shown), and false the state for page 1.
     */
    private void updateTabs(boolean isUnsintaller) {
        if(isUnsintaller){
            installAppTv.setTextColor(getResources().getColor(R.color.color_333333));
            underlineTab1.setVisibility(View.VISIBLE);
            underlineTab2.setVisibility(View.INVISIBLE);
        }else {
            uninstallTv.setTextColor(getResources().getColor(R.color.color_333333));
            underlineTab1.setVisibility(View.INVISIBLE);
            underlineTab2.setVisibility(View.VISIBLE);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Page 0 maps to the first tab, and every other index maps to the second tab.
            if (arg0 == 0) {
                updateTabs(true);
            } else {
                updateTabs(false);
            }

        }

    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
        // Same routing as the back button: only when fromMoreFunction is absent or false is a home
        // screen started.
        if (!getIntent().getBooleanExtra("fromMoreFunction", false)) {
            if (AppUtil.isRemoteControlStyle()) {
                startActivity(RemoteControlerActivity.class);
            } else {
                startActivity(MainActivity.class);
            }
        }
        finish();
	}

    @OnClick({R.id.back_rl, R.id.uninstall_tv, R.id.install_app_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                // From Lollipop on, finishAfterTransition lets a return transition play before the
                // activity closes, while older versions just finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
            case R.id.uninstall_tv:
                updateTabs(true);
                // If the page changes, onPageSelected also fires and applies the same tab state
                // again.
                mVPager.setCurrentItem(0);
                break;
            case R.id.install_app_tv:
                updateTabs(false);
                mVPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void show360InteractAd(Mobile360InteractBean mobile360InteractBean) {
        // The ad is only placed when the bean exists and has at least one icon; otherwise the
        // title icon stays untouched.
        if(mobile360InteractBean != null && mobile360InteractBean.getIconList()!= null && mobile360InteractBean.getIconList().size() > 0){
            adHelper.initTitleAd(mobile360InteractBean,mTitleRightAd);
        }
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View view = findViewById(R.id.status_bar_view);
        // Uses the layout's status_bar_view as the status-bar placeholder and asks for dark
        // status-bar text.
        mImmersionBar.statusBarView(view).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initView has bound the views.
        if(null != unbinder)
        unbinder.unbind();
    }
}
