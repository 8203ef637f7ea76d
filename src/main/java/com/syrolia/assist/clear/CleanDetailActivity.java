/*
 * Binds the clean detail layout to a BaseActivity screen through getLayoutId; the view and
 * presenter hooks add no setup.
 */
package com.syrolia.assist.clear;

import com.seldeno.next.common.base.BaseActivity;
import com.syrolia.assist.R;

public class CleanDetailActivity extends BaseActivity{
    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenter() {

    }
}
