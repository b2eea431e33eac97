package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

/**
 * Edits the nickname (User.UpUserInfo); a saved change returns RESULT_OK.
 */
public class EditProfileActivity extends BaseActivity {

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
        setTabTitle(R.string.main_edit_profile);
        final EditText name = findViewById(R.id.et_content);
        name.setVisibility(View.VISIBLE);
        UserBean user = CommonAppConfig.getUserBean();
        if (user != null) {
            name.setText(user.getUserNiceName());
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String nickname = name.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    return;
                }
                JSONObject fields = new JSONObject();
                fields.put("user_nicename", nickname);
                MainAPI.updateUserInfo(fields.toJSONString()).compose(EditProfileActivity.this.<Boolean>bindToLifecycle())
                        .subscribe(new DefaultObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean ok) {
                                if (ok) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
