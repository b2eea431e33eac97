/*
 * Shows a list of news items and opens a tapped item's url in a web view screen. init sets up the
 * refresh view's layout, adapter and data listener and attaches the click handler, and only after
 * that calls initData, so the first load finds everything in place. Each load request goes through
 * getData, which ties the network call to this activity's lifecycle.
 */
package com.draveno.main.news.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.news.adapter.NewsAdapter;
import com.draveno.main.news.bean.NewsBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 资讯
 */
public class NewsActivity extends BaseActivity {
    private RxRefreshView<NewsBean> mRefreshView;
    private NewsAdapter mNewsAdapter;


    @Override
    public void init() {
        setTabTitle(R.string.news_tip_0);
        mRefreshView =  findViewById(R.id.refreshView);
        mNewsAdapter = new NewsAdapter(null);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this,0));
        mRefreshView.setAdapter(mNewsAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<NewsBean>() {
            @Override
            public Observable<List<NewsBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<NewsBean> data) {

            }

            @Override
            public void error(Throwable throwable) {


            }
        });
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean item = mNewsAdapter.getItem(position);
                String url = item.getUrl();
                WebViewActivity.forward(mContext,url,false);

            }
        });
        mRefreshView.initData();
    }

    private Observable<List<NewsBean>> getData(int p){
        // bindToLifecycle ends the stream with this activity's lifecycle, so results arriving
        // after the screen is gone are not delivered to it.
        return MainAPI.getNewsList(p).compose(bindToLifecycle());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
