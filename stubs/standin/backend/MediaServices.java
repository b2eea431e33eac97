// Part of the stand-in backend (see Backend.java): lesson videos (play certificates, study
// progress, play reports), lesson documents and the reading position of the document reader.
// Its data is data-media.json; the files the app downloads are served as pages
// (/appapi/page/index?id=file-<name>), a lesson's PDF in its reader page (/appapi/course/pdf).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class MediaServices {

    /** the key the app signs Course.GetDocpath with */
    private static final String DOC_SIGN_KEY = "ABCDE12345";
    /** a signature older than this (seconds) is refused */
    private static final long DOC_SIGN_MAX_AGE = 300;

    private MediaServices() {
    }

    static void register(Services s) {
        s.store.merge("data-media.json");
        JSONObject pages = s.store.data.getJSONObject("pages");
        for (Object o : s.store.list("mediaFiles")) {
            JSONObject f = (JSONObject) o;
            JSONArray page = new JSONArray();
            page.add(f.getString("title"));
            page.add(f.getString("text"));
            pages.put("file-" + f.getString("name"), page);
        }
        s.put("Course.GetDocpath", r -> getDocpath(s, r));
        s.put("User.GetTags", r -> getTags(s, r));
        s.put("User.Settags", r -> setTags(s, r));
        s.put("Live.GetAliPlay", r -> aliPlay(s, r));
        s.put("Live.GetVideoAuth", r -> videoAuth(s, r));
        s.put("Course.SetStudyProgress", r -> setStudyProgress(s, r));
        s.put("Course.ReportPlay", r -> reportPlay(s, r));
        s.put("Danmaku.GetList", r -> Services.Reply.list(lessonItems(s, "danmaku", r)));
        s.put("Danmaku.Send", r -> sendDanmaku(s, r));
    }

    private static Services.Reply getDocpath(Services s, Services.Req r) {
        if (r.user() == null) {
            return Services.Reply.expired();
        }
        long times;
        try {
            times = Long.parseLong(r.get("times"));
        } catch (RuntimeException e) {
            return Services.Reply.fail(1, "签名错误");
        }
        String expected = md5(DOC_SIGN_KEY + r.get("uid") + times);
        if (!expected.equalsIgnoreCase(r.get("sign")) || Math.abs(System.currentTimeMillis() / 1000 - times) > DOC_SIGN_MAX_AGE) {
            return Services.Reply.fail(1, "签名错误");
        }
        JSONObject doc = lesson(s, "lessonDocs", r);
        if (doc == null) {
            return Services.Reply.fail(1, "该课时没有讲义");
        }
        if (doc.getString("file") != null) {
            // a PDF document answers its address, on the address the app is set to reach this
            // backend at (the same settings as the app's SeverConfig)
            return Services.Reply.object("http://" + System.getProperty("backend.host", "127.0.0.1") + ":"
                    + System.getProperty("backend.port", "8080") + "/appapi/page/index?id=file-" + doc.getString("file"));
        }
        return Services.Reply.object(doc.getString("html"));
    }

    /**
     * The user's last saved reading position: {contentid, scrollY, tags_type}.
     */
    private static Services.Reply getTags(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject tag = find(s, "webTags", "uid", user.getString("id"));
        if (tag == null) {
            tag = new JSONObject();
            tag.put("scrollY", 0);
        }
        return Services.Reply.object(tag);
    }

    private static Services.Reply setTags(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject tag = find(s, "webTags", "uid", user.getString("id"));
        if (tag == null) {
            tag = new JSONObject();
            tag.put("uid", user.getString("id"));
            s.store.list("webTags").add(tag);
        }
        tag.put("contentid", r.get("contentid"));
        tag.put("scrollY", Math.max(0, r.getInt("scrollY", 0)));
        tag.put("tags_type", r.getInt("tags_type", 1));
        return Services.Reply.object(tag);
    }

    private static Services.Reply aliPlay(Services s, Services.Req r) {
        if (r.user() == null) {
            return Services.Reply.expired();
        }
        JSONObject video = video(s, r);
        if (video == null) {
            return Services.Reply.fail(1, "视频不存在");
        }
        JSONObject info = new JSONObject();
        info.put("play_cert", playCert(video, r.user()));
        return Services.Reply.one(info);
    }

    /**
     * A replay entry for the video, with a fresh play certificate and the saved position.
     */
    private static Services.Reply videoAuth(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject video = video(s, r);
        if (video == null) {
            return Services.Reply.fail(1, "视频不存在");
        }
        JSONObject item = new JSONObject();
        item.put("play_cert", playCert(video, user));
        item.put("ali_videoid", video.getString("videoid"));
        item.put("type", 2);
        item.put("gradeId", video.getString("courseid"));
        item.put("lessionId", video.getString("lessonid"));
        item.put("lastPoint", lastPoint(s, user.getString("id"), video.getString("courseid"), video.getString("lessonid")));
        item.put("is_play", "1");
        item.put("is_download", "0");
        return Services.Reply.one(item);
    }

    private static Services.Reply setStudyProgress(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        String courseId = r.get("courseid");
        String lessonId = r.get("lessonid");
        if (courseId == null || lessonId == null) {
            return Services.Reply.fail(1, "参数错误");
        }
        double point;
        try {
            point = Double.parseDouble(r.get("timepoint"));
        } catch (RuntimeException e) {
            return Services.Reply.fail(1, "参数错误");
        }
        JSONObject saved = null;
        for (Object o : s.store.list("studyProgress")) {
            JSONObject p = (JSONObject) o;
            if (user.getString("id").equals(p.getString("uid")) && courseId.equals(p.getString("courseid"))
                    && lessonId.equals(p.getString("lessonid"))) {
                saved = p;
            }
        }
        if (saved == null) {
            saved = new JSONObject();
            saved.put("uid", user.getString("id"));
            saved.put("courseid", courseId);
            saved.put("lessonid", lessonId);
            s.store.list("studyProgress").add(saved);
        }
        saved.put("timepoint", String.valueOf((long) Math.max(0, point)));
        return Services.Reply.ok("");
    }

    private static Services.Reply reportPlay(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject report = new JSONObject();
        report.put("uid", user.getString("id"));
        report.put("courseid", r.get("courseid"));
        report.put("lessonid", r.get("lessonid"));
        report.put("type", r.get("type"));
        report.put("videoid", r.get("videoid"));
        report.put("statistics", r.get("statistics"));
        s.store.list("playReports").add(report);
        return Services.Reply.one(report);
    }

    private static Services.Reply sendDanmaku(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            return Services.Reply.fail(1, "弹幕内容不能为空");
        }
        JSONObject d = new JSONObject();
        d.put("uid", user.getString("id"));
        d.put("courseid", r.get("courseid"));
        d.put("lessonid", r.get("lessonid"));
        d.put("time", Math.max(0, r.getInt("time", 0)));
        d.put("content", content.trim());
        s.store.list("danmaku").add(d);
        return Services.Reply.one(d);
    }

    private static java.util.List<JSONObject> lessonItems(Services s, String list, Services.Req r) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : s.store.list(list)) {
            JSONObject item = (JSONObject) o;
            if (item.getString("courseid").equals(r.get("courseid")) && item.getString("lessonid").equals(r.get("lessonid"))) {
                out.add(item);
            }
        }
        return out;
    }

    private static String lastPoint(Services s, String uid, String courseId, String lessonId) {
        for (Object o : s.store.list("studyProgress")) {
            JSONObject p = (JSONObject) o;
            if (uid.equals(p.getString("uid")) && courseId.equals(p.getString("courseid")) && lessonId.equals(p.getString("lessonid"))) {
                return p.getString("timepoint");
            }
        }
        return "0";
    }

    private static JSONObject playCert(JSONObject video, JSONObject user) {
        JSONObject meta = new JSONObject();
        meta.put("VideoId", video.getString("videoid"));
        meta.put("Title", video.getString("title"));
        meta.put("Duration", video.getDoubleValue("duration"));
        meta.put("Status", "Normal");
        JSONObject cert = new JSONObject();
        // PlayAuth here is only an MD5 hex of the video id, the user id and the current time in
        // milliseconds. It is not a play credential issued by Aliyun VOD, so an Aliyun player
        // handed this certificate has nothing that Aliyun's service would accept for fetching the
        // stream.
        cert.put("PlayAuth", md5(video.getString("videoid") + ":" + user.getString("id") + ":" + System.currentTimeMillis()));
        cert.put("VideoMeta", meta);
        return cert;
    }

    private static JSONObject video(Services s, Services.Req r) {
        String videoId = r.get("videoid");
        if (videoId != null && !videoId.isEmpty()) {
            return find(s, "lessonVideos", "videoid", videoId);
        }
        return lesson(s, "lessonVideos", r);
    }

    private static JSONObject lesson(Services s, String list, Services.Req r) {
        return lesson(s, list, r.get("courseid"), r.get("lessonid"));
    }

    private static JSONObject lesson(Services s, String list, String courseId, String lessonId) {
        for (Object o : s.store.list(list)) {
            JSONObject item = (JSONObject) o;
            if (item.getString("courseid").equals(courseId) && item.getString("lessonid").equals(lessonId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * What a lesson plays or shows, as the app's lesson and content beans read it: a lesson with a
     * video plays it on Aliyun (is_alivideo, ali_videoid, is_play, is_download), offering its
     * handout when that is a PDF (is_pdf); a lesson with only a handout is that document (doc_path,
     * doc_title, is_pdf).
     */
    static void putMedia(Services s, JSONObject item, String courseId, String lessonId) {
        JSONObject video = lesson(s, "lessonVideos", courseId, lessonId);
        JSONObject doc = lesson(s, "lessonDocs", courseId, lessonId);
        item.put("is_pdf", doc != null && doc.getString("file") != null ? 1 : 0);
        if (video != null) {
            item.put("is_alivideo", 1);
            item.put("ali_videoid", video.getString("videoid"));
            item.put("is_play", "1");
            item.put("is_download", "0");
        } else if (doc != null) {
            item.put("doc_path", doc.getString("file") != null ? doc.getString("file") : courseId + "/" + lessonId);
            item.put("doc_title", doc.getString("title"));
        }
    }

    /**
     * For a signed-in user, a fresh play certificate of the lesson's video and where the user left
     * it (view_timepoint).
     */
    static void putPlay(Services s, JSONObject item, JSONObject user, String courseId, String lessonId) {
        JSONObject video = lesson(s, "lessonVideos", courseId, lessonId);
        if (video != null && user != null) {
            item.put("play_cert", playCert(video, user));
            item.put("view_timepoint", lastPoint(s, user.getString("id"), courseId, lessonId));
        }
    }

    /** a fresh play certificate of the video for the user, null for no such video */
    static JSONObject playCert(Services s, String videoId, JSONObject user) {
        JSONObject video = find(s, "lessonVideos", "videoid", videoId);
        return video == null ? null : playCert(video, user);
    }

    /**
     * The PDF reader page of a lesson's document (/appapi/course/pdf?courseid&lessonid&uid&token),
     * for a signed-in user: the document's file embedded.
     */
    static String pdfPage(Services s, Services.Req r) {
        JSONObject doc = lesson(s, "lessonDocs", r);
        if (r.user() == null || doc == null || doc.getString("file") == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + doc.getString("title") + "</title></head><body>"
                + "<embed src=\"/appapi/page/index?id=file-" + doc.getString("file") + "\" type=\"application/pdf\" width=\"100%\" height=\"100%\">"
                + "</body></html>";
    }

    private static JSONObject find(Services s, String list, String key, String value) {
        for (Object o : s.store.list(list)) {
            JSONObject item = (JSONObject) o;
            if (value != null && value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
