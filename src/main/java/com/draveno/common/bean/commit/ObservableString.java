/*
 * A String observable field tied to a CommitEntity. changeData passes the incoming string through
 * without any conversion.
 */
package com.draveno.common.bean.commit;

public  class ObservableString extends BaseObservableField<String> {

    public ObservableString(CommitEntity entity) {
        super(entity);
    }

    @Override
    public String changeData(String value) {
        return value;
    }
}
