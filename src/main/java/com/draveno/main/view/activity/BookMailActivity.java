/*
 * Shows three fixed message categories (system notice, course and lecture), each with a one-line
 * preview, and opens NoticeActivity for the tapped one. The list is built in memory and handed to
 * MainMessageAdapter. A single getNewMessgae reply then fills it in place, its "sys", "course" and
 * "teacher" arrays mapping to positions 0, 1 and 2. Each entry also gets an empty-state text that
 * is passed on when it is opened.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.main.R;
import com.draveno.main.adapter.MainMessageAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.MainHeadMessageBean;

import java.util.Arrays;
import java.util.List;

/**
 * 通知页面
 */

public class BookMailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.vp_content_container)
    ViewGroup mVpContentContainer;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Adapter over mMainHeadMessageBeanList; it is told to refresh after the beans are edited in
     * place.
     */
    private MainMessageAdapter mHomeMessageAdapter;
    /**
     * Fixed-size list from Arrays.asList. The reply handler updates entries by index, so this
     * order must match the arrays read there.
     */
    private List<MainHeadMessageBean> mMainHeadMessageBeanList;
    private NotLoginHelper mNotLoginHelper;
    @Override
    public int getLayoutId() {
        return R.layout.view_home_message;
    }

    @Override
    public void init() {
        setTabTitle(R.string.im_msg);
        mHomeMessageAdapter = new MainMessageAdapter(initListData());
        mHomeMessageAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mHomeMessageAdapter);
        // Linear layout setup for the list. The request runs last, so the adapter already exists
        // when the reply arrives.
        RxRefreshView.ReclyViewSetting.createLinearSetting(this, 1)
                .settingRecyclerView(mRecyclerView);
        getNewData();
    }


    private List<MainHeadMessageBean> initListData() {
        // The ids "0" to "2", titles and icons are later passed to NoticeActivity; content starts
        // null until getNewData fills it.
        mMainHeadMessageBeanList = Arrays.asList(
                new MainHeadMessageBean("0", R.drawable.icon_system_notice, null, getString(R.string.system_notice), false),
                new MainHeadMessageBean("1", R.drawable.icon_course_dynamic, null, getString(R.string.course_dynamic), false),
                new MainHeadMessageBean("2", R.drawable.icon_lecture_dynamic, null, getString(R.string.lecture_dynamic), false));
        return mMainHeadMessageBeanList;
    }

    private void getNewData() {
        MainAPI.getNewMessgae()
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        JSONObject info = data.getInfo_0();
                        // Empty texts are made by inserting a category word into no_have_message;
                        // the course and teacher entries share one.
                        String systemString = getEmptyString(getString(R.string.sys_msg));
                        String sysString = getContentString(info.getJSONArray("sys"), systemString);
                        String dynamicString = getEmptyString(getString(R.string.about_dynamic));
                        String courseString = getContentString(info.getJSONArray("course"), dynamicString);
                        String teacherString = getContentString(info.getJSONArray("teacher"), dynamicString);
                        MainHeadMessageBean messageBean = mMainHeadMessageBeanList.get(0);
                        messageBean.setContent(sysString);
                        messageBean.setEmptyData(systemString);
                        messageBean = mMainHeadMessageBeanList.get(1);
                        messageBean.setContent(courseString);
                        messageBean.setEmptyData(dynamicString);
                        messageBean = mMainHeadMessageBeanList.get(2);
                        messageBean.setContent(teacherString);
                        messageBean.setEmptyData(dynamicString);
                        mHomeMessageAdapter.notifyReclyDataChange();
                    }

                    // The preview is the "content" of the first array element. A missing or empty
                    // array gives the empty text, so an empty "sys" array shows the system empty
                    // text.
                    private String getContentString(JSONArray jsonArray, String emptyString) {
                        if (jsonArray == null || jsonArray.size() == 0) {
                            return emptyString;
                        }
                        JSONObject object = jsonArray.getJSONObject(0);
                        String emptyData = object.getString("content");
                        return emptyData;
                    }

                    private String getEmptyString(String contentString) {
                        return getString(R.string.no_have_message, contentString);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item opens nothing.
        MainHeadMessageBean messageBean = mHomeMessageAdapter.getItem(position);
        if (messageBean == null) {
            return;
        }
        // The empty text travels along with the id, title and icon so the next screen can use it.
        NoticeActivity.forward(this, messageBean.getId(), messageBean.getTitle(), messageBean.getIconId(), messageBean.getEmptyData());
    }
}
