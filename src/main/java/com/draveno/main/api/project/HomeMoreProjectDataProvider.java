/*
 * Supplies paged project data for a home "more" list, picking the request by the int type. It also
 * survives Parcel transport by writing that type. Call setType to fix the list kind before getData
 * is called for each page.
 */
package com.draveno.main.api.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

public class HomeMoreProjectDataProvider extends ProjectDataProvider implements Parcelable {

    /**
     * Selects the request in getData: 3 picks the package list, and any other value is passed
     * through to the home-more request as is.
     */
    private int type;

    public HomeMoreProjectDataProvider() {
    }

    @Override
    public Observable<Data<JSONObject>> getData(int page) {
        if (type == 3) {
            return MainAPI.getPackgeList(page);
        } else {
            return MainAPI.getHomeMoreList(type, page);
        }
    }


    /**
     * Reads back the one int that writeToParcel writes, so the two must stay in the same order.
     */
    protected HomeMoreProjectDataProvider(Parcel in) {
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    public static final Creator<HomeMoreProjectDataProvider> CREATOR = new Creator<HomeMoreProjectDataProvider>() {
        @Override
        public HomeMoreProjectDataProvider createFromParcel(Parcel in) {
            return new HomeMoreProjectDataProvider(in);
        }

        @Override
        public HomeMoreProjectDataProvider[] newArray(int size) {
            return new HomeMoreProjectDataProvider[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
