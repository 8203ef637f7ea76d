/*
 * Shows the signed-in user's stored profile and offers logout. initView binds the views, sets the
 * title, wires the back row and fills the rows through loadUserInfo. loadUserInfo reads the same
 * prefs object that MineAccountActivity draws. The logout button removes both stored user objects,
 * posts the "updateWxUserInfo" event so the account screen redraws as logged out, and then
 * finishes.
 */
package com.syrolia.assist.mine.view;

import android.os.Build;
import android.text.TextUtils;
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
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.ResourceUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.mine.bean.City;
import com.syrolia.assist.mine.bean.MobileUserInfo;

public class PersonalMessageActivity extends BaseActivity {
    @BindView(R.id.back_container)
    LinearLayout backContainer;
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.act_title_tv)
    TextView actTitleTv;
    @BindView(R.id.ntb_agreement_detail)
    RelativeLayout ntbAgreementDetail;
    @BindView(R.id.status_bar_view)
    LinearLayout statusBarView;
    @BindView(R.id.myaccount_headimg_Rlyt)
    RelativeLayout myaccountHeadimgRlyt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_Rlyt)
    RelativeLayout sexRlyt;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.age_Rlyt)
    RelativeLayout ageRlyt;
    @BindView(R.id.email_title)
    TextView emailTitle;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.email_Rlyt)
    RelativeLayout emailRlyt;
    @BindView(R.id.headimg_Iv)
    ImageView headimgIv;
    @BindView(R.id.place_title)
    TextView placeTitle;
    @BindView(R.id.place_tv)
    TextView placeTv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.nick_name_Rlyt)
    RelativeLayout nickNameRlyt;
    @BindView(R.id.place_Rlyt)
    RelativeLayout placeRlyt;
    private MobileUserInfo userInfo;
    private Unbinder unbinder;
    /**
     * Receives the province, city and district parts split out of the address in loadUserInfo.
     */
    private City city;
    @BindView(R.id.tv_btn_text)
    RelativeLayout tvBtnText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_message;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View view = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(view).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Must run before any bound field is used below.
        unbinder = ButterKnife.bind(PersonalMessageActivity.this);
        city = new City();
        actTitleTv.setText(ResourceUtil.getString(R.string.user_center_msg));
        backRl.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
        });

        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has bound the views; unbind
        // itself may run only once.
        if(unbinder != null){
            unbinder.unbind();
        }

    }


    @OnClick(R.id.tv_btn_text)
    public void onViewClicked() {
        // Keys are removed before the event is posted, so the account screen's reload finds no
        // user objects and shows the logged-out header.
        PrefsUtil.getInstance().removeKey("self_userinfo_bean");
        PrefsUtil.getInstance().removeKey("wx_userinfo_bean");
        mRxManager.post("updateWxUserInfo",true);
        finish();
    }

    private void loadUserInfo() {
        userInfo = PrefsUtil.getInstance().getObject("self_userinfo_bean", MobileUserInfo.class);
        // Without a detail that carries a soleID, every row keeps its layout default text.
        if (userInfo != null && userInfo.getDetail() != null && userInfo.getDetail().getSoleID() != null) {

            //头像
            if (!TextUtils.isEmpty(userInfo.getDetail().getHeadImg())) {
                ImageLoaderUtils.displayCircle(this, headimgIv, userInfo.getDetail().getHeadImg(),
                        R.drawable.personnal_default_icon, R.drawable.personnal_default_icon);
            }
            //昵称
            if (!TextUtils.isEmpty(userInfo.getDetail().getNickName())) {
                nickNameTv.setText(userInfo.getDetail().getNickName());
            }
            //性别
            if (userInfo.getDetail().getSex() != -1) {
                if (userInfo.getDetail().getSex() == 2) {
                    sexTv.setText(R.string.update_sex_woman);
                } else if (userInfo.getDetail().getSex() == 1) {
                    sexTv.setText(R.string.update_sex_man);
                }
            }
            //年龄
            if (userInfo.getDetail().getAge() != -1) {
                // Concatenating with "" passes a string; setText with a bare int would treat the
                // age as a string resource id.
                ageTv.setText(userInfo.getDetail().getAge() + "");
            }
            //邮箱
            if (!TextUtils.isEmpty(userInfo.getDetail().getEmail())) {
                emailTv.setText(userInfo.getDetail().getEmail());
            }
            //地区
            if (!TextUtils.isEmpty(userInfo.getDetail().getAddress())) {
                // An address without '-' is shown exactly as stored.
                if (userInfo.getDetail().getAddress().contains("-")) {
                    String[] strings = userInfo.getDetail().getAddress().split("-");
                    // Missing parts become empty strings: "P-C" gives P, C and "", shown as "PC".
                    // split drops trailing empty parts, so "P-" gives P, "" and "".
                    String[] splitStr = new String[]{strings.length > 0 ? strings[0] : "",
                            strings.length > 1 ? strings[1] : "", strings.length > 2 ? strings[2] : ""};
                    city.setProvince(splitStr[0]);
                    city.setCity(splitStr[1]);
                    city.setDistrict(splitStr[2]);

                    // When the second part equals the first part plus the suffix 市, the first part
                    // is dropped: "X-X市-D" shows "X市D", while "P-C-D" shows "PCD".
                    if ((splitStr[0] + "市").equals(splitStr[1])) {
                        placeTv.setText(splitStr[1] + splitStr[2]);
                    } else {
                        placeTv.setText(splitStr[0] + splitStr[1] + splitStr[2]);
                    }
                } else {
                    placeTv.setText(userInfo.getDetail().getAddress());
                }
            }
        }
    }


    @OnClick({R.id.back_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
