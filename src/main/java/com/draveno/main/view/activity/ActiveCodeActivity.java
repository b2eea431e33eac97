/*
 * Redeems a code typed by the user. commitCode sends the text from et_answer to the server and
 * reports the result with a toast, closing the screen only on success.
 */
package com.draveno.main.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

//兑换码
public class ActiveCodeActivity extends BaseActivity {
    EditText editText;

    @Override
    public void init() {
        setTabTitle("兑换码");
        // editText must be set here, since commitCode reads it without a null check.
        editText = findViewById(R.id.et_answer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_code;
    }
    public void commitCode(View view){
        MainAPI.getActiveCode(editText.getText().toString()).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(@NonNull Data<JSONObject> obj) {
                // Only code 0 counts as success; 1001 and every other code show the same
                // invalid-code message and keep the screen open.
                if(obj.getCode()==1001){
                    ToastUtil.show("兑换码无效");
                }else if(obj.getCode()==0){
                    ToastUtil.show("兑换成功");
                    finish();
                }else {
                    ToastUtil.show("兑换码无效");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request failures show a separate failure toast after the base observer's own
                // handling.
                super.onError(e);
                ToastUtil.show("兑换失败");
                Log.e("兑换码", "onError: ",e);
            }
        });
    }
}
