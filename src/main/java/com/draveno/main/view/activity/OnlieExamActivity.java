/*
 * Shows special-exam practice as tabs over pages, built from title type 2. The title list is
 * fetched, then a MagicIndicator navigator and a ViewPager adapter are both built from that one
 * list and bound together. onStart calls init again, so each start re-runs the title request and
 * rebuilds the tabs and pages.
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

public class OnlieExamActivity extends BaseActivity {
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private FrameLayout layoutNoData;
    private LinearLayout layoutData;
    /**
     * Set only in onNext and shared by the tab adapter and the page adapter, so tab i and page i
     * refer to the same title.
     */
    private List<ExamTitleBean> titleBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_onlie_exam;
    }

    @Override
    public void init() {
        setTabTitle("专项刷题");
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.indicator);
        layoutNoData = findViewById(R.id.no_data_container);
        layoutData = findViewById(R.id.layout_data);
        // Type 2 here matches adapter.setType(2) in initData.
        ExamAPI.getSpecialExamList2(2).subscribe(new DefaultObserver<List<ExamTitleBean>>() {
            @Override
            public void onNext(@NonNull List<ExamTitleBean> examTitleBeans) {
                titleBeanList = examTitleBeans;
                initData();
            }
        });
    }

    public void initData() {
        // A null or empty list hides the data layout and shows the no-data container; the adapters
        // below are still built from that list.
        if (!ListUtil.haveData(titleBeanList)) {
         layoutData.setVisibility(View.GONE);
         layoutNoData.setVisibility(View.VISIBLE);
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The title adapter receives the ViewPager along with the list.
        ExamTitleAdapter titleAdapter =new ExamTitleAdapter(titleBeanList, this, viewPager);
        commonNavigator.setAdapter(titleAdapter);
        magicIndicator.setNavigator(commonNavigator);

        ExamViewPagerAdapter adapter = new ExamViewPagerAdapter();
        adapter.setType(2);
        adapter.setContext(this);
        adapter.setList(titleBeanList);
        viewPager.setAdapter(adapter);
        // Keeps the indicator's selected tab in step with the pager as it scrolls and changes
        // page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the view lookup and title request every time the activity becomes visible.
        init();
    }
}
