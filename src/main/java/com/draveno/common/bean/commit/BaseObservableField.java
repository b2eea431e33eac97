/*
 * Each set() converts first and then notifies, so observer() always sees the new value. Subclasses
 * decide the conversion, including what empty or unusable text becomes.
 */
package com.draveno.common.bean.commit;

/**
 * A field of a CommitEntity set from text: the text is converted by changeData, stored, and the
 * entity re-checks whether it can be submitted.
 */
public abstract class BaseObservableField<T> {
    private final CommitEntity mEntity;
    private T mValue;

    public BaseObservableField(CommitEntity entity) {
        mEntity = entity;
    }

    public abstract T changeData(String value);

    public void set(String value) {
        mValue = changeData(value);
        mEntity.observer();
    }

    public T get() {
        return mValue;
    }
}
