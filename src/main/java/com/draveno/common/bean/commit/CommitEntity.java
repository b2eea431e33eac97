/*
 * Base for forms whose fields report their changes: each BaseObservableField calls observer()
 * after storing a value, and observer() asks the subclass's observerCondition() and passes the
 * answer to the DataListner set here. Without a listener, values are still stored but nobody is
 * told.
 */
package com.draveno.common.bean.commit;

import android.text.TextUtils;

import com.draveno.common.bean.DataListner;

/**
 * A form to submit. Each change calls observer(), which tells the DataListner whether the form
 * can be submitted now (observerCondition()).
 */
public abstract class CommitEntity {
    private DataListner mDataListner;

    /**
     * @return whether the form is complete enough to submit
     */
    public abstract boolean observerCondition();

    public void setDataListner(DataListner dataListner) {
        mDataListner = dataListner;
    }

    public void observer() {
        if (mDataListner != null) {
            mDataListner.compelete(observerCondition());
        }
    }

    /**
     * @return true for a non-empty string, or any other non-null value
     */
    public boolean fieldNotEmpty(Object field) {
        if (field instanceof String) {
            return !TextUtils.isEmpty((String) field);
        }
        return field != null;
    }
}
