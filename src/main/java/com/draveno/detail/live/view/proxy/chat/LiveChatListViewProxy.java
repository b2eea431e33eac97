/*
 * Binds a RecyclerView to an adapter supplied as a proxy arg, fills it once from the subclass's
 * getData stream, and appends messages one by one through insert. After an insert the list scrolls
 * to the end when forced to, or when it was already at the bottom. The initial load is bound to
 * the proxy's destroy event, so a result arriving after destroy is not applied.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.R;
import com.draveno.detail.live.adapter.LiveChatAdapter;
import com.draveno.detail.live.bean.LiveChatBean;

import java.util.List;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;

/**
 * A room's chat list: first the messages getData gives, then each message inserted. The adapter
 * comes as the "adapter" arg; subclasses give the data and, when paging is on, the older pages.
 */
public abstract class LiveChatListViewProxy<T extends LiveChatBean> extends RxViewProxy {
    private RecyclerView mRecyclerView;
    private LiveChatAdapter<T> mAdapter;
    /**
     * Paging is on unless setNeedLoadMore turns it off.
     */
    private boolean mNeedLoadMore = true;
    private Class<? extends ViewModel> mCs;

    public abstract Observable<List<T>> getData();

    /**
     * Older messages by stream, pull, time range and page p, supplied by subclasses.
     */
    public abstract Observable<List> getLiveChatList(String stream, String pull, String startTime, String endTime, int p);

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        mRecyclerView = findViewById(R.id.live_chat_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The "adapter" arg must be put before the view is built and must be a LiveChatAdapter;
        // the cast is unchecked, so a wrong element type fails only later.
        mAdapter = (LiveChatAdapter<T>) getArgMap().get("adapter");
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads the first messages into the list.
     */
    public void initData() {
        Observable<List<T>> data = getData();
        // A subclass returning null skips the initial load, and the list keeps whatever the
        // adapter held.
        if (data == null) {
            return;
        }
        data.compose(this.<List<T>>bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<List<T>>() {
            @Override
            public void onNext(List<T> list) {
                if (mAdapter != null) {
                    // setData replaces the list, so calling initData again drops messages inserted
                    // since.
                    mAdapter.setData(list);
                    scrollLastPostion();
                }
            }
        });
    }

    /**
     * Adds a message at the end; the list follows it when asked to or when it already showed the
     * last message.
     */
    public void insert(T bean, boolean scroll) {
        if (mAdapter == null || bean == null) {
            return;
        }
        // Checked before adding, because afterwards the new message is last. A user who scrolled
        // up to read older lines gets no jump unless scroll is true.
        boolean atLast = mAdapter.isScrollLast();
        mAdapter.addData(bean);
        if (scroll || atLast) {
            scrollLastPostion();
        }
    }

    public void scrollLastPostion() {
        // An empty list is not scrolled, which avoids position -1.
        if (mRecyclerView != null && mAdapter != null && mAdapter.size() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.size() - 1);
        }
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        mNeedLoadMore = needLoadMore;
    }

    /**
     * The room's model class, which holds the room these messages belong to.
     */
    public void setCs(Class<? extends ViewModel> cs) {
        mCs = cs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_chat_list;
    }
}
