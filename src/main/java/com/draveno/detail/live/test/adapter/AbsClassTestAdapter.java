/*
 * Common base for the quiz-question list adapters: a multi-type recycler adapter over QuestionBean
 * rows, so answering and result views share one type.
 */
package com.draveno.detail.live.test.adapter;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.live.test.bean.QuestionBean;

import java.util.List;

public abstract class AbsClassTestAdapter extends BaseMutiRecyclerAdapter<QuestionBean, BaseReclyViewHolder> {
    public AbsClassTestAdapter(List<QuestionBean> data) {
        super(data);
    }
}
