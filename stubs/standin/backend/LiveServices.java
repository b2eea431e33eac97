// Part of the stand-in backend (see Backend.java): the live rooms (LiveAPI's services). The room
// data (rooms, tests, courseware) comes from data-live.json; the room's socket is the stand-in
// room server of standin.room.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import standin.room.RoomServer;

final class LiveServices {

    private LiveServices() {
    }

    static void register(Services s) {
        s.store.merge("data-live.json");
        s.put("Live.CheckLive", r -> checkLive(s, r));
        s.put("Live.EnterRoom", r -> enterRoom(s, r));
        s.put("Live.GetUserList", r -> userList(s, r));
        s.put("Live.SendChat", r -> sendChat(s, r));
        s.put("Live.GetUserInfo", r -> userInfo(s, r));
        s.put("Live.ApplyLink", r -> r.user() == null ? Services.Reply.expired() : Services.Reply.ok("已申请"));
        s.put("Live.RobQuestion", r -> rob(s, r));
        s.put("Live.CommitRobAnswer", r -> commitRobAnswer(s, r));
        s.put("Live.GetExamList", r -> examList(s, r));
        s.put("Live.GetQuestionList", r -> questionList(s, r));
        s.put("Live.CommitAnswer", r -> commitAnswer(s, r));
        s.put("Live.GetCourseWare", r -> Services.Reply.list(items(s, "liveCoursewares", r.get("courseid"))));
        s.put("Exam.SetScore", r -> setScore(s, r));
        s.put("Exam.GetRank", r -> rank(s, r));
        s.put("Exam.GetList", r -> rankList(s, r));
        // each courseware file, a PDF of its name, is kept with the uploaded files at its fileUrl
        for (Object o : s.store.list("liveCoursewares")) {
            JSONObject c = (JSONObject) o;
            MeServices.files(s).put(c.getString("fileUrl"), Base64.getEncoder().encodeToString(WrongBookServices.pdf(Collections.singletonList(c.getString("name")))));
        }
        // a room's course shows in its detail who hosts the room, whether its chat is open and,
        // when it has one of its own, its project type (4: small class)
        for (Object o : s.store.list("liveRooms")) {
            JSONObject room = (JSONObject) o;
            JSONObject course = s.store.find("courses", room.getString("id"));
            if (course != null) {
                course.put("liveUid", room.getString("liveuid"));
                course.put("chatopen", room.getString("chatopen"));
                if (room.containsKey("projectType")) {
                    course.put("projectType", room.getIntValue("projectType"));
                }
            }
        }
    }

    /** keys of a room's expand parameters that travel encoded */
    private static final String[] ENCODED = {"sound_appid", "pano_appid", "netless_appid", "uuid", "roomtoken", "url"};

    private static JSONObject room(Services s, Services.Req r) {
        return s.store.find("liveRooms", r.get("courseid"));
    }

    /**
     * Refused: not logged in, no room, a paid course not bought, a live not begun.
     */
    private static Services.Reply checkLive(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject room = room(s, r);
        JSONObject course = s.store.find("courses", r.get("courseid"));
        if (course == null) {
            return Services.Reply.fail(1, "该课程没有直播");
        }
        JSONArray bought = user.getJSONArray("bought");
        if (course.getIntValue("paytype") == 1 && (bought == null || !bought.contains(course.getString("id")))) {
            return Services.Reply.fail(2, "请先购买课程");
        }
        if (room == null) {
            return Services.Reply.fail(1, "该课程没有直播");
        }
        if (room.getIntValue("liveState") == 0) {
            return Services.Reply.fail(3, "直播尚未开始，开始时间 " + course.getString("starttime"));
        }
        JSONObject info = new JSONObject();
        info.put("islive", room.getIntValue("liveState"));
        info.put("rtc_type", room.getIntValue("rtc_type"));
        putRecords(s, info, room, user);
        return Services.Reply.one(info);
    }

    /**
     * An ended room's recordings ("records": {name, url, videoid}) as the app reads them: recordlist
     * their transcoded addresses, recordlist3 those with their Aliyun video, recordlist2 the ones
     * also on Aliyun with a fresh play certificate.
     */
    private static void putRecords(Services s, JSONObject info, JSONObject room, JSONObject user) {
        JSONArray urls = new JSONArray();
        JSONArray transcoded = new JSONArray();
        JSONArray aliyun = new JSONArray();
        JSONArray records = room.getIntValue("liveState") == 2 ? room.getJSONArray("records") : null;
        for (Object o : records == null ? new JSONArray() : records) {
            JSONObject record = (JSONObject) o;
            urls.add(record.getString("url"));
            JSONObject item = new JSONObject();
            item.put("url", record.getString("url"));
            item.put("ali_videoid", record.getString("videoid"));
            item.put("is_play", "1");
            item.put("is_download", "0");
            transcoded.add(item);
            JSONObject cert = MediaServices.playCert(s, record.getString("videoid"), user);
            if (cert != null) {
                item = (JSONObject) item.clone();
                item.remove("url");
                item.put("name", record.getString("name"));
                item.put("play_cert", cert);
                aliyun.add(item);
            }
        }
        info.put("recordlist", urls);
        info.put("recordlist2", aliyun);
        info.put("recordlist3", transcoded);
    }

    private static Services.Reply enterRoom(Services s, Services.Req r) {
        Services.Reply check = checkLive(s, r);
        if (check.code != 0) {
            return check;
        }
        JSONObject room = room(s, r);
        RoomServer server = RoomServer.get();
        JSONObject info = new JSONObject();
        info.put("liveUid", room.getString("liveuid"));
        info.put("stream", room.getString("stream"));
        info.put("liveType", room.getIntValue("liveType"));
        info.put("liveState", room.getIntValue("liveState"));
        info.put("liveMode", room.getIntValue("liveMode"));
        info.put("pull", Services.encode(room.getString("pull")));
        info.put("chatserver", server.address());
        info.put("chatopen", room.getString("chatopen"));
        info.put("pptList", room.getJSONArray("pptList"));
        info.put("liveGuide", room.getString("liveGuide"));
        info.put("nums", server.size(RoomServer.roomKey(room.getString("liveuid"), room.getString("stream"))));
        JSONObject expand = new JSONObject();
        JSONObject roomExpand = room.getJSONObject("expand");
        if (roomExpand != null) {
            expand.putAll(roomExpand);
            for (String k : ENCODED) {
                if (expand.containsKey(k)) {
                    expand.put(k, Services.encode(expand.getString(k)));
                }
            }
        }
        expand.put("shutup_room", room.getIntValue("shutup_room"));
        JSONArray shut = room.getJSONArray("shutup_users");
        expand.put("shutup_me", shut != null && shut.contains(r.get("uid")) ? 1 : 0);
        info.put("expandParm", expand.toJSONString());
        return Services.Reply.one(info);
    }

    private static Services.Reply userList(Services s, Services.Req r) {
        JSONObject room = room(s, r);
        JSONObject info = new JSONObject();
        List<JSONObject> users = new ArrayList<>();
        for (Object o : items(s, "liveChats", r.get("courseid"))) {
            String uid = ((JSONObject) o).getString("uid");
            JSONObject u = s.store.find("users", uid);
            if (u != null && users.stream().noneMatch(x -> uid.equals(x.getString("id")))) {
                JSONObject item = new JSONObject();
                item.put("id", uid);
                item.put("userNiceName", u.getString("user_nicename"));
                item.put("avatar", u.getString("avatar"));
                users.add(item);
            }
        }
        info.put("nums", room == null ? 0 : RoomServer.get().size(RoomServer.roomKey(room.getString("liveuid"), room.getString("stream"))));
        info.put("list", new JSONArray(new ArrayList<Object>(Services.page(r, users))));
        return Services.Reply.one(info);
    }

    /**
     * Stores the message; refused while the room or the user is muted.
     */
    private static Services.Reply sendChat(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject room = room(s, r);
        if (room == null) {
            return Services.Reply.fail(1, "该课程没有直播");
        }
        JSONArray shut = room.getJSONArray("shutup_users");
        if (room.getIntValue("shutup_room") == 1 || (shut != null && shut.contains(user.getString("id")))) {
            return Services.Reply.fail(2, "你已被禁言");
        }
        if ((r.get("content") == null || r.get("content").trim().isEmpty()) && r.get("url") == null) {
            return Services.Reply.fail(3, "消息内容为空");
        }
        JSONArray chats = s.store.list("liveChats");
        JSONObject chat = new JSONObject();
        chat.put("id", String.valueOf(chats.size() + 1));
        chat.put("courseid", r.get("courseid"));
        chat.put("uid", user.getString("id"));
        chat.put("userNickName", user.getString("user_nicename"));
        chat.put("avatar", user.getString("avatar"));
        chat.put("type", r.getInt("type", 0));
        chat.put("content", r.get("content"));
        chat.put("url", r.get("url"));
        chat.put("voiceLength", r.getInt("voicelength", 0));
        chats.add(chat);
        return Services.Reply.one(chat);
    }

    private static Services.Reply userInfo(Services s, Services.Req r) {
        JSONObject u = s.store.find("users", r.get("touid"));
        if (u == null) {
            u = s.store.find("teachers", r.get("touid"));
        }
        if (u == null) {
            return Services.Reply.fail(1, "用户不存在");
        }
        JSONObject info = new JSONObject();
        info.put("id", u.getString("id"));
        info.put("userNiceName", u.getString("user_nicename"));
        info.put("user_nicename", u.getString("user_nicename"));
        info.put("avatar", u.getString("avatar"));
        return Services.Reply.one(info);
    }

    /**
     * The first user to rush wins; the room's rush is over after that.
     */
    private static Services.Reply rob(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject room = room(s, r);
        if (room == null) {
            return Services.Reply.fail(1, "该课程没有直播");
        }
        String winner = room.getString("rob_uid");
        if (winner != null && !winner.equals(user.getString("id"))) {
            return Services.Reply.fail(2, "已被其他同学抢到");
        }
        room.put("rob_uid", user.getString("id"));
        return Services.Reply.ok("抢答成功");
    }

    /**
     * The rush winner's answer to the rush question (the first question of the paper examid):
     * the right answer comes back as ans.
     */
    private static Services.Reply commitRobAnswer(Services s, Services.Req r) {
        if (r.user() == null) {
            return Services.Reply.expired();
        }
        JSONObject exam = s.store.find("liveExams", r.get("examid"));
        JSONArray choice = exam == null ? null : exam.getJSONObject("questions").getJSONArray("choice");
        if (choice == null || choice.isEmpty()) {
            return Services.Reply.fail(1, "试卷不存在");
        }
        JSONObject info = new JSONObject();
        info.put("ans", choice.getJSONObject(0).getString("rightAnswer"));
        return Services.Reply.one(info);
    }

    private static Services.Reply examList(Services s, Services.Req r) {
        JSONObject user = r.user();
        List<Object> out = new ArrayList<>();
        for (Object o : items(s, "liveExams", r.get("courseid"))) {
            JSONObject exam = (JSONObject) o;
            JSONObject item = new JSONObject();
            item.put("id", exam.getString("id"));
            item.put("title", exam.getString("title"));
            JSONObject answers = exam.getJSONObject("answers");
            // 2: answered (ClassTestPageAdapter shows 1 as ended)
            item.put("status", user != null && answers != null && answers.containsKey(user.getString("id")) ? 2 : 0);
            JSONObject q = exam.getJSONObject("questions");
            item.put("multipleChoiceCount", String.valueOf(size(q, "choice")));
            item.put("judgmentCount", String.valueOf(size(q, "judge")));
            item.put("writingCount", String.valueOf(size(q, "write")));
            out.add(item);
        }
        return Services.Reply.list(out);
    }

    private static Services.Reply questionList(Services s, Services.Req r) {
        JSONObject exam = s.store.find("liveExams", r.get("examid"));
        if (exam == null) {
            return Services.Reply.fail(1, "试卷不存在");
        }
        JSONObject q = (JSONObject) exam.getJSONObject("questions").clone();
        q.put("times", exam.getIntValue("times"));
        for (String k : new String[]{"choice", "judge", "write"}) {
            JSONArray list = q.getJSONArray(k);
            if (list != null) {
                JSONArray copy = new JSONArray();
                for (Object o : list) {
                    JSONObject item = (JSONObject) ((JSONObject) o).clone();
                    item.remove("rightAnswer");
                    item.put("examid", exam.getString("id"));
                    copy.add(item);
                }
                q.put(k, copy);
            }
        }
        return Services.Reply.one(q);
    }

    /**
     * Scores the answers ({question id: answer}) against the right answers; one commit a user.
     */
    private static Services.Reply commitAnswer(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject exam = s.store.find("liveExams", r.get("examid"));
        if (exam == null) {
            return Services.Reply.fail(1, "试卷不存在");
        }
        JSONObject answers = exam.getJSONObject("answers");
        if (answers == null) {
            answers = new JSONObject();
            exam.put("answers", answers);
        }
        if (answers.containsKey(user.getString("id"))) {
            return Services.Reply.fail(2, "已经提交过了");
        }
        JSONObject given;
        try {
            given = JSONObject.parseObject(r.get("answers"));
        } catch (RuntimeException e) {
            given = null;
        }
        if (given == null) {
            return Services.Reply.fail(3, "答案格式错误");
        }
        int right = 0;
        JSONObject q = exam.getJSONObject("questions");
        for (String k : new String[]{"choice", "judge"}) {
            JSONArray list = q.getJSONArray(k);
            for (Object o : list == null ? new JSONArray() : list) {
                JSONObject item = (JSONObject) o;
                if (item.getString("rightAnswer").equalsIgnoreCase(given.getString(item.getString("id")))) {
                    right++;
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("right", right);
        result.put("answers", given);
        answers.put(user.getString("id"), result);
        return Services.Reply.ok("提交成功");
    }

    /** the practice running in the course's room: its last one */
    private static JSONObject practice(Services s, Services.Req r) {
        List<Object> all = items(s, "livePractices", r.get("courseid"));
        return all.isEmpty() ? null : (JSONObject) all.get(all.size() - 1);
    }

    /**
     * Scores a practice's answers (a JSON array in question order: the chosen letters, or a
     * fill-in's blanks as a JSON array) against its right answers;
     * the last commit of a user counts.
     */
    private static Services.Reply setScore(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject practice = practice(s, r);
        if (practice == null) {
            return Services.Reply.fail(1, "没有进行中的练习");
        }
        JSONArray given;
        try {
            given = JSONArray.parseArray(r.get("result"));
        } catch (RuntimeException e) {
            given = null;
        }
        if (given == null) {
            return Services.Reply.fail(3, "答案格式错误");
        }
        JSONArray list = practice.getJSONArray("list");
        JSONArray rights = new JSONArray();
        float score = 0;
        for (int i = 0; i < list.size(); i++) {
            JSONObject q = list.getJSONObject(i);
            boolean right = i < given.size() && (q.getIntValue("type") == 4 ? blanksRight(q.getJSONArray("answer"), given.getString(i))
                    : q.getString("answer").equalsIgnoreCase(given.getString(i)));
            rights.add(right ? "1" : "0");
            if (right) {
                score += q.getFloatValue("score");
            }
        }
        JSONObject scores = practice.getJSONObject("scores");
        if (scores == null) {
            scores = new JSONObject();
            practice.put("scores", scores);
        }
        String text = new java.math.BigDecimal(String.valueOf(score)).stripTrailingZeros().toPlainString();
        scores.put(user.getString("id"), text);
        JSONObject info = new JSONObject();
        info.put("score", text);
        info.put("total", practice.getString("total"));
        info.put("rights", rights);
        return Services.Reply.one(info);
    }

    /** a fill-in answer (a JSON array of the blanks' texts) is right when each blank holds one of its accepted texts */
    private static boolean blanksRight(JSONArray accepted, String given) {
        JSONArray blanks = given == null || !given.startsWith("[") ? new JSONArray() : JSONArray.parseArray(given);
        for (int b = 0; b < accepted.size(); b++) {
            if (b >= blanks.size() || !accepted.getJSONArray(b).contains(blanks.getString(b))) {
                return false;
            }
        }
        return true;
    }

    /** the practice's scores, best first */
    private static List<JSONObject> ranked(Services s, JSONObject practice) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject scores = practice.getJSONObject("scores");
        for (String uid : scores == null ? new java.util.HashSet<String>() : scores.keySet()) {
            JSONObject u = s.store.find("users", uid);
            JSONObject item = new JSONObject();
            item.put("uid", uid);
            item.put("user_nickname", u == null ? uid : u.getString("user_nicename"));
            item.put("score", scores.getString(uid));
            out.add(item);
        }
        out.sort((a, b) -> Float.compare(b.getFloatValue("score"), a.getFloatValue("score")));
        for (int i = 0; i < out.size(); i++) {
            // equal scores share a rank
            boolean tie = i > 0 && out.get(i - 1).getFloatValue("score") == out.get(i).getFloatValue("score");
            out.get(i).put("rank", tie ? out.get(i - 1).getIntValue("rank") : i + 1);
        }
        return out;
    }

    /**
     * The user's rank in the practice and the share (percent) of the others scoring below.
     */
    private static Services.Reply rank(Services s, Services.Req r) {
        JSONObject user = r.user();
        if (user == null) {
            return Services.Reply.expired();
        }
        JSONObject practice = practice(s, r);
        List<JSONObject> all = practice == null ? new ArrayList<>() : ranked(s, practice);
        JSONObject self = all.stream().filter(x -> user.getString("id").equals(x.getString("uid"))).findFirst().orElse(null);
        if (self == null) {
            return Services.Reply.fail(2, "还没有提交答案");
        }
        long below = all.stream().filter(x -> x.getFloatValue("score") < self.getFloatValue("score")).count();
        JSONObject info = new JSONObject();
        info.put("rank", self.getIntValue("rank"));
        info.put("out", all.size() <= 1 ? 0 : below * 100 / (all.size() - 1));
        info.put("score", self.getString("score"));
        return Services.Reply.one(info);
    }

    private static Services.Reply rankList(Services s, Services.Req r) {
        JSONObject practice = practice(s, r);
        return Services.Reply.list(practice == null ? new ArrayList<>() : Services.page(r, ranked(s, practice)));
    }

    private static int size(JSONObject q, String k) {
        JSONArray a = q == null ? null : q.getJSONArray(k);
        return a == null ? 0 : a.size();
    }

    private static List<Object> items(Services s, String list, String courseId) {
        List<Object> out = new ArrayList<>();
        JSONArray all = s.store.list(list);
        for (Object o : all == null ? new JSONArray() : all) {
            if (((JSONObject) o).getString("courseid").equals(courseId)) {
                out.add(o);
            }
        }
        return out;
    }
}
