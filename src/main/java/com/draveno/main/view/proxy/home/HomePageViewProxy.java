/*
 * Builds a home screen: a pull-to-refresh list whose three header views (banner, horizontal
 * subject strip, six-button navigation block) are added once in initView, and whose body is a
 * sectioned project list rebuilt from a single index request. Every load goes through the
 * RxRefreshView data listener to getIndexData, which first pushes the banner, subject and
 * cart-count data from the response into the header components, then flattens four project arrays
 * into header and item beans for HomePageAdapter. Loads are started by initGrade when a grade is
 * set, by the "push_id" event, and whenever the page becomes visible. Clicks on items, headers,
 * banners and buttons open detail, list or feature activities.
 */
package com.draveno.main.view.proxy.home;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.homework.view.activity.MyHomeWorkActivity;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.view.BannerViewProxy;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.HomePageAdapter;
import com.draveno.main.adapter.HomePageButtonAdapter;
import com.draveno.main.adapter.HomeSubjectAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.HomeMoreProjectDataProvider;
import com.draveno.main.api.project.SubjectProjectDataProvider;
import com.draveno.main.bean.HomePageButtonBean;
import com.draveno.main.bean.SectionProjectBean;
import com.draveno.main.bean.SubjectBean;
import com.draveno.main.bean.banner.HomBannerBean;
import com.draveno.main.members.view.activity.VipCourseActivity;
import com.draveno.main.news.view.activity.NewsActivity;
import com.draveno.main.view.activity.FamousTeacherActivity;
import com.draveno.main.view.activity.MyGroupListActivity;
import com.draveno.main.view.activity.ProjectListActivity;
import com.draveno.main.view.activity.SearchActivity;
import com.draveno.main.view.activity.SeckillActivity;
import com.draveno.main.view.activity.StudyStageActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.view.actvity.ShopCartActivity;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页代理.
 */

public class HomePageViewProxy extends RxViewProxy {


    @Override
    public int getLayoutId() {
        return R.layout.view_home_page;
    }

    @BindView(R2.id.btn_search)
    View mBtnSearch;
    /**
     * Adapter for the main list; it owns the header views added by the initHead* methods, so it
     * must exist before any of them run.
     */
    private HomePageAdapter mHomePageAdapter;
    /**
     * Subject strip adapter, created in initHeadClassView and refilled by each index response; it
     * stays null until that method runs, which is why getIndexData checks it.
     */
    private HomeSubjectAdapter mHeadSubjectAdapter;
    @BindView(R2.id.rx_refresh_view)
    RxRefreshView<SectionProjectBean> mRxRefreshView;
    @BindView(R2.id.tv_interest)
    TextView mTvInterest;
    @BindView(R2.id.tv_shop_cart_num)
    TextView mTvRedPoint;

    /**
     * Banner proxy shared by initHeadBannerView (creation, click lookup) and getIndexData (data
     * refresh).
     */
    private BannerViewProxy<HomBannerBean> mBannerViewProxy;

    @Override
    protected void initView(ViewGroup rootView) {
        super.initView(rootView);
        // Greyscale mode is on only when the config list exists, is non-empty, and its first entry
        // is exactly "1"; any other value leaves normal colours.
        setDefaultStatusBarPadding();
        List<String> greySwitch = CommonAppConfig.getConfig().getGrey_switch();
        if (greySwitch != null && greySwitch.size() > 0 && "1".equals(greySwitch.get(0))) {
            Paint greyPaint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);    // 使图像呈现出灰度效果
            greyPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
            // A hardware layer drawn with a zero-saturation colour filter turns the root view and
            // every child into greyscale at once, without touching each view.
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
        }
        // Shows the stored cart count right away, then the observer keeps the badge in step with
        // later changes; the index response also overwrites it with its "cartnums" value.
        UIFactory.setTextCount(mTvRedPoint, ShopCartModel.getShopCartNum());
        ShopCartModel.obserShopCartNum(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                UIFactory.setTextCount(mTvRedPoint, integer);
            }
        });
        // The RecyclerView comes from the refresh view, so layout and caching are set here before
        // the adapter is attached.
        RecyclerView recyclerView = mRxRefreshView.getRecyclerView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mHomePageAdapter = new HomePageAdapter(null);
        // Paging is off on both the adapter and the refresh view, because the whole page comes
        // from one index call and loadData ignores the page number.
        mHomePageAdapter.setEnableLoadMore(false);
        mHomePageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Section headers carry a null project, so a null t decides between opening a
                // "more" list and opening a project.
                SectionProjectBean xSectionProjectBean = mHomePageAdapter.getData().get(position);
                ProjectBean projectBean = xSectionProjectBean.t;
                if (projectBean == null) {
                    itemClickHead(xSectionProjectBean);
                } else {
                    itemClickProject(projectBean);
                }
            }
        });
        mHomePageAdapter.setHasStableIds(true);
        mHomePageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Child clicks are handled only on project rows; tapping the lecturer name or
                // avatar opens that lecturer's page by uid, and other child views are ignored.
                SectionProjectBean sectionProjectBean = mHomePageAdapter.getData().get(position);
                ProjectBean projectBean = sectionProjectBean.t;
                if (projectBean != null) {
                    String uid = projectBean.getLecturerUid();
                    if (id == R.id.tv_name ||
                            id == R.id.img_avator) {
                        TeacherHomeActivity.forward(getActivity(), uid);
                    }
                }
            }
        });
        mRxRefreshView.setLoadMoreEnable(false);
        mRxRefreshView.setAdapter(mHomePageAdapter);
        // loadData returns the index Observable for every page number; completion needs no extra
        // work and errors are only printed.
        mRxRefreshView.setDataListner(new RxRefreshView.DataListner<SectionProjectBean>() {
            @Override
            public Observable<List<SectionProjectBean>> loadData(int p) {
                return requestData();
            }

            @Override
            public void compelete(List<SectionProjectBean> projectBeans) {
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }
        });

        // Order matters: each call appends a header view to mHomePageAdapter, so the banner sits
        // on top, then the subject strip, then the navigation block; initGrade runs last so the
        // first load finds all headers ready.
        initHeadBannerView();
        initHeadClassView();
        initHeadTeacherAndHomework();
        initGrade();

        // A "push_id" event refreshes the grade label and reloads the list through the same path
        // as initGrade.
        LiveEventBus.get("push_id")
                .observe(getActivity(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        initGradeData();
                    }
                });
    }

    /**
     * The grade name label and the list are refreshed together so the shown grade matches the
     * loaded content.
     */
    private void initGradeData() {
        mTvInterest.setText(CommonAppConfig.getGradeName());
        if (mRxRefreshView != null) {
            mRxRefreshView.initData();
        }
    }

    /**
     * A grade id of "0" opens the study-stage picker instead of loading; otherwise the page loads
     * at once.
     */
    private void initGrade() {
        if (StringUtil.equals(CommonAppConfig.getGradeId(), "0")) {
            toStudyStage();
        } else {
            initGradeData();
        }
    }

    /**
     * 首页数据
     */
    private Observable<List<SectionProjectBean>> getIndexData() {
        // One index response feeds two stages: doOnNext updates the header components and cart
        // badge as a side effect, then map returns the sectioned list that the refresh view hands
        // to the adapter.
        return MainAPI.getIndex().compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .doOnNext(new Consumer<Data<JSONObject>>() {
                    @Override
                    public void accept(Data<JSONObject> jsonObjectData) throws Exception {
                        // Banner data comes from the "silide" array and subject data from
                        // "courseclass"; a missing key makes getJSONArray return null and
                        // toJSONString throw, which ends the stream and reaches the listener's
                        // error callback.
                        JSONObject info = jsonObjectData.getInfo_0();
                        String sildeArrString = info.getJSONArray("silide").toJSONString();
                        String sectionArrString = info.getJSONArray("courseclass").toJSONString();
                        int numcount = info.getIntValue("cartnums");
                        UIFactory.setTextCount(mTvRedPoint, numcount);
                        List<HomBannerBean> homBannerBeans = JSON.parseArray(sildeArrString, HomBannerBean.class);
                        List<SubjectBean> subjectBeans = JSON.parseArray(sectionArrString, SubjectBean.class);
                        if (mBannerViewProxy != null) {
                            mBannerViewProxy.setData(homBannerBeans);
                        }
                        if (mHeadSubjectAdapter != null) {
                            mHeadSubjectAdapter.setData(subjectBeans);
                        }
                    }
                }).map(new Function<Data<JSONObject>, List<SectionProjectBean>>() {
                    @Override
                    public List<SectionProjectBean> apply(Data<JSONObject> jsonObjectData) throws Exception {
                        // Chooses a row background from the item's position within its own
                        // section, so each section reads as one card. Example with counts 3: index
                        // 0 gets the top-border drawable, index 1 the left/right drawable, index 2
                        // the bottom-border drawable; a single item gets the rounded white
                        // drawable.
                        ListUtil.TransFormByIndexListner<ProjectBean, SectionProjectBean> transformByIndexListner = new ListUtil.TransFormByIndexListner<ProjectBean, SectionProjectBean>() {
                            @Override
                            public SectionProjectBean transform(int current, int counts, ProjectBean t) {
                                SectionProjectBean projectBean = new SectionProjectBean(t);
                                if (counts == 1) {
                                    projectBean.backgroudDrawableId = R.drawable.press_raidius_5_color_white;
                                } else if (counts > 1) {
                                    if (current == 0) {
                                        projectBean.backgroudDrawableId = R.drawable.press_bg_top_border_press;
                                    } else if (current == (counts - 1)) {
                                        projectBean.backgroudDrawableId = R.drawable.press_bg_bottom_border_press;
                                    } else {
                                        projectBean.backgroudDrawableId = R.drawable.press_left_right_border_press;
                                    }
                                }
                                return projectBean;
                            }
                        };
                        // The same info object is read again here; the four project arrays are
                        // converted independently and then laid out in a fixed order.
                        JSONObject jsonObject = jsonObjectData.getInfo_0();
                        JSONArray kechengArray = jsonObject.getJSONArray("course");
                        JSONArray zhibokecheng = jsonObject.getJSONArray("live");
                        JSONArray jingxuan = jsonObject.getJSONArray("list");
                        JSONArray tuijianJsonArray = jsonObject.getJSONArray("packs");
                        List<ProjectBean> tuijian = ProjectDataHelper.formatProject(tuijianJsonArray);
                        List<ProjectBean> kecheng = ProjectDataHelper.formatProject(kechengArray);
                        List<ProjectBean> zhibo = ProjectDataHelper.formatProject(zhibokecheng);
                        List<ProjectBean> jinxuanList = ProjectDataHelper.formatProject(jingxuan);
                        // Final order is: packages, recommended courses, live classes, featured
                        // content, each as a header followed by its items.
                        List<SectionProjectBean> end = new ArrayList<>();
                        // Each header gets a title and a number; itemClickHead later passes that
                        // header's headerId to the "more" list as its type.
                        SectionProjectBean tuijianHead = new SectionProjectBean(true, "精选套餐", 3);
                        end.add(tuijianHead);
                        // When the converted list is null, only the header is added, with no
                        // items, no filler and no setClick call.
                        if (tuijian != null) {
                            ArrayList<SectionProjectBean> sectionTuiJianList = ListUtil.transFormByIndex(tuijian,
                                    SectionProjectBean.class, transformByIndexListner);
                            // A header is clickable only when its section has items, so an empty
                            // section cannot open an empty "more" list.
                            tuijianHead.setClick(ListUtil.haveData(sectionTuiJianList));
                            if (ListUtil.haveData(sectionTuiJianList)) {
                                end.addAll(sectionTuiJianList);
                            } else {
                                // An empty section gets a single non-header bean built with 1002
                                // in place of its items.
                                end.add(new SectionProjectBean(false, 1002));
                            }
                        }
                        SectionProjectBean SectionProjectBeanHead = new SectionProjectBean(true, "好课推荐", 1);
                        end.add(SectionProjectBeanHead);
                        if (kecheng != null) {
                            ArrayList<SectionProjectBean> sectionList = ListUtil.transFormByIndex(kecheng,
                                    SectionProjectBean.class, transformByIndexListner);
                            SectionProjectBeanHead.setClick(ListUtil.haveData(sectionList));
                            if (ListUtil.haveData(sectionList)) {
                                end.addAll(sectionList);
                            } else {
                                end.add(new SectionProjectBean(false, 1002));
                            }
                        }
                        SectionProjectBean zhiboHead = new SectionProjectBean(true, "直播课堂", 2);
                        end.add(zhiboHead);
                        if (zhibo != null) {
                            ArrayList<SectionProjectBean> sectionList = ListUtil.transFormByIndex(zhibo,
                                    SectionProjectBean.class, transformByIndexListner);
                            zhiboHead.setClick(ListUtil.haveData(sectionList));
                            if (ListUtil.haveData(sectionList)) {
                                end.addAll(sectionList);
                            } else {
                                end.add(new SectionProjectBean(false, 1002));
                            }
                        }
                        SectionProjectBean otherSectionProjectHead = new SectionProjectBean(true, "精选内容", 0);
                        end.add(otherSectionProjectHead);
                        if (jinxuanList != null) {
                            ArrayList<SectionProjectBean> sectionList = ListUtil.transFormByIndex(jinxuanList,
                                    SectionProjectBean.class, transformByIndexListner);
                            otherSectionProjectHead.setClick(ListUtil.haveData(sectionList));
                            if (ListUtil.haveData(sectionList)) {
                                end.addAll(sectionList);
                            } else {
                                end.add(new SectionProjectBean(false, 1002));
                            }
                        }
                        return end;
                    }
                });
    }

    /**
     * A project row opens its detail through IntentInsHelper with a fresh Intent.
     */
    private void itemClickProject(ProjectBean projectBean) {
        IntentInsHelper.forward(getActivity(), new Intent(), projectBean);
    }

    /**
     * Headers marked unclickable (empty sections) do nothing; others open a list driven by
     * HomeMoreProjectDataProvider, keyed by the header's headerId and titled with its header text.
     */
    private void itemClickHead(SectionProjectBean xSectionProjectBean) {
        if (xSectionProjectBean.isClick()) {
            HomeMoreProjectDataProvider p = new HomeMoreProjectDataProvider();
            p.setType(xSectionProjectBean.headerId);
            ProjectListActivity.forward(getActivity(), xSectionProjectBean.header, p);
        }
    }

    /**
     * 首页数据
     */
    private Observable<List<SectionProjectBean>> requestData() {
        // Single source for the refresh listener, kept apart from getIndexData so the listener
        // only depends on this method.
        return getIndexData();
    }

    /**
     * Each time the page becomes visible the whole index is fetched again, along with the banner,
     * subjects and cart count.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mRxRefreshView.initData();
        }
    }

    /**
     * The banner is hosted in a FrameLayout with 10dp side padding; the proxy is attached to that
     * container through the child proxy manager rather than inflated directly.
     */
    private void initHeadBannerView() {
        mBannerViewProxy = new BannerViewProxy<>();
        FrameLayout bannerContainer = new FrameLayout(getActivity());
        int dp10 = DpUtil.dp2px(10);
        bannerContainer.setPadding(dp10, 0, dp10, 0);
        // The container is added as the first header, before the proxy is attached, so it already
        // sits in the list when the banner is inflated into it.
        mHomePageAdapter.addHeaderView(bannerContainer);
        mBannerViewProxy.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HomBannerBean dataByPosition = mBannerViewProxy.getDataByPosition(position);
                jumpDetailPage(dataByPosition);
            }
        });
        getViewProxyChildMannger().addViewProxy(bannerContainer, mBannerViewProxy, mBannerViewProxy.getDefaultTag());
    }


    /**
     * A null bean, which the banner lookup may return for an unknown position, only shows a toast.
     */
    private void jumpDetailPage(HomBannerBean data) {
        if (data == null) {
            ToastUtil.show("未配置跳转！");
            return;
        }
        int type = data.getType();
        // Type 1 opens the banner's data as a web URL; type 3 opens a detail page by typeval; any
        // other type does nothing.
        switch (type) {
            case 1:
                //网页
                String url = data.getData();
                if (!TextUtils.isEmpty(url)) {
                    //普通网址
                    WebViewActivity.forward(getActivity(), url, false);
                } else {
                    ToastUtil.show("未配置跳转链接！");
                }
                break;
            case 3: {
                String typeVal = data.getTypeval();
                if (TextUtils.isEmpty(typeVal)) {
                    ToastUtil.show("未配置跳转参数！");
                    return;
                }
                // A sort of -1 marks the target as a package, fetched with getPackgeDeatail2 and
                // parsed into PackgeBean; any other sort fetches a project detail instead. Both
                // requests run under a DialogObserver tied to the activity.
                if (data.getSort() == -1) {
                    //套餐
                    DetailApi.getPackgeDeatail2(data.getTypeval())
                            .subscribe(new DialogObserver<JSONObject>(getActivity()) {
                                @Override
                                public void onNextTo(JSONObject data) {
                                    PackgeBean packgeBean = JSON.parseObject(data.toJSONString(), PackgeBean.class);
                                    IntentInsHelper.forward(getActivity(), new Intent(), packgeBean);
                                }
                            });
                } else {
                    DetailApi.getProjectDetail(data.getTypeval())
                            .subscribe(new DialogObserver<JSONObject>(getActivity()) {
                                @Override
                                public void onNextTo(JSONObject data) {
                                    ProjectBean projectBean = ProjectDataHelper.valueProject(data);
                                    IntentInsHelper.forward(getActivity(), new Intent(), projectBean);
                                }
                            });
                }
            }
            break;

        }
    }

    /**
     * The subject strip is a horizontal RecyclerView made in code with a 20dp top margin; tapping
     * a subject opens a list filtered by that subject's id and titled with its name.
     */
    private void initHeadClassView() {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DpUtil.dp2px(20);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mHeadSubjectAdapter = new HomeSubjectAdapter(null);
        recyclerView.setAdapter(mHeadSubjectAdapter);
        mHeadSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectBean subjectBean = mHeadSubjectAdapter.getData().get(position);
                SubjectProjectDataProvider p = new SubjectProjectDataProvider();
                p.setClassId(subjectBean.getId());
                ProjectListActivity.forward(getActivity(), subjectBean.getName(), p);
            }
        });
        // Added after the banner header, so the strip appears below it.
        mHomePageAdapter.addHeaderView(recyclerView);
    }

    private void initHeadTeacherAndHomework() {
        View teacherAndView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recly_head_home_page_navigation, null);
        // The six tag containers in the inflated layout pair up by order with the six beans below;
        // the adapter fills them in that order.
        List<ViewGroup> headViewGroups = ListUtil.asList(
                (ViewGroup) teacherAndView.findViewById(R.id.vp_home_page_tag_1),
                (ViewGroup) teacherAndView.findViewById(R.id.vp_home_page_tag_2),
                (ViewGroup) teacherAndView.findViewById(R.id.vp_home_page_tag_3),
                (ViewGroup) teacherAndView.findViewById(R.id.vp_home_page_tag_4),
                (ViewGroup) teacherAndView.findViewById(R.id.vp_home_page_tag_5),
                (ViewGroup) teacherAndView.findViewById(R.id.vp_home_page_tag_6)
        );

        // Every button uses the same item layout and differs only in its text, background, icon
        // and numeric argument.
        List<HomePageButtonBean> buttonBeans = ListUtil.asList(
                new HomePageButtonBean(getString(R.string.home_page_tip1), getString(R.string.home_page_tip2), R.drawable.bg_hompage_center1, 0, R.layout.item_recly_item_head_page, R.drawable.icon_hompage_center1),
                new HomePageButtonBean(getString(R.string.home_page_tip3), getString(R.string.home_page_tip4), R.drawable.bg_hompage_center2, 1, R.layout.item_recly_item_head_page, R.drawable.icon_homepage_center2),
                new HomePageButtonBean(getString(R.string.home_page_tip5), getString(R.string.home_page_tip6), R.drawable.bg_hompage_center3, 2, R.layout.item_recly_item_head_page, R.drawable.icon_hompage_center3),
                new HomePageButtonBean(getString(R.string.home_page_tip7), getString(R.string.home_page_tip8), R.drawable.bg_hompage_center4, 3, R.layout.item_recly_item_head_page, R.drawable.icon_hompage_center4),
                new HomePageButtonBean(getString(R.string.home_page_tip9), getString(R.string.home_page_tip10), R.drawable.bg_hompage_center5, 4, R.layout.item_recly_item_head_page, R.drawable.icon_hompage_center5),
                new HomePageButtonBean(getString(R.string.home_page_tip11), getString(R.string.home_page_tip12), R.drawable.bg_hompage_center6, 6, R.layout.item_recly_item_head_page, R.drawable.icon_hompage_center6)
        );

        HomePageButtonAdapter homePageButtonAdapter = new HomePageButtonAdapter(getActivity(), headViewGroups, buttonBeans);
        homePageButtonAdapter.setOnItemClickListner(new HomePageButtonAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(int type, View item) {
                // Type 2 (homework) needs a logged-in user and otherwise routes to login; unlisted
                // types show a "coming soon" toast.
                switch (type) {
                    case 0:
                        forwardVip();
                        break;
                    case 1:
                        toFamousTeacher();
                        break;
                    case 2:
                        if (CommonAppConfig.isLogin())
                            startActivity(MyHomeWorkActivity.class);
                        else
                            RouteUtil.forwardLogin();
                        break;
                    case 3:
                        startActivity(MyGroupListActivity.class);
                        break;
                    case 4:
                        startActivity(SeckillActivity.class);
                        break;
                    case 5:
                        startActivity(NewsActivity.class);
                        break;
                    default:
                        ToastUtil.show("敬请期待");
                        break;
                }
            }
        });
        // bind fills the containers and wires the click listener, so it runs after
        // setOnItemClickListner and before the view is added as the third header.
        homePageButtonAdapter.bind();
        mHomePageAdapter.addHeaderView(teacherAndView);
    }


    private void forwardVip() {
        startActivity(VipCourseActivity.class);
    }

    @OnClick(R2.id.btn_search)
    public void toSearch() {
        startActivity(SearchActivity.class);
    }

    private void toFamousTeacher() {
        startActivity(FamousTeacherActivity.class);
    }

    /**
     * Also called from initGrade when no grade is chosen, so the same picker serves both the label
     * tap and first launch.
     */
    @OnClick(R2.id.tv_interest)
    public void toStudyStage() {
        startActivity(StudyStageActivity.class);
    }

    @OnClick(R2.id.btn_shop_cart)
    public void toShopCart() {
        startActivity(ShopCartActivity.class);
    }

}
