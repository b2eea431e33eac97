/*
 * Binds homework list rows: each item's name, linked course, and class with end time are set on
 * every bind, while one status slot shows either a text label or a graded score. convert picks the
 * slot's content from the item's status and, for completed items, from whether they have been
 * reviewed. Only reviewed completed work shows the score, drawn above an icon in a script typeface
 * that ResourceUtil loads from a font file.
 */
package com.draveno.homework.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.CommonAppContext;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeworkBean;

import java.util.List;

public class HomeworkListAdapter extends BaseRecyclerAdapter<HomeworkBean, BaseReclyViewHolder> {


    public HomeworkListAdapter(List<HomeworkBean> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_list;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, HomeworkBean homeworkBean) {
        holder.setText(R.id.tv_title, homeworkBean.getName());
        int state = homeworkBean.getStatus();
        TextView homeworkState = holder.getView(R.id.tv_homework_state);
        TextView connectCourse = holder.getView(R.id.tv_connect_course);
        DrawableTextView homeworkScore = holder.getView(R.id.tv_homework_score);
        // Status 1 is the completed code (State.STATE_COMPELETE); waiting, timed-out and any other
        // status take the label branch.
        if (state == 1) {
            convertCompelte(holder, homeworkState, homeworkScore, homeworkBean);
        } else {
            // Every branch sets the visibility of both views, so a holder reused from a row in the
            // other state does not keep its old visibility.
            ViewUtil.setVisibility(homeworkState, View.VISIBLE);
            ViewUtil.setVisibility(homeworkScore, View.GONE);
            homeworkState.setText(homeworkBean.getStatusTitle());
        }
        connectCourse.setText(WordUtil.getString(R.string.connect_course, homeworkBean.getCourseName()));
        String detail = WordUtil.getString(R.string.course_and_time, homeworkBean.getClassName(), homeworkBean.getEndTime());
        holder.setText(R.id.tv_detail, detail);
    }

    private void convertCompelte(BaseReclyViewHolder holder, TextView homeworkState, DrawableTextView homeworkScore, HomeworkBean homeworkBean) {
        // isreview 1 means reviewed; any other value shows the status label instead of the score.
        if (homeworkBean.getIsreview() == 1) {
            //已审核
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.icon_minimum_passing_score, true);
            homeworkScore.setBottomDrawable(drawable);
            homeworkScore.setText(homeworkBean.getScore());
            Typeface typeFace = ResourceUtil.getTypeFace(CommonAppContext.sInstance, "BrushScriptStd.ttf");
            // The typeface is applied only when it loaded and differs from the current one, so
            // rebinding a row does not set it again each time.
            if (typeFace != null && typeFace != homeworkScore.getTypeface()) {
                homeworkScore.setTypeface(typeFace);
            }
            ViewUtil.setVisibility(homeworkScore, View.VISIBLE);
            ViewUtil.setVisibility(homeworkState, View.GONE);
        } else {
            //待审核
            ViewUtil.setVisibility(homeworkState, View.VISIBLE);
            ViewUtil.setVisibility(homeworkScore, View.GONE);
            homeworkState.setText(homeworkBean.getStatusTitle());
        }

    }
}
