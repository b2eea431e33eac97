/*
 * Screen listing cached files in two tabs, downloaded and downloading, shown through a
 * MagicIndicator bound to a ViewPager. init only builds the two tab titles. onResume then asks for
 * external storage read and write permission, and only when it is granted does initData attach the
 * navigator and a CacheViewPagerAdapter in cache mode. Because this runs on every resume, coming
 * back to the screen rebuilds the pager and rereads the stored cache list. If permission is
 * refused, the tabs and pages stay empty.
 */
package com.draveno.homework.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.bean.CacheBean;
import com.draveno.homework.exam.adapter.CacheViewPagerAdapter;
import com.draveno.homework.exam.adapter.ExamTitleAdapter;
import com.draveno.homework.exam.bean.ExamTitleBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CacheActivity extends BaseActivity {


    @BindView(R2.id.indicator)
    MagicIndicator mMagicIndicator;   // viewpage tab
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab titles in display order; the navigator and the pager adapter share this list, so its
     * size sets the page count.
     */
    private List<ExamTitleBean> titleBeanList = new ArrayList<>();
    private List<CacheBean> mCacheBeans = new ArrayList<>();

    /**
     * Created in init and used by checkPermissions on each resume.
     */
    private ProcessResultUtil mProcessResultUtil;
    @Override
    public void init() {
        mProcessResultUtil = new ProcessResultUtil(this);

        ExamTitleBean brushBean=new ExamTitleBean();
        brushBean.setTitle("已下载");

        ExamTitleBean cardBean=new ExamTitleBean();
        cardBean.setTitle("下载中");

        titleBeanList.add(brushBean);
        titleBeanList.add(cardBean);

    }

    private void checkPermissions(CommonCallback<Boolean> commonCallback) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, commonCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissions(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                if (result) {
                    initData();
                }
            }
        });


    }

    private void initData() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new ExamTitleAdapter(titleBeanList, this, mViewPager));
        mMagicIndicator.setNavigator(commonNavigator);
        CacheViewPagerAdapter pagerAdapter = new CacheViewPagerAdapter();
        // Type 2 selects the adapter's cache mode: page 0 loads the stored download list and page
        // 1 shows its empty view.
        pagerAdapter.setType(2);
        pagerAdapter.setContext(this);
        pagerAdapter.setList(titleBeanList);
        mViewPager.setAdapter(pagerAdapter);
        // Bound last so the indicator's selected tab follows page swipes once both sides have
        // their adapters.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cache;
    }

    @OnClick(R2.id.btn_back)
    public void backClack(View view) {
        finish();
    }

    @OnClick(R2.id.tv_edit)
    public void deleteItem(View view) {

        // Closes the screen, the same as the back button.
        finish();
    }

    /**
     * Starts this screen from any context; the intent carries no extras.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, CacheActivity.class));
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return true;
    }


}
