/*
 * Shows a course's lesson catalogue as a two-level list of group headers and lesson rows, and
 * sends a tapped lesson to the matching content, web, replay or live screen. initView sets up an
 * RxRefreshView whose loader is getData. getData fetches the lesson list for the course given to
 * setCourseBean and flattens it for CourseLevelAdapter. A tap goes through itemClick, which either
 * opens content through fowardContent and a VIP check, or enters a live room through enterLive.
 * There, a server check decides between a replay player, an error message and an enterRoom
 * request. mIsNeedRefresh, set after a tap, makes onStart reload the list when the screen comes
 * back.
 */
package com.draveno.detail.course.view.proxy;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.SelectLiveBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.content.view.activity.ContentDetailActivity;
import com.draveno.detail.course.adapter.CourseLevelAdapter;
import com.draveno.detail.course.bean.CourseLevel0Bean;
import com.draveno.detail.course.bean.CourseLevel1Bean;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.smallclass.view.activity.SmallClassLiveActivity;
import com.draveno.detail.live.view.activity.LiveDetailActivity;
import com.draveno.detail.live.view.activity.PayBackByAliActivity;
import com.draveno.detail.live.view.activity.PayBackByPaiPaiActivity;
import com.draveno.detail.live.view.activity.PlaybackActivity;
import com.draveno.detail.web.view.WebActivity;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PanUrlBean;
import com.draveno.inside.busniess.VipHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情-目录
 */
public class CatalogueViewProxy extends RxViewProxy {
    /**
     * Backing list view; its loader is getData, and its completion callback expands the groups of
     * a bought course.
     */
    private RxRefreshView<MultiItemEntity> mRefreshView;
    /**
     * Cached id of the course's first lecturer, filled lazily by getLectureId.
     */
    private String mLectureId;
    private TextView mTvHeadTip;
    /**
     * Course whose catalogue is shown; null until setCourseBean receives a non-null bean, and read
     * by getData, itemClick and the tap handlers.
     */
    private CourseBean mCourseBean;
    /**
     * Set true after a handled tap and false once getData maps a server response, so onStart
     * reloads only after the user has left for a lesson screen.
     */
    private boolean mIsNeedRefresh;
    private CourseLevelAdapter<MultiItemEntity> mCourseLevelAdapter;
    /**
     * Requests runtime permissions for the teaching-live path; it is created in initView, so
     * checkTeachingLive does nothing before that.
     */
    private ProcessResultUtil mProcessResultUtil;


    @Override
    public int getLayoutId() {
        return R.layout.view_catalogue;
    }

    @Override
    protected void initView(ViewGroup rootView) {
        super.initView(rootView);

        mTvHeadTip = (TextView) findViewById(R.id.tv_head_tip);
        // Looked up by id here because shouldBindButterKinfe returns false for this class.
        mRefreshView = (RxRefreshView<MultiItemEntity>) findViewById(R.id.reclyView);

        mProcessResultUtil = new ProcessResultUtil(getActivity());
        // Created with no data; rows come only from the list that getData emits.
        mCourseLevelAdapter = new CourseLevelAdapter<>(null);
        mRefreshView.setAdapter(mCourseLevelAdapter);
        mRefreshView.setNoDataTip(getString(R.string.no_lesson));
        // Load-more is off, so the whole catalogue comes in one request and getData ignores its
        // page argument.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<MultiItemEntity>() {
            @Override
            public Observable<List<MultiItemEntity>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<MultiItemEntity> multiItemEntities) {
                if (mCourseLevelAdapter != null && mCourseBean != null) {
                    if (mCourseBean.ifBuy()) {
                        mCourseLevelAdapter.setContentID(mCourseBean.getId());
                        //展开全部
                        mCourseLevelAdapter.expandAll();
                    }
                }

            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }
        });
        mCourseLevelAdapter.setOnChildItemClickLisnter(new CourseLevelAdapter.OnChildItemClickLisnter() {
            @Override
            public void onItemClick(CourseLevel1Bean bean, int pos) {
                itemClick(bean, pos);
            }
        });


    }

    /**
     * Turns a tapped lesson row into a navigation by its type. Types 1 to 3 are content items
     * opened through fowardContent, using the same number as content type. Types 4, 5, 6 and 8 are
     * lives entered with live types 1, 2, 3 and 5. Type 7 is a teaching live that first fetches
     * the lecturer. Rows with isenter 0 are ignored, and a user who is not logged in is sent to
     * login before any type is handled.
     */
    private void itemClick(CourseLevel1Bean course, int pos) {
        if (course.getIsenter() == 0) {
            return;
        }

        // status is passed on as the lesson's live status or to fowardContentPage, where 1 selects
        // the trial entry.
        int type = course.getType();
        int status = course.getStatus();

        if (course.getIsenter() == 0 && course.getIstrial() == 1) {
            status = 1;
        }

        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }

        switch (type) {
            case 1:
                ContentBean contentBean = course.parseContentBean(mCourseBean);
                contentBean.setContentType(1);
                fowardContent(contentBean, course.getCourseid(), course.getId(), status);
                break;
            case 2:
                contentBean = course.parseContentBean(mCourseBean);
                contentBean.setContentType(2);
                fowardContent(contentBean, course.getCourseid(), course.getId(), status);

                break;
            case 3:
                contentBean = course.parseContentBean(mCourseBean);
                contentBean.setContentType(3);
                fowardContent(contentBean, course.getCourseid(), course.getId(), status);
                break;
            case 4:
                LiveBean live = course.parseLiveBean(mCourseBean);
                live.setLiveType(1);
                live.setLiveState(course.getIslive());
                live.setLiveStatus(status);

                enterLive(live, course.getId(), course.getIs_pdf());
                break;
            case 5:
                live = course.parseLiveBean(mCourseBean);
                live.setLiveType(2);
                live.setLiveState(course.getIslive());
                live.setLiveStatus(status);

                enterLive(live, course.getId(), course.getIs_pdf());
                break;
            case 6:
                live = course.parseLiveBean(mCourseBean);
                live.setLiveType(3);
                live.setLiveState(course.getIslive());
                live.setLiveStatus(status);
                enterLive(live, course.getId(), course.getIs_pdf());
                break;
            case 7:

                LiveBean teachingLive = course.parseLiveBean(mCourseBean);
                teachingLive.setLiveState(course.getIslive());
                teachingLive.setLiveUid(course.getUid());

                // Copied into an effectively final local so the anonymous observer below can read
                // it.
                int finalStatus = status;
                // The lecturer lookup must finish before entering: its result is wrapped in a
                // one-element list on the live bean, and only then are permissions requested.
                // Errors from the lookup are dropped, so nothing opens on failure.
                LiveAPI.getUserInfo1(course.getUid()).subscribe(new Observer<LecturerBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LecturerBean bean) {

                        ArrayList<LecturerBean> lecturerBeans = new ArrayList<>();
                        lecturerBeans.add(bean);
                        teachingLive.setLecturerBean(lecturerBeans);
                        teachingLive.setLiveStatus(finalStatus);
                        checkTeachingLive(teachingLive, course, course.getIs_pdf());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;

            case 8:
                live = course.parseLiveBean(mCourseBean);
                live.setLiveType(5);
                live.setLiveState(course.getIslive());
                live.setLiveStatus(status);
                enterLive(live, course.getId(), course.getIs_pdf());
                break;
        }
        // Reached for every handled type, including those whose navigation is still pending, so
        // the catalogue reloads on the next onStart.
        mIsNeedRefresh = true;
    }

    /**
     * Opens a content item; id is the course id and lesssonID the lesson id. For an Ali video, a
     * play certificate is fetched first and only its play_cert is copied onto the given bean
     * before the page opens. Other items open at once.
     */
    private void fowardContent(ContentBean contentBean, String id, String lesssonID, int status) {
        //视频回放请求
        if (contentBean.getIs_alivideo() == 1) {
            LiveAPI.getAliPlay(id, lesssonID, contentBean.getAli_videoid()).subscribe(new DefaultObserver<JSONObject>() {
                @Override
                public void onNext(@NonNull JSONObject jsonObject) {
                    ContentBean contentBean1 = JsonUtil.getJsonToBean(jsonObject.toJSONString(), ContentBean.class);
                    contentBean.setPlay_cert(contentBean1.getPlay_cert());
                    fowardContentPage(contentBean, status);
                }
            });
        } else {
            fowardContentPage(contentBean, status);
        }
    }

    /**
     * Status 1 opens the trial entry directly, with no VIP check. Any other status asks the server
     * first. Code 0 opens the content detail screen when there is no document path; with a
     * document it opens a web page, by ids for a PDF, or with a title and extra arguments
     * otherwise. A non-zero code shows the VIP prompt when VipHelper recognises it, or else a
     * toast with the server message.
     */
    private void fowardContentPage(ContentBean contentBean, int status) {

        if (status == 1) {
            ContentDetailActivity.forwardByTrip(getActivity(), contentBean, "10");

        } else {
            //判断是否VIP
            DetailApi.checkVipCourse(contentBean).compose(bindToLifecycle()).subscribe(new DialogObserver<Data<JSONObject>>(getActivity()) {
                @Override
                public void onNextTo(Data<JSONObject> data) {
                    int code = data.getCode();
                    String msg = data.getMsg();
                    if (code == 0) {
                        if (TextUtils.isEmpty(contentBean.getDoc_path())) {
                            ContentDetailActivity.forward(getActivity(), contentBean);
                        } else {
                            if (contentBean.getIs_pdf() == 1) {
                                WebActivity.forward(getActivity(), contentBean.getId(), contentBean.getLessionId());
                            } else {
                                WebActivity.forward(getActivity(), "查看详情", contentBean.getDoc_title(), contentBean.getId(),
                                        contentBean.getLessionId(), 2,1);
                            }
                        }
                    } else {
                        if (VipHelper.checkReponseCode(code)) {
                            VipHelper.openVipTip(getActivity(), msg);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Enters a teaching live only after the permission request calls back; the boolean result is
     * not examined, so entering proceeds whenever the callback fires.
     */
    private void checkTeachingLive(LiveBean liveBean, CourseLevel1Bean course, int ispdf) {
        //如果校验权限
        if (mProcessResultUtil != null) {
            mProcessResultUtil.requestPermissions(new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean aBoolean) {
                    enterLiveToTeaching(liveBean, course.getId(), ispdf);
                }
            });
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissions(CommonCallback<Boolean> callback) {
        // Asks for storage, camera, microphone and coarse location together and reports through
        // callback.
        mProcessResultUtil.requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, callback);
    }


    /**
     * Enters an ordinary live and opens the live detail screen once the room data has been merged
     * into liveBean.
     */
    private void enterLive(LiveBean liveBean, String lesson, int isPdf) {
        enterLive(liveBean, lesson, new Consumer<LiveBean>() {
            @Override
            public void accept(LiveBean bean) throws Exception {
                LiveDetailActivity.forward(getActivity(), liveBean);
            }
        }, isPdf);
    }


    /**
     * While PayBackByAliActivity's static isPIP flag is set, every resume opens the web page for
     * the content and lesson ids stored in that activity's static fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PayBackByAliActivity.isPIP) {
            WebActivity.forward(getActivity(), PayBackByAliActivity.mContentID, PayBackByAliActivity.mLessonID);
        }
    }

    /**
     * Same as enterLive, but after merging it picks the screen from the live state the server
     * returned: 2 opens the playback screen, any other state the small-class live screen. The
     * lesson id is stored on the bean first so those screens can read it.
     */
    private void enterLiveToTeaching(LiveBean liveBean, String lesson, int isPdf) {
        liveBean.setLessionId(lesson);
        enterLive(liveBean, lesson, new Consumer<LiveBean>() {
            @Override
            public void accept(LiveBean bean) throws Exception {
                if (liveBean.getLiveState() == 2) {
                    //回放
                    PlaybackActivity.forward(getActivity(), liveBean);
                } else {
                    //准备直播
                    SmallClassLiveActivity.forward(getActivity(), liveBean);
                }
            }
        }, isPdf);
    }


    /**
     * Checks the lesson with the server, then either handles it here or requests the room. map
     * returns true only when the code is 0 and the lesson is not an islive 2 / rtc_type 2 replay;
     * filter drops false, so enterRoom runs only in that case. The room data is merged into
     * liveBean in onNextTo, and doAfterNext then runs mustDo, so the opened screen sees the merged
     * fields. The callers here ignore mustDo's argument and use the captured liveBean instead.
     */
    private void enterLive(LiveBean liveBean, String lesson, Consumer<LiveBean> mustDo, int isPdf) {
        String liveUid = liveBean.getLiveUid();
        String courseID = liveBean.getId();
        LiveAPI.checkLive(liveUid, courseID, lesson)
                .map(new Function<Data<JSONObject>, Boolean>() {
                    @Override
                    public Boolean apply(Data<JSONObject> rxResult) throws Exception {
                        int code = rxResult.getCode();
                        String mag = rxResult.getMsg();

                        JSONObject info_0 = rxResult.getInfo_0();

                        if (code == 0) {
                            int islive = info_0.getIntValue("islive");
                            int rtc_type = info_0.getIntValue("rtc_type");

                            // Replay with server recordings: the player is opened from here and
                            // the chain stops.
                            if (islive == 2 && rtc_type == 2) {

                                //回放列表 返回时间格式
                                List<PanUrlBean> playBackUrl = JsonUtil.getData(info_0.getJSONArray("recordlist3"), PanUrlBean.class);
                                //回放列表信息
                                List<SelectLiveBean> playBackInfo = JsonUtil.getData(info_0.getJSONArray("recordlist2"), SelectLiveBean.class);
                                // When the info list is empty, it is padded with one blank entry
                                // per URL so that URLs can be merged by index. For example, 3 URLs
                                // and no info give 3 blank entries, each filled with a URL below.
                                if (!ListUtil.haveData(playBackInfo)) {
                                    for (int i = 0, size = playBackUrl.size(); i < size; i++) {
                                        playBackInfo.add(new SelectLiveBean());
                                    }
                                }

                                // The first entry is the one preselected in the player, carrying
                                // the course id, lesson id and last viewing point.
                                SelectLiveBean playBackInfo0 = ListUtil.haveData(playBackInfo) ? playBackInfo.get(0) : null;
                                if (null != playBackInfo0) {
                                    playBackInfo0.setGradeId(courseID);
                                    playBackInfo0.setLessionId(lesson);
                                    playBackInfo0.setLastPoint(liveBean.getView_timepoint());
                                    playBackInfo0.setSelect(true);


                                    // Type 0 marks an entry with a play certificate, 1 one
                                    // without.
                                    if (playBackInfo0.getPlay_cert() != null) {
                                        playBackInfo0.setType(0);
                                    } else {
                                        playBackInfo0.setType(1);
                                    }

                                    if (ListUtil.haveData(playBackUrl)) {
                                        for (int i = 0, size = playBackUrl.size(); i < size; i++) {
                                            // The size check skips URLs beyond the info list; for
                                            // example, 2 info entries and 3 URLs merge only the
                                            // first two.
                                            if (playBackInfo.size() > i) {
                                                playBackInfo.get(i).setUrl(playBackUrl.get(i).getUrl());

                                                playBackInfo.get(i).setAli_videoid(playBackUrl.get(i).getAli_videoid());
                                                playBackInfo.get(i).setIs_download(playBackUrl.get(i).getIs_download());
                                                playBackInfo.get(i).setIs_play(playBackUrl.get(i).getIs_play());
                                            }
                                        }
                                    }

                                    // Live status 1 opens the trial entry of the replay player;
                                    // other statuses open the full one with the PDF flag.
                                    if (liveBean.getLiveStatus() == 1) {
                                        PayBackByAliActivity.forwardByTrip(getActivity(), playBackInfo, courseID, lesson);
                                    } else {
                                        PayBackByAliActivity.forward(getActivity(), playBackInfo, courseID, lesson, isPdf);
                                    }


                                    return false;
                                }

                                // Reached only when both record lists are empty.
                                // Falls back to the plain "recordlist" URLs for the PaiPai player.
                                List<String> playBackInfoPaiPai = JsonUtil.getData(info_0.getJSONArray("recordlist"), String.class);
                                // No recordings in any list: a toast is shown and nothing opens.
                                if (!ListUtil.haveData(playBackInfoPaiPai)) {
                                    ToastUtil.show("暂无回放");
                                    return false;
                                }


                                PayBackByPaiPaiActivity.forward(getActivity(), playBackInfoPaiPai);
                                return false;//拍拍

                            }
                            return true;

                        }
                        // Non-zero code: VIP codes open the VIP prompt and others show the server
                        // message; false stops the chain.
                        if (VipHelper.checkReponseCode(code)) {
                            VipHelper.openVipTip(getActivity(), mag);
                        } else {
                            ToastUtil.show(mag);
                        }

                        return false;

                    }
                })
                .compose(this.<Boolean>bindUntilOnDestoryEvent())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<LiveBean>>() {
                    @Override
                    public ObservableSource<LiveBean> apply(Boolean aBoolean) throws Exception {
                        return LiveAPI.enterRoom(liveUid, courseID, lesson);
                    }
                })

                .doAfterNext(mustDo)

                .subscribe(new DialogObserver<LiveBean>(getActivity()) {
                    @Override
                    public void onNextTo(LiveBean bean) {
                        mergeData(bean);
                    }

                    // Copies the room fields from the server bean onto the bean built from the
                    // catalogue row. The thumbnail is replaced only when the server sends a
                    // non-empty one; otherwise the row's thumbnail stays.
                    private void mergeData(LiveBean bean) {
                        liveBean.setPull(bean.getPull());
                        liveBean.setLiveType(bean.getLiveType());
                        liveBean.setChatserver(bean.getChatserver());
                        liveBean.setNums(bean.getNums());
                        liveBean.setLiveGuide(bean.getLiveGuide());
                        liveBean.setStream(bean.getStream());

                        String thumb = bean.getThumb();
                        if (!TextUtils.isEmpty(thumb)) {
                            liveBean.setThumb(thumb);
                        }
                        liveBean.setLiveState(bean.getLiveState());
                        liveBean.setPptList(bean.getPptList());
                        liveBean.setExpandParm(bean.getExpandParm());
                        liveBean.setLiveGuide(bean.getLiveGuide());
                        liveBean.setLiveMode(bean.getLiveMode());

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only after a lesson tap, so returning from a lesson screen shows updated state;
        // ordinary starts keep the current list.
        if (mIsNeedRefresh) {
            mRefreshView.initData();
        }
    }


    /**
     * Sets the adapter's bought flag from the course, then loads the lesson groups and flattens
     * them for the adapter. Each group header is followed by at most its first two lessons as
     * visible rows, and those lessons are then removed from the group's own list. A group with 5
     * lessons gives the header plus lessons 0 and 1; a group with one lesson gives the header plus
     * that lesson and an emptied list. A null course id is sent when no course is set.
     */
    private Observable<List<MultiItemEntity>> getData(int page) {
        if (mCourseLevelAdapter != null && mCourseBean != null) {
            mCourseLevelAdapter.setBuy(mCourseBean.ifBuy());
        }
        return DetailApi.getLessonList(mCourseBean == null ? null : mCourseBean.getId())
                .map(new Function<List<CourseLevel0Bean>, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> apply(List<CourseLevel0Bean> courseLevel0Beans) throws Exception {
                        mIsNeedRefresh = false;
                        List<MultiItemEntity> list = new ArrayList<>();
                        for (CourseLevel0Bean itemCourseLevel : courseLevel0Beans) {
                            list.add(itemCourseLevel);
                            if (itemCourseLevel.getList().size() >= 2) {
                                List<CourseLevel1Bean> subList = itemCourseLevel.getList().subList(0, 2);
                                list.addAll(subList);

                                itemCourseLevel.getList().removeAll(subList);
                            } else if (itemCourseLevel.getList().size() == 1) {
                                list.addAll(itemCourseLevel.getList());
                                itemCourseLevel.getList().clear();
                            }
                        }
                        Log.i("dmc", "apply: " + list);
                        // The head tip appears only for mode 1 courses with at least one group.
                        if (mCourseBean.getMode() == 1 && courseLevel0Beans.size() > 0) {
                            mTvHeadTip.setVisibility(View.VISIBLE);
                        } else {
                            mTvHeadTip.setVisibility(View.GONE);
                        }
                        return list;
                    }
                }).compose(CatalogueViewProxy.this.bindUntilOnDestoryEvent());
    }


    /**
     * 获取专家ID
     */
    public String getLectureId() {
        // Without a course bean, the cached id is returned as it is, which is null unless an
        // earlier course filled it.
        if (mCourseBean == null) {
            return mLectureId;
        } else {
            // Recomputed whenever still null, so an empty lecturer list is retried on the next
            // call; once set, it is kept even after setCourseBean supplies another course.
            if (mLectureId == null) {
                // Cached on first call.
                mLectureId = mCourseBean.getLecturerBean() == null || mCourseBean.getLecturerBean().isEmpty() ? null : mCourseBean.getLecturerBean().get(0).getId();
            }
            return mLectureId;
        }
    }

    public String getProjectId() {
        return mCourseBean == null ? null : mCourseBean.getId();
    }

    /**
     * 设置项目数据
     */
    public void setCourseBean(CourseBean courseBean) {
        // A null bean is ignored, keeping the current course and list.
        if (courseBean == null) {
            return;
        }
        mCourseBean = courseBean;
        // Reloads only if initView has already created the list view.
        reFreshData();
    }

    private void reFreshData() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
