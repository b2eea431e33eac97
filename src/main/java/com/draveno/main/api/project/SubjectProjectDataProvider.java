/*
 * Supplies paged course data for one class id and starts with an empty-hint text taken from a
 * string resource. Call setClassId before getData. Both fields survive Parcel transport, written
 * parent first and then child.
 */
package com.draveno.main.api.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

public class SubjectProjectDataProvider extends ProjectDataProvider implements Parcelable {

    private String mClassId;

    public SubjectProjectDataProvider() {
        // Only the no-argument constructor sets this hint; the parcel constructor restores
        // whatever was written instead.
        mEmptyHint = WordUtil.getString(R.string.no_about_course);
    }


    protected SubjectProjectDataProvider(Parcel in) {
        // The parent reads mEmptyHint first, which matches writeToParcel writing the hint before
        // mClassId.
        super(in);
        mClassId = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mClassId);
    }


    public static final Creator<SubjectProjectDataProvider> CREATOR = new Creator<SubjectProjectDataProvider>() {
        @Override
        public SubjectProjectDataProvider createFromParcel(Parcel in) {
            return new SubjectProjectDataProvider(in);
        }

        @Override
        public SubjectProjectDataProvider[] newArray(int size) {
            return new SubjectProjectDataProvider[size];
        }
    };

    @Override
    public Observable<Data<JSONObject>> getData(int page) {
        // Passes mClassId as stored, so a provider whose id was never set sends null.
        return MainAPI.getClassCourse(mClassId, page);
    }

    public String getClassId() {
        return mClassId;
    }

    public void setClassId(String classId) {
        mClassId = classId;
    }
}
