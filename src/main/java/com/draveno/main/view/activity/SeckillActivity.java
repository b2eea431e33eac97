/*
 * Hosts a ProjectListProxy in the container and supplies its page loader, which always calls
 * MainAPI.getSeckillCourse with the fixed first argument "0" and the page number the proxy passes.
 * The proxy is added to the view-proxy manager before initData, so it is attached when loading
 * starts.
 */
package com.draveno.main.view.activity;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.entity.Data;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

/**
 * Courses on flash sale (Seckill.GetCourse), paged.
 */
public class SeckillActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.main_seckill);
        ViewGroup container = findViewById(R.id.container);
        ProjectListProxy proxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                // Only the page number varies between calls. The first argument stays "0" for
                // every page.
                return MainAPI.getSeckillCourse("0", page);
            }
        };
        getViewProxyMannger().addViewProxy(container, proxy, proxy.getDefaultTag());
        proxy.initData();
    }
}
