/*
 * Lists the user's certificates in a paged grid, and tapping one opens CertificateDetailActivity
 * with its image. All setup happens in onCreate, while init stays empty. View binding is switched
 * off, so the refresh view is found by id. RxRefreshView asks for each page through loadData,
 * which forwards the page number to ExamAPI.getCertificateList.
 */
package com.draveno.homework.exam.view.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.CertificateAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.CertificateBean;

import io.reactivex.Observable;

import java.util.List;

public class CertificateExamActivity extends BaseActivity {

    private RxRefreshView<CertificateBean> mRefreshView;
    private CertificateAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs after super.onCreate, and nothing is left for init.
        super.onCreate(savedInstanceState);
        setTabTitle("我的成就");
        mRefreshView = findViewById(R.id.refreshView);

        // The adapter starts without data; the refresh view fills it as pages load.
        mAdapter = new CertificateAdapter(null);
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createGridSetting(this, 3, 10));

        mRefreshView.setDataListner(new RxRefreshView.DataListner<CertificateBean>() {

            @Override
            public void compelete(List<CertificateBean> data) {

            }

            @Override
            public Observable<List<CertificateBean>> loadData(int p) {
                // p is the page number requested by the refresh view.
                return getData(p);
            }

            @Override
            public void error(Throwable e) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped certificate by adapter position and passes its image as the
                // detail page's "data" extra.
                CertificateBean item = mAdapter.getItem(position);
                CertificateDetailActivity.forward(mContext, item.getImg());
            }
        });
        mRefreshView.setNoDataTip("还未获得成就");
        // Starts the first load; later pages come through loadData.
        mRefreshView.initData();
    }

    private Observable<List<CertificateBean>> getData(int p) {
        return ExamAPI.getCertificateList(p);
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_exam;
    }

    @Override
    public void init() {

    }
}
