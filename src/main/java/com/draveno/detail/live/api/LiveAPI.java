/*
 * Static entry points for the live-room server calls. Each method packs its arguments into a
 * parameter map and hands it to the shared request manager under an endpoint name. Most room calls
 * start from room(), which adds liveuid, courseid and lessonid, so they all address a lesson in
 * the same way. The manager call chosen fixes the result shape: originalRequest returns the raw
 * Data wrapper for the caller to inspect, valueGet and valuePost decode one object, get decodes a
 * list, and commit yields a Boolean.
 */
package com.draveno.detail.live.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.SelectLiveBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.live.bean.ClassTextPaperBean;
import com.draveno.detail.live.bean.CoursewareBean;
import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.bean.QuestionParseBean;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Requests of the live rooms: entering, playback addresses, the room's users, chat, mic link,
 * rush answer, class tests and courseware.
 */
public class LiveAPI {

    /**
     * Whether the live of the lesson may be entered; the raw answer carries islive, rtc_type and
     * the recordings of an ended live. A refusal comes back as a non-zero code with its message.
     */
    public static Observable<Data<JSONObject>> checkLive(String liveUid, String courseId, String lessonId) {
        // Returned raw rather than decoded, so the caller can read both the code and the message
        // of a refusal.
        Map<String, Object> map = room(liveUid, courseId, lessonId).build();
        return RequestFactory.getRequestManager().originalRequest("Live.CheckLive", map);
    }

    /**
     * The room: pull address, chat server, stream, slides, state and number of people in it.
     */
    public static Observable<LiveBean> enterRoom(String liveUid, String courseId, String lessonId) {
        Map<String, Object> map = room(liveUid, courseId, lessonId).build();
        return RequestFactory.getRequestManager().valueGet("Live.EnterRoom", map, LiveBean.class, true);
    }

    /**
     * Asks the server about playing one video of a lesson and returns its answer as an undecoded
     * JSONObject; these three ids, not room(), identify the video.
     */
    public static Observable<JSONObject> getAliPlay(String courseId, String lessonId, String videoId) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("videoid", videoId)
                .build();
        return RequestFactory.getRequestManager().valueGet("Live.GetAliPlay", map, JSONObject.class, true);
    }

    /**
     * Same three ids as getAliPlay, but the answer is decoded as a list of SelectLiveBean.
     */
    public static Observable<List<SelectLiveBean>> getVideoAuth(String courseId, String lessonId, String videoId) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("lessonid", lessonId)
                .put("videoid", videoId)
                .build();
        return RequestFactory.getRequestManager().get("Live.GetVideoAuth", map, SelectLiveBean.class, true);
    }

    /**
     * Looks up the user named by touid, decoded as a UserBean.
     */
    public static Observable<UserBean> getUserInfo(String uid) {
        Map<String, Object> map = MapBuilder.factory()
                .put("touid", uid)
                .build();
        return RequestFactory.getRequestManager().valueGet("Live.GetUserInfo", map, UserBean.class, false);
    }

    /**
     * Same endpoint and parameter as getUserInfo, but the same answer is decoded as a
     * LecturerBean.
     */
    public static Observable<LecturerBean> getUserInfo1(String uid) {
        Map<String, Object> map = MapBuilder.factory()
                .put("touid", uid)
                .build();
        return RequestFactory.getRequestManager().valueGet("Live.GetUserInfo", map, LecturerBean.class, false);
    }

    /**
     * A page of the users in the room: {"nums": total, "list": [...]}.
     */
    public static Observable<Data<JSONObject>> getLiveUserList(String liveUid, String courseId, String lessonId, String stream, int p) {
        // The stream is added next to the room ids; p is the page number passed straight through.
        Map<String, Object> map = room(liveUid, courseId, lessonId)
                .put("stream", stream)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Live.GetUserList", map);
    }

    /**
     * Stores a chat message of the room; the answer is the message with the id the server gave it.
     */
    public static Observable<LiveChatBean> sendLiveChat(LiveChatBean bean) {
        // The room ids come from the bean itself, so it must have been filled beforehand, for
        // example by LiveChatBean.load(LiveBean).
        Map<String, Object> map = room(bean.getLiveUid(), bean.getLiveId(), bean.getLessionId())
                .put("type", bean.getType())
                .put("content", bean.getContent())
                .put("url", bean.getUrl())
                .put("voicelength", bean.getVoiceLength())
                .build();
        return RequestFactory.getRequestManager().valuePost("Live.SendChat", map, LiveChatBean.class, true);
    }

    /**
     * Asks to link the microphone with the user touid on this stream; only the stream is sent, not
     * the room ids.
     */
    public static Observable<Boolean> applyLink(String stream, String touid) {
        Map<String, Object> map = MapBuilder.factory()
                .put("stream", stream)
                .put("touid", touid)
                .build();
        return RequestFactory.getRequestManager().commit("Live.ApplyLink", map, true);
    }

    /**
     * Rushes to answer; true when this user was the first.
     */
    public static Observable<Boolean> robQuestion(String liveUid, String courseId, String lessonId) {
        Map<String, Object> map = room(liveUid, courseId, lessonId).build();
        return RequestFactory.getRequestManager().commit("Live.RobQuestion", map, true);
    }

    /**
     * Sends the answer of a rushed question; the raw Data is returned so the caller sees the
     * server's code and message.
     */
    public static Observable<Data<JSONObject>> commitRobAnswer(String liveUid, String courseId, String lessonId, String examId, String answer) {
        Map<String, Object> map = room(liveUid, courseId, lessonId)
                .put("examid", examId)
                .put("answer", answer)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Live.CommitRobAnswer", map);
    }

    /**
     * The test papers of the lesson, decoded as a list of ClassTextPaperBean.
     */
    public static Observable<List<ClassTextPaperBean>> getExamList(String liveUid, String courseId, String lessonId) {
        Map<String, Object> map = room(liveUid, courseId, lessonId).build();
        return RequestFactory.getRequestManager().get("Live.GetExamList", map, ClassTextPaperBean.class, false);
    }

    /**
     * One paper's questions, decoded into the choice, judge and write groups of QuestionParseBean,
     * which stamp each question with its group's type.
     */
    public static Observable<QuestionParseBean> getQuestionList(String liveUid, String courseId, String lessonId, String examId) {
        Map<String, Object> map = room(liveUid, courseId, lessonId)
                .put("examid", examId)
                .build();
        return RequestFactory.getRequestManager().valueGet("Live.GetQuestionList", map, QuestionParseBean.class, true);
    }

    /**
     * Commits the answers of a test, a JSON object of question id to answer.
     */
    public static Observable<Boolean> commitAnswer(String liveUid, String courseId, String lessonId, String examId, String answers) {
        Map<String, Object> map = room(liveUid, courseId, lessonId)
                .put("examid", examId)
                .put("answers", answers)
                .build();
        return RequestFactory.getRequestManager().commit("Live.CommitAnswer", map, true);
    }


    /**
     * The lesson's courseware files, decoded as a list of CoursewareBean.
     */
    public static Observable<List<CoursewareBean>> getCourseWareList(String liveUid, String courseId, String lessonId) {
        Map<String, Object> map = room(liveUid, courseId, lessonId).build();
        return RequestFactory.getRequestManager().get("Live.GetCourseWare", map, CoursewareBean.class, false);
    }


    /**
     * Returns the builder unbuilt so callers can add their own keys before build().
     */
    private static MapBuilder room(String liveUid, String courseId, String lessonId) {
        return MapBuilder.factory()
                .put("liveuid", liveUid)
                .put("courseid", courseId)
                .put("lessonid", lessonId);
    }
}
