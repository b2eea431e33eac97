/*
 * Generic project list screen. The caller passes a ProjectDataProvider through forward() as the
 * "data" extra. init mounts a ProjectListProxy whose pages and empty hint both come from that
 * provider, then starts the first load.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.entity.Data;
import com.draveno.main.R;
import com.draveno.main.api.project.ProjectDataProvider;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

public class ProjectListActivity extends BaseActivity {
    private ViewGroup mContainer;
    private ProjectListProxy mProjectListProxy;
    /**
     * Read from the "data" extra; init uses it without a null check, so the activity relies on
     * forward() having refused a null provider.
     */
    private ProjectDataProvider mProjectDataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; setup happens in init.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        setTabTitle(getIntent().getStringExtra("title"));
        mContainer = findViewById(R.id.container);
        mProjectDataProvider = this.getIntent().getParcelableExtra("data");
        mProjectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                // Each page request is passed on to the provider with the proxy's page number.
                return mProjectDataProvider.getData(page);
            }
        };
        mProjectListProxy.setEmptyHint(mProjectDataProvider.getEmptyHint());
        // Mounts the proxy's view into the container under its default tag before initData starts
        // loading.
        getViewProxyMannger().addViewProxy(mContainer, mProjectListProxy, mProjectListProxy.getDefaultTag());
        mProjectListProxy.initData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_project_list;
    }

    public static void forward(Context context, String title, ProjectDataProvider dataProvider) {
        // A null provider returns without starting the activity, because init would dereference
        // it.
        if (dataProvider == null) {
            return;
        }
        Intent intent = new Intent(context, ProjectListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", title);
        // The provider goes into the intent under "data", the key init reads back with
        // getParcelableExtra.
        intent.putExtra("data", dataProvider);
        context.startActivity(intent);
    }
}
