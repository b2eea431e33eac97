/*
 * Shows the study stages grouped by section, lets the user pick one, saves it as the current grade
 * and closes. init builds the adapter and its two listeners, then getData loads the sections and
 * flattens them into title rows and item rows, pre-checking the saved grade or, when none is
 * saved, the first item. A new pick goes through setGradle, which saves to the server when logged
 * in and always writes CommonAppConfig before finish. While no grade is saved, back saves the
 * current selection instead of leaving, and finish opens the main page if none is open.
 */
package com.draveno.main.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.acmannger.ActivityMannger;
import com.draveno.common.custom.ItemDecoration;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.busniess.ui.RadioGroupHelper;
import com.draveno.main.R;
import com.draveno.main.adapter.StudyStageAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.StudyStageBean;
import com.draveno.main.bean.StudyStageDataBean;
import com.draveno.main.bean.StudyStageSectionBean;

import java.util.ArrayList;
import java.util.List;

/***
 *  学习级选择机功能
 */
public class StudyStageActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mReclyView;
    private StudyStageAdapter mStudyStageAdapter;
    private ImageView mBtnBack;

    /**
     * The item currently chosen. getData sets it to the pre-checked item and onCheckedData
     * replaces it on each pick; back and the item click listener both read it.
     */
    private StudyStageBean mSelectStudyStageBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mReclyView = findViewById(R.id.reclyView);
        mBtnBack = findViewById(R.id.btn_back);
        mStudyStageAdapter = new StudyStageAdapter(null) {
            @Override
            public void onCheckedData(StudyStageBean item) {
                // The selection is recorded before the check below, so a later tap on the same
                // item or a back press still sees it even when nothing is saved.
                mSelectStudyStageBean = item;
                // Picking the grade that is already saved saves nothing and keeps the page open.
                if (StringUtil.equals(item.getId(), CommonAppConfig.getGradeId())) {
                    return;
                }
                setGradle(item);
            }
        };
        mStudyStageAdapter.setRadioGroupOnItemListner(new RadioGroupHelper.OnItemOnCLickListner() {
            @Override
            public void onItemClick(View v) {
                // Returns early when ClickUtil.canClick reports false, so that tap does nothing.
                if (!ClickUtil.canClick()) return;
                Object tag = v.getTag();
                if (null != tag && tag instanceof StudyStageBean) {
                    StudyStageBean item = (StudyStageBean) tag;
                    // Compared by reference: tapping the item that is already selected acts as a
                    // back press, which saves it only if no grade is stored yet.
                    if (item == mSelectStudyStageBean) {
                        StudyStageActivity.this.onBackPressed();
                    }
                }
            }
        });
        mReclyView.setAdapter(mStudyStageAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        final ItemDecoration decoration = new ItemDecoration(this, 0xffdd00, 5, 5);
        mReclyView.addItemDecoration(decoration);
        mReclyView.setLayoutManager(manager);
        // Called after the adapter is attached, so setData in the response has a list to fill.
        getData();
        mBtnBack.setOnClickListener(this);
    }

    //保存所选年级后关闭页面
    private void setGradle(StudyStageBean gradleBean) {
        // A null selection, as on a back press before the list loads with no grade saved, returns
        // here, so the page does not close.
        if (null == gradleBean) return;
        if (CommonAppConfig.isLogin()) {
            // Logged in: the server is asked first, and the grade is stored locally and the page
            // closed only when it answers true; otherwise the page stays open.
            MainAPI.setGradle(gradleBean.getId())
                    .compose(bindUntilOnDestoryEvent())
                    .subscribe(new DefaultObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean succ) {
                            if (succ) {
                                CommonAppConfig.setGradeName(gradleBean.getName());
                                CommonAppConfig.setGradeId(gradleBean.getId());
                                finish();
                            }
                        }
                    });
        } else {
            // Not logged in: the grade is only stored locally.
            CommonAppConfig.setGradeName(gradleBean.getName());
            CommonAppConfig.setGradeId(gradleBean.getId());
            finish();
        }
    }


    private void getData() {
        MainAPI.getStudyStage()
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<List<StudyStageSectionBean>>(this) {
                    @Override
                    public void onNextTo(List<StudyStageSectionBean> list) {
                        List<StudyStageDataBean> listData = new ArrayList<>();
                        // item is the row that receives the next stage; it starts as each
                        // section's title row.
                        StudyStageDataBean item = null;
                        for (StudyStageSectionBean bean : list) {
                            List<StudyStageBean> studyStageList = bean.getList();
                            // Sections with no stages add no title row.
                            if (!ListUtil.haveData(studyStageList)) continue;
                            item = new StudyStageDataBean();
                            item.setTitle(bean.getName());
                            listData.add(item);
                            final String gradeId = CommonAppConfig.getGradeId();
                            int size = studyStageList.size();
                            StudyStageBean studyStageBean = null;
                            for (int i = 0; i < size; i++) {
                                studyStageBean = studyStageList.get(i);
                                // With no saved grade, only the first item of the first non-empty
                                // section is checked; the null test on the selection stops later
                                // sections from checking theirs.
                                if (CommonAppConfig.isNoGradeId() && i == 0 && mSelectStudyStageBean == null) {
                                    studyStageBean.setChecked(true);
                                    mSelectStudyStageBean = studyStageBean;
                                } else if (StringUtil.equals(gradeId, studyStageBean.getId())) {//如果用户已经选了
                                    studyStageBean.setChecked(true);
                                    mSelectStudyStageBean = studyStageBean;
                                }
                                // When this returns a different bean, that bean is appended as a
                                // new row and later stages of this section go into it.
                                StudyStageDataBean studyStageDataBean = item.addStudyStageBeanAndLoadList(studyStageBean);
                                if (studyStageDataBean != item) {
                                    listData.add(studyStageDataBean);
                                    item = studyStageDataBean;
                                }
                            }

                        }
                        mStudyStageAdapter.setData(listData);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // With no grade saved, back saves the current selection instead, and setGradle finishes
        // the page on success.
        if (CommonAppConfig.isNoGradeId()) {//如果没有选中年级 默认给用户选择一个
            setGradle(mSelectStudyStageBean);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_login;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.canClick())return;
        onBackPressed();
    }

    @Override
    public void finish() {
        // If ActivityMannger tracks no MainActivity, the main page is opened before this one
        // closes, so closing does not leave the app without it.
        if (ActivityMannger.getInstance().getFirstClassTypeActivieActivity(MainActivity.class) == null) {
            RouteUtil.forwardMain(this);
        }
        super.finish();
    }

}
