// Part of the stand-in backend (see Backend.java): homework and exams. Papers, questions and
// homework come from data-exam.json; answers, scores, favourites and the wrong book are kept per
// user and computed from what the app sends.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * Maps request names to handlers that read and change shared lists in s.store, scoring each answer
 * with score() as it arrives. An exam attempt runs GetTopic (which opens or reopens the user's
 * session), then SetAnswer (refused once a positive time limit plus GRACE has passed), then
 * EndTests, which totals the scores and files missed questions in the wrongbook list; GetScore
 * then ranks the attempt against the handed-in sessions of that paper. Practice records follow the
 * same answer-then-end cycle, keyed by question id instead of position. Homework hand-ins build a
 * scoring key from the task and replace the wrongbook rows of the questions answered.
 */
final class ExamServices {
    /** seconds an answer may come in after the time limit (network delay) */
    static final int GRACE = 30;

    private final Services s;

    private ExamServices(Services s) {
        this.s = s;
    }

    static void register(Services s) {
        s.store.merge("data-exam.json");
        ExamServices e = new ExamServices(s);
        s.put("Tests.GetClass", r -> Services.Reply.list(s.store.list("examClasses")));
        s.put("Tests.GetList", e::getList);
        s.put("Tests.GetMyTests", e::getMyTests);
        s.put("Tests.GetTests", e::getTests);
        s.put("Tests.Check", e::check);
        s.put("Tests.GetTopic", e::getTopic);
        s.put("Tests.SetAnswer", e::setAnswer);
        s.put("Tests.EndTests", e::endTests);
        s.put("Tests.GetScore", e::getScore);
        s.put("Tests.GetCert", e::getCert);
        s.put("Tests.GetAnswerRecord", e::getAnswerRecord);
        s.put("Topic.SetFav", e::setFav);
        s.put("Topic.GetFavList", e::getFavList);
        s.put("Wrongbook.SetWrong", e::setWrong);
        s.put("Wrongbook.GetList", e::getWrongList);
        s.put("Wrongbook.SetGrasp", e::setGrasp);
        s.put("Wrongbook.GetInfo", e::getWrongInfo);
        s.put("Wrongbook.GetCount", e::getWrongCount);
        s.put("Wrongbook.Add", e::addOwnWrong);
        s.put("Wrongbook.Del", e::delWrong);
        s.put("Tests.GetWrongbookList", e::wrongTree);
        s.put("Wrongbook.GetWrongbookList", e::practiceWrongTree);
        s.put("Tests.GetWrongbookDetails", e::wrongDetails);
        s.put("Wrongbook.GetWrongbookDetails", e::practiceWrongDetails);
        s.put("Tests.delWrongbookList", e::delWrongList);
        s.put("QuestionClassification.SetQuestionError", e::setQuestionError);
        s.put("Topic.GetClassList", e::topicClasses);
        s.put("Topic.GetList", e::topicList);
        for (String kind : new String[]{"QuestionClassification", "IntelligentTest"}) {
            s.put(kind + ".SetAnswer", r -> e.practiceAnswer(r, kind));
            s.put(kind + ".EndTests", r -> e.practiceEnd(r, kind));
            s.put(kind + ".GetScore", r -> e.practiceScore(r, kind));
            s.put(kind + ".Renewal", r -> e.practiceRenewal(r, kind));
            s.put(kind + ".GetQuestion", r -> e.practiceQuestions(r, kind));
            s.put(kind + ".GetAnswerRecord", r -> e.practiceRecords(r, kind));
        }
        s.put("QuestionClassification.GetList", e::practiceStart);
        s.put("IntelligentTest.GetTopicList", e::practiceStart);
        s.put("IntelligentTest.GetList", e::practicePapers);
        s.put("Task.GetWait", r -> e.tasks(r, 0));
        s.put("Task.GetComplete", r -> e.tasks(r, 1));
        s.put("Task.GetTimeout", r -> e.tasks(r, 2));
        s.put("Task.GetTask", e::getTask);
        s.put("Task.SetTask", r -> e.setTask(r, false));
        s.put("Task.UpTask", r -> e.setTask(r, true));
        // each certificate's picture, a plain placeholder, served at /files/cert/<name>
        for (JSONObject p : s.filter("examPapers", p -> p.getString("cert") != null && !p.getString("cert").isEmpty())) {
            MeServices.files(s).put("/files/cert/" + p.getString("cert"), Base64.getEncoder().encodeToString(placeholderPng()));
        }
    }

    /** a PNG of one solid rectangle */
    private static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2C94C));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return out.toByteArray();
    }

    /** the address a path of this backend is reached at by the app */
    private static String address(String path) {
        return "http://" + System.getProperty("backend.host", "127.0.0.1") + ":" + System.getProperty("backend.port", "8080") + path;
    }

    // ---- exam papers ----

    private Services.Reply getList(Services.Req r) {
        JSONObject user = r.user();
        String catid = r.get("catid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.filter("examPapers", p -> catid == null || catid.isEmpty() || "0".equals(catid) || catid.equals(p.getString("catid")))) {
            out.add(paper(user, p));
        }
        return Services.Reply.list(Services.page(r, out));
    }

    private Services.Reply getMyTests(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        String catid = r.get("catid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.filter("examPapers", p -> catid == null || catid.isEmpty() || "0".equals(catid) || catid.equals(p.getString("catid")))) {
            if (session(user, p.getString("id"), false) != null) out.add(paper(user, p));
        }
        return Services.Reply.list(Services.page(r, out));
    }

    private JSONObject paper(JSONObject user, JSONObject p) {
        JSONObject item = (JSONObject) p.clone();
        item.remove("questions");
        // the paper's PDF, served by WrongBookServices, on the address the app reaches this backend at
        if (p.getString("dow_url") != null && !p.getString("dow_url").isEmpty()) item.put("dow_url", address("/files/exam/" + p.getString("dow_url")));
        item.put("isbuy", bought(user, p) ? 1 : 0);
        JSONObject result = session(user, p.getString("id"), false);
        // as ExamBean reads it: 1 open and not taken, 4 taken but not handed in, 3 handed in
        item.put("status", result == null ? 1 : result.getIntValue("ended") == 1 ? 3 : 4);
        return item;
    }

    /** a free paper counts as bought; a paid one only when the user's bought list holds it */
    private static boolean bought(JSONObject user, JSONObject paper) {
        if (paper.getIntValue("paytype") == 0) return true;
        JSONArray list = user == null ? null : user.getJSONArray("boughtTests");
        return list != null && list.contains(paper.getString("id"));
    }

    private Services.Reply getTests(Services.Req r) {
        JSONObject p = s.store.find("examPapers", r.get("testsid"));
        if (p == null) return Services.Reply.fail(1, "试卷不存在");
        JSONObject item = paper(r.user(), p);
        item.put("nums", p.getJSONArray("questions").size());
        // the paper's parts, one per question type, each opening at its first question (1-based)
        JSONArray parts = new JSONArray();
        JSONArray ids = p.getJSONArray("questions");
        for (int type = 0; type < TYPE_NAMES.length; type++) {
            for (int i = 0; i < ids.size(); i++) {
                if (s.store.find("examQuestions", ids.getString(i)).getIntValue("type") == type) {
                    JSONObject part = new JSONObject();
                    part.put("name", TYPE_NAMES[type]);
                    part.put("startindex", i + 1);
                    parts.add(part);
                    break;
                }
            }
        }
        JSONObject classification = new JSONObject();
        classification.put("type", parts);
        item.put("classification", classification);
        return Services.Reply.one(item);
    }

    /**
     * May the user take the paper: logged in, and a retake only where allowed. An unbought paid
     * paper passes here (the app then goes to pay); its questions stay locked (getTopic).
     */
    private Services.Reply check(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject p = s.store.find("examPapers", r.get("testsid"));
        if (p == null) return Services.Reply.fail(1, "试卷不存在");
        JSONObject session = session(user, p.getString("id"), false);
        if (session != null && session.getIntValue("ended") == 1 && p.getIntValue("canre") != 1) {
            return Services.Reply.fail(1003, "本试卷不可重复考试");
        }
        return Services.Reply.ok("");
    }

    /**
     * The questions of a paper with the user's saved answers. Type 0: the first call starts the
     * attempt (a retake after an ended attempt starts a new one); the time limit runs from there.
     * Types 2 (only those not answered right), 3 and 4 (all) give the analysis of the handed-in
     * attempt, with its scores.
     */
    private Services.Reply getTopic(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject p = s.store.find("examPapers", r.get("testsid"));
        if (p == null) return Services.Reply.fail(1, "试卷不存在");
        if (!bought(user, p)) return Services.Reply.fail(1002, "请先购买试卷");
        JSONObject session = session(user, p.getString("id"), false);
        int type = r.getInt("type", 0);
        if (type >= 2) {
            if (session == null || session.getIntValue("ended") != 1) return Services.Reply.fail(1, "尚未交卷");
            JSONArray list = questionList(user, p, session, true);
            if (type == 2) list.removeIf(q -> ((JSONObject) q).getJSONObject("rs_user") != null
                    && ((JSONObject) q).getJSONObject("rs_user").getIntValue("isok") == 1);
            JSONObject info = new JSONObject();
            info.put("showscore", p.getIntValue("showscore"));
            info.put("list", list);
            return Services.Reply.one(info);
        }
        if (session == null || session.getIntValue("ended") == 1) {
            session = session(user, p.getString("id"), true);
        }
        int exp = p.getIntValue("exp");
        JSONObject info = new JSONObject();
        info.put("exp", exp <= 0 ? exp : Math.max(0, exp - (int) (now() - session.getLongValue("start"))));
        info.put("showscore", p.getIntValue("showscore"));
        info.put("list", questionList(user, p, session, false));
        return Services.Reply.one(info);
    }

    private JSONArray questionList(JSONObject user, JSONObject p, JSONObject session, boolean withResult) {
        JSONArray list = new JSONArray();
        JSONArray ids = p.getJSONArray("questions");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject q = s.store.find("examQuestions", ids.getString(i));
            JSONObject item = question(user, q, p.getString("id"));
            item.put("qid", String.valueOf(i + 1));
            item.put("use_qid", q.getString("id"));
            JSONObject answer = session.getJSONObject("answers").getJSONObject(String.valueOf(i + 1));
            item.put("isans", answer == null ? 0 : 1);
            if (answer != null) {
                JSONObject rs = new JSONObject();
                rs.put("rs", answer.get("rs") instanceof JSONArray ? answer.getJSONArray("rs").toJSONString() : answer.getString("rs"));
                if (withResult) {
                    rs.put("isok", answer.getIntValue("isok"));
                    rs.put("score", answer.getFloatValue("score"));
                }
                item.put("rs_user", rs);
            }
            list.add(item);
        }
        return list;
    }

    /** a question as the app reads it, with the user's favourite and wrong-book marks */
    private JSONObject question(JSONObject user, JSONObject q, String testId) {
        JSONObject item = (JSONObject) q.clone();
        item.put("testid", testId);
        String uid = user == null ? "" : user.getString("id");
        item.put("isfav", s.filter("examFavs", f -> uid.equals(f.getString("uid")) && q.getString("id").equals(f.getString("qid"))).isEmpty() ? 0 : 1);
        JSONObject wrong = wrong(uid, q.getString("id"));
        item.put("iswrong", wrong == null ? 0 : 1);
        item.put("wrongid", wrong == null ? null : wrong.getString("id"));
        return item;
    }

    /** one answer: {"qid": index in the paper, "rs": ..., "use_time": ...}; scored as it comes in */
    private Services.Reply setAnswer(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject p = s.store.find("examPapers", r.get("testsid"));
        JSONObject session = p == null ? null : session(user, p.getString("id"), false);
        if (session == null || session.getIntValue("ended") == 1) return Services.Reply.fail(1, "考试未开始或已交卷");
        if (overTime(p, session)) return Services.Reply.fail(1004, "考试时间已到");
        JSONObject answer = JSON.parseObject(r.get("result"));
        String index = answer.getString("qid");
        int i = Integer.parseInt(index.split("\\.")[0]) - 1;
        JSONArray ids = p.getJSONArray("questions");
        if (i < 0 || i >= ids.size()) return Services.Reply.fail(1, "题目不存在");
        JSONObject q = s.store.find("examQuestions", ids.getString(i));
        float score = score(q, answer.get("rs"));
        answer.put("score", score);
        answer.put("isok", score >= q.getFloatValue("score") && score > 0 ? 1 : 0);
        session.getJSONObject("answers").put(String.valueOf(i + 1), answer);
        return Services.Reply.ok("");
    }

    private static boolean overTime(JSONObject paper, JSONObject session) {
        int exp = paper.getIntValue("exp");
        return exp > 0 && now() - session.getLongValue("start") > exp + GRACE;
    }

    /** hands the paper in: the score is the sum of the scored answers; wrong ones go to the wrong book */
    private Services.Reply endTests(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject p = s.store.find("examPapers", r.get("testsid"));
        JSONObject session = p == null ? null : session(user, p.getString("id"), false);
        if (session == null) return Services.Reply.fail(1, "考试未开始");
        if (session.getIntValue("ended") == 1) return Services.Reply.ok("已交卷");
        float total = 0;
        int right = 0;
        JSONArray ids = p.getJSONArray("questions");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject answer = session.getJSONObject("answers").getJSONObject(String.valueOf(i + 1));
            if (answer != null) total += answer.getFloatValue("score");
            if (answer != null && answer.getIntValue("isok") == 1) {
                right++;
            } else if (wrong(user.getString("id"), ids.getString(i)) == null) {
                addWrong(user.getString("id"), ids.getString(i), p.getString("id"), answer == null ? "" : String.valueOf(answer.get("rs")));
            }
        }
        session.put("ended", 1);
        session.put("score", total);
        session.put("right", right);
        session.put("error", ids.size() - right);
        session.put("end", now());
        return Services.Reply.ok("交卷成功");
    }

    private Services.Reply getScore(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject p = s.store.find("examPapers", r.get("testsid"));
        JSONObject session = p == null ? null : session(user, p.getString("id"), false);
        if (session == null || session.getIntValue("ended") != 1) return Services.Reply.fail(1, "尚未交卷");
        JSONObject info = new JSONObject();
        info.put("id", p.getString("id"));
        info.put("showrs", "1");
        info.put("showq", "1");
        info.put("showans", "1");
        info.put("isview", "1");
        info.put("status", "1");
        info.put("canre", String.valueOf(p.getIntValue("canre")));
        info.put("score", fmt(session.getFloatValue("score")));
        info.put("length", String.valueOf(session.getLongValue("end") - session.getLongValue("start")));
        info.put("correct_nums", String.valueOf(session.getIntValue("right")));
        info.put("error_nums", String.valueOf(session.getIntValue("error")));
        info.put("uptime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(session.getLongValue("end") * 1000)));
        boolean passed = session.getFloatValue("score") >= p.getFloatValue("pass");
        String cert = p.getString("cert");
        info.put("cert", passed && cert != null && !cert.isEmpty() ? address("/files/cert/" + cert) : "");
        // results of everyone who handed this paper in
        List<JSONObject> all = s.filter("examSessions", x -> p.getString("id").equals(x.getString("testsid")) && x.getIntValue("ended") == 1);
        float sum = 0, max = 0;
        int rank = 1;
        for (JSONObject x : all) {
            sum += x.getFloatValue("score");
            max = Math.max(max, x.getFloatValue("score"));
            if (x.getFloatValue("score") > session.getFloatValue("score")) rank++;
        }
        int questions = p.getJSONArray("questions").size();
        JSONObject st = new JSONObject();
        st.put("title", p.getString("title"));
        st.put("totalScores", fmt(sum));
        st.put("totalUser", String.valueOf(all.size()));
        st.put("maxScore", fmt(max));
        st.put("ranking", String.valueOf(rank));
        st.put("radio", (all.size() - rank + 1) * 100 / Math.max(1, all.size()) + "%");
        st.put("correctRate", session.getIntValue("right") * 100 / Math.max(1, questions) + "%");
        info.put("statistics", Services.info(st));
        info.put("rank", String.valueOf(rank));
        JSONArray radar = new JSONArray();
        JSONArray ids = p.getJSONArray("questions");
        for (int type : new int[]{0, 1, 2, 3, 4}) {
            float got = 0, full = 0;
            for (int i = 0; i < ids.size(); i++) {
                JSONObject q = s.store.find("examQuestions", ids.getString(i));
                if (q.getIntValue("type") != type) continue;
                full += q.getFloatValue("score");
                JSONObject answer = session.getJSONObject("answers").getJSONObject(String.valueOf(i + 1));
                if (answer != null) got += answer.getFloatValue("score");
            }
            if (full > 0) {
                JSONObject item = new JSONObject();
                item.put("name", TYPE_NAMES[type]);
                item.put("score", got);
                item.put("total", full);
                radar.add(item);
            }
        }
        info.put("radar", radar);
        info.put("question", questionList(user, p, session, true));
        return Services.Reply.one(info);
    }

    static final String[] TYPE_NAMES = {"判断题", "单选题", "多选题", "简答题", "填空题"};

    private Services.Reply getCert(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : s.filter("examSessions", x -> user.getString("id").equals(x.getString("uid")) && x.getIntValue("ended") == 1)) {
            JSONObject p = s.store.find("examPapers", x.getString("testsid"));
            if (p.getString("cert") != null && !p.getString("cert").isEmpty() && x.getFloatValue("score") >= p.getFloatValue("pass")) {
                JSONObject cert = new JSONObject();
                cert.put("id", p.getString("id"));
                cert.put("title", p.getString("title"));
                cert.put("img", address("/files/cert/" + p.getString("cert")));
                out.add(cert);
            }
        }
        return Services.Reply.list(out);
    }

    private Services.Reply getAnswerRecord(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : s.filter("examSessions", x -> user.getString("id").equals(x.getString("uid")))) {
            JSONObject p = s.store.find("examPapers", x.getString("testsid"));
            JSONObject item = new JSONObject();
            item.put("id", p.getString("id"));
            item.put("testsid", p.getString("id"));
            item.put("tName", p.getString("title"));
            item.put("score", fmt(x.getFloatValue("score")));
            item.put("starttime", String.valueOf(x.getLongValue("start")));
            item.put("actiontime", x.getIntValue("ended") == 1 ? String.valueOf(x.getLongValue("end")) : "");
            item.put("totalNum", String.valueOf(p.getJSONArray("questions").size()));
            item.put("correct_nums", String.valueOf(x.getIntValue("right")));
            item.put("error_nums", String.valueOf(x.getIntValue("error")));
            item.put("finish", x.getIntValue("ended") == 1);
            out.add(item);
        }
        return Services.Reply.list(out);
    }

    /** the user's attempt at a paper (the latest); create starts a new one */
    private JSONObject session(JSONObject user, String testsid, boolean create) {
        String uid = user == null ? "" : user.getString("id");
        JSONObject found = null;
        for (JSONObject x : s.filter("examSessions", x -> uid.equals(x.getString("uid")) && testsid.equals(x.getString("testsid")))) {
            found = x;
        }
        if (create) {
            if (found != null) s.store.list("examSessions").remove(found);
            found = new JSONObject();
            found.put("uid", uid);
            found.put("testsid", testsid);
            found.put("start", now());
            found.put("answers", new JSONObject());
            s.store.list("examSessions").add(found);
        }
        return found;
    }

    static String fmt(float score) {
        return score == (long) score ? String.valueOf((long) score) : String.valueOf(score);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Points an answer earns. Types 0 (true/false), 1 (single), 2 (multiple) and 5 must match the
     * right answer (multiple choice in any order); type 4 (blanks) earns its share for each blank
     * matching one of the accepted texts (spaces ignored); type 3 (written) earns its points when
     * it holds every keyword of the question, else none.
     */
    static float score(JSONObject q, Object rs) {
        float full = q.getFloatValue("score");
        JSONObject key = q.getJSONObject("answer");
        int type = q.getIntValue("type");
        if (rs == null) return 0;
        if (type == 4) {
            JSONArray given = rs instanceof JSONArray ? (JSONArray) rs : JSON.parseArray(String.valueOf(rs));
            JSONArray accepted = key.getJSONArray("ans");
            int right = 0;
            for (int i = 0; i < accepted.size(); i++) {
                String g = i < given.size() && given.getString(i) != null ? given.getString(i).replace(" ", "") : "";
                if (!g.isEmpty() && JSON.parseArray(accepted.getString(i), String.class).contains(g)) right++;
            }
            return accepted.isEmpty() ? 0 : full * right / accepted.size();
        }
        String given = String.valueOf(rs).trim();
        if (type == 3) {
            JSONArray words = key.getJSONArray("keywords");
            if (given.isEmpty() || words == null) return 0;
            for (int i = 0; i < words.size(); i++) {
                if (!given.contains(words.getString(i))) return 0;
            }
            return full;
        }
        if (type == 2) {
            return sorted(given).equals(sorted(key.getString("rs"))) ? full : 0;
        }
        return given.equals(key.getString("rs")) ? full : 0;
    }

    private static String sorted(String choices) {
        String[] parts = choices.split(",");
        Arrays.sort(parts);
        return String.join(",", parts);
    }

    // ---- favourites, wrong book, error reports ----

    /** type 1 adds the question to the favourites, 2 removes it */
    private Services.Reply setFav(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        String qid = r.get("qid");
        if (qid == null) return Services.Reply.fail(1, "题目不存在");
        JSONArray favs = s.store.list("examFavs");
        favs.removeIf(f -> user.getString("id").equals(((JSONObject) f).getString("uid")) && qid.equals(((JSONObject) f).getString("qid")));
        if (r.getInt("type", 1) == 1) {
            JSONObject fav = new JSONObject();
            fav.put("uid", user.getString("id"));
            fav.put("qid", qid);
            fav.put("testid", r.get("testid"));
            favs.add(fav);
            return Services.Reply.ok("收藏成功");
        }
        return Services.Reply.ok("已取消收藏");
    }

    private Services.Reply getFavList(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : s.filter("examFavs", f -> user.getString("id").equals(f.getString("uid")))) {
            JSONObject q = s.store.find("examQuestions", f.getString("qid"));
            if (q == null) continue;
            JSONObject item = question(user, q, f.getString("testid"));
            // the id the app sends back to unmark it
            item.put("use_qid", q.getString("id"));
            out.add(item);
        }
        return Services.Reply.list(out);
    }

    private JSONObject wrong(String uid, String qid) {
        for (JSONObject w : s.filter("wrongbook", w -> uid.equals(w.getString("uid")) && qid.equals(w.getString("qid")))) {
            return w;
        }
        return null;
    }

    private JSONObject addWrong(String uid, String qid, String testsid, String ans) {
        JSONObject w = new JSONObject();
        JSONArray all = s.store.list("wrongbook");
        int next = 1;
        for (Object o : all) next = Math.max(next, ((JSONObject) o).getIntValue("id") + 1);
        w.put("id", String.valueOf(next));
        w.put("uid", uid);
        w.put("qid", qid);
        w.put("testsid", testsid);
        w.put("ans", ans);
        w.put("status", 0);
        w.put("time", now());
        w.put("addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        all.add(w);
        return w;
    }

    /** toggles a question in the wrong book */
    private Services.Reply setWrong(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        String qid = r.get("qid");
        if (qid == null || s.store.find("examQuestions", qid.split("\\.")[0]) == null) return Services.Reply.fail(1, "题目不存在");
        JSONObject w = wrong(user.getString("id"), qid);
        if (w != null) {
            s.store.list("wrongbook").remove(w);
            return Services.Reply.ok("已移出错题本");
        }
        addWrong(user.getString("id"), qid, r.get("testsid"), r.get("ans"));
        return Services.Reply.ok("已加入错题本");
    }

    /**
     * A wrong-book row: type 1 a question answered wrong (content its stem, answer the right and
     * the user's answer), type 0 one the user made from a photo (content the picture).
     */
    private JSONObject wrongRow(JSONObject w) {
        JSONObject item = new JSONObject();
        item.put("id", w.getString("id"));
        item.put("status", w.getIntValue("status"));
        item.put("addtime", w.getString("addtime"));
        if (w.getIntValue("self") == 1) {
            item.put("type", 0);
            item.put("content", w.getString("content"));
            JSONObject answer = new JSONObject();
            answer.put("type", 3);
            answer.put("rs", w.getString("answer"));
            answer.put("des", w.getString("des"));
            item.put("answer", answer);
            return item;
        }
        JSONObject q = w.getJSONObject("question") != null ? w.getJSONObject("question")
                : s.store.find("examQuestions", w.getString("qid").split("\\.")[0]);
        item.put("type", 1);
        JSONObject stem = new JSONObject();
        stem.put("title", q.getString("title"));
        stem.put("type", q.getIntValue("type"));
        item.put("content", stem);
        JSONObject key = q.getJSONObject("answer");
        JSONObject answer = new JSONObject();
        answer.put("type", q.getIntValue("type"));
        answer.put("score", q.getFloatValue("score"));
        answer.put("rs", q.getIntValue("type") == 4 ? key.getJSONArray("ans") : key.get("rs"));
        answer.put("nums", key.getIntValue("nums"));
        JSONObject mine = new JSONObject();
        Object ans = w.get("ans");
        mine.put("rs", q.getIntValue("type") == 4 && ans instanceof String && ((String) ans).startsWith("[") ? JSON.parseArray((String) ans) : ans);
        answer.put("rs_user", mine);
        item.put("answer", answer);
        return item;
    }

    /** status 0: still to learn, 1: grasped */
    private Services.Reply getWrongList(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        int status = r.getInt("status", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : s.filter("wrongbook", w -> user.getString("id").equals(w.getString("uid")) && w.getIntValue("status") == status)) {
            out.add(wrongRow(w));
        }
        return Services.Reply.list(Services.page(r, out));
    }

    private Services.Reply getWrongInfo(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject w = ownWrong(r, user);
        if (w == null) return Services.Reply.fail(1, "错题不存在");
        JSONObject row = wrongRow(w);
        if (w.getIntValue("self") == 1) {
            // the self-made question's detail reads its answer as a list of pictures, its note beside it
            String ans = w.getString("answer");
            row.put("answer", ans != null && ans.startsWith("[") ? JSON.parseArray(ans) : new JSONArray(new ArrayList<Object>(Arrays.asList(ans))));
            row.put("des", w.getString("des"));
        }
        return Services.Reply.one(row);
    }

    private Services.Reply getWrongCount(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        List<JSONObject> all = s.filter("wrongbook", w -> user.getString("id").equals(w.getString("uid")));
        int ok = 0;
        for (JSONObject w : all) if (w.getIntValue("status") == 1) ok++;
        JSONObject info = new JSONObject();
        info.put("total", all.size());
        info.put("ok", ok);
        return Services.Reply.one(info);
    }

    /** a wrong question made by the user: the picture of it, its answer and a note */
    private Services.Reply addOwnWrong(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        String content = r.get("content");
        if (content == null || content.isEmpty()) return Services.Reply.fail(1, "请上传题目图片");
        // the picture is the key of a file uploaded before: kept as the address it is served at
        String path = MeServices.filePath(s, content);
        if (path == null) return Services.Reply.fail(1, "图片不存在");
        JSONObject w = addWrong(user.getString("id"), "self", "", "");
        w.put("self", 1);
        w.put("content", address(path));
        w.put("answer", r.get("answer"));
        w.put("des", r.get("des"));
        return Services.Reply.ok("添加成功");
    }

    private JSONObject ownWrong(Services.Req r, JSONObject user) {
        JSONObject w = s.store.find("wrongbook", r.get("id"));
        return w != null && user.getString("id").equals(w.getString("uid")) ? w : null;
    }

    private Services.Reply setGrasp(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject w = ownWrong(r, user);
        if (w == null) return Services.Reply.fail(1, "错题不存在");
        w.put("status", 1);
        return Services.Reply.ok("已掌握");
    }

    private Services.Reply delWrong(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject w = ownWrong(r, user);
        if (w == null) return Services.Reply.fail(1, "错题不存在");
        s.store.list("wrongbook").remove(w);
        return Services.Reply.ok("删除成功");
    }

    /** the user's wrong questions by paper, those added since addtime (0: all) */
    private Services.Reply wrongTree(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        long since = r.getInt("addtime", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.filter("examPapers", p -> true)) {
            int n = 0;
            for (JSONObject w : s.filter("wrongbook", w -> user.getString("id").equals(w.getString("uid")) && p.getString("id").equals(w.getString("testsid")))) {
                if (w.getLongValue("time") >= since) n++;
            }
            if (n > 0) {
                JSONObject item = new JSONObject();
                item.put("id", p.getString("id"));
                item.put("name", p.getString("title"));
                item.put("num", n);
                item.put("sum", n);
                out.add(item);
            }
        }
        return Services.Reply.list(out);
    }

    /** the practice tab of the book: questions missed in practice sessions, by question class */
    private Services.Reply practiceWrongTree(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        long since = r.getInt("addtime", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.filter("topicClasses", c -> true)) {
            int n = 0;
            for (JSONObject w : practiceWrongs(user, c)) {
                if (w.getLongValue("time") >= since) n++;
            }
            if (n > 0) {
                JSONObject item = new JSONObject();
                item.put("id", c.getString("id"));
                item.put("name", c.getString("group") + "·" + c.getString("title"));
                item.put("num", n);
                item.put("sum", n);
                out.add(item);
            }
        }
        return Services.Reply.list(out);
    }

    private List<JSONObject> practiceWrongs(JSONObject user, JSONObject c) {
        return s.filter("wrongbook", w -> user.getString("id").equals(w.getString("uid")) && "0".equals(w.getString("testsid"))
                && c.getJSONArray("qids").contains(w.getString("qid")));
    }

    private Services.Reply practiceWrongDetails(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject c = s.store.find("topicClasses", r.get("id"));
        List<JSONObject> out = new ArrayList<>();
        if (c != null) {
            for (JSONObject w : practiceWrongs(user, c)) {
                out.add(question(user, s.store.find("examQuestions", w.getString("qid")), "0"));
            }
        }
        return Services.Reply.list(out);
    }

    /** the wrong questions of a paper (testsid, or id), as questions to practise */
    private Services.Reply wrongDetails(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        String testsid = r.get("testsid") != null ? r.get("testsid") : r.get("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : s.filter("wrongbook", w -> user.getString("id").equals(w.getString("uid")) && String.valueOf(testsid).equals(w.getString("testsid")))) {
            JSONObject q = s.store.find("examQuestions", w.getString("qid").split("\\.")[0]);
            if (q != null) out.add(question(user, q, testsid));
        }
        return Services.Reply.list(out);
    }

    /** deletes the wrong questions of the papers in {"idstr": "1,3"} */
    private Services.Reply delWrongList(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        String idstr = r.get("idstr");
        if (idstr != null && idstr.startsWith("{")) idstr = JSON.parseObject(idstr).getString("idstr");
        if (idstr == null || idstr.isEmpty()) return Services.Reply.fail(1, "请选择要删除的题目");
        List<String> ids = Arrays.asList(idstr.split(","));
        s.store.list("wrongbook").removeIf(o -> user.getString("id").equals(((JSONObject) o).getString("uid")) && ids.contains(((JSONObject) o).getString("testsid")));
        return Services.Reply.ok("删除成功");
    }

    private Services.Reply setQuestionError(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) return Services.Reply.fail(1, "请填写错误内容");
        JSONObject report = new JSONObject();
        report.put("uid", user.getString("id"));
        report.put("question_id", r.get("question_id"));
        report.put("tests_id", r.get("tests_id"));
        report.put("index", r.get("index"));
        report.put("content", content);
        s.store.list("questionErrors").add(report);
        return Services.Reply.ok("提交成功");
    }

    // ---- question bank, special practice (QuestionClassification) and smart papers (IntelligentTest) ----

    private Services.Reply topicClasses(Services.Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.filter("topicClasses", c -> true)) {
            JSONObject group = null;
            for (JSONObject g : out) if (g.getString("title").equals(c.getString("group"))) group = g;
            if (group == null) {
                group = new JSONObject();
                group.put("title", c.getString("group"));
                group.put("list", new JSONArray());
                out.add(group);
            }
            JSONObject item = new JSONObject();
            item.put("id", c.getString("id"));
            item.put("title", c.getString("title"));
            group.getJSONArray("list").add(item);
        }
        return Services.Reply.list(out);
    }

    private List<String> classQuestions(String classids) {
        List<String> qids = new ArrayList<>();
        if (classids == null) return qids;
        for (String id : classids.split(",")) {
            JSONObject c = s.store.find("topicClasses", id.trim());
            if (c == null) continue;
            for (Object q : c.getJSONArray("qids")) if (!qids.contains(q)) qids.add((String) q);
        }
        return qids;
    }

    /** the questions of the chosen classes, to brush through */
    private Services.Reply topicList(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        List<JSONObject> out = new ArrayList<>();
        for (String qid : classQuestions(r.get("classids"))) {
            JSONObject item = question(user, s.store.find("examQuestions", qid), "0");
            item.put("qid", String.valueOf(out.size() + 1));
            out.add(item);
        }
        return Services.Reply.list(out);
    }

    private Services.Reply practicePapers(Services.Req r) {
        JSONObject info = new JSONObject();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : s.filter("topicClasses", c -> true)) {
            JSONObject item = new JSONObject();
            item.put("id", c.getString("id"));
            item.put("title", c.getString("group") + "·" + c.getString("title") + " 智能组卷");
            list.add(item);
        }
        info.put("list", Services.page(r, list));
        return Services.Reply.object(info);
    }

    private static String recordKey(String kind) {
        return "IntelligentTest".equals(kind) ? "did_id" : "record_id";
    }

    private JSONObject record(Services.Req r, JSONObject user, String kind, String key) {
        JSONObject rec = s.store.find("practiceRecords", r.get(key));
        return rec != null && kind.equals(rec.getString("kind")) && user.getString("id").equals(rec.getString("uid")) ? rec : null;
    }

    /** a new session over the questions of a class (qc_id, or id for a smart paper) */
    private Services.Reply practiceStart(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        boolean smart = r.get("qc_id") == null;
        String classId = smart ? r.get("id") : r.get("qc_id");
        JSONObject c = s.store.find("topicClasses", classId);
        if (c == null) return Services.Reply.fail(1, "分类不存在");
        JSONArray all = s.store.list("practiceRecords");
        JSONObject rec = new JSONObject();
        rec.put("id", String.valueOf(all.size() + 1));
        rec.put("kind", smart ? "IntelligentTest" : "QuestionClassification");
        rec.put("uid", user.getString("id"));
        rec.put("name", c.getString("title"));
        rec.put("classification_id", classId);
        rec.put("qids", new JSONArray(new ArrayList<Object>(c.getJSONArray("qids"))));
        rec.put("answers", new JSONObject());
        rec.put("start", now());
        all.add(rec);
        JSONObject info = new JSONObject();
        info.put(smart ? "didId" : "record_id", rec.getString("id"));
        info.put("list", practiceList(user, rec, false));
        return Services.Reply.object(info);
    }

    private JSONArray practiceList(JSONObject user, JSONObject rec, boolean withResult) {
        JSONArray list = new JSONArray();
        JSONArray qids = rec.getJSONArray("qids");
        for (int i = 0; i < qids.size(); i++) {
            JSONObject item = question(user, s.store.find("examQuestions", qids.getString(i)), "0");
            item.put("qid", String.valueOf(i + 1));
            JSONObject answer = rec.getJSONObject("answers").getJSONObject(qids.getString(i));
            item.put("isans", answer == null ? 0 : 1);
            if (answer != null) {
                JSONObject rs = new JSONObject();
                rs.put("rs", answer.get("rs") instanceof JSONArray ? answer.getJSONArray("rs").toJSONString() : answer.getString("rs"));
                rs.put("isok", String.valueOf(answer.getIntValue("isok")));
                rs.put("score", answer.getFloatValue("score"));
                item.put("rs_user_str", rs);
                if (withResult) item.put("rs_user", rs);
            }
            list.add(item);
        }
        return list;
    }

    private Services.Reply practiceAnswer(Services.Req r, String kind) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject rec = record(r, user, kind, recordKey(kind));
        if (rec == null || rec.getIntValue("ended") == 1) return Services.Reply.fail(1, "练习不存在或已结束");
        String qid = r.get("question_id");
        if (qid == null || !rec.getJSONArray("qids").contains(qid)) return Services.Reply.fail(1, "题目不存在");
        JSONObject answer = JSON.parseObject(r.get("result"));
        JSONObject q = s.store.find("examQuestions", qid);
        float score = score(q, answer.get("rs"));
        answer.put("score", score);
        answer.put("isok", score >= q.getFloatValue("score") && score > 0 ? 1 : 0);
        rec.getJSONObject("answers").put(qid, answer);
        return Services.Reply.ok("");
    }

    private int practiceRight(JSONObject rec) {
        int right = 0;
        for (Object a : rec.getJSONObject("answers").values()) if (((JSONObject) a).getIntValue("isok") == 1) right++;
        return right;
    }

    private Services.Reply practiceEnd(Services.Req r, String kind) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject rec = record(r, user, kind, recordKey(kind));
        if (rec == null) return Services.Reply.fail(1, "练习不存在");
        rec.put("ended", 1);
        rec.put("end", now());
        for (Object qid : rec.getJSONArray("qids")) {
            JSONObject a = rec.getJSONObject("answers").getJSONObject((String) qid);
            if ((a == null || a.getIntValue("isok") != 1) && wrong(user.getString("id"), (String) qid) == null) {
                addWrong(user.getString("id"), (String) qid, "0", a == null ? "" : String.valueOf(a.get("rs")));
            }
        }
        return Services.Reply.ok("交卷成功");
    }

    private Services.Reply practiceScore(Services.Req r, String kind) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject rec = record(r, user, kind, recordKey(kind));
        if (rec == null) return Services.Reply.fail(1, "练习不存在");
        int right = practiceRight(rec);
        int sum = rec.getJSONArray("qids").size();
        JSONObject info = new JSONObject();
        info.put("id", rec.getString("id"));
        info.put("name", rec.getString("name"));
        info.put("isview", 1);
        info.put("showrs", 1);
        info.put("showans", 1);
        info.put("showq", 1);
        info.put("canre", 1);
        info.put("sum", String.valueOf(sum));
        info.put("correct", String.valueOf(right));
        info.put("correct_nums", String.valueOf(right));
        info.put("error_nums", String.valueOf(sum - right));
        info.put("score", String.valueOf(right * 100 / Math.max(1, sum)));
        info.put("cert", "");
        info.put("submit_time", String.valueOf(rec.getLongValue("end")));
        info.put("list", PracticeServices.reportTree(s, rec));
        info.put("question", practiceList(user, rec, true));
        return Services.Reply.object(info);
    }

    /**
     * practise a session again: type 0 all its questions, 1 only those not answered right; types 2
     * (only those not answered right), 3 and 4 (all) give the analysis, with the answers kept
     */
    private Services.Reply practiceRenewal(Services.Req r, String kind) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject rec = record(r, user, kind, recordKey(kind));
        if (rec == null) return Services.Reply.fail(1, "练习不存在");
        int type = r.getInt("type", 0);
        if (type >= 2) {
            JSONArray list = practiceList(user, rec, true);
            if (type == 2) list.removeIf(q -> ((JSONObject) q).getJSONObject("rs_user") != null
                    && "1".equals(((JSONObject) q).getJSONObject("rs_user").getString("isok")));
            JSONObject info = new JSONObject();
            info.put("list", list);
            return Services.Reply.one(info);
        }
        if (r.getInt("type", 0) == 1) {
            JSONArray keep = new JSONArray();
            for (Object qid : rec.getJSONArray("qids")) {
                JSONObject a = rec.getJSONObject("answers").getJSONObject((String) qid);
                if (a == null || a.getIntValue("isok") != 1) keep.add(qid);
            }
            if (!keep.isEmpty()) rec.put("qids", keep);
        }
        rec.put("answers", new JSONObject());
        rec.put("ended", 0);
        rec.put("start", now());
        JSONObject info = new JSONObject();
        info.put("list", practiceList(user, rec, false));
        return Services.Reply.one(info);
    }

    /** the session's questions with the answers given so far, to resume it */
    private Services.Reply practiceQuestions(Services.Req r, String kind) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject rec = record(r, user, kind, "IntelligentTest".equals(kind) ? "id" : "record_id");
        if (rec == null) return Services.Reply.fail(1, "练习不存在");
        return Services.Reply.list(practiceList(user, rec, false));
    }

    private Services.Reply practiceRecords(Services.Req r, String kind) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : s.filter("practiceRecords", x -> kind.equals(x.getString("kind")) && user.getString("id").equals(x.getString("uid")))) {
            int sum = rec.getJSONArray("qids").size();
            int right = practiceRight(rec);
            JSONObject item = new JSONObject();
            item.put("id", rec.getString("id"));
            item.put("record_id", rec.getString("id"));
            item.put("name", rec.getString("name"));
            item.put("tName", rec.getString("name"));
            item.put("classification_id", rec.getString("classification_id"));
            item.put("created_at", String.valueOf(rec.getLongValue("start")));
            item.put("add_time", String.valueOf(rec.getLongValue("start")));
            item.put("total_num", String.valueOf(sum));
            item.put("totalNum", String.valueOf(sum));
            item.put("correct_num", String.valueOf(right));
            item.put("correct_nums", String.valueOf(right));
            // a handed-in record counts its unanswered questions as wrong
            item.put("error_nums", String.valueOf((rec.getIntValue("ended") == 1 ? sum : rec.getJSONObject("answers").size()) - right));
            item.put("done", String.valueOf(rec.getJSONObject("answers").size()));
            item.put("status", rec.getIntValue("ended") == 1 ? "完成" : "未完成");
            item.put("finish", rec.getIntValue("ended") == 1);
            out.add(item);
        }
        return Services.Reply.list(out);
    }

    // ---- homework ----

    /** 0 to do (not handed in, before the end time), 1 handed in, 2 overdue */
    private int taskState(String uid, JSONObject task) {
        if (taskAnswer(uid, task.getString("id")) != null) return 1;
        return task.getLongValue("endtime") < now() ? 2 : 0;
    }

    private JSONObject taskAnswer(String uid, String taskid) {
        for (JSONObject a : s.filter("taskAnswers", a -> uid.equals(a.getString("uid")) && taskid.equals(a.getString("taskid")))) {
            return a;
        }
        return null;
    }

    private JSONObject task(String uid, JSONObject t) {
        JSONObject item = (JSONObject) t.clone();
        item.remove("answer");
        item.remove("content");
        JSONObject a = taskAnswer(uid, t.getString("id"));
        item.put("status", taskState(uid, t));
        item.put("isreview", a == null ? 0 : a.getIntValue("isreview"));
        item.put("score", a == null ? "" : fmt(a.getFloatValue("score")));
        item.put("nums", t.getJSONArray("answer").size());
        item.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t.getLongValue("endtime") * 1000)));
        return item;
    }

    private Services.Reply tasks(Services.Req r, int state) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        String uid = user.getString("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : s.filter("tasks", t -> taskState(uid, t) == state)) {
            out.add(task(uid, t));
        }
        return Services.Reply.list(Services.page(r, out));
    }

    private Services.Reply getTask(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject t = s.store.find("tasks", r.get("taskid"));
        if (t == null) return Services.Reply.fail(1, "作业不存在");
        String uid = user.getString("id");
        JSONObject item = task(uid, t);
        item.put("content", t.getJSONArray("content"));
        JSONObject a = taskAnswer(uid, t.getString("id"));
        JSONArray answers = new JSONArray();
        JSONArray questions = t.getJSONArray("answer");
        for (int i = 0; i < questions.size(); i++) {
            JSONObject q = (JSONObject) questions.getJSONObject(i).clone();
            q.remove("keywords");
            JSONObject mine = a == null ? null : a.getJSONObject("result").getJSONObject(String.valueOf(i + 1));
            if (mine != null) {
                mine = (JSONObject) mine.clone();
                mine.put("score", mine.getFloatValue("score"));
                if (q.getIntValue("type") == 4) {
                    // a handed-in blank question shows each blank with its own mark
                    JSONArray given = mine.get("rs") instanceof JSONArray ? mine.getJSONArray("rs") : JSON.parseArray(mine.getString("rs"));
                    JSONArray accepted = q.getJSONArray("rs");
                    JSONArray blanks = new JSONArray();
                    for (int b = 0; b < given.size(); b++) {
                        String g = given.getString(b) == null ? "" : given.getString(b).replace(" ", "");
                        JSONObject blank = new JSONObject();
                        blank.put("rs", given.getString(b));
                        blank.put("isok", b < accepted.size() && JSON.parseArray(accepted.getString(b), String.class).contains(g) ? 1 : 0);
                        blanks.add(blank);
                    }
                    mine.put("rs", blanks.toJSONString());
                }
                q.put("rs_user", mine);
            }
            answers.add(q);
        }
        item.put("answer", answers);
        return Services.Reply.one(item);
    }

    /** hands in (or, with update, hands in again) the answers {"1": {"rs": ...}, ...}, scored */
    private Services.Reply setTask(Services.Req r, boolean update) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject t = s.store.find("tasks", r.get("taskid"));
        if (t == null) return Services.Reply.fail(1, "作业不存在");
        String uid = user.getString("id");
        JSONObject a = taskAnswer(uid, t.getString("id"));
        if (!update && a != null) return Services.Reply.fail(1, "作业已提交");
        if (update && a == null) return Services.Reply.fail(1, "作业尚未提交");
        if (!update && t.getLongValue("endtime") < now()) return Services.Reply.fail(1, "作业已过期");
        JSONObject result = JSON.parseObject(r.get("result"));
        JSONArray questions = t.getJSONArray("answer");
        float total = 0;
        for (int i = 0; i < questions.size(); i++) {
            JSONObject q = questions.getJSONObject(i);
            JSONObject mine = result.getJSONObject(String.valueOf(i + 1));
            if (mine == null) continue;
            // a picture or voice answer is the key of a file uploaded before: kept as its address
            for (String media : new String[]{"img", "audio"}) {
                String path = mine.getString(media) == null || mine.getString(media).isEmpty() ? null : MeServices.filePath(s, mine.getString(media));
                if (path != null) mine.put(media, address(path));
            }
            JSONObject key = new JSONObject();
            key.put("type", q.getIntValue("type"));
            key.put("score", q.getFloatValue("score"));
            JSONObject answer = new JSONObject();
            answer.put("rs", q.getString("rs"));
            answer.put("ans", q.get("rs"));
            answer.put("keywords", q.get("keywords"));
            key.put("answer", answer);
            float got = score(key, mine.get("rs"));
            mine.put("score", got);
            mine.put("isok", got >= q.getFloatValue("score") && got > 0 ? 1 : 0);
            total += got;
            String wrongKey = "task" + t.getString("id") + "." + (i + 1);
            JSONObject old = wrong(uid, wrongKey);
            if (old != null) s.store.list("wrongbook").remove(old);
            if (mine.getIntValue("isok") != 1) {
                JSONObject hw = new JSONObject();
                hw.put("title", t.getJSONArray("content").getJSONObject(i).getString("title"));
                hw.put("type", q.getIntValue("type"));
                hw.put("score", q.getFloatValue("score"));
                hw.put("answer", answer);
                answer.put("nums", q.getIntValue("nums"));
                JSONObject w = addWrong(uid, wrongKey, "task", mine.get("rs") instanceof JSONArray ? mine.getJSONArray("rs").toJSONString() : mine.getString("rs"));
                w.put("question", hw);
            }
        }
        if (a == null) {
            a = new JSONObject();
            a.put("uid", uid);
            a.put("taskid", t.getString("id"));
            s.store.list("taskAnswers").add(a);
        }
        a.put("result", result);
        a.put("score", total);
        a.put("isreview", 0);
        return Services.Reply.ok("提交成功");
    }
}
