/*
 * Prefills the nickname from the cached user and sends only the trimmed new nickname, as a JSON
 * string of fields. On a true reply it updates the cached UserBean before finishing, so screens
 * that read CommonAppConfig see the new name without refetching.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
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
 * Edits the nickname (User.UpUserInfo); answers RESULT_OK so the "me" tab reloads the profile.
 */
public class EditProfileActivity extends BaseActivity {

    private EditText mEtName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void init() {
        setTabTitle(R.string.edit_profile);
        mEtName = findViewById(R.id.et_name);
        UserBean user = CommonAppConfig.getUserBean();
        if (user != null) {
            mEtName.setText(user.getUserNiceName());
        }
        findViewById(R.id.btn_commit).setOnClickListener(v -> save());
    }

    private void save() {
        final String name = mEtName.getText().toString().trim();
        // A blank or whitespace-only entry is rejected here, before any request is made.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(R.string.edit_profile_name_empty);
            return;
        }
        // Only the nickname key is put into the fields object sent to the server.
        JSONObject fields = new JSONObject();
        fields.put("user_nicename", name);
        MainAPI.updateUserInfo(fields.toJSONString()).compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean ok) {
                        // A false reply leaves the screen open with the typed name still there. No
                        // message is shown by this code.
                        if (!ok) {
                            return;
                        }
                        // Fetches the cached user again here, because it may have changed since
                        // init ran.
                        UserBean user = CommonAppConfig.getUserBean();
                        if (user != null) {
                            user.setUserNiceName(name);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
