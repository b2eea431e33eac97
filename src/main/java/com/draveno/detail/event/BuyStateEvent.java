/*
 * Holds a list of ProjectBean objects set through its single setter; no getter is declared.
 */
package com.draveno.detail.event;

import com.draveno.inside.bean.ProjectBean;

import java.util.List;

public class BuyStateEvent {
    private List<ProjectBean> mProjectBeans;

    public void setProjectBeans(List<ProjectBean> projectBeans) {
        mProjectBeans = projectBeans;
    }
}
