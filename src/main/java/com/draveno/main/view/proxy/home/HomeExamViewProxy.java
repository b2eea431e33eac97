/*
 * Drives the home exam tab: it inflates the page, can render it in greyscale, and lets
 * NotLoginHelper block loading until the user is logged in. The first logged-in entry runs init.
 * That builds a header (banner, a row of five shortcuts, a mock-exam image), the pull-to-refresh
 * listener, a reusable VIP dialog and event-bus observers. A refresh fetches the exam title list
 * and launch data; the titles go through initData into a MagicIndicator tab strip bound to a
 * ViewPager. The shared flag mInited makes later restarts and login reloads only refresh data, so
 * listeners and header views are not added twice.
 */
package com.draveno.main.view.proxy.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.homework.exam.adapter.ExamTitleAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.view.activity.MyHomeWorkActivity;
import com.draveno.homework.wrongtopic.view.activity.WrongQuestionActivity;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.inside.view.BannerViewProxy;
import com.draveno.main.R;
import com.draveno.main.adapter.ExamHomeSubjectAdapter;
import com.draveno.main.adapter.ExamViewPagerAdapter;
import com.draveno.main.adapter.HomeExamAdapter;
import com.draveno.main.adapter.NoDataAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.HomeMoreProjectDataProvider;
import com.draveno.main.bean.BaseLaunchBean;
import com.draveno.main.bean.ExamBean;
import com.draveno.main.bean.ExamItemBean;
import com.draveno.main.bean.Level0Item;
import com.draveno.main.bean.Level1Item;
import com.draveno.main.bean.Person;
import com.draveno.main.bean.SectionProjectBean;
import com.draveno.main.bean.SubjectBean;
import com.draveno.main.bean.banner.HomBannerBean;
import com.draveno.main.members.view.activity.MyMembersActivity;
import com.draveno.main.members.view.activity.VipCourseActivity;
import com.draveno.main.view.activity.FamousTeacherActivity;
import com.draveno.main.view.activity.MockExamActivity;
import com.draveno.main.view.activity.OnlieExamActivity;
import com.draveno.main.view.activity.PoliticsOnlieExamActivity;
import com.draveno.main.view.activity.ProjectListActivity;
import com.draveno.main.view.activity.SmartTestActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 首页考试模块
 */
public class HomeExamViewProxy<T> extends RxViewProxy {

    static final String TAG = "---()->";
    /**
     * Bound by ButterKnife; onRefresh on this layout is the single place where the exam titles and
     * launch data are fetched.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private ViewPager viewPager;
    /**
     * Replaced on every successful refresh and read by initData, which builds both the tab strip
     * and the pager from it.
     */
    private List<ExamTitleBean> titleBeanList;
    private MagicIndicator magicIndicator;
    /**
     * Hidden at start and made visible only when a refresh returns a null or empty title list.
     */
    private RecyclerView noData;
    private ExamHomeSubjectAdapter mHeadSubjectAdapter;
    private HomeExamAdapter<T> mHomePageAdapter;
    private BannerViewProxy<HomBannerBean> mBannerViewProxy;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.mTvInterest)
    TextView mTvInterest;
    @BindView(R.id.vp_content_container)
    FrameLayout mVpContentContainer;
    /**
     * Assigned by initHeadTeacherAndHomework; init sets its click listener, and the launch request
     * loads its image.
     */
    private ImageView mkds;
    private NotLoginHelper mNotLoginHelper;
    /**
     * Set at the start of init; onReStart and the login helper's refreshData check it to choose
     * between a data reload and a full init.
     */
    private boolean mInited;


    @Override
    public int getLayoutId() {
        return R.layout.view_home_exam_page;
    }


    /**
     * Creates the helper once; it shows the login prompt in mVpContentContainer, and its
     * refreshData callback reloads with the same branch as onReStart.
     */
    private void initLoginHeler() {
        if (mNotLoginHelper == null) {
            mNotLoginHelper = new NotLoginHelper("立即登录，查看考试", mVpContentContainer, getViewProxyMannger
                    ()) {
                @Override
                public void refreshData() {
                    if (mInited) {
                        initGrade();
                    } else {
                        init();
                    }
                }
            };
        }
    }

    @Override
    protected void initView(final ViewGroup view) {
        super.initView(view);
        setDefaultStatusBarPadding();
        //设置灰色模式
        List<String> grey_switch = CommonAppConfig.getConfig().getGrey_switch();
        // The greyscale switch needs at least three entries, and only the third one, when equal to
        // "1", turns it on.
        if (grey_switch != null && grey_switch.size() > 2) {
            //灰色模式
            if ("1".equals(grey_switch.get(2))) {
                Paint paint = new Paint();
                ColorMatrix mColorMatrix = new ColorMatrix();
                // Saturation 0 drops all colour; drawing the whole page through a hardware layer
                // with this paint renders every child in grey.
                mColorMatrix.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.indicator);
        noData = findViewById(R.id.no_data_container);
        // The empty-state list starts hidden and shows NoDataAdapter content only after a refresh
        // with no titles.
        noData.setVisibility(View.GONE);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        noData.setLayoutManager(manager);
        noData.setAdapter(new NoDataAdapter());
        initLoginHeler();
        // When not logged in, init is skipped and mInited stays false, so a later onReStart or
        // refreshData runs the full init.
        if (mNotLoginHelper.interceptNotLoginRequest()) {
            return;
        }
        init();
    }

    /**
     * Builds the refresh listener, header views, event observers and the VIP dialog. It runs once
     * from initView, onReStart or the login helper. Once it has run, those only refresh the data.
     */
    private void init() {
        mInited = true;

        // Each refresh sends two independent requests; only the title request controls the refresh
        // animation.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                getApiData().subscribe(new DefaultObserver<List<ExamTitleBean>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<ExamTitleBean> list) {
                        // finishRefresh is called in both onNext and onError, so the spinner stops
                        // whether the title request succeeds or fails.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                        titleBeanList = list;
                        // An empty or null list leaves the existing pager and tabs untouched and
                        // only shows the noData overlay above them.
                        if (titleBeanList != null && titleBeanList.size() != 0) {
                            noData.setVisibility(View.GONE);
                            initData();
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }
                });

                // Feeds the banner and the mock-exam image; errors are left to DefaultObserver and
                // do not affect the refresh state.
                MainAPI.getExmeLaunch().subscribe(new DefaultObserver<BaseLaunchBean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseLaunchBean baseLaunchBean) {
                        mBannerViewProxy.setData(baseLaunchBean.getBanner());
                        ImgLoader.display(getActivity(), baseLaunchBean.getTestImage(), mkds);
                    }
                });
            }
        });
        // Header views are appended to layoutHeader in this order: banner, shortcut row, mock-exam
        // image. The third call must run before mkds gets its click listener below.
        initHeadBannerView();
        initHeadClassView();
        initHeadTeacherAndHomework();
        // Runs last because initGradeData triggers autoRefresh, whose listener uses
        // mBannerViewProxy and mkds created just above.
        initGrade();
        // A "push_id" event resets the title and triggers a refresh; the observer follows the
        // activity's lifecycle.
        LiveEventBus.get("push_id").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                initGradeData();
            }
        });

        // The dialog is built once here and reused by every dialogShow call; both buttons dismiss
        // it, and vip_enter first opens the members screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_vip, null);

        builder.setView(inflate);
        builder.setCancelable(true);
        dialog = builder.create();

        Button enterVip = inflate.findViewById(R.id.dialog_enter);
        Button vipEnter = inflate.findViewById(R.id.vip_enter);
        vipEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MyMembersActivity.class));
                dialog.dismiss();
            }
        });
        enterVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mkds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MockExamActivity.class));
            }
        });
        // Any "no_vip" event shows the same VIP dialog that the gated shortcuts use.
        LiveEventBus.get("no_vip").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                dialogShow();
            }
        });
    }

    private AlertDialog dialog;

    private void dialogShow() {
        dialog.show();
        // Window size and background are set after show(), so the dialog appears at 327 by 250.5
        // dp on a transparent background (colour 0).
        dialog.getWindow().setLayout(DpUtil.dp2px(327), DpUtil.dp2px(250.5f));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Rebuilds the navigator and pager adapter from titleBeanList on every successful refresh,
     * discarding the previous ones.
     */
    public void initData() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The title adapter gets the ViewPager so that a tab tap can switch the page.
        ExamTitleAdapter adapter = new ExamTitleAdapter(titleBeanList, getActivity(), viewPager);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        ExamViewPagerAdapter examViewPagerAdapter = new ExamViewPagerAdapter();
        examViewPagerAdapter.setType(2);
        examViewPagerAdapter.setContext(getActivity());
        examViewPagerAdapter.setList(titleBeanList);
        viewPager.setAdapter(examViewPagerAdapter);
        // Keeps the indicator's scroll and selection in step with the pager's page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return manager.getSpanCount();
            }
        });
    }

    private ArrayList<MultiItemEntity> generateData() {
        int lv0Count = 9;
        int lv1Count = 3;
        int PersonCount = 5;
        String[] persons = {"中心理解题1", "中心理解题2", "中心理解题3", "中心理解题4", "中心理解题5"};
        Random random = new Random();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            Level0Item lv0 = new Level0Item("言语理解与表达" + i, "正确率50% " + i);
            for (int j = 0; j < lv1Count; j++) {
                Level1Item lv1 = new Level1Item("阅读理解" + j, "正确率20%" + j);
                for (int k = 0; k < PersonCount; k++) {
                    lv1.addSubItem(new Person(persons[k], random.nextInt(40)));
                }
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    // 设置标题并刷新数据
    private void initGradeData() {
        // Resets the header title, then autoRefresh shows the refresh animation and fires the
        // onRefresh listener set in init.
        mTvInterest.setText("考试练习");
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }

    }

    /**
     * 请求相关年级的数据
     */
    private void initGrade() {
        String gradeId = CommonAppConfig.getGradeId();
        // A grade id of "0" goes to toStudyStage instead of loading data; any other id refreshes
        // the page.
        if (StringUtil.equals(gradeId, "0")) {
            toStudyStage();
        } else {
            initGradeData();
        }
    }


    private Observable<List<ExamTitleBean>> getApiData() {
        Observable<List<ExamTitleBean>> examList = ExamAPI.getSpecialExamList2(2);
        return examList;
    }

    /**
     * 请求首页数据
     */
    private Observable<List<T>> getIndexData() {
        // bindUntilOnDestoryEvent ties the request to this proxy's destroy event, so the callbacks
        // below stop running once the view is destroyed.
        return MainAPI.getIndex()
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .doOnNext(new Consumer<Data<JSONObject>>() {
                    @Override
                    public void accept(Data<JSONObject> jsonObjectData) throws Exception {

                        // Runs before map: parses the "silide" array into banner beans and passes
                        // them to the banner proxy if it exists.
                        JSONObject obj = jsonObjectData.getInfo_0();
                        String strBannerList = obj.getJSONArray("silide").toJSONString();
                        String strClassList = obj.getJSONArray("courseclass").toJSONString();
                        int cartNumber = obj.getIntValue("cartnums");


                        List<HomBannerBean> bannerList = JSON.parseArray(strBannerList,
                                HomBannerBean.class);
                        List<SubjectBean> classJsonString = JSON.parseArray(strClassList,
                                SubjectBean.class);

                        if (mBannerViewProxy != null) {
                            mBannerViewProxy.setData(bannerList);
                        }
                    }
                })
                .map(new Function<Data<JSONObject>, List<T>>() {
                    @Override
                    public List<T> apply(Data<JSONObject> jsonObjectData) throws Exception {

                        ListUtil.TransFormByIndexListner<ProjectBean, SectionProjectBean>
                                transFormByIndexListner = new ListUtil.TransFormByIndexListner
                                <ProjectBean, SectionProjectBean>() {
                            @Override
                            public SectionProjectBean transform(int index, int countIn, ProjectBean
                                    bean) {
                                SectionProjectBean variable = new SectionProjectBean(bean);

                                // Picks a background by the item's place in its group. With
                                // countIn 1 the item gets the rounded white one. With countIn 3,
                                // index 0 gets the top border, index 1 the side borders and index
                                // 2 the bottom border.
                                if (countIn == 1) {
                                    variable.backgroudDrawableId = R.drawable
                                            .press_raidius_5_color_white;
                                } else if (countIn > 1) {
                                    if (index == 0) {
                                        variable.backgroudDrawableId = R.drawable
                                                .press_bg_top_border_press;
                                    } else if (index == countIn - 1) {
                                        variable.backgroudDrawableId = R.drawable
                                                .press_bg_bottom_border_press;
                                    } else {
                                        variable.backgroudDrawableId = R.drawable
                                                .press_left_right_border_press;
                                    }
                                }

                                return variable;
                            }
                        };

                        JSONObject obj = jsonObjectData.getInfo_0();
                        JSONArray courseListJson = obj.getJSONArray("course");
                        JSONArray liveListJson = obj.getJSONArray("live");
                        JSONArray kanomListJson = obj.getJSONArray("list");

                        JSONArray zhuanLanListJson = obj.getJSONArray("packs");

                        List<T> list = new ArrayList<T>() {
                        };
                        list.add((T) new ExamBean("测试1-1", "测试1-2"));
                        return list;
                    }
                });
    }


    /**
     * Hands the project to IntentInsHelper, which picks the detail screen from the bean.
     */
    private void itemClickProject(ProjectBean bean) {
        IntentInsHelper.forward(getActivity(), new Intent(), bean);

    }

    private void itemClickHead(SectionProjectBean bean) {

        // Headers that are not clickable do nothing; the others open the project list with
        // headerId as the provider type and header as the title.
        if (!bean.isClick()) {
            return;
        }
        HomeMoreProjectDataProvider project = new HomeMoreProjectDataProvider();
        project.setType(bean.headerId);
        ProjectListActivity.forward(getActivity(), bean.header, project);
    }


    //--- life of view ---

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, it auto-refreshes, which reruns both requests.
        if (isVisibleToUser) {
            smartRefreshLayout.autoRefresh();
        }
    }

    private void initHeadBannerView() {
        // The banner proxy sits in a FrameLayout with 10 dp left and right padding and is
        // registered with the child manager under its default tag.
        mBannerViewProxy = new BannerViewProxy<>();

        FrameLayout mBannerContainer = new FrameLayout(getActivity());
        int padding = DpUtil.dp2px(10);
        //设置轮播图左右间距
        mBannerContainer.setPadding(padding, 0, padding, 0);
        layoutHeader.addView(mBannerContainer);

        getViewProxyChildMannger().addViewProxy(mBannerContainer, mBannerViewProxy,
                mBannerViewProxy.getDefaultTag());
    }

    @Override
    public void onReStart() {
        super.onReStart();
        // Same branch as the login helper's refreshData: a full init only if it has never run,
        // otherwise only a grade data reload.
        if (mInited) {
            initGrade();
        } else {
            init();
        }
    }

    private void initHeadClassView() {
        // Horizontal list with a 20 dp top margin; each of the five fixed shortcuts carries an id
        // from "0" to "4" that drives the click switch below.
        RecyclerView classRecyclerView = new RecyclerView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin=DpUtil.dp2px(20);
        classRecyclerView.setLayoutParams(lp);
        classRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        List<SubjectBean> subList = new ArrayList<>();
        SubjectBean beanOne = new SubjectBean();
        beanOne.setId("0");
        beanOne.setName("智能组卷");
        beanOne.setIntThumb(R.mipmap.icon_smart_exam);
        subList.add(beanOne);

        SubjectBean beanTwo = new SubjectBean();
        beanTwo.setId("1");
        beanTwo.setName("时政练习");
        beanTwo.setIntThumb(R.mipmap.icon_politics_exam);
        subList.add(beanTwo);

        SubjectBean beanThree = new SubjectBean();
        beanThree.setId("2");
        beanThree.setName("专项刷题");
        beanThree.setIntThumb(R.mipmap.icon_online_exam);
        subList.add(beanThree);

        SubjectBean beanFour = new SubjectBean();
        beanFour.setId("3");
        beanFour.setName("课堂作业");
        beanFour.setIntThumb(R.mipmap.icon_homework_exam);
        subList.add(beanFour);

        SubjectBean beanFive = new SubjectBean();
        beanFive.setId("4");
        beanFive.setName("错题本");
        beanFive.setIntThumb(R.mipmap.icon_exam_exam);
        subList.add(beanFive);
        mHeadSubjectAdapter = new ExamHomeSubjectAdapter(subList);
        classRecyclerView.setAdapter(mHeadSubjectAdapter);
        mHeadSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read from the adapter data at the tapped position. Ids "1" and "2"
                // show the VIP dialog and return when the user's vip value is 0. Ids "3" and "4"
                // use the base class startActivity(Class).
                String id = ((SubjectBean) mHeadSubjectAdapter.getData().get(position)).getId();
                switch (id) {
                    case "0":
                        //智能组卷
                        getActivity().startActivity(new Intent(getActivity(),
                                SmartTestActivity.class));
                        break;
                    case "1":
                        if (CommonAppConfig.getUserBean().getVip()==0){
                            dialogShow();
                            return;
                        }
                        //时政
                        Intent politicsIntent = new Intent(getActivity(), PoliticsOnlieExamActivity.class);
                        getActivity().startActivity(politicsIntent);
                        break;
                    case "2":
                        //刷题
                        if (CommonAppConfig.getUserBean().getVip()==0){
                            dialogShow();
                            return;
                        }
                        Intent intent = new Intent(getActivity(), OnlieExamActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case "3":
                        //作业
                        startActivity(MyHomeWorkActivity.class);
                        break;
                    case "4":
                        startActivity(WrongQuestionActivity.class);
                        break;
                }
            }
        });
        layoutHeader.addView(classRecyclerView);
    }

    private void initHeadTeacherAndHomework() {
        // Inflated with a null parent, so layout_ attributes on the layout's root are dropped and
        // layoutHeader's default params apply.
        View headBigGameView = LayoutInflater.from(getActivity()).inflate(R.layout
                .item_recly_head_home_page_biggame, null);


        // Stored in the field so init can set its click listener and the launch request can load
        // the mock-exam image into it.
        mkds = (ImageView) headBigGameView.findViewById(R.id.mkds);
        layoutHeader.addView(headBigGameView);
    }

    private void forwardVip() {
        startActivity(VipCourseActivity.class);
    }


    private void toFamousTeacher() {
        startActivity(FamousTeacherActivity.class);
    }

    public void toStudyStage() {
    }

    /**
     * Inner, non-static adapter, so each instance holds a reference to this proxy.
     */
    public class ExamRecylerAdapter extends BaseQuickAdapter<ExamItemBean, BaseViewHolder> {


        public ExamRecylerAdapter(int layoutResId, @Nullable List<ExamItemBean> data) {
            super(layoutResId, data);
        }

        public ExamRecylerAdapter(@Nullable List<ExamItemBean> data) {
            super(data);
        }

        public ExamRecylerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ExamItemBean item) {
            Button view = helper.getView(R.id.cs_button);
            // Appending "" converts the value of getA() to text, so a null object shows as "null".
            view.setText(item.getA() + "");
        }
    }


    public class ExamAdapter extends BaseQuickAdapter<T, BaseViewHolder> {


        public ExamAdapter(int layoutResId, @Nullable List<T> data) {
            super(layoutResId, data);
        }

        public ExamAdapter(@Nullable List<T> data) {
            super(data);
        }

        public ExamAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, T item) {


        }
    }
}
