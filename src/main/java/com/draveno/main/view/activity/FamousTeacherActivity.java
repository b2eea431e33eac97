/*
 * Shows a paged teacher list in an RxRefreshView and chooses the data source on every page load
 * from mKeyword. The search proxy stores the keyword and restarts loading with initData, so later
 * pages of a search keep using the search endpoint until the keyword is emptied. Tapping a row
 * opens TeacherHomeActivity with that row's id.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.SimpleUserAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.view.proxy.search.SearchViewProxy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Famous teachers, paged; a keyword in the search box searches teachers instead.
 */
public class FamousTeacherActivity extends BaseActivity {

    private RxRefreshView<UserBean> mRefreshView;
    private SimpleUserAdapter mAdapter;
    /**
     * Null until the first search. While it is null or empty, pages come from the plain teacher
     * list.
     */
    private String mKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_search_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.main_teacher_list);
        SearchViewProxy searchViewProxy = new SearchViewProxy();
        searchViewProxy.setHint(getString(R.string.please_input_teacher_or_curse));
        searchViewProxy.setSeacherListner(new SearchViewProxy.SeacherListner() {
            @Override
            public void search(String keyWord) {
                // The keyword must be stored before initData, because loadData reads it when the
                // reload runs.
                mKeyword = keyWord;
                mRefreshView.initData();
            }
        });
        getViewProxyMannger().addViewProxy(findViewById(R.id.vp_seach_container), searchViewProxy, searchViewProxy.getDefaultTag());
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        mAdapter = new SimpleUserAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TeacherHomeActivity.forward(mContext, mAdapter.getItem(position).getId());
            }
        });
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<UserBean>() {
            @Override
            public Observable<List<UserBean>> loadData(int p) {
                // TextUtils.isEmpty treats both null and "" as no keyword, so clearing the search
                // box returns to the full list.
                if (!TextUtils.isEmpty(mKeyword)) {
                    return MainAPI.getAboutLecture(mKeyword, p);
                }
                // The result is copied into a new ArrayList<UserBean> so the stream has the
                // List<UserBean> type that this listener must return.
                return MainAPI.getTeacherList(p).map(list -> new ArrayList<UserBean>(list));
            }

            @Override
            public void compelete(List<UserBean> data) {
            }

            @Override
            public void error(Throwable e) {
                // Load errors are only printed. The list keeps whatever it showed before.
                e.printStackTrace();
            }
        });
        mRefreshView.initData();
    }
}
