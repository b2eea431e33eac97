// Part of the stand-in backend (see Backend.java): the main screen's services that Services.java
// does not answer (bought courses, exam categories, the book shop, flash sales), with their data
// in data-main.json.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MainServices {

    private MainServices() {
    }

    static void register(Services s) {
        s.store.merge("data-main.json");
        // the signed-in user's bought courses, paged
        s.put("Course.GetMyBuy", r -> {
            JSONObject user = r.user();
            if (user == null) {
                return Services.Reply.expired();
            }
            JSONArray bought = user.getJSONArray("bought");
            return Services.Reply.list(Services.page(r, s.courses(r, c -> bought != null && bought.contains(c.getString("id")))));
        });
        // exam categories of one kind ("identity")
        s.put("QuestionClassification.GetCatList", r -> {
            String identity = r.get("identity");
            // read through getListInfo: the categories under info's "list"
            JSONObject info = new JSONObject();
            info.put("list", s.filter("examCats", c -> c.getString("identity").equals(identity)));
            return Services.Reply.object(info);
        });
        // courses on flash sale, with their sale price and the places left
        s.put("Seckill.GetCourse", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject sale : s.filter("seckill", x -> true)) {
                List<JSONObject> found = s.courses(r, c -> c.getString("id").equals(sale.getString("courseid")));
                if (found.isEmpty()) {
                    continue;
                }
                JSONObject course = found.get(0);
                course.put("isseckill", 1);
                course.put("seckillPrice", sale.getString("price"));
                course.put("seckillNums", sale.getIntValue("nums"));
                out.add(course);
            }
            return Services.Reply.list(Services.page(r, out));
        });
    }
}
