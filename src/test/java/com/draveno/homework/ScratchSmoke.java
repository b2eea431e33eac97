package com.draveno.homework;

import static com.draveno.common.server.BackendRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.BackendRule;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.homework.exam.view.activity.*;
import com.draveno.homework.view.activity.*;
import com.draveno.homework.wrongtopic.view.activity.*;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchSmoke {
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    static void settle() throws Exception {
        for (int i = 0; i < 60; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
    }

    static void open(Class<? extends Activity> c, Object... extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) in.putExtra((String) extras[i], (Integer) v);
            else if (v instanceof Long) in.putExtra((String) extras[i], (Long) v);
            else if (v instanceof Boolean) in.putExtra((String) extras[i], (Boolean) v);
            else in.putExtra((String) extras[i], (String) v);
        }
        try {
            Activity a = Robolectric.buildActivity(c, in).setup().get();
            settle();
            System.out.println("OK   " + c.getSimpleName() + " finishing=" + a.isFinishing());
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName() + " " + t);
            Throwable x = t; while (x.getCause() != null) x = x.getCause();
            System.out.println("   cause " + x);
            StackTraceElement[] st = x.getStackTrace();
            for (int i = 0; i < Math.min(12, st.length); i++) System.out.println("     " + st[i]);
        }
    }

    @Test
    public void smoke() throws Exception {
        Data<JSONObject> data = await(RequestFactory.getRequestManager().originalRequest("Login.Login",
                MapBuilder.factory().put("username", "13800000001").put("pass", "123456").build())).values().get(0);
        CommonAppConfig.setLoginInfo(data.getInfo_0().getString("id"), data.getInfo_0().getString("token"), true);
        JSONObject base = await(RequestFactory.getRequestManager().originalRequest("User.getBaseInfo",
                MapBuilder.factory().build())).values().get(0).getInfo_0();
        CommonAppConfig.setUserBean(base.toJavaObject(UserBean.class));
        String which = System.getProperty("smoke", "all");
        if (which.contains("13") || which.equals("all")) {
        open(MyHomeWorkActivity.class);
        open(HomeworkDetailActivity.class, "id", "1", "title", "t");
        open(ExamDetailActivity.class, "id", "1");
        open(ExamStartActivity.class, "id", "1", "type", 0);
        open(ExamingActivity.class, "id", "1", "type", 0, "title", "t", "time", 600L, "start_index", 0, "is_download", false, "url", "");
        open(ExamResultActivity.class, "id", "1");
        open(ExamResultQuestionActivity.class, "id", "1", "type", 0, "position", 0);
        open(FeedBackActivity.class, "testid", "1", "id", "101", "index", 0);
        }
        if (which.contains("14") || which.equals("all")) {
        open(SelectQuestionActivity.class);
        open(BrushQuestionActivity.class, "id", "11");
        open(OnlieBrushQuestionActivity.class, "id", "11", "type", 0, "examType", 0);
        open(GroupExamingActivity.class, "id", "11");
        open(OnlineExamResultActivity.class, "id", "1", "examType", 0, "time", 0L, "type", 0);
        open(OnlineExamResultQuestionActivity.class, "id", "1", "type", 0, "position", 0);
        open(GroupExamResultActivity.class, "id", "1");
        open(GroupExamResultQuestionActivity.class, "id", "1", "type", 0, "position", 0);
        open(CollectinExamActivity.class);
        open(CertificateExamActivity.class);
        open(CertificateDetailActivity.class, "data", "{}");
        open(HistoryActivity.class);
        open(WrongQuestionActivity.class);
        open(WrongBookQuestionActivity.class, "id", "1", "level", "1", "type", "1");
        open(MyWrongQuestionActivity.class);
        open(NormalWrongDeatailActivity.class, "id", "1");
        open(SelfWrongQuestionDetailActivity.class, "id", "1");
        open(CropPhotoActivity.class, "path", "/tmp/x.png");
        }
    }
}
