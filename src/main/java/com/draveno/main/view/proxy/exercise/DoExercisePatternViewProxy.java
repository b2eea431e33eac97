/*
 * A dialog for setting a custom practice mode. On creation it fetches the user's exam mode, checks
 * the matching radio button and caches the pattern in SpUtil under "pattern". It then fills the
 * scroll picker from the returned list. Picker scrolls update key and number, and radio changes
 * update mode. The button sends these three fields to setUserExamMode, and a true reply caches
 * mode and dismisses the dialog. If the button is pressed before any scroll or check, the int
 * defaults of 0 are sent.
 */
package com.draveno.main.view.proxy.exercise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draveno.common.R;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.ExamModeBean;
import com.draveno.main.view.library.adapter.ScrollPickerAdapter;
import com.draveno.main.view.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class DoExercisePatternViewProxy extends DialogViewProxy {
    private RadioGroup radioGroup;
    private ScrollPickerView mScrollPickerView;
    /**
     * Empty until getUserExamMode replies, then replaced by the server list that the picker
     * adapter is built from.
     */
    List<String> list=new ArrayList<>();
    /**
     * List index of the picked item: the view tag minus one.
     */
    private int key;
    /**
     * Picked entry parsed as an int. It keeps its previous value when the entry is not an integer
     * string.
     */
    private int number;
    /**
     * 1 when radio1 is checked, 2 for any other check, 0 until a check happens.
     */
    private int mode;

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        TextView titleView = (TextView) findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText("自定义刷题");
        }
        View backBtn = findViewById(R.id.btn_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        mScrollPickerView = (ScrollPickerView) findViewById(com.draveno.main.R.id.scroll_picker_view);
        mScrollPickerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        radioGroup=(RadioGroup) findViewById(com.draveno.main.R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radioGroup.check in the load callback also fires this listener, so mode follows
                // the server pattern without a user tap.
                if (checkedId==com.draveno.main.R.id.radio1){
                    mode=1;
                }else {
                    mode=2;
                }
            }
        });
        Button button=(Button) findViewById(com.draveno.main.R.id.btn_recharge);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever key, number and mode hold at the moment of the click.
                MainAPI.setUserExamMode(key,number,mode).subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if (aBoolean){
                            ToastUtil.show("设置成功");
                            dismiss();
                            // The cached pattern is written only after the server reports success.
                            SpUtil.getInstance().setIntegerValue("pattern",mode);
                        }else {
                            ToastUtil.show("设置失败请稍后重试");
                        }
                    }
                });
            }
        });
        MainAPI.getUserExamMode().subscribe(new DefaultObserver<ExamModeBean>() {
            @Override
            public void onNext(@NonNull ExamModeBean bean) {
                // list must be assigned before initData, because the adapter is built from it.
                list=bean.getList();
                if (bean.getPattern()==1){
                    radioGroup.check(com.draveno.main.R.id.radio1);
                }else {
                    radioGroup.check(com.draveno.main.R.id.radio2);
                }
                SpUtil.getInstance().setIntegerValue("pattern",bean.getPattern());
                initData(bean.getKey());
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(int i) {
        // Server key -1 maps to scroll position 0, and any other key k maps to k+2. For example,
        // key 3 scrolls to position 5.
        i=i==-1?0:i+2;
        ScrollPickerAdapter<String> mAdapter = new ScrollPickerAdapter
                .ScrollPickerAdapterBuilder<>(getActivity())
                .setDataList(list)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#E5E5E5")
                .setItemViewProvider(null)
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View view, int position) {
                        key=(int) view.getTag()-1;
                        // list.get(key) throws if the tag minus one falls outside the list.
                        if (StringUtil.isInt(list.get(key))) {
                            number= Integer.parseInt(list.get(key));
                        }
                    }
                })
                .build();
        mScrollPickerView.setAdapter(mAdapter);
        // Scrolling to this position sets the initial selection; key and number change only when
        // the scroll listener fires.
        mScrollPickerView.scrollToPosition(i);
    }

    private void initView() {

    }

    @Override
    public int getLayoutId() {
        return com.draveno.main.R.layout.activity_do_exercise;
    }
}
