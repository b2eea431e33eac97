/*
 * Shows the user's coin balance and a paged list of balance records, with buttons to withdraw or
 * recharge. The balance label starts from the cached user bean, formatted with a unit.
 * RxRefreshView pulls pages through getData, which pages by the id of the last loaded record
 * rather than by page number. A "coin_change" event puts the event's string into the label and
 * reloads the list from the start.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.adapter.MyBalanceRecordAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.BalanceRecordBean;
import com.draveno.main.spread.view.activity.GetMoneyActivity;

import io.reactivex.Observable;

import java.util.List;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {

    private RxRefreshView<BalanceRecordBean> mRxRefreshView;
    private TextView mAll;
    private MyBalanceRecordAdapter mMyBalanceRecordAdapter;
    private Button mBtnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_balance;
    }

    @Override
    public void init() {

        mAll = findViewById(R.id.all);
        mRxRefreshView = findViewById(R.id.refreshView);

        // Read from the cached user bean, not fetched, so the label shows whatever balance was
        // cached at login or last update.
        String coin = CommonAppConfig.getUserBean().getCoin();
        mAll.setText(UIFactory.appendUnit(coin));

        // Starts empty; rows are added as RxRefreshView loads pages.
        mMyBalanceRecordAdapter = new MyBalanceRecordAdapter(null);

        mRxRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        mRxRefreshView.setAdapter(mMyBalanceRecordAdapter);
        mRxRefreshView.setNoDataTip("\u6682\u65e0\u4f59\u989d\u660e\u7ec6");
        // Only loadData matters; completion and errors get no extra handling here.
        mRxRefreshView.setDataListner(new RxRefreshView.DataListner<BalanceRecordBean>() {
            @Override
            public Observable<List<BalanceRecordBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<BalanceRecordBean> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        // First load; later pages are requested by the refresh view through loadData.
        mRxRefreshView.initData();
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);


        // The event string is set on the label as sent, and the list is reloaded so new records
        // appear.
        LiveEventBus.get("coin_change",String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (mAll != null) {
                    mAll.setText(s);
                }
                if (mRxRefreshView != null) {
                    mRxRefreshView.initData();
                }
            }
        });
    }


    private Observable<List<BalanceRecordBean>> getData(int page) {
        // Cursor paging: the next request sends the id of the adapter's last record, or "0" when
        // it has none.
        BalanceRecordBean lastData = mMyBalanceRecordAdapter.getLastData();
        String lastID = "0";
        if (lastData != null) {
            lastID = lastData.getId();
        }
        //如果刷新就设置为0
        if (page <= 1) {
            // A refresh always restarts from "0". Example: page 1 with rows loaded sends "0"; page
            // 2 whose last row has id "57" sends "57".
            lastID = "0";
        }
        // Bound to the lifecycle, so a response arriving after the screen is destroyed is dropped.
        return MainAPI.getBalanceList(lastID).compose(bindToLifecycle());
    }

    @Override
    public void onClick(View v) {
        // Withdraw opens GetMoneyActivity and recharge opens RechargeActivity; other ids are
        // ignored.
        int i = v.getId();
        if (i == R.id.btn_commit) { //提现
            startActivity(GetMoneyActivity.class);
        } else if (i == R.id.btn_recharge) { //充值
            startActivity(RechargeActivity.class);
        }
    }
}
