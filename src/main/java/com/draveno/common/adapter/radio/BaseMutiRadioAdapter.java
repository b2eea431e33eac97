/*
 * Single-choice selection for a multi-type recycler list, where each item's data carries its own
 * checked flag. The adapter tracks one selected data index and the checkbox last shown as checked.
 * Depending on the click type given at construction, clicks come either from the whole row or from
 * the checkbox child, and both routes end in setCheck, which moves the selection and notifies the
 * select listener. Binding restores checkbox state from the data, and setData, remove and
 * setDefaultSelect keep the index in step with the list.
 */
package com.draveno.common.adapter.radio;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.cos.xml.utils.StringUtils;
import com.draveno.common.R;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;

import java.util.List;

/**
 * 带复选框的item
 */

public class BaseMutiRadioAdapter<T extends IMutiRadioChecker> extends BaseMutiRecyclerAdapter<T, BaseReclyViewHolder> {
    public static final int ITEM_CLICK = 1;
    public static final int ITEM_CHILD_CLICK = 2;
    /**
     * Index into mData, not a layout position, so header rows are excluded; -1 means nothing is
     * selected.
     */
    private int selectPosition = -1;

    private OnSelectListner<T> mOnSelectListner;
    private Checkable mSelectCheckView;

    public interface OnSelectListner<T> {
        void select(T data);
    }

    protected BaseMutiRecyclerAdapter.OnItemChildClickListener2<T> mOnItemChildClickListener = new BaseMutiRecyclerAdapter.OnItemChildClickListener2<T>() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, int position, T checker, View view) {
            // The cast relies on the clicked child being the checkbox, which is the only child
            // that convert wires up in child-click mode.
            Checkable checkable = (Checkable) view;
            setCheck(checkable, position);
        }
    };

    protected OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Checkable checkable = view.findViewById(checkId());
            setCheck(checkable, position);
        }
    };
    /**
     * Any value other than ITEM_CLICK or ITEM_CHILD_CLICK registers no listener, so clicks never
     * change the selection.
     */
    private int mClickType;

    public BaseMutiRadioAdapter(List<T> datas, int clickType) {
        super(datas);
        mClickType = clickType;
        if (mClickType == ITEM_CLICK) {//整个项响应点击
            setOnItemClickListener(onItemClickListener);
        } else if (mClickType == ITEM_CHILD_CLICK) {//item的子item的点击
            setOnItemChildClickListener2(mOnItemChildClickListener);
        }
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, T data) {
        TextView contentView = holder.getView(contentViewId());
        if (contentView != null) {
            contentView.setText(data.getContent());
        }
        Checkable checkBox = holder.getView(checkId());
        if (mClickType == ITEM_CHILD_CLICK) {
            holder.setOnChildClickListner(checkId(), mOnClickListener);
        }
        checkBox.setChecked(data.isChecked());
        if (data.isChecked()) {
            mSelectCheckView = checkBox;
            // Subtracting the header count turns the layout position into a data index; for
            // example, with one header, layout position 3 becomes index 2.
            selectPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
        }
    }

    protected void setCheck(Checkable checkBox, int clickPosition) {
        // Clicking the already selected item does nothing, so a click can never clear the
        // selection, which is the usual radio behaviour.
        if (selectPosition == clickPosition) {
            return;
        }
        checkBox.setChecked(true);
        T data = getItem(clickPosition);
        data.setChecked(true);

        // The old item's flag is cleared in the data so that a later rebind shows it unchecked
        // even when its view is not the one in mSelectCheckView.
        if (selectPosition != -1) {
            mData.get(selectPosition).setChecked(false);
        }
        //更改之前的选择项
        if (mSelectCheckView != null && mSelectCheckView != checkBox) {
            mSelectCheckView.setChecked(false);
        }


        // The listener runs after the data flags are updated but before selectPosition moves, so
        // getSelectData inside the callback still returns the previous item.
        if (mOnSelectListner != null && data != null && selectPosition != clickPosition) {
            mOnSelectListner.select(data);
        }

        this.selectPosition = clickPosition;
        this.mSelectCheckView = checkBox;
    }

    public void setOnSelectListner(OnSelectListner<T> onSelectListner) {
        mOnSelectListner = onSelectListner;
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
        // Selection state is reset after the new list is set, and convert restores it from any
        // item already flagged as checked when rows are bound.
        clear();
    }

    private void clear() {
        selectPosition = -1;
        mSelectCheckView = null;
    }

    /**
     * 内容的id,默认使用checkbox的id
     */
    public int contentViewId() {
        return R.id.checkbox;
    }

    /**
     * checkbox的id
     */
    public int checkId() {
        return R.id.checkbox;
    }

    /**
     * @return 选中的数据
     */
    public T getSelectData() {
        if (selectPosition == -1) {
            return null;
        }
        return ListUtil.safeGetData(mData, selectPosition);
    }

    /**
     * 设置默认选中的ID
     *
     * @param defaultId
     */
    public int setDefaultSelect(String defaultId) {
        // For an empty list or an empty id, this returns -1 without touching the current
        // selection.
        if (!ListUtil.haveData(mData) || StringUtils.isEmpty(defaultId)) {
            return -1;
        }
        int length = mData.size();
        // The first item with a matching id wins; if none matches, the existing selectPosition is
        // left as it was and returned.
        for (int i = 0; i < length; i++) {
            T data = mData.get(i);
            if (StringUtil.equals(data.getId(), defaultId)) {
                selectPosition = i;
                break;
            }
        }
        if (selectPosition != -1) {
            mData.get(selectPosition).setChecked(true);
            notifyItemChanged(selectPosition);
        }
        return selectPosition;
    }

    /**
     * @return 返回选中的Id
     */
    public String getId() {
        if (size() == 0 || selectPosition == -1) {
            return null;
        }
        return mData.get(selectPosition).getId();
    }


    /**
     * 移除指定位置的item
     *
     * @param index
     */
    @Override
    public void remove(int index) {
        // This shifts the index to follow the removed row; for example, with item 3 selected,
        // removing index 1 makes it 2, while removing index 5 leaves it at 3.
        if(index==selectPosition){
            selectPosition=-1;
        }else if(index<selectPosition){
            selectPosition=selectPosition-1;
        }
        super.remove(index);
    }
}
