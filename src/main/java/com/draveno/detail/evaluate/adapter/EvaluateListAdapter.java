/*
 * Binds review rows: avatar, nickname, time, text and a RatingStar filled to the review's star
 * count. The two star bitmaps are supplied by the caller through the setters and are shared by
 * every row.
 */
package com.draveno.detail.evaluate.adapter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.detail.R;
import com.draveno.detail.bean.EvaluateBean;
import com.draveno.detail.widet.RatingStar;

import java.util.List;

/**
 * Reviews: who wrote it, when, the stars given and the text.
 */
public class EvaluateListAdapter extends BaseRecyclerAdapter<EvaluateBean, BaseReclyViewHolder> {
    /**
     * Both bitmaps are null until their setters are called, and every row gets these same
     * instances; set them before the list binds.
     */
    private Bitmap mNormalStarBitmap;
    private Bitmap mSelectStarBitmap;

    public EvaluateListAdapter(List<EvaluateBean> data) {
        super(data);
    }

    public void setNormalStarBitmap(Bitmap normalStarBitmap) {
        mNormalStarBitmap = normalStarBitmap;
    }

    public void setSelectStarBitmap(Bitmap selectStarBitmap) {
        mSelectStarBitmap = selectStarBitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_evaluate;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, EvaluateBean bean) {
        holder.setImageUrl(bean.getAvatar(), R.id.img_avator);
        holder.setText(R.id.tv_name, bean.getUser_nickname());
        holder.setText(R.id.tv_time, bean.getAddtime());
        holder.setText(R.id.tv_content, bean.getContent());
        RatingStar ratingStar = holder.getView(R.id.rating_star);
        ratingStar.setNormalImg(mNormalStarBitmap);
        ratingStar.setFocusImg(mSelectStarBitmap);
        // RatingStar counts from zero, so a review of 3 stars selects position 2 and 5 stars
        // selects position 4.
        ratingStar.setPosition(bean.getStar() - 1);
    }
}
