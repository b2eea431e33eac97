/*
 * Drives a single-choice RecyclerView list whose items carry their own checked flag. convert()
 * binds each row's text and checkbox from its item and, for a checked item, records that row's
 * checkbox and its data position. A row tap goes through setCheck(), which moves the check from
 * the recorded item and view to the tapped one and then notifies the listener. selectPosition and
 * mSelectCheckView are the state these methods share: setData() resets both, and
 * setDefaultSelect() moves the choice by rebinding rows instead of touching views.
 */
package com.draveno.common.adapter.radio;

import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.R;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;

import java.util.List;

/**
 * Single-choice list: tapping a row checks its checkbox (checkId()) and unchecks the one chosen
 * before; the listener hears of each new choice.
 */
public abstract class RadioAdapter<T extends IRadioChecker> extends BaseRecyclerAdapter<T, BaseReclyViewHolder> {
    /**
     * -1 means nothing is selected.
     */
    private int selectPosition = -1;
    /**
     * The checkbox view of the chosen row, as last bound or tapped; it is unchecked directly when
     * another row is chosen, and it is null after setData() or before any checked row is bound.
     */
    private Checkable mSelectCheckView;
    private OnSelectListner<T> mOnSelectListner;

    public interface OnSelectListner<T> {
        void select(T data);
    }

    public RadioAdapter(List<T> data) {
        super(data);
        // setCheck() treats this position as an index into mData, the same indexing convert()
        // gives selectPosition by subtracting the header count.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the row layout has no view with checkId(), this is null and setCheck()
                // updates only the data.
                Checkable checkable = view.findViewById(checkId());
                setCheck(checkable, position);
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, T data) {
        // contentViewId() defaults to the checkbox itself, so a CheckBox, being a TextView, gets
        // the text; a view that is not a TextView gets none.
        View contentView = holder.getView(contentViewId());
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(data.getContent());
        }
        Checkable checkBox = holder.getView(checkId());
        // Rows without a checkbox show only their text and never become the recorded selection
        // here.
        if (checkBox == null) {
            return;
        }
        // The state is set from the data on every bind because a recycled row still shows the
        // state of the item it held before.
        checkBox.setChecked(data.isChecked());
        if (data.isChecked()) {
            mSelectCheckView = checkBox;
            // The layout position minus the headers is the index into mData; with one header,
            // layout position 3 is item 2.
            selectPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
        }
    }

    protected void setCheck(Checkable checkBox, int clickPosition) {
        // A tap on the current choice returns early and the listener is not called again, so
        // tapping cannot clear a choice.
        if (selectPosition == clickPosition) {
            return;
        }
        T data = getItem(clickPosition);
        if (data == null) {
            return;
        }
        if (checkBox != null) {
            checkBox.setChecked(true);
        }
        data.setChecked(true);
        // The bound check keeps a position recorded before the list shrank from indexing past its
        // end.
        if (selectPosition != -1 && selectPosition < mData.size()) {
            mData.get(selectPosition).setChecked(false);
        }
        // The identity check keeps a recycled checkbox that now shows the tapped row from being
        // unchecked right after it was checked.
        if (mSelectCheckView != null && mSelectCheckView != checkBox) {
            mSelectCheckView.setChecked(false);
        }
        this.selectPosition = clickPosition;
        this.mSelectCheckView = checkBox;
        if (mOnSelectListner != null) {
            mOnSelectListner.select(data);
        }
    }

    public void setOnSelectListner(OnSelectListner<T> onSelectListner) {
        mOnSelectListner = onSelectListner;
    }

    @Override
    public void setData(List<T> data) {
        selectPosition = -1;
        mSelectCheckView = null;
        super.setData(data);
    }

    /**
     * @return the view the content text goes to; the checkbox by default
     */
    public int contentViewId() {
        return R.id.checkbox;
    }

    public int checkId() {
        return R.id.checkbox;
    }

    public T getSelectData() {
        // Null when nothing is chosen; otherwise the item at selectPosition, read through
        // ListUtil.safeGetData.
        if (selectPosition == -1) {
            return null;
        }
        return ListUtil.safeGetData(mData, selectPosition);
    }

    /**
     * Checks the item with the id, without telling the listener.
     *
     * @return its position, or -1
     */
    public int setDefaultSelect(String defaultId) {
        if (!ListUtil.haveData(mData) || TextUtils.isEmpty(defaultId)) {
            return -1;
        }
        int length = mData.size();
        for (int i = 0; i < length; i++) {
            T data = mData.get(i);
            // Only the first item with a matching id is chosen, because the loop breaks after it.
            if (StringUtil.equals(data.getId(), defaultId)) {
                if (selectPosition != -1 && selectPosition != i) {
                    mData.get(selectPosition).setChecked(false);
                    // notifyItemChanged takes adapter positions, so the header count is added
                    // back; the rebind then syncs the old row's checkbox through convert().
                    notifyItemChanged(selectPosition + getHeaderLayoutCount());
                }
                selectPosition = i;
                data.setChecked(true);
                notifyItemChanged(i + getHeaderLayoutCount());
                break;
            }
        }
        // When no id matches, nothing changes and the earlier selectPosition is returned, which is
        // -1 only if nothing was chosen before.
        return selectPosition;
    }
}
