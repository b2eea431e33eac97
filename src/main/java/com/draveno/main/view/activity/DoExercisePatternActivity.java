/*
 * Lets the user pick a value from a scrolling picker and a pattern from two radio buttons, then
 * saves both to the server. init loads the saved settings: their option list fills the picker,
 * their pattern checks a radio button and their key sets the picker's starting row. The radio
 * listener and the picker's scroll listener keep mode, key and number in step with the user's
 * choice. The commit button sends those three fields and closes the page when the server returns
 * true.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.ExamModeBean;
import com.draveno.main.view.library.adapter.ScrollPickerAdapter;
import com.draveno.main.view.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义刷题页面
 */
public class DoExercisePatternActivity extends BaseActivity {

    private ScrollPickerView mScrollPickerView;
    /**
     * Replaced by the server's option list before the picker is built; the scroll listener reads
     * entries from it by key.
     */
    List<String> list = new ArrayList<>();
    /**
     * 1 when radio1 is checked, otherwise 2; set by the radio listener, including when init checks
     * a button.
     */
    private int mode;
    /**
     * Index into list of the entry under the picker's selection, taken from the selected view's
     * tag minus one; 0 until the picker reports a scroll.
     */
    private int key;
    /**
     * The selected entry parsed as an int; keeps its previous value when the entry is not an
     * integer.
     */
    private int number;

    @Override
    public void init() {
        setTabTitle("自定义刷题");
        initView();
        MainAPI.getUserExamMode().subscribe(new DefaultObserver<ExamModeBean>() {
            @Override
            public void onNext(@NonNull ExamModeBean bean) {
                list = bean.getList();
                // Checking a button here fires the radio listener, so mode follows the saved
                // pattern before any user input.
                if (bean.getPattern() == 1) {
                    radioGroup.check(R.id.radio1);
                } else {
                    radioGroup.check(R.id.radio2);
                }
                // Called after list is replaced, so the adapter is built from the server's
                // entries.
                initData(bean.getKey());
            }
        });
    }

    static final String TAG = "---()->";
    private RadioGroup radioGroup;

    private void initView() {
        mScrollPickerView = (ScrollPickerView) findViewById(R.id.scroll_picker_view);
        mScrollPickerView.setLayoutManager(new LinearLayoutManager(this));
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    mode=1;
                } else {
                    mode=2;
                }
            }
        });

        Button btnCommit = findViewById(R.id.btn_recharge);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever key, number and mode hold at the moment of the tap; the request
                // is bound to the page's destroy event.
                MainAPI.setUserExamMode(key,number,mode).compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if(aBoolean){
                            ToastUtil.show("设置成功");
                            finish();
                        }else {
                            ToastUtil.show("设置失败请稍后重试");
                        }
                    }
                });
            }
        });
    }

    private void initData(int k) {
        // Starting row: a key of -1 maps to row 0 and any other key k to row k+2, e.g. key 3
        // scrolls to row 5.
        int position=0;
        if(k==-1){
            position=0;
        }else {
            position=k+2;
        }
        ScrollPickerAdapter mAdapter = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<>(this)
                .setDataList(list)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#E5E5E5")
                .setItemViewProvider(null)
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View view, int position) {
                        // The tag minus one gives the list index, e.g. a tag of 4 selects
                        // list.get(3).
                        key=((int)view.getTag())-1;
                        if(StringUtil.isInt(list.get(key))){
                            number=Integer.parseInt(list.get(key));
                        }
                    }
                }).build();
        mScrollPickerView.setAdapter(mAdapter);
        // Scrolls only after the adapter is attached, so the starting row exists.
        mScrollPickerView.scrollToPosition(position);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_do_exercise;
    }
}
