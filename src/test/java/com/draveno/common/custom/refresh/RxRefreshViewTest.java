/*
 * Tests that RxRefreshView appends pages until a page comes back empty, that initData starts again
 * from page 1, and that an empty first page shows the no-data tip. setUp hosts the view in a
 * Robolectric activity with a TextAdapter and a listener that answers each page from mPages and
 * records the page number in mRequestedPages. Each test fills mPages and then calls initData,
 * which fetches page 1 at once. It then calls layout(), which forces the view to measure and lay
 * out; that lets it reach the end of its list and ask for the next page.
 */
package com.draveno.common.custom.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.R;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxRefreshViewTest {

    /**
     * Binds each String to the platform's one-line row. Rows come only from what the refresh view
     * hands the adapter, so getData() shows exactly which pages were applied.
     */
    static class TextAdapter extends BaseRecyclerAdapter<String, BaseReclyViewHolder> {
        TextAdapter() {
            super(null);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void convert(@NonNull BaseReclyViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    /**
     * Page numbers in the order loadData was called. Tests compare the whole list, so a duplicate
     * or extra request fails them.
     */
    private final List<Integer> mRequestedPages = new ArrayList<>();
    /**
     * Pages served by the default listener, where page n is mPages.get(n - 1). Pages start at 1,
     * and page 0 would index -1.
     */
    private final List<List<String>> mPages = new ArrayList<>();
    private RxRefreshView<String> mRefreshView;
    private TextAdapter mAdapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mRefreshView = new RxRefreshView<>(activity);
        activity.setContentView(mRefreshView);
        mAdapter = new TextAdapter();
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setNoDataTip("nothing here");
        mRefreshView.setDataListner(new RxRefreshView.DataListner<String>() {
            @Override
            public Observable<List<String>> loadData(int page) {
                mRequestedPages.add(page);
                // A page past the end answers an empty list. For example, with two stored pages,
                // page 3 is empty, and this is what ends paging in pagesAppendUntilAnEmptyPage.
                List<String> data = page <= mPages.size() ? mPages.get(page - 1) : Collections.<String>emptyList();
                // Each answer is a fresh copy, so the view never holds the list stored in mPages.
                return Observable.<List<String>>just(new ArrayList<>(data));
            }

            @Override
            public void compelete(List<String> data) {
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
    }

    /**
     * Sizes the refresh view and then its RecyclerView to exactly 480 by 4000, idling the main
     * looper after each step so posted adapter updates and load-more work run before the next
     * step. The tall height leaves every row on screen, so each pass reaches the end of the list.
     */
    private void layout() {
        RecyclerView recyclerView = mRefreshView.getRecyclerView();
        mRefreshView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        mRefreshView.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesAppendUntilAnEmptyPage() {
        mPages.add(Arrays.asList("a", "b"));
        mPages.add(Arrays.asList("c"));

        mRefreshView.initData();
        assertEquals(Arrays.asList("a", "b"), mAdapter.getData());
        // Showing the end of the list asks for the next pages until one comes back empty.
        for (int i = 0; i < 4; i++) {
            layout();
        }
        assertEquals(Arrays.asList("a", "b", "c"), mAdapter.getData());
        assertEquals(Arrays.asList(1, 2, 3), mRequestedPages);

        // Refreshing starts again from page 1 and replaces the rows.
        mPages.set(0, Arrays.asList("x"));
        // A single row x in place of a, b, c shows that a refresh replaces the rows instead of
        // appending to them.
        mRefreshView.initData();
        assertEquals(Arrays.asList("x"), mAdapter.getData());
    }

    @Test
    public void aSourceAnsweringEveryPageWithItsWholeListEndsAfterThePage() {
        // as the small-class practice's answer list: every page is the same list in memory
        final List<String> answers = new ArrayList<>(Arrays.asList("a", "b"));
        // Unlike the default listener, this one returns the same answers instance for every page
        // with no copy. Loading must stop after page 2 without duplicating rows or writing into
        // that list.
        mRefreshView.setDataListner(new RxRefreshView.DataListner<String>() {
            @Override
            public Observable<List<String>> loadData(int page) {
                mRequestedPages.add(page);
                return Observable.just(answers);
            }

            @Override
            public void compelete(List<String> data) {
            }

            @Override
            public void error(Throwable throwable) {
            }
        });

        mRefreshView.initData();
        for (int i = 0; i < 4; i++) {
            layout();
        }
        assertEquals(Arrays.asList("a", "b"), mAdapter.getData());
        // answers is still [a, b], so the adapter never added rows into the list it was given.
        assertEquals(Arrays.asList("a", "b"), answers);
        assertEquals(Arrays.asList(1, 2), mRequestedPages);
    }

    @Test
    public void emptyFirstPageShowsTheTip() {
        // With load-more off, only page 1 is ever requested. mPages is empty, so page 1 comes back
        // empty.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.initData();
        layout();

        assertEquals(0, mAdapter.getData().size());
        // The tip is looked up inside the RecyclerView, so the empty state is drawn as part of the
        // list. Its text is the one given to setNoDataTip in setUp.
        TextView tip = mRefreshView.getRecyclerView().findViewById(R.id.tv_no_data);
        assertNotNull(tip);
        assertEquals("nothing here", tip.getText().toString());
        assertEquals(Collections.singletonList(1), mRequestedPages);
    }
}
