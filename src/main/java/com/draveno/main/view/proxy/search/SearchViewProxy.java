/*
 * Search bar proxy. initView finds the text field, applies any hint set earlier, and wires both
 * the keyboard's search action and the search button to search. search trims the text and hands it
 * to the listener when one is set.
 */
package com.draveno.main.view.proxy.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.main.R;

/**
 * Search box: the keyword goes to the listener when the search button or the keyboard's search
 * key is pressed.
 */
public class SearchViewProxy extends RxViewProxy {

    /**
     * Kept so a hint set before initView can still be applied once the field exists.
     */
    private String mHint;
    private SeacherListner mSeacherListner;
    private EditText mEtSearch;

    @Override
    public int getLayoutId() {
        return R.layout.view_main_search;
    }

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        mEtSearch = findViewById(R.id.et_search);
        if (mHint != null) {
            mEtSearch.setHint(mHint);
        }
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true marks the search action as handled; other actions return
                    // false and keep their default handling.
                    return true;
                }
                return false;
            }
        });
        setOnClickListner(R.id.btn_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        if (mSeacherListner != null) {
            // The keyword is trimmed, so a blank field reaches the listener as an empty string;
            // without a listener the press does nothing.
            mSeacherListner.search(mEtSearch.getText().toString().trim());
        }
    }

    public void setHint(String hint) {
        mHint = hint;
        // Before initView the field is null and the hint waits in mHint.
        if (mEtSearch != null) {
            mEtSearch.setHint(hint);
        }
    }

    public void setSeacherListner(SeacherListner seacherListner) {
        mSeacherListner = seacherListner;
    }

    public interface SeacherListner {
        void search(String keyWord);
    }
}
