/*
 * Shows the user's point total passed in by forward and a paged list of point records.
 * RxRefreshView drives the paging: initData starts the first load, and for each page it calls
 * loadData, which fetches SpreadAPI.getIntegralList tied to the activity lifecycle.
 * MyIntegral2Adapter is the list's adapter, and a no-data tip is set for an empty list.
 */
package com.draveno.main.spread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.StringUtil;
import com.draveno.main.R;
import com.draveno.main.spread.adapter.MyIntegral2Adapter;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.IntegralRecordBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的积分
 */
public class MyIntegral2Activity extends BaseActivity {
    private TextView mAll;
    private RxRefreshView<IntegralRecordBean> mRxRefreshView;
    private MyIntegral2Adapter mMyIntegral2Adapter;

    @Override
    public void init() {
        mAll = findViewById(R.id.all);
        mRxRefreshView = findViewById(R.id.refreshView);
        // The total arrives as the float extra "data"; without it 0 is shown, formatted by
        // StringUtil.getFormatFloat.
        float data = getIntent().getFloatExtra("data", 0);
        mAll.setText(StringUtil.getFormatFloat(data));
        // The adapter starts with null data; records come from the refresh view's page loads.
        mMyIntegral2Adapter = new MyIntegral2Adapter(null);
        mRxRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        mRxRefreshView.setAdapter(mMyIntegral2Adapter);
        mRxRefreshView.setNoDataTip("暂无积分明细");
        mRxRefreshView.setDataListner(new RxRefreshView.DataListner<IntegralRecordBean>() {
            @Override
            public Observable<List<IntegralRecordBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<IntegralRecordBean> datas) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
        mRxRefreshView.initData();
    }

    private Observable<List<IntegralRecordBean>> getData(int page) {
        return SpreadAPI.getIntegralList(page).compose(bindToLifecycle());
    }

    /**
     * Static entry point: puts the total under "data", the key init reads back.
     */
    public static void forward(Context context, float data) {
        Intent intent = new Intent(context, MyIntegral2Activity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral2;
    }
}
