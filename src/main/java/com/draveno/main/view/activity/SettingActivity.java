/*
 * Settings screen with three buttons, told apart by view id in onClick: two open other screens and
 * the third logs out. Logging out waits for the server's answer. Only a zero code posts true on
 * the event bus and closes the screen, so a failed logout leaves the user here with the server's
 * message shown.
 */
package com.draveno.main.view.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Settings: change password, account binding and logging out. Logging out tells the server
 * (App.User.Logoff), then posts "out_login", which MainActivity handles.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are looked up with findViewById in init, so no ButterKnife binding is requested.
        return false;
    }

    @Override
    protected void init() {
        setTabTitle(R.string.setting);
        // All three buttons share this activity as their listener, and onClick matches the clicked
        // view's id.
        findViewById(R.id.btn_edit_pass).setOnClickListener(this);
        findViewById(R.id.btn_account).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_edit_pass) {
            startActivity(EditPassActivity.class);
        } else if (id == R.id.btn_account) {
            startActivity(AccountActivity.class);
        } else if (id == R.id.btn_logout) {
            logout();
        }
    }

    private void logout() {
        MainAPI.clearLogin().compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        // A non-zero code is a refusal: its message is shown and the screen stays
                        // open without posting the event.
                        if (data.getCode() != 0) {
                            ToastUtil.show(data.getMsg());
                            return;
                        }
                        // Posted before finish() so listeners hear of the logout in the same
                        // callback that closes this screen.
                        LiveEventBus.get("out_login").post(true);
                        finish();
                    }
                });
    }
}
