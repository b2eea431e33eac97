/*
 * Shows a two-level expandable list for choosing where to start an exam. A level-0 row with
 * children expands or collapses in place, and a level-0 row without children opens ExamingActivity
 * at its own start index. A level-1 row always opens ExamingActivity at its start index. The exam
 * id, type, title, time and cache settings come from setConfig and are read when a row is clicked,
 * not when it is bound.
 */
package com.draveno.homework.exam.adapter;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ClassIficationBean;
import com.draveno.homework.exam.bean.ClassIficationOneBean;
import com.draveno.homework.exam.view.activity.ExamingActivity;

import java.util.List;

public class ExamStartAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseReclyViewHolder> {

    /**
     * This value and mCacheUrl are passed unchanged to ExamingActivity together with the rest of
     * the config.
     */
    private boolean isCache;
    private String mId;
    private int mType;
    private String mTitle;
    private long mTime;
    private String mCacheUrl;

    public ExamStartAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_recly_list_exam_start);
        addItemType(1, R.layout.item_recly_list_exam_start_son);
    }

    /**
     * The click handlers read these fields when clicked, so calling this after rows are bound
     * still affects them. Until it is called, clicks pass nulls, zeros and false.
     */
    public void setConfig(String id, int type, String title, long time, boolean isCache, String cacheUrl) {
        mId = id;
        mType = type;
        mTitle = title;
        mTime = time;
        this.isCache = isCache;
        mCacheUrl = cacheUrl;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, MultiItemEntity bean) {
        Log.i(TAG, "convert: " + bean);
        switch (bean.getItemType()) {
            case 0:
                // Assumes every type-0 entity is a ClassIficationOneBean, and every type-1 entity
                // a ClassIficationBean; any other class fails the cast.
                final ClassIficationOneBean bean1 = (ClassIficationOneBean) bean;
                holder.setText(R.id.tv_title, bean1.getName());
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean1.getChildren() != null && bean1.getChildren().size() > 0) {
                            // The position is read at click time because expanding or collapsing
                            // rows above shifts positions after binding.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            if (bean1.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        } else {
                            // A top-level row with no children acts as a leaf and starts the exam
                            // at its own index.
                            int startindex = bean1.getStartindex();
                            ExamingActivity.forward(mContext, mId, mType, mTitle, mTime, startindex, isCache, mCacheUrl);
                        }
                    }
                });
                break;
            case 1:
                final ClassIficationBean bean2 = (ClassIficationBean) bean;
                holder.setText(R.id.tv_title, bean2.getName());
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean2 != null) {
                            int startindex = bean2.getStartindex();
                            ExamingActivity.forward(mContext, mId, mType, mTitle, mTime, startindex, isCache, mCacheUrl);
                        }
                    }
                });
                break;
        }

    }
}
