/*
 * Lets the user manage withdrawal accounts and pick one. init wires the list and the add form,
 * then calls loadData. add and delete each post one request and, on code 0, call loadData again,
 * so the list always mirrors the server instead of being edited locally. Tapping a row writes that
 * account's id, number and type into SpUtil and closes the screen, so the choice travels through
 * shared storage rather than an activity result.
 */
package com.draveno.main.spread.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.http.HttpCallback;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.CommonIconUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.CashAccountBean;

import java.util.List;

/**
 * Withdrawal accounts: the list (Cash.GetAccountList), adding one (Cash.SetAccount), deleting one
 * (Cash.DelAccount). Tapping an account chooses it for GetMoneyActivity, which
 * reads the choice from SpUtil when it resumes.
 */
@Route(path = "/main/CashActivity")
public class MyAccoutActivity extends BaseActivity {

    /**
     * Starts with no data and is filled only by loadData through setNewData.
     */
    private AccountAdapter mAdapter;
    private EditText mEtAccount;
    private EditText mEtName;
    private EditText mEtBank;
    private RadioGroup mTypeGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_account;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void init() {
        setTabTitle(R.string.cash_account);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passing null starts the list empty until the first loadData reply arrives.
        mAdapter = new AccountAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                choose(mAdapter.getItem(position));
            }
        });
        // Only btn_delete is registered as a child-click view in convert, so every child click
        // here means delete.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                delete(mAdapter.getItem(position));
            }
        });
        mEtAccount = findViewById(R.id.et_account);
        mEtName = findViewById(R.id.et_name);
        mEtBank = findViewById(R.id.et_bank);
        mTypeGroup = findViewById(R.id.type_group);
        findViewById(R.id.btn_add).setOnClickListener(v -> add());
        // Fetches the list once on open. Later refreshes come only from a successful add or
        // delete.
        loadData();
    }

    private void loadData() {
        // The subscription is bound to the destroy event, so a reply that arrives after the screen
        // closes does not touch the adapter.
        SpreadAPI.getCashAccountList().compose(this.<List<CashAccountBean>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<List<CashAccountBean>>() {
                    @Override
                    public void onNext(List<CashAccountBean> list) {
                        // Replaces the whole list rather than merging, so an account deleted on
                        // the server disappears here on the next load.
                        mAdapter.setNewData(list);
                    }
                });
    }

    /**
     * Maps the checked radio button to the account type sent to the server.
     */
    private int checkedType() {
        int id = mTypeGroup.getCheckedRadioButtonId();
        // A trace: type_wx gives 2 and type_bank gives 3. Any other id, including -1 when nothing
        // is checked, falls through to 1.
        return id == R.id.type_wx ? 2 : id == R.id.type_bank ? 3 : 1;
    }

    private void add() {
        // All three texts are trimmed and sent as they are. The server's reply code decides
        // whether they are accepted.
        SpreadAPI.addCashAccount(mEtAccount.getText().toString().trim(), mEtName.getText().toString().trim(),
                mEtBank.getText().toString().trim(), checkedType(), new HttpCallback() {
                    @Override
                    public void onSuccess(Data<JSONObject> data) {
                        // On a non-zero code the server's message is shown and the form keeps its
                        // input so the user can correct it.
                        if (data.getCode() != 0) {
                            ToastUtil.show(data.getMsg());
                            return;
                        }
                        // Only the account field is cleared. Name and bank stay filled, which
                        // helps when adding several accounts for the same person.
                        mEtAccount.setText("");
                        // Reloads from the server instead of inserting the new row locally, so the
                        // row gets the id the server assigned.
                        loadData();
                    }
                });
    }

    private void delete(CashAccountBean bean) {
        // Guards against a missing item at the tapped position. In that case nothing is sent.
        if (bean == null) {
            return;
        }
        SpreadAPI.deleteCashAccount(bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(Data<JSONObject> data) {
                if (data.getCode() != 0) {
                    ToastUtil.show(data.getMsg());
                    return;
                }
                // Refetches after a successful delete, so the removed row disappears only once the
                // server confirms it.
                loadData();
            }
        });
    }

    private void choose(CashAccountBean bean) {
        if (bean == null) {
            return;
        }
        // The three keys are written one after another, and the type is stored as a string such as
        // "3", so the reader must parse it back.
        SpUtil.getInstance().setStringValue("cashAccountID", bean.getId());
        SpUtil.getInstance().setStringValue("cashAccount", bean.getAccount());
        SpUtil.getInstance().setStringValue("cashAccountType", String.valueOf(bean.getType()));
        // Closes right after storing. The previous screen sees the choice only by reading SpUtil.
        finish();
    }

    private static class AccountAdapter extends BaseRecyclerAdapter<CashAccountBean, BaseReclyViewHolder> {

        AccountAdapter(List<CashAccountBean> data) {
            super(data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_recly_cash_account;
        }

        @Override
        protected void convert(@NonNull BaseReclyViewHolder holder, CashAccountBean item) {
            ImageView icon = holder.getView(R.id.img_icon);
            icon.setImageResource(CommonIconUtil.getCashTypeIcon(item.getType()));
            holder.setText(R.id.tv_account, item.getAccount());
            // Registers the delete button so its taps reach the activity's
            // OnItemChildClickListener instead of the row click.
            holder.addOnClickListener(R.id.btn_delete);
            // A trace: a type 3 item with bank "X" and name "Y" shows "X Y". Any other type shows
            // just the name, so account_bank is ignored for it.
            holder.setText(R.id.tv_name, item.getType() == 3 ? item.getAccount_bank() + " " + item.getName() : item.getName());
        }
    }
}
