/*
 * Lists the users returned by MainAPI.getStudentFans for the uid passed in the "id" extra, one
 * page at a time through an RxRefreshView. forward() is the launcher; it puts the uid into that
 * extra and starts nothing when the uid is null or empty. The adapter and the data listener are
 * set before initData starts the first load.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.SimpleUserAdapter;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

public class MyStudentActivity extends BaseActivity {
    private RxRefreshView<UserBean> mRefreshView;
    private SimpleUserAdapter mSimpleUserAdapter;
    /**
     * Read from the "id" extra in init; null if the activity was started without that extra.
     */
    private String mUid;

    @Override
    public void init() {
        // The extra key must match the one written in forward().
        mUid = getIntent().getStringExtra("id");
        setTabTitle(R.string.my_student);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, RecyclerView.VERTICAL));
        // Created with no items; the refresh view fills it with each loaded page.
        mSimpleUserAdapter = new SimpleUserAdapter(null);
        mRefreshView.setAdapter(mSimpleUserAdapter);
        // The second argument is the row gap in dp (HORIZONTAL is 0); this setting replaces the
        // one above, and the list stays vertical.
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, RecyclerView.HORIZONTAL));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<UserBean>() {
            @Override
            public Observable<List<UserBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<UserBean> list) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
        // Runs after the listener is set, because the first load calls loadData on it.
        mRefreshView.initData();
    }

    private Observable<List<UserBean>> getData(int page) {
        // Sends the stored uid and the refresh view's page number straight to the API.
        return MainAPI.getStudentFans(mUid, page);
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    public static void forward(Context context, String uid) {
        // A null or empty uid returns without starting the activity, so init never sees an empty
        // id from this path.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent(context, MyStudentActivity.class);
        intent.putExtra("id", uid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_student;
    }
}
