/*
 * Shows a paged list of GroupworkBean entries in an RxRefreshView, fetching each page with
 * GroupWorkAPI.getGroupWorkList using the "type" and "id" extras set by forward. The refresh view
 * asks the DataListner's loadData for page p, and getData ties that request to this activity's
 * lifecycle. Tapping an entry opens GroupWorkDetailActivity for that entry's pinkid. Start it
 * through forward so both extras are present; otherwise id is null and type falls back to 0.
 */
package com.draveno.shop.groupwork.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.adapter.GroupworkAdapter;
import com.draveno.shop.groupwork.api.GroupWorkAPI;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import io.reactivex.Observable;

import java.util.List;

public class GroupWorkActivity extends BaseActivity implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<GroupworkBean> {
    private String mId;
    private int mType;
    @Override
    public void init() {
        setTabTitle(R.string.group_work_tip2);
        // Both extras are read once here and reused for every page request.
        mId = getIntent().getStringExtra("id");
        mType = getIntent().getIntExtra("type",0);
        mRefreshView = (RxRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        mGroupworkAdapter = new GroupworkAdapter(null);
        mRefreshView.setAdapter(mGroupworkAdapter);
        mRefreshView.setNoDataTip(R.string.group_work_tip3);
        // Only loadData does work; error and compelete are empty, so failures and finished loads
        // get no extra handling in this activity.
        mRefreshView.setDataListner(new RxRefreshView.DataListner<GroupworkBean>() {
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void compelete(List<GroupworkBean> data) {

            }

            @Override
            public Observable<List<GroupworkBean>> loadData(int p) {
                return getData(p);
            }
        });
        // Runs after the adapter and data listener are installed, so whatever it loads already has
        // both in place.
        mRefreshView.initData();
        mGroupworkAdapter.setOnItemChildClickListener2(this);
    }


    private Observable<List<GroupworkBean>> getData(int p) {
        // bindToLifecycle makes the request stop delivering results once this activity's lifecycle
        // ends; page p is passed through unchanged.
        return GroupWorkAPI.getGroupWorkList(mType,mId, p).compose(bindToLifecycle());
    }

    private RxRefreshView<GroupworkBean> mRefreshView;
    private GroupworkAdapter mGroupworkAdapter;

    /**
     * Puts "id" and "type" into the intent, matching the keys that init reads.
     */
    public static void forward(Context context,String id,int type) {
        Intent intent = new Intent(context, GroupWorkActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_work;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has created the adapter.
        if (mGroupworkAdapter != null) {
            mGroupworkAdapter.clear();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, GroupworkBean data, View view) {
        GroupWorkDetailActivity.forward(this,data.getPinkid());
    }
}
