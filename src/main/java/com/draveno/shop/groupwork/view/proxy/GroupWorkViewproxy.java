/*
 * Shows a horizontal list of open group-buy entries and a count, both read from the extra JSON of
 * a ProjectBean. setData only stores the bean, and initView reads it once to build the adapter and
 * the count text. For that reason setData has to run before initView. Tapping the look-all button
 * opens GroupWorkActivity for the project. Tapping an item opens that group's detail screen, or
 * the login screen when the user is not logged in. onDestroy disposes the interval subscription
 * and clears the adapter.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.view.NotifyViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.adapter.GroupworkAdapter;
import com.draveno.shop.groupwork.bean.GroupworkBean;
import com.draveno.shop.groupwork.view.activity.GroupWorkActivity;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 拼团view
 */
public class GroupWorkViewproxy extends NotifyViewProxy<ProjectBean> implements View.OnClickListener, BaseMutiRecyclerAdapter.OnItemChildClickListener2<GroupworkBean> {

    private TextView mTvSize;
    private DrawableTextView mBtnLookAll;
    private RecyclerView mReclyView;
    private GroupworkAdapter mGroupworkAdapter;
    /**
     * Read by initView and onClick; replacing it later does not redraw the list.
     */
    private ProjectBean mData;
    /**
     * Set by startLoop and disposed in onDestroy; stays null until startLoop runs.
     */
    private Disposable mDisposable;


    @Override
    protected void initView(ViewGroup vg) {
        super.initView(vg);
        mBtnLookAll = (DrawableTextView) findViewById(R.id.btn_look_all);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mTvSize = (TextView) findViewById(R.id.tv_size);
        // Lays the list out horizontally, so the entries scroll sideways.
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), RecyclerView.HORIZONTAL).settingRecyclerView(mReclyView);
        mBtnLookAll.setOnClickListener(this);
        // These defaults stand when mData or its extra is null: the adapter gets null data and the
        // count shows 0.
        List<GroupworkBean> data = null;
        int pink_nums = 0;
        if (mData != null && mData.getExtra() != null) {
            JSONObject extra = mData.getExtra();
            // fastjson's getIntValue returns 0 when the key is absent, so a missing count reads as
            // 0 rather than throwing.
            pink_nums = extra.getIntValue("pink_nums");
            JSONArray pink_list = extra.getJSONArray("pink_list");
            data = JsonUtil.getData(pink_list, GroupworkBean.class);
        }
        mGroupworkAdapter = new GroupworkAdapter(data);
        mGroupworkAdapter.setOnItemChildClickListener2(this);
        mReclyView.setAdapter(mGroupworkAdapter);
        mTvSize.setText(getString(R.string.group_work_tip8, pink_nums));
    }

    private void startLoop() {
        // Emits at 0 s, 5 s, 10 s and so on, delivered on the main thread, and stops after 1000000
        // ticks; the handle is stored so onDestroy can stop it earlier.
        mDisposable = Observable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).take(1000000).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_project_group_work;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // All views here come from findViewById in initView, so no Butter Knife binding is
        // requested.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only a live subscription; it is null when startLoop never ran.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mGroupworkAdapter != null) {
            mGroupworkAdapter.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            return;
        }
        // Project type 5 maps to type 1 and any other type to 0; for example, type 3 gives 0.
        int type = mData.getProjectType() == 5 ? 1 : 0;
        GroupWorkActivity.forward(getActivity(), mData.getId(), type);
    }

    @Override
    public void setData(ProjectBean data) {
        this.mData = data;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, GroupworkBean bean, View view) {
        // Opening a group's detail requires a login, so a guest goes to the login route and
        // nothing else happens.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        GroupWorkDetailActivity.forward(getActivity(), bean.getPinkid());
    }
}
