/*
 * Builds the project-center tab of the home screen: a search box above a four-page pager, each
 * page listing the user's courses filtered by a status code. initView may render the whole view in
 * greyscale depending on config, then adds the search proxy and builds the pages. A search stores
 * its keyword in mKeyWard, which every page's request reads, and reloads only the page on screen.
 * Each page first checks login through one lazily built NotLoginHelper, whose refresh callback
 * reshows the page recorded in mPosition.
 */
package com.draveno.main.view.proxy.home;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.course.api.CourseAPI;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.view.proxy.project.ProjectListProxy;
import com.draveno.main.view.proxy.search.SearchViewProxy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeProjectCenterViewProxy extends RxViewProxy {
    /**
     * Status codes passed to CourseAPI.getMyCourseList; they also equal the page indexes because
     * the pages are added in this order, so STUDYED (3) is the last page.
     */
    public static final int ALL = 0;
    public static final int NO_START = 1; //未开始
    public static final int STUDYING = 2;//进行中
    public static final int STUDYED = 3; //已结束

    @BindView(R2.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.vp_seach_container)
    FrameLayout vpSeachContainer;
    @BindView(R2.id.vp_content_container)
    ViewGroup mVpContentContainer;

    /**
     * One proxy per pager page, in the order ALL, NO_START, STUDYING, STUDYED; filled by
     * initViewPager.
     */
    private List<ProjectListProxy> mListProxyList;
    /**
     * Current search keyword shared by all four page queries; null until the first search.
     */
    private String mKeyWard;
    /**
     * Created on first use by initLoginHeler and then shared by all four pages.
     */
    private NotLoginHelper mNotLoginHelper;
    /**
     * Index of the last page the user selected; starts at 0 and changes only through the
     * page-change listener.
     */
    private int mPosition;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_project_center;
    }

    @Override
    protected void initView(ViewGroup v) {
        super.initView(v);
        // Only the second entry of the grey switch list matters here; a null list, a list of size
        // 0 or 1, or any value other than "1" leaves colours unchanged.
        List<String> grey_switch = CommonAppConfig.getConfig().getGrey_switch();
        if (grey_switch != null && grey_switch.size() > 1 && "1".equals(grey_switch.get(1))) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns every colour grey; drawing the root through a hardware layer with
            // this paint applies the filter to all child views at once.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            v.setLayerType(View.LAYER_TYPE_HARDWARE,paint);
        }
        setDefaultStatusBarPadding();
        initSearchView();
        initViewPager();
    }

    private void initViewPager() {
        // Titles must line up with the proxy list: index i in both names the same status.
        String[] titles = new String[]{getString(R.string.all), getString(R.string.not_begin), getString(R.string.studing), getString(R.string.studyed)};
        mListProxyList = initProjectProxyLList();
        mViewPager.setCurrentItem(STUDYED);
        //把 viewProxies加入到viewProxyMannger.中.
        new ViewProxyPageAdapter(getViewProxyChildMannger(), mListProxyList).attachViewPager(mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        GreenNavigatorAdapter greenNavigatorAdapter = new GreenNavigatorAdapter(titles, getActivity(), mViewPager);
        commonNavigator.setAdapter(greenNavigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        //绑定
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Records the selection so the login helper's refreshData knows which page to
                // reshow.
                mPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * @describe 搜索框//搜索老师页面
     */
    private void initSearchView() {
        SearchViewProxy searchViewProxy = new SearchViewProxy();
        searchViewProxy.setHint(getString(R.string.please_input_teacher_or_curse));
        searchViewProxy.setSeacherListner(new SearchViewProxy.SeacherListner() {
            @Override
            public void search(String keyWord) {
                L.e("搜索了==" + keyWord);
                // The keyword is stored rather than passed, because each page's getData reads
                // mKeyWard at call time; pages not reloaded now use the new keyword when they next
                // call getData.
                mKeyWard = keyWord;
                initData();
            }
        });
        // 把搜索框添加进容器
        getViewProxyChildMannger().addViewProxy(vpSeachContainer, searchViewProxy, searchViewProxy.getDefaultTag());
    }

    /**
     * @describe 1.初始化数据 //当前viewPgaer显示当前数据
     */
    private void initData() {
        // Only the visible page reloads; for example, with the in-progress tab showing, index 2
        // calls that proxy's initData, which requests STUDYING courses with the new keyword.
        int currentItem = mViewPager.getCurrentItem();
        // Null only if a search arrives before initViewPager has built the list.
        if (mListProxyList != null) {
            mListProxyList.get(currentItem).initData();// 加载当前位置的数据。
        }
    }

    /**
     * @describe 2.初始化数据列表，需要哪种功能的 ListProxy//项目中心数据
     */
    private List<ProjectListProxy> initProjectProxyLList() {
        List<ProjectListProxy> listProxys = new ArrayList<>();
        // One empty-state message is shared by all four pages.
        String emptyPrompt = getString(R.string.no_course_please_take_course);

        //1.全部课程
        ProjectListProxy allProxy = new ProjectListProxy() {
            @Override
            public boolean isIntercept() {
                // Ensures the shared helper exists before interceptNotLoginRequest is called,
                // whichever page checks first.
                initLoginHeler();
                return mNotLoginHelper.interceptNotLoginRequest();
            }

            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                // The page number is passed through unchanged, so paging is left to
                // ProjectListProxy.
                return CourseAPI.getMyCourseList(ALL, page, mKeyWard);// 获取全部项目
            }
        };
        allProxy.setEmptyHint(emptyPrompt);
        allProxy.setNeedWatchGradleChange(false);
        listProxys.add(allProxy);
        //2.未开始
        ProjectListProxy notStartProxy = new ProjectListProxy() {
            @Override
            public boolean isIntercept() {
                initLoginHeler();
                return mNotLoginHelper.interceptNotLoginRequest();
            }

            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                return CourseAPI.getMyCourseList(NO_START, page, mKeyWard);/// 获取未开始的项目
            }

        };
        notStartProxy.setEmptyHint(emptyPrompt);
        notStartProxy.setNeedWatchGradleChange(false);
        listProxys.add(notStartProxy);
        //3.进行中的项目
        ProjectListProxy studyingProxy = new ProjectListProxy() {
            @Override
            public boolean isIntercept() {
                initLoginHeler();
                return mNotLoginHelper.interceptNotLoginRequest();
            }

            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                return CourseAPI.getMyCourseList(STUDYING, page, mKeyWard);/// 获取进行中的项目
            }

        };
        studyingProxy.setEmptyHint(emptyPrompt);
        studyingProxy.setNeedWatchGradleChange(false);
        listProxys.add(studyingProxy);
        //4.学习已结束
        ProjectListProxy studyedProxy = new ProjectListProxy() {
            @Override
            public boolean isIntercept() {
                initLoginHeler();
                return mNotLoginHelper.interceptNotLoginRequest();
            }

            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                return CourseAPI.getMyCourseList(STUDYED, page, mKeyWard);///// 获取学习已结束项目
            }

        };
        studyedProxy.setEmptyHint(emptyPrompt);
        studyedProxy.setNeedWatchGradleChange(false);
        listProxys.add(studyedProxy);
        // The order of this list fixes which pager page shows which status.
        return listProxys;
    }

    /**
     * @describe 初始化未登录提示
     */
    private void initLoginHeler() {
        // Later calls reuse the same helper, so all pages share one login prompt placed in
        // mVpContentContainer.
        if (mNotLoginHelper == null) {
            mNotLoginHelper = new NotLoginHelper("立即登录，查看你的课程", mVpContentContainer, getViewProxyMannger()) {
                @Override
                public void refreshData() {
                    // Marks the page at mPosition visible again; if safeGetData yields null for
                    // that index, nothing happens.
                    BaseViewProxy viewProxy = ListUtil.safeGetData(mListProxyList, mPosition);
                    if (viewProxy != null) {
                        viewProxy.setUserVisibleHint(true);
                    }
                }
            };
        }
    }
}
