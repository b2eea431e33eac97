/*
 * Shows current-affairs practice as tabs over pages, using the same layout and flow as the
 * special-exam screen but with type 1. The fetched title list feeds both the MagicIndicator
 * navigator and the ViewPager adapter, which are then bound together. When the activity restarts
 * after being stopped, it requests the list again and rebuilds the tabs and pages.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.homework.exam.adapter.ExamTitleAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.main.R;
import com.draveno.main.adapter.ExamViewPagerAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class PoliticsOnlieExamActivity extends BaseActivity {
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private FrameLayout layoutNoData;
    private LinearLayout layoutData;
    private List<ExamTitleBean> titleBeanList;

    @Override
    public int getLayoutId() {
        // Reuses the special-exam layout, so the same view ids are looked up below.
        return R.layout.activity_onlie_exam;
    }

    @Override
    public void init() {
        setTabTitle("时政练习");
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.indicator);
        layoutNoData = findViewById(R.id.no_data_container);
        layoutData = findViewById(R.id.layout_data);
        // Type 1 here matches adapter.setType(1) in initData.
        ExamAPI.getSpecialExamList2(1).subscribe(new DefaultObserver<List<ExamTitleBean>>() {
            @Override
            public void onNext(@NonNull List<ExamTitleBean> examTitleBeans) {
                titleBeanList = examTitleBeans;
                initData();
            }
        });
    }

    public void initData() {
        // A null or empty list swaps the data layout for the no-data container; the adapters are
        // still built afterwards.
        if (!ListUtil.haveData(titleBeanList)) {
            layoutData.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        ExamTitleAdapter titleAdapter =new ExamTitleAdapter(titleBeanList, this, viewPager);
        commonNavigator.setAdapter(titleAdapter);
        magicIndicator.setNavigator(commonNavigator);

        ExamViewPagerAdapter adapter = new ExamViewPagerAdapter();
        // The page adapter is told the same type that was requested, 1.
        adapter.setType(1);
        adapter.setContext(this);
        adapter.setList(titleBeanList);
        viewPager.setAdapter(adapter);
        // Links the indicator and the pager so tab selection follows paging.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when returning from the stopped state, not on first launch. It
        // reuses the views found in init and replaces titleBeanList before rebuilding both
        // adapters.
        ExamAPI.getSpecialExamList2(1).subscribe(new DefaultObserver<List<ExamTitleBean>>() {
            @Override
            public void onNext(@NonNull List<ExamTitleBean> examTitleBeans) {
                titleBeanList = examTitleBeans;
                initData();
            }
        });
    }
}
