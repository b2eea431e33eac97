/*
 * Shows a flat list of StudyStageDataBean. An entry without a bean array becomes a title row, and
 * an entry with one becomes a row of two radio buttons. Every button created is registered with
 * one shared RadioGroupHelper, so checks across all rows act as a single group. The helper's
 * callbacks set the beans' checked flags and pass the newly checked bean to the abstract
 * onCheckedData, which subclasses supply. Binding stores each bean in its button's tag. setData
 * swaps the list and redraws everything.
 */
package com.draveno.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.inside.busniess.ui.RadioGroupHelper;
import com.draveno.main.R;
import com.draveno.main.bean.StudyStageBean;
import com.draveno.main.bean.StudyStageDataBean;

import java.util.List;

/**
 * The grades by school level: a title row per level, then rows of up to SPAN_SIZE grades. All
 * grades form one radio group; checking one reports it through onCheckedData.
 */
public abstract class StudyStageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ROW = 1;

    private List<StudyStageDataBean> mData;
    /**
     * Shared by all RowVh holders. Its listener is set once in the constructor.
     */
    private RadioGroupHelper<StudyStageBean> mRadioGroupHelper = new RadioGroupHelper<>();

    public StudyStageAdapter(List<StudyStageDataBean> data) {
        mData = data;
        mRadioGroupHelper.setOnDataChangeListner(new RadioGroupHelper.OnDataChangeListner<StudyStageBean>() {
            @Override
            public void onCheckedData(StudyStageBean data) {
                // The bean is marked before the subclass is told, so onCheckedData sees it as
                // checked and later rebinds show it checked.
                data.setChecked(true);
                StudyStageAdapter.this.onCheckedData(data);
            }

            @Override
            public void onUnCheckedData(StudyStageBean data) {
                // Guarded against null here, while onCheckedData is not.
                if (data != null) {
                    data.setChecked(false);
                }
            }
        });
    }

    public abstract void onCheckedData(StudyStageBean item);

    public void setData(List<StudyStageDataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setRadioGroupOnItemListner(RadioGroupHelper.OnItemOnCLickListner listner) {
        mRadioGroupHelper.setOnItemOnCLickListner(listner);
    }

    @Override
    public int getItemViewType(int position) {
        // A null array marks a title. For example, [title "Primary", row [g1, g2], row [g3]] gives
        // the types 0, 1, 1.
        return mData.get(position).getStudyStageBean() == null ? TYPE_TITLE : TYPE_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleVh(inflater.inflate(R.layout.item_study_stage_title, parent, false));
        }
        return new RowVh(inflater.inflate(R.layout.item_study_stage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StudyStageDataBean item = mData.get(position);
        if (holder instanceof TitleVh) {
            ((TitleVh) holder).mTitle.setText(item.getTitle());
            return;
        }
        // beans is non-null here, because getItemViewType only gives a row type to entries that
        // have an array.
        StudyStageBean[] beans = item.getStudyStageBean();
        RadioButton[] buttons = ((RowVh) holder).mButtons;
        for (int i = 0; i < buttons.length; i++) {
            // A row with fewer beans than buttons, for example one bean, hides rb_2 with INVISIBLE
            // so the row keeps its width.
            StudyStageBean bean = i < beans.length ? beans[i] : null;
            RadioButton button = buttons[i];
            if (bean == null) {
                button.setVisibility(View.INVISIBLE);
                // The tag is cleared so a recycled button no longer carries a bean from its
                // previous row.
                button.setTag(null);
                continue;
            }
            button.setVisibility(View.VISIBLE);
            button.setTag(bean);
            button.setText(bean.getName());
            // The checked state is taken from the bean, not the view, because a recycled button
            // keeps its old state.
            button.setChecked(bean.isChecked());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class TitleVh extends RecyclerView.ViewHolder {
        TextView mTitle;

        TitleVh(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Non-static because its constructor registers its buttons with the enclosing adapter's
     * mRadioGroupHelper.
     */
    class RowVh extends RecyclerView.ViewHolder {
        RadioButton[] mButtons;

        RowVh(View itemView) {
            super(itemView);
            // Every row has exactly these two buttons. Beans beyond the second are never bound by
            // onBindViewHolder.
            mButtons = new RadioButton[]{itemView.findViewById(R.id.rb_1), itemView.findViewById(R.id.rb_2)};
            for (RadioButton button : mButtons) {
                mRadioGroupHelper.addRadioButton(button);
            }
        }
    }
}
