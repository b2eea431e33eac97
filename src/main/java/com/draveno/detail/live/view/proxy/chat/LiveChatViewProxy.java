/*
 * Owns its own LiveChatAdapter and the input row. Sending builds a LiveChatBean from the trimmed
 * text, the current user and the live held by LiveModel, and posts it to the server. Once the
 * server returns an id, the same bean is pushed to the room through the socket's chat manager.
 * Incoming messages arrive through onChat. Hint and enabled state may be set before or after the
 * view exists; values set earlier are applied in initView.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.R;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.base.callback.ChatMessageListner;
import com.draveno.detail.live.business.socket.normal.SimplySocketProxy;
import com.draveno.detail.live.model.LiveModel;

/**
 * The chat of the large-class room: the messages of the room and an input line. A message sent is
 * stored by the server, then broadcast to the room through the socket and shown in the list.
 */
public class LiveChatViewProxy extends RxViewProxy implements ChatMessageListner {
    private RecyclerView mRecyclerView;
    private EditText mEditText;
    private View mBtnSend;
    private LiveChatAdapter<LiveChatBean> mAdapter;
    private String mHint;
    /**
     * Enabled by default; while false, send refuses even if the button fires.
     */
    private boolean mInputEnable = true;

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        mRecyclerView = findViewById(R.id.live_chat_list);
        mEditText = findViewById(R.id.live_chat_input);
        mBtnSend = findViewById(R.id.live_chat_send);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LiveChatAdapter<>(null);
        mRecyclerView.setAdapter(mAdapter);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Applies a hint set before the view existed.
        if (mHint != null) {
            mEditText.setHint(mHint);
        }
        // Likewise applies an enabled state set earlier.
        setInputEnble(mInputEnable);
    }

    private void send() {
        String content = mEditText.getText().toString().trim();
        // Whitespace-only input is dropped: "  " trims to "" and nothing is sent.
        if (TextUtils.isEmpty(content) || !mInputEnable) {
            return;
        }
        // The activity's shared LiveModel must already hold the live and socket filled in by the
        // room screen.
        LiveModel liveModel = ViewModelProviders.of(getActivity()).get(LiveModel.class);
        final LiveChatBean liveChatBean = new LiveChatBean();
        // The user's fields are loaded first, then the live's.
        liveChatBean.load(CommonAppConfig.getUserBean());
        liveChatBean.load(liveModel.getLiveBean());
        liveChatBean.setContent(content);
        liveChatBean.setSelf(true);
        // Read now, so the callback uses the proxy current at send time.
        final SimplySocketProxy socketProxy = liveModel.getSocketProxy();
        // The input is cleared at once, before the server answers.
        mEditText.setText(null);
        LiveAPI.sendLiveChat(liveChatBean)
                .compose(this.<LiveChatBean>bindToLifecycle())
                .subscribe(new DefaultObserver<LiveChatBean>() {
                    @Override
                    public void onNext(LiveChatBean bean) {
                        // Only the server's id is copied onto the local bean, which is what the
                        // socket then sends; the returned bean's other fields are not used.
                        liveChatBean.setId(bean.getId());
                        if (socketProxy != null) {
                            // The list is not updated here; onChat is the only path that adds
                            // rows.
                            socketProxy.getChatMannger().sendMessage(liveChatBean);
                        }
                    }
                });
    }

    @Override
    public void onChat(LiveChatBean bean) {
        if (mAdapter == null || bean == null) {
            return;
        }
        mAdapter.addData(bean);
        // Always scrolls to the newest message, whatever the user was reading.
        mRecyclerView.scrollToPosition(mAdapter.size() - 1);
    }

    public void setHint(String hint) {
        mHint = hint;
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public void setInputEnble(boolean enable) {
        mInputEnable = enable;
        if (mEditText != null) {
            mEditText.setEnabled(enable);
            // mBtnSend is found together with mEditText in initView, so the one null check covers
            // both.
            mBtnSend.setEnabled(enable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_chat;
    }
}
