/*
 * Gives RadioAdapter the layout that each ExamTitleBean row is inflated from; nothing else is
 * overridden.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.main.R;

import java.util.List;

/**
 * Single-choice list of exam categories.
 */
public class ExamSubjectTitleAdapter extends RadioAdapter<ExamTitleBean> {

    public ExamSubjectTitleAdapter(List<ExamTitleBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_title;
    }
}
