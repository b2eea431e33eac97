/*
 * Lists cached files by name and save time. Tapping a row opens PDFActivity with the file name.
 * Tapping delete asks for confirmation, then removes the file and its record through CacheManager
 * and drops the row from this adapter's own list.
 */
package com.draveno.homework.exam.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.DialogUitl;
import com.draveno.detail.web.view.PDFActivity;
import com.draveno.homework.R;
import com.draveno.homework.bean.CacheBean;
import com.draveno.homework.download.CacheManager;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 已缓存文件
 */
public class CacheFileAdapter extends BaseRecyclerAdapter<CacheBean, BaseReclyViewHolder> {
    private Context mContext;
    private SimpleDateFormat mSimpleDateFormat;


    public CacheFileAdapter(Context context, List<CacheBean> data) {
        super(data);
        mContext = context;
        // Shared by every row; formats the stored millisecond timestamp as year-month-day
        // hours:minutes:seconds.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    }



    @Override
    public int getLayoutId() {
        return R.layout.item_cache_layout;
    }

    @Override
    public void convert(final BaseReclyViewHolder helper, final CacheBean item) {
        helper.setText(R.id.title_tv, item.getName());
        helper.setText(R.id.sub_title_tv, mSimpleDateFormat.format(item.getTime()));
        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogUitl.showSimpleDialog(mContext, "是否要删除" + item.getName() + "?", new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        CacheManager.getInstance().deleteFile(item);
                        // The position is looked up when the user confirms, not when the row was
                        // bound.
                        removeData(helper.getAdapterPosition());
                    }
                });
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                PDFActivity.forward(mContext, item.getName());
            }
        });

    }

    /**
     * Out-of-range positions are ignored, including a negative position such as NO_POSITION (-1)
     * after the row has already gone.
     */
    public void removeData(int position) {
        // notifyItemRemoved animates the removal, and the full refresh that follows rebinds the
        // remaining rows.
        if (mData != null && position >= 0 && mData.size() > position) {
            mData.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }


}
