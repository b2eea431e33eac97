/*
 * Bottom bar shown for purchased live courses; pressing its button checks the live state with the
 * server and routes the user, who must be logged in first. The check's response is mapped to a
 * Boolean. When the live has ended, it opens an Ali or PaiPai replay and yields false; server
 * errors show a VIP tip or toast and yield false; any other state yields true. Only true values
 * pass the filter and trigger enterRoom, whose result is merged into the project before the live,
 * small-class or playback screen opens.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.SelectLiveBean;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.smallclass.view.activity.SmallClassLiveActivity;
import com.draveno.detail.live.view.activity.LiveDetailActivity;
import com.draveno.detail.live.view.activity.PayBackByAliActivity;
import com.draveno.detail.live.view.activity.PayBackByPaiPaiActivity;
import com.draveno.detail.live.view.activity.PlaybackActivity;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PanUrlBean;
import com.draveno.inside.busniess.VipHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class EnterLiveBottomProxy extends AbsBottomInsViewProxy implements View.OnClickListener {
    /**
     * Forwarded only to the Ali replay screen.
     */
    private int isPdf = 0;

    public EnterLiveBottomProxy(int isPdf) {
        this.isPdf = isPdf;
    }

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        setOnClickListner(R.id.btn_commit, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_detail_bottom_enter_live;
    }

    @Override
    public void onClick(View v) {
        commit();
    }

    @Override
    public void commit() {
        // Not logged in: send the user to login and stop before any request.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }

        if (mProjectBean == null) {
            return;
        }
        LecturerBean lecturerBean = null;
        // The first lecturer supplies the live uid; with no lecturers it stays null.
        if (mProjectBean.getLecturerBean().size() > 0) {
            lecturerBean = (LecturerBean) mProjectBean.getLecturerBean().get(0);
        }

        String liveUid = lecturerBean == null ? null : lecturerBean.getId();
        // The lesson id sent to both requests is always "0".
        String lessionId = Integer.toString(0);
        String courseId = mProjectBean.getId();
        LiveAPI.checkLive(liveUid, courseId, lessionId).map(new Function<Data<JSONObject>, Boolean>() {
            @Override
            public Boolean apply(Data<JSONObject> jsonObjectData) throws Exception {
                int code = jsonObjectData.getCode();
                String msg = jsonObjectData.getMsg();
                JSONObject jsonObject = jsonObjectData.getInfo_0();
                if (code == 0) {
                    int islive = jsonObject.getIntValue("islive");
                    int rtcType = jsonObject.getIntValue("rtc_type");
                    // Both values equal to 2 mean the live has ended, so a replay is sought
                    // instead of entering the room.
                    if (islive == 2 && rtcType == 2) {//直播结束
                        List<PanUrlBean> panUrls = JsonUtil.getData(jsonObject.getJSONArray("recordlist3"), PanUrlBean.class); //网盘转码
                        List<SelectLiveBean> bean = JsonUtil.getData(jsonObject.getJSONArray("recordlist2"), SelectLiveBean.class); //阿里转码
                        // The Ali replay is used only when the first record exists with a play
                        // certificate; that record is marked selected and given the course, lesson
                        // and last view point.
                        if (ListUtil.haveData(bean) && bean.get(0) != null && bean.get(0).getPlay_cert() != null) {
                            bean.get(0).setGradeId(courseId);
                            bean.get(0).setLessionId(lessionId);
                            bean.get(0).setLastPoint(mProjectBean.getView_timepoint());
                            bean.get(0).setSelect(true);
                            bean.get(0).setType(1);
                            if (ListUtil.haveData(panUrls)) {
                                // Copies each net-disk entry onto the Ali record at the same index
                                // while one exists; for example, 3 net-disk entries and 2 records
                                // update records 0 and 1 and skip the third entry.
                                for (int i = 0, size = panUrls.size(); i < size; i++) {
                                    if (bean.size() > i) {
                                        bean.get(i).setUrl(panUrls.get(i).getUrl());//网盘转码视频链接
                                        bean.get(i).setAli_videoid(panUrls.get(i).getAli_videoid());
                                        bean.get(i).setIs_download(panUrls.get(i).getIs_download());
                                        bean.get(i).setIs_play(panUrls.get(i).getIs_play());
                                    }
                                }
                            }
                            PayBackByAliActivity.forward(getActivity(), bean, courseId, mProjectBean.getLessionId(), isPdf);
                            return false;
                        } else if (ListUtil.haveData(panUrls)) {//pai pai 转码
                            List<String> paipai_toa_urls = JsonUtil.getData(jsonObject.getJSONArray("recordlist"), String.class); //pai pai 转码
                            PayBackByPaiPaiActivity.forward(getActivity(), paipai_toa_urls);
                            return false;
                        } else
                            ToastUtil.show("暂无回放");
                    } else {
                        // Any state other than ended lets the chain go on to enter the room.
                        return true;
                    }
                } else {
                    if (VipHelper.checkReponseCode(code)) {
                        VipHelper.openVipTip(getActivity(), msg);
                    } else
                        ToastUtil.show(msg);
                }
                // Reached after the no-replay toast or a non-zero code.
                return false;
            }
        }).compose(bindUntilOnDestoryEvent()).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).compose(bindUntilOnDestoryEvent()).flatMap(new Function<Boolean, ObservableSource<LiveBean>>() {
            @Override
            public ObservableSource<LiveBean> apply(Boolean aBoolean) throws Exception {
                return LiveAPI.enterRoom(liveUid, courseId, lessionId);
            }
        }).subscribe(new DialogObserver<LiveBean>(getActivity()) {
            @Override
            public void onNextTo(LiveBean liveBean) {
                // The room data must be merged first because toLiveDetail reads the live state it
                // sets.
                mergeData(liveBean);
                toLiveDetail();
            }
        });
    }

    /**
     * Requires the project to be a LiveBean; copies the stream, chat, PPT, guide and state fields
     * of the room response onto it in place.
     */
    private void mergeData(LiveBean r) {
        LiveBean liveBean = (LiveBean) mProjectBean;
        liveBean.setPull(r.getPull());
        liveBean.setLiveType(r.getLiveType());
        liveBean.setChatserver(r.getChatserver());
        liveBean.setNums(r.getNums());
        liveBean.setStream(r.getStream());
        liveBean.setPptList(r.getPptList());
        liveBean.setExpandParm(r.getExpandParm());
        liveBean.setLiveGuide(r.getLiveGuide());
        liveBean.setLiveState(r.getLiveState());
    }

    private void toLiveDetail() {
        // Project type 4 goes to playback when the merged live state is 2 and to the small-class
        // live otherwise; other types open the regular live detail.
        if (mProjectBean.getProjectType() == 4) {
            LiveBean projectBean = (LiveBean) mProjectBean;
            if (projectBean.getLiveState() == 2) {
                PlaybackActivity.forward(getActivity(), projectBean);
            } else {
                SmallClassLiveActivity.forward(getActivity(), (LiveBean) mProjectBean);
            }
        } else {
            LiveDetailActivity.forward(getActivity(), (LiveBean) mProjectBean);
        }
    }

}
