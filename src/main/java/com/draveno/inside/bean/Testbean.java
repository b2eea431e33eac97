/*
 * Wraps a list of UserBean objects so it can travel through a Parcel: writeTypedList writes the
 * list and UserBean.CREATOR rebuilds it. The only constructor is protected and takes a Parcel, so
 * instances come from CREATOR, subclasses or this package.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draveno.common.bean.UserBean;

import java.util.List;

public class Testbean implements Parcelable {

    private List<UserBean> mUserBeanList;

    protected Testbean(Parcel in) {
        this.mUserBeanList = in.createTypedArrayList(UserBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mUserBeanList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Testbean> CREATOR = new Creator<Testbean>() {
        @Override
        public Testbean createFromParcel(Parcel source) {
            return new Testbean(source);
        }

        @Override
        public Testbean[] newArray(int size) {
            return new Testbean[size];
        }
    };
}
