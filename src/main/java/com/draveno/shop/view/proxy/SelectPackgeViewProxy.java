/*
 * Lets the user choose between a course and the packages returned for that course, in a list shown
 * inside a dialog, then hands the choice to a listener. initView reads the dialog and the
 * ProjectBean from the argument map under "dialog" and "data". It then requests the packages for
 * that course and sizes the root to the full window width and 70% of the window height. The result
 * is flattened into section headers and rows: the current course comes first and is preselected,
 * then each package follows with its numbered courses. The confirm button closes the dialog and
 * exports the adapter's selected item.
 */
package com.draveno.shop.view.proxy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.packge.api.PackgeAPI;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;
import com.draveno.shop.adapter.SelectPackgeAdapter;
import com.draveno.shop.bean.SectionSelectPackgeBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPackgeViewProxy extends RxViewProxy implements   View.OnClickListener {

    private RecyclerView mReclyView;
    private SelectPackgeAdapter mSelectPackgeAdapter;
    /**
     * Dialog hosting this view, taken from the argument map. It may be null, and then confirm only
     * exports.
     */
    private Dialog mDialog;
    /**
     * Receives the chosen course on confirm; if it is not set, the choice is dropped.
     */
    private ExportListner mExportListner;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mReclyView=(RecyclerView) findViewById(R.id.reclyView);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        mSelectPackgeAdapter = new SelectPackgeAdapter(null);
        mReclyView.setAdapter(mSelectPackgeAdapter);
        mDialog = (Dialog) getArgMap().get("dialog");
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(),0).settingRecyclerView(mReclyView);
        ProjectBean projectBean=(ProjectBean)getArgMap().get("data");
        // A ProjectBean must be stored under "data", because getData reads its ID right away.
        getData(projectBean);
        // Changes the root's layout params in place; a 1080×1920 window gives 1080×1344.
        viewGroup.getLayoutParams().width= CommonAppConfig.getWindowWidth();
        viewGroup.getLayoutParams().height=(int)(CommonAppConfig.getWindowHeight()*0.7);
    }

    private void getData(ProjectBean projectBean) {


        // The request is bound to this view's lifecycle through bindToLifecycle.
        PackgeAPI.getListByCourse(projectBean.getId(), 1)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<PackgeBean>>() {
                    @Override
                    public void onNext(List<PackgeBean> data) {
                        // Rows are built in display order: a header, the current course, a second
                        // header, then each package followed by its courses.
                        List<SectionSelectPackgeBean>list=new ArrayList<>() ;

                        list.add(new SectionSelectPackgeBean(true,getString(R.string.current_course))) ;
                        // Clears the handle price and turns on the actual price for the current
                        // course before it becomes the preselected row; this changes the bean that
                        // was passed in.
                        projectBean.setHandlePrice(null);
                         projectBean.setShowActualPrice(true);
                         SectionSelectPackgeBean sectionSelectPackgeBean1 =new  SectionSelectPackgeBean(projectBean);
                         sectionSelectPackgeBean1.setChecked(true);
                         list.add(sectionSelectPackgeBean1);

                        list.add(new SectionSelectPackgeBean(true,getString( R.string.join_course))) ;
                        // A null package list still yields both headers and the current course.
                        if(data!=null){
                            for (PackgeBean packgeBean : data) {
                                packgeBean.setShowActualPrice(true);
                                SectionSelectPackgeBean<PackgeBean> sectionSelectPackgeBean =new  SectionSelectPackgeBean(packgeBean);
                                sectionSelectPackgeBean.setBackgroundId(R.drawable.border_packge_top);
                                // Package rows use item type 5 and the top-border background; the
                                // course rows under them use type 12.
                                sectionSelectPackgeBean.setItemType(5);
                                list.add(sectionSelectPackgeBean);
                                List<ProjectBean> projectBeanList = packgeBean.getProjectBeanList();
                                if (ListUtil.haveData(projectBeanList)) {
                                    int size = projectBeanList.size();
                                     for (int i = 0; i < size; i++) {
                                        ProjectBean bean = projectBeanList.get(i);
                                        SectionSelectPackgeBean<ProjectBean> projectSectionSelectPackgeBean =new  SectionSelectPackgeBean(bean);
                                        // Courses are numbered from 1 within each package.
                                        projectSectionSelectPackgeBean.setNumber(i+1);
                                        list.add(projectSectionSelectPackgeBean);
                                        projectSectionSelectPackgeBean.setItemType(12);
                                        // The last course of a package gets the bottom border, and
                                        // the ones above it get left-right borders. A single
                                        // course is both first and last, so it gets the bottom
                                        // border. With three courses the result is left-right,
                                        // left-right, bottom.
                                        if(size==1){
                                            projectSectionSelectPackgeBean.setBackgroundId(R.drawable.border_packge_bottom);
                                        }else if(size>1){
                                            if(i==size-1){
                                                projectSectionSelectPackgeBean.setBackgroundId(R.drawable.border_packge_bottom);
                                            }else {
                                                projectSectionSelectPackgeBean.setBackgroundId(R.drawable.border_packge_left_right);
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        // Replaces the whole adapter list in one call.
                        mSelectPackgeAdapter.setData(list);

                    }

                });


    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the export. With no listener set, confirm only dismisses.
        if(mDialog!=null){
            mDialog.dismiss();
        }
        if(mExportListner!=null){
            mExportListner.export(mSelectPackgeAdapter.getSelectData());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_packge;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
    /**
     * Callback that gets the chosen ProjectBean when confirm is pressed.
     */
    public interface ExportListner{
        void export(ProjectBean projectBean);
    }

    public  void setExportListner(ExportListner exportListner){
        mExportListner=exportListner;
    }

}
