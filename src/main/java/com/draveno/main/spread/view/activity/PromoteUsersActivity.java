/*
 * Shows the users gained through promotion as a paged list. init configures a linear refresh list
 * backed by SimpleUserAdapter and gives it a listener whose loadData fetches page p through
 * SpreadAPI.getSpreadUser. It then starts the first load. The completion and error callbacks do
 * nothing, and the empty state shows a fixed message.
 */
package com.draveno.main.spread.view.activity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.SimpleUserAdapter;
import com.draveno.main.spread.api.SpreadAPI;

import io.reactivex.Observable;

import java.util.List;

public class PromoteUsersActivity extends BaseActivity {
    private RxRefreshView<UserBean> mRefreshView;
    private SimpleUserAdapter mSimpleUserAdapter;

    @Override
    public void init() {
        setTabTitle(R.string.promotion_tip);
        mSimpleUserAdapter = new SimpleUserAdapter(null);
        // Views are found by hand because shouldBindButterKinfe returns false.
        mRefreshView = (RxRefreshView<UserBean>) findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 5));
        mRefreshView.setAdapter(mSimpleUserAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<UserBean>() {
            @Override
            public Observable<List<UserBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<UserBean> data) {
            }

            @Override
            public void error(Throwable ex) {
            }
        });
        mRefreshView.setNoDataTip("未获得推广用户");
        // The first load has to run after the adapter and data listener are set, since both are
        // used to fetch and show the page.
        mRefreshView.initData();
    }

    private Observable<List<UserBean>> getData(int p) {
        return SpreadAPI.getSpreadUser(p)
                .compose(bindUntilOnDestoryEvent());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_promote_users;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Turns off ButterKnife binding for this screen, which is why init calls findViewById.
        return false;
    }
}
