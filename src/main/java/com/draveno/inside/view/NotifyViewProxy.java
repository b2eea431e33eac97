/*
 * Base for view proxies that take data of type T through setData and can report changes back
 * through an optional NotifyListner set by the owner.
 */
package com.draveno.inside.view;

import com.draveno.common.proxy.RxViewProxy;

public abstract class NotifyViewProxy<T> extends RxViewProxy {
    protected NotifyListner mNotifyListner;

    public void setNotifyListner(NotifyListner notifyListner) {
        mNotifyListner = notifyListner;
    }

    abstract public void setData(T object);

    public interface NotifyListner {
        void notifyData();
    }
}
