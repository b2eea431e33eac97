/*
 * Shows the cached balance and sends the entered amount to Charge.Pay as the "money" parameter. A
 * non-zero code shows the server message. On code 0, the label and the cached UserBean are updated
 * only when the reply's first info object carries a non-empty "coin"; otherwise nothing on screen
 * changes.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;

import java.util.Map;

/**
 * Top-up of the balance: an amount, paid through Charge.Pay. The balance changes only when the
 * payment is confirmed.
 */
public class RechargeActivity extends BaseActivity {

    private EditText mEtMoney;
    private TextView mTvCoin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void init() {
        setTabTitle(R.string.recharge);
        mTvCoin = findViewById(R.id.tv_coin);
        mEtMoney = findViewById(R.id.et_money);
        // With no cached user the label is blank instead of showing a balance.
        mTvCoin.setText(CommonAppConfig.getUserBean() == null ? "" : "￥" + CommonAppConfig.getUserBean().getCoin());
        findViewById(R.id.btn_commit).setOnClickListener(v -> pay());
    }

    private void pay() {
        // The amount is trimmed but sent as text, not parsed. The only local check is that it is
        // not empty.
        String money = mEtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show(R.string.recharge_money_empty);
            return;
        }
        Map<String, Object> map = MapBuilder.factory().put("money", money).build();
        // originalRequest gives back the whole Data reply, so both the code and the message are
        // available below.
        RequestFactory.getRequestManager().originalRequest("Charge.Pay", map)
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        if (data.getCode() != 0) {
                            ToastUtil.show(data.getMsg());
                            return;
                        }
                        // A missing info object and a missing "coin" both lead to null, and the
                        // isEmpty check below skips the update in either case.
                        String coin = data.getInfo_0() == null ? null : data.getInfo_0().getString("coin");
                        if (!TextUtils.isEmpty(coin)) {
                            CommonAppConfig.getUserBean().setCoin(coin);
                            mTvCoin.setText("￥" + coin);
                        }
                    }
                });
    }
}
