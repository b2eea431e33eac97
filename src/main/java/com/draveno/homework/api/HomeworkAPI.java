/*
 * Wraps the homework server calls as RxJava Observables built through RequestFactory's request
 * manager, with parameters assembled by MapBuilder. The list call picks its endpoint from a
 * category code, and the submit and resubmit calls differ only in endpoint. The detail call adds a
 * mapping step that turns the raw JSON object into a HomeworkBean and copies answer arrays onto
 * its questions as JSON text.
 */
package com.draveno.homework.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.utils.JsonUtil;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.bean.HomeworkBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

/**
 * 作业相关Api
 */
public class HomeworkAPI {


    /**
     * 获取作业列表
     *
     * @param options 分类
     * @param page    当前页
     */
    public static Observable<List<HomeworkBean>> getHomeworkList(int options, int page) {
        String url = null;
        // Options 0, 1 and 2 match State.STATE_WAIT, STATE_COMPELETE and STATE_TIME_OUT; any other
        // value leaves url null, and it is passed on unchanged.
        switch (options) {
            case 0:
                url = "Task.GetWait";
                break;
            case 1:
                url = "Task.GetComplete";
                break;
            case 2:
                url = "Task.GetTimeout";
                break;
        }
        Map<String, Object> map = MapBuilder.factory().put("p", page).build();
        return RequestFactory.getRequestManager().get(url, map, HomeworkBean.class, false);
    }


    /**
     * 获取作业详情
     *
     * @param taskid 作业id
     */
    public static Observable<HomeworkBean> getHomeworkDetail(String taskid) {
        Map<String, Object> map = MapBuilder.factory().put("taskid", taskid).build();
        return RequestFactory.getRequestManager()
                .valueGet("Task.GetTask", map, JSONObject.class, false)
                .map(new Function<JSONObject, HomeworkBean>() {
                    @Override
                    public HomeworkBean apply(JSONObject jsonObject) throws Exception {
                        HomeworkBean homeworkBean = jsonObject.toJavaObject(HomeworkBean.class);
                        JSONArray answer = jsonObject.getJSONArray("answer");
                        // Type 0 content is a list of plain strings; every other type is parsed as
                        // a list of QuestionStemBean stems.
                        if (homeworkBean.getType() == 0) {
                            homeworkBean.setContent0(JsonUtil.getData(jsonObject.getJSONArray("content"), String.class));
                        } else {
                            homeworkBean.setContent1(JsonUtil.getData(jsonObject.getJSONArray("content"), QuestionStemBean.class));
                        }
                        int size = answer.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject answerItem = answer.getJSONObject(i);
                            int type = answerItem.getIntValue("type");
                            // Only answer entries of type 4 are rewritten; their "rs" arrays are
                            // kept as raw JSON text, so an array such as ["A","C"] is stored as
                            // that exact string.
                            if (type == 4) {
                                String rs = answerItem.getJSONArray("rs").toJSONString();
                                // Relies on toJavaObject having built the answer list with
                                // HomeWorkQuestionBean elements in the same order and count as the
                                // JSON array, since index i is used for both.
                                HomeWorkQuestionBean question = (HomeWorkQuestionBean) homeworkBean.getAnswer().get(i);
                                question.setAnswer(rs);
                                JSONObject rs_user = answerItem.getJSONObject("rs_user");
                                // The user's own answer may be absent, either rs_user or its rs
                                // array; then the question's self answer is left as the conversion
                                // set it.
                                if (rs_user != null) {
                                    JSONArray selfRs = rs_user.getJSONArray("rs");
                                    if (selfRs != null) {
                                        question.setSelfAnswer(selfRs.toJSONString());
                                    }
                                }
                            }
                        }
                        return homeworkBean;
                    }
                });
    }

    /**
     * 提交作业
     */
    public static Observable<Boolean> setHomework(String taskId, String result) {
        Map<String, Object> map = MapBuilder.factory()
                .put("taskid", taskId)
                .put("result", result)
                .build();
        return RequestFactory.getRequestManager().commit("Task.SetTask", map, true);
    }

    /**
     * 重新提交
     */
    public static Observable<Boolean> updateHomework(String taskId, String result) {
        // Takes the same parameters as setHomework; only the endpoint Task.UpTask differs.
        Map<String, Object> map = MapBuilder.factory()
                .put("taskid", taskId)
                .put("result", result)
                .build();
        return RequestFactory.getRequestManager().commit("Task.UpTask", map, true);
    }

}
