/*
 * Changes the signed-in user's password through a phone verification code. init shows the stored
 * mobile number with its middle digits masked, stores it in a RegisterCommitBean and lets that
 * bean switch the commit button on and off. The code and password fields copy their text into the
 * same bean as the user types. A successful code request starts a countdown of 60 on the code
 * button, and commit sends phone, code and password from the bean and closes the page when the
 * server returns true.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.RegisterCommitBean;

/**
 * 修改密码
 */
public class EditPassActivity extends BaseActivity implements TimeModel.TimeListner{

    @BindView(R2.id.tv_phone)
    TextView mTvPhone;

    /**
     * Code type 2 is sent with every code request from this page.
     */
    private int getCodeType(){
        return 2;
    }
    /**
     * 密码认证码
     */
    @BindView(R2.id.tv_code)
    EditText mTvCode;
    /**
     * 验证码获取
     */
    @BindView(R2.id.btn_get_code)
    TextView mBtnGetCode;
    /**
     * 密码
     */
    @BindView(R2.id.tv_pwd)
    EditText mTvPwd;
    /**
     * 提交
     */
    @BindView(R2.id.btn_commit)
    TextView mBtnCommit;

    RegisterCommitBean mRegisterCommitBean;

    private String mPhotoString;
    private TimeModel mTimeModel;
    @Override
    public void init() {
        setTabTitle(getString(R.string.change_password));
        mRegisterCommitBean=new RegisterCommitBean();

        // The bean decides when the form is complete; the commit button is enabled only while it
        // reports true.
        mRegisterCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean complete) {
                mBtnCommit.setEnabled(complete);
            }
        });

        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoginCode();
            }
        });

        // The number comes from the stored user rather than the phone view, so both the code
        // request and the reset use that number.
        mPhotoString = CommonAppConfig.getUserBean().getMobile();
        mRegisterCommitBean.setPhone(mPhotoString);
        String encryptPhoneString=getEncryptPhoneString(mPhotoString);
        mTvPhone.setText(encryptPhoneString);

    }

    /**
     * 获取验证码
     */
    public void getLoginCode() {
        // An invalid stored number flags the phone view and sends no request.
        if (!ValidatePhoneUtil.validateMobileNumber(mPhotoString)) {
            mTvPhone.setError(WordUtil.getString(R.string.login_phone_error));
            mTvPhone.requestFocus();
            return;
        }
        MainAPI.getCode(mPhotoString, getCodeType()).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> data) {
                getCodeSucc(data);
            }
        });
    }

    /**
     *  返回加密号码
     */
    private String getEncryptPhoneString(String phoneString) {
        // Empty or null input returns null, which leaves the phone view blank.
        if(TextUtils.isEmpty(phoneString)){
            return null;
        }else {
            // Masks the middle four digits of an 11-digit run, e.g. 12345678901 becomes
            // 123****8901; text without such a run is returned unchanged.
            String outString=phoneString.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            return outString;
        }
    }
    /**
     * 获取成功之后调用
     */
    private void getCodeSucc(Data<JSONObject> data) {
        String msg = data.getMsg();
        int code = data.getCode();
        // Only code 0 starts the countdown; any other value shows the server message and returns,
        // e.g. code 1002 passes this check and stops at the next one.
        if(code!= 0 && code!=1002){
            ToastUtil.show(msg);
            return;
        }
        if(code==1002){
            ToastUtil.show(msg);
            return;
        }
        initTimeModel();
        mTimeModel.start();
        // Stays disabled until compelete re-enables it at the end of the countdown, so no new code
        // can be requested mid-count.
        mBtnGetCode.setEnabled(false);
    }

    private void initTimeModel() {
        // Built once and reused, so repeated requests share one model and one listener
        // registration.
        if (mTimeModel == null) {
            mTimeModel = new TimeModel().setTotalUseTime(60L).setState(1).setAfterString("s");
            mTimeModel.addTimeListner(this);
        }
    }


    @OnClick(R2.id.btn_commit)
    public void commit(View v){
        if(mRegisterCommitBean==null){
            return;
        }
        commitEditPass();
    }

    /**
     * 提交->
     */
    private void commitEditPass() {

        // Sends the values the text watchers last stored; the request is tied to this page's
        // destroy event and a false result leaves the page open.
        MainAPI.findPwd(mRegisterCommitBean.getPhone(),
                mRegisterCommitBean.getCode(),
                mRegisterCommitBean.getPwd()
        ).compose(this.<Boolean>bindUntilOnDestoryEvent()).subscribe(new DialogObserver<Boolean>(this) {
            @Override
            public void onNextTo(Boolean value) {
                if(value){
                    finish();
                }
            }
        });
    }

    /**
     * 手机号码改变
     */
    @OnTextChanged(value = R2.id.tv_phone,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
        String phone = s.toString();
    }

    /**
     * 验证码改变
     */
    @OnTextChanged(value = R2.id.tv_code,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchCodeTextChange(CharSequence s, int start, int before, int count) {
        String code = s.toString();
        // Each keystroke copies the full field text into the bean.
        mRegisterCommitBean.setCode(code);
    }

    /**
     * 密码改变
     */
    @OnTextChanged(value = R2.id.tv_pwd,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void watchPwdTextChange(CharSequence s, int start, int before, int count) {
        String pwd = s.toString();
        // Each keystroke copies the full field text into the bean, which can then re-evaluate form
        // completeness.
        mRegisterCommitBean.setPwd(pwd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_pass;
    }

    @Override
    public void remainTime(long remain) {

    }

    @Override
    public void time(String time) {
        // Receives each countdown string and shows it on the code button.
        mBtnGetCode.setText(time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown model exists only after a successful code request, hence the null check.
        if(mTimeModel!=null){
            //释放时间
            mTimeModel.clear();
        }
    }

    @Override
    public void compelete() {
        // The countdown has ended, so the code button is usable again and gets its original label
        // back.
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.reg_get_code);
    }
}
