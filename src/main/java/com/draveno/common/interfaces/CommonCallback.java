/*
 * Generic callback that hands one value of type T to its implementer.
 */
package com.draveno.common.interfaces;

public abstract class CommonCallback<T> {

    public abstract void callback(T t);
}
