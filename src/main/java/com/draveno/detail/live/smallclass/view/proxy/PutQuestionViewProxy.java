/*
 * Shows the room's question list and lets the local user post a question or mark an existing one
 * as the same question. initView builds the list and, when the activity's LiveTeachingModel has a
 * socket proxy, takes the ask manager from it. Clicking the input button opens a text-only bottom
 * dialog, and its sendText callback passes the text to that manager. The ask and sameAsk
 * callbacks, forwarded by SmallClassPannelViewProxy, append new questions or flag matching rows.
 * If the model or socket proxy is missing, mAskMannger stays null and sending or same-ask clicks
 * do nothing.
 */
package com.draveno.detail.live.smallclass.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.detail.live.business.socket.teaching.callback.AskListner;
import com.draveno.detail.live.business.socket.teaching.mannger.AskMannger;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.detail.live.smallclass.adapter.AskQuestionAdapter;
import com.draveno.detail.live.smallclass.bean.AskQuestionBean;
import com.draveno.detail.live.view.dialog.ContainerInputBottmoDialogFragment;
import com.draveno.detail.live.view.proxy.chat.ChatInputBoxViewProxy;

import java.io.File;
import java.util.List;

public class PutQuestionViewProxy extends RxViewProxy implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<AskQuestionBean>, AskListner, ChatInputBoxViewProxy.ActionListner, View.OnClickListener {

    private RecyclerView mReclyView;
    private AskQuestionAdapter mAskQuestionAdapter;
    private AskMannger mAskMannger;
    private TextView mBtnInput;
    private ContainerInputBottmoDialogFragment mContainerDialog;

    @Override
    public int getLayoutId() {
        return R.layout.view_small_class_put_question;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup rootView) {
        super.initView(rootView);
        mReclyView = findViewById(R.id.reclyView);
        mBtnInput = findViewById(R.id.btn_input);
        // The adapter starts with null data, so ask() checks for an empty list and uses setData
        // for the first question.
        mAskQuestionAdapter = new AskQuestionAdapter(null);
        mReclyView.setAdapter(mAskQuestionAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 0).settingRecyclerView(mReclyView);
        mAskQuestionAdapter.setOnItemChildClickListener2(this);
        mBtnInput.setOnClickListener(this);
        LiveTeachingModel liveModel = LiveTeachingModel.getLiveModel(getActivity());
        // Returning here leaves mAskMannger null, which is why every use of it is null-checked.
        if (liveModel == null) {
            return;
        }
        TeachingSocketProxy teachingSocketProxy = liveModel.getSocketProxy();
        if (teachingSocketProxy != null) {
            mAskMannger = teachingSocketProxy.getAskMannger();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, AskQuestionBean askQuestionBean, View view) {
        if (mAskMannger != null) {
            // Only the clicked question's id is sent, and the row is not changed here. It is
            // flagged later, when sameAsk is called back with this id and the local uid.
            mAskMannger.sameAsk(askQuestionBean.getId());
        }
    }


    @Override
    public void ask(AskQuestionBean askQuestionBean) {
        if (mAskQuestionAdapter == null) {
            DebugUtil.sendException("mAskQuestionAdapter==null");
            return;
        }
        // The first question replaces the data instead of being appended, and no scroll is needed
        // while the list holds one item.
        if (mAskQuestionAdapter.size() == 0) {
            mAskQuestionAdapter.setData(ListUtil.asList(askQuestionBean));
        } else {
            mAskQuestionAdapter.addData(askQuestionBean);
            // Scrolls so the question just appended at the end is visible.
            scrollLastPostion();
        }
    }

    public void scrollLastPostion() {
        if (mReclyView != null && mAskQuestionAdapter != null) {
            // Turns the item count into the last index, clamped at zero: 5 items scroll to
            // position 4, and 0 items scroll to position 0.
            int size = mAskQuestionAdapter.size();
            if (size > 0) {
                size--;
            } else {
                size = 0;
            }
            mReclyView.scrollToPosition(size);
        }
    }

    @Override
    public void sameAsk(String quesId, String uid) {
        if (mAskQuestionAdapter == null) {
            DebugUtil.sendException("mAskQuestionAdapter==null");
            return;
        }
        // Only same-ask events from the local user change the list, and events from other users
        // are ignored.
        if (!StringUtil.equals(uid, CommonAppConfig.getUid())) {
            return;
        }
        List<AskQuestionBean> data = mAskQuestionAdapter.getData();
        int size = ListUtil.size(data);
        // Linear scan that flags only the first row whose id matches, and redraws just that row.
        // If no id matches, nothing changes.
        for (int i = 0; i < size; i++) {
            AskQuestionBean askQuestionBean = data.get(i);
            if (StringUtil.equals(quesId, askQuestionBean.getId())) {
                askQuestionBean.setSameQuestion(1);
                mAskQuestionAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * show the dialog
     */
    private void showInputDialog() {
        // While a dialog is showing, further clicks do nothing, because the field is cleared only
        // in the close listener.
        if (mContainerDialog == null) {
            // The input box is set up for plain text only, with question, record and face input
            // turned off.
            ChatInputBoxViewProxy chatInputBoxViewProxy = new ChatInputBoxViewProxy();
            chatInputBoxViewProxy.setShowQuestion(false);
            chatInputBoxViewProxy.setShowRecord(false);
            chatInputBoxViewProxy.setNeedFace(false);
            chatInputBoxViewProxy.setShouldKeyBoardHeightChanged(false);
            chatInputBoxViewProxy.setOpenDefaultWindow(true, false);
            chatInputBoxViewProxy.setActionListner(this);
            mContainerDialog = new ContainerInputBottmoDialogFragment();
            mContainerDialog.setDissMissLisnter(new AbsDialogFragment.DissMissLisnter() {
                @Override
                public void close() {
                    // Clearing the reference lets the next button click build a new dialog.
                    mContainerDialog = null;
                }
            });
            mContainerDialog.setViewProxy(chatInputBoxViewProxy, getViewProxyChildMannger());
            mContainerDialog.show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Nothing to prepare before sending here.
     */
    @Override
    public void readyAction() {

    }

    @Override
    public void sendText(String message, boolean isOpenWindows) {
        // The text is dropped when no ask manager exists, but the dialog is still dismissed.
        if (mAskMannger != null) {
            mAskMannger.ask(message);
        }
        if (mContainerDialog != null) {
            mContainerDialog.dismiss();
        }
    }

    @Override
    public void sendVoice(File file, long time, boolean isOpenWindows) {

    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored whenever ClickUtil.canClick() returns false.
        if (!ClickUtil.canClick()) return;
        showInputDialog();
    }
}
