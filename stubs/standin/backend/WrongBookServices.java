// Part of the stand-in backend (see Backend.java): the wrong-question book's PDF export. The
// chosen papers (exam tab) or question classes (practice tab) give the user's wrong questions;
// they are written into a PDF kept with the uploaded files (/files/wrongbook/...), and a token
// names it until the app asks for its address. Also the practice tab's delete, by class, a
// paper's own PDF (its dow_url, served as /files/exam/<name>) and buying a paid paper (Tests.Buy).
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

final class WrongBookServices {

    private final Services s;

    private WrongBookServices(Services s) {
        this.s = s;
    }

    static void register(Services s) {
        WrongBookServices w = new WrongBookServices(s);
        s.put("Tests.TestsDownload", r -> w.export(r, false));
        s.put("Wrongbook.DownloadWrong", r -> w.export(r, true));
        s.put("Wrongbook.GetDownload", w::getDownload);
        // replaces ExamServices' entry, which deletes by paper id: the practice tab's ids are classes
        s.put("Wrongbook.delWrongbookList", w::delPractice);
        s.put("Tests.Buy", w::buyPaper);
        for (JSONObject p : s.filter("examPapers", p -> p.getString("dow_url") != null && !p.getString("dow_url").isEmpty())) {
            List<String> lines = new ArrayList<>();
            lines.add(p.getString("title"));
            int n = 0;
            for (Object qid : p.getJSONArray("questions")) {
                lines.add(++n + ". " + s.store.find("examQuestions", (String) qid).getString("title"));
            }
            w.files().put("/files/exam/" + p.getString("dow_url"), Base64.getEncoder().encodeToString(pdf(lines)));
        }
    }

    /**
     * An order for a paid paper (testsid). The balance (pay id 0 or 5) holds nothing here and is
     * refused; other channels get the order to pay, which the pay stand-in leaves unpaid.
     */
    private Services.Reply buyPaper(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        JSONObject p = s.store.find("examPapers", r.get("testsid"));
        if (p == null) return Services.Reply.fail(1, "试卷不存在");
        JSONArray bought = user.getJSONArray("boughtTests");
        if (p.getIntValue("paytype") == 0 || bought != null && bought.contains(p.getString("id"))) {
            return Services.Reply.fail(1, "已购买过该试卷");
        }
        JSONArray orders = s.store.list("testOrders");
        if (orders == null) {
            orders = new JSONArray();
            s.store.data.put("testOrders", orders);
        }
        JSONObject order = new JSONObject();
        order.put("orderid", "T" + (orders.size() + 1));
        order.put("uid", user.getString("id"));
        order.put("testsid", p.getString("id"));
        order.put("money", p.getString("payval"));
        order.put("status", 0);
        orders.add(order);
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString("orderid"));
        info.put("money", order.getString("money"));
        String payId = r.get("payid");
        if (payId == null || "0".equals(payId) || "5".equals(payId)) {
            return new Services.Reply(1, "余额不足，未支付", Services.info(info));
        }
        return Services.Reply.one(info);
    }

    private static List<String> ids(Services.Req r) {
        String idstr = r.get("idstr");
        if (idstr != null && idstr.startsWith("{")) idstr = JSON.parseObject(idstr).getString("idstr");
        return idstr == null || idstr.isEmpty() ? new ArrayList<>() : Arrays.asList(idstr.split(","));
    }

    /** the user's wrong questions under the chosen papers, or classes for practice */
    private List<JSONObject> wrongs(JSONObject user, List<String> ids, boolean practice, long since) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : s.filter("wrongbook", w -> user.getString("id").equals(w.getString("uid")) && w.getLongValue("time") >= since)) {
            if (practice) {
                if (!"0".equals(w.getString("testsid"))) continue;
                boolean chosen = false;
                for (String id : ids) {
                    JSONObject c = s.store.find("topicClasses", id);
                    if (c != null && c.getJSONArray("qids").contains(w.getString("qid"))) chosen = true;
                }
                if (chosen) out.add(w);
            } else if (ids.contains(w.getString("testsid"))) {
                out.add(w);
            }
        }
        return out;
    }

    private Services.Reply export(Services.Req r, boolean practice) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        List<String> ids = ids(r);
        if (ids.isEmpty()) return Services.Reply.fail(1, "请选择要下载的题目");
        List<String> lines = new ArrayList<>();
        int n = 0;
        for (JSONObject w : wrongs(user, ids, practice, r.getInt("addtime", 0))) {
            JSONObject q = s.store.find("examQuestions", w.getString("qid").split("\\.")[0]);
            if (q == null) continue;
            lines.add(++n + ". " + q.getString("title"));
            String ans = w.getString("ans");
            lines.add("    我的答案: " + (ans == null || ans.isEmpty() ? "未作答" : ans));
        }
        if (n == 0) return Services.Reply.fail(1, "所选范围内没有错题");
        JSONObject exports = exports();
        String token = user.getString("id") + "-" + (exports.size() + 1);
        String path = "/files/wrongbook/" + token + ".pdf";
        files().put(path, Base64.getEncoder().encodeToString(pdf(lines)));
        exports.put(token, path);
        return new Services.Reply(0, "", token);
    }

    /** the address of the file a token names */
    private Services.Reply getDownload(Services.Req r) {
        String path = exports().getString(r.get("downloadtoken"));
        if (path == null) return Services.Reply.fail(1, "文件不存在");
        return new Services.Reply(0, "", "http://" + System.getProperty("backend.host", "127.0.0.1") + ":"
                + System.getProperty("backend.port", "8080") + path);
    }

    private Services.Reply delPractice(Services.Req r) {
        JSONObject user = r.user();
        if (user == null) return Services.Reply.expired();
        List<String> ids = ids(r);
        if (ids.isEmpty()) return Services.Reply.fail(1, "请选择要删除的题目");
        s.store.list("wrongbook").removeAll(wrongs(user, ids, true, 0));
        return Services.Reply.ok("删除成功");
    }

    private JSONObject exports() {
        JSONObject exports = s.store.data.getJSONObject("wrongbookExports");
        if (exports == null) {
            exports = new JSONObject();
            s.store.data.put("wrongbookExports", exports);
        }
        return exports;
    }

    /** the file service's store (see MeServices): path -> base64 bytes */
    private JSONObject files() {
        JSONObject files = s.store.data.getJSONObject("files");
        if (files == null) {
            files = new JSONObject();
            s.store.data.put("files", files);
        }
        return files;
    }

    /** a one-page-per-40-lines PDF of the lines, in the readers' built-in Chinese font */
    static byte[] pdf(List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += 40) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + 40)));
        }
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [<< /Type /Font"
                + " /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> >>] >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 800 Td 18 TL\n");
            for (String line : pages.get(i)) {
                text.append('<');
                for (byte b : line.getBytes(StandardCharsets.UTF_16BE)) text.append(String.format("%02X", b & 0xff));
                text.append("> Tj T*\n");
            }
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
