/*
 * Contract for containers that show a ViewGroupLayoutBaseAdapter's items as their own children and
 * can rebind them.
 */
package com.draveno.inside.widet.linear;

import android.content.Context;
import android.view.ViewGroup;

public interface IListView {

    void bindView();

    ViewGroupLayoutBaseAdapter getAdapter();

    Context getContext();

    ViewGroup getGroup();
}
