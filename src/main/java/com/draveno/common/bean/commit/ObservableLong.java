/*
 * A Long observable field tied to a CommitEntity. changeData converts incoming strings with
 * FieldUtil.parseLong.
 */
package com.draveno.common.bean.commit;

import com.draveno.common.utils.FieldUtil;

public class ObservableLong extends BaseObservableField<Long> {

    public ObservableLong(CommitEntity entity) {
        super(entity);
    }

    @Override
    public Long changeData(String value) {
        return FieldUtil.parseLong(value);
    }
}
