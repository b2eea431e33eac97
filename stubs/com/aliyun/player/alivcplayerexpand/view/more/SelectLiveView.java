// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.more.SelectLiveView (a source module, not published): a
// plain list of the replays to choose from (the app's replay beans: the module is built against
// the app's common module), each row showing the replay's name and a 下载 (download) button; row clicks
// and download clicks go to the given adapter listeners.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.bean.SelectLiveBean;

import java.util.List;

public class SelectLiveView extends LinearLayout {
    private static final int ID_TITLE = View.generateViewId();
    private static final int ID_DOWNLOAD = View.generateViewId();

    private final RecyclerView mRecyclerView;

    public SelectLiveView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initData(List<SelectLiveBean> data, BaseQuickAdapter.OnItemClickListener onItemClickListener,
                             BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        BaseQuickAdapter<SelectLiveBean, BaseViewHolder> adapter = new BaseQuickAdapter<SelectLiveBean, BaseViewHolder>(data) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView title = new TextView(parent.getContext());
                title.setId(ID_TITLE);
                title.setPadding(24, 24, 24, 24);
                row.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView download = new TextView(parent.getContext());
                download.setId(ID_DOWNLOAD);
                download.setText("下载");
                download.setPadding(24, 24, 24, 24);
                row.addView(download);
                return createBaseViewHolder(row);
            }

            @Override
            protected void convert(BaseViewHolder helper, SelectLiveBean item) {
                helper.setText(ID_TITLE, item.getName());
                helper.addOnClickListener(ID_DOWNLOAD);
            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        mRecyclerView.setAdapter(adapter);
    }
}
