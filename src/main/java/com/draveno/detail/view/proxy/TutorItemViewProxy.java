/*
 * Shows lecturers in a horizontal RecyclerView backed by a TutorAdapter. initView creates the
 * adapter empty, and setLecturerBeanToUI later supplies the list. Tapping an item opens that
 * lecturer's teacher home page through RouteUtil. initView has to run before data is set.
 */
package com.draveno.detail.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.R;
import com.draveno.detail.adapter.TutorAdapter;
import com.draveno.inside.bean.LecturerBean;

import java.util.List;

/**
 * 导师横向列表
 */
public class TutorItemViewProxy extends RxViewProxy implements ITeacherItemProxy, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mReclyView;
    private TutorAdapter mTutorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.view_tutor;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);

        // The adapter starts with null data, and rows appear only once setLecturerBeanToUI passes
        // a list.
        mTutorAdapter = new TutorAdapter(null);
        mReclyView.setAdapter(mTutorAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mReclyView.setLayoutManager(manager);

        mTutorAdapter.setOnItemClickListener(this);
    }


    @Override
    public void setLecturerBeanToUI(List<LecturerBean> lecturerBean) {
        // If this is called before initView has created the adapter, the list is dropped.
        if (mTutorAdapter != null) {
            mTutorAdapter.setData(lecturerBean);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is looked up in the adapter's current data, and toLecturer skips a null
        // item.
        LecturerBean item = mTutorAdapter.getItem(position);
        toLecturer(item);
    }

    private void toLecturer(LecturerBean lecturerBean) {
        if (lecturerBean != null) {
            RouteUtil.forwardTeacherHome(getActivity(), lecturerBean.getId());
        }
    }
}
