// Part of the stand-in backend (see Backend.java): the knowledge trees of the special-practice
// categories (App.QuestionClassification.GetTreeListKnowledge). The trees come from
// data-practice.json, their leaves are question classes of data-exam.json ("topicClasses", what
// QuestionClassification.GetList starts a session over); counts and accuracy are computed from
// the user's practice records.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class PracticeServices {
    private final Services s;

    private PracticeServices(Services s) {
        this.s = s;
    }

    static void register(Services s) {
        s.store.merge("data-practice.json");
        PracticeServices p = new PracticeServices(s);
        s.put("QuestionClassification.GetTreeListKnowledge", p::knowledgeTree);
    }

    /** the tree of one category (question_class_id), with per-node counts of the user's right answers */
    private Services.Reply knowledgeTree(Services.Req r) {
        String catid = r.get("question_class_id");
        Set<String> right = rightQuestions(r.user());
        JSONArray list = new JSONArray();
        for (JSONObject root : s.filter("knowledgeTrees", t -> t.getString("catid").equals(catid))) {
            list.add(node(root, right, new HashSet<>()));
        }
        JSONObject info = new JSONObject();
        info.put("list", list);
        return Services.Reply.object(info);
    }

    /**
     * the report's tree of a session: the branches that lead to the session's question class,
     * counted by the session's own answers, the top level carrying the hand-in time
     */
    static JSONArray reportTree(Services s, JSONObject rec) {
        PracticeServices p = new PracticeServices(s);
        Set<String> right = new HashSet<>();
        JSONObject answers = rec.getJSONObject("answers");
        for (String q : answers.keySet()) if (answers.getJSONObject(q).getIntValue("isok") == 1) right.add(q);
        JSONArray list = new JSONArray();
        for (JSONObject root : s.filter("knowledgeTrees", t -> true)) {
            JSONObject branch = pruned(root, rec.getString("classification_id"));
            if (branch == null) continue;
            JSONObject one = p.node(branch, right, new HashSet<>());
            one.put("submit_time", rec.getLongValue("end"));
            list.add(one);
        }
        return list;
    }

    /** a copy of the node keeping only the branches that end in the leaf, null when none does */
    private static JSONObject pruned(JSONObject n, String leaf) {
        JSONArray children = n.getJSONArray("list");
        if (children == null) return n.getString("id").equals(leaf) ? n : null;
        JSONArray kept = new JSONArray();
        for (int i = 0; i < children.size(); i++) {
            JSONObject c = pruned(children.getJSONObject(i), leaf);
            if (c != null) kept.add(c);
        }
        if (kept.isEmpty()) return null;
        JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(n));
        copy.put("list", kept);
        return copy;
    }

    /** a copy of the node whose num/did/accuracy count the distinct questions of its leaves */
    private JSONObject node(JSONObject n, Set<String> right, Set<String> qids) {
        JSONObject out = new JSONObject();
        out.put("id", n.getString("id"));
        out.put("name", n.getString("name"));
        JSONArray children = n.getJSONArray("list");
        if (children == null) {
            JSONObject c = s.store.find("topicClasses", n.getString("id"));
            if (c != null) for (Object q : c.getJSONArray("qids")) qids.add((String) q);
        } else {
            JSONArray list = new JSONArray();
            for (int i = 0; i < children.size(); i++) {
                Set<String> sub = new HashSet<>();
                list.add(node(children.getJSONObject(i), right, sub));
                qids.addAll(sub);
            }
            out.put("list", list);
        }
        int did = 0;
        for (String q : qids) if (right.contains(q)) did++;
        out.put("num", qids.size());
        out.put("sum", qids.size());
        out.put("did", String.valueOf(did));
        out.put("accuracy", qids.isEmpty() ? 0 : did * 100 / qids.size());
        return out;
    }

    private Set<String> rightQuestions(JSONObject user) {
        Set<String> right = new HashSet<>();
        if (user == null) return right;
        List<JSONObject> recs = s.filter("practiceRecords", x -> "QuestionClassification".equals(x.getString("kind"))
                && user.getString("id").equals(x.getString("uid")));
        for (JSONObject rec : recs) {
            JSONObject answers = rec.getJSONObject("answers");
            for (String q : answers.keySet()) if (answers.getJSONObject(q).getIntValue("isok") == 1) right.add(q);
        }
        return right;
    }
}
