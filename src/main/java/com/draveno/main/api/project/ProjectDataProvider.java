/*
 * Base for paged data sources that can be passed as a Parcelable. Callers ask getData for one page
 * at a time, and the object also carries an empty-hint string. Only that string is parcelled here,
 * and subclasses append their own fields after calling super.
 */
package com.draveno.main.api.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;

import io.reactivex.Observable;

public class ProjectDataProvider implements Parcelable {


    /**
     * Written and read first in the parcel, and subclasses that call super rely on this position.
     */
    protected String mEmptyHint;

    public ProjectDataProvider() {
    }


    protected ProjectDataProvider(Parcel in) {
        mEmptyHint = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmptyHint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProjectDataProvider> CREATOR = new Creator<ProjectDataProvider>() {
        @Override
        public ProjectDataProvider createFromParcel(Parcel in) {
            return new ProjectDataProvider(in);
        }

        @Override
        public ProjectDataProvider[] newArray(int size) {
            return new ProjectDataProvider[size];
        }
    };

    /**
     * Returns null here; subclasses override it to return the request Observable for the given
     * page.
     */
    public Observable<Data<JSONObject>> getData(int page) {
        return null;
    }


    public String getEmptyHint() {
        return mEmptyHint;
    }

    public void setEmptyHint(String emptyHint) {
        mEmptyHint = emptyHint;
    }
}
