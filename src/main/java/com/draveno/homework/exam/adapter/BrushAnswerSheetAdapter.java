/*
 * Answer-sheet grid adapter. Each cell shows its question number and a background for unanswered,
 * right or wrong, and taps are forwarded with the cell position to an optional listener.
 */
package com.draveno.homework.exam.adapter;

import android.view.View;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.BrushQuestionBean;

import java.util.List;

/**
 *
 * @Description: 答题卡
 */
public class BrushAnswerSheetAdapter extends BaseRecyclerAdapter<BrushQuestionBean, BaseReclyViewHolder> {


    private OnItemClickListener mOnItemClickListener;


    public BrushAnswerSheetAdapter(List<BrushQuestionBean> data) {
        super(data);

    }


    @Override
    public int getLayoutId() {
        return R.layout.item_brush_result_answer_sheet;
    }

    @Override
    public void convert(final BaseReclyViewHolder helper, final BrushQuestionBean bean) {
        TextView tv = helper.getView(R.id.question_num);
        // Numbering starts at 1, so position 0 shows 1.
        tv.setText(String.valueOf(helper.getAdapterPosition() + 1));
        // When info is present, its selfInfo decides the state; otherwise rs_user does. A missing
        // answer object means unanswered, isok equal to "1" means right, and any other value means
        // wrong.
        if(bean.getInfo()!=null){
            if(bean.getInfo().getSelfInfo()==null){
                tv.setBackgroundResource(R.drawable.answer_btn_undo);
            }else {
                tv.setBackgroundResource("1".equals(bean.getInfo().getSelfInfo().getIsok()) ? R.drawable.answer_btn_right : R.drawable.answer_btn_wrong);
            }
        }else {
            if (bean.getRs_user() != null) {
                tv.setBackgroundResource("1".equals(bean.getRs_user().getIsok()) ? R.drawable.answer_btn_right : R.drawable.answer_btn_wrong);
            } else {
                tv.setBackgroundResource(R.drawable.answer_btn_undo);
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it reflects any moves since binding; with
                // no listener set, taps do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, helper.getAdapterPosition());

                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
