/*
 * Popup where the user enters an invitation code and submits it through SpreadAPI.setAgent. A true
 * reply closes the popup, and closing it by any route cancels the request kept under
 * "Agent.SetAgent".
 */
package com.draveno.main.spread.view.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.inside.pop.BaseCenterPopView;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;

public class AgentPop extends BaseCenterPopView {

    private ImageView mBtnClose;
    private EditText mInput;
    private TextView mBtnConfirm;

    public AgentPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mBtnClose = findViewById(R.id.btn_close);
        mInput = findViewById(R.id.input);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void confirm(){
        String code = mInput.getText().toString();
        // An empty code is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请填写邀请码");
            return;
        }
        SpreadAPI.setAgent(code)
                .subscribe(new DialogObserver<Boolean>(getContext()) {
                    @Override
                    public void onNextTo(@NonNull Boolean aBoolean) {
                        // On a false reply the popup stays open, so the user can correct the code
                        // and confirm again.
                        if (aBoolean) {
                            AgentPop.this.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, including the one after a successful confirm, so a reply still
        // pending when the popup closes is cancelled through RequestFactory.
        RequestFactory.getRequestManager().cancle("Agent.SetAgent");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_agrent_user;
    }

}
