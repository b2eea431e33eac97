/*
 * Shows a history screen with three fixed tabs: a MagicIndicator header and a ViewPager both built
 * from the same title list. Tab clicks and page swipes are kept in step by ViewPagerHelper.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.exam.adapter.CacheViewPagerAdapter;
import com.draveno.homework.exam.adapter.ExamTitleAdapter;
import com.draveno.homework.exam.bean.ExamTitleBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HistoryActivity extends BaseActivity {


    @BindView(R2.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R2.id.view_pager)
    ViewPager mViewPager;

    /**
     * Shared by the header adapter and the pager adapter, so tab order and page order are the
     * same.
     */
    private List<ExamTitleBean> titleBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void init() {
        // Titles get the ids "0", "1" and "2" in display order.
        ExamTitleBean bean1 = new ExamTitleBean();
        bean1.setTitle("刷题");
        bean1.setId("0");
        ExamTitleBean bean2 = new ExamTitleBean();
        bean2.setTitle("智能组卷");
        bean2.setId("1");
        ExamTitleBean bean3 = new ExamTitleBean();
        bean3.setTitle("试卷");
        bean3.setId("2");
        titleBeanList.add(bean1);
        titleBeanList.add(bean2);
        titleBeanList.add(bean3);

        // Runs after the three titles are added so both adapters start with the full list.
        initData();
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    private void initData(){
        //头
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The header adapter also gets the ViewPager, so a tab can act on the pager it labels.
        ExamTitleAdapter navigatorAdapter = new ExamTitleAdapter(titleBeanList, this, mViewPager);
        commonNavigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);

        //体
        CacheViewPagerAdapter adapter = new CacheViewPagerAdapter();
        // Type 1 is passed to the pager adapter as is.
        adapter.setType(1);
        adapter.setContext(this);
        adapter.setList(titleBeanList);
        mViewPager.setAdapter(adapter);
        //头体 关联
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
