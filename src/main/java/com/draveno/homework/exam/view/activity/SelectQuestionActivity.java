/*
 * Lets the user pick question banks to practise. It loads groups from ExamAPI.getBrushTopicBank,
 * puts each group and its items into one flat adapter list, and on commit passes the adapter's
 * selection string to BrushQuestionActivity.
 */
package com.draveno.homework.exam.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.SelectQuestionAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.BrushQusongestionBean0;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mReclyView;
    private SelectQuestionAdapter mSelectQuestionAdapter;
    private Button mBtnCommit;

    @Override
    public void init() {
        setTabTitle("选择刷题题库");
        mReclyView = findViewById(R.id.reclyView);
        mBtnCommit = findViewById(R.id.btn_commit);
        // The adapter starts with null data and is filled when getData's response arrives.
        mSelectQuestionAdapter = new SelectQuestionAdapter(null);
        mReclyView.setAdapter(mSelectQuestionAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0).settingRecyclerView(mReclyView);
        mBtnCommit.setOnClickListener(this);
        getData();
    }


    private void getData() {

        // Bound to the lifecycle, so a response arriving after the screen is gone is not
        // delivered.
        ExamAPI.getBrushTopicBank().compose(bindToLifecycle()).subscribe(new DefaultObserver<List<BrushQusongestionBean0>>() {
            @Override
            public void onNext(List<BrushQusongestionBean0> datas) {
                // Each group is followed by its own items in one flat list
                List list = new ArrayList<>();
                for (BrushQusongestionBean0 bean : datas) {
                    list.add(bean);
                    list.addAll(bean.getList());
                    // The same growing list is passed to the adapter after each group, so after
                    // the loop it holds every group; an empty response never calls setData.
                    if (mSelectQuestionAdapter != null) {
                        mSelectQuestionAdapter.setData(list);
                    }
                }
            }
        });
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_question;
    }

    @Override
    public void onClick(View v) {
        // Does nothing if the adapter is missing.
        if (mSelectQuestionAdapter == null) {
            return;
        }
        String ids = mSelectQuestionAdapter.getSelectData();
        // No selection shows a "please select questions" toast and stays on this screen.
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.show("请选择相关题目");
            return;
        }
        BrushQuestionActivity.forward(this, ids);

    }
}
