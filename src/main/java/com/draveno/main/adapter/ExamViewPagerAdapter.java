/*
 * Builds one ViewPager page per ExamTitleBean and fills it asynchronously. instantiateItem
 * inflates and adds the page, then getData requests that category's tree with mType. flatten turns
 * the three-level answer into expandable items, and a NodeViewProxy is registered on the page
 * through the host BaseActivity. setContext and setType must be called before any page is made,
 * because both the request and the proxy use them. Tapping a third-level node calls startPractice,
 * which requests a question list and opens the practice screen with the returned record id.
 */
package com.draveno.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.homework.exam.adapter.ResultExpandableItemAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.BaseOnlineQuestionBean;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.bean.ExamTreeOneBean;
import com.draveno.homework.exam.bean.ExamTreeThreeBean;
import com.draveno.homework.exam.bean.ExamTreeTwoBean;
import com.draveno.homework.exam.view.activity.OnlieBrushQuestionActivity;
import com.draveno.homework.exam.view.proxy.NodeViewProxy;
import com.draveno.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per exam category of the given kind (the identity the categories were asked with):
 * the category's knowledge tree with the user's accuracy; a knowledge point starts a practice
 * session over its questions.
 */
public class ExamViewPagerAdapter extends PagerAdapter {

    private Activity mContext;
    private List<ExamTitleBean> mList;
    /**
     * Sent with every request: as a string for the tree and as an int for the question list.
     */
    private int mType;

    public void setContext(Activity context) {
        mContext = context;
    }

    public void setList(List<ExamTitleBean> list) {
        mList = list;
        // getItemPosition is not overridden, so it keeps the default POSITION_UNCHANGED and pages
        // already built keep their old content; only the page count changes.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page view is also its own key object, so the pager compares views directly.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewGroup page = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.item_cache_viewpager, container, false);
        // The empty view starts hidden. It is shown only when the request fails, returns no data,
        // or the host is not a BaseActivity.
        page.findViewById(R.id.empty_view).setVisibility(View.GONE);
        // The page is added before the request, so it stays in the container whatever the
        // request's outcome.
        container.addView(page);
        getData(mList.get(position).getId(), page);
        return page;
    }

    private void getData(String id, final ViewGroup page) {
        ExamAPI.getThreeList(String.valueOf(mType), id).subscribe(new DefaultObserver<List<ExamTreeOneBean>>() {
            @Override
            public void onNext(@NonNull List<ExamTreeOneBean> examTreeOneBeans) {
                // The proxy can only be registered through a BaseActivity. Any other host shows
                // the empty view even when data came back.
                if (!ListUtil.haveData(examTreeOneBeans) || !(mContext instanceof BaseActivity)) {
                    page.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    return;
                }
                NodeViewProxy proxy = new NodeViewProxy();
                // The proxy receives only the first-level nodes, with their children already
                // attached as sub-items.
                proxy.setList(flatten(examTreeOneBeans));
                proxy.setOnItemClickListener(new ResultExpandableItemAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick(View view, ExamTreeOneBean oneBean, ExamTreeTwoBean twoBean, ExamTreeThreeBean threeBean) {
                        // only a knowledge point (third level) holds questions of its own
                        if (threeBean != null) {
                            startPractice(threeBean.getReallyId());
                        }
                    }
                });
                ((BaseActivity) mContext).getViewProxyMannger().addViewProxy(page, proxy, proxy.getDefaultTag());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                page.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The tree as expandable items, each level keeping its count in sum and the leaves the
     * positions of their parents, as the result adapter reads them.
     */
    private List<MultiItemEntity> flatten(List<ExamTreeOneBean> examTreeOneBeans) {
        List<MultiItemEntity> list = new ArrayList<>();
        for (int one = 0; one < examTreeOneBeans.size(); one++) {
            ExamTreeOneBean oneBean = examTreeOneBeans.get(one);
            // Each level's sum is copied from its num; a first-level node with num 12 gets sum 12.
            oneBean.setSum(oneBean.getNum());
            List<ExamTreeTwoBean> twoList = oneBean.getList();
            // A null second-level list counts as no children.
            for (int two = 0; twoList != null && two < twoList.size(); two++) {
                ExamTreeTwoBean twoBean = twoList.get(two);
                twoBean.setSum(twoBean.getNum());
                // Parent indexes let a click be traced back up the tree. A point under the second
                // chapter of the first section gets onePosition 0 and twoPosition 1.
                twoBean.setOnePosition(one);
                if (twoBean.getList() != null) {
                    for (ExamTreeThreeBean threeBean : twoBean.getList()) {
                        threeBean.setSum(threeBean.getNum());
                        threeBean.setOnePosition(one);
                        threeBean.setTwoPosition(two);
                        twoBean.addSubItem(threeBean);
                    }
                }
                oneBean.addSubItem(twoBean);
            }
            list.add(oneBean);
        }
        return list;
    }

    private void startPractice(String qcId) {
        // The node's id string is parsed to an int for this request, next to the fixed 0 and
        // mType.
        ExamAPI.getOnlineQuestionList(0, mType, Integer.parseInt(qcId))
                .subscribe(new DialogObserver<BaseOnlineQuestionBean>(mContext) {
                    @Override
                    public void onNextTo(BaseOnlineQuestionBean bean) {
                        // the new session is opened as a record to continue
                        OnlieBrushQuestionActivity.forward2(mContext, bean.getRecord_id(), 1, 0);
                    }
                });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }
}
