/*
 * Builds and drives the signed-in user's center page: loadData fetches the base info JSON, saves
 * its text in SpUtil under "base_info" and passes it to setData, which fills the header, counters
 * and two item lists. A reload runs when the page becomes visible, when a true "push_id" event
 * arrives, and when profile editing returns RESULT_OK. If the fetch fails and "offline_switch" is
 * set, the last saved JSON is rendered instead. Taps from the linear list and the five-column grid
 * both end in clickItem, which dispatches on the item's href or id. Most header buttons first send
 * logged-out users to login.
 */
package com.draveno.main.view.proxy.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.activity.AliyunPlayerDownloadListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.bean.UserItemBean;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.download.CacheActivity;
import com.draveno.homework.exam.view.activity.CertificateExamActivity;
import com.draveno.homework.exam.view.activity.CollectinExamActivity;
import com.draveno.homework.exam.view.activity.HistoryActivity;
import com.draveno.homework.view.activity.MyHomeWorkActivity;
import com.draveno.homework.wrongtopic.view.activity.WrongQuestionActivity;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.main.R;
import com.draveno.main.active.view.activity.ActiveListActivity;
import com.draveno.main.adapter.MainCenterItemAdapter;
import com.draveno.main.adapter.MainCenterStudyAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.MyBuyCourseProjectDataProvider;
import com.draveno.main.members.view.activity.MyMembersActivity;
import com.draveno.main.spread.view.activity.MyIntegral2Activity;
import com.draveno.main.spread.view.activity.PromotionCenterActivity;
import com.draveno.main.view.activity.AccountActivity;
import com.draveno.main.view.activity.ActiveCodeActivity;
import com.draveno.main.view.activity.BookMailActivity;
import com.draveno.main.view.activity.CoursewareActivity;
import com.draveno.main.view.activity.DoExercisePatternActivity;
import com.draveno.main.view.activity.EditProfileActivity;
import com.draveno.main.view.activity.FeedBackActivity;
import com.draveno.main.view.activity.FollowLectureActivity;
import com.draveno.main.view.activity.MyBalanceActivity;
import com.draveno.main.view.activity.MyExamActivity;
import com.draveno.main.view.activity.MyPraiseActivity;
import com.draveno.main.view.activity.ProjectListActivity;
import com.draveno.main.view.activity.SettingActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;
import com.draveno.shop.coupon.view.acitivty.MyCouponActivity;
import com.draveno.shop.view.actvity.MyOrderActivity;

import java.util.List;

public class HomeUserCenterViewProxy extends RxViewProxy implements ViewGroupLayoutBaseAdapter.OnItemClickListener<UserItemBean>, BaseQuickAdapter.OnItemClickListener {
    /**
     * Each id constant is matched against UserItemBean.getId() in clickItem, so the values must
     * stay distinct. Ids 10 and 11 are also checked in setData to attach the integral and praise
     * text to those items.
     */
    private static final int DO_EXERCISE = 17;
    private static final int DO_DOWNLOAD = 18;
    public static final int MAIN_ME_SETTING = 6;
    public static final int MAIN_HOME_WORK = 7;
    public static final int MAIN_WRONG_QUESTION = 8;//错题本
    public static final int MAIN_PROMOTION_CENTER = 9;//推广中心
    public static final int MAIN_MY_CODE = 10;//我的积分
    public static final int MAIN_CLASSROOM_PRAISE = 11;//课堂点赞
    public static final int MAIN_MY_EXAM = 12;//我的考试
    public static final int MAIN_COLLECT_QUESTION = 13;//收藏试题
    public static final int MAIN_ACHIEVEMENT = 14;//我的成绩
    private static final int MAIN_MEMBERS = 15;//我的会员
    private static final int ACTIVIE_CODE = 16;//激活码
    @BindView(R.id.mImgBg)
    ImageView mImgBg;
    @BindView(R.id.mImgAvator)
    RoundedImageView mImgAvator;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mVTeacherTag)
    TextView mVTeacherTag;
    @BindView(R.id.mBtnLogin)
    TextView mBtnLogin;
    @BindView(R.id.mListView)
    PoolLinearListView mListView;
    @BindView(R.id.mIconVip)
    ImageView mIconVip;
    @BindView(R.id.mTvMyOrder)
    TextView mTvMyOrder;
    /**
     * Both adapters are created with no data in initView and filled by setData, which null-checks
     * them first.
     */
    MainCenterItemAdapter mainCenterItemAdapter;
    MainCenterStudyAdapter mMainCenterStudyAdapter;
    public static final int TYPE_BUYED = 1;
    public static final int TYPE_COURSEWARE = 2;
    public static final int TYPE_FEEDBACK = 3;
    public static final int TYPE_ABOUT = 4;
    private static final int BRUSH_RECORD = 31;//刷题记录
    private static final int DO_CACHE = 30;//离线缓存
    /**
     * 获取积分
     */
    @BindView(R.id.mTvIntegral)
    TextView mTvIntegral;
    /**
     * 获取余额
     */
    @BindView(R.id.mTvBalance)
    TextView mTvBalance;
    /**
     * 获取优惠券
     */
    @BindView(R.id.mTvCoupon)
    TextView mTvCoupon;
    @BindView(R.id.mReclyView_test)
    RecyclerView mReclyViewTest;
    @BindView(R.id.mTvFollowLecturers)
    TextView mTvFollowLecturers;
    /**
     * Last integral value read in setData and passed to MyIntegral2Activity by list item id 10 and
     * by toMyCode; it stays 0 until the first setData.
     */
    private float mIntegral;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_user_center;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        // Grayscale is applied only when the config list has an index 4 and that entry is "1". For
        // example, ["0","0","0","0","1"] has size 5, so it turns gray, while a list of size 4 is
        // skipped without an index error.
        super.initView(contentView);
        List<String> grey_switch = CommonAppConfig.getConfig().getGrey_switch();
        if (grey_switch != null && grey_switch.size() >4 && "1".equals(grey_switch.get(4))) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0); // 设置饱和度为0,实现黑白效果
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(cmcf);
            // 应用灰度效果到整个布局
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        // The observer is tied to the activity's lifecycle, and only a true value triggers a
        // reload; false is ignored.
        LiveEventBus.get("push_id", Boolean.class).observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    loadData();
                }
            }
        });
        // The avatar's top margin is CommonAppConfig.navigationBarHeight() plus 20dp in pixels.
        // For example, 60px plus 20dp at 3x density (60px) gives 120px.
        int topOffset = CommonAppConfig.navigationBarHeight() + DpUtil.dp2px(20);
        ((ConstraintLayout.LayoutParams) mImgAvator.getLayoutParams()).topMargin = topOffset;

        mainCenterItemAdapter = new MainCenterItemAdapter(null);
        mainCenterItemAdapter.setOnItemClickListener(this);
        // The list pool is set before the adapter so the list has a pool from its first layout.
        mListView.setListPool(new ListPool());
        mListView.setAdapter(mainCenterItemAdapter);

        mMainCenterStudyAdapter = new MainCenterStudyAdapter(null);
        mMainCenterStudyAdapter.setOnItemClickListener(this);
        // Vertical scrolling is turned off so the 5-column grid does not scroll on its own inside
        // the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mReclyViewTest.setLayoutManager(gridLayoutManager);
        mReclyViewTest.setAdapter(mMainCenterStudyAdapter);
        // The balance text is replaced directly with the event's string, without a reload; the
        // null check guards against the bound view being missing.
        LiveEventBus.get("coin_change", String.class).observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(null!=mTvBalance) {
                    mTvBalance.setText(s);
                }
            }
        });

    }

    /**
     * Login button visibility is set before the request, so it matches the login state even if the
     * request fails.
     */
    private void loadData() {
        if (CommonAppConfig.isLogin()) {
            ViewUtil.setVisibility(mBtnLogin, View.GONE);

        } else {
            ViewUtil.setVisibility(mBtnLogin, View.VISIBLE);
        }
        // The request is composed with bindToLifecycle() so its result is tied to this proxy's
        // lifecycle.
        MainAPI.getBaseInfoJson().compose(bindToLifecycle()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // The raw JSON is saved before rendering so the offline fallback in onError
                // replays the latest successful response.
                SpUtil.getInstance().setStringValue("base_info", jsonObject.toJSONString());
                setData(jsonObject);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Without "offline_switch" a failed request leaves the page as it was; with it,
                // the cached text is parsed and rendered the same way as a live response.
                if (SpUtil.getInstance().getBooleanValue("offline_switch")) {
                    String string = SpUtil.getInstance().getStringValue("base_info");
                    JSONObject jsonObject = JSONObject.parseObject(string);
                    // nothing cached yet
                    if (jsonObject != null) {
                        setData(jsonObject);
                    }
                }
            }
        });


    }

    /**
     * Converts the response to LecturerBean and stores it through CommonAppConfig.setUserBean,
     * then fills the views from the bean and from raw fields of the same JSON.
     */
    private void setData(JSONObject info) {
        LecturerBean userBean = info.toJavaObject(LecturerBean.class);
        CommonAppConfig.setUserBean(userBean);
        ImgLoader.display(getActivity(), userBean.getAvatarThumb(), mImgAvator, R.mipmap.icon_avatar_placeholder);
        mTvName.setText(userBean.getUserNiceName());
        String votesstr;
        // vipid 1 shows the normal tag and 2 the super tag; any other value, including a missing
        // field read as 0, clears the icon.
        int vipid = info.getIntValue("vipid");
        if (vipid == 1) {
            ImgLoader.display(getActivity(), R.drawable.icon_vip_tag_normal, mIconVip);
        } else if (vipid == 2) {
            ImgLoader.display(getActivity(), R.drawable.icon_vip_tag_super, mIconVip);
        } else {
            mIconVip.setImageDrawable(null);
        }
        // Only type 1 shows the teacher tag. INVISIBLE hides it but keeps its space in the layout.
        if (userBean.getType() == 1) {
            mVTeacherTag.setVisibility(View.VISIBLE);
        } else {
            mVTeacherTag.setVisibility(View.INVISIBLE);
        }

        String follows = info.getString("follows");
        int praisenums = info.getIntValue("praisenums");
        mIntegral = info.getFloatValue("integral");
        // A praise count of 0 gives null so item 11 shows no text; a count of 5 gives "5次".
        if (praisenums == 0) {
            votesstr = null;
        } else {
            votesstr = praisenums + "次";
        }
        //初始化
        String format = StringUtil.getFormatFloat(mIntegral);
        mTvIntegral.setText(format);
        mTvCoupon.setText("0");
        mTvBalance.setText(UIFactory.createPrice(userBean.getCoin()));

        // The follow label gets the count appended, as the label text, a space, then the follows
        // value; when logged out the text is cleared.
        if (CommonAppConfig.isLogin()) {
            mTvFollowLecturers.setText(getString(R.string.follow_lecture) + " " + follows);
        } else {
            mTvFollowLecturers.setText(null);
        }
        mTvMyOrder.setText(info.getString("orders_no"));
        String couponnums = info.getString("couponnums");
        mTvCoupon.setText(couponnums);
        List<UserItemBean> list = userBean.getList();
        // Items are updated in place before the list is handed to the adapter; only ids 10 and 11
        // get extra data, and all others keep what the server sent.
        for (UserItemBean userItemBean : list) {
            int id = userItemBean.getId();
            if (id == 10) {
                userItemBean.setData(format);
            } else if (id == 11) {
                userItemBean.setData(votesstr);
            }
        }
        if (mainCenterItemAdapter != null) {
            mainCenterItemAdapter.setData(list);
        }
        // The "study" array is converted to UserItemBean items for the grid, which uses the same
        // click handling as the list.
        JSONArray study = info.getJSONArray("study");
        List<UserItemBean> data = JsonUtil.getData(study, UserItemBean.class);
        if (mMainCenterStudyAdapter != null) {
            mMainCenterStudyAdapter.setData(data);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void onItemClicked(ViewGroupLayoutBaseAdapter<UserItemBean> adapter, View view, UserItemBean userItemBean, int position) {
        clickItem(userItemBean);
    }

    /**
     * Logged-out users are always sent to login first. A non-empty href takes priority over the
     * id, so such an item opens the web page whatever its id is. Ids with no matching case do
     * nothing.
     */
    private void clickItem(UserItemBean userItemBean) {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        String href = userItemBean.getHref();
        if (!TextUtils.isEmpty(href)) {
            WebViewActivity.forward(getActivity(), href);
        } else {
            int type = userItemBean.getId();

            switch (type) {
                // This case builds an explicit Intent on the activity, while most other cases use
                // the proxy's startActivity(Class).
                case DO_DOWNLOAD:
                    getActivity().startActivity(new Intent(getActivity(), AliyunPlayerDownloadListActivity.class));
                    break;
                case DO_EXERCISE:
                    startActivity(DoExercisePatternActivity.class);
                    break;
                case TYPE_BUYED:
                    toSelfCourse(userItemBean.getName());
                    break;
                case MAIN_HOME_WORK:
                    toHomeWork();
                    break;
                case TYPE_COURSEWARE:
                    startActivity(CoursewareActivity.class);
                    break;
                case TYPE_FEEDBACK:
                    toFeedBack();
                    break;
                case TYPE_ABOUT:
                    toAbout();
                    break;
                case MAIN_ME_SETTING:
                    toSetting();
                    break;
                case MAIN_WRONG_QUESTION:
                    toWrongQuestion();
                    break;
                case MAIN_PROMOTION_CENTER:
                    startActivity(PromotionCenterActivity.class);
                    break;
                // Passes the integral saved by the last setData, the same as the toMyCode button.
                case MAIN_MY_CODE:
                    MyIntegral2Activity.forward(getActivity(), mIntegral);
                    break;
                case MAIN_CLASSROOM_PRAISE:
                    startActivity(MyPraiseActivity.class);
                    break;
                case MAIN_MY_EXAM:
                    startActivity(MyExamActivity.class);
                    break;
                case MAIN_COLLECT_QUESTION:
                    startActivity(CollectinExamActivity.class);
                    break;
                case MAIN_ACHIEVEMENT:
                    startActivity(CertificateExamActivity.class);
                    break;
                case MAIN_MEMBERS:
                    startActivity(MyMembersActivity.class);
                    break;
                case ACTIVIE_CODE:
                    toActiveCode();
                    break;
                // Opens CacheActivity through openDoExercisePatternWindow.
                case DO_CACHE:
                    openDoExercisePatternWindow();
                    break;
                case BRUSH_RECORD:
                    HistoryActivity.forward(getActivity());
                    break;
            }
        }
    }

    private void openDoExercisePatternWindow() {
        CacheActivity.forward(getActivity());
    }

    private void toWrongQuestion() {
        startActivity(WrongQuestionActivity.class);
    }

    /**
     * Opens the followed lecturer list, which requires login.
     */
    @OnClick(R.id.mTvFollowLecturers)
    public void toFollow() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        startActivity(FollowLectureActivity.class);
    }

    /**
     * Opens BookMailActivity without any login check.
     */
    @OnClick(R.id.mTvCourseWare)
    public void toMaterial() {
        startActivity(BookMailActivity.class);
    }

    /**
     * 活动
     */
    @OnClick(R.id.mTvActive)
    public void toActive() {
        startActivity(ActiveListActivity.class);
    }


    /**
     * Opens the order list with 0 as its argument, without a login check.
     */
    @OnClick(2131427540)
    public void toOrderPosition0() {
        MyOrderActivity.forward(getActivity(), 0);
    }

    /**
     * Does the same as list item id 10, but behind its own login check because it skips clickItem.
     */
    @OnClick(2131427541)
    public void toMyCode() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        MyIntegral2Activity.forward(getActivity(), mIntegral);
    }

    /**
     * Opens the coupon list; login is required.
     */
    @OnClick(2131427542)
    public void toMyCoupon() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        startActivity(MyCouponActivity.class);
    }

    /**
     * Opens the balance screen; login is required.
     */
    @OnClick(2131427543)
    public void toMyBlance() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        startActivity(MyBalanceActivity.class);
    }

    /**
     * Shown only when logged out, as set by loadData.
     */
    @OnClick(R.id.mBtnLogin)
    public void login() {
        RouteUtil.forwardLogin();
    }

    private void toHomeWork() {
        startActivity(MyHomeWorkActivity.class);
    }

    private void toActiveCode() {
        startActivity(ActiveCodeActivity.class);
    }

    /**
     * Opens the fixed about page URL from HtmlConfig in the web view, passing false as the extra
     * flag.
     */
    private void toAbout() {
        WebViewActivity.forward(getActivity(), HtmlConfig.ABOUT_US, false);
    }

    /**
     * The tapped item's name is passed to the project list along with a new
     * MyBuyCourseProjectDataProvider on every tap.
     */
    private void toSelfCourse(String name) {
        ProjectListActivity.forward(getActivity(), name, new MyBuyCourseProjectDataProvider());
    }


    /**
     * Opens the teacher home of the current user, using the uid from CommonAppConfig.
     */
    @OnClick(R.id.mVTeacherTag)
    public void toLectureHome() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        TeacherHomeActivity.forward(getActivity(), CommonAppConfig.getUid());
    }

    /**
     * Request code 1 is matched in onActivityResult so a successful edit reloads the page.
     */
    @OnClick(2131429211)
    public void toEditUserMessage() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        startActivityForResult(new Intent(getActivity(), EditProfileActivity.class), 1);
    }

    /**
     * Unlike the other guarded buttons, a logged-out tap here does nothing instead of opening
     * login.
     */
    @OnClick(2131428036)
    public void toBindAccount() {
        if (!CommonAppConfig.isLogin()) {
            return;
        }
        startActivity(AccountActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    private void toFeedBack() {
        startActivity(FeedBackActivity.class);
    }

    private void toSetting() {
        startActivity(SettingActivity.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MainCenterStudyAdapter studyAdapter = (MainCenterStudyAdapter) adapter;
        UserItemBean item1 = studyAdapter.getItem(position);
        clickItem(item1);
    }
}
