/*
 * Maps server JSON to project beans. valueProject reads the projectType number and lets fastjson
 * build the subclass that classOf picks for it. The two formatProject overloads apply this to a
 * JSONArray or a List of objects, return an empty list for null input and skip entries that give
 * null. getType then collapses a bean back into the package-or-course code used elsewhere.
 */
package com.draveno.inside.busniess.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's project JSON into the bean of its project type.
 */
public class ProjectDataHelper {
    public static final String KEY_PROJECT_TYPE = "projectType";

    public static List<ProjectBean> formatProject(JSONArray array) {
        List<ProjectBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Entries that come back null are left out, so the result can be shorter than the input.
        for (int i = 0; i < array.size(); i++) {
            ProjectBean bean = valueProject(array.getJSONObject(i));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    public static List<ProjectBean> formatProject(List<JSONObject> array) {
        List<ProjectBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (JSONObject object : array) {
            ProjectBean bean = valueProject(object);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * @return a ContentBean (type 0), CourseBean (1), LiveBean (2, 3, 4), PackgeBean (5), or a
     * plain ProjectBean for any other type; null for no JSON
     */
    public static ProjectBean valueProject(JSONObject object) {
        if (object == null) {
            return null;
        }
        // fastjson's getIntValue gives 0 when the key is missing, so JSON with no projectType is
        // turned into a ContentBean.
        return object.toJavaObject(classOf(object.getIntValue(KEY_PROJECT_TYPE)));
    }

    private static Class<? extends ProjectBean> classOf(int projectType) {
        switch (projectType) {
            case 0:
                return ContentBean.class;
            case 1:
                return CourseBean.class;
            case 2:
            case 3:
            case 4:
                return LiveBean.class;
            case 5:
                return PackgeBean.class;
            default:
                // Unknown types still give a bean with the shared ProjectBean fields instead of
                // null, so they are never dropped.
                return ProjectBean.class;
        }
    }

    /**
     * @return the type coupons and the cart know a project by (1 package, 0 any course), or
     * defaultType when there is no project
     */
    public static int getType(ProjectBean bean, int defaultType) {
        // For example, a bean with projectType 5 gives 1, projectType 2 gives 0, and null gives
        // defaultType.
        return bean == null ? defaultType : bean.getProjectType() == 5 ? 1 : 0;
    }
}
