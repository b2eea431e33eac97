/*
 * Shared row binder for project lists: convert writes thumb, title, lecturer, a lesson line and
 * the price into the holder, and priceOf chooses which price shows. The owning adapter sets the
 * two ban flags; both start false, so seckill and group prices are allowed until switched off.
 */
package com.draveno.detail.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;

/**
 * Fills a project row (thumb, title, teacher, lessons, price) for the adapters that list projects.
 * A running seckill shows its price unless seckills are banned for the list.
 */
public class ProjectAdapterHelper {
    private boolean mBanSeckill;
    private boolean mBanGroupWork;

    public void setBanSeckill(boolean banSeckill) {
        mBanSeckill = banSeckill;
    }

    public void setBanGroupWork(boolean banGroupWork) {
        mBanGroupWork = banGroupWork;
    }

    /**
     * The price colour, by default that of the pay type.
     */
    public int getPriceTextViewColor(ProjectBean bean) {
        return UIFactory.getPriceViewColor(bean.getPaytype());
    }

    public void convert(BaseReclyViewHolder holder, ProjectBean item) {
        holder.setImageUrl(item.getThumb(), R.id.img_thumb);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_name, item.getLecturerNickName());
        holder.setText(R.id.tv_lesson, lessonOf(item));
        // Layouts without tv_price stop here, after the other fields are set. The colour always
        // follows the pay type, whichever price priceOf chose.
        TextView tvPrice = holder.getView(R.id.tv_price);
        if (tvPrice == null) {
            return;
        }
        tvPrice.setText(priceOf(item));
        tvPrice.setTextColor(getPriceTextViewColor(item));
    }

    /**
     * The price a row shows: a running seckill's, else the group price, else the project's own.
     */
    public CharSequence priceOf(ProjectBean item) {
        // An isseckill value of 2 is the case taken as a running seckill. A bought project skips
        // both special prices and shows getHandlePrice, and the group price is used only when
        // moneyPink is present.
        if (!mBanSeckill && item.getIsseckill() == 2 && !item.ifBuy()) {
            return UIFactory.createPrice(item.getSeckillPrice());
        } else if (!mBanGroupWork && item.getIsGroupWork() != 0 && !item.ifBuy() && item.getMoneyPink() != null) {
            return UIFactory.createPrice(item.getMoneyPink());
        }
        return item.getHandlePrice();
    }

    private static String lessonOf(ProjectBean item) {
        // Live items put their begin time in the lesson slot; any other type gives null.
        if (item instanceof CourseBean) {
            return ((CourseBean) item).getLesson();
        }
        if (item instanceof PackgeBean) {
            return ((PackgeBean) item).getLesson();
        }
        if (item instanceof LiveBean) {
            return ((LiveBean) item).getBeginTime();
        }
        return null;
    }
}
