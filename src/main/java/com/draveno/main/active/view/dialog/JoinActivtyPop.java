/*
 * Bottom popup that collects a name and a mobile number and passes them to a caller-supplied
 * listener only after both pass validation. init looks up the views and routes both buttons to
 * onClick, which either runs the checks in commit or dismisses the popup. A successful submission
 * does not close the popup; the listener decides whether to dismiss it.
 */
package com.draveno.main.active.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.inside.pop.BaseBottomPopView;
import com.draveno.main.R;

import org.jetbrains.annotations.NotNull;

/**
 *  公益活动 填写姓名电话
 */
public class JoinActivtyPop  extends BaseBottomPopView implements View.OnClickListener {
    private TextView mTvTitle;
    private ImageView mBtnClose;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mBtnCommit;
    /**
     * Optional callback; while it is null, a submission that passes validation has no effect.
     */
    private OnCommitListner mOnCommitListner;


    public JoinActivtyPop(@NonNull @NotNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mTvTitle = findViewById(R.id.tv_title);
        mBtnClose = findViewById(R.id.btn_close);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mBtnCommit = findViewById(R.id.btn_commit);
        // Both buttons share this one listener, so onClick tells them apart by view id.
        mBtnCommit.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain every id looked up in init, or findViewById returns null and
        // setting the click listeners fails.
        return R.layout.dialog_join_active;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.btn_commit){
            commit();
        }else if(i == R.id.btn_close){
            dismiss();
        }
    }

    /**
     * The checks run in order, name first and then phone, and each failure shows a toast and
     * returns, so one tap shows at most one message. The text is not trimmed, so a name made only
     * of spaces passes the TextUtils.isEmpty check.
     */
    private void commit() {
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.show(R.string.active_tip12);
            return;
        }
        if(!ValidatePhoneUtil.validateMobileNumber(phone)){
            ToastUtil.show("请填写正确的手机号");
            return;
        }
        if(mOnCommitListner != null){
            mOnCommitListner.commit(name,phone);
        }
    }

    public void setOnCommitListner(OnCommitListner onCommitListner) {
        mOnCommitListner = onCommitListner;
    }

    public interface  OnCommitListner{
        void commit(String name,String phone);
    }
}
