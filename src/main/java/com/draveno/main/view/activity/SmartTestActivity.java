package com.draveno.main.view.activity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.main.R;

/**
 * Smart paper entry of the exam tab; paper building is not offered here, the screen only says so.
 */
public class SmartTestActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_plain;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.main_smart_test);
    }
}
