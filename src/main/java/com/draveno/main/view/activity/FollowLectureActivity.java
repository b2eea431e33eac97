/*
 * Shows the teachers the user follows as a paged list, loaded through RxRefreshView from
 * MainAPI.getFollowLecture. Tapping a row opens TeacherHomeActivity with that user's id. The list
 * loads once during init, and it loads again whenever a "user_event" is posted on LiveEventBus
 * while this activity observes it. ButterKnife binding is turned off, so views are found with
 * findViewById.
 */
package com.draveno.main.view.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.SimpleUserAdapter;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

public class FollowLectureActivity extends BaseActivity {

    private SimpleUserAdapter mSimpleUserAdapter;
    private RxRefreshView<UserBean> mRefreshView;

    @Override
    public void init() {
        setTabTitle(R.string.follow_lecture);
        mRefreshView = findViewById(R.id.refreshView);
        // This text is shown when the loaded list is empty.
        mRefreshView.setNoDataTip("还未关注老师");
        // The recycler setting is applied twice; the second argument is the row gap in dp, so
        // the later one (gap 0) is the one that holds.
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, LinearLayoutManager.VERTICAL));
        // The adapter starts with no data; RxRefreshView fills it from the pages it loads.
        mSimpleUserAdapter = new SimpleUserAdapter(null);
        mSimpleUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's current data, and the row's id goes
                // to the teacher page.
                UserBean data= mSimpleUserAdapter.getItem(position);
                TeacherHomeActivity.forward(mContext,data.getId());
            }
        });
        mRefreshView.setAdapter(mSimpleUserAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<UserBean>() {
            @Override
            public Observable<List<UserBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void error(Throwable e) {
                // Load errors are only printed; no message is shown on screen.
                e.printStackTrace();
            }

            @Override
            public void compelete(List<UserBean> data) {

            }
        });
        if (mRefreshView != null) {
            mRefreshView.initData();
        }

        // The observer is bound to this activity as lifecycle owner, so follow changes made
        // elsewhere refresh the list without manual unregistering.
        LiveEventBus.get("user_event").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
            }
        });


    }

    private Observable<List<UserBean>> getData(int p) {
        return MainAPI.getFollowLecture(p);
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_lecture;
    }
}
