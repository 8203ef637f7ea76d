/*
 * Activity that only gives BaseActivity its layout, activity_wx_clean_detail; its presenter and
 * view setup hooks do nothing.
 */
package com.syrolia.assist.clear;

import com.seldeno.next.common.base.BaseActivity;
import com.syrolia.assist.R;

public class WxCleanDetailActivity extends BaseActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_clean_detail;
    }

    @Override
    public void initView() {

    }
}
