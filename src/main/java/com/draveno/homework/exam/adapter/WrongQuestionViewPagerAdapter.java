/*
 * Builds the wrong-question pager. Each page belongs to one ExamTitleBean id and shows a
 * three-level tree loaded from WrongQuestionAPI. instantiateItem inflates a page, remembers its
 * empty view and id, and starts a load with a loading dialog. Only ids "0" and "1" request data.
 * showData attaches child beans to their parents, records each bean's position, adds every level's
 * count into mTotalCount, and then either builds a NodeViewProxy into the page or refreshes the
 * existing one. The maps keyed by page id link the pages, their proxies, their data and their
 * empty views. Reloads through setAddTime and refreshData pass no view and rely on those maps.
 */
package com.draveno.homework.exam.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.bean.ExamTreeOneBean;
import com.draveno.homework.exam.bean.ExamTreeThreeBean;
import com.draveno.homework.exam.bean.ExamTreeTwoBean;
import com.draveno.homework.exam.view.proxy.NodeViewProxy;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrongQuestionViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<ExamTitleBean> list;
    private BaseProxyMannger mProxyManager;
    /**
     * Running sum of getNum over all three levels of every tree shown since the adapter was
     * created. It is never reset.
     */
    private int mTotalCount = 0;
    /**
     * Time filter passed to both wrong-book requests. It starts as "0" and is replaced by
     * setAddTime.
     */
    private String addTime = "0";
    /**
     * Holds one proxy per page id, created on the first successful load that has a page view.
     */
    private Map<String, NodeViewProxy> proxyMap = new HashMap<>();
    private Map<String, List<ExamTreeOneBean>> dataMap = new HashMap<>();
    /**
     * Holds each page's empty-state view. It is hidden on inflate and shown when a load returns
     * nothing or fails.
     */
    private Map<String, View> emptyMap = new HashMap<>();
    private List<String> mIdList = new ArrayList<>();
    /**
     * Holds page views by pager position. destroyItem and findPageView look them up here.
     */
    private Map<Integer, View> views = new HashMap<>();
    private ResultExpandableItemAdapter.onItemClickListener listener;

    public WrongQuestionViewPagerAdapter(Context context, List<ExamTitleBean> list, BaseProxyMannger mProxyManager) {
        this.context = context;
        this.list = list;
        this.mProxyManager = mProxyManager;
    }

    public Context getContext() {
        return context;
    }

    public Map<Integer, View> getViews() {
        return views;
    }

    public void setViews(Map<Integer, View> views) {
        this.views = views;
    }

    public void setonItemClickListener(ResultExpandableItemAdapter.onItemClickListener listener) {
        this.listener = listener;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns false for a page with no proxy yet, meaning its data has not loaded.
     */
    public boolean isShowSelect(String id) {
        if (proxyMap.containsKey(id)) {
            NodeViewProxy nodeViewProxy = proxyMap.get(id);
            if (nodeViewProxy != null) {
                return nodeViewProxy.isShowSelect();
            }
        }
        return false;
    }

    /**
     * Returns null until a load for this id has stored its tree in dataMap.
     */
    public List<ExamTreeOneBean> getDataList(String id) {
        if (dataMap.containsKey(id)) {
            return dataMap.get(id);
        }
        return null;
    }

    public void setShowSelect(String id, boolean showSelect) {
        if (proxyMap.containsKey(id)) {
            NodeViewProxy nodeViewProxy = proxyMap.get(id);
            if (nodeViewProxy != null) {
                nodeViewProxy.setShowSelect(showSelect);
            }
        }
    }

    public void notifyData(String id, List<MultiItemEntity> list) {
        if (proxyMap.containsKey(id)) {
            NodeViewProxy nodeViewProxy = proxyMap.get(id);
            // A null list is ignored, so the proxy keeps its current items.
            if (nodeViewProxy != null && list != null) {
                nodeViewProxy.notifyData(list);
            }
        }
    }

    public void notifyData(String id) {
        if (proxyMap.containsKey(id)) {
            NodeViewProxy nodeViewProxy = proxyMap.get(id);
            if (nodeViewProxy != null) {
                nodeViewProxy.notifyData();
            }
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.i("dmc", "instantiateItem: " + position);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup itemView = (ViewGroup) inflater
                .inflate(R.layout.item_cache_viewpager, null);
        // The empty view starts hidden so it does not show while the first load is still running.
        View textView = itemView.findViewById(R.id.empty_view);
        textView.setVisibility(View.GONE);
        String id = list.get(position).getId();
        // The id is recorded so a later setAddTime can reload this page.
        mIdList.add(id);
        emptyMap.put(id, textView);
        getData(id, itemView);
        // The view is stored before data arrives so findPageView can locate this page for a later
        // reload.
        views.put(position, itemView);
        container.addView(itemView);
        // Returns the page view itself, which is what isViewFromObject compares against by
        // identity.
        return itemView;
    }

    private void getData(final String id, final ViewGroup view) {
        // A new loading dialog is shown on every call. Each observer callback dismisses it.
        final Dialog dialog = DialogUitl.loadingDialog(context);
        dialog.show();
        if ("0".equals(id)) {
            // Id "0" loads the brush wrong book and id "1" the test wrong book. Both use the
            // current addTime.
            WrongQuestionAPI.getBrushWrongBookInfo(addTime)
                    .subscribe(new DefaultObserver<List<ExamTreeOneBean>>() {
                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull List<ExamTreeOneBean> examTreeOneBeans) {
                            Log.i("dmc", "0 : " + examTreeOneBeans);
                            try {
                                // A null or empty response shows the page's empty view instead of
                                // calling showData.
                                if (examTreeOneBeans != null && examTreeOneBeans.size() > 0) {
                                    showData(examTreeOneBeans, view, id);
                                } else {
                                    emptyMap.get(id).setVisibility(View.VISIBLE);
                                }
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            emptyMap.get(id).setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }

                        @Override
                        public void onComplete() {
                            dialog.dismiss();
                        }
                    });
        } else if ("1".equals(id)) {
            WrongQuestionAPI.getTestWrongBookInfo(addTime)
                    .subscribe(new DefaultObserver<List<ExamTreeOneBean>>() {
                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull List<ExamTreeOneBean> examTreeOneBeans) {
                            Log.i("dmc", "1 : " + examTreeOneBeans);
                            try {
                                if (examTreeOneBeans != null && examTreeOneBeans.size() > 0) {
                                    showData(examTreeOneBeans, view, id);
                                } else {
                                    emptyMap.get(id).setVisibility(View.VISIBLE);
                                }
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            emptyMap.get(id).setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }

                        @Override
                        public void onComplete() {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Reloads every page created so far with the new time. The null view means existing proxies
     * are updated; a page without one gets a new proxy built into its page view.
     */
    public void setAddTime(String endTime) {
        this.addTime = endTime;
        if (mIdList.size() > 0) {
            for (String id : mIdList) {
                getData(id, null);
            }
        }
    }

    public void refreshData(String id) {
        getData(id, null);
    }

    private void showData(List<ExamTreeOneBean> examTreeOneBeans, ViewGroup view, String id) {
        // Any other input was already filtered out by the caller, so the empty view is hidden here
        // in case an earlier load had shown it.
        if (ListUtil.haveData(examTreeOneBeans)) {
            View emptyView = emptyMap.get(id);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            List<MultiItemEntity> list = new ArrayList<>();
            // positionOne is the index of the level-one bean and positionTwo the index of a
            // level-two bean inside its parent. Level-three beans get both, and level-two beans
            // get positionOne.
            int positionOne = 0;
            int positionTwo;
            for (ExamTreeOneBean examTreeOneBean : examTreeOneBeans) {
                // Each bean's sum starts as its own num. Children are linked to their parents with
                // addSubItem, so only level-one beans go into the top-level list.
                examTreeOneBean.setSum(examTreeOneBean.getNum());
                if (examTreeOneBean.getList() != null && examTreeOneBean.getList().size() > 0) {
                    positionTwo = 0;
                    for (ExamTreeTwoBean examTreeTwoBean : examTreeOneBean.getList()) {
                        examTreeTwoBean.setSum(examTreeTwoBean.getNum());
                        //遍历levelThree
                        if (examTreeTwoBean.getList() != null && examTreeTwoBean.getList().size() > 0) {
                            for (ExamTreeThreeBean examTreeThreeBean : examTreeTwoBean.getList()) {
                                examTreeThreeBean.setSum(examTreeThreeBean.getNum());
                                examTreeThreeBean.setOnePosition(positionOne);
                                examTreeThreeBean.setTwoPosition(positionTwo);
                                examTreeTwoBean.addSubItem(examTreeThreeBean);
                                // Example: a level-one bean with num 2 has two level-two beans
                                // with num 1, each holding one level-three bean with num 1. Each
                                // level-two branch adds 1 + 1, and the parent adds 2, so
                                // mTotalCount grows by 6.
                                mTotalCount += examTreeThreeBean.getNum();
                            }
                        }
                        examTreeTwoBean.setOnePosition(positionOne);
                        examTreeOneBean.addSubItem(examTreeTwoBean);
                        mTotalCount += examTreeTwoBean.getNum();
                        positionTwo++;
                    }
                }
                list.add(examTreeOneBean);
                mTotalCount += examTreeOneBean.getNum();
                positionOne++;
            }
            // A reload with no view refreshes an existing proxy. If the first load never
            // created one, the page view is looked up so a new proxy can be built into it.
            if (view == null && !proxyMap.containsKey(id)) {
                view = findPageView(id);
            }
            // With no view and no proxy, the tree is dropped and dataMap is left unchanged.
            if (view == null) {
                if (proxyMap.containsKey(id)) {
                    if (proxyMap.get(id) != null) {
                        proxyMap.get(id).notifyData(list);
                    }
                    dataMap.put(id, examTreeOneBeans);
                }
            } else {
                // A new proxy starts collapsed with page type 1. It takes the click listener set
                // at this moment, so a listener set later does not reach it.
                NodeViewProxy proxy = new NodeViewProxy();
                proxy.setExpend(false);
                proxy.setPageType(1);
                proxy.setList(list);
                proxy.setOnItemClickListener(listener);
                // A page loaded again with a view replaces any earlier proxy stored for the same
                // id.
                proxyMap.put(id, proxy);
                dataMap.put(id, examTreeOneBeans);
                mProxyManager.addViewProxy(view, proxy, proxy.getDefaultTag());
            }
        }
    }


    /**
     * Returns the view of the first title with a matching id, if that position has been inflated,
     * and null otherwise.
     */
    private ViewGroup findPageView(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId()) && views.get(i) instanceof ViewGroup) {
                return (ViewGroup) views.get(i);
            }
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes only the view from the container. The maps keyed by id and by position keep
        // their entries.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
