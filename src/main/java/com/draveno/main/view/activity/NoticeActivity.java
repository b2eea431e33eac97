/*
 * Shows a paged list of messages of the type given by the launching intent. The title, the icon
 * for each row and the empty-state text also come from intent extras. Paging is by cursor: the
 * first page asks from id "0", and later pages pass the id of the last notice already in the
 * adapter.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.NoticeAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.NoticeBean;

import io.reactivex.Observable;

import java.util.List;

public class NoticeActivity extends BaseActivity {
    private RxRefreshView<NoticeBean> mRefreshView;
    private NoticeAdapter mNoticeAdapter;
    /**
     * Message type from the "type" extra, sent with every page request.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; setup happens in init.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        // Defaults to 0 when the extra is missing; the value is handed to the adapter for its
        // rows.
        int iconId = intent.getIntExtra("icon_id", 0);
        setTabTitle(intent.getStringExtra("title"));
        mRefreshView = findViewById(R.id.refreshView);
        mNoticeAdapter = new NoticeAdapter(null);
        mRefreshView.setAdapter(mNoticeAdapter);
        String tint = getIntent().getStringExtra("tint");
        // The caller's text replaces the refresh view's default no-data tip only when it is
        // non-empty.
        if (!TextUtils.isEmpty(tint)) {
            mRefreshView.setNoDataTip(tint);
        }
        mNoticeAdapter.setIconId(iconId);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, RecyclerView.VERTICAL));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<NoticeBean>() {
            @Override
            public Observable<List<NoticeBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<NoticeBean> list) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
        // First load; it goes through getData with page 1, so it requests from id "0".
        mRefreshView.initData();
    }

    private Observable<List<NoticeBean>> getData(int page) {
        // Later pages continue from the id of the last loaded notice
        NoticeBean notice = mNoticeAdapter != null ? mNoticeAdapter.getLastData() : null;
        String id = "0";
        // The page number is only compared with 1 and never sent. Example: page 1 sends "0"; page
        // 2 whose last loaded notice has id "57" sends "57"; an empty adapter falls back to "0".
        if (page != 1 && notice != null) {
            id = notice.getId();
        }

        // The request is tied to this activity's lifecycle before the refresh view subscribes to
        // it.
        return MainAPI.getMessageList(mType, "" + id).compose(bindToLifecycle());
    }


    /**
     * Writes the four extras init reads; no argument is checked here.
     */
    public static void forward(Context context, String type, String title, int iconId, String tint) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("icon_id", iconId);
        intent.putExtra("title", title);
        intent.putExtra("tint", tint);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }
}
