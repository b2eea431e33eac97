/*
 * Binds class test paper items to list rows: a title, a formatted line of question counts, and a
 * status label whose text and colour depend on the status code. The green and gray colours are
 * resolved once, in the constructor, from the application context instead of once per row.
 */
package com.draveno.detail.live.adapter;

import com.draveno.common.CommonAppContext;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.bean.ClassTextPaperBean;

import java.util.List;

public class ClassTestPageAdapter extends BaseRecyclerAdapter<ClassTextPaperBean, BaseReclyViewHolder> {

    private int mGreenColor;
    private int mGrayColor;

    public ClassTestPageAdapter(List<ClassTextPaperBean> data) {
        super(data);
        mGreenColor = ResourceUtil.getColor(CommonAppContext.sInstance, R.color.global);
        mGrayColor = ResourceUtil.getColor(CommonAppContext.sInstance, R.color.gray1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_class_test_page;
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, ClassTextPaperBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The three counts fill the class_text_num format in this order: multiple choice,
        // judgment, writing.
        String content = WordUtil.getString(R.string.class_text_num, item.getMultipleChoiceCount(), item.getJudgmentCount(), item.getWritingCount());
        holder.setText(R.id.tv_content, content);
        // Status 0 clears the label, 2 shows a label in the green colour, and 1 shows a different
        // label in gray.
        switch (item.getStatus()){
            case 0:
                holder.setText(R.id.tv_status,null);
                break;
            case 2:
                holder.setText(R.id.tv_status,"已答题");
                holder.setTextColor(R.id.tv_status,mGreenColor);
                break;
            case 1:
                holder.setText(R.id.tv_status,"已结束");
                holder.setTextColor(R.id.tv_status,mGrayColor);
                break;
        }
    }
}
