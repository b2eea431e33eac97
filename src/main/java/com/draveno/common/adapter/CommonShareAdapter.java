package com.draveno.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.R;
import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.MobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet's platforms: WeChat, Moments, QQ, QZone and the poster ("pill"); callers may
 * edit getList() before it is shown.
 */
public class CommonShareAdapter extends RecyclerView.Adapter<CommonShareAdapter.Holder> {
    private final Context mContext;
    private final List<MobBean> mList = new ArrayList<>();
    private OnItemClickListener<MobBean> mOnItemClickListener;

    public CommonShareAdapter(Context context) {
        mContext = context;
        mList.add(new MobBean("wx", R.string.share_wx, R.mipmap.icon_cash_wx_common));
        mList.add(new MobBean("wchat", R.string.share_wchat, R.mipmap.icon_cash_wx_common));
        mList.add(new MobBean("qq", R.string.share_qq, R.mipmap.ic_launcher));
        mList.add(new MobBean("qzone", R.string.share_qzone, R.mipmap.ic_launcher));
        mList.add(new MobBean("pill", R.string.share_pill, R.mipmap.ic_launcher));
    }

    public List<MobBean> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<MobBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_recly_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MobBean bean = mList.get(position);
        final int index = position;
        holder.mTextView.setText(bean.getName());
        holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, bean.getIcon1(), 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mTextView;

        Holder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_name);
        }
    }
}
