/*
 * Shows a two-level list of group header rows and checkable item rows, and lets items be checked
 * in only one group at a time. One shared listener is attached to every item's check view. On each
 * check it stores the new state on the item's bean. When an item in a different group is checked,
 * the listener unchecks every item of the previously selected group and refreshes the list.
 * getSelectData then reads the check flags back from the adapter data and returns the ids of
 * checked items.
 */
package com.draveno.homework.exam.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.BrushQusongestionBean0;
import com.draveno.homework.exam.bean.BrushQusongestionBean1;

import java.util.List;

public class SelectQuestionAdapter extends BaseMutiRecyclerAdapter<MultiItemEntity, BaseReclyViewHolder> {

    /**
     * Group that most recently received a check. It is null until the first check and is not
     * cleared when items are unchecked.
     */
    private BrushQusongestionBean0 mSelectGroup;
    /**
     * Shared by every item row, so it finds the row's bean through the object stored on the view
     * rather than through a position.
     */
    private CheckImageView.OnCheckClickListner mCheckListner = new CheckImageView.OnCheckClickListner() {
        @Override
        public void onCheckClick(CheckImageView checkImageView, boolean isChecked) {
            Object obj = checkImageView.getObj();
            if (obj != null && obj instanceof BrushQusongestionBean1) {
                BrushQusongestionBean1 bean = (BrushQusongestionBean1) obj;
                // The flag is stored before the group lookup, so the item keeps its state even
                // when the group is missing and the method returns early.
                bean.setCheck(isChecked);
                BrushQusongestionBean0 group = bean.getGroup();
                if (group == null) {
                    DebugUtil.sendException("group=====" + group);
                    return;
                }
                // Unchecking only updates the bean. The selected group stays the same, even when
                // it no longer has any checked items.
                if (!isChecked) {
                    return;
                }
                // Covers the first check and another check in the same group: the group is only
                // recorded and nothing else is unchecked.
                if (mSelectGroup == null || group == mSelectGroup) {
                    mSelectGroup = group;
                } else {
                    // Switching groups clears the old group's beans, then redraws the list only
                    // when that group had items to clear.
                    List<BrushQusongestionBean1> list = mSelectGroup.getList();
                    int size = ListUtil.size(list);
                    for (int i = 0; i < size; i++) {
                        BrushQusongestionBean1 bean1 = list.get(i);
                        bean1.setCheck(false);
                    }
                    if (size > 0) {
                        notifyReclyDataChange();
                    }
                    mSelectGroup = group;
                }
            } else {
                DebugUtil.sendException("错误=====" + obj);
            }
        }
    };

    public SelectQuestionAdapter(List<MultiItemEntity> data) {
        super(data);
        // View types 0 and 1 must match the cases in convert. Level 0 is the group header bean and
        // level 1 is the checkable item bean.
        addItemType(0, R.layout.item_recly_select_question_level_0);
        addItemType(1, R.layout.item_recly_select_question_level_1);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, MultiItemEntity item) {
        // Any view type other than 0 or 1 is bound to nothing.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0:
                convertLevel0(helper, item);
                break;
            case 1:
                convertLevel1(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertLevel0(BaseReclyViewHolder helper, MultiItemEntity item) {
        BrushQusongestionBean0 bean = (BrushQusongestionBean0) item;
        helper.setText(R.id.tv_title, bean.getTitle());
    }

    private void convertLevel1(BaseReclyViewHolder helper, MultiItemEntity item) {
        BrushQusongestionBean1 bean = (BrushQusongestionBean1) item;
        helper.setText(R.id.tv_content, bean.getTitle());
        CheckImageView checkView = helper.getView(R.id.check_image);
        checkView.setChecked(bean.isCheck());
        // The listener and the bean are set again on every bind, so a recycled check view always
        // reports the bean it currently shows.
        checkView.setCheckClickListner(mCheckListner);
        checkView.setObj(bean);
    }


    /**
     * Returns null when the data list is null and an empty string when nothing is checked.
     * Example: checked ids 3 and 7 build "3,7,", and the trailing comma is removed to give "3,7".
     */
    public String getSelectData() {
        if (mData == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (MultiItemEntity item : mData) {
            if (item instanceof BrushQusongestionBean1) {
                BrushQusongestionBean1 bean = (BrushQusongestionBean1) item;
                if (bean.isCheck()) {
                    builder.append(bean.getId()).append(",");
                }
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
