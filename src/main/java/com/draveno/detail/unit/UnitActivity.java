/*
 * Screen that finds its RecyclerView by id and builds a list of sixteen UnitBean items: the first
 * has type 0 and the other fifteen have type 1, the two types UnitAdapter maps to its layouts.
 */
package com.draveno.detail.unit;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.detail.R;

import java.util.ArrayList;
import java.util.List;

public class UnitActivity extends BaseActivity {

    private RecyclerView mReclyView;

    @Override
    public void init() {
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        List<UnitBean> list = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            UnitBean unitBean = new UnitBean();
            if (i == 0) {
                unitBean.setType(0);
            } else {
                unitBean.setType(1);
            }
            list.add(unitBean);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit;
    }

    /**
     * Returns false so the base class does not do ButterKnife binding, which is why the
     * RecyclerView is looked up with findViewById in init.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
