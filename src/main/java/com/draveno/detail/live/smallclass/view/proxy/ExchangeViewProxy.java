/*
 * Shows the small-class chat list and sends the user's text messages. The list is seeded from the
 * activity-scoped LiveTeachingModel, and that model also supplies the socket chat manager. Tapping
 * the input button opens a bottom dialog that hosts a text-only ChatInputBoxViewProxy, which calls
 * back into sendText. Each message is built locally and posted through LiveAPI. Only once the
 * server replies is it given the returned id, pushed over the socket, appended to the list and
 * shown.
 */
package com.draveno.detail.live.smallclass.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.R;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.mannger.ChatMannger;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.smallclass.adapter.ExchangeChatAdapter;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.detail.live.view.proxy.chat.ChatInputBoxViewProxy;
import com.draveno.inside.bean.LiveBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 交流视图
 */
public class ExchangeViewProxy extends RxViewProxy implements ChatInputBoxViewProxy.ActionListner {

    private RecyclerView mReclyView;
    private TextView mBtnInput;
    private ImageView mBtnFace;
    /**
     * Passed to the adapter when the adapter is built; onNext appends to it and then notifies that
     * adapter.
     */
    private List<LiveChatBean> mLiveChatBeanList;
    /**
     * Stays null when the model has no socket proxy; sent messages are then only stored and shown
     * locally.
     */
    private ChatMannger mChatMannger;
    private LiveBean mLiveBean;

    @Override
    public int getLayoutId() {
        return R.layout.view_small_class_exchange;
    }

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mBtnInput = (TextView) findViewById(R.id.btn_input);
        mBtnFace = (ImageView) findViewById(R.id.btn_face);
        // Must exist before initModelData, which copies the model's earlier messages into it.
        mLiveChatBeanList=new ArrayList<>();
        initModelData();
        mReclyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReclyView.setAdapter(new ExchangeChatAdapter(mLiveChatBeanList));
        mBtnInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
    }

    private void initModelData() {
        // Scoped to the activity, so other views in the same activity get the same model instance
        // and its shared state.
        LiveTeachingModel mLiveTeachingModel = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class);
        if (mLiveTeachingModel != null){
            mLiveBean=mLiveTeachingModel.getLiveBean();
            TeachingSocketProxy socketProxy=mLiveTeachingModel.getSocketProxy();
            if (socketProxy!=null){
                mChatMannger=socketProxy.getChatMannger();
            }
            List<LiveChatBean> list=mLiveTeachingModel.getLiveChatBeanList();
            if (list!=null){
                mLiveChatBeanList.addAll(list);
            }
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * Non-null only while the input dialog is open; the dismiss listener clears it so the next tap
     * builds a fresh dialog.
     */
    private ContainerBottmoDialogFragment mContainerDialog;

    private void showInputDialog() {
        // Repeated taps while the dialog is open do nothing, so dialogs never stack.
        if (mContainerDialog == null) {
            ChatInputBoxViewProxy mChatInputProxy = new ChatInputBoxViewProxy();
            // The input box is set up for plain text only: questions, voice recording and face
            // input are turned off.
            mChatInputProxy.setShowQuestion(false);
            mChatInputProxy.setShowRecord(false);
            mChatInputProxy.setNeedFace(false);
            mChatInputProxy.setShouldKeyBoardHeightChanged(false);
            mChatInputProxy.setOpenDefaultWindow(true, false);
            mChatInputProxy.setActionListner(this);

            mContainerDialog = new ContainerBottmoDialogFragment();
            mContainerDialog.setDissMissLisnter(new AbsDialogFragment.DissMissLisnter() {
                @Override
                public void close() {
                    mContainerDialog = null;
                }
            });
            mContainerDialog.setViewProxy(mChatInputProxy, getViewProxyChildMannger());
            mContainerDialog.show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void sendText(String text, boolean isLive) {
        // The dialog closes before the network call; the message joins the list only after the
        // server acknowledges it.
        if (mContainerDialog != null) {
            mContainerDialog.dismiss();
        }
        LiveChatBean liveChatBean = initTextMessage(text, isLive);
        sendLiveChat(liveChatBean);
        if (mContainerDialog != null) {
            mContainerDialog.dismiss();
        }
    }

    public void readyAction() {

    }

    /**
     * Builds an outgoing text message of type 0 marked as self. It loads the current user's and
     * the live room's fields, and sets status 1 for a live message or 0 otherwise.
     */
    private LiveChatBean initTextMessage(String content, boolean isLive) {
        LiveChatBean liveChatBean = new LiveChatBean();
        liveChatBean.setType(0);
        liveChatBean.setContent(content);
        liveChatBean.setSelf(true);
        liveChatBean.load(CommonAppConfig.getUserBean());
        liveChatBean.load(mLiveBean);
        liveChatBean.setStatus(isLive ? 1 : 0);
        return liveChatBean;
    }

    private void sendLiveChat(final LiveChatBean liveChatBean) {
        // Text messages carry no file, so the field is cleared before upload.
        liveChatBean.setFile(null);
        LiveAPI.sendLiveChat(liveChatBean).compose(bindToLifecycle()).subscribe(new DefaultObserver<LiveChatBean>() {
            @Override
            public void onNext(LiveChatBean bean) {
                // Copies the server-assigned id onto the local bean before it is broadcast and
                // listed.
                liveChatBean.setId(bean.getId());
                if (mChatMannger!=null){
                    mChatMannger.sendMessage(liveChatBean);
                }
                mLiveChatBeanList.add(liveChatBean);
                if (mReclyView.getAdapter() != null) {
                    mReclyView.getAdapter().notifyDataSetChanged();
                    // Scrolls to the newest item; with 5 items the target position is 4.
                    mReclyView.scrollToPosition(mReclyView.getAdapter().getItemCount() - 1);
                }
            }
        });
    }

    /**
     * Voice messages are accepted by the interface but not sent.
     */
    @Override
    public void sendVoice(File mAudioFile, long time, final boolean isLive) {

    }
}
