/*
 * Expandable three-level result list shown in a RecyclerView through ResultExpandableItemAdapter.
 * Data, page type, expand flag and item listener are held in fields and passed to the adapter when
 * initView creates it, so callers must set them first. After that, the notify and select methods
 * act on the adapter and do nothing while it is still null. The wrong-book page type hides the top
 * title.
 */
package com.draveno.homework.exam.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ResultExpandableItemAdapter;
import com.draveno.homework.exam.bean.Level0Item;
import com.draveno.homework.exam.bean.Level1Item;
import com.draveno.homework.exam.bean.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NodeViewProxy extends RxViewProxy {

    private ResultExpandableItemAdapter mExpandableItemAdapter;

    /**
     * Page types that are passed to the adapter; PAGE_TYPE_WRONG_BOOK also hides the top title.
     */
    public static final int PAGE_TYPE_DEFAULT = 0;
    public static final int PAGE_TYPE_WRONG_BOOK = 1;
    private int mPageType = PAGE_TYPE_DEFAULT;

    /**
     * Hides the title at once if initView has already found it; otherwise initView applies the
     * type later.
     */
    public void setPageType(int type) {
        mPageType = type;
        if (mPageType == PAGE_TYPE_WRONG_BOOK) {
            if (null != mTitleView){
                mTitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(ViewGroup root) {
        super.initView(root);
        RecyclerView mRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        mTitleView = findViewById(R.id.top_title);
        // This repeats the check from setPageType for the case where the type was set before the
        // views existed.
        if (mPageType == PAGE_TYPE_WRONG_BOOK) {
            if (null != mTitleView){
                mTitleView.setVisibility(View.GONE);
            }
        }
        // The adapter gets the data list and page type only once, here; a later setPageType does
        // not reach it.
        mExpandableItemAdapter = new ResultExpandableItemAdapter(mData, mPageType);
        // The listener is read at this moment, so setOnItemClickListener must come before initView
        // to take effect.
        mExpandableItemAdapter.setItemClickListener(mSelectListener);

        // The grid has three spans, but each item claims all three, so every item takes a full
        // row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //每个条目占满一整行
                return manager.getSpanCount();
            }
        });
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mExpandableItemAdapter);
        // isExpend starts as true, so all groups open unless setExpend(false) ran before initView.
        if (isExpend) {
            mExpandableItemAdapter.expandAll();
        }
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    private boolean isExpend = true;

    /**
     * Ignored before initView, because no adapter exists yet.
     */
    public void setShowSelect(boolean showSelect) {
        if (null != mExpandableItemAdapter)
            mExpandableItemAdapter.setShowSelect(showSelect);
    }

    public void setOnItemClickListener(ResultExpandableItemAdapter.onItemClickListener listener) {
        mSelectListener = listener;
    }


    private ResultExpandableItemAdapter.onItemClickListener mSelectListener;

    /**
     * Before initView the new list is dropped completely, since mData is assigned only inside the
     * check.
     */
    public void notifyData(List<MultiItemEntity> data) {
        if (null != mExpandableItemAdapter) {
            this.mData = data;
            mExpandableItemAdapter.setNewData(mData);
        }
    }

    /**
     * Redraws the current list, for when its items were changed in place.
     */
    public void notifyData() {
        if (null != mExpandableItemAdapter) {
            mExpandableItemAdapter.notifyDataSetChanged();
        }
    }

    public boolean isShowSelect() {
        if (null != mExpandableItemAdapter) {
            return mExpandableItemAdapter.isShowSelect();
        }
        // Reports false until initView has created the adapter.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.proxy_three_node;
    }

    /**
     * Only stores the list without refreshing; meant for use before initView, while notifyData
     * replaces it afterward.
     */
    public void setList(List<MultiItemEntity> data) {
        mData = data;
    }

    private List<MultiItemEntity> mData;

    /**
     * Builds 9 level-0 groups, each with 3 level-1 items, each of which holds 5 Person leaves
     * scored with random.nextInt(40), that is 0 to 39; 135 leaves in all.
     */
    private ArrayList<MultiItemEntity> generateData() {
        String[] level1 = {"中心理解题1", "中心理解题2", "中心理解题3"
                , "中心理解题4", "中心理解题5"};
        Random random = new Random();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            Level0Item lv0 = new Level0Item("言语理解与表达" + i, "正确率50% " + i);
            for (int j = 0; j < 3; j++) {
                Level1Item lv1 = new Level1Item("阅读理解" + j, "正确率20%" + j);
                for (int k = 0; k < 5; k++) {
                    lv1.addSubItem(new Person(level1[k], random.nextInt(40)));
                }
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    private View mTitleView;

    public NodeViewProxy() {
    }

    /**
     * Pager adapter whose pages are the views in its list; each view also serves as its own page
     * key.
     */
    public class ExamViewPagerAdapter extends PagerAdapter {

        public ArrayList<View> getViews() {
            return views;
        }

        public void setViews(ArrayList<View> views) {
            this.views = views;
        }

        private ArrayList<View> views = new ArrayList<>();

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Page keys are the views returned by instantiateItem, so identity comparison is
            // enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is added at the requested position and returned as its key.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removal goes by position, so the list must not be reordered while pages are shown.
            container.removeView(views.get(position));
        }
    }
}
