/*
 * Keeps a ViewGroup's children in step with a ViewGroupLayoutBaseAdapter, either by rebuilding
 * every child or, when a ListPool is set, by adjusting the child count and rebinding in place.
 * bind() picks the path. The pooled path first trims surplus children from the end into the pool,
 * or appends children taken from the pool or the adapter, and then binds each position and applies
 * spacing. For multi-layout adapters, a child whose layout id no longer matches its position is
 * swapped for a new one. The adapter must be set before bind().
 */
package com.draveno.inside.widet.linear;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ViewUtil;

public class BindAdapterHelper {
    private ViewGroupLayoutBaseAdapter adapter;
    private ViewGroup mLayout;
    private int itemPadding;
    /**
     * When false, views removed from the layout are dropped instead of being put into the pool.
     */
    private boolean reclyed=true;
    private ListPool mListPool;

    public BindAdapterHelper(ViewGroup mLayout) {
        this.mLayout=mLayout;
    }

    /**
     * 绑定
     */
    public void bind(){
        // A null pool selects the rebuild-everything path; the adapter must already be set,
        // because both paths call getCount() on it.
        if(mListPool==null){
            noPoolSet();
        }else{
            havePoolSet();
        }
    }

    /**
     * 设置了对象池
     */
    private void havePoolSet(){
        boolean isMutiItem=adapter instanceof ViewGroupLayoutMutiBaseAdapter;
        int adapterCount=adapter.getCount();
        int mLayoutCount=mLayout.getChildCount();
        int layoutDiff=adapterCount-mLayoutCount;

        // With nothing to show and nothing to remove, this returns without calling
        // convertCompelte().
        if(adapterCount==0&&mLayoutCount==0){
            return;
        } else{
            //先判断跟layout中的view
            if(mLayoutCount>adapterCount){
                // Surplus children are taken from the end: with 5 children and 3 items, minus is 2
                // and the views at indices 4 and 3 are removed, so positions 0 to 2 stay in place.
                int minus=Math.abs(layoutDiff);

                for (int i = 0; i < minus; i++) {
                    //从末尾取出多余的view
                    View view=mLayout.getChildAt(mLayoutCount-i-1);
                    //从mLayout中移除
                    mListPool.removeToParent(view);
                    //移除对应的BaseReLViewHolder,
                    // 如果是多布局item,remove对应的BaseReLViewHolder,所以不管哪种Adapter都是相同逻辑
                    //从mViewHolder中移除掉
                    BaseReclyViewHolder removeHolder=adapter.getAndRemoveViewHolder(view);
                    // A view with no registered holder is reported and skipped, so it is never
                    // pooled.
                    if(removeHolder==null){
                        DebugUtil.sendException("BaseReclyViewHolder not Null");
                        mListPool.removeToParent(view);
                        continue;
                    }
                    //添加到对象池中 给下次复用
                    if(reclyed){
                        mListPool.put(view,removeHolder);
                    }
                }

            } else if(adapterCount>mLayoutCount){

                // New children are appended after the existing ones; their data is bound in the
                // loop further down, not here.
                for (int i = 0; i < layoutDiff; i++) {
                    BaseReclyViewHolder mReclyViewHolder=mListPool.getCacheHolder();
                    // Only a pooled holder that still has its convertView is reused. For
                    // single-layout adapters it is registered with the adapter again, so
                    // getViewHolder() can find it during binding.
                    if(mReclyViewHolder!=null&&mReclyViewHolder.convertView!=null){
                        if(isMutiItem){
                            //多布局不能用对象池，不同布局无法复用
                            View item=adapter.getView(i);
                            mLayout.addView(item);
                            L.e("mLayout=="+mLayout.hashCode()+"开始判断了=="+mLayout.getChildCount()+"添加");
                        }else {
                            View cacheConvertview=mReclyViewHolder.convertView;
                            mLayout.addView(cacheConvertview);
                            //添加上mViewHolderMap
                            adapter.putViewHolder(cacheConvertview,mReclyViewHolder);
                        }
                    }else{
                        View item=adapter.getView(i);
                        mLayout.addView(item);
                        L.e("mLayout=="+mLayout.hashCode()+"开始判断了=="+mLayout.getChildCount()+"添加");
                    }
                }
            }
        }
        // Here the child count equals adapterCount, so child i of the layout corresponds to item
        // i.
        if(isMutiItem){
            L.e(hashCode()+"循环之前=="+mLayout.getChildCount());

            for (int i = 0; i < adapterCount; i++) {
                View provideView=mLayout.getChildAt(i);
                //获取到了对应的BaseReLViewHolder
                BaseReclyViewHolder mReclyViewHolder=adapter.getViewHolder(provideView);
                //获取到对应的layout
                int layoutId=mReclyViewHolder.getLayoutGroupId();
                //判断layout是否一致
                int currentLayoutId=adapter.getLayoutId2(i);
                //不一致时候移除之前的
                if(currentLayoutId!=layoutId){
                    // The replacement goes in at the same index, so the loop's positions stay
                    // aligned.
                    provideView=removeOldViewForMutiItemAdapterAndStoreToPool(provideView,i);

                }
                //绑定数据
                adapter.bindView(provideView,i,adapter.getItem(i));
                //7.设置子控件的间距
                setChildViewPadding(provideView);
            }
            L.e(hashCode()+"循环之后=="+mLayout.getChildCount());

        }else{
            for (int i = 0; i < adapterCount; i++) {
                View view=mLayout.getChildAt(i);
                adapter.bindView(view,i,adapter.getItem(i));
                //7.设置子控件的间距
                setChildViewPadding(view);
            }
        }
        adapter.convertCompelte();
    }

    /**
     * 关键
     * 获取正确的view后移除之前的view并且储存至对象池中
     * @param provideView
     * @param i
     */
    private View removeOldViewForMutiItemAdapterAndStoreToPool(View provideView, int i) {
        //以前的移除了存储到对象池中
        BaseReclyViewHolder removeHolder=adapter.getAndRemoveViewHolder(provideView);
        if(reclyed){
            mListPool.put(provideView,removeHolder);
        }
        ViewUtil.removeToParent(provideView);
        //重新对应的layout对应的control和BaseRelViewHolder
        //关键 需要每次都去像getView去获取 view 和viewHolder
        provideView=adapter.getView2(i);
        mLayout.addView(provideView,i);
        return provideView;
    }

    /**
     * 设置子item的间距
     * @param view
     */
    private void setChildViewPadding(View view) {
        // Spacing is assigned, not added, so repeated binds don't stack it; a parent that is not a
        // LinearLayout, such as a FlexboxLayout, gets no spacing.
        if(mLayout instanceof LinearLayout){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            int layoutOrientation = ((LinearLayout) mLayout).getOrientation();
            if(layoutOrientation==LinearLayout.VERTICAL){
                layoutParams.bottomMargin=itemPadding;
            }else if(layoutOrientation==LinearLayout.HORIZONTAL){
                layoutParams.rightMargin=itemPadding;
            }
        }
    }

    /**
     * Each view is added before it is bound, so setChildViewPadding() works on the params the view
     * has once it is in mLayout.
     */
    private void noPoolSet() {
        int count=adapter.getCount();
        // Without a pool every bind recreates all children.
        mLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view= adapter.getView(i);
            mLayout.addView(view);
            adapter.bindView(view,i,adapter.getItem(i));
            //7.设置子控件的间距
            setChildViewPadding(view);
        }
        adapter.convertCompelte();
    }


    public void setReclyed(boolean reclyed) {
        this.reclyed = reclyed;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }
    public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
        this.adapter=adapter;
    }
    /**
     * A non-null pool switches later bind() calls to the incremental path.
     */
    public void setListPool(ListPool ListPool) {
        this.mListPool=ListPool;
    }
}
