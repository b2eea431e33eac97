/*
 * Applies a login response to app-wide state and then makes sure a study grade is set. It always
 * toasts the server message, and only on success goes on. It stores the parsed UserBean, uid and
 * token, the screen-capture and offline flags, and the registration flag, then posts true on the
 * MainEvent.LOGIN bus channel. If gradeid is "0", it fetches a default grade from the server
 * before calling compelete. Otherwise it stores the returned grade name and id and calls compelete
 * at once. In both paths the grade is stored before the listener hears of it.
 */
package com.draveno.main.busniess;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.StudyStageBean;
import com.draveno.main.event.MainEvent;

/**
 * 登录成功后处理数据
 */
public class LoginHelper {

    public static void login(Data<JSONObject> data, final OnLoginSuccListner listner) {
        // The toast comes before the success check, so failed logins also show the server message.
        ToastUtil.show(data.getMsg());
        if (!data.isSucc()) {
            return;
        }
        JSONObject obj = data.getInfo_0();
        UserBean u = JSON.toJavaObject(obj, UserBean.class);
        final String uid = u.getId();
        String token = obj.getString("token");
        CommonAppConfig.setUserBean(u);
        CommonAppConfig.setLoginInfo(uid, token, true);
        String is_offline = obj.getString("offline_switch");
        // 是否允许截屏
        String is_screencap = obj.getString("is_screencap");
        // Only the exact string "1" counts as enabled. Any other value, or a missing key, stores
        // false. The flag goes both to preferences and to the static CommonAppConfig field.
        SpUtil.getInstance().setBooleanValue("is_screencap", "1".equals(is_screencap));
        CommonAppConfig.isScreenCap = "1".equals(is_screencap);
        SpUtil.getInstance().setBooleanValue("offline_switch", "1".equals(is_offline));
        String gradeId = obj.getString("gradeid");
        String gradename = obj.getString("gradename");
        SpUtil.getInstance().setIntegerValue("isreg", obj.getIntValue("isreg"));
        // The event is posted before the grade is resolved, so subscribers may still read the
        // previous grade id and name.
        LiveEventBus.get(MainEvent.LOGIN).post(true);
        if (StringUtil.equals(gradeId, "0")) {// 没有选择阶段 获取默认阶段
            getDefaultGrade(listner);
        } else {
            CommonAppConfig.setGradeName(gradename);
            CommonAppConfig.setGradeId(gradeId);
            if (listner != null) {
                listner.compelete();
            }
        }
    }

    /**
     * compelete is called only from onNext here, after the default grade's name and id are stored.
     */
    private static void getDefaultGrade(final OnLoginSuccListner listner) {
        MainAPI.getDefaultGrade()
                .subscribe(new DefaultObserver<StudyStageBean>() {


                    @Override
                    public void onNext(StudyStageBean d) {
                        CommonAppConfig.setGradeName(d.getName());
                        CommonAppConfig.setGradeId(d.getId(), true);
                        if (listner != null) {
                            listner.compelete();
                        }
                    }
                });
    }


    public interface OnLoginSuccListner {
        void compelete();
    }
}
