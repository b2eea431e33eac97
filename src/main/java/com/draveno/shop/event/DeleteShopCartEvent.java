/*
 * Carries the ids of cart items picked for deletion. The ids come either as a list or as one
 * comma-separated string, and a receiver uses isContainId to test each of its items against them.
 */
package com.draveno.shop.event;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class DeleteShopCartEvent {

    private List<String> mDeleteArray;

    public List<String> getDeleteArray() {
        return mDeleteArray;
    }

    public void setDeleteArray(List<String> deleteArray) {
        mDeleteArray = deleteArray;
    }

    /**
     * Null or empty input returns early and keeps any earlier list. Otherwise "a,b" becomes
     * ["a","b"] as a fixed-size list backed by the split array.
     */
    public void setSelectId(String deleteIds) {
        if (TextUtils.isEmpty(deleteIds)) {
            return;
        }
        String[] sliveIds = deleteIds.split(",");
        if (sliveIds != null && sliveIds.length > 0) {
            mDeleteArray = Arrays.asList(sliveIds);
        }
    }

    /**
     * Returns false when no list was set or the id is null.
     */
    public boolean isContainId(String id) {
        if (mDeleteArray != null && id != null) {
            return mDeleteArray.contains(id);
        }
        return false;
    }
}
