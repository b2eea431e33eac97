/*
 * Checks that PoolLinearListView builds one child per item of a ViewGroupLayoutBaseAdapter, and
 * that once a ListPool is set, the children dropped when the data shrinks are kept and handed back
 * when it grows. TextAdapter writes each item and its holder's object position into the platform's
 * one-line text layout. Each text assertion therefore shows both which item a child holds and at
 * which position it was bound.
 */
package com.draveno.inside.widet.linear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoolListTest {

    static class TextAdapter extends ViewGroupLayoutBaseAdapter<String> {
        TextAdapter(List<String> data) {
            super(data);
        }

        @Override
        protected void convert(BaseReclyViewHolder holder, String item) {
            // Appending the holder's object position means item "z" bound at index 2 reads "z@2",
            // so a rebound child cannot pass for a freshly bound one.
            holder.setText(android.R.id.text1, item + "@" + holder.getObjectPosition());
        }

        @Override
        protected int getLayoutId(String item) {
            return android.R.layout.simple_list_item_1;
        }
    }

    private static String text(View view) {
        return ((TextView) view.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void withoutPoolEveryItemGetsAChild() {
        PoolLinearListView listView = new PoolLinearListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(new TextAdapter(new ArrayList<>(Arrays.asList("a", "b"))));

        assertEquals(2, listView.getChildCount());
        assertEquals("a@0", text(listView.getChildAt(0)));
        assertEquals("b@1", text(listView.getChildAt(1)));
    }

    @Test
    public void pooledChildrenAreReusedWhenTheListGrowsAgain() {
        PoolLinearListView listView = new PoolLinearListView(RuntimeEnvironment.getApplication());
        listView.setListPool(new ListPool());
        TextAdapter adapter = new TextAdapter(new ArrayList<>(Arrays.asList("a", "b", "c")));
        listView.setAdapter(adapter);
        // This reference is kept for an identity check after the list shrinks to one item and
        // grows back to three: the very same View object must reappear.
        View third = listView.getChildAt(2);

        adapter.setData(new ArrayList<>(Arrays.asList("x")));
        assertEquals(1, listView.getChildCount());
        assertEquals("x@0", text(listView.getChildAt(0)));

        adapter.setData(new ArrayList<>(Arrays.asList("x", "y", "z")));
        assertEquals(3, listView.getChildCount());
        assertEquals("z@2", text(listView.getChildAt(2)));
        // The surplus children went to the pool and came back instead of new ones.
        assertSame(third, listView.getChildAt(1));
        // getViewHolder still finds a holder for the view that went through the pool, so reuse
        // keeps the view's holder instead of dropping it.
        assertNotNull(adapter.getViewHolder(third));
    }
}
