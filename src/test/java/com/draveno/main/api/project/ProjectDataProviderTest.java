/*
 * Round-trips each course-list data provider through a Parcel and loads page 1 from the backend
 * with the copy, so a field lost in writeToParcel or in the CREATOR shows as a wrong or empty
 * list. The section, class and bought-course providers are each checked by the titles or ids they
 * return.
 */
package com.draveno.main.api.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The course list screen (ProjectListActivity) gets its provider through the intent, so each
 * provider must keep its query across a parcel and then ask the backend for its own list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDataProviderTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void homeMoreListsTheSectionOfItsType() throws Exception {
        HomeMoreProjectDataProvider packs = new HomeMoreProjectDataProvider();
        packs.setType(3);
        // Type 3 must return only titles containing the package word, and type 1 a longer list
        // whose first title lacks it.
        List<ProjectBean> list = load(parcel(packs, HomeMoreProjectDataProvider.CREATOR));
        assertFalse(list.isEmpty());
        for (ProjectBean p : list) {
            assertTrue(p.getTitle(), p.getTitle().contains("套餐"));
        }
        HomeMoreProjectDataProvider courses = new HomeMoreProjectDataProvider();
        courses.setType(1);
        List<ProjectBean> courseList = load(parcel(courses, HomeMoreProjectDataProvider.CREATOR));
        assertTrue(courseList.size() > 1);
        assertFalse(courseList.get(0).getTitle().contains("套餐"));
    }

    @Test
    public void subjectListsOnlyItsClass() throws Exception {
        SubjectProjectDataProvider p = new SubjectProjectDataProvider();
        // Class 2 must return more than one course, every title containing the maths word.
        p.setClassId("2");
        List<ProjectBean> list = load(parcel(p, SubjectProjectDataProvider.CREATOR));
        assertTrue(list.size() > 1);
        for (ProjectBean b : list) {
            assertTrue(b.getTitle(), b.getTitle().contains("数学"));
        }
    }

    @Test
    public void myBuyListsTheUsersBoughtCourses() throws Exception {
        Data<JSONObject> login = BackendRule.await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000002").put("pass", "abc888").build())).values().get(0);
        JSONObject info = login.getInfo_0();
        // Only the login id and token are stored here, with no user bean; this account's bought
        // list holds 3011 then 3013, in that order.
        CommonAppConfig.setLoginInfo(info.getString("id"), info.getString("token"), false);
        List<ProjectBean> list = load(parcel(new MyBuyCourseProjectDataProvider(), MyBuyCourseProjectDataProvider.CREATOR));
        assertEquals(2, list.size());
        assertEquals("3011", list.get(0).getId());
        assertEquals("3013", list.get(1).getId());
    }

    private static <T extends Parcelable> T parcel(T provider, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        provider.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads what was written; without it reading would
        // begin at the end and give empty fields.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static List<ProjectBean> load(ProjectDataProvider provider) throws Exception {
        // Requests page 1, takes the single awaited Data and turns its info array into beans with
        // formatProject.
        Data<JSONObject> data = BackendRule.await(provider.getData(1)).values().get(0);
        return ProjectDataHelper.formatProject(data.getInfo());
    }
}
