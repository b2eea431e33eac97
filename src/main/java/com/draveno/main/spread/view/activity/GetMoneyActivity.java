/*
 * Withdrawal screen: it shows the user's coin balance, caps the typed amount at that balance, and
 * sends the amount with the chosen cash account to SpreadAPI.doCash. The account comes from three
 * keys read through SpUtil on every resume, so values stored while the screen was in the
 * background show up when it returns; onDestroy removes those keys. On a successful withdrawal the
 * new balance from the response is saved in the user bean, posted on the "coin_change"
 * LiveEventBus channel, and the screen closes.
 */
package com.draveno.main.spread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.CommonIconUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;

/**
 * 提现
 */

public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mGetName;
    private TextView mTip;
    private TextView mMoney;
    private EditText mEdit;
    private View mBtnCash;
    /**
     * Upper limit for the typed amount, parsed from the user's coin string in loadData.
     */
    private double mMaxCanMoney;
    private double mRate;
    private String mVotesName;
    private View mAccountGroup;
    private ImageView mAccountIcon;
    private TextView mAccount;
    private View mChooseTip;
    /**
     * Id of the selected cash account; null when any stored account value is missing, which makes
     * cash() stop with a toast.
     */
    private String mAccountID;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, GetMoneyActivity.class));
    }

    @Override
    public void init() {
        mGetName = (TextView) findViewById(R.id.get_name);
        mTip = (TextView) findViewById(R.id.tip);
        mMoney = (TextView) findViewById(R.id.money);
        mEdit = (EditText) findViewById(R.id.edit);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables the withdraw button; otherwise the text must parse as a
                // double.
                if (s.length() > 0) {
                    double typeVal;
                    try {
                        typeVal = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        // 输入不是完整数字时（如只有小数点）不允许提现
                        mBtnCash.setEnabled(false);
                        return;
                    }
                    // An amount above the balance is replaced by the balance. setText fires this
                    // listener again, but the new value equals mMaxCanMoney, so the clamp does not
                    // repeat. For example, with a balance of 50.0, typing 80 rewrites the field to
                    // "50.0" and puts the cursor at its end, index 4.
                    if (typeVal > mMaxCanMoney) {
                        typeVal = mMaxCanMoney;
                        String val = String.valueOf(mMaxCanMoney);
                        mEdit.setText(val);
                        mEdit.setSelection(val.length());
                    }
                    // The button is enabled only for a positive amount.
                    if (typeVal > 0) {
                        mBtnCash.setEnabled(true);
                    }
                } else {
                    mBtnCash.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Balance shown with a currency sign, read from the user bean's coin string.
        mMoney.setText("￥" + CommonAppConfig.getUserBean().getCoin());
        mVotesName = CommonAppConfig.getVotesName();
        mGetName.setText("输入要提现金额");
        mBtnCash = findViewById(R.id.btn_cash);
        mBtnCash.setOnClickListener(this);
        findViewById(R.id.btn_choose_account).setOnClickListener(this);
        findViewById(R.id.btn_cash_record).setOnClickListener(this);
        mChooseTip = findViewById(R.id.choose_tip);
        mAccountGroup = findViewById(R.id.account_group);
        mAccountIcon = (ImageView) findViewById(R.id.account_icon);
        mAccount = (TextView) findViewById(R.id.account);
        loadData();
    }

    private void loadData() {
        // The coin string must parse as a double here; the result becomes the cap used by the text
        // watcher.
        mMaxCanMoney = Double.parseDouble(CommonAppConfig.getUserBean().getCoin());
        mRate = 1;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cash) {
            cash();

        } else if (i == R.id.btn_choose_account) {
            chooseAccount();

        } else if (i == R.id.btn_cash_record) {
            cashRecord();

        }
    }

    /**
     * 提现记录
     */
    private void cashRecord() {
        WebViewActivity.forward(mContext, HtmlConfig.CASH_RECORD);
    }

    /**
     * 提现
     */
    private void cash() {
        String coin = mEdit.getText().toString().trim();
        // Both checks toast and return before any request: an empty amount names the votes unit in
        // the message, and a missing account asks the user to choose one.
        if (TextUtils.isEmpty(coin)) {
            ToastUtil.show(String.format(WordUtil.getString(R.string.profit_coin_empty), mVotesName));
            return;
        }
        if (TextUtils.isEmpty(mAccountID)) {
            ToastUtil.show(R.string.profit_choose_account);
            return;
        }
        SpreadAPI.doCash(coin, mAccountID)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<JSONObject>(this) {
                    @Override
                    public void onNextTo(JSONObject obj) {
                        String coin = obj.getString("coin");
                        // An empty coin in the response leaves the screen open and the stored
                        // balance untouched.
                        if (!TextUtils.isEmpty(coin)) {
                            CommonAppConfig.getUserBean().setCoin(coin);
                            LiveEventBus
                                    .get("coin_change", String.class)
                                    .post(coin);
                            finish();
                        }
                    }
                });
    }


    /**
     * 选择账号
     */
    private void chooseAccount() {
        // Passes the current id, which may be null, to the account-selection route.
        RouteUtil.forwardCashAccount(mAccountID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume keeps the shown account in step with the stored values.
        getAccount();
    }

    private void getAccount() {
        String value[] = SpUtil.getInstance().getMultiStringValue(new String[]{
                "cashAccountID",
                "cashAccount",
                "cashAccountType"
        });
        // All three values must be present and non-empty; otherwise the account row is hidden, the
        // choose prompt is shown and the id is cleared.
        if (value != null && value.length == 3) {
            String id = value[0];
            String account = value[1];
            String type = value[2];
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(account) || TextUtils.isEmpty(type)) {
                // Visibility is checked before each set so a view already in the wanted state is
                // left alone.
                if (mAccountGroup.getVisibility() == View.VISIBLE) {
                    mAccountGroup.setVisibility(View.INVISIBLE);
                }
                if (mChooseTip.getVisibility() != View.VISIBLE) {
                    mChooseTip.setVisibility(View.VISIBLE);
                }
                mAccountID = null;
            } else {
                if (mChooseTip.getVisibility() == View.VISIBLE) {
                    mChooseTip.setVisibility(View.INVISIBLE);
                }
                if (mAccountGroup.getVisibility() != View.VISIBLE) {
                    mAccountGroup.setVisibility(View.VISIBLE);
                }
                mAccountID = id;
                // The stored type is parsed as an int to pick the icon, so it must hold a number.
                mAccountIcon.setImageResource(CommonIconUtil.getCashTypeIcon(Integer.parseInt(type)));
                mAccount.setText(account);
            }
        } else {
            if (mAccountGroup.getVisibility() == View.VISIBLE) {
                mAccountGroup.setVisibility(View.INVISIBLE);
            }
            if (mChooseTip.getVisibility() != View.VISIBLE) {
                mChooseTip.setVisibility(View.VISIBLE);
            }
            mAccountID = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the keys on destroy means a later visit starts with no account chosen until one
        // is stored again.
        SpUtil.getInstance().removeValue(
                "cashAccountID",
                "cashAccount",
                "cashAccountType");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }
}
