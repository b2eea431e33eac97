/*
 * Static wrappers for the main-screen server calls, each building a parameter map with MapBuilder
 * and handing it, with a service name string, to the request manager from RequestFactory. The
 * request manager method chosen fixes what the caller gets back: a list of beans (get), one bean
 * (valueGet, getObjectInfo), the raw Data<JSONObject> envelope (originalRequest), a Boolean
 * outcome (commit) or ObjectData (JsonObjectRequest). CommonAppConfig is the only shared state:
 * several calls read its grade id or uid when they are invoked, and getBaseInfo writes the
 * returned user back into it. Login, registration and code calls also attach the push id and
 * device info, and some add an MD5 signature computed just before the request.
 */
package com.draveno.main.api;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.ObjectData;
import com.draveno.common.utils.DeviceUtils;
import com.draveno.common.utils.MD5Util;
import com.draveno.common.utils.StringUtil;
import com.draveno.im.utils.ImPushUtil;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.main.bean.BalanceRecordBean;
import com.draveno.main.bean.BaseLaunchBean;
import com.draveno.main.bean.BindAccountBean;
import com.draveno.main.bean.ExamModeBean;
import com.draveno.main.bean.NoticeBean;
import com.draveno.main.bean.PraiseBean;
import com.draveno.main.bean.StudyStageBean;
import com.draveno.main.bean.StudyStageSectionBean;
import com.draveno.main.bean.SubjectBean;
import com.draveno.main.news.bean.NewsBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

/**
 * 首页用到的接口
 */

public class MainAPI {


    /**
     * Sends an empty map, with no base parameters added, and lets getObjectInfo parse the reply
     * into a single BaseLaunchBean.
     */
    public static Observable<BaseLaunchBean> getExmeLaunch() {
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().getObjectInfo("App.Tests.Getbanner", map, BaseLaunchBean.class, false);
    }

    /**
     * Fetches the current user's profile as a LecturerBean and, through doOnNext, stores each
     * emitted value as the app-wide user before subscribers see it; the UserBean consumer compiles
     * here only because a LecturerBean is usable as a UserBean.
     */
    public static Observable<LecturerBean> getBaseInfo() {
        Map<String, Object> map = MapBuilder.factory().addBaseParm().build();
        return RequestFactory.getRequestManager().valueGet("User.getBaseInfo", map, LecturerBean.class, false)
                .doOnNext(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean userBean) throws Exception {
                        // Runs once per emission, so every subscription to the returned Observable
                        // repeats the request and overwrites the stored user again.
                        CommonAppConfig.setUserBean(userBean);
                    }
                });
    }

    /**
     * Same service and parameters as getBaseInfo but returns the untyped JSON and has no doOnNext,
     * so calling it leaves CommonAppConfig unchanged.
     */
    public static Observable<JSONObject> getBaseInfoJson() {
        Map<String, Object> map = MapBuilder.factory().addBaseParm().build();
        return RequestFactory.getRequestManager().valueGet("User.getBaseInfo", map, JSONObject.class, false);
    }

    /**
     * Reads the grade id from CommonAppConfig when the method is called, so the package list
     * follows whichever grade is stored at that moment; p is the page number.
     */
    public static Observable<Data<JSONObject>> getPackgeList(int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("gradeid", CommonAppConfig.getGradeId())
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Package.GetList", map);
    }
    /**
     * Teacher search by keyword, paged by p; results are parsed into UserBean rather than
     * LecturerBean.
     */
    public static Observable<List<UserBean>> getAboutLecture(String keyword,int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p).put("keyword", keyword)
                .build();
        return RequestFactory.getRequestManager().get("Teacher.Search", map, UserBean.class, false);
    }

    /**
     * Paged list of users the current user follows; only the page number is sent.
     */
    public static Observable<List<UserBean>>  getFollowLecture(int p) {
        Map<String, Object> map = MapBuilder.factory().put("p", p).build();
        return RequestFactory.getRequestManager().get("User.GetFollow", map, UserBean.class, false);
    }
    /**
     * Paged fan list of the user given by userId, sent under the key touid.
     */
    public static Observable<List<UserBean>>  getStudentFans(String userId, int p) {
        Map<String, Object> map = MapBuilder.factory().put("p", p).put("touid", userId).build();
        return RequestFactory.getRequestManager().get("User.GetFans", map, UserBean.class, false);
    }

    /**
     * fields goes to the server as a single string, unchanged, alongside the base parameters; the
     * Observable emits a Boolean result from commit.
     */
    public static Observable<Boolean> updateUserInfo(String fields) {
        Map<String, Object> map = MapBuilder.factory().addBaseParm().build();
        map.put("fields", fields);
        return RequestFactory.getRequestManager().commit("User.UpUserInfo", map, true);
    }


    /**
     * 用户意见反馈
     *
     * @param thumb
     * @param content
     * @return
     */
    public static Observable<Boolean> feedBack(String thumb, String content) {
        // The base parameters are built first and thumb and content are added to the built map
        // afterwards.
        Map<String, Object> map = MapBuilder.factory().addBaseParm().build();
        map.put("thumb", thumb);
        map.put("content", content);
        return RequestFactory.getRequestManager().commit("Feedback.Add", map, true);
    }


    /**
     * 密码登录
     */
    public static Observable<Data<JSONObject>> loginByPassward(String username, String pass, String agentcode) {
        // Besides the credentials, sends the push id from ImPushUtil and the device info, both
        // read at call time; the raw envelope is returned so the caller can inspect the login
        // response itself.
        Map<String, Object> map = MapBuilder.factory()
                .put("username", username)
                .put("pass", pass)
                .put("agentcode", agentcode)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .put("device", DeviceUtils.getDeviceInfo())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Login.Login", map);
    }

    /**
     * 第三方登录
     */
    public static Observable<Data<JSONObject>> loginByThird(String openid, String nicename, String avatar, String agentcode, int type) {
        // The signature input is the pieces openid=, the openid, &type=, the type as text, & and
        // the fixed key constant, hashed with MD5; for openid abc and type 2 the pieces start
        // openid=, abc, &type=, 2, so nicename, avatar and agentcode are not covered by it.
        String sign = MD5Util.getMD5(StringUtil.contact("openid=", openid, "&type=", String.valueOf(type), "&", "YOUR_SIGN_KEY"));
        Map<String, Object> map = MapBuilder.factory()
                .put("openid", openid)
                .put("nicename", nicename)
                .put("avatar", avatar)
                .put("type", type)
                .put("sign", sign)
                .put("agentcode", agentcode)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .put("device", DeviceUtils.getDeviceInfo())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Login.LoginByThird", map);
    }

    /**
     * 注册
     */
    public static Observable<Data<JSONObject>> register(String username, String code, String pass, String agentcode) {
        // Sends the push id like the login calls but, unlike them, no device info.
        Map<String, Object> map = MapBuilder.factory()
                .put("username", username)
                .put("code", code)
                .put("pass", pass)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .put("agentcode", agentcode)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Login.Reg", map);
    }

    /**
     * 找回密码
     */
    public static Observable<Boolean> findPwd(String username, String code, String pass) {
        // Password reset sends only the account, verification code and new password, with no push
        // id or signature, and reports a Boolean from commit.
        Map<String, Object> map = MapBuilder.factory().put("username", username).put("code", code).put("pass", pass).build();
        return RequestFactory.getRequestManager().commit("Login.Forget", map, true);
    }


    /**
     * 验证码登录
     */
    public static Observable<Data<JSONObject>> loginByCode(String username, String code, String agentcode) {
        // Mirrors loginByPassward with a verification code in place of the password, including the
        // push id and device info.
        Map<String, Object> map = MapBuilder.factory()
                .put("username", username)
                .put("code", code)
                .put("agentcode", agentcode)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .put("device", DeviceUtils.getDeviceInfo())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Login.LoginByCode", map);
    }


    /**
     * 发送手机验证码
     */
    public static Observable<Data<JSONObject>> getCode(String account, int type) {
        // The signature covers only the account and the key constant; type is sent but is not part
        // of the signed input.
        String sign = MD5Util.getMD5(StringUtil.contact("account=", account, "&", "YOUR_SIGN_KEY"));
        Map<String, Object> map = MapBuilder.factory().put("account", account).put("type", type).put("sign", sign).build();
        return RequestFactory.getRequestManager().originalRequest("Login.getCode", map);
    }

    /**
     * 兑换激活码
     */
    public static Observable<Data<JSONObject>> getActiveCode(String activeCode) {
        // The signature includes the uid read from CommonAppConfig at call time, while the uid
        // itself is not put into the map; only code and sign are sent.
        String sign = MD5Util.getMD5(StringUtil.contact("code=", activeCode, "&uid=", CommonAppConfig.getUid(), "&", "YOUR_SIGN_KEY"));
        Map<String, Object> map = MapBuilder.factory()
                .put("code", activeCode)
                .put("sign",sign)
                .build();
        return RequestFactory.getRequestManager().originalRequest("App.Cdkey.Exchange", map);
    }


    /**
     * 老师专属首页课程数据
     */
    public static Observable<Data<JSONObject>> getTeacherProjectList(int p, String touid) {
        // Paged course list for the teacher given by touid, filtered by the locally stored grade
        // id.
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .put("touid", touid)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetTeacherCourse", map);
    }

    /**
     * 获取频道
     */

    public static Observable<List<SubjectBean>> getSubject() {
        // Channel list; no parameters are sent and the reply is parsed as a list of SubjectBean.
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().get("Course.GetClass", map, SubjectBean.class, false);
    }


    /**
     * 获取首页数据
     */
    public static Observable<Data<JSONObject>> getIndex() {
        // The home page data depends only on the grade id stored in CommonAppConfig.
        Map<String, Object> map = MapBuilder.factory().put("gradeid", CommonAppConfig.getGradeId()).build();
        return RequestFactory.getRequestManager().originalRequest("Home.GetIndex", map);
    }

    /**
     * 获取讲师列表
     *
     * @param p
     * @return
     */
    public static Observable<List<LecturerBean>> getTeacherList(int p) {
        // Paged teacher list parsed directly into LecturerBean items.
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Teacher.GetTeachers", map, LecturerBean.class, false);

    }


    /**
     * 老师首页
     *
     * @param staffId
     * @return
     */
    public static Observable<LecturerBean> getTeacherHome(String staffId) {
        // staffId is sent under the key touid and the reply is parsed as one LecturerBean.
        Map<String, Object> map = MapBuilder.factory()
                .put("touid", staffId)
                .build();
        return RequestFactory.getRequestManager().valueGet("Teacher.GetHome", map, LecturerBean.class, false);
    }

    /**
     * 根据关键字搜索老师 课程
     *
     * @param key
     * @return
     */
    public static Observable<Data<JSONObject>> getHomeSearch(String key) {
        // Keyword search is scoped to the stored grade id; the raw envelope is returned because
        // the reply carries more than one kind of result.
        Map<String, Object> map = MapBuilder.factory()
                .put("keyword", key)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Home.Search", map);
    }


    /**
     * 频道下的分类列表
     *
     * @param classID
     * @param p
     * @return
     */
    public static Observable<Data<JSONObject>> getClassCourse(String classID, int p) {
        // Courses of one channel, with classID sent under classid, plus page and the stored grade
        // id.
        Map<String, Object> map = MapBuilder.factory()
                .put("classid", classID)
                .put("p", p)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetClassCourse", map);
    }


    /**
     * 首页下的分类列表
     *
     * @param type
     * @param p
     * @return
     */
    public static Observable<Data<JSONObject>> getHomeMoreList(int type, int p) {
        // The numeric type chooses the home section, paged by p and filtered by the stored grade
        // id.
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();

        return RequestFactory.getRequestManager().originalRequest("Course.GetList", map);
    }


    /**
     * 通知消息列表
     */
    public static Observable<List<NoticeBean>> getMessageList(String type,String lastId){
        // Unlike the page-numbered lists, this one sends lastid as well as the message type
        // instead of a page number p.
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("lastid", lastId)
                .build();
        return RequestFactory.getRequestManager().get("Message.GetList", map, NoticeBean.class, false);

    }


    /**
     * 获取是否有新的
     *
     * @return
     */
    public static Observable<Data<JSONObject>> getNewMessgae() {
        Map<String, Object> map = MapBuilder.factory().build();
        // No parameters; the raw envelope is returned for the caller to read.
        return RequestFactory.getRequestManager().originalRequest("Message.GetNew", map);
    }

    /**
     * 我的 课程
     *
     * @param p
     * @return
     */
    public static Observable<Data<JSONObject>> getMyBuyCourseList(int p) {
        // Paged list of courses the current user has bought.
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetMyBuy", map);
    }

    /**
     * 学段
     *
     * @return
     */
    public static Observable<List<StudyStageSectionBean>> getStudyStage() {
        Map<String, Object> map = MapBuilder.factory().build();
        // Grade sections come back as a list of StudyStageSectionBean.
        return RequestFactory.getRequestManager().get("Course.GetGrade", map, StudyStageSectionBean.class, false);
    }

    /**
     * 获取默认学段
     *
     * @return
     */
    public static Observable<StudyStageBean> getDefaultGrade() {
        Map<String, Object> map = MapBuilder.factory().build();
        // The default grade comes back as one StudyStageBean.
        return RequestFactory.getRequestManager().valueGet("Course.GetGradeDef", map, StudyStageBean.class, false);
    }

    /**
     * Sends the chosen grade to the server and emits the commit result; it does not update the
     * grade id held in CommonAppConfig, which the grade-filtered requests in this class keep
     * reading.
     */
    public static Observable<Boolean> setGradle(String gradeid) {
        Map<String, Object> map = MapBuilder.factory()
                .put("gradeid", gradeid)
                .build();
        map.put("gradeid", gradeid);
        return RequestFactory.getRequestManager().commit("Course.SetGrade", map, true);
    }

    public static Observable<List<PraiseBean>> getMyPraise(int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .build();
        // Paged list of praise records for the current user.
        return RequestFactory.getRequestManager().get("User.GetPraise", map, PraiseBean.class, false);
    }

    /**
     * 秒杀课程
     *
     * @param type
     * @param p
     * @return
     */
    public static Observable<Data<JSONObject>> getSeckillCourse(String type, int p) {
        // Paged seckill course list; type is sent as a string.
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Seckill.GetCourse", map);
    }


    /**
     * 拼团
     *
     * @param type
     * @param p
     * @return
     */
    public static Observable<Data<JSONObject>> getPinkCourseCourse(String type, int p) {
        // Paged group-buy course list with the same parameter shape as getSeckillCourse.
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Pink.GetCourse", map);
    }

    /**
     * 钱包列表
     *
     * @param lastId
     * @return
     */
    public static Observable<List<BalanceRecordBean>> getBalanceList(String lastId) {
        // Balance records also page by lastid, and this is the only get call here whose last
        // argument is true.
        Map<String, Object> map = MapBuilder.factory()
                .put("lastid", lastId)
                .build();
        return RequestFactory.getRequestManager().get("Balance.GetList", map, BalanceRecordBean.class, true);
    }

    /**
     * 新闻列表
     *
     * @param p
     * @return
     */
    public static Observable<List<NewsBean>> getNewsList(int p) {
        // Paged news list parsed into NewsBean.
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("News.GetList", map, NewsBean.class, false);
    }

    /**
     * 手机号码登录
     *
     * @param moblie
     * @param agentcode
     * @return
     */
    public static Observable<Data<JSONObject>> loginByMobile(String moblie, String agentcode) {
        // The mobile number is sent under the key account, together with agentcode, push id and
        // device info.
        Map<String, Object> map = MapBuilder.factory()
                .put("account", moblie)
                .put("agentcode", agentcode)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .put("device", DeviceUtils.getDeviceInfo())
                .build();
        //加签
        String sign = StringUtil.createSign(map,  "account", "source");
        // sign is computed from the map before it is added, so the signature never covers its own
        // value; adding it before createSign would change the signed input.
        map.put("sign", sign);
        return RequestFactory.getRequestManager().originalRequest("Login.LoginByMobile", map);
    }


    /**
     * 注销登录
     *
     * @return
     */
    public static Observable<Data<JSONObject>> clearLogin() {
        Map<String, Object> map = MapBuilder.factory().build();
        // Logoff request with an empty map; the raw envelope is returned.
        return RequestFactory.getRequestManager().originalRequest("App.User.Logoff", map);
    }


    /**
     * 用户的答题模式 在服务器保存
     *
     * @return
     */
    public static Observable<ExamModeBean> getUserExamMode() {
        Map<String, Object> map = MapBuilder.factory().build();
        // JsonObjectRequest yields the whole ObjectData, which map turns into the typed mode bean.
        return RequestFactory.getRequestManager()
                .JsonObjectRequest("App.BrushTopicConfig.GetConfig", map)
                .map(new Function<ObjectData, ExamModeBean>() {
                    @Override
                    public ExamModeBean apply(@NonNull ObjectData objectData) throws Exception {
                        // The info payload is converted with fastjson's toJavaObject; an exception
                        // thrown here reaches subscribers as an onError instead of a value.
                        return objectData.getInfo().toJavaObject(ExamModeBean.class);
                    }
                });
    }

    /**
     * 设置用户答题模式
     *
     * @param mode
     * @param number
     * @param pattern
     * @return
     */
    public static Observable<Boolean> setUserExamMode(int mode, int number, int pattern) {
        // mode is sent under the key key, beside pattern and number, to the config setter.
        Map<String, Object> map = MapBuilder.factory()
                .put("pattern", pattern)
                .put("key", mode)
                .put("number", number)
                .build();
        return RequestFactory.getRequestManager()
                .commit("App.BrushTopicConfig.SetConfig", map, true);
    }


    /**
     * 获取绑定信息
     *
     * @return
     */
    public static Observable<BindAccountBean> getBindInfo() {
        Map<String, Object> map = MapBuilder.factory().build();
        // Bind status is parsed into one BindAccountBean.
        return RequestFactory.getRequestManager().getObjectInfo("User.GetBindInfo", map, BindAccountBean.class, false);
    }

    /**
     * @param opstr     openid
     * @param nickname  昵称
     * @param imageUrl  头像
     * @param type      0 绑定 1取消绑定
     * @param verifycode 验证码
     * @param accountType 登录类型 微信 微博 qq 手机号
     * @return
     */
    public static Observable<ObjectData> bindAccount(String opstr, String nickname, String imageUrl, String type, String verifycode,int accountType) {
        // opstr, nickname, avatar and code are packed into one JSON object so the server receives
        // them as a single fields string.
        JSONObject json = new JSONObject();
        json.put("opstr", opstr);
        json.put("nickname", nickname);
        json.put("avatar", imageUrl);
        json.put("code",verifycode);
        // The parameter named type is sent as optype and accountType is sent as type, so the two
        // names swap on the wire.
        Map<String, Object> map = MapBuilder.factory()
                .put("fields", json.toJSONString())
                .put("optype", type)
                .put("type", accountType)
                .build();
        return RequestFactory.getRequestManager().JsonObjectRequest("User.UpBindInfo", map);
    }


    /**
     * 解除绑定
     * @param object
     * @param type
     * @return
     */
    public static Observable<ObjectData> cancelAccount(JSONObject object, String type) {
        // object is serialized with toJSONString, so a null object throws before any request is
        // made; type is sent unchanged.
        Map<String, Object> map = MapBuilder.factory()
                .put("fields", object.toJSONString())
                .put("type", type)
                .build();
        return RequestFactory.getRequestManager().JsonObjectRequest("User.BindLogoff", map);
    }



}
