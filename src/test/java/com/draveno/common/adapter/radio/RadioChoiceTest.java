/*
 * Robolectric tests of BaseMutiRadioAdapter and RadioAdapter, driven through setCheck with real
 * CheckBox views. Item is a minimal IMutiRadioChecker whose id doubles as its content. The tests
 * pin single selection: choosing moves the check, reselecting the chosen row does not notify
 * again, and setDefaultSelect marks without notifying. Removing rows keeps the selection on the
 * same item until that item itself goes.
 */
package com.draveno.common.adapter.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioChoiceTest {

    static class Item implements IMutiRadioChecker {
        final String id;
        boolean checked;

        Item(String id) {
            this.id = id;
        }

        @Override
        public String getContent() {
            return id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    private static CheckBox box() {
        // The application context Robolectric supplies lets CheckBox views be built without a
        // device.
        return new CheckBox(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingMovesTheCheckAndTellsTheListenerOnce() {
        List<Item> items = new ArrayList<>(Arrays.asList(new Item("a"), new Item("b"), new Item("c")));
        BaseMutiRadioAdapter<Item> adapter = new BaseMutiRadioAdapter<>(items, BaseMutiRadioAdapter.ITEM_CLICK);
        final List<Item> selected = new ArrayList<>();
        adapter.setOnSelectListner(new BaseMutiRadioAdapter.OnSelectListner<Item>() {
            @Override
            public void select(Item data) {
                selected.add(data);
            }
        });
        CheckBox first = box();
        CheckBox second = box();

        adapter.setCheck(first, 0);
        adapter.setCheck(second, 1);
        // Checking row 1 a second time must not notify again, which is why selected holds exactly
        // two entries.
        adapter.setCheck(second, 1);

        assertFalse(items.get(0).isChecked());
        // The previous row's CheckBox is expected to be unchecked too, not just its item.
        assertFalse(first.isChecked());
        assertTrue(items.get(1).isChecked());
        assertTrue(second.isChecked());
        assertEquals(Arrays.asList(items.get(0), items.get(1)), selected);
        assertEquals("b", adapter.getId());

        // Removing a row above the choice keeps the choice on the same item.
        adapter.remove(0);
        // After a is removed, b sits at index 0, and getSelectData must return that same object.
        assertSame(items.get(0), adapter.getSelectData());
        assertEquals("b", adapter.getSelectData().getId());
        adapter.remove(0);
        // Removing b, the selected item itself, leaves no selection.
        assertNull(adapter.getSelectData());
    }

    @Test
    public void singleChoiceListStartsFromTheDefaultId() {
        List<Item> items = new ArrayList<>(Arrays.asList(new Item("a"), new Item("b")));
        RadioAdapter<Item> adapter = new RadioAdapter<Item>(items) {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            protected void convert(@NonNull BaseReclyViewHolder holder, Item data) {
                // The anonymous subclass supplies a stock layout and keeps the base convert.
                super.convert(holder, data);
            }
        };
        final List<Item> selected = new ArrayList<>();
        adapter.setOnSelectListner(new RadioAdapter.OnSelectListner<Item>() {
            @Override
            public void select(Item data) {
                selected.add(data);
            }
        });

        // setDefaultSelect returns the index of the matching id, here 1 for b, and marks it
        // without calling the listener.
        assertEquals(1, adapter.setDefaultSelect("b"));
        assertTrue(items.get(1).isChecked());
        assertTrue(selected.isEmpty());

        // Checking row 0 moves the selection from b to a and is the only notification.
        adapter.setCheck(box(), 0);
        assertTrue(items.get(0).isChecked());
        assertFalse(items.get(1).isChecked());
        assertEquals(Arrays.asList(items.get(0)), selected);
    }
}
