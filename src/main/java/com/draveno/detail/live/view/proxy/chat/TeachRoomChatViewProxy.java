/*
 * Shows a teaching room's chat: a bottom input strip over a child chat-list proxy whose messages
 * come from the activity-scoped LiveTeachingModel. initView copies the model's existing messages
 * into a local list and mounts the list proxy in the container. It then applies a hint and an
 * enabled flag kept in the arg map, so values stored before the view exists are applied there.
 * Tapping the input or face button opens a bottom dialog hosting a ChatInputBoxViewProxy, whose
 * sendText, sendVoice and readyAction callbacks come back here. Text is posted directly; voice is
 * uploaded first and posted with its remote URL; once the server returns an id the message goes
 * out through the socket's ChatMannger, while incoming messages arrive through addChat.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.mannger.ChatMannger;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.smallclass.adapter.ExchangeChatAdapter;
import com.draveno.detail.live.view.dialog.ContainerInputBottmoDialogFragment;
import com.draveno.inside.bean.LiveBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeachRoomChatViewProxy extends RxViewProxy implements ChatInputBoxViewProxy.ActionListner {

    @BindView(R2.id.container)
    FrameLayout mContainer;
    @BindView(R2.id.btn_input)
    TextView mBtnInput;
    @BindView(R2.id.btn_face)
    ImageView mBtnFace;
    /**
     * Local copy of the model's history, filled before the list proxy is created so that its
     * getData emits the existing messages.
     */
    private List<LiveChatBean> mLiveChatBeanList;
    private LiveChatListViewProxy<LiveChatBean> mLiveChatListViewProxy;
    private LiveBean mLiveBean;
    private ChatMannger mChatMannger;
    /**
     * Non-null only while an input dialog is open; the dismiss listener nulls it, which lets
     * setInputEnble and sendText close it safely.
     */
    private ContainerInputBottmoDialogFragment mContainerDialog;
    private UploadStrategy mUploadStrategy;
    /**
     * Non-null only while the upload loading dialog is shown; showLoadingDialog creates one only
     * when this is null, so overlapping uploads share a single dialog.
     */
    private Dialog mLoadingDialog;


    @Override
    public int getLayoutId() {
        return R.layout.view_teach_room;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mLiveChatBeanList = new ArrayList<>();
        // Must run before the list proxy's initData below, because getData emits
        // mLiveChatBeanList, which is empty until this copies the model's list into it.
        initModelData();
        mLiveChatListViewProxy = new LiveChatListViewProxy<LiveChatBean>() {
            @Override
            public Observable<List<LiveChatBean>> getData() {
                return Observable.just(mLiveChatBeanList);
            }

            @Override
            public Observable<List> getLiveChatList(String stream, String pull, String startTime, String endTime, int p) {
                return null;
            }
        };
        mLiveChatListViewProxy.putArgs("adapter", new ExchangeChatAdapter(null));
        mLiveChatListViewProxy.setCs(LiveTeachingModel.class);
        mLiveChatListViewProxy.setNeedLoadMore(false);
        BaseProxyMannger viewProxyChildMannger = getViewProxyChildMannger();
        viewProxyChildMannger.addViewProxy(mContainer, mLiveChatListViewProxy, mLiveChatListViewProxy.getDefaultTag());
        mLiveChatListViewProxy.initData();
        // A stored hint wins; with none, the default string resource is used.
        String hint = (String) getArgMap().get("hint");
        if (hint != null) {
            mBtnInput.setHint(hint);
        } else {
            mBtnInput.setHint(R.string.im_send_msg3);
        }
        // Applied only when the stored value is a Boolean; otherwise the buttons keep their layout
        // state.
        Object isEabled = getArgMap().get("isEable");
        if (isEabled != null && isEabled instanceof Boolean) {
            boolean enable = (boolean) isEabled;
            setInputEnble(enable);
        }
    }


    /**
     * Only writes the arg map, which initView reads, so this must be called before the view is
     * initialized; afterwards use setHint or setInputEnble to update the live buttons.
     */
    public void putDefaultMessage(String msg, boolean enable) {
        getArgMap().put("hint", msg);
        getArgMap().put("isEable", enable);
    }

    private void initModelData() {
        // The model is scoped to the activity, so it shares the room's LiveBean, socket and chat
        // history with other proxies in the same activity.
        LiveTeachingModel liveTeachingModel = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        if (liveTeachingModel != null) {
            mLiveBean = liveTeachingModel.getLiveBean();
            TeachingSocketProxy teachingSocketProxy = liveTeachingModel.getSocketProxy();
            // Without a socket proxy mChatMannger stays null and sendLiveChat stops after the
            // server post, broadcasting nothing.
            if (teachingSocketProxy != null) {
                mChatMannger = teachingSocketProxy.getChatMannger();
            }
            List<LiveChatBean> list = liveTeachingModel.getLiveChatBeanList();
            if (list != null) {
                mLiveChatBeanList.addAll(list);
            }
        }
    }


    /**
     * A fresh dialog and input box are built on every open; nothing is reused from the previous
     * one.
     */
    private void showChatInputDialog(boolean hasFaceContainer) {
        initInputDialog(hasFaceContainer);
        mContainerDialog.show(getActivity().getSupportFragmentManager());
    }

    private void initInputDialog(boolean hasFaceContainer) {
        ChatInputBoxViewProxy chatInputBoxViewProxy = new ChatInputBoxViewProxy();
        chatInputBoxViewProxy.setShowQuestion(false);
        chatInputBoxViewProxy.setShowRecord(false);
        chatInputBoxViewProxy.setShouldKeyBoardHeightChanged(false);
        // The face button passes true and the input button false, choosing which window the input
        // box opens with.
        chatInputBoxViewProxy.setOpenDefaultWindow(true, hasFaceContainer);
        chatInputBoxViewProxy.setActionListner(this);
        mContainerDialog = new ContainerInputBottmoDialogFragment();
        mContainerDialog.setDissMissLisnter(new AbsDialogFragment.DissMissLisnter() {
            @Override
            public void close() {
                mContainerDialog = null;
            }
        });
        mContainerDialog.setViewProxy(chatInputBoxViewProxy, getViewProxyChildMannger());
    }

    @OnClick(R2.id.btn_face)
    public void openFace() {
        if (ClickUtil.canClick()) {
            showChatInputDialog(true);
        }
    }

    @OnClick(R2.id.btn_input)
    public void openInput() {
        if (ClickUtil.canClick()) {
            showChatInputDialog(false);
        }
    }

    public void setHint(String hint) {
        if (mBtnInput != null) {
            mBtnInput.setHint(hint);
        }
        getArgMap().put("hint", hint);
    }

    /**
     * The flag is stored before the null check so it survives until initView when the views are
     * not bound yet; disabling also closes an open input dialog.
     */
    public void setInputEnble(boolean enable) {
        getArgMap().put("isEable", enable);
        if (mBtnInput == null) {
            return;
        }
        mBtnInput.setEnabled(enable);
        mBtnFace.setEnabled(enable);
        if (mContainerDialog != null && !enable) {
            mContainerDialog.dismiss();
        }
    }


    //文字
    @Override
    public void sendText(String text, boolean isSlient) {
        // The dialog closes as soon as the request starts, without waiting for the server reply.
        LiveChatBean liveChatBean = initTextMessage(text, isSlient);
        sendLiveChat(liveChatBean);
        if (mContainerDialog != null) {
            mContainerDialog.dismiss();
        }

    }

    private LiveChatBean initTextMessage(String text, boolean isSlient) {
        LiveChatBean liveChatBean = new LiveChatBean();
        liveChatBean.setType(0);
        liveChatBean.setContent(text);
        liveChatBean.setSelf(true);
        liveChatBean.load(CommonAppConfig.getUserBean());
        liveChatBean.load(mLiveBean);
        // The silent flag is stored as status 1, otherwise 0; the same mapping is used for voice.
        liveChatBean.setStatus(isSlient ? 1 : 0);
        return liveChatBean;
    }

    //音频
    @Override
    public void sendVoice(File file, long length, boolean isSlient) {
        LiveChatBean liveChatBean = initVoiceMessage(file, length, isSlient);
        uploadVoice(liveChatBean);
    }

    private void uploadVoice(final LiveChatBean liveChatBean) {
        // The upload strategy is created once, on first use, and reused for later voice messages.
        if (mUploadStrategy == null) {
            mUploadStrategy = UploadFactory.getInstance(getActivity());
        }
        showLoadingDialog();
        final List<UploadBean> uploadBeanList = new ArrayList<>(1);
        uploadBeanList.add(new UploadBean(liveChatBean.getFile()));
        // When arg is false only the loading dialog is hidden and the voice message is dropped
        // without being sent.
        mUploadStrategy.upload(uploadBeanList, false, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> fileList, boolean arg) {
                dismissLoadingDialog();
                if (arg) {
                    // Reads the remote name from the single-entry list built above rather than
                    // from fileList, so index 0 is the voice file.
                    String url = uploadBeanList.get(0).getRemoteFileName();
                    liveChatBean.setUrl(url);
                    sendLiveChat(liveChatBean);
                }
            }
        });
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUitl.loadingDialog(getActivity(), getActivity().getString(R.string.up_load));
            mLoadingDialog.show();
        }
    }


    private LiveChatBean initVoiceMessage(File file, long voiceLength, boolean isSlient) {
        LiveChatBean liveChatBean = new LiveChatBean();
        liveChatBean.setType(1);
        // Length arrives in milliseconds and is stored in whole seconds by integer division, e.g.
        // 2500 becomes 2.
        liveChatBean.setVoiceLength((voiceLength) / 1000);
        liveChatBean.setSelf(true);
        liveChatBean.setFile(file);
        liveChatBean.load(CommonAppConfig.getUserBean());
        liveChatBean.load(mLiveBean);
        liveChatBean.setStatus(isSlient ? 1 : 0);
        return liveChatBean;
    }


    private void sendLiveChat(final LiveChatBean liveChatBean) {
        // Drops the local File reference before posting; for voice the remote URL has already been
        // set.
        liveChatBean.setFile(null);
        // bindToLifecycle ties the subscription to this proxy, so replies arriving after it is
        // destroyed are not handled.
        LiveAPI.sendLiveChat(liveChatBean)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<LiveChatBean>() {
                    @Override
                    public void onNext(LiveChatBean teachChatBean) {
                        // The server-assigned id is copied into the local bean before
                        // broadcasting; the message is not inserted into the local list here.
                        liveChatBean.setId(teachChatBean.getId());
                        if (mChatMannger != null) {
                            mChatMannger.sendMessage(liveChatBean);
                        }

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the voice animation drawables held by the shared resource cache.
        ResourceUtil.clearDrawable(R.mipmap.icon_voice_left_1, R.mipmap.icon_voice_left_2, R.mipmap.icon_voice_left_3,
                R.mipmap.icon_voice_right_1, R.mipmap.icon_voice_right_2, R.mipmap.icon_voice_right_3
        );
    }

    @Override
    public void readyAction() {
        if (mLiveChatListViewProxy != null) {
            mLiveChatListViewProxy.scrollLastPostion();
        }
    }

    public void addChat(LiveChatBean liveChatBean) {
        if (liveChatBean == null) return;
        if (mLiveBean != null) {
            // Stamps the room's live uid onto each incoming message before inserting it; without a
            // LiveBean the message is inserted unchanged.
            liveChatBean.setLiveUid(mLiveBean.getLiveUid());
        }
        if (mLiveChatListViewProxy != null) {
            mLiveChatListViewProxy.insert(liveChatBean, false);
        }
    }

}
