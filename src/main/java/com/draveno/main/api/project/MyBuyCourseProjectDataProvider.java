/*
 * Supplies paged data from the bought-course list request, with no settings of its own beyond the
 * inherited empty hint.
 */
package com.draveno.main.api.project;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

public class MyBuyCourseProjectDataProvider extends ProjectDataProvider {



    public MyBuyCourseProjectDataProvider() {

    }

    @Override
    public Observable<Data<JSONObject>> getData(int page) {
        return MainAPI.getMyBuyCourseList(page);
    }


    /**
     * Delegates to the parent, which reads mEmptyHint. Because writeToParcel is inherited, the
     * write and the read stay matched.
     */
    protected MyBuyCourseProjectDataProvider(Parcel in) {
        super(in);
    }

    /**
     * Gives this subclass its own CREATOR, so a parcelled provider comes back as this type with
     * its own getData rather than as the base type.
     */
    public static final Creator<MyBuyCourseProjectDataProvider> CREATOR = new Creator<MyBuyCourseProjectDataProvider>() {
        @Override
        public MyBuyCourseProjectDataProvider createFromParcel(Parcel in) {
            return new MyBuyCourseProjectDataProvider(in);
        }

        @Override
        public MyBuyCourseProjectDataProvider[] newArray(int size) {
            return new MyBuyCourseProjectDataProvider[size];
        }
    };
}
