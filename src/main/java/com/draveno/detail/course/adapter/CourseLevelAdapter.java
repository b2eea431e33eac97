package com.draveno.detail.course.adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.course.bean.CourseLevel0Bean;
import com.draveno.detail.course.bean.CourseLevel1Bean;

import java.util.List;

/**
 * The course catalogue: chapters (level 0) that open and close on a tap, and their lessons
 * (level 1), handed to the child listener on a tap. A lesson that cannot be entered is marked
 * locked, a trial lesson of a course not bought is marked as a trial.
 */
public class CourseLevelAdapter<T extends MultiItemEntity> extends BaseMutiRecyclerAdapter<T, BaseReclyViewHolder> {
    private boolean mIsBuy;
    private String mContentID;
    private OnChildItemClickLisnter mOnChildItemClickLisnter;

    public CourseLevelAdapter(List<T> data) {
        super(data);
        addItemType(0, R.layout.item_course_level_0);
        addItemType(1, R.layout.item_course_level_1);
    }

    public void setBuy(boolean buy) {
        mIsBuy = buy;
    }

    /**
     * The course whose lessons are listed.
     */
    public void setContentID(String contentID) {
        mContentID = contentID;
    }

    public void setOnChildItemClickLisnter(OnChildItemClickLisnter onChildItemClickLisnter) {
        mOnChildItemClickLisnter = onChildItemClickLisnter;
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, T item) {
        if (item instanceof CourseLevel0Bean) {
            holder.setText(R.id.tv_title, ((CourseLevel0Bean) item).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (((CourseLevel0Bean) item).isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });
            return;
        }
        CourseLevel1Bean lesson = (CourseLevel1Bean) item;
        holder.setText(R.id.tv_title, lesson.getTitle());
        String state = "";
        if (lesson.getIsenter() == 0) {
            state = mContext.getString(R.string.lesson_locked);
        } else if (!mIsBuy && lesson.getIstrial() == 1) {
            state = mContext.getString(R.string.lesson_trial);
        }
        holder.setText(R.id.tv_state, state);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChildItemClickLisnter != null) {
                    mOnChildItemClickLisnter.onItemClick(lesson, holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public interface OnChildItemClickLisnter {
        void onItemClick(CourseLevel1Bean bean, int pos);
    }
}
