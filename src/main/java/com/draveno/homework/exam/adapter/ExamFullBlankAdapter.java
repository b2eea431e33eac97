/*
 * Binds each blank to an EditText and writes what is typed back into the option's name. After
 * every edit, it tells the listener whether all blanks now have text. The watcher is kept in the
 * EditText's tag, so a rebind can remove the old one before attaching one for the new option.
 */
package com.draveno.homework.exam.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.homework.R;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

/**
 * One input per blank; the text typed is kept as the option's name, and the listener hears
 * whether every blank is filled.
 */
public class ExamFullBlankAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> {
    private boolean mEdit = true;
    private OnEditTextListner mOnEditTextListner;

    public ExamFullBlankAdapter(List<QuestionOption> data) {
        super(data);
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, final QuestionOption item) {
        EditText editText = holder.getView(R.id.et_content);
        Object old = editText.getTag();
        if (old instanceof TextWatcher) {
            // Without removal, a recycled field would keep writing into its former option, and
            // watchers would pile up on one field.
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // The hint is the 1-based position, so the first blank shows 1.
        editText.setHint(String.valueOf(holder.getObjectPosition() + 1));
        // setText runs before the new watcher is attached, so filling in stored text does not
        // trigger a completeness report.
        editText.setText(item.getName());
        editText.setEnabled(mEdit);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setName(s.toString());
                if (mOnEditTextListner != null) {
                    // The report covers all blanks, not just the one being edited.
                    mOnEditTextListner.isCompelete(isCompelete());
                }
            }
        };
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
    }

    private boolean isCompelete() {
        // A missing or empty list counts as incomplete, and so does any option whose name is null
        // or empty.
        if (mData == null || mData.isEmpty()) return false;
        for (QuestionOption option : mData) {
            if (TextUtils.isEmpty(option.getName())) return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId(QuestionOption item) {
        return R.layout.item_recly_exam_full_blank;
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    public void setOnEditTextListner(OnEditTextListner onEditTextListner) {
        mOnEditTextListner = onEditTextListner;
    }

    public interface OnEditTextListner {
        void isCompelete(boolean compelete);
    }
}
