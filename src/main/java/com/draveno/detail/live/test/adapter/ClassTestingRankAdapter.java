/*
 * Binds score ranking rows: the score text, the nickname, and a rank shown either as a medal image
 * or as a number.
 */
package com.draveno.detail.live.test.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.ScoreRankBean;

import java.util.List;

public class ClassTestingRankAdapter extends BaseRecyclerAdapter<ScoreRankBean, BaseReclyViewHolder> {
    public ClassTestingRankAdapter(List<ScoreRankBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_class_test_rank;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, ScoreRankBean scoreRankBean) {
        holder.setText(R.id.tv_score, scoreRankBean.getScoreTip());
        holder.setText(R.id.tv_user_name, scoreRankBean.getNickName());
        // Ranks 1 to 3 get a medal drawable and no text; any other rank gets its number and no
        // image. Both views are set on every bind, so a recycled row never keeps an old medal or
        // number. Example: rank 7 shows "7" with an empty image.
        int type = scoreRankBean.getRankPosition();
        String rank = null;
        Drawable drawable = null;
        if (type == 1) {
            drawable = ResourceUtil.getDrawable(R.drawable.icon_rank_1, true);
        } else if (type == 2) {
            drawable = ResourceUtil.getDrawable(R.drawable.icon_rank_2, true);
        } else if (type == 3) {
            drawable = ResourceUtil.getDrawable(R.drawable.icon_rank_3, true);
        } else {
            rank = String.valueOf(scoreRankBean.getRankPosition());
        }
        ImageView imageView = holder.getView(R.id.img_rank);
        imageView.setImageDrawable(drawable);
        holder.setText(R.id.tv_rank, rank);
    }
}
