package com.draveno.main.view.activity;

import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.main.R;

/**
 * Settings: signing out posts "out_login", which MainActivity handles.
 */
public class SettingActivity extends BaseActivity {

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
        setTabTitle(R.string.main_setting);
        TextView button = findViewById(R.id.btn_confirm);
        button.setText(R.string.main_logout);
        button.setVisibility(CommonAppConfig.isLogin() ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get("out_login").post(null);
                finish();
            }
        });
    }
}
