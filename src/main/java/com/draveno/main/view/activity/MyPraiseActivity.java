/*
 * Shows the user's praise records as a paged vertical list. An RxRefreshView calls loadData(page)
 * on the listener, and the page Observable comes from MainAPI.getMyPraise. The view fills the
 * adapter, and the completion and error callbacks add nothing. Layout, adapter and listener are
 * all set before initData starts the first load.
 */
package com.draveno.main.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.MyPraiseAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.PraiseBean;

import io.reactivex.Observable;

import java.util.List;

public class MyPraiseActivity extends BaseActivity {
    private RxRefreshView<PraiseBean> mRefreshView;
    private MyPraiseAdapter mMyPraiseAdapter;

    @Override
    public void init() {
        setTabTitle("课堂表扬");
        mRefreshView=findViewById(R.id.refreshView);
        // Text the refresh view shows when no praise records are returned.
        mRefreshView.setNoDataTip("未收到过表扬");
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, RecyclerView.VERTICAL));
        // Created with no items; the refresh view supplies the loaded pages.
        mMyPraiseAdapter=new MyPraiseAdapter(null);
        mRefreshView.setAdapter(mMyPraiseAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<PraiseBean>() {
            @Override
            public Observable<List<PraiseBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<PraiseBean> list) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
        // Called last, because the first load needs the listener and adapter set above.
        mRefreshView.initData();
    }

    private Observable<List<PraiseBean>> getData(int page) {
        // The request is tied to this activity's lifecycle through bindToLifecycle before the
        // refresh view subscribes.
        return MainAPI.getMyPraise(page)
                .compose(bindToLifecycle());
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_praise;
    }
}
