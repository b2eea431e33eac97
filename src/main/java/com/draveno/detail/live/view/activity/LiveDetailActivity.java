/*
 * Shows one live room for a LiveBean passed in the launching intent, with a chat panel plus a top
 * area that holds a slide gallery, video or audio player, or a push-flow PPT view chosen by the
 * live type. init opens the socket proxy first, then shares it with the LiveModel, fills the state
 * and count labels and builds the view proxies. Socket callbacks are routed into those proxies by
 * the setters on mBaseSocketMessageLisner: system messages, slide actions, mute and kick events,
 * and live mode changes. Rotation switches the top container between its stored portrait height
 * and full screen. finish releases the socket and posts a "fresh" event.
 */
package com.draveno.detail.live.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.content.video.TxVideoPlayViewProxy;
import com.draveno.detail.live.business.socket.base.mannger.SystemMessageListnter;
import com.draveno.detail.live.business.socket.normal.NormalSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.normal.SimplySocketProxy;
import com.draveno.detail.live.business.socket.normal.callback.LiveTypeChangeListner;
import com.draveno.detail.live.business.socket.normal.callback.PPTListner;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;
import com.draveno.detail.live.business.socket.teaching.mannger.RoomMannger;
import com.draveno.detail.live.model.LiveModel;
import com.draveno.detail.live.view.proxy.LargeClassPPTLiveViewProxy;
import com.draveno.detail.live.view.proxy.chat.LiveChatViewProxy;
import com.draveno.detail.view.proxy.GalleryViewProxy;
import com.draveno.inside.bean.GalleryBean;
import com.draveno.inside.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 */

public class LiveDetailActivity extends BaseActivity {

    /**
     * Host view for the chat proxy.
     */
    private ViewGroup mRootView;
    /**
     * Top container for the player or slide proxy; its height swaps between mTopContainerHeight in
     * portrait and MATCH_PARENT in landscape.
     */
    private ViewGroup mVpContainer;
    /**
     * Tab area, hidden in landscape and shown again in portrait.
     */
    private ViewGroup mVpTab;
    private DrawableTextView mTvLiveMessage;
    private LiveBean mLiveBean;
    private LiveModel mLiveModel;
    private SimplySocketProxy mSimplySocketProxy;
    /**
     * Socket listener that this activity fills with callbacks; each setter decides which proxy
     * receives a kind of socket message.
     */
    private NormalSocketMessageLisnerImpl mBaseSocketMessageLisner;
    private TextView mTvLiveNums;
    /**
     * Set only for live type 2, so rotation handling skips it for other types.
     */
    private TxVideoPlayViewProxy mTxVideoPlayViewProxy;
    /**
     * Set only for live type 5; its presence makes a rotation also relayout the PPT surface.
     */
    private LargeClassPPTLiveViewProxy mLargeClassPPTLiveViewProxy;
    private LiveChatViewProxy mLiveChatViewProxy;
    /**
     * Portrait height of the top container in pixels, restored on every return to portrait; the
     * PPT layout listener can change it at any time.
     */
    private int mTopContainerHeight;

    private ProcessResultUtil mProcessResultUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen awake for as long as this window is shown; the flag is added before the
        // base onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mProcessResultUtil = new ProcessResultUtil(this);
        mLiveBean = getIntent().getParcelableExtra("data");
        // With no bean there is nothing to show; the overridden finish then skips the socket
        // release because the proxy is still null, but it still posts the "fresh" event.
        if (mLiveBean == null) {
            finish();
            return;
        }
        mLiveBean.getExpandParm();
        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        mIsportrait = orientation != Configuration.ORIENTATION_LANDSCAPE;
        // Must run before the model gets the socket proxy and before initViewProxy, because both
        // the proxy and the listener the view setup registers on are created here.
        initSocket();
        mLiveModel = ViewModelProviders.of(this).get(LiveModel.class);
        mLiveModel.setLiveBean(mLiveBean);
        mLiveModel.setSocketProxy(mSimplySocketProxy);
        // Each online count posted by the model is formatted into the count label with
        // live_num_tip.
        mLiveModel.getLiveNumData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                mTvLiveNums.setText(getString(R.string.live_num_tip, Integer.toString(integer)));
            }
        });
        mLiveModel.startGetNewNum();
        mTvLiveNums = findViewById(R.id.tv_live_nums);
        mRootView = (ViewGroup) findViewById(R.id.rootView);
        mVpContainer = (ViewGroup) findViewById(R.id.vp_container);
        mVpTab = (ViewGroup) findViewById(R.id.fl_tab);
        mTvLiveMessage = (DrawableTextView) findViewById(R.id.tv_live_message);
        // Needs both label views, so it must come after the findViewById calls above.
        setLiveState();
        initViewProxy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks for storage, camera, microphone, phone state and coarse location in one request; the
     * result goes to the given callback.
     */
    private void checkPermissions(CommonCallback<Boolean> commonCallback) {
        mProcessResultUtil.requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, commonCallback);
    }

    private void askPermissions() {
        if (mProcessResultUtil != null) {
            checkPermissions(new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean res) {
                }
            });
        }
    }

    /**
     * socket 代理
     */
    private void initSocket() {
        mBaseSocketMessageLisner = new NormalSocketMessageLisnerImpl();
        // The proxy gets the chat server address, the listener it reports to, and the live info
        // parsed from the bean.
        mSimplySocketProxy = new SimplySocketProxy(mLiveBean.getChatserver(), mBaseSocketMessageLisner, mLiveBean.parseLiveInfo());
        mSimplySocketProxy.connect();
        // An end-of-live message marks the bean as state 2 and redraws the label, which then shows
        // the ended text with the gray dot.
        mBaseSocketMessageLisner.setSystemMessageListnter(new SystemMessageListnter() {
            @Override
            public void endLive() {
                if (mLiveBean != null) {
                    mLiveBean.setLiveState(2);
                    setLiveState();
                }
            }

            @Override
            public void enter(String liveNum, final boolean add) {
                if (mLiveModel != null) {
                    // The liveNum string is not used here; the model moves its count by the add
                    // flag alone.
                    mLiveModel.changeOnLineNum(add);
                }
            }
        });
        // Registers the mute and kick handlers as soon as the listener exists.
        initRoomMannger();
    }

    /**
     * State 1 shows the live text with a green dot, 2 the ended text with a gray dot, and any
     * other value the not-started text. The count label is also reset to the bean's stored number,
     * overwriting any value set by the model observer.
     */
    private void setLiveState() {
        String stateText;
        final int liveState = mLiveBean.getLiveState();
        if (liveState == 1) {
            mTvLiveMessage.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.round_green, false));
            stateText = getString(R.string.live_ing);
        } else if (liveState == 2) {
            mTvLiveMessage.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.round_gray1, false));
            stateText = getString(R.string.has_end);
        } else {
            mTvLiveMessage.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.round_gray1, false));
            stateText = getString(R.string.not_begin);
        }
        mTvLiveMessage.setText(stateText);
        mTvLiveNums.setText(getString(R.string.live_num_tip, Integer.toString(mLiveBean.getNums())));
    }

    private void initViewProxy() {
        // Comes first because setLiveChatViewState at the end of this method uses
        // mLiveChatViewProxy.
        addLiveChatView();
        switch (mLiveBean.getLiveType()) {
            //PPT
            case 1:
                // Types 1 and 2 both get thumb height plus live_view_height2; type 3 and unknown
                // types get only the thumb height.
                mTopContainerHeight = DpUtil.dp2pxResource(this, R.dimen.detail_thumb_height) + DpUtil.dp2pxResource(this, R.dimen.live_view_height2);
                addPPTView();
                break;
            //视频
            case 2:
                mTopContainerHeight = DpUtil.dp2pxResource(this, R.dimen.detail_thumb_height) + DpUtil.dp2pxResource(this, R.dimen.live_view_height2);
                addVideo();
                break;
            //音频
            case 3:
                mTopContainerHeight = DpUtil.dp2pxResource(this, R.dimen.detail_thumb_height);
                addVoice();
                break;
            // Type 5 sets mTopContainerHeight inside addPushFlowPPTView, from the PPT proxy's
            // size.
            case 5:
                checkLiveMode(mLiveBean.getLiveMode());
                break;
            default:
                // Unknown types add no player, so the container only keeps its height.
                mTopContainerHeight = DpUtil.dp2pxResource(this, R.dimen.detail_thumb_height);
                break;
        }
        ((LinearLayout.LayoutParams) mVpContainer.getLayoutParams()).height = mTopContainerHeight;
        setLiveChatViewState();
    }

    private void setLiveChatViewState() {
        try {
            // Reads shutup_me and shutup_room from the bean's expand JSON; a missing key reads as
            // 0, meaning not muted. If parsing fails or the string is null, the exception is
            // caught and the chat input keeps its default state.
            JSONObject obj = JSONObject.parseObject(mLiveBean.getExpandParm());
            final int shutUpSelf = obj.getIntValue("shutup_me");
            final int shutUpRoom = obj.getIntValue("shutup_room");
            setLiveChatViewState(shutUpSelf, shutUpRoom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkLiveMode(int liveMode) {
        addPushFlowPPTView(liveMode);
    }

    private void addPushFlowPPTView(int liveMode) {
        // The proxy is added to the container before the mode and SDK calls, and it is then set as
        // the slide listener, so socket slide messages go to it.
        mLargeClassPPTLiveViewProxy = new LargeClassPPTLiveViewProxy();
        getViewProxyMannger().addViewProxy(mVpContainer, mLargeClassPPTLiveViewProxy, mLargeClassPPTLiveViewProxy.getDefaultTag());
        mLargeClassPPTLiveViewProxy.setLiveMode(liveMode);
        mBaseSocketMessageLisner.setPPTListner(mLargeClassPPTLiveViewProxy);
        try {
            JSONObject obj = JSONObject.parseObject(mLiveBean.getExpandParm());
            // The config handed to initSdk also carries the streamer's uid.
            obj.put("liveuid",mLiveBean.getLiveUid());
            String appId = StringUtil.decryptUrl(obj.getString("sound_appid"));
            mLargeClassPPTLiveViewProxy.initSdk(appId, obj);
            // Joins the room named by the stream, then jumps to the slide index from pptindex,
            // which is 0 when the key is missing.
            mLargeClassPPTLiveViewProxy.joinRoom(mLiveBean.getStream());
            int pptindex = obj.getIntValue("pptindex");
            mLargeClassPPTLiveViewProxy.setIndex(pptindex);
        } catch (Exception e) {
            // A failure anywhere in the SDK setup skips the remaining steps, but the two listeners
            // below are still attached.
            e.printStackTrace();
        }
        mBaseSocketMessageLisner.setLiveTypeChangeListner(new LiveTypeChangeListner() {
            @Override
            public void changeLiveMode(int liveMode) {
                mLargeClassPPTLiveViewProxy.setLiveMode(liveMode);
            }
        });
        mLargeClassPPTLiveViewProxy.setLayoutChangeListner(new LargeClassPPTLiveViewProxy.LayoutChangeListner() {
            @Override
            public void change(int size) {
                // The new height is always stored but is applied only in portrait; in landscape
                // the container keeps MATCH_PARENT and takes the stored value on the next return
                // to portrait.
                mTopContainerHeight = size;
                if (mIsportrait) {
                    ((LinearLayout.LayoutParams) mVpContainer.getLayoutParams()).height = mTopContainerHeight;
                    mVpContainer.requestLayout();
                }
            }
        });
        // Initial height taken from the proxy; initViewProxy applies it after this returns.
        mTopContainerHeight = mLargeClassPPTLiveViewProxy.getSize();
    }

    private void setLiveChatViewState(int shutSelf, int shutRoom) {
        // Stores both flags in the room manager so the later mute handlers can check them.
        RoomMannger mannger = mSimplySocketProxy.getRoomMannger();
        mannger.setShutSelf(shutSelf == 1);
        mannger.setShutUpAll(shutRoom == 1);
        // A room-wide mute wins: with shutRoom 1 and shutSelf 1 the hint reads all_shut_up. With
        // both at 0 the hint and input are left unchanged.
        if (shutRoom == 1) {
            mLiveChatViewProxy.setHint(getString(R.string.all_shut_up));
            mLiveChatViewProxy.setInputEnble(false);
        } else if (shutSelf == 1) {
            mLiveChatViewProxy.setHint(getString(R.string.shut_up_self));
            mLiveChatViewProxy.setInputEnble(false);
        }
    }

    private void addVoice() {
        // Audio uses the player with its video hidden and the title shown; the proxy is not kept
        // in a field, so rotation does not change its play mode.
        TxVideoPlayViewProxy playViewProxy = new TxVideoPlayViewProxy();
        playViewProxy.setShowTitle(true);
        playViewProxy.setShowVideo(false);
        playViewProxy.putArgs("title", mLiveBean.getTitle());
        getViewProxyMannger().addViewProxy(mVpContainer, playViewProxy, playViewProxy.getDefaultTag());
        playViewProxy.startPlay(StringUtil.decryptUrl(mLiveBean.getPull()), mLiveBean.getThumb());
    }

    private void addVideo() {
        mTxVideoPlayViewProxy = new TxVideoPlayViewProxy();
        mTxVideoPlayViewProxy.setShowTitle(true);
        mTxVideoPlayViewProxy.putArgs("title", mLiveBean.getTitle());
        getViewProxyMannger().addViewProxy(mVpContainer, mTxVideoPlayViewProxy, mTxVideoPlayViewProxy.getDefaultTag());
        // Only the video player opens automatic rotation.
        mTxVideoPlayViewProxy.openAutomaticRotation();
        String fileId = StringUtil.decryptUrl(mLiveBean.getFileId());
        String pull = StringUtil.decryptUrl(mLiveBean.getPull());
        // A non-empty decrypted file id selects file playback of the pull URL; otherwise the pull
        // URL is played live with the thumbnail as cover.
        if (!TextUtils.isEmpty(fileId)) {
            mTxVideoPlayViewProxy.startPlayByFile(pull);
        } else {
            mTxVideoPlayViewProxy.startPlay(pull, mLiveBean.getThumb());
        }
    }

    private void addPPTView() {
        // A null slide list becomes an empty one. The same list object goes to the gallery and is
        // searched below, so removal indices match the list the gallery was given.
        final List<GalleryBean> galleryBeanList = mLiveBean.getPptList() == null ? new ArrayList<GalleryBean>() : mLiveBean.getPptList();
        final GalleryViewProxy galleryViewProxy = new GalleryViewProxy();
        galleryViewProxy.putArgs("data", galleryBeanList);
        getViewProxyMannger().addViewProxy(mVpContainer, galleryViewProxy, galleryViewProxy.getDefaultTag());
        mBaseSocketMessageLisner.setPPTListner(new PPTListner() {
            @Override
            public void action(int action, GalleryBean bean) {
                if (galleryViewProxy == null || bean == null) {
                    return;
                }
                // 1 removes the page, 0 adds it
                if (action == 1) {
                    // indexOf matches by equals; a bean not in the list gives -1 and is ignored.
                    int index = galleryBeanList.indexOf(bean);
                    if (index != -1) {
                        galleryViewProxy.remove(index);
                    }
                } else if (action == 0) {
                    galleryViewProxy.add(bean);
                }
            }

            @Override
            public void scroll(int index) {
                if (galleryViewProxy == null) {
                    return;
                }
                galleryViewProxy.scrollToPosition(index);
            }
        });
    }

    private void initRoomMannger() {
        if (mBaseSocketMessageLisner != null) {
            mBaseSocketMessageLisner.setRoomManngerListner(new RoomManngerListner() {
                @Override
                public void forbiddenAllUser(boolean forbidden) {
                    if (mLiveChatViewProxy == null || mSimplySocketProxy == null) {
                        return;
                    }
                    RoomMannger mannger = mSimplySocketProxy.getRoomMannger();
                    if (forbidden) {
                        mLiveChatViewProxy.setHint(getString(R.string.all_shut_up));
                        mLiveChatViewProxy.setInputEnble(!forbidden);
                    } else {
                        if (mannger.isShutSelf()) {
                            mLiveChatViewProxy.setHint(getString(R.string.shut_up_self));
                        } else {
                            mLiveChatViewProxy.setHint(getString(R.string.im_send_msg));
                            mLiveChatViewProxy.setInputEnble(!forbidden);
                        }
                    }
                }

                @Override
                public void forbiddenUser(String uid, boolean forbidden) {
                    if (mLiveChatViewProxy == null || mSimplySocketProxy == null) {
                        return;
                    }
                    RoomMannger roomMannger = mSimplySocketProxy.getRoomMannger();
                    if (roomMannger.isShutUpAll()) {
                        return;
                    }
                    if (forbidden) {
                        mLiveChatViewProxy.setHint(getString(R.string.shut_up_self));
                    } else {
                        mLiveChatViewProxy.setHint(getString(R.string.im_send_msg));
                    }
                    mLiveChatViewProxy.setInputEnble(!forbidden);
                }

                @Override
                public void kickUser(String uid) {
                    // Only a kick aimed at the logged-in user shows the toast and leaves the room.
                    if (StringUtil.equals(uid, CommonAppConfig.getUid())) {
                        ToastUtil.show(getString(R.string.kick_u));
                        finish();
                    }
                }
            });
        }
    }

    private void addLiveChatView() {
        // The chat proxy is set as the chat message listener before it is attached to the root
        // view.
        mLiveChatViewProxy = new LiveChatViewProxy();
        mBaseSocketMessageLisner.setChatMessageListner(mLiveChatViewProxy);
        getViewProxyMannger().addViewProxy(mRootView, mLiveChatViewProxy, mLiveChatViewProxy.getDefaultTag());
    }

    public static void forward(Context context, LiveBean liveBean) {
        // A null bean starts nothing.
        if (liveBean == null) return;
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("data", liveBean);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = true;
        // Portrait restores the stored height, shows the tab and clears fullscreen. Landscape
        // fills the screen, hides the tab and sets fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsportrait = true;
            ((LinearLayout.LayoutParams) mVpContainer.getLayoutParams()).height = mTopContainerHeight;
            mVpContainer.requestLayout();
            mVpTab.setVisibility(View.VISIBLE);
            showStatusNavigationBar();
        } else {
            isPortrait = false;
            mIsportrait = false;
            ((LinearLayout.LayoutParams) mVpContainer.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVpContainer.requestLayout();
            mVpTab.setVisibility(View.GONE);
            hideStatusNavigationBar();
        }
        if (mTxVideoPlayViewProxy != null) {
            // Tells the video player it is now in landscape when the orientation is no longer
            // portrait.
            mTxVideoPlayViewProxy.responsePlayMode(!isPortrait);
        }
        if (mLargeClassPPTLiveViewProxy == null) {
            return;
        }
        // One-shot listener: after the container has been laid out at its new size, the PPT
        // surface is asked to relayout. The listener then removes itself, so it fires once per
        // rotation.
        mVpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLargeClassPPTLiveViewProxy != null) {
                    mLargeClassPPTLiveViewProxy.requestSurfaceLayout();
                }
                mVpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void finish() {
        // Runs on every exit path, including a kick and the missing-bean case; the socket is
        // released when it exists and "fresh" is always posted with true.
        super.finish();
        if (mSimplySocketProxy != null) {
            mSimplySocketProxy.release();
        }
        LiveEventBus
                .get("fresh")
                .post(true);
    }

    @Override
    public void onBackPressed() {
        // View proxies get the back press first; the confirm-exit dialog appears only when none of
        // them consumes it.
        if (mViewProxyMannger != null && mViewProxyMannger.onBackPressed()) {
            return;
        }
        DialogUitl.showSimpleDialog(this, getString(R.string.should_exit_the_live_room), new DialogUitl.SimpleCallback() {

            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                finish();
            }
        });
    }

    private void hideStatusNavigationBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showStatusNavigationBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Orientation flag set in init and on each rotation; the PPT layout listener reads it to
     * decide whether to resize.
     */
    private boolean mIsportrait;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
