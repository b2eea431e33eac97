/*
 * Shows question stem header rows in a recycler list. Each QuestionStemBean is bound through one
 * shared QuestionTitleConvert, which the constructor wires to the hosting activity and proxy
 * manager. clear forwards to the converter's onClear so it can release what it holds when the list
 * goes away.
 */
package com.draveno.detail.live.test.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.busniess.QuestionTitleConvert;

import java.util.List;

/**
 * 试题列表头部
 */

public class QuestionTitleAdapter extends BaseRecyclerAdapter<QuestionStemBean, BaseReclyViewHolder> {

    private QuestionTitleConvert mConvert;

    public QuestionTitleAdapter(List<QuestionStemBean> data, FragmentActivity activity, BaseProxyMannger baseProxyMannger) {
        super(data);
        mConvert = new QuestionTitleConvert();
        mConvert.setActivity(activity);
        mConvert.setBaseProxyMannger(baseProxyMannger);
    }

    @Override
    public int getLayoutId() {
        return getStaticLayoutId();
    }

    /**
     * Static so callers can get the header layout without building an adapter; getLayoutId returns
     * the same value.
     */
    public static int getStaticLayoutId() {
        return R.layout.item_recly_question_title_head;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, QuestionStemBean item) {
        mConvert.convert(helper, item, true, true);
    }

    public void clear() {
        if (mConvert != null) {
            mConvert.onClear();
        }
    }
}
