/*
 * Builds each ViewPager page as a RecyclerView plus an empty view and fills it asynchronously
 * according to type. With type 1, each tab's id chooses an exam record request and the results go
 * into a RecordAdapter. With type 2, the first tab reads the stored cache_list JSON and shows it
 * through a CacheFileAdapter, while other tabs show the empty view. The context, tab list and type
 * must be set before the pager asks for pages, since getCount and instantiateItem read them
 * directly. Created pages are kept by position so destroyItem can detach them.
 */
package com.draveno.homework.exam.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.homework.R;
import com.draveno.homework.bean.CacheBean;
import com.draveno.homework.bean.RecordQuestionBean;
import com.draveno.homework.decoration.MyItemDecoration;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamTitleBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheViewPagerAdapter extends PagerAdapter {

    private List<ExamTitleBean> list;
    /**
     * 1 loads exam records per tab from ExamAPI; 2 is cache mode. Any other value leaves both the
     * list and the empty view hidden.
     */
    private int type=1;
    private List<RecordQuestionBean> beanList;
    private Context context;
    /**
     * Pages keyed by position, so destroyItem can remove the view it created; a page that is
     * instantiated again replaces its entry.
     */
    private Map<Integer, View> views = new HashMap<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ExamTitleBean> getList() {
        return list;
    }

    public void setList(List<ExamTitleBean> list) {
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<Integer, View> getViews() {
        return views;
    }

    public void setViews(Map<Integer, View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // The list must be set before the pager asks for its count.
        return list.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it is added to the container at the end of this method.
        View view = inflater.inflate(R.layout.item_cache_viewpager, null);
        final RecyclerView mRecyclerView = view.findViewById(R.id.exam_recyclerview);
        final View emptyView = view.findViewById(R.id.empty_view);
        // One loading dialog per page, dismissed in each result path of that page's request.
        final Dialog dialog = DialogUitl.loadingDialog(context);
        // Both views start hidden, and the request result decides which one becomes visible.
        emptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // The tab id is read in both modes, but only type 1 uses it to choose a request.
        final String id = list.get(position).getId();
        if(type==1){
            dialog.show();
            // Ids "0", "1" and "2" select the brush, group and test record requests. Each handler
            // shows a RecordAdapter when records arrive, and the empty view when none arrive or
            // the request fails.
            switch (id) {
                case "0":
                    ExamAPI.getBrushRecord().subscribe(new DefaultObserver<List<RecordQuestionBean>>() {
                        @Override
                        public void onNext(@NonNull List<RecordQuestionBean> beans) {
                            if (beans.size() > 0) {
                                Log.i("dmc", "instantiateItem0: " + beans);
                                // The tab id is passed to RecordAdapter along with the records.
                                RecordAdapter recordAdapter = new RecordAdapter(context, beans, id);
                                mRecyclerView.setAdapter(recordAdapter);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Runs DefaultObserver's own onError first, then shows the empty view
                            // and closes the dialog.
                            super.onError(e);
                            emptyView.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    });
                    break;
                case "1":
                    ExamAPI.getGroupRecord().subscribe(new DefaultObserver<List<RecordQuestionBean>>() {
                        @Override
                        public void onNext(@NonNull List<RecordQuestionBean> beans) {
                            if (beans.size() > 0) {
                                Log.i("dmc", "instantiateItem1: " + beans);
                                RecordAdapter recordAdapter = new RecordAdapter(context, beans, id);
                                mRecyclerView.setAdapter(recordAdapter);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            emptyView.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    });
                    break;
                case "2":
                    ExamAPI.getTestRecord().subscribe(new DefaultObserver<List<RecordQuestionBean>>() {
                        @Override
                        public void onNext(@NonNull List<RecordQuestionBean> beans) {
                            if (beans.size() > 0) {
                                Log.i("dmc", "instantiateItem2: " + beans);
                                RecordAdapter recordAdapter = new RecordAdapter(context, beans, id);
                                mRecyclerView.setAdapter(recordAdapter);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            emptyView.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }else if(type==2){
            // In cache mode only the first tab has data; every other tab shows its empty view at
            // once.
            if(position==0){
                dialog.show();
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> emitter) throws Exception {
                        // Emits the raw stored string once; no onComplete is emitted, so the
                        // dialog closes in onNext or onError.
                        emitter.onNext(SpUtil.getInstance().getStringValue("cache_list"));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<String, List<CacheBean>>() {
                    @Override
                    public List<CacheBean> apply(@io.reactivex.annotations.NonNull String str) throws Exception {
                        // An empty stored string yields null, which RxJava 2 rejects in map and
                        // routes to onError, so the page shows its empty view.
                        if (!TextUtils.isEmpty(str)) {
                            return JsonUtil.getJsonToList(str, CacheBean.class);

                        }
                        return null;
                    }
                }).subscribe(new Observer<List<CacheBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<CacheBean> beans) {
                        // An empty parsed array shows the empty view; otherwise a CacheFileAdapter
                        // over the parsed list shows the rows.
                        if (beans.size() > 0) {
                            CacheFileAdapter adapter = new CacheFileAdapter(context, beans);
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        emptyView.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }
                });
            }else {
                emptyView.setVisibility(View.VISIBLE);
            }

        }

        // The layout manager and one-pixel divider are set on every page, including pages that
        // stay empty.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        views.put(position, view);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view recorded for this position rather than the object passed in.
        container.removeView(views.get(position));
    }

}
