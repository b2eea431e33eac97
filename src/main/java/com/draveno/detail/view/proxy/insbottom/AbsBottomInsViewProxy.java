/*
 * Base for detail-page bottom bar proxies, holding the shown project and the purchase listener
 * that subclasses read.
 */
package com.draveno.detail.view.proxy.insbottom;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.bean.ProjectBean;

public abstract class AbsBottomInsViewProxy extends RxViewProxy {
    protected ProjectBean mProjectBean;
    protected IBuyer.Listner mListner;

    /**
     * Calls notifyDataChanged so the proxy refreshes from the new project.
     */
    public void setProject(ProjectBean projectBean) {
        this.mProjectBean = projectBean;
        notifyDataChanged();
    }

    public void setSuccessListner(IBuyer.Listner listner) {
        this.mListner = listner;
    }

    public void commit() {

    }

}
