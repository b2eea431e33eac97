/*
 * Binds exam questions into a list in which every item type uses the same container layout, and
 * each type gets its own answering view inside that container. On the first bind of a container
 * view, the adapter builds an ExamQuestionViewProxy around the item view proxy for that type. It
 * caches the proxy in a map keyed by that container and registers it with the proxy manager. Every
 * bind then links the bean and the proxy both ways and pushes the bean's data into the proxy. The
 * abstract onFirstConvert hook runs after the first bind since construction, and again after the
 * first bind following each setData call.
 */
package com.draveno.homework.exam.adapter;

import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.FullBlankViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.GroupClickViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.MoreChooseViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.SingleChooseViewProxy;
import com.draveno.homework.exam.view.proxy.question.item.WriteViewProxy;

import java.util.List;

/**
 * 容器
 */

public abstract class ExamQuestionContainerAdapter extends BaseMultiItemQuickAdapter<ExamQuestionBean, BaseReclyViewHolder> {


    /**
     * Receives each newly built question proxy together with its container view and the proxy's
     * default tag.
     */
    private BaseProxyMannger mBaseProxyMannger;
    /**
     * Copied into each proxy only when that proxy is created, so proxies built before
     * setOnAnswerListner is called keep the listener value they were created with.
     */
    private ExamQuestionViewProxy.OnAnswerListner mOnAnswerListner;
    /**
     * True at construction and after setData; cleared right after onFirstConvert runs, so the hook
     * fires once per arming.
     */
    private boolean mFirst=true;
    /**
     * View does not override equals or hashCode, so lookups match the exact container instance,
     * and a recycled container finds the proxy it was given first.
     */
    private ArrayMap<View,ExamQuestionViewProxy> mArrayMap;

    /**
     * All seven view types inflate the same container layout, and convert picks the item proxy
     * that goes inside it. Types 0 and 1 both get the single-choice view, and types 2 and 5 both
     * get the multiple-choice view.
     */
    public ExamQuestionContainerAdapter(List<ExamQuestionBean> data, BaseProxyMannger baseProxyMannger) {
        super(data);
        addItemType(1, R.layout.item_exam_question_container);
        addItemType(0, R.layout.item_exam_question_container);
        addItemType(2, R.layout.item_exam_question_container);
        addItemType(3, R.layout.item_exam_question_container);
        addItemType(4, R.layout.item_exam_question_container);
        addItemType(5, R.layout.item_exam_question_container);
        addItemType(6, R.layout.item_exam_question_container);
        mBaseProxyMannger = baseProxyMannger;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, ExamQuestionBean item) {
        // Built lazily on the first bind, so the map exists before any convertN method reads it.
        if(mArrayMap==null){
            mArrayMap = new ArrayMap<>();
        }
        // A view type outside 0–6 binds nothing into the container but still counts as the first
        // convert below.
        switch (helper.getItemViewType()) {
            case 1:
                /**
                 * 单选
                 */
                convert1(helper,item);
                break;
            case 0:
                /**
                 * 判断
                 */
                convert2(helper,item);
                break;
            case 2:
            case 5:
                /**
                 * 多选
                 */
                convert3(helper,item);
                break;
            case 3:
                /**
                 * 问答
                 */
                convert4(helper,item);
                break;
            case 4:
                /**
                 * 填空
                 */
                convert5(helper,item);
                break;
            case 6:
                /**
                 * 分组配对
                 */
                convert6(helper,item);
                break;
        }
        // Fires as soon as the first row is bound, not after all visible rows are bound.
        if(mFirst){
            onFirstConvert();
            mFirst=false;
        }
    }

    private void convert1(BaseReclyViewHolder helper, ExamQuestionBean item) {
        /**
         * 单选
         */
        ViewGroup container = helper.getView(R.id.container);
        // RecyclerView reuses holders only within one view type, so a cached proxy found here
        // already wraps the item view this type needs, and only its data is replaced.
        ExamQuestionViewProxy itemProxy = mArrayMap.get(container);
        if(itemProxy==null){
            itemProxy = new ExamQuestionViewProxy();
            itemProxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container,itemProxy);
            itemProxy.setBaseItemView(new SingleChooseViewProxy());
            // Registration happens once per container, together with proxy creation, so rebinding
            // does not add the same proxy to the manager again.
            mBaseProxyMannger.addViewProxy(container,itemProxy,itemProxy.getDefaultTag());
        }
        Log.e(TAG, "convert1:内存地址1-----> "+container.hashCode());
        Log.e(TAG, "convert1:内存地址2-----> "+itemProxy.hashCode());
        // The bean keeps the proxy it was last bound to, and getItemProxy reads it from there.
        item.setViewProxy(itemProxy);
        itemProxy.setData(item);
    }


    /**
     * True/false questions reuse the single-choice item view.
     */
    private void convert2(BaseReclyViewHolder helper, ExamQuestionBean item) {
        /**
         * 判断
         */
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy itemProxy = mArrayMap.get(container);
        if(itemProxy==null){
            itemProxy = new ExamQuestionViewProxy();
            itemProxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container,itemProxy);
            itemProxy.setBaseItemView(new SingleChooseViewProxy());
            mBaseProxyMannger.addViewProxy(container,itemProxy,itemProxy.getDefaultTag());
        }
        item.setViewProxy(itemProxy);
        itemProxy.setData(item);
    }

    /**
     * Handles both view type 2 and view type 5.
     */
    private void convert3(BaseReclyViewHolder helper, ExamQuestionBean item) {
        /**
         * 多选
         */
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy itemProxy = mArrayMap.get(container);
        if(itemProxy==null){
            itemProxy = new ExamQuestionViewProxy();
            itemProxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container,itemProxy);
            itemProxy.setBaseItemView(new MoreChooseViewProxy());
            mBaseProxyMannger.addViewProxy(container,itemProxy,itemProxy.getDefaultTag());
        }
        item.setViewProxy(itemProxy);
        itemProxy.setData(item);
    }

    /**
     * Question-and-answer items get the written-answer view.
     */
    private void convert4(BaseReclyViewHolder helper, ExamQuestionBean item) {
        /**
         * 问答
         */
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy itemProxy = mArrayMap.get(container);
        if(itemProxy==null){
            itemProxy = new ExamQuestionViewProxy();
            itemProxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container,itemProxy);
            itemProxy.setBaseItemView(new WriteViewProxy());
            mBaseProxyMannger.addViewProxy(container,itemProxy,itemProxy.getDefaultTag());
        }
        item.setViewProxy(itemProxy);
        itemProxy.setData(item);
    }

    /**
     * Group-pairing items get the group-click view.
     */
    private void convert6(BaseReclyViewHolder helper, ExamQuestionBean item) {
        /**
         * 分组点击
         */
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy itemProxy = mArrayMap.get(container);
        if(itemProxy==null){
            itemProxy = new ExamQuestionViewProxy();
            itemProxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container,itemProxy);
            itemProxy.setBaseItemView(new GroupClickViewProxy());
            mBaseProxyMannger.addViewProxy(container,itemProxy,itemProxy.getDefaultTag());
        }
        item.setViewProxy(itemProxy);
        itemProxy.setData(item);
    }


    /**
     * Fill-in-the-blank items get the blank-filling view.
     */
    private void convert5(BaseReclyViewHolder helper, ExamQuestionBean item) {
        /**
         * 填空
         */
        ViewGroup container = helper.getView(R.id.container);
        ExamQuestionViewProxy itemProxy = mArrayMap.get(container);
        if(itemProxy==null){
            itemProxy = new ExamQuestionViewProxy();
            itemProxy.setOnAnswerListner(mOnAnswerListner);
            mArrayMap.put(container,itemProxy);
            itemProxy.setBaseItemView(new FullBlankViewProxy());
            mBaseProxyMannger.addViewProxy(container,itemProxy,itemProxy.getDefaultTag());
        }
        item.setViewProxy(itemProxy);
        itemProxy.setData(item);
    }

    @Override
    public void setData(int index, @NonNull ExamQuestionBean data) {
        // Replacing a bean re-arms the first-convert hook, so the next bind of any row calls
        // onFirstConvert again.
        super.setData(index, data);
        mFirst=true;
    }


    /**
     * Returns null when there is no bean at the position, or when that bean has never been bound
     * and so holds no proxy.
     */
    public ExamQuestionViewProxy getItemProxy(int position){
       ExamQuestionBean bean = getItem(position);
       if(bean!=null){
           return bean.getViewProxy();
       }
        return null;
    }

    /**
     * Call this before the list binds, because the listener is handed out only when a proxy is
     * created.
     */
    public void setOnAnswerListner(ExamQuestionViewProxy.OnAnswerListner onAnswerListner) {
        mOnAnswerListner = onAnswerListner;
    }

    public abstract void onFirstConvert();
}
