/*
 * Grid adapter over a fixed list of share targets built in the constructor; each entry is a
 * MobBean holding a type key, a name string id and an icon id. Tapping a cell reports that bean
 * and its position to the listener, and the type key tells the handler which target was picked.
 * Because getList exposes the live list, callers may remove entries before the adapter is
 * attached.
 */
package com.draveno.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.R;
import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.MobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The share platforms of the share sheet (WeChat, Moments, QQ, QZone) and the poster, in a grid of icon and
 * name. The list can be edited through getList before it is shown.
 */
public class CommonShareAdapter extends RecyclerView.Adapter<CommonShareAdapter.Vh> {

    private final LayoutInflater mInflater;
    /**
     * Insertion order is the display order.
     */
    private final List<MobBean> mList = new ArrayList<>();
    private OnItemClickListener<MobBean> mOnItemClickListener;

    public CommonShareAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        add("wx", R.string.share_wx, R.mipmap.icon_share_wx);
        add("wchat", R.string.share_wchat, R.mipmap.icon_share_wchat);
        add("qq", R.string.share_qq, R.mipmap.icon_share_qq);
        add("qzone", R.string.share_qzone, R.mipmap.icon_share_qzone);
        // the poster, last: screens that can't make one drop it (FissionSpill drops the last entry)
        add("pill", R.string.share_pill, R.mipmap.icon_share_pill);
    }

    private void add(String type, int name, int icon) {
        MobBean bean = new MobBean();
        bean.setType(type);
        bean.setName(name);
        bean.setIcon1(icon);
        mList.add(bean);
    }

    /**
     * Returns the adapter's own list, not a copy; changes made after the grid is shown need a
     * notify call to appear.
     */
    public List<MobBean> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<MobBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_common_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Vh holder, int position) {
        final MobBean bean = mList.get(position);
        holder.mIcon.setImageResource(bean.getIcon1());
        holder.mName.setText(bean.getName());
        // The listener is read when the click happens, so it can be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is taken at click time, not bind time, so it follows moves; it
                    // is -1 if the row is being removed.
                    mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final ImageView mIcon;
        final TextView mName;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
        }
    }
}
