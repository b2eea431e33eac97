/*
 * Shows a two-level course catalogue of chapter rows (type 0) and lesson rows (type 1), built on
 * the library's expandable multi-type adapter. A closed chapter may already have lesson rows after
 * it. So expand and collapse rotate the data list around the library's own insert and remove,
 * keeping those rows first and moving the opened rows in and out behind them. A tap on a chapter
 * toggles it; a tap on a lesson goes to the child listener with the data index. Each lesson row
 * shows a locked or trial mark, using mIsBuy.
 */
package com.draveno.detail.course.adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.course.bean.CourseLevel0Bean;
import com.draveno.detail.course.bean.CourseLevel1Bean;

import java.util.Collections;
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

    /**
     * A closed chapter already shows its first lessons, which CatalogueViewProxy keeps out of its
     * sub-items: opening it puts the others after them, so the catalogue keeps its order.
     */
    @Override
    public int expand(int position, boolean animate, boolean shouldNotify) {
        // Adapter positions include the headers, while mData indexes do not.
        int chapter = position - getHeaderLayoutCount();
        if (!(getItem(chapter) instanceof CourseLevel0Bean) || ((CourseLevel0Bean) getItem(chapter)).isExpanded()) {
            return 0;
        }
        int shown = lessonsAfter(chapter);
        // The library inserts the sub-items right after the chapter, ahead of the rows already
        // shown. It is told not to notify, so a single refresh follows the reorder.
        int count = super.expand(position, animate, false);
        // Moves the inserted rows behind the shown ones: with 3 opened and 2 shown, [a,b,c,x,y]
        // becomes [x,y,a,b,c].
        Collections.rotate(mData.subList(chapter + 1, chapter + 1 + count + shown), -count);
        if (shouldNotify) {
            notifyDataSetChanged();
        }
        return count;
    }

    /**
     * Takes the opened lessons, which follow the first ones, out again.
     */
    @Override
    public int collapse(int position, boolean animate, boolean shouldNotify) {
        int chapter = position - getHeaderLayoutCount();
        if (!(getItem(chapter) instanceof CourseLevel0Bean) || !((CourseLevel0Bean) getItem(chapter)).isExpanded()) {
            return 0;
        }
        List<CourseLevel1Bean> opened = ((CourseLevel0Bean) getItem(chapter)).getSubItems();
        // Brings the opened rows back right after the chapter so the library removes those:
        // [x,y,a,b,c] rotated by 3 is [a,b,c,x,y]. A null list rotates nothing.
        Collections.rotate(mData.subList(chapter + 1, chapter + 1 + lessonsAfter(chapter)), opened == null ? 0 : opened.size());
        int count = super.collapse(position, animate, false);
        if (shouldNotify) {
            notifyDataSetChanged();
        }
        return count;
    }

    @Override
    public void expandAll() {
        // Walks from the end so rows inserted for one chapter do not shift the indexes of chapters
        // still to come. The header count is added back because expand subtracts it.
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i + getHeaderLayoutCount(), false, false);
        }
        notifyDataSetChanged();
    }

    /** the lesson rows right after the chapter's */
    private int lessonsAfter(int chapter) {
        int n = 0;
        // Stops at the next chapter or at the end of the list; on an open chapter it counts the
        // shown and opened rows together.
        while (chapter + 1 + n < mData.size() && mData.get(chapter + 1 + n) instanceof CourseLevel1Bean) {
            n++;
        }
        return n;
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, T item) {
        if (item instanceof CourseLevel0Bean) {
            holder.setText(R.id.tv_title, ((CourseLevel0Bean) item).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, since rows shift as chapters open and close.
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
        // A lesson that cannot be entered shows only the lock mark, even if it is a trial. The
        // empty default clears text left over from a recycled row.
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
