/*
 * Bottom dialog that shows an amount and three pay buttons. A tap builds a CoinPayBean from the
 * button's server pay id and its label, closes the dialog and hands the bean to the listener. The
 * setters only store values that init reads, so they must be called before the dialog is shown.
 */
package com.draveno.detail.view.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.detail.R;
import com.draveno.inside.busniess.ui.UIFactory;

/**
 * Asks how to pay an amount: from the balance or through a payment app.
 */
public class ChargePayDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /** pay ids as the server names them */
    public static final String PAY_ALI = "1";
    public static final String PAY_WX = "2";
    public static final String PAY_BALANCE = "5";

    private String mMoneyString;
    private boolean mHideUnit;
    private ActionListener mActionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_charge_pay;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, content height, anchored to the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    protected void init() {
        TextView tvMoney = findViewById(R.id.tv_money);
        // With mHideUnit set, the string is shown exactly as given; otherwise UIFactory.appendUnit
        // decorates it.
        tvMoney.setText(mHideUnit ? mMoneyString : UIFactory.appendUnit(mMoneyString));
        findViewById(R.id.btn_pay_balance).setOnClickListener(this);
        findViewById(R.id.btn_pay_ali).setOnClickListener(this);
        findViewById(R.id.btn_pay_wx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        CoinPayBean bean = new CoinPayBean();
        if (id == R.id.btn_pay_balance) {
            bean.setId(PAY_BALANCE);
        } else if (id == R.id.btn_pay_ali) {
            bean.setId(PAY_ALI);
        } else {
            bean.setId(PAY_WX);
        }
        // The button's visible label becomes the bean's name, so every wired button must be a
        // TextView.
        bean.setName(((TextView) v).getText().toString());
        // The dialog is dismissed before the listener runs, so anything the listener opens appears
        // after this dialog starts closing.
        dismiss();
        if (mActionListener != null) {
            mActionListener.onChargeClick(bean);
        }
    }

    public void setMoneyString(String moneyString) {
        mMoneyString = moneyString;
    }

    public void setHideUnit(boolean hideUnit) {
        mHideUnit = hideUnit;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onChargeClick(CoinPayBean bean);
    }
}
