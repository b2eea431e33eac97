/*
 * Lecturer profile page: loads the lecturer named by the "id" extra, fills the header, and shows a
 * resume page and a course list page under indicator tabs. mLecturerBean holds the loaded
 * lecturer; follow clicks and follow events do nothing until it is set. A follow click sends the
 * new state to the server and redraws the button, and FollowEvent messages from EventBus keep the
 * button in step with follows made elsewhere. EventBus registration happens at the end of init and
 * is removed in onDestroy.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.event.FollowEvent;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.LockClickObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.view.proxy.ResumeViewProxy;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 *  讲师的个人信息所在
 */
@Route(path = "/main/TeacherHomeActivity")
public class TeacherHomeActivity extends BaseActivity {
    @BindView(R2.id.img_avator)
    RoundedImageView mImgAvator;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_tag)
    TextView mTvTag;
    @BindView(R2.id.btn_follow)
    TextView mBtnFollow;
    @BindView(R2.id.tv_study_count)
    TextView mStudyCount;
    @BindView(R2.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;

    /**
     * Null until getTeacherHome returns a non-null lecturer.
     */
    private LecturerBean mLecturerBean;

    /**
     * The lecturer id taken from the intent; it drives the profile request, the course list, the
     * student page and the matching of follow events.
     */
    private String mToUid;
    private ResumeViewProxy mResumeViewProxy;
    private ProjectListProxy mProjectListProxy;

    @Override
    public void init() {
        mToUid = getIntent().getStringExtra("id");
        mResumeViewProxy = new ResumeViewProxy();
        // Supplies page p of this lecturer's project list to the list proxy, so the list loads for
        // mToUid.
        mProjectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int p) {
                return getTeachProject(p, mToUid);
            }
        };
        mProjectListProxy.setFromTeacher(true);
        // The order of proxies matches titles: index 0 is resume, index 1 is course.
        List<RxViewProxy> list = ListUtil.asList(new RxViewProxy[]{mResumeViewProxy, mProjectListProxy});
        String[] titles = new String[2];
        titles[0] = getString(R.string.resume);
        titles[1] = getString(R.string.course);

        ViewProxyPageAdapter pagerAdapter = new ViewProxyPageAdapter(getViewProxyMannger(), list);
        pagerAdapter.attachViewPager(mViewPager);
        mViewPager.setAdapter(pagerAdapter);

        //indicator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        GreenNavigatorAdapter adapter = new GreenNavigatorAdapter(titles, this, mViewPager);
        commonNavigator.setAdapter(adapter);
        mIndicator.setNavigator(commonNavigator);
        // Links indicator and pager, so swiping the pager moves the tab and the tab follows page
        // changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);

        getUserData(mToUid);
        // Registered after the views are set up; onDestroy checks isRegistered before removing it.
        EventBus.getDefault().register(this);
    }

    private Observable<Data<JSONObject>> getTeachProject(int p, String toUid) {
        return MainAPI.getTeacherProjectList(p, toUid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_home;
    }


    @OnClick(R2.id.btn_follow)
    public void toggleFollow(View v) {
        if (mLecturerBean == null) {
            return;
        }
        // Sends the lecturer id with false; the Integer the server returns becomes the new follow
        // state and redraws the button.
        CommonAPI.setAttention(mLecturerBean.getId(), false)
                .compose(this.<Integer>bindUntilOnDestoryEvent())
                .subscribe(new LockClickObserver<Integer>(v) {
                    @Override
                    public void onSucc(Integer isAttention) {
                        mLecturerBean.setIsFollow(isAttention);
                        UIFactory.setFollowTextView(mBtnFollow, mLecturerBean.getIsFollow());
                    }
                });
    }


    private void getUserData(String id) {
        MainAPI.getTeacherHome(id)
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<LecturerBean>() {
                    @Override
                    public void onNext(LecturerBean lecturerBean) {
                        // A null result is ignored, so the header stays empty and follow stays
                        // inert.
                        if (lecturerBean != null) {
                            mLecturerBean = lecturerBean;
                            setDataToUi(lecturerBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LiveEventBus.get("user_event").post(true);
                        TeacherHomeActivity.this.finish();
                    }
                });
    }

    private void setDataToUi(LecturerBean lecturerBean) {
        ImgLoader.display(this, lecturerBean.getAvatar(), mImgAvator);
        UIFactory.setTeacherTag(mTvTag, lecturerBean.getIdentitys(), 0);
        // The fans count is turned into a string and formatted into the student_number text.
        mStudyCount.setText(getString(R.string.student_number, "" + lecturerBean.getFansNum()));

        mTvName.setText(lecturerBean.getUserNiceName());
        // The follow button is hidden when the lecturer is the logged-in user.
        if (StringUtil.equals(lecturerBean.getId(), CommonAppConfig.getUid())) {
            mBtnFollow.setVisibility(View.GONE);
        } else {
            mBtnFollow.setVisibility(View.VISIBLE);
        }
        UIFactory.setFollowTextView(mBtnFollow, lecturerBean.getIsFollow());
        // Hands the lecturer to the resume page so it can show the same data.
        if (mResumeViewProxy != null) {
            mResumeViewProxy.setResumeBean(lecturerBean);
        }
    }






    @OnClick(R2.id.tv_study_count)
    public void toMyStudent() {
        MyStudentActivity.forward(this, mToUid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Only events for this page's lecturer, and only after the lecturer is loaded, change the
        // button.
        if (StringUtil.equals(mToUid, e.getToUid()) && mLecturerBean != null) {
            int isAttention = e.getAttention();
            mLecturerBean.setIsFollow(isAttention);
            UIFactory.setFollowTextView(mBtnFollow, mLecturerBean.getIsFollow());
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public static void forward(Context context, String id) {
        // A null context is ignored, and a user who is not logged in is sent to login instead of
        // this page.
        if (context == null)return;
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        Intent intent = new Intent(context, TeacherHomeActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
