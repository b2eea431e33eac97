/*
 * Shows each MobBean as a row with its getIcon1 drawable and its name, and reports taps with the
 * bean and its position.
 */
package com.draveno.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.MobBean;
import com.draveno.main.R;

import java.util.List;

/**
 * The row of third-party sign-in platforms under the login form.
 */
public class LoginTypeAdapter extends RecyclerView.Adapter<LoginTypeAdapter.Vh> {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater;
    private List<MobBean> mList;
    private OnItemClickListener<MobBean> mOnItemClickListener;

    public LoginTypeAdapter(Context context, List<MobBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener<MobBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView adds the row itself, so it is inflated against parent without being
        // attached.
        return new Vh(mInflater.inflate(R.layout.item_login_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        MobBean bean = mList.get(position);
        vh.mIcon.setImageResource(bean.getIcon1());
        vh.mName.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            // The listener is set once per holder, not on each bind, so it must look the position
            // up when clicked instead of capturing it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder's item is being
                    // removed or the data is reloading, and such clicks are ignored.
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
