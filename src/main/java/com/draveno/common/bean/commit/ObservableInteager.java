/*
 * An Integer observable field tied to a CommitEntity. changeData turns incoming strings into
 * Integer values with FieldUtil.parseInt.
 */
package com.draveno.common.bean.commit;

import com.draveno.common.utils.FieldUtil;

public class ObservableInteager extends BaseObservableField<Integer> {

    public ObservableInteager(CommitEntity entity) {
        super(entity);
    }

    @Override
    public Integer changeData(String value) {
        return FieldUtil.parseInt(value);
    }


}
