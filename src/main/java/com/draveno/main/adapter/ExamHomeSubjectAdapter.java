/*
 * Binds each SubjectBean's name and, when getIntThumb is non-zero, its drawable resource into the
 * shared text row.
 */
package com.draveno.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.main.R;
import com.draveno.main.bean.SubjectBean;

import java.util.List;

/**
 * Entry strip of the exam tab; each entry shows its local icon and name.
 */
public class ExamHomeSubjectAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {

    public ExamHomeSubjectAdapter(List<SubjectBean> data) {
        super(R.layout.item_main_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // Zero is taken to mean no image, and the image view is then left unchanged.
        if (item.getIntThumb() != 0) {
            helper.setImageResource(R.id.img_thumb, item.getIntThumb());
        }
    }
}
